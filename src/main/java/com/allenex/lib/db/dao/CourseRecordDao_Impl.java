/*
 * Stores, removes and reads CourseRecord rows for a Room database, mapping each row's thirteen
 * columns to and from CourseRecord getters and setters. The three write methods each open their
 * own transaction and hand the records to an adapter, which binds record fields to fixed SQL
 * placeholders. The delete and update adapters identify a row by the same four columns: user_id,
 * course_id, lecture_id and studyDate. The read methods bind their arguments to a pooled
 * RoomSQLiteQuery, run it on the shared database, copy cursor columns into new CourseRecord
 * objects, then close the cursor. One read returns a Flowable that re-runs its query whenever the
 * CourseRecord table changes.
 */
package com.allenex.lib.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.allenex.lib.db.entity.CourseRecord;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Concrete CourseRecordDao that runs every operation against the one RoomDatabase given to its
 * constructor. The adapters are built once there and reused for every call after.
 */
public final class CourseRecordDao_Impl extends CourseRecordDao {
  /**
   * Shared by all three adapters and every query. The write methods also use it to begin, commit
   * and end their transactions.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the INSERT OR REPLACE statement used by insert for every record passed in.
   */
  private final EntityInsertionAdapter<CourseRecord> __insertionAdapterOfCourseRecord;

  /**
   * Binds only the four key columns of a record, so a deletion depends only on those fields of the
   * object.
   */
  private final EntityDeletionOrUpdateAdapter<CourseRecord> __deletionAdapterOfCourseRecord;

  /**
   * Binds all thirteen columns for SET, then the four key columns again for WHERE, giving
   * seventeen placeholders in all.
   */
  private final EntityDeletionOrUpdateAdapter<CourseRecord> __updateAdapterOfCourseRecord;

  public CourseRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The placeholder order in createQuery and the indexes in bind must stay in step; swapping one
    // without the other writes values into the wrong columns.
    this.__insertionAdapterOfCourseRecord = new EntityInsertionAdapter<CourseRecord>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that when a new row breaks a uniqueness constraint, SQLite deletes the
        // old conflicting row and inserts the new one instead of failing. Repeated inserts of the
        // same key therefore overwrite the earlier row.
        return "INSERT OR REPLACE INTO `CourseRecord` (`user_id`,`course_id`,`lecture_id`,`studyDate`,`subject_id`,`exam_id`,`lectureName`,`lectureOrder`,`startTime`,`endTime`,`totalTime`,`playedDuration`,`lastUpdateTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CourseRecord value) {
        // Every string field checks for null first and binds SQL NULL in that case, so a missing
        // value is stored as NULL, not as text.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getCourseId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCourseId());
        }
        if (value.getLectureId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLectureId());
        }
        if (value.getStudyDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStudyDate());
        }
        if (value.getSubjectId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSubjectId());
        }
        if (value.getExamId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getExamId());
        }
        if (value.getLectureName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLectureName());
        }
        if (value.getLectureOrder() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLectureOrder());
        }
        // Positions 9 to 12 are bound with bindLong and have no null branch, unlike the string
        // columns around them.
        stmt.bindLong(9, value.getStartTime());
        stmt.bindLong(10, value.getEndTime());
        stmt.bindLong(11, value.getTotalTime());
        stmt.bindLong(12, value.getPlayedDuration());
        if (value.getLastUpdateTime() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLastUpdateTime());
        }
      }
    };
    // Deletes one row per record, matched on the four key columns only.
    this.__deletionAdapterOfCourseRecord = new EntityDeletionOrUpdateAdapter<CourseRecord>(__db) {
      @Override
      public String createQuery() {
        // A null key part is bound as NULL. In SQL, `column = NULL` is never true, so a record
        // with any null key field matches and deletes nothing.
        return "DELETE FROM `CourseRecord` WHERE `user_id` = ? AND `course_id` = ? AND `lecture_id` = ? AND `studyDate` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CourseRecord value) {
        // Indexes 1 to 4 follow the WHERE clause order: user, course, lecture, then studyDate.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getCourseId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCourseId());
        }
        if (value.getLectureId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLectureId());
        }
        if (value.getStudyDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStudyDate());
        }
      }
    };
    // Rewrites a whole row in place, located by the record's own key values.
    this.__updateAdapterOfCourseRecord = new EntityDeletionOrUpdateAdapter<CourseRecord>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT stops the statement on a constraint conflict and undoes its changes. Because
        // the SET values and the WHERE values come from the same record, the keys are written back
        // unchanged. If an object's studyDate is edited from A to B, the WHERE looks for B, so the
        // row stored under A is left untouched.
        return "UPDATE OR ABORT `CourseRecord` SET `user_id` = ?,`course_id` = ?,`lecture_id` = ?,`studyDate` = ?,`subject_id` = ?,`exam_id` = ?,`lectureName` = ?,`lectureOrder` = ?,`startTime` = ?,`endTime` = ?,`totalTime` = ?,`playedDuration` = ?,`lastUpdateTime` = ? WHERE `user_id` = ? AND `course_id` = ? AND `lecture_id` = ? AND `studyDate` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CourseRecord value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getCourseId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCourseId());
        }
        if (value.getLectureId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLectureId());
        }
        if (value.getStudyDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStudyDate());
        }
        if (value.getSubjectId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSubjectId());
        }
        if (value.getExamId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getExamId());
        }
        if (value.getLectureName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLectureName());
        }
        if (value.getLectureOrder() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLectureOrder());
        }
        stmt.bindLong(9, value.getStartTime());
        stmt.bindLong(10, value.getEndTime());
        stmt.bindLong(11, value.getTotalTime());
        stmt.bindLong(12, value.getPlayedDuration());
        if (value.getLastUpdateTime() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLastUpdateTime());
        }
        // Indexes 14 to 17 repeat the key fields for the WHERE clause. They must keep the same
        // order as the key columns named there.
        if (value.getUserId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUserId());
        }
        if (value.getCourseId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCourseId());
        }
        if (value.getLectureId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getLectureId());
        }
        if (value.getStudyDate() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getStudyDate());
        }
      }
    };
  }

  /**
   * Writes the whole varargs batch in one transaction. If any single insert throws,
   * setTransactionSuccessful is skipped and endTransaction rolls back every row of the batch.
   */
  @Override
  public void insert(CourseRecord... obj) {
    // Room checks here that the caller isn't inside a transaction started from a suspending
    // context, which blocking calls like this one must not share.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCourseRecord.insert(obj);
      // Reached only after the adapter has inserted each record without an exception. It marks the
      // transaction so endTransaction commits instead of rolling back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure alike, so the transaction is always closed even when an
      // insert throws.
      __db.endTransaction();
    }
  }

  /**
   * Deletes each record through the adapter inside one transaction. A failure on any record undoes
   * the deletions already made in this call.
   */
  @Override
  public void delete(CourseRecord... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the same bound DELETE once per record in the array.
      __deletionAdapterOfCourseRecord.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same transaction pattern as delete, running the UPDATE once per record. An abort on one record
   * rolls back the whole batch.
   */
  @Override
  public void update(CourseRecord... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCourseRecord.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Looks up the single row for an exact four-part key. Returns null when no row matches, and
   * reads only the first row if several do.
   */
  @Override
  public CourseRecord queryCourseRecord(String userId, String courseId, String lectureId,
      String studyDate) {
    final String _sql = "SELECT * FROM CourseRecord WHERE  user_id=? AND course_id=? AND lecture_id=? AND studyDate=?";
    // Takes a query object sized for four arguments from Room's pool. The finally block must
    // release it so the object can be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // A null argument binds NULL, which never equals anything in the WHERE clause. For example,
    // passing a null lectureId yields no rows and so a null result.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (courseId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courseId);
    }
    _argIndex = 3;
    if (lectureId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lectureId);
    }
    _argIndex = 4;
    if (studyDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, studyDate);
    }
    __db.assertNotSuspendingTransaction();
    // The false argument leaves the cursor as returned, without copying it first. The null
    // argument passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before any row is read. The OrThrow lookup
      // throws if a column is missing from the result, so renaming a column breaks every read
      // here.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "course_id");
      final int _cursorIndexOfLectureId = CursorUtil.getColumnIndexOrThrow(_cursor, "lecture_id");
      final int _cursorIndexOfStudyDate = CursorUtil.getColumnIndexOrThrow(_cursor, "studyDate");
      final int _cursorIndexOfSubjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "subject_id");
      final int _cursorIndexOfExamId = CursorUtil.getColumnIndexOrThrow(_cursor, "exam_id");
      final int _cursorIndexOfLectureName = CursorUtil.getColumnIndexOrThrow(_cursor, "lectureName");
      final int _cursorIndexOfLectureOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "lectureOrder");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfTotalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "totalTime");
      final int _cursorIndexOfPlayedDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "playedDuration");
      final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
      final CourseRecord _result;
      // An empty result leaves moveToFirst false, which is the path that returns null.
      if(_cursor.moveToFirst()) {
        _result = new CourseRecord();
        _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _result.setCourseId(_cursor.getString(_cursorIndexOfCourseId));
        _result.setLectureId(_cursor.getString(_cursorIndexOfLectureId));
        _result.setStudyDate(_cursor.getString(_cursorIndexOfStudyDate));
        _result.setSubjectId(_cursor.getString(_cursorIndexOfSubjectId));
        _result.setExamId(_cursor.getString(_cursorIndexOfExamId));
        _result.setLectureName(_cursor.getString(_cursorIndexOfLectureName));
        _result.setLectureOrder(_cursor.getString(_cursorIndexOfLectureOrder));
        _result.setStartTime(_cursor.getLong(_cursorIndexOfStartTime));
        _result.setEndTime(_cursor.getLong(_cursorIndexOfEndTime));
        _result.setTotalTime(_cursor.getLong(_cursorIndexOfTotalTime));
        _result.setPlayedDuration(_cursor.getLong(_cursorIndexOfPlayedDuration));
        _result.setLastUpdateTime(_cursor.getString(_cursorIndexOfLastUpdateTime));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement happen even when the column lookup or a
      // setter throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every study entry for one user, course and lecture, ordered by studyDate ascending.
   * When nothing matches, it returns an empty list, never null.
   */
  @Override
  public List<CourseRecord> queryCourseRecordList(String userId, String courseId, String lectureId) {
    final String _sql = "SELECT * FROM CourseRecord WHERE user_id =? AND course_id=? AND lecture_id=? ORDER BY studyDate";
    // Three arguments, bound at positions 1 to 3 in the order the WHERE clause names them.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (courseId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courseId);
    }
    _argIndex = 3;
    if (lectureId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lectureId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "course_id");
      final int _cursorIndexOfLectureId = CursorUtil.getColumnIndexOrThrow(_cursor, "lecture_id");
      final int _cursorIndexOfStudyDate = CursorUtil.getColumnIndexOrThrow(_cursor, "studyDate");
      final int _cursorIndexOfSubjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "subject_id");
      final int _cursorIndexOfExamId = CursorUtil.getColumnIndexOrThrow(_cursor, "exam_id");
      final int _cursorIndexOfLectureName = CursorUtil.getColumnIndexOrThrow(_cursor, "lectureName");
      final int _cursorIndexOfLectureOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "lectureOrder");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfTotalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "totalTime");
      final int _cursorIndexOfPlayedDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "playedDuration");
      final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
      // The list is pre-sized to the row count. With zero rows it stays empty and is returned as
      // is.
      final List<CourseRecord> _result = new ArrayList<CourseRecord>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once and
      // builds a fresh CourseRecord for each.
      while(_cursor.moveToNext()) {
        final CourseRecord _item;
        _item = new CourseRecord();
        _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _item.setCourseId(_cursor.getString(_cursorIndexOfCourseId));
        _item.setLectureId(_cursor.getString(_cursorIndexOfLectureId));
        _item.setStudyDate(_cursor.getString(_cursorIndexOfStudyDate));
        _item.setSubjectId(_cursor.getString(_cursorIndexOfSubjectId));
        _item.setExamId(_cursor.getString(_cursorIndexOfExamId));
        _item.setLectureName(_cursor.getString(_cursorIndexOfLectureName));
        _item.setLectureOrder(_cursor.getString(_cursorIndexOfLectureOrder));
        _item.setStartTime(_cursor.getLong(_cursorIndexOfStartTime));
        _item.setEndTime(_cursor.getLong(_cursorIndexOfEndTime));
        _item.setTotalTime(_cursor.getLong(_cursorIndexOfTotalTime));
        _item.setPlayedDuration(_cursor.getLong(_cursorIndexOfPlayedDuration));
        _item.setLastUpdateTime(_cursor.getString(_cursorIndexOfLastUpdateTime));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns all rows for a user across every course and lecture. With no ORDER BY, the list order
   * is whatever SQLite produces.
   */
  @Override
  public List<CourseRecord> queryCourseRecordList(String userId) {
    final String _sql = "SELECT * FROM CourseRecord WHERE user_id =? ";
    // One argument only, so the pooled query is acquired with a count of 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "course_id");
      final int _cursorIndexOfLectureId = CursorUtil.getColumnIndexOrThrow(_cursor, "lecture_id");
      final int _cursorIndexOfStudyDate = CursorUtil.getColumnIndexOrThrow(_cursor, "studyDate");
      final int _cursorIndexOfSubjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "subject_id");
      final int _cursorIndexOfExamId = CursorUtil.getColumnIndexOrThrow(_cursor, "exam_id");
      final int _cursorIndexOfLectureName = CursorUtil.getColumnIndexOrThrow(_cursor, "lectureName");
      final int _cursorIndexOfLectureOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "lectureOrder");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfTotalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "totalTime");
      final int _cursorIndexOfPlayedDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "playedDuration");
      final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
      final List<CourseRecord> _result = new ArrayList<CourseRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CourseRecord _item;
        _item = new CourseRecord();
        _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _item.setCourseId(_cursor.getString(_cursorIndexOfCourseId));
        _item.setLectureId(_cursor.getString(_cursorIndexOfLectureId));
        _item.setStudyDate(_cursor.getString(_cursorIndexOfStudyDate));
        _item.setSubjectId(_cursor.getString(_cursorIndexOfSubjectId));
        _item.setExamId(_cursor.getString(_cursorIndexOfExamId));
        _item.setLectureName(_cursor.getString(_cursorIndexOfLectureName));
        _item.setLectureOrder(_cursor.getString(_cursorIndexOfLectureOrder));
        _item.setStartTime(_cursor.getLong(_cursorIndexOfStartTime));
        _item.setEndTime(_cursor.getLong(_cursorIndexOfEndTime));
        _item.setTotalTime(_cursor.getLong(_cursorIndexOfTotalTime));
        _item.setPlayedDuration(_cursor.getLong(_cursorIndexOfPlayedDuration));
        _item.setLastUpdateTime(_cursor.getString(_cursorIndexOfLastUpdateTime));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Streams the most recently updated record for a user and course. The query re-runs each time
   * Room reports a change to the CourseRecord table, not only when the matching row changes.
   */
  @Override
  public Flowable<CourseRecord> observeNewestCourseRecord(String userId, String courseId) {
    // The newest row is chosen by sorting on lastUpdateTime descending and keeping one row. That
    // column is bound as a string, so the sort follows SQLite's ordering of the stored values.
    final String _sql = "SELECT * FROM CourseRecord WHERE user_id = ? AND course_id = ? ORDER BY lastUpdateTime DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (courseId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courseId);
    }
    // The table name array tells Room which tables to watch. Each invalidation of CourseRecord
    // calls the Callable again with the same bound statement.
    return RxRoom.createFlowable(__db, new String[]{"CourseRecord"}, new Callable<CourseRecord>() {
      // The bound statement is shared by every re-run, so it can't be released after one call. It
      // is released here, when the Callable itself is reclaimed.
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public CourseRecord call() throws Exception {
        // This call has no transaction assertion, unlike the blocking queries. It runs whenever
        // the Flowable re-queries.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "course_id");
          final int _cursorIndexOfLectureId = CursorUtil.getColumnIndexOrThrow(_cursor, "lecture_id");
          final int _cursorIndexOfStudyDate = CursorUtil.getColumnIndexOrThrow(_cursor, "studyDate");
          final int _cursorIndexOfSubjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "subject_id");
          final int _cursorIndexOfExamId = CursorUtil.getColumnIndexOrThrow(_cursor, "exam_id");
          final int _cursorIndexOfLectureName = CursorUtil.getColumnIndexOrThrow(_cursor, "lectureName");
          final int _cursorIndexOfLectureOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "lectureOrder");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfTotalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "totalTime");
          final int _cursorIndexOfPlayedDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "playedDuration");
          final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
          final CourseRecord _result;
          if(_cursor.moveToFirst()) {
            _result = new CourseRecord();
            _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
            _result.setCourseId(_cursor.getString(_cursorIndexOfCourseId));
            _result.setLectureId(_cursor.getString(_cursorIndexOfLectureId));
            _result.setStudyDate(_cursor.getString(_cursorIndexOfStudyDate));
            _result.setSubjectId(_cursor.getString(_cursorIndexOfSubjectId));
            _result.setExamId(_cursor.getString(_cursorIndexOfExamId));
            _result.setLectureName(_cursor.getString(_cursorIndexOfLectureName));
            _result.setLectureOrder(_cursor.getString(_cursorIndexOfLectureOrder));
            _result.setStartTime(_cursor.getLong(_cursorIndexOfStartTime));
            _result.setEndTime(_cursor.getLong(_cursorIndexOfEndTime));
            _result.setTotalTime(_cursor.getLong(_cursorIndexOfTotalTime));
            _result.setPlayedDuration(_cursor.getLong(_cursorIndexOfPlayedDuration));
            _result.setLastUpdateTime(_cursor.getString(_cursorIndexOfLastUpdateTime));
          } else {
            // A null is produced when the user and course have no rows. How the stream treats that
            // value is left to RxRoom.
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The statement must survive for the next re-run
          // triggered by a table change.
          _cursor.close();
        }
      }
    });
  }

  /**
   * Finds the latest studyDate entry for a user's lecture. No course_id filter is applied, so the
   * lecture may come from any course.
   */
  @Override
  public CourseRecord queryNewestCourseLectureRecord(String userId, String lectureId) {
    // Sorting on studyDate descending with LIMIT 1 leaves at most one row. moveToFirst below
    // therefore reads either that row or nothing.
    final String _sql = "SELECT * FROM CourseRecord WHERE user_id = ? AND lecture_id = ? ORDER BY studyDate DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (lectureId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lectureId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "course_id");
      final int _cursorIndexOfLectureId = CursorUtil.getColumnIndexOrThrow(_cursor, "lecture_id");
      final int _cursorIndexOfStudyDate = CursorUtil.getColumnIndexOrThrow(_cursor, "studyDate");
      final int _cursorIndexOfSubjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "subject_id");
      final int _cursorIndexOfExamId = CursorUtil.getColumnIndexOrThrow(_cursor, "exam_id");
      final int _cursorIndexOfLectureName = CursorUtil.getColumnIndexOrThrow(_cursor, "lectureName");
      final int _cursorIndexOfLectureOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "lectureOrder");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfTotalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "totalTime");
      final int _cursorIndexOfPlayedDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "playedDuration");
      final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
      final CourseRecord _result;
      // When no row matches the user and lecture, the cursor is empty and the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new CourseRecord();
        _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _result.setCourseId(_cursor.getString(_cursorIndexOfCourseId));
        _result.setLectureId(_cursor.getString(_cursorIndexOfLectureId));
        _result.setStudyDate(_cursor.getString(_cursorIndexOfStudyDate));
        _result.setSubjectId(_cursor.getString(_cursorIndexOfSubjectId));
        _result.setExamId(_cursor.getString(_cursorIndexOfExamId));
        _result.setLectureName(_cursor.getString(_cursorIndexOfLectureName));
        _result.setLectureOrder(_cursor.getString(_cursorIndexOfLectureOrder));
        _result.setStartTime(_cursor.getLong(_cursorIndexOfStartTime));
        _result.setEndTime(_cursor.getLong(_cursorIndexOfEndTime));
        _result.setTotalTime(_cursor.getLong(_cursorIndexOfTotalTime));
        _result.setPlayedDuration(_cursor.getLong(_cursorIndexOfPlayedDuration));
        _result.setLastUpdateTime(_cursor.getString(_cursorIndexOfLastUpdateTime));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Releases the pooled query after the cursor is closed, on every exit path, including
      // exceptions.
      _statement.release();
    }
  }
}
