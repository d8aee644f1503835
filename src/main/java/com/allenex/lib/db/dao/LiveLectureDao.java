/*
 * Declares the live-schedule DAO: one bulk insert that replaces stored rows on key conflict.
 */
package com.allenex.lib.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

import com.allenex.lib.db.entity.LiveLecture;

/**
 * describe: 直播课表
 */
@Dao
public abstract class  LiveLectureDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertLiveLecture(LiveLecture... liveLecture);
}
