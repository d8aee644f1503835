/*
 * Stores and reads DynamicDate rows through Room, with the pair (type, dynamic_id) serving as the
 * row identity that delete and update match on. The constructor builds three statement adapters
 * once: one for insert, one for delete and one for update. Each adapter binds a DynamicDate's
 * fields to numbered parameters, turning its list-valued fields into text through the converter
 * fields. The insert, delete and update methods each run their whole batch inside one transaction.
 * The two finders bind their arguments to a pooled query, read the cursor by column index and
 * rebuild entities through the same converters, then free the cursor and the statement.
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

import com.allenex.lib.db.converter.DynamicBeanConverter;
import com.allenex.lib.db.converter.HotTopicListConverter;
import com.allenex.lib.db.converter.UserInfoConverter;
import com.allenex.lib.db.entity.community.DynamicDate;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DynamicListDao_Impl implements DynamicListDao {
  // Database every adapter is bound to; the write methods open and close their transactions on it,
  // and the finders run their cursors against it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DynamicDate> __insertionAdapterOfDynamicDate;

  // Converter instances are kept per DAO and reused for both binding and reading, so a column is
  // always written and parsed by the same object.
  private final UserInfoConverter __userInfoConverter = new UserInfoConverter();

  // This one converter serves both the dynamic and dynamicInfo columns, so both are written and
  // read in the same text form.
  private final DynamicBeanConverter __dynamicBeanConverter = new DynamicBeanConverter();

  private final HotTopicListConverter __hotTopicListConverter = new HotTopicListConverter();

  private final EntityDeletionOrUpdateAdapter<DynamicDate> __deletionAdapterOfDynamicDate;

  private final EntityDeletionOrUpdateAdapter<DynamicDate> __updateAdapterOfDynamicDate;

  public DynamicListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE makes insert act as an upsert: a row that conflicts on a unique constraint
    // is removed and replaced instead of the insert failing.
    this.__insertionAdapterOfDynamicDate = new EntityInsertionAdapter<DynamicDate>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `DynamicDate` (`type`,`dynamic_id`,`userInfo`,`dynamic`,`dynamicInfo`,`hotTopicListBeans`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DynamicDate value) {
        // Bind positions follow the column list in the query (1 type, 2 dynamic_id, 3 userInfo, 4
        // dynamic, 5 dynamicInfo, 6 hotTopicListBeans), so reordering either side silently stores
        // values in the wrong columns.
        stmt.bindLong(1, value.getType());
        // A null id is bound as SQL NULL rather than passed to bindString.
        if (value.getDynamicId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDynamicId());
        }
        final String _tmp;
        // When the converter returns null, the column is stored as NULL instead of as a string.
        _tmp = __userInfoConverter.someObjectListToString(value.getUserInfo());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __dynamicBeanConverter.someObjectListToString(value.getDynamic());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __dynamicBeanConverter.someObjectListToString(value.getDynamicInfo());
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __hotTopicListConverter.someObjectListToString(value.getHotTopicListBeans());
        if (_tmp_3 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_3);
        }
      }
    };
    // Only type and dynamic_id are bound, so the other fields of the passed object play no part in
    // which row is deleted.
    this.__deletionAdapterOfDynamicDate = new EntityDeletionOrUpdateAdapter<DynamicDate>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DynamicDate` WHERE `type` = ? AND `dynamic_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DynamicDate value) {
        stmt.bindLong(1, value.getType());
        if (value.getDynamicId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDynamicId());
        }
      }
    };
    // The SET part rewrites all six columns, and parameters 7 and 8 locate the row. Both sets of
    // key values come from the same object, so an update can only rewrite the row that already has
    // this object's type and id, never move it to a new key. On a constraint conflict, OR ABORT
    // stops the statement.
    this.__updateAdapterOfDynamicDate = new EntityDeletionOrUpdateAdapter<DynamicDate>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `DynamicDate` SET `type` = ?,`dynamic_id` = ?,`userInfo` = ?,`dynamic` = ?,`dynamicInfo` = ?,`hotTopicListBeans` = ? WHERE `type` = ? AND `dynamic_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DynamicDate value) {
        stmt.bindLong(1, value.getType());
        if (value.getDynamicId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDynamicId());
        }
        final String _tmp;
        _tmp = __userInfoConverter.someObjectListToString(value.getUserInfo());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __dynamicBeanConverter.someObjectListToString(value.getDynamic());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __dynamicBeanConverter.someObjectListToString(value.getDynamicInfo());
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __hotTopicListConverter.someObjectListToString(value.getHotTopicListBeans());
        if (_tmp_3 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_3);
        }
        // Parameters 7 and 8 repeat the key bound at 1 and 2, this time for the WHERE clause.
        stmt.bindLong(7, value.getType());
        if (value.getDynamicId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDynamicId());
        }
      }
    };
  }

  // All given entities are written in one transaction. If any insert throws,
  // setTransactionSuccessful is skipped and endTransaction rolls back every row from this call. An
  // empty array writes nothing.
  @Override
  public void insert(DynamicDate... dynamicDates) {
    // Fails fast if the current thread is inside a suspending transaction of this database, before
    // a blocking transaction is started.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDynamicDate.insert(dynamicDates);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(DynamicDate... dynamicDates) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The delete statement runs once per entity; an entity with no matching row changes nothing
      // and raises no error.
      __deletionAdapterOfDynamicDate.handleMultiple(dynamicDates);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(DynamicDate... dynamicDates) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDynamicDate.handleMultiple(dynamicDates);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the row whose dynamic_id and type both match, or null when none does. Note that the
  // SQL takes the id first and the type second, which is the reverse of the Java parameter order.
  @Override
  public DynamicDate findDynamic(String id, int type) {
    final String _sql = "SELECT * FROM DynamicDate WHERE dynamic_id=? AND type=?";
    // The query is taken from Room's statement pool with room for 2 arguments; it must be released
    // afterwards, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null id is bound as NULL, and since dynamic_id=NULL is never true in SQL, a null id always
    // yields a null result.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name before reading rows; a missing column throws
      // here rather than returning wrong data.
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDynamicId = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamic_id");
      final int _cursorIndexOfUserInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "userInfo");
      final int _cursorIndexOfDynamic = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamic");
      final int _cursorIndexOfDynamicInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamicInfo");
      final int _cursorIndexOfHotTopicListBeans = CursorUtil.getColumnIndexOrThrow(_cursor, "hotTopicListBeans");
      final DynamicDate _result;
      // Only the first row is read; if several rows matched, the rest are ignored.
      if(_cursor.moveToFirst()) {
        _result = new DynamicDate();
        _result.setType(_cursor.getInt(_cursorIndexOfType));
        _result.setDynamicId(_cursor.getString(_cursorIndexOfDynamicId));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfUserInfo);
        // A NULL column reaches the converter as null, and whatever the converter returns for it
        // is stored on the entity unchanged.
        _result.setUserInfo(__userInfoConverter.stringToSomeObjectList(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfDynamic);
        _result.setDynamic(__dynamicBeanConverter.stringToSomeObjectList(_tmp_1));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfDynamicInfo);
        _result.setDynamicInfo(__dynamicBeanConverter.stringToSomeObjectList(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfHotTopicListBeans);
        _result.setHotTopicListBeans(__hotTopicListConverter.stringToSomeObjectList(_tmp_3));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, and both happen even if
      // building the entity throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row with the given type, in cursor order; when none match, the result is an
  // empty list, not null.
  @Override
  public List<DynamicDate> find(int type) {
    final String _sql = "SELECT * FROM DynamicDate WHERE type=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDynamicId = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamic_id");
      final int _cursorIndexOfUserInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "userInfo");
      final int _cursorIndexOfDynamic = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamic");
      final int _cursorIndexOfDynamicInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamicInfo");
      final int _cursorIndexOfHotTopicListBeans = CursorUtil.getColumnIndexOrThrow(_cursor, "hotTopicListBeans");
      // The list is presized from the cursor's row count, so filling it does not resize the
      // backing array.
      final List<DynamicDate> _result = new ArrayList<DynamicDate>(_cursor.getCount());
      // Each iteration builds a new entity from the current row, using the same column mapping and
      // converters as findDynamic.
      while(_cursor.moveToNext()) {
        final DynamicDate _item;
        _item = new DynamicDate();
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setDynamicId(_cursor.getString(_cursorIndexOfDynamicId));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfUserInfo);
        _item.setUserInfo(__userInfoConverter.stringToSomeObjectList(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfDynamic);
        _item.setDynamic(__dynamicBeanConverter.stringToSomeObjectList(_tmp_1));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfDynamicInfo);
        _item.setDynamicInfo(__dynamicBeanConverter.stringToSomeObjectList(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfHotTopicListBeans);
        _item.setHotTopicListBeans(__hotTopicListConverter.stringToSomeObjectList(_tmp_3));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
