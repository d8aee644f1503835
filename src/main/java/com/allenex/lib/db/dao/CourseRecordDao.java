/*
 * Declares lookups for course study records and adds an upsert built on one of them. The upsert
 * chooses between update and insert based on a lookup by user, course, lecture and study date.
 */
package com.allenex.lib.db.dao;

import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.db.AllenexDataBase;
import com.allenex.lib.db.entity.CourseRecord;

import io.reactivex.Flowable;

import java.util.List;

public abstract class CourseRecordDao implements BaseDao<CourseRecord> {

    public abstract CourseRecord queryCourseRecord(String userId, String courseId,
                                                   String lectureId, String studyDate);

    /**
     * The two overloads differ by filter: userId with course and lecture, or userId alone.
     */
    public abstract List<CourseRecord> queryCourseRecordList(String userId, String courseId, String lectureId);


    public abstract List<CourseRecord> queryCourseRecordList(String userId);

    public abstract CourseRecord queryNewestCourseLectureRecord(String userId, String courseId);

    public abstract Flowable<CourseRecord> observeNewestCourseRecord(String userId, String courseId);

    /**
     * Updates when a record already exists for the same user, course, lecture and study date, and
     * inserts otherwise. It goes through the DAO from AllenexDataBase.getInstance(), not this
     * instance.
     */
    public void insertOrUpdateCourseRecord(final CourseRecord courseRecord) {
        // The lookup key is read from the argument itself, so the argument's four fields decide
        // which row is found.
        CourseRecord record = AllenexDataBase.getInstance().courseRecordDao().queryCourseRecord(
                courseRecord.getUserId(), courseRecord.getCourseId(), courseRecord.getLectureId(),
                courseRecord.getStudyDate());
        if (ObjectUtils.isNotEmpty(record)) {
            // Writes the argument, not the found record, so the stored row takes the argument's
            // values.
            AllenexDataBase.getInstance().courseRecordDao().update(courseRecord);
        } else {
            AllenexDataBase.getInstance().courseRecordDao().insert(courseRecord);
        }
    }
}
