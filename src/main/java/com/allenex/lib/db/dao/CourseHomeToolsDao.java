/*
 * Declares Room queries over CourseToolsRecord rows for one user and course, optionally narrowed
 * by toolsType and position, plus two delete helpers that load the matching records and pass them
 * to the inherited delete.
 */
package com.allenex.lib.db.dao;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;

import com.allenex.lib.db.entity.CourseToolsRecord;

import java.util.List;

@Dao
public abstract class CourseHomeToolsDao implements BaseDao<CourseToolsRecord> {

    @Query("SELECT * FROM CourseToolsRecord WHERE user_id = :userId AND course_id = :courseId ")
    public abstract List<CourseToolsRecord> queryAllToolsList(String userId, String courseId);


    @Query("SELECT * FROM CourseToolsRecord WHERE user_id = :userId AND course_id = :courseId AND toolsType = :toolsType")
    public abstract List<CourseToolsRecord> queryToolsTypeList(String userId, String courseId, int toolsType);


    @Query("SELECT * FROM CourseToolsRecord WHERE user_id = :userId AND course_id = :courseId" +
            " AND  toolsType = :toolsType AND  position = :position " )
    public abstract CourseToolsRecord queryToolsBean(String userId, String courseId, int toolsType,int position);


    @Transaction
    public void deleteAllToolsList(String userId, String courseId) {
        CourseToolsRecord[] toolsRecordArray = queryAllToolsList(userId, courseId).toArray(new CourseToolsRecord[0]);
        delete(toolsRecordArray);
    }


    @Transaction
    public void deleteToolsList(String userId, String courseId,int toolsType) {
        CourseToolsRecord[] toolsRecordArray = queryToolsTypeList(userId, courseId,toolsType).toArray(new CourseToolsRecord[0]);
        delete(toolsRecordArray);
    }

}
