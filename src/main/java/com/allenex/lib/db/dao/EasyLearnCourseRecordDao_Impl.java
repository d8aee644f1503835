/*
 * Stores and reads EasyLearnCourseRecord rows through a Room database. The constructor builds
 * three statement adapters: insert-or-replace over all fourteen columns, and delete and update
 * matched on user_extend_id, lecture_id and plan_id. The varargs write methods run each adapter
 * call inside a transaction on the shared database. The two queries bind their string arguments,
 * read every column by name and copy it into new records. insertOrUpdateCourseRecord runs the
 * superclass logic inside one transaction so its steps commit or roll back together.
 */
package com.allenex.lib.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.allenex.lib.db.entity.EasyLearnCourseRecord;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class EasyLearnCourseRecordDao_Impl extends EasyLearnCourseRecordDao {
  /**
   * Shared by all three adapters and both queries; every write method opens and closes its
   * transaction on this same instance.
   */
  private final RoomDatabase __db;

  /**
   * Runs INSERT OR REPLACE, so a row that conflicts with an incoming record is replaced rather
   * than raising an error.
   */
  private final EntityInsertionAdapter<EasyLearnCourseRecord> __insertionAdapterOfEasyLearnCourseRecord;

  /**
   * Deletes by the three key columns only; the other eleven fields of the record are ignored.
   */
  private final EntityDeletionOrUpdateAdapter<EasyLearnCourseRecord> __deletionAdapterOfEasyLearnCourseRecord;

  /**
   * Rewrites all fourteen columns of the row found by the record's three key fields.
   */
  private final EntityDeletionOrUpdateAdapter<EasyLearnCourseRecord> __updateAdapterOfEasyLearnCourseRecord;

  public EasyLearnCourseRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEasyLearnCourseRecord = new EntityInsertionAdapter<EasyLearnCourseRecord>(__db) {
      @Override
      public String createQuery() {
        // The fourteen placeholders follow this column order, and bind() must use indices 1 to 14
        // in the same order; reordering one side without the other writes values into the wrong
        // columns.
        return "INSERT OR REPLACE INTO `EasyLearnCourseRecord` (`user_extend_id`,`course_id`,`lecture_id`,`plan_id`,`createdTime`,`startTime`,`endTime`,`totalTime`,`playedDuration`,`totalPlayedDuration`,`lastUpdateTime`,`planType`,`planUserExtendId`,`roomId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EasyLearnCourseRecord value) {
        // Each nullable string field is bound as SQL NULL when absent, because bindString is not
        // given null here.
        if (value.getUser_extend_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUser_extend_id());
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
        if (value.getPlanId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPlanId());
        }
        if (value.getCreatedTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreatedTime());
        }
        // Indices 6 to 10 are the time and duration fields, passed straight to bindLong with no
        // null branch.
        stmt.bindLong(6, value.getStartTime());
        stmt.bindLong(7, value.getEndTime());
        stmt.bindLong(8, value.getTotalTime());
        stmt.bindLong(9, value.getPlayedDuration());
        stmt.bindLong(10, value.getTotalPlayedDuration());
        if (value.getLastUpdateTime() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLastUpdateTime());
        }
        if (value.getPlanType() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPlanType());
        }
        if (value.getPlanUserExtendId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPlanUserExtendId());
        }
        if (value.getRoomId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getRoomId());
        }
      }
    };
    this.__deletionAdapterOfEasyLearnCourseRecord = new EntityDeletionOrUpdateAdapter<EasyLearnCourseRecord>(__db) {
      @Override
      public String createQuery() {
        // A key field that is null is bound as NULL, and in SQL `col = NULL` is never true, so
        // such a record deletes no row.
        return "DELETE FROM `EasyLearnCourseRecord` WHERE `user_extend_id` = ? AND `lecture_id` = ? AND `plan_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EasyLearnCourseRecord value) {
        if (value.getUser_extend_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUser_extend_id());
        }
        if (value.getLectureId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLectureId());
        }
        if (value.getPlanId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPlanId());
        }
      }
    };
    this.__updateAdapterOfEasyLearnCourseRecord = new EntityDeletionOrUpdateAdapter<EasyLearnCourseRecord>(__db) {
      @Override
      public String createQuery() {
        // Parameters 1 to 14 are the new values and 15 to 17 select the row. Both sets come from
        // the same object, so if planId is changed from "A" to "B" before calling update, the
        // WHERE clause looks for plan_id 'B' and the row stored under 'A' is left unchanged.
        return "UPDATE OR ABORT `EasyLearnCourseRecord` SET `user_extend_id` = ?,`course_id` = ?,`lecture_id` = ?,`plan_id` = ?,`createdTime` = ?,`startTime` = ?,`endTime` = ?,`totalTime` = ?,`playedDuration` = ?,`totalPlayedDuration` = ?,`lastUpdateTime` = ?,`planType` = ?,`planUserExtendId` = ?,`roomId` = ? WHERE `user_extend_id` = ? AND `lecture_id` = ? AND `plan_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EasyLearnCourseRecord value) {
        if (value.getUser_extend_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUser_extend_id());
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
        if (value.getPlanId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPlanId());
        }
        if (value.getCreatedTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreatedTime());
        }
        stmt.bindLong(6, value.getStartTime());
        stmt.bindLong(7, value.getEndTime());
        stmt.bindLong(8, value.getTotalTime());
        stmt.bindLong(9, value.getPlayedDuration());
        stmt.bindLong(10, value.getTotalPlayedDuration());
        if (value.getLastUpdateTime() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLastUpdateTime());
        }
        if (value.getPlanType() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPlanType());
        }
        if (value.getPlanUserExtendId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPlanUserExtendId());
        }
        if (value.getRoomId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getRoomId());
        }
        // The WHERE parameters are read again from the same getters, so they are the record's
        // current key values, not those it was loaded with.
        if (value.getUser_extend_id() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getUser_extend_id());
        }
        if (value.getLectureId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getLectureId());
        }
        if (value.getPlanId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPlanId());
        }
      }
    };
  }

  /**
   * All records go in through one transaction; if any insert throws, setTransactionSuccessful is
   * skipped and endTransaction rolls back the whole batch.
   */
  @Override
  public void insert(EasyLearnCourseRecord... record) {
    // Blocks this call from running on a thread that is inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEasyLearnCourseRecord.insert(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handleMultiple runs the bound DELETE once per record; a record that matches no row is not an
   * error.
   */
  @Override
  public void delete(EasyLearnCourseRecord... record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEasyLearnCourseRecord.handleMultiple(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Each record is updated separately in the shared transaction; a constraint failure aborts the
   * statement and the exception rolls back every record in the call.
   */
  @Override
  public void update(EasyLearnCourseRecord... record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfEasyLearnCourseRecord.handleMultiple(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The superclass logic runs between begin and end, so its reads and writes commit together. If
   * it throws, the transaction ends without being marked successful and is rolled back.
   */
  @Override
  public void insertOrUpdateCourseRecord(EasyLearnCourseRecord record) {
    __db.beginTransaction();
    try {
      super.insertOrUpdateCourseRecord(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public EasyLearnCourseRecord queryCourseRecord(String userExtendId, String lectureId,
      String planId) {
    // Matches one record by its three key columns. A null argument is bound as NULL, and `= NULL`
    // never matches, so a null key returns null.
    final String _sql = "SELECT * FROM EasyLearnCourseRecord WHERE  user_extend_id=? AND lecture_id=? AND plan_id=?";
    // Takes a pooled statement sized for three arguments; it must be released in the finally block
    // so it goes back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userExtendId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userExtendId);
    }
    _argIndex = 2;
    if (lectureId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lectureId);
    }
    _argIndex = 3;
    if (planId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, planId);
    }
    __db.assertNotSuspendingTransaction();
    // The false argument returns the cursor without copying it into memory first, and null means
    // the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up by name once before reading; a missing column throws instead
      // of reading the wrong field.
      final int _cursorIndexOfUserExtendId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_extend_id");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "course_id");
      final int _cursorIndexOfLectureId = CursorUtil.getColumnIndexOrThrow(_cursor, "lecture_id");
      final int _cursorIndexOfPlanId = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_id");
      final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfTotalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "totalTime");
      final int _cursorIndexOfPlayedDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "playedDuration");
      final int _cursorIndexOfTotalPlayedDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPlayedDuration");
      final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
      final int _cursorIndexOfPlanType = CursorUtil.getColumnIndexOrThrow(_cursor, "planType");
      final int _cursorIndexOfPlanUserExtendId = CursorUtil.getColumnIndexOrThrow(_cursor, "planUserExtendId");
      final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
      final EasyLearnCourseRecord _result;
      // Only the first row is read; if there are no rows the method returns null rather than an
      // empty record.
      if (_cursor.moveToFirst()) {
        _result = new EasyLearnCourseRecord();
        _result.setUser_extend_id(_cursor.getString(_cursorIndexOfUserExtendId));
        _result.setCourseId(_cursor.getString(_cursorIndexOfCourseId));
        _result.setLectureId(_cursor.getString(_cursorIndexOfLectureId));
        _result.setPlanId(_cursor.getString(_cursorIndexOfPlanId));
        _result.setCreatedTime(_cursor.getString(_cursorIndexOfCreatedTime));
        // The long columns are read with getLong, which gives 0 for a NULL value in SQLite, so a
        // stored NULL comes back as 0.
        _result.setStartTime(_cursor.getLong(_cursorIndexOfStartTime));
        _result.setEndTime(_cursor.getLong(_cursorIndexOfEndTime));
        _result.setTotalTime(_cursor.getLong(_cursorIndexOfTotalTime));
        _result.setPlayedDuration(_cursor.getLong(_cursorIndexOfPlayedDuration));
        _result.setTotalPlayedDuration(_cursor.getLong(_cursorIndexOfTotalPlayedDuration));
        _result.setLastUpdateTime(_cursor.getString(_cursorIndexOfLastUpdateTime));
        _result.setPlanType(_cursor.getString(_cursorIndexOfPlanType));
        _result.setPlanUserExtendId(_cursor.getString(_cursorIndexOfPlanUserExtendId));
        _result.setRoomId(_cursor.getString(_cursorIndexOfRoomId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement happen on both the return path and the
      // exception path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EasyLearnCourseRecord> queryCourseRecordList(String userExtendId) {
    // Returns every record for one user; a user with no rows, or a null argument, gives an empty
    // list, never null.
    final String _sql = "SELECT * FROM EasyLearnCourseRecord WHERE user_extend_id =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userExtendId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userExtendId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserExtendId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_extend_id");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "course_id");
      final int _cursorIndexOfLectureId = CursorUtil.getColumnIndexOrThrow(_cursor, "lecture_id");
      final int _cursorIndexOfPlanId = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_id");
      final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfTotalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "totalTime");
      final int _cursorIndexOfPlayedDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "playedDuration");
      final int _cursorIndexOfTotalPlayedDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPlayedDuration");
      final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
      final int _cursorIndexOfPlanType = CursorUtil.getColumnIndexOrThrow(_cursor, "planType");
      final int _cursorIndexOfPlanUserExtendId = CursorUtil.getColumnIndexOrThrow(_cursor, "planUserExtendId");
      final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
      // The list is sized from the cursor's row count, so it does not grow while the loop adds
      // items.
      final List<EasyLearnCourseRecord> _result = new ArrayList<EasyLearnCourseRecord>(_cursor.getCount());
      // moveToNext starts before the first row, so each row, the first included, is read exactly
      // once.
      while (_cursor.moveToNext()) {
        final EasyLearnCourseRecord _item;
        _item = new EasyLearnCourseRecord();
        _item.setUser_extend_id(_cursor.getString(_cursorIndexOfUserExtendId));
        _item.setCourseId(_cursor.getString(_cursorIndexOfCourseId));
        _item.setLectureId(_cursor.getString(_cursorIndexOfLectureId));
        _item.setPlanId(_cursor.getString(_cursorIndexOfPlanId));
        _item.setCreatedTime(_cursor.getString(_cursorIndexOfCreatedTime));
        _item.setStartTime(_cursor.getLong(_cursorIndexOfStartTime));
        _item.setEndTime(_cursor.getLong(_cursorIndexOfEndTime));
        _item.setTotalTime(_cursor.getLong(_cursorIndexOfTotalTime));
        _item.setPlayedDuration(_cursor.getLong(_cursorIndexOfPlayedDuration));
        _item.setTotalPlayedDuration(_cursor.getLong(_cursorIndexOfTotalPlayedDuration));
        _item.setLastUpdateTime(_cursor.getString(_cursorIndexOfLastUpdateTime));
        _item.setPlanType(_cursor.getString(_cursorIndexOfPlanType));
        _item.setPlanUserExtendId(_cursor.getString(_cursorIndexOfPlanUserExtendId));
        _item.setRoomId(_cursor.getString(_cursorIndexOfRoomId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
