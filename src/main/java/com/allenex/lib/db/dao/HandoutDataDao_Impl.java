/*
 * Implements HandoutDataDao over a RoomDatabase for the HandoutRecordData table, mapping
 * HandoutDateRecord fields to five text columns. The record's id property is stored in and read
 * from the course_id column. Inserts replace clashing rows, deletes and updates pick rows by
 * course_id alone, and find filters by both user_id and course_id. Each write runs its whole batch
 * in one transaction, and find closes its cursor and releases its pooled statement even on
 * failure.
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

import com.allenex.lib.db.entity.HandoutDateRecord;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HandoutDataDao_Impl implements HandoutDataDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HandoutDateRecord> __insertionAdapterOfHandoutDateRecord;

  private final EntityDeletionOrUpdateAdapter<HandoutDateRecord> __deletionAdapterOfHandoutDateRecord;

  private final EntityDeletionOrUpdateAdapter<HandoutDateRecord> __updateAdapterOfHandoutDateRecord;

  public HandoutDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Column order user_id, course_id, handoutDate, content, subjectId fixes bind indexes 1 to 5;
    // getId feeds index 2, the course_id column.
    this.__insertionAdapterOfHandoutDateRecord = new EntityInsertionAdapter<HandoutDateRecord>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `HandoutRecordData` (`user_id`,`course_id`,`handoutDate`,`content`,`subjectId`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HandoutDateRecord value) {
        // Null values are bound as SQL NULL because bindString does not take null; every column
        // follows this pattern.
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
        if (value.getHandoutDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getHandoutDate());
        }
        if (value.getContent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContent());
        }
        if (value.getSubjectId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSubjectId());
        }
      }
    };
    this.__deletionAdapterOfHandoutDateRecord = new EntityDeletionOrUpdateAdapter<HandoutDateRecord>(__db) {
      @Override
      public String createQuery() {
        // Keyed on course_id alone, so every row with that course_id is removed whatever its
        // user_id; a null id binds NULL, which = never matches, so nothing is deleted.
        return "DELETE FROM `HandoutRecordData` WHERE `course_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HandoutDateRecord value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfHandoutDateRecord = new EntityDeletionOrUpdateAdapter<HandoutDateRecord>(__db) {
      @Override
      public String createQuery() {
        // Matches on course_id alone and writes all five columns, user_id included, so each row
        // with that course_id takes this record's values; a constraint clash aborts the statement
        // and, through the caller's transaction, the batch.
        return "UPDATE OR ABORT `HandoutRecordData` SET `user_id` = ?,`course_id` = ?,`handoutDate` = ?,`content` = ?,`subjectId` = ? WHERE `course_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HandoutDateRecord value) {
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
        if (value.getHandoutDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getHandoutDate());
        }
        if (value.getContent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContent());
        }
        if (value.getSubjectId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSubjectId());
        }
        // Index 6 is the WHERE key, taken from getId again; since index 2 sets course_id to the
        // same value, an update never moves a row to a new course_id.
        if (value.getId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getId());
        }
      }
    };
  }

  @Override
  public void insert(final HandoutDateRecord... handoutDateRecord) {
    // Guard, begin, mark successful, end in finally: all records of the call commit together or,
    // if any write throws, none do.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHandoutDateRecord.insert(handoutDateRecord);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final HandoutDateRecord... handoutDateRecord) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One DELETE per record; the affected-row total handleMultiple returns is dropped.
      __deletionAdapterOfHandoutDateRecord.handleMultiple(handoutDateRecord);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final HandoutDateRecord... handoutDateRecord) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One UPDATE per record in a single transaction; records matching no row change nothing and
      // raise no error.
      __updateAdapterOfHandoutDateRecord.handleMultiple(handoutDateRecord);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public HandoutDateRecord find(String userId, String courseId) {
    // Returns the first row for this user and course, or null when none matches; a null argument
    // binds NULL and matches no row.
    final String _sql = "SELECT * FROM HandoutRecordData WHERE user_id=? AND course_id=?";
    // The pooled statement is sized for two arguments and is released in the finally after the
    // cursor closes.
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
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      // The course_id column fills the record's id, mirroring index 2 in the insert binding.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "course_id");
      final int _cursorIndexOfHandoutDate = CursorUtil.getColumnIndexOrThrow(_cursor, "handoutDate");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfSubjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "subjectId");
      final HandoutDateRecord _result;
      // Only the first matching row is mapped; any further rows are ignored.
      if(_cursor.moveToFirst()) {
        _result = new HandoutDateRecord();
        _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _result.setId(_cursor.getString(_cursorIndexOfId));
        _result.setHandoutDate(_cursor.getString(_cursorIndexOfHandoutDate));
        _result.setContent(_cursor.getString(_cursorIndexOfContent));
        _result.setSubjectId(_cursor.getString(_cursorIndexOfSubjectId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closed in this order even when mapping throws, returning the statement to Room's pool.
      _cursor.close();
      _statement.release();
    }
  }
}
