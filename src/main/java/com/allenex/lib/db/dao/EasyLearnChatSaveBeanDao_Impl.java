/*
 * Binds EasyLearnChatSaveBean objects to Room statements for the EasyLearnChatSaveBean table,
 * where userId and lectureId together locate a row. The constructor builds insert, delete and
 * update adapters that map the five fields to numbered parameters, with initComplete stored as 1
 * or 0. The batch write methods each use one transaction. The two helper overrides wrap the
 * superclass's read-modify-write logic in an outer transaction, so the lookup and the write inside
 * it commit or roll back together. queryChatSaveBean reads at most one row back into an object.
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

import com.allenex.lib.db.entity.EasyLearnChatSaveBean;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EasyLearnChatSaveBeanDao_Impl extends EasyLearnChatSaveBeanDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EasyLearnChatSaveBean> __insertionAdapterOfEasyLearnChatSaveBean;

  private final EntityDeletionOrUpdateAdapter<EasyLearnChatSaveBean> __deletionAdapterOfEasyLearnChatSaveBean;

  private final EntityDeletionOrUpdateAdapter<EasyLearnChatSaveBean> __updateAdapterOfEasyLearnChatSaveBean;

  public EasyLearnChatSaveBeanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE lets insert overwrite a conflicting row instead of failing.
    this.__insertionAdapterOfEasyLearnChatSaveBean = new EntityInsertionAdapter<EasyLearnChatSaveBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `EasyLearnChatSaveBean` (`userId`,`lectureId`,`chatContent`,`initTime`,`initComplete`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EasyLearnChatSaveBean value) {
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
        if (value.getChatContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getChatContent());
        }
        // initTime is bound as a long, and the boolean initComplete is bound as 1 for true and 0
        // for false, since the column holds an integer.
        stmt.bindLong(4, value.getInitTime());
        final int _tmp;
        _tmp = value.isInitComplete() ? 1 : 0;
        stmt.bindLong(5, _tmp);
      }
    };
    this.__deletionAdapterOfEasyLearnChatSaveBean = new EntityDeletionOrUpdateAdapter<EasyLearnChatSaveBean>(__db) {
      @Override
      public String createQuery() {
        // Only userId and lectureId decide which row is deleted; chatContent and the other fields
        // of the object are ignored.
        return "DELETE FROM `EasyLearnChatSaveBean` WHERE `userId` = ? AND `lectureId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EasyLearnChatSaveBean value) {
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
      }
    };
    this.__updateAdapterOfEasyLearnChatSaveBean = new EntityDeletionOrUpdateAdapter<EasyLearnChatSaveBean>(__db) {
      @Override
      public String createQuery() {
        // All five columns are rewritten. Parameters 6 and 7 repeat userId and lectureId from the
        // same object to find the row, so an update cannot change a row's identifying pair. OR
        // ABORT stops the statement on a constraint conflict.
        return "UPDATE OR ABORT `EasyLearnChatSaveBean` SET `userId` = ?,`lectureId` = ?,`chatContent` = ?,`initTime` = ?,`initComplete` = ? WHERE `userId` = ? AND `lectureId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EasyLearnChatSaveBean value) {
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
        if (value.getChatContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getChatContent());
        }
        stmt.bindLong(4, value.getInitTime());
        final int _tmp;
        _tmp = value.isInitComplete() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        if (value.getUserId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUserId());
        }
        if (value.getLectureId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLectureId());
        }
      }
    };
  }

  // The whole batch is one transaction: if any row fails, none of this call's rows are kept.
  @Override
  public void insert(EasyLearnChatSaveBean... easyLearnChatSaveBeen) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEasyLearnChatSaveBean.insert(easyLearnChatSaveBeen);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(EasyLearnChatSaveBean... easyLearnChatSaveBeen) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEasyLearnChatSaveBean.handleMultiple(easyLearnChatSaveBeen);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(EasyLearnChatSaveBean... easyLearnChatSaveBeen) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfEasyLearnChatSaveBean.handleMultiple(easyLearnChatSaveBeen);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The outer transaction is opened before the superclass reads and then inserts or updates. The
  // insert or update it calls opens a nested transaction that only takes effect when this outer
  // one ends successfully. If the superclass throws, setTransactionSuccessful is skipped, and
  // endTransaction rolls back both the read-dependent decision and the write.
  @Override
  public void insertOrUpdateChatSaveBean(EasyLearnChatSaveBean easyLearnChatSaveBean) {
    __db.beginTransaction();
    try {
      super.insertOrUpdateChatSaveBean(easyLearnChatSaveBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same wrapping as insertOrUpdateChatSaveBean, so the lookup and the update of initComplete
  // commit together or not at all.
  @Override
  public void completeChatSaveBeanStatus(String userId, String lectureId) {
    __db.beginTransaction();
    try {
      super.completeChatSaveBeanStatus(userId, lectureId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the first row matching both ids, or null. A null argument is bound as NULL, which
  // never equals a stored value in SQL, so a null id always gives null.
  @Override
  public EasyLearnChatSaveBean queryChatSaveBean(String userId, String lectureId) {
    final String _sql = "SELECT * FROM EasyLearnChatSaveBean WHERE userId =? AND lectureId=?";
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
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfLectureId = CursorUtil.getColumnIndexOrThrow(_cursor, "lectureId");
      final int _cursorIndexOfChatContent = CursorUtil.getColumnIndexOrThrow(_cursor, "chatContent");
      final int _cursorIndexOfInitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "initTime");
      final int _cursorIndexOfInitComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "initComplete");
      final EasyLearnChatSaveBean _result;
      // A null result here is what the superclass's isNotEmpty check uses to choose insert over
      // update.
      if(_cursor.moveToFirst()) {
        _result = new EasyLearnChatSaveBean();
        _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _result.setLectureId(_cursor.getString(_cursorIndexOfLectureId));
        _result.setChatContent(_cursor.getString(_cursorIndexOfChatContent));
        _result.setInitTime(_cursor.getLong(_cursorIndexOfInitTime));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfInitComplete);
        // Any non-zero stored value reads back as true, not only 1.
        _result.setInitComplete(_tmp != 0);
      } else {
        _result = null;
      }
      // The cursor and pooled statement are freed in finally even when reading a column throws.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
