/*
 * Declares batch insert, delete and update, plus a lookup by user and course, for
 * HandoutDateRecord rows in the HandoutRecordData table.
 */
package com.allenex.lib.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.allenex.lib.db.entity.HandoutDateRecord;

@Dao
public interface HandoutDataDao {
    /**
     * A clash on the table's key replaces the stored row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(HandoutDateRecord... handoutDateRecord);

    @Delete
    void delete(HandoutDateRecord... handoutDateRecord);

    @Update
    void update(HandoutDateRecord... handoutDateRecord);

    /**
     * Returns a single record; no match gives null.
     */
    @Query("SELECT * FROM HandoutRecordData WHERE user_id=:userId AND course_id=:courseId")
    HandoutDateRecord find(String userId, String courseId);
}
