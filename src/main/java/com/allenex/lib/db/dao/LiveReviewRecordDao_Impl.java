/*
 * Maps LiveReviewRecord objects to and from the LiveReviewRecord table through Room. The
 * constructor builds three statement adapters, for insert, delete and update, and each one binds
 * an entity's getters to numbered SQL parameters. The insert, delete and update methods run these
 * adapters on every entity passed in, all inside one database transaction, so a batch either
 * commits whole or rolls back. Delete and update find their rows by user_id together with
 * channel_id. The two query methods bind their arguments, read each column by name from the cursor
 * and copy it into a new entity through its setters.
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

import com.allenex.lib.db.entity.LiveReviewRecord;

import java.util.ArrayList;
import java.util.List;

public final class LiveReviewRecordDao_Impl extends LiveReviewRecordDao {
  /**
   * Database shared by all three adapters and both queries; every write method opens and ends its
   * transaction on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LiveReviewRecord> __insertionAdapterOfLiveReviewRecord;

  private final EntityDeletionOrUpdateAdapter<LiveReviewRecord> __deletionAdapterOfLiveReviewRecord;

  private final EntityDeletionOrUpdateAdapter<LiveReviewRecord> __updateAdapterOfLiveReviewRecord;

  public LiveReviewRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLiveReviewRecord = new EntityInsertionAdapter<LiveReviewRecord>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a new row that conflicts on a primary key or unique constraint
        // replaces the old row instead of failing, so insert also serves to overwrite an existing
        // record.
        return "INSERT OR REPLACE INTO `LiveReviewRecord` (`user_id`,`channel_id`,`course_id`,`lecture_id`,`createdTime`,`startTime`,`endTime`,`totalTime`,`playedDuration`,`totalPlayedDuration`,`lastUpdateTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LiveReviewRecord value) {
        // Parameter numbers follow the column list above, 1 through 11; a null String is bound as
        // SQL NULL instead of being passed to bindString.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getChannelId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChannelId());
        }
        if (value.getCourseId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCourseId());
        }
        if (value.getLectureId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLectureId());
        }
        if (value.getCreatedTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreatedTime());
        }
        // The five time and duration values are bound with bindLong and no null check; moving any
        // of these lines puts a value into the wrong column.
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
      }
    };
    this.__deletionAdapterOfLiveReviewRecord = new EntityDeletionOrUpdateAdapter<LiveReviewRecord>(__db) {
      @Override
      public String createQuery() {
        // Only the two key columns pick the row, so the other fields of the passed record play no
        // part in a delete; a null user_id or channel_id binds NULL, and because NULL = NULL is
        // not true in SQL, such a record deletes nothing.
        return "DELETE FROM `LiveReviewRecord` WHERE `user_id` = ? AND `channel_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LiveReviewRecord value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getChannelId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChannelId());
        }
      }
    };
    this.__updateAdapterOfLiveReviewRecord = new EntityDeletionOrUpdateAdapter<LiveReviewRecord>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT makes a constraint violation fail the statement with an exception;
        // thrown out of update, it skips setTransactionSuccessful, so the whole batch rolls back.
        return "UPDATE OR ABORT `LiveReviewRecord` SET `user_id` = ?,`channel_id` = ?,`course_id` = ?,`lecture_id` = ?,`createdTime` = ?,`startTime` = ?,`endTime` = ?,`totalTime` = ?,`playedDuration` = ?,`totalPlayedDuration` = ?,`lastUpdateTime` = ? WHERE `user_id` = ? AND `channel_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LiveReviewRecord value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getChannelId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChannelId());
        }
        if (value.getCourseId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCourseId());
        }
        if (value.getLectureId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLectureId());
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
        // Parameters 12 and 13 fill the WHERE clause from the same record, so an update finds the
        // row by the record's current user_id and channel_id and rewrites it; changing those keys
        // on the object makes it target a different row, or none, instead of renaming the old one.
        if (value.getUserId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUserId());
        }
        if (value.getChannelId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getChannelId());
        }
      }
    };
  }

  @Override
  public void insert(LiveReviewRecord... entity) {
    // Checks that the call is not made from inside a suspending Room transaction before this
    // method opens its own blocking one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLiveReviewRecord.insert(entity);
      // Marked successful only after every entity is written; if insert throws, endTransaction in
      // the finally block rolls back all rows from this call.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(LiveReviewRecord... entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete statement once per entity; an empty array leaves the table
      // untouched and commits an empty transaction.
      __deletionAdapterOfLiveReviewRecord.handleMultiple(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(LiveReviewRecord... entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same per-entity pattern as delete; a record with no matching row changes nothing and
      // raises no error, since an UPDATE that matches zero rows is not an SQL error.
      __updateAdapterOfLiveReviewRecord.handleMultiple(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveReviewRecord queryLiveReviewRecord(String uid, String channelId) {
    // Returns the first matching row or null; the statement comes from Room's query pool with two
    // parameter slots and must be released afterwards, which the finally block does.
    final String _sql = "SELECT * FROM LiveReviewRecord WHERE  user_id=? AND channel_id=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null argument is bound as NULL, and user_id=NULL is never true, so a null uid or channelId
    // always yields null and never a row.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 2;
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, and getColumnIndexOrThrow throws if the result lacks one,
      // so a table that no longer matches the entity fails here and not later.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "course_id");
      final int _cursorIndexOfLectureId = CursorUtil.getColumnIndexOrThrow(_cursor, "lecture_id");
      final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfTotalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "totalTime");
      final int _cursorIndexOfPlayedDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "playedDuration");
      final int _cursorIndexOfTotalPlayedDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPlayedDuration");
      final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
      final LiveReviewRecord _result;
      // Only the first row is read; if several rows matched, the rest are ignored.
      if(_cursor.moveToFirst()) {
        _result = new LiveReviewRecord();
        _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _result.setChannelId(_cursor.getString(_cursorIndexOfChannelId));
        _result.setCourseId(_cursor.getString(_cursorIndexOfCourseId));
        _result.setLectureId(_cursor.getString(_cursorIndexOfLectureId));
        _result.setCreatedTime(_cursor.getString(_cursorIndexOfCreatedTime));
        _result.setStartTime(_cursor.getLong(_cursorIndexOfStartTime));
        _result.setEndTime(_cursor.getLong(_cursorIndexOfEndTime));
        _result.setTotalTime(_cursor.getLong(_cursorIndexOfTotalTime));
        _result.setPlayedDuration(_cursor.getLong(_cursorIndexOfPlayedDuration));
        _result.setTotalPlayedDuration(_cursor.getLong(_cursorIndexOfTotalPlayedDuration));
        _result.setLastUpdateTime(_cursor.getString(_cursorIndexOfLastUpdateTime));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when reading throws; release returns
      // the query object to Room's shared pool, so it must not be used after this point.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LiveReviewRecord> queryLiveReviewRecord(String uid) {
    // Returns every record for one user across all channels.
    final String _sql = "SELECT * FROM LiveReviewRecord WHERE user_id =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "course_id");
      final int _cursorIndexOfLectureId = CursorUtil.getColumnIndexOrThrow(_cursor, "lecture_id");
      final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfTotalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "totalTime");
      final int _cursorIndexOfPlayedDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "playedDuration");
      final int _cursorIndexOfTotalPlayedDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPlayedDuration");
      final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
      // Capacity is preset to the row count; with no matching rows, or with a null uid, the result
      // is an empty list and never null.
      final List<LiveReviewRecord> _result = new ArrayList<LiveReviewRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LiveReviewRecord _item;
        _item = new LiveReviewRecord();
        _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _item.setChannelId(_cursor.getString(_cursorIndexOfChannelId));
        _item.setCourseId(_cursor.getString(_cursorIndexOfCourseId));
        _item.setLectureId(_cursor.getString(_cursorIndexOfLectureId));
        _item.setCreatedTime(_cursor.getString(_cursorIndexOfCreatedTime));
        _item.setStartTime(_cursor.getLong(_cursorIndexOfStartTime));
        _item.setEndTime(_cursor.getLong(_cursorIndexOfEndTime));
        _item.setTotalTime(_cursor.getLong(_cursorIndexOfTotalTime));
        _item.setPlayedDuration(_cursor.getLong(_cursorIndexOfPlayedDuration));
        _item.setTotalPlayedDuration(_cursor.getLong(_cursorIndexOfTotalPlayedDuration));
        _item.setLastUpdateTime(_cursor.getString(_cursorIndexOfLastUpdateTime));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
