/*
 * Persists CourseClickLearn rows in Room's SQLite database. The constructor builds three statement
 * adapters once: INSERT OR REPLACE, DELETE and UPDATE. Each adapter turns an entity into a bound
 * statement. insert, delete and update run their adapter inside a transaction on the shared
 * RoomDatabase. Delete and update find rows by lecture_id plus clickLearningId only, so user_id
 * plays no part in matching. The two query methods bind their arguments to a cached SELECT, read
 * each row's seven text columns into new entities, and close the cursor and release the statement
 * in a finally block. insertOrUpdateCourseClickLearn wraps the superclass method in a transaction.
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

import com.allenex.lib.db.entity.CourseClickLearn;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CourseClickLearnDao_Impl extends CourseClickLearnDao {
  // Database handle shared by the three adapters and by every transaction and query in this class.
  private final RoomDatabase __db;

  // Holds one compiled INSERT OR REPLACE statement, reused for every entity passed to insert.
  private final EntityInsertionAdapter<CourseClickLearn> __insertionAdapterOfCourseClickLearn;

  // Deletes by the lecture_id and clickLearningId of each passed entity; its other fields are not
  // used.
  private final EntityDeletionOrUpdateAdapter<CourseClickLearn> __deletionAdapterOfCourseClickLearn;

  // Rewrites all seven columns of the row matched by lecture_id and clickLearningId.
  private final EntityDeletionOrUpdateAdapter<CourseClickLearn> __updateAdapterOfCourseClickLearn;

  public CourseClickLearnDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCourseClickLearn = new EntityInsertionAdapter<CourseClickLearn>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes with an existing one on a unique or primary key
        // constraint replaces it instead of failing, so a second insert with the same key values
        // overwrites the first.
        return "INSERT OR REPLACE INTO `CourseClickLearn` (`user_id`,`lecture_id`,`clickLearningId`,`clickLearningName`,`clickLearningContents`,`clickType`,`clickLearningTime`) VALUES (?,?,?,?,?,?,?)";
      }

      // Placeholders are 1-based and follow the column order of the query above, so adding or
      // reordering a column means changing both together; each null field is bound with bindNull
      // instead of bindString.
      @Override
      public void bind(SupportSQLiteStatement stmt, CourseClickLearn value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getLectureId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLectureId());
        }
        if (value.getClickLearningId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getClickLearningId());
        }
        if (value.getClickLearningName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getClickLearningName());
        }
        if (value.getClickLearningContents() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getClickLearningContents());
        }
        if (value.getClickType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getClickType());
        }
        if (value.getClickLearningTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getClickLearningTime());
        }
      }
    };
    this.__deletionAdapterOfCourseClickLearn = new EntityDeletionOrUpdateAdapter<CourseClickLearn>(__db) {
      @Override
      public String createQuery() {
        // Only the two key columns are bound: an entity with lectureId "L1" and clickLearningId
        // "C1" deletes the row holding that pair whatever its user_id, and a null field matches
        // nothing because "= NULL" is never true in SQL.
        return "DELETE FROM `CourseClickLearn` WHERE `lecture_id` = ? AND `clickLearningId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CourseClickLearn value) {
        if (value.getLectureId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLectureId());
        }
        if (value.getClickLearningId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getClickLearningId());
        }
      }
    };
    this.__updateAdapterOfCourseClickLearn = new EntityDeletionOrUpdateAdapter<CourseClickLearn>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement with an exception. The
        // exception escapes update before setTransactionSuccessful, so the whole batch is rolled
        // back.
        return "UPDATE OR ABORT `CourseClickLearn` SET `user_id` = ?,`lecture_id` = ?,`clickLearningId` = ?,`clickLearningName` = ?,`clickLearningContents` = ?,`clickType` = ?,`clickLearningTime` = ? WHERE `lecture_id` = ? AND `clickLearningId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CourseClickLearn value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getLectureId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLectureId());
        }
        if (value.getClickLearningId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getClickLearningId());
        }
        if (value.getClickLearningName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getClickLearningName());
        }
        if (value.getClickLearningContents() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getClickLearningContents());
        }
        if (value.getClickType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getClickType());
        }
        if (value.getClickLearningTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getClickLearningTime());
        }
        // Parameters 8 and 9 fill the WHERE clause from the same entity, so the row is found by
        // its current lecture_id and clickLearningId and the SET writes those same values back;
        // this path cannot move a row to a new key, and an entity with no matching row changes
        // nothing without error.
        if (value.getLectureId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLectureId());
        }
        if (value.getClickLearningId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getClickLearningId());
        }
      }
    };
  }

  // All entities go in one transaction: if any insert throws, setTransactionSuccessful is skipped
  // and endTransaction rolls back every row of the call.
  @Override
  public void insert(final CourseClickLearn... objects) {
    // Throws when called from within a suspending Room transaction rather than blocking inside it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCourseClickLearn.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      // Runs on every path so the transaction is always closed; it commits only when
      // setTransactionSuccessful was reached.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final CourseClickLearn... objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per entity; the affected-row count it returns is
      // dropped, so callers cannot tell whether any row matched.
      __deletionAdapterOfCourseClickLearn.handleMultiple(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final CourseClickLearn... objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same per-entity loop as delete, but with the UPDATE statement; an empty argument array
      // still opens and commits an empty transaction.
      __updateAdapterOfCourseClickLearn.handleMultiple(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Whatever the superclass method reads and writes becomes one transaction here, so it commits or
  // rolls back together; unlike the other writes, this one does not first check for a suspending
  // transaction.
  @Override
  public void insertOrUpdateCourseClickLearn(final CourseClickLearn entity) {
    __db.beginTransaction();
    try {
      super.insertOrUpdateCourseClickLearn(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CourseClickLearn> queryCourseClickLearnList(String lectureId) {
    // Returns every row for one lecture, sorted ascending by clickLearningTime; that value is
    // written with bindString, so if the column keeps it as text the sort compares characters, for
    // example "10" before "9".
    final String _sql = "SELECT * FROM CourseClickLearn WHERE lecture_id =? order by clickLearningTime";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null lectureId becomes "lecture_id = NULL", which matches no row, so the result is an
    // empty list, not the rows whose lecture_id is NULL.
    if (lectureId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lectureId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once before the loop; each lookup throws if the column is
      // absent from the result, which catches a table that no longer matches the entity.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfLectureId = CursorUtil.getColumnIndexOrThrow(_cursor, "lecture_id");
      final int _cursorIndexOfClickLearningId = CursorUtil.getColumnIndexOrThrow(_cursor, "clickLearningId");
      final int _cursorIndexOfClickLearningName = CursorUtil.getColumnIndexOrThrow(_cursor, "clickLearningName");
      final int _cursorIndexOfClickLearningContents = CursorUtil.getColumnIndexOrThrow(_cursor, "clickLearningContents");
      final int _cursorIndexOfClickType = CursorUtil.getColumnIndexOrThrow(_cursor, "clickType");
      final int _cursorIndexOfClickLearningTime = CursorUtil.getColumnIndexOrThrow(_cursor, "clickLearningTime");
      // The list is sized to the row count, and it is empty, not null, when nothing matches.
      final List<CourseClickLearn> _result = new ArrayList<CourseClickLearn>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CourseClickLearn _item;
        _item = new CourseClickLearn();
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpLectureId;
        _tmpLectureId = _cursor.getString(_cursorIndexOfLectureId);
        _item.setLectureId(_tmpLectureId);
        final String _tmpClickLearningId;
        _tmpClickLearningId = _cursor.getString(_cursorIndexOfClickLearningId);
        _item.setClickLearningId(_tmpClickLearningId);
        final String _tmpClickLearningName;
        _tmpClickLearningName = _cursor.getString(_cursorIndexOfClickLearningName);
        _item.setClickLearningName(_tmpClickLearningName);
        final String _tmpClickLearningContents;
        _tmpClickLearningContents = _cursor.getString(_cursorIndexOfClickLearningContents);
        _item.setClickLearningContents(_tmpClickLearningContents);
        final String _tmpClickType;
        _tmpClickType = _cursor.getString(_cursorIndexOfClickType);
        _item.setClickType(_tmpClickType);
        final String _tmpClickLearningTime;
        _tmpClickLearningTime = _cursor.getString(_cursorIndexOfClickLearningTime);
        _item.setClickLearningTime(_tmpClickLearningTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if reading a row throws; the cursor is closed before the statement is released
      // for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CourseClickLearn queryCourseClickLearn(String lectureId, String clickLearningId) {
    // Looks up one entry by the same two columns that delete and update use to find a row.
    final String _sql = "SELECT * FROM CourseClickLearn WHERE lecture_id =? AND clickLearningId =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (lectureId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lectureId);
    }
    // Second placeholder, for clickLearningId; the binding order must follow the ? marks in the
    // SQL.
    _argIndex = 2;
    if (clickLearningId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clickLearningId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfLectureId = CursorUtil.getColumnIndexOrThrow(_cursor, "lecture_id");
      final int _cursorIndexOfClickLearningId = CursorUtil.getColumnIndexOrThrow(_cursor, "clickLearningId");
      final int _cursorIndexOfClickLearningName = CursorUtil.getColumnIndexOrThrow(_cursor, "clickLearningName");
      final int _cursorIndexOfClickLearningContents = CursorUtil.getColumnIndexOrThrow(_cursor, "clickLearningContents");
      final int _cursorIndexOfClickType = CursorUtil.getColumnIndexOrThrow(_cursor, "clickType");
      final int _cursorIndexOfClickLearningTime = CursorUtil.getColumnIndexOrThrow(_cursor, "clickLearningTime");
      final CourseClickLearn _result;
      // Only the first row is read; with no match the method returns null, and any further
      // matching rows are ignored.
      if(_cursor.moveToFirst()) {
        _result = new CourseClickLearn();
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpLectureId;
        _tmpLectureId = _cursor.getString(_cursorIndexOfLectureId);
        _result.setLectureId(_tmpLectureId);
        final String _tmpClickLearningId;
        _tmpClickLearningId = _cursor.getString(_cursorIndexOfClickLearningId);
        _result.setClickLearningId(_tmpClickLearningId);
        final String _tmpClickLearningName;
        _tmpClickLearningName = _cursor.getString(_cursorIndexOfClickLearningName);
        _result.setClickLearningName(_tmpClickLearningName);
        final String _tmpClickLearningContents;
        _tmpClickLearningContents = _cursor.getString(_cursorIndexOfClickLearningContents);
        _result.setClickLearningContents(_tmpClickLearningContents);
        final String _tmpClickType;
        _tmpClickType = _cursor.getString(_cursorIndexOfClickType);
        _result.setClickType(_tmpClickType);
        final String _tmpClickLearningTime;
        _tmpClickLearningTime = _cursor.getString(_cursorIndexOfClickLearningTime);
        _result.setClickLearningTime(_tmpClickLearningTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
