/*
 * Room DAO for CourseClickLearn rows looked up by lecture_id and clickLearningId. It lists a
 * lecture's rows in clickLearningTime order and offers an insert-or-update that picks BaseDao's
 * update or insert after the lookup.
 */
package com.allenex.lib.db.dao;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;

import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.db.entity.CourseClickLearn;

import java.util.List;

@Dao
public abstract class CourseClickLearnDao implements BaseDao<CourseClickLearn> {

    @Query("SELECT * FROM CourseClickLearn WHERE lecture_id =:lectureId AND clickLearningId =:clickLearningId ")
    public abstract CourseClickLearn queryCourseClickLearn(String lectureId, String clickLearningId);

    @Transaction
    public void insertOrUpdateCourseClickLearn(CourseClickLearn entity) {
        if (ObjectUtils.isNotEmpty(queryCourseClickLearn(entity.getLectureId(), entity.getClickLearningId()))) {
            update(entity);
        } else {
            insert(entity);
        }
    }

    @Query("SELECT * FROM CourseClickLearn WHERE lecture_id =:lectureId order by clickLearningTime")
    public abstract List<CourseClickLearn> queryCourseClickLearnList(String lectureId);
}
