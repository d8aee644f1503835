/*
 * Saves LiveLecture entities into the LiveLecture table with insert-or-replace behaviour. The
 * constructor creates one insertion adapter for the given database and keeps it for the life of
 * the DAO. insertLiveLecture passes the whole array to the adapter inside a single transaction.
 * For each entity, the adapter binds fifteen string fields to the placeholders in the same order
 * as the column list. Every field is nullable and is stored as NULL when absent.
 */
package com.allenex.lib.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.allenex.lib.db.entity.LiveLecture;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LiveLectureDao_Impl extends LiveLectureDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LiveLecture> __insertionAdapterOfLiveLecture;

  public LiveLectureDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLiveLecture = new EntityInsertionAdapter<LiveLecture>(__db) {
      @Override
      public String createQuery() {
        // The fifteen column names and the fifteen placeholders are positional, so adding or
        // moving a column means updating both this list and the bind indexes below.
        return "INSERT OR REPLACE INTO `LiveLecture` (`user_id`,`live_lecture_id`,`live_lecture_name`,`live_course_id`,`live_course_name`,`live_base_id`,`live_name`,`channel_id`,`exam_id`,`subject_id`,`subject_name`,`sSubject_id`,`start_time_str`,`handout_url`,`total_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LiveLecture value) {
        // Each nullable string takes the bindNull branch when it is null, because bindString is
        // only used with a value present.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getLiveCourseId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLiveCourseId());
        }
        if (value.getLiveCourseName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLiveCourseName());
        }
        if (value.getLiveBaseId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLiveBaseId());
        }
        if (value.getLiveName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLiveName());
        }
        if (value.getChannelId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getChannelId());
        }
        if (value.getExamId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getExamId());
        }
        if (value.getSubjectId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSubjectId());
        }
        if (value.getSubjectName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSubjectName());
        }
        if (value.getSSubjectId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSSubjectId());
        }
        if (value.getStartTimeStr() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getStartTimeStr());
        }
        if (value.getHandoutUrl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getHandoutUrl());
        }
        // The total_time column is filled from getRealTotalTime, so its value comes from that
        // getter and not from a getter named after the column.
        if (value.getRealTotalTime() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getRealTotalTime());
        }
      }
    };
  }

  @Override
  public void insertLiveLecture(LiveLecture... liveLecture) {
    // Rejects being called inside a suspending transaction, then opens an ordinary transaction so
    // the whole batch is written together.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any row fails, the exception skips setTransactionSuccessful and the finally block ends
      // the transaction without committing, so none of the batch is kept.
      __insertionAdapterOfLiveLecture.insert(liveLecture);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
