/*
 * Saves LiveCourse entities into the LiveCourse table, replacing any stored row whose key clashes
 * with a new one. The constructor builds one insertion adapter tied to the database.
 * insertLiveCourse hands the whole array to that adapter inside one transaction, and the adapter
 * binds each entity's fields to the eleven placeholders in column order. The lecturer picture path
 * list is turned into one string by a converter before it is bound.
 */
package com.allenex.lib.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.allenex.lib.db.converter.LiveLecturerPicPathsConverter;
import com.allenex.lib.db.entity.LiveCourse;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LiveCourseDao_Impl extends LiveCourseDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LiveCourse> __insertionAdapterOfLiveCourse;

  private final LiveLecturerPicPathsConverter __liveLecturerPicPathsConverter = new LiveLecturerPicPathsConverter();

  public LiveCourseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLiveCourse = new EntityInsertionAdapter<LiveCourse>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes a row that clashes on a unique or primary key and writes the new one,
        // so saving a course twice overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `LiveCourse` (`user_id`,`live_course_id`,`live_course_name`,`exam_id`,`sSubject_id`,`sSubject_name`,`background_path`,`app_cover_path`,`stage_id`,`lecture_count`,`lecturer_pic_paths`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LiveCourse value) {
        // Placeholder indexes start at 1 and must match the column order in createQuery; a null
        // string field is stored as NULL rather than skipped.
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
        if (value.getExamId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getExamId());
        }
        if (value.getSSubjectId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSSubjectId());
        }
        if (value.getSSubjectName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSSubjectName());
        }
        if (value.getBackgroundPath() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBackgroundPath());
        }
        if (value.getAppCoverPath() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAppCoverPath());
        }
        if (value.getStageId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStageId());
        }
        // The lecture count is bound with bindLong and has no null branch, unlike the string
        // columns around it.
        stmt.bindLong(10, value.getLectureCount());
        final String _tmp;
        // The converter flattens the list into the single lecturer_pic_paths column; if it returns
        // null, the column is stored as NULL.
        _tmp = __liveLecturerPicPathsConverter.stringListToString(value.getLecturerPicPaths());
        if (_tmp == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp);
        }
      }
    };
  }

  @Override
  public void insertLiveCourse(LiveCourse... liveCourse) {
    // All entities go in one transaction: if any insert throws, endTransaction runs without
    // setTransactionSuccessful and every row from this call is rolled back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLiveCourse.insert(liveCourse);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
