/*
 * Saves and loads a course tree (the course, its chapters and each chapter's lectures) through
 * three DAOs from the database singleton. Writing walks the tree top-down. It copies the course's
 * user id and id into every chapter and lecture, and the chapter id into that chapter's lectures,
 * before each row is stored. Reading rebuilds the same tree from those stored keys.
 */
package com.allenex.lib.db.service;

import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.db.AllenexDataBase;
import com.allenex.lib.db.entity.Chapter;
import com.allenex.lib.db.entity.Course;
import com.allenex.lib.db.entity.Lecture;

import java.util.List;

public class CourseDbService {

    /**
     * When ObjectUtils reports the course empty, it is returned as is. Otherwise the chapters are
     * fetched by user and session id. Each chapter's lectures are then fetched with that chapter's
     * stored courseId, userId and id and attached to it.
     */
    public static Course queryCourse(String userId, String sessionId) {
        Course course = AllenexDataBase.getInstance().courseDao().queryCourse(sessionId, userId);
        if (ObjectUtils.isNotEmpty(course)) {
            List<Chapter> chapterList = AllenexDataBase.getInstance().chapterDao().queryChapterList(userId, sessionId);
            for (int i = 0; i < chapterList.size(); i++) {
                List<Lecture> lectureList = AllenexDataBase.getInstance().lectureDao().queryLectureList(chapterList.get(i).getCourseId(),
                        chapterList.get(i).getUserId(), chapterList.get(i).getId());
                chapterList.get(i).setPcClientCourseWareList(lectureList);
            }
            course.setResultList(chapterList);
        }
        return course;
    }

    /**
     * Both the result list and every lecture list must be non-null, since the loops call size() on
     * them directly. Chapter order comes from the list index, so the third chapter gets order 2.
     * Each chapter is stored before its lectures, which read chapter.getId() afterwards.
     */
    public static void insertOrUpdateCourse(Course oldCourse) {
        AllenexDataBase.getInstance().courseDao().insertOrUpdateCourse(oldCourse);
        for (int i = 0; i < oldCourse.getResultList().size(); i++) {
            Chapter chapter = oldCourse.getResultList().get(i);
            chapter.setUserId(oldCourse.getUserId());
            chapter.setCourseId(oldCourse.getId());
            chapter.setChapterOrder(i);
            AllenexDataBase.getInstance().chapterDao().insertOrUpdateChapter(chapter);

            for (int j = 0; j < chapter.getPcClientCourseWareList().size(); j++) {
                Lecture lecture = chapter.getPcClientCourseWareList().get(j);
                lecture.setCourseId(oldCourse.getId());
                lecture.setChapterId(chapter.getId());
                lecture.setUserId(oldCourse.getUserId());
                AllenexDataBase.getInstance().lectureDao().insertOrUpdateLecture(lecture);
            }
        }
    }
}
