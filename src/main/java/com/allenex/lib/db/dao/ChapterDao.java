/*
 * Declares two Room queries for Chapter rows and adds an insert-or-update built from one of them
 * and BaseDao's writes. The first query finds one row by course and chapter id, and the second
 * lists a user's chapters of a course in chapter_order order.
 */
package com.allenex.lib.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.db.entity.Chapter;

import java.util.List;

@Dao
public abstract class ChapterDao implements BaseDao<Chapter> {

    @Query("SELECT * FROM Chapter WHERE course_id = :courseId AND chapter_id = :chapterId")
    public abstract Chapter queryChapter(String courseId, String chapterId);

    @Query("SELECT * FROM Chapter WHERE user_id = :userId AND course_id = :courseId ORDER BY chapter_order")
    public abstract List<Chapter> queryChapterList(String userId, String courseId);

    /**
     * The lookup uses course id and chapter id only, not user id. update() runs when
     * ObjectUtils.isNotEmpty accepts the found row, and insert() runs otherwise.
     */
    public void insertOrUpdateChapter(Chapter chapter) {
        if (ObjectUtils.isNotEmpty(queryChapter(chapter.getCourseId(), chapter.getId()))) {
            update(chapter);
        } else {
            insert(chapter);
        }
    }
}
