/*
 * Room DAO with a single insert that stores LiveCourse rows, replacing any row that conflicts.
 */
package com.allenex.lib.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

import com.allenex.lib.db.entity.LiveCourse;

@Dao
public abstract class LiveCourseDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertLiveCourse(LiveCourse... courses);
}
