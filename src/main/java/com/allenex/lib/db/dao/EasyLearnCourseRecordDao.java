/*
 * Room DAO for course records identified by user_extend_id, courseId and lectureId, with one
 * helper that decides between update and insert. That helper does not query through this instance.
 * It queries and writes through the DAO obtained from AllenexDataBase.getInstance(), so all its
 * calls go to that shared database's DAO.
 */
package com.allenex.lib.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.db.AllenexDataBase;
import com.allenex.lib.db.entity.EasyLearnCourseRecord;

import java.util.List;

@Dao
public abstract class EasyLearnCourseRecordDao implements BaseDao<EasyLearnCourseRecord> {


    /**
     * Returns every record for the user, or an empty list if there are none.
     */
    @Query("SELECT * FROM EasyLearnCourseRecord WHERE user_extend_id =:userExtendId")
    public abstract List<EasyLearnCourseRecord> queryCourseRecordList(String userExtendId);


    @Query("SELECT * FROM EasyLearnCourseRecord WHERE user_extend_id =:userExtendId and courseId =:courseId and lectureId =:lectureId")
    public abstract EasyLearnCourseRecord queryCourseRecord(String userExtendId, String courseId, String lectureId);


    /**
     * When a record with the same three ids exists, the passed record itself, not the stored one,
     * is handed to update, so its field values replace the old row's. Otherwise the passed record
     * is inserted.
     */
    public void insertOrUpdateCourseRecord(EasyLearnCourseRecord easyLearnCourseRecord) {
        EasyLearnCourseRecord oldCourseRecord = AllenexDataBase.getInstance().getEasyLearnCourseRecordDao().queryCourseRecord(easyLearnCourseRecord.getUser_extend_id(), easyLearnCourseRecord.getCourseId(), easyLearnCourseRecord.getLectureId());
        if (ObjectUtils.isNotEmpty(oldCourseRecord)) {
            AllenexDataBase.getInstance().getEasyLearnCourseRecordDao().update(easyLearnCourseRecord);
        } else {
            AllenexDataBase.getInstance().getEasyLearnCourseRecordDao().insert(easyLearnCourseRecord);
        }
    }
}
