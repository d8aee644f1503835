/*
 * Lecture DAO that adds an insert-or-update helper to the shared BaseDao writes and declares two
 * lecture lookups.
 */
package com.allenex.lib.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.db.AllenexDataBase;
import com.allenex.lib.db.entity.Lecture;

import java.util.List;

@Dao
public abstract class LectureDao implements BaseDao<Lecture> {
    /**
     * Looks the lecture up by user and id through the database singleton's DAO, updates when
     * ObjectUtils reports a result, and inserts otherwise; the lookup and the write are separate
     * calls.
     */
    public void insertOrUpdateLecture(Lecture lecture) {
        Lecture old = AllenexDataBase.getInstance().lectureDao().queryLecture(lecture.getUserId(), lecture.getId());
        if (ObjectUtils.isNotEmpty(old)) {
            AllenexDataBase.getInstance().lectureDao().update(lecture);
        } else {
            AllenexDataBase.getInstance().lectureDao().insert(lecture);
        }
    }

    /**
     * LIMIT 1 returns at most one row; no match yields null.
     */
    @Query("SELECT * FROM LECTURE WHERE user_id=:userId AND id=:id LIMIT 1")
    public abstract Lecture queryLecture(String userId, String id);

    /**
     * All three filters must match; no match gives an empty list.
     */
    @Query("SELECT * FROM LECTURE WHERE user_id=:userId AND subject_id=:subjectId AND course_id=:courseId")
    public abstract List<Lecture> queryLectureList(String userId, String subjectId, String courseId);
}
