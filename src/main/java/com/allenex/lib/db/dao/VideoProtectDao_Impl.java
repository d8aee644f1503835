/*
 * Stores VideoProtect rows in a SQLite table through Room and reads one back by course id. The
 * constructor builds three statement adapters: insert-or-replace over all thirteen columns, delete
 * matched on course_id, and a full-row update matched on course_id. insert, delete and update each
 * run their adapter inside a single transaction, so a batch of entities is written all or nothing.
 * queryVideoProtect binds the course id into a pooled query and maps the first matching row,
 * column by column, onto a new VideoProtect. Every column is written and read as text, and null
 * fields are stored as SQL NULL.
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

import com.allenex.lib.db.entity.VideoProtect;

@SuppressWarnings("unchecked")
public final class VideoProtectDao_Impl extends VideoProtectDao {
  /**
   * The database that all three adapters and the query run against; the begin and end transaction
   * calls in each write method go through it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<VideoProtect> __insertionAdapterOfVideoProtect;

  private final EntityDeletionOrUpdateAdapter<VideoProtect> __deletionAdapterOfVideoProtect;

  private final EntityDeletionOrUpdateAdapter<VideoProtect> __updateAdapterOfVideoProtect;

  public VideoProtectDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means that an entity clashing with an existing row on a uniqueness
    // constraint replaces that row instead of making the insert fail.
    this.__insertionAdapterOfVideoProtect = new EntityInsertionAdapter<VideoProtect>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `VideoProtect` (`user_id`,`course_id`,`materialId`,`materialUpdateDate`,`zipFilePath`,`displayTime`,`displaySwitch`,`transparency`,`intervalTime`,`screenHighProportion`,`displayArea`,`fadeOutTime`,`fadeInTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoProtect value) {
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
        if (value.getMaterialId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMaterialId());
        }
        if (value.getMaterialUpdateDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMaterialUpdateDate());
        }
        if (value.getZipFilePath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getZipFilePath());
        }
        if (value.getDisplayTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDisplayTime());
        }
        if (value.getDisplaySwitch() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDisplaySwitch());
        }
        if (value.getTransparency() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTransparency());
        }
        if (value.getIntervalTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getIntervalTime());
        }
        if (value.getScreenHighProportion() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getScreenHighProportion());
        }
        if (value.getDisplayArea() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDisplayArea());
        }
        if (value.getFadeOutTime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFadeOutTime());
        }
        if (value.getFadeInTime() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getFadeInTime());
        }
      }
    };
    // Rows are matched only by course_id, so deleting one entity removes every row with that
    // course id whatever its other fields hold. A null course id binds NULL, and in SQL `course_id
    // = NULL` is never true, so such an entity deletes nothing.
    this.__deletionAdapterOfVideoProtect = new EntityDeletionOrUpdateAdapter<VideoProtect>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `VideoProtect` WHERE `course_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoProtect value) {
        if (value.getCourseId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCourseId());
        }
      }
    };
    // With OR ABORT, a constraint violation stops the statement with an exception. Because update
    // runs inside a transaction that is then never marked successful, the earlier entities in the
    // same batch are rolled back as well.
    this.__updateAdapterOfVideoProtect = new EntityDeletionOrUpdateAdapter<VideoProtect>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `VideoProtect` SET `user_id` = ?,`course_id` = ?,`materialId` = ?,`materialUpdateDate` = ?,`zipFilePath` = ?,`displayTime` = ?,`displaySwitch` = ?,`transparency` = ?,`intervalTime` = ?,`screenHighProportion` = ?,`displayArea` = ?,`fadeOutTime` = ?,`fadeInTime` = ? WHERE `course_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoProtect value) {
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
        if (value.getMaterialId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMaterialId());
        }
        if (value.getMaterialUpdateDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMaterialUpdateDate());
        }
        if (value.getZipFilePath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getZipFilePath());
        }
        if (value.getDisplayTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDisplayTime());
        }
        if (value.getDisplaySwitch() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDisplaySwitch());
        }
        if (value.getTransparency() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTransparency());
        }
        if (value.getIntervalTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getIntervalTime());
        }
        if (value.getScreenHighProportion() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getScreenHighProportion());
        }
        if (value.getDisplayArea() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDisplayArea());
        }
        if (value.getFadeOutTime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFadeOutTime());
        }
        if (value.getFadeInTime() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getFadeInTime());
        }
        if (value.getCourseId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCourseId());
        }
      }
    };
  }

  @Override
  public void insert(VideoProtect... mVideoProtect) {
    // Checks that the calling thread is not inside a Room suspending transaction before doing
    // blocking database work here.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in the
      // finally block rolls back every row of the batch. An empty varargs array commits an empty
      // transaction.
      __insertionAdapterOfVideoProtect.insert(mVideoProtect);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(VideoProtect... mVideoProtect) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete statement once per entity. The affected-row count it
      // returns is discarded, because this method returns void.
      __deletionAdapterOfVideoProtect.handleMultiple(mVideoProtect);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(VideoProtect... mVideoProtect) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Applies the update once per entity, each matched on that entity's own course id; an entity
      // whose course id has no row changes nothing and raises no error.
      __updateAdapterOfVideoProtect.handleMultiple(mVideoProtect);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public VideoProtect queryVideoProtect(String mCourseId) {
    final String _sql = "SELECT * FROM VideoProtect WHERE course_id =?";
    // Takes a pooled statement with one argument slot; it must be handed back with release, which
    // the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null course id binds NULL, which no row can equal, so the method returns null.
    if (mCourseId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mCourseId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read; getColumnIndexOrThrow
      // throws if the table lacks one of these columns.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "course_id");
      final int _cursorIndexOfMaterialId = CursorUtil.getColumnIndexOrThrow(_cursor, "materialId");
      final int _cursorIndexOfMaterialUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "materialUpdateDate");
      final int _cursorIndexOfZipFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "zipFilePath");
      final int _cursorIndexOfDisplayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "displayTime");
      final int _cursorIndexOfDisplaySwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "displaySwitch");
      final int _cursorIndexOfTransparency = CursorUtil.getColumnIndexOrThrow(_cursor, "transparency");
      final int _cursorIndexOfIntervalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "intervalTime");
      final int _cursorIndexOfScreenHighProportion = CursorUtil.getColumnIndexOrThrow(_cursor, "screenHighProportion");
      final int _cursorIndexOfDisplayArea = CursorUtil.getColumnIndexOrThrow(_cursor, "displayArea");
      final int _cursorIndexOfFadeOutTime = CursorUtil.getColumnIndexOrThrow(_cursor, "fadeOutTime");
      final int _cursorIndexOfFadeInTime = CursorUtil.getColumnIndexOrThrow(_cursor, "fadeInTime");
      final VideoProtect _result;
      // Only the first row is read. If several rows share the course id, the rest are ignored.
      if(_cursor.moveToFirst()) {
        _result = new VideoProtect();
        _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _result.setCourseId(_cursor.getString(_cursorIndexOfCourseId));
        _result.setMaterialId(_cursor.getString(_cursorIndexOfMaterialId));
        _result.setMaterialUpdateDate(_cursor.getString(_cursorIndexOfMaterialUpdateDate));
        _result.setZipFilePath(_cursor.getString(_cursorIndexOfZipFilePath));
        _result.setDisplayTime(_cursor.getString(_cursorIndexOfDisplayTime));
        _result.setDisplaySwitch(_cursor.getString(_cursorIndexOfDisplaySwitch));
        _result.setTransparency(_cursor.getString(_cursorIndexOfTransparency));
        _result.setIntervalTime(_cursor.getString(_cursorIndexOfIntervalTime));
        _result.setScreenHighProportion(_cursor.getString(_cursorIndexOfScreenHighProportion));
        _result.setDisplayArea(_cursor.getString(_cursorIndexOfDisplayArea));
        _result.setFadeOutTime(_cursor.getString(_cursorIndexOfFadeOutTime));
        _result.setFadeInTime(_cursor.getString(_cursorIndexOfFadeInTime));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on both the return and the exception path, so the cursor is closed and the pooled
      // statement is returned every time.
      _cursor.close();
      _statement.release();
    }
  }
}
