/*
 * Declares insert, update and delete for CourseStagesRecord, plus lookups by user and subject that
 * return a list, or single records filtered further by course package.
 */
package com.allenex.lib.db.dao;

import com.allenex.lib.db.entity.CourseStagesRecord;

import java.util.List;

public interface HandoutCourseListDao {

    void insert(CourseStagesRecord... entities);

    void update(CourseStagesRecord... entities);

    void delete(CourseStagesRecord... entities);

    List<CourseStagesRecord> find(String userExtendId, String subjectId);

    CourseStagesRecord find(String userExtendId, String subjectId, String coursePackageId);

    CourseStagesRecord findRecore(String userExtendId, String subjectId);

}
