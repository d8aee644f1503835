/*
 * Implements HandoutDao over a RoomDatabase for the HandoutRecord table, pairing three
 * prepared-statement adapters for writes with cursor-to-object mapping for reads. Inserts replace
 * clashing rows, while deletes and updates find each row by the user_id, course_id and lecture_id
 * trio. Each write method wraps its whole varargs batch in one transaction, so a failure part way
 * through rolls back the earlier records of the same call. Reads bind their arguments into a
 * pooled RoomSQLiteQuery, run it through DBUtil, and copy each column by name into new
 * HandoutRecord objects. They close the cursor and release the statement even when mapping throws.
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

import com.allenex.lib.db.entity.HandoutRecord;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HandoutDao_Impl implements HandoutDao {
  // Shared database handle; every adapter below is built on it, and all reads and transactions go
  // through it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HandoutRecord> __insertionAdapterOfHandoutRecord;

  private final EntityDeletionOrUpdateAdapter<HandoutRecord> __deletionAdapterOfHandoutRecord;

  private final EntityDeletionOrUpdateAdapter<HandoutRecord> __updateAdapterOfHandoutRecord;

  public HandoutDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Placeholders are numbered in the order of the column list in createQuery, so bind must keep
    // indexes 1 to 8 aligned with user_id through lecture_id.
    this.__insertionAdapterOfHandoutRecord = new EntityInsertionAdapter<HandoutRecord>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes with an existing key or unique constraint is removed
        // and the new one written, so inserting the same record twice leaves one row instead of
        // throwing.
        return "INSERT OR REPLACE INTO `HandoutRecord` (`user_id`,`course_id`,`download_url`,`save_path`,`save_name`,`lecture`,`chapter`,`lecture_id`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HandoutRecord value) {
        // A null getter value is bound as SQL NULL rather than passed to bindString, which does
        // not take null; the same pattern repeats for every column below.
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
        if (value.getDownloadURL() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDownloadURL());
        }
        if (value.getSavePath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSavePath());
        }
        if (value.getSaveName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSaveName());
        }
        if (value.getLecture() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLecture());
        }
        if (value.getChapter() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getChapter());
        }
        if (value.getLectureId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLectureId());
        }
      }
    };
    // Deletion binds only the three key fields, so the record's other fields need not match the
    // stored row.
    this.__deletionAdapterOfHandoutRecord = new EntityDeletionOrUpdateAdapter<HandoutRecord>(__db) {
      @Override
      public String createQuery() {
        // In SQL, = never matches NULL, so a record whose user, course or lecture id is null
        // deletes nothing.
        return "DELETE FROM `HandoutRecord` WHERE `user_id` = ? AND `course_id` = ? AND `lecture_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HandoutRecord value) {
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
      }
    };
    // Eleven placeholders: 1 to 8 carry the new value of every column and 9 to 11 repeat user_id,
    // course_id and lecture_id to pick the row. Because both come from the same record, the key
    // columns are rewritten with their own values, and changing a record's ids points it at a
    // different row.
    this.__updateAdapterOfHandoutRecord = new EntityDeletionOrUpdateAdapter<HandoutRecord>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT turns a constraint clash into an exception, which rolls back the caller's whole
        // batch; a record matching no row updates nothing and raises no error.
        return "UPDATE OR ABORT `HandoutRecord` SET `user_id` = ?,`course_id` = ?,`download_url` = ?,`save_path` = ?,`save_name` = ?,`lecture` = ?,`chapter` = ?,`lecture_id` = ? WHERE `user_id` = ? AND `course_id` = ? AND `lecture_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HandoutRecord value) {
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
        if (value.getDownloadURL() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDownloadURL());
        }
        if (value.getSavePath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSavePath());
        }
        if (value.getSaveName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSaveName());
        }
        if (value.getLecture() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLecture());
        }
        if (value.getChapter() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getChapter());
        }
        if (value.getLectureId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLectureId());
        }
        // Indexes 9 to 11 form the WHERE key, read from the record a second time.
        if (value.getUserId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUserId());
        }
        if (value.getCourseId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCourseId());
        }
        if (value.getLectureId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLectureId());
        }
      }
    };
  }

  // Writes all given records in one transaction; an empty array opens and commits a transaction
  // that writes nothing.
  @Override
  public void insert(final HandoutRecord... handoutRecords) {
    // Room's check that this blocking transaction is not started from inside a suspending one; it
    // must come before beginTransaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHandoutRecord.insert(handoutRecords);
      // Reached only when every record was written; endTransaction in the finally commits if this
      // ran and rolls back otherwise, for example when a bind or the statement throws.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final HandoutRecord... handoutRecords) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per record; the affected-row total it returns is
      // dropped, so callers cannot tell whether anything was removed.
      __deletionAdapterOfHandoutRecord.handleMultiple(handoutRecords);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final HandoutRecord... handoutRecords) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One UPDATE per record with the affected-row count dropped; all records commit or roll back
      // together.
      __updateAdapterOfHandoutRecord.handleMultiple(handoutRecords);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public HandoutRecord query(String userId, String courseId, String lectureId) {
    // Returns the row matching all three ids, or null when none does; a null argument is bound as
    // NULL and so matches no row.
    final String _sql = "SELECT * FROM HandoutRecord WHERE user_id=? AND course_id=? AND lecture_id=?";
    // acquire takes a statement from Room's pool, sized for three arguments; it must be released
    // in the finally below, after the cursor is closed.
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
    // false skips copying the cursor into memory and null means no cancellation signal; the cursor
    // stays open until the finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once before reading; getColumnIndexOrThrow throws if
      // the result lacks one of these columns, so a renamed column fails here.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "course_id");
      final int _cursorIndexOfDownloadURL = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
      final int _cursorIndexOfSavePath = CursorUtil.getColumnIndexOrThrow(_cursor, "save_path");
      final int _cursorIndexOfSaveName = CursorUtil.getColumnIndexOrThrow(_cursor, "save_name");
      final int _cursorIndexOfLecture = CursorUtil.getColumnIndexOrThrow(_cursor, "lecture");
      final int _cursorIndexOfChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter");
      final int _cursorIndexOfLectureId = CursorUtil.getColumnIndexOrThrow(_cursor, "lecture_id");
      final HandoutRecord _result;
      // Only the first row is read; if several rows share the three ids, the rest are ignored.
      if(_cursor.moveToFirst()) {
        _result = new HandoutRecord();
        _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _result.setCourseId(_cursor.getString(_cursorIndexOfCourseId));
        _result.setDownloadURL(_cursor.getString(_cursorIndexOfDownloadURL));
        _result.setSavePath(_cursor.getString(_cursorIndexOfSavePath));
        _result.setSaveName(_cursor.getString(_cursorIndexOfSaveName));
        _result.setLecture(_cursor.getString(_cursorIndexOfLecture));
        _result.setChapter(_cursor.getString(_cursorIndexOfChapter));
        _result.setLectureId(_cursor.getString(_cursorIndexOfLectureId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, and both happen even when
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public HandoutRecord queryLecture(String userId, String courseId, String lectureId) {
    // Same SQL, binding and mapping as the three-argument query, so both return equal records for
    // the same arguments.
    final String _sql = "SELECT * FROM HandoutRecord WHERE user_id=? AND course_id=? AND lecture_id=?";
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
      final int _cursorIndexOfDownloadURL = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
      final int _cursorIndexOfSavePath = CursorUtil.getColumnIndexOrThrow(_cursor, "save_path");
      final int _cursorIndexOfSaveName = CursorUtil.getColumnIndexOrThrow(_cursor, "save_name");
      final int _cursorIndexOfLecture = CursorUtil.getColumnIndexOrThrow(_cursor, "lecture");
      final int _cursorIndexOfChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter");
      final int _cursorIndexOfLectureId = CursorUtil.getColumnIndexOrThrow(_cursor, "lecture_id");
      final HandoutRecord _result;
      // No matching row yields null, so callers must check before use.
      if(_cursor.moveToFirst()) {
        _result = new HandoutRecord();
        _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _result.setCourseId(_cursor.getString(_cursorIndexOfCourseId));
        _result.setDownloadURL(_cursor.getString(_cursorIndexOfDownloadURL));
        _result.setSavePath(_cursor.getString(_cursorIndexOfSavePath));
        _result.setSaveName(_cursor.getString(_cursorIndexOfSaveName));
        _result.setLecture(_cursor.getString(_cursorIndexOfLecture));
        _result.setChapter(_cursor.getString(_cursorIndexOfChapter));
        _result.setLectureId(_cursor.getString(_cursorIndexOfLectureId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<HandoutRecord> query(String userId, String courseId) {
    // Returns every record for one user and course in whatever order SQLite yields, since there is
    // no ORDER BY; no match gives an empty list, never null.
    final String _sql = "SELECT * FROM HandoutRecord WHERE user_id=? AND course_id=?";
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
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "course_id");
      final int _cursorIndexOfDownloadURL = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
      final int _cursorIndexOfSavePath = CursorUtil.getColumnIndexOrThrow(_cursor, "save_path");
      final int _cursorIndexOfSaveName = CursorUtil.getColumnIndexOrThrow(_cursor, "save_name");
      final int _cursorIndexOfLecture = CursorUtil.getColumnIndexOrThrow(_cursor, "lecture");
      final int _cursorIndexOfChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter");
      final int _cursorIndexOfLectureId = CursorUtil.getColumnIndexOrThrow(_cursor, "lecture_id");
      // getCount sizes the list up front; for example three matching rows give capacity 3 and
      // three loop passes.
      final List<HandoutRecord> _result = new ArrayList<HandoutRecord>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext both advances to each row and ends
      // the loop after the last.
      while(_cursor.moveToNext()) {
        final HandoutRecord _item;
        _item = new HandoutRecord();
        _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _item.setCourseId(_cursor.getString(_cursorIndexOfCourseId));
        _item.setDownloadURL(_cursor.getString(_cursorIndexOfDownloadURL));
        _item.setSavePath(_cursor.getString(_cursorIndexOfSavePath));
        _item.setSaveName(_cursor.getString(_cursorIndexOfSaveName));
        _item.setLecture(_cursor.getString(_cursorIndexOfLecture));
        _item.setChapter(_cursor.getString(_cursorIndexOfChapter));
        _item.setLectureId(_cursor.getString(_cursorIndexOfLectureId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
