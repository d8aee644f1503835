package com.allenex.lib.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.allenex.lib.db.entity.LivePhashCourse;

import java.util.List;

/**
 * Describer: 直播分享数据
 */
@Dao
public abstract class LivePhashCourseDao implements BaseDao<LivePhashCourse> {

    /**
     * Inserts only when no stored row matches all four of user, subject, phash and course id;
     * otherwise writes the new values into that stored row. The bean keeps its own id, since a
     * caller may reuse it for the next course.
     */
    public void insertAndUpdate(LivePhashCourse phashCourse) {
        LivePhashCourse old = queryBean(phashCourse.getUserId(), phashCourse.getSubjectId(), phashCourse.getPhashId(), phashCourse.getCourseId());
        if (old == null) {
            insert(phashCourse);
        } else {
            int id = phashCourse.getId();
            phashCourse.setId(old.getId());
            update(phashCourse);
            phashCourse.setId(id);
        }
    }

    /**
     * Rows for this user and phash across every subject and course; an empty list when none.
     */
    @Query("SELECT * FROM LivePhashCourse WHERE userId = :userId AND phashId = :phashId")
    public abstract List<LivePhashCourse> queryBeans(String userId, String phashId);

    /**
     * Null when nothing matches.
     */
    @Query("SELECT * FROM LivePhashCourse WHERE userId = :userId AND phashId = :phashId AND subjectId = :subjectId AND courseId = :courseId")
    public abstract LivePhashCourse queryBean(String userId, String subjectId, String phashId, String courseId);
}
