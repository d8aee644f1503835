/*
 * Adds a save helper that updates the Course stored for the same course id and user id, or inserts
 * it when queryCourse finds none.
 */
package com.allenex.lib.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.db.entity.Course;

@Dao
public abstract class CourseDao implements BaseDao<Course> {

    @Query("SELECT * FROM Course WHERE course_id =:courseId AND user_id=:userId")
    public abstract Course queryCourse(String courseId,String userId);

    public void insertOrUpdateCourse(Course course) {
        // Arguments go course id first, then user id, matching queryCourse's parameter order.
        Course courseFromDb = queryCourse(course.getId(),course.getUserId());
        if (ObjectUtils.isNotEmpty(courseFromDb)) {
            update(course);
        } else {
            insert(course);
        }
    }

}
