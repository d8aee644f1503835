/*
 * Implements CourseHomeToolsDao against a RoomDatabase for the CourseToolsRecord table. Three
 * statement adapters, built once in the constructor, bind a record's fields into SQL for insert,
 * delete and update. Three read methods bind their arguments into a pooled query and map each
 * cursor row back into a CourseToolsRecord. Each write runs its whole varargs batch inside one
 * transaction on the shared database, so a failing element rolls back the rest. Delete, update and
 * the single-row lookup match on user_id, exam_id, type and tools_id, where tools_id holds the
 * record's id property.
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

import com.allenex.lib.db.entity.CourseToolsRecord;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CourseHomeToolsDao_Impl extends CourseHomeToolsDao {
    // Database that every adapter and query in this class runs against; it also supplies the
    // transaction calls used by the three write methods.
    private final RoomDatabase __db;

    // The three adapters are built once in the constructor and reused by insert, delete and
    // update. Each holds one SQL statement and a bind method that fills that statement's
    // placeholders from a record.
    private final EntityInsertionAdapter<CourseToolsRecord> __insertionAdapterOfCourseToolsRecord;

    private final EntityDeletionOrUpdateAdapter<CourseToolsRecord> __deletionAdapterOfCourseToolsRecord;

    private final EntityDeletionOrUpdateAdapter<CourseToolsRecord> __updateAdapterOfCourseToolsRecord;

    // Stores the database and builds the three adapters against it.
    public CourseHomeToolsDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCourseToolsRecord = new EntityInsertionAdapter<CourseToolsRecord>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, if a new row clashes with an existing one on a unique or
                // primary key, SQLite deletes the old row and inserts the new one. Re-inserting a
                // record with the same key therefore overwrites it instead of failing.
                return "INSERT OR REPLACE INTO `CourseToolsRecord` (`user_id`,`type`,`tools_id`,`exam_id`,`imgUrl`,`jumpLink`,`name`,`absPosition`) VALUES (?,?,?,?,?,?,?,?)";
            }

            // Placeholders are 1-based and follow the column list in createQuery: user_id=1,
            // type=2, tools_id=3 (from getId()), exam_id=4, imgUrl=5, jumpLink=6, name=7,
            // absPosition=8. Reordering either the SQL or these binds without the other silently
            // puts values in the wrong columns.
            @Override
            public void bind(SupportSQLiteStatement stmt, CourseToolsRecord value) {
                // String properties are bound as NULL when absent because bindString does not
                // accept null. type, id and absPosition are ints widened to long, so they are
                // never bound as NULL.
                if (value.getUserId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUserId());
                }
                stmt.bindLong(2, value.getType());
                stmt.bindLong(3, value.getId());
                if (value.getExamId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getExamId());
                }
                if (value.getImgUrl() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getImgUrl());
                }
                if (value.getJumpLink() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getJumpLink());
                }
                if (value.getName() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getName());
                }
                // absPosition is read straight from the field, not through a getter like the other
                // columns.
                stmt.bindLong(8, value.absPosition);
            }
        };
        this.__deletionAdapterOfCourseToolsRecord = new EntityDeletionOrUpdateAdapter<CourseToolsRecord>(__db) {
            @Override
            public String createQuery() {
                // A record whose userId or examId is null binds NULL here. In SQL, a comparison
                // with = NULL is never true, so such a record deletes no row.
                return "DELETE FROM `CourseToolsRecord` WHERE `user_id` = ? AND `exam_id` = ? AND `type` = ? AND `tools_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CourseToolsRecord value) {
                if (value.getUserId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUserId());
                }
                if (value.getExamId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getExamId());
                }
                stmt.bindLong(3, value.getType());
                stmt.bindLong(4, value.getId());
            }
        };
        this.__updateAdapterOfCourseToolsRecord = new EntityDeletionOrUpdateAdapter<CourseToolsRecord>(__db) {
            @Override
            public String createQuery() {
                // Placeholders 1 to 8 set every column and 9 to 12 locate the row, and both halves
                // come from the same record. The key columns are therefore rewritten with their
                // current values, and an update cannot move a row to a new key. OR ABORT makes a
                // constraint clash fail the statement.
                return "UPDATE OR ABORT `CourseToolsRecord` SET `user_id` = ?,`type` = ?,`tools_id` = ?,`exam_id` = ?,`imgUrl` = ?,`jumpLink` = ?,`name` = ?,`absPosition` = ? WHERE `user_id` = ? AND `exam_id` = ? AND `type` = ? AND `tools_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CourseToolsRecord value) {
                if (value.getUserId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUserId());
                }
                stmt.bindLong(2, value.getType());
                stmt.bindLong(3, value.getId());
                if (value.getExamId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getExamId());
                }
                if (value.getImgUrl() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getImgUrl());
                }
                if (value.getJumpLink() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getJumpLink());
                }
                if (value.getName() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getName());
                }
                stmt.bindLong(8, value.absPosition);
                // The WHERE values repeat the record's key fields. As with delete, a null userId
                // or examId matches no row, so that record is not updated.
                if (value.getUserId() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getUserId());
                }
                if (value.getExamId() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getExamId());
                }
                stmt.bindLong(11, value.getType());
                stmt.bindLong(12, value.getId());
            }
        };
    }

    // Runs the adapter's insert for each element inside one transaction. setTransactionSuccessful
    // is reached only if every element binds and executes; otherwise endTransaction rolls back the
    // whole batch. An empty argument list commits an empty transaction.
    @Override
    public void insert(CourseToolsRecord... list) {
        // Room's check that this blocking call is not made from within a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfCourseToolsRecord.insert(list);
            __db.setTransactionSuccessful();
        } finally {
            // Placed in finally so the transaction always ends, committing only if
            // setTransactionSuccessful ran.
            __db.endTransaction();
        }
    }

    // Uses the same transaction pattern as insert. handleMultiple runs the delete for each record
    // in turn and returns a row count, which this method discards.
    @Override
    public void delete(CourseToolsRecord... list) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfCourseToolsRecord.handleMultiple(list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Uses the same pattern again, and the affected-row count from handleMultiple is dropped. A
    // record whose key matches no row is skipped without notice. A constraint failure under OR
    // ABORT rolls back every earlier update in the same call.
    @Override
    public void update(CourseToolsRecord... list) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfCourseToolsRecord.handleMultiple(list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Returns every row for the user, exam and tool type, in no set order, or an empty list when
    // nothing matches. For example, userId "u1", examId "e1" and type 2 bind as ?1="u1", ?2="e1",
    // ?3=2.
    @Override
    public List<CourseToolsRecord> queryToolsTypeList(String userId, String examId, int type) {
        final String _sql = "SELECT * FROM CourseToolsRecord WHERE user_id=? AND exam_id=? AND type=?";
        // Takes a pooled statement sized for three arguments. It goes back to the pool through
        // release() in the finally block, after the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        // A null userId binds NULL, and user_id=NULL matches no row, so a null argument yields an
        // empty list. The same holds for examId here and in the other two read methods.
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        _argIndex = 2;
        if (examId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, examId);
        }
        _argIndex = 3;
        _statement.bindLong(_argIndex, type);
        __db.assertNotSuspendingTransaction();
        // Runs the query without copying the cursor and without a cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow
            // fails if the result lacks any of these eight columns.
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "tools_id");
            final int _cursorIndexOfExamId = CursorUtil.getColumnIndexOrThrow(_cursor, "exam_id");
            final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgUrl");
            final int _cursorIndexOfJumpLink = CursorUtil.getColumnIndexOrThrow(_cursor, "jumpLink");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfAbsPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "absPosition");
            // getCount() presizes the list to the number of rows in the result.
            final List<CourseToolsRecord> _result = new ArrayList<CourseToolsRecord>(_cursor.getCount());
            // Each row becomes a fresh record. Text columns may come back null, while getInt turns
            // a NULL integer column into 0.
            while (_cursor.moveToNext()) {
                final CourseToolsRecord _item;
                _item = new CourseToolsRecord();
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _item.setUserId(_tmpUserId);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _item.setType(_tmpType);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpExamId;
                _tmpExamId = _cursor.getString(_cursorIndexOfExamId);
                _item.setExamId(_tmpExamId);
                final String _tmpImgUrl;
                _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
                _item.setImgUrl(_tmpImgUrl);
                final String _tmpJumpLink;
                _tmpJumpLink = _cursor.getString(_cursorIndexOfJumpLink);
                _item.setJumpLink(_tmpJumpLink);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                _item.absPosition = _cursor.getInt(_cursorIndexOfAbsPosition);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the statement is released back to the pool, both on
            // normal return and on an exception.
            _cursor.close();
            _statement.release();
        }
    }

    // Uses the same row mapping as queryToolsTypeList without the type filter, so it returns the
    // tools of every type for that user and exam. The statement is acquired with two arguments to
    // match the two placeholders.
    @Override
    public List<CourseToolsRecord> queryAllToolsList(String userId, String examId) {
        final String _sql = "SELECT * FROM CourseToolsRecord WHERE user_id=? AND exam_id=? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        _argIndex = 2;
        if (examId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, examId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "tools_id");
            final int _cursorIndexOfExamId = CursorUtil.getColumnIndexOrThrow(_cursor, "exam_id");
            final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgUrl");
            final int _cursorIndexOfJumpLink = CursorUtil.getColumnIndexOrThrow(_cursor, "jumpLink");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfAbsPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "absPosition");
            final List<CourseToolsRecord> _result = new ArrayList<CourseToolsRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CourseToolsRecord _item;
                _item = new CourseToolsRecord();
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _item.setUserId(_tmpUserId);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _item.setType(_tmpType);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpExamId;
                _tmpExamId = _cursor.getString(_cursorIndexOfExamId);
                _item.setExamId(_tmpExamId);
                final String _tmpImgUrl;
                _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
                _item.setImgUrl(_tmpImgUrl);
                final String _tmpJumpLink;
                _tmpJumpLink = _cursor.getString(_cursorIndexOfJumpLink);
                _item.setJumpLink(_tmpJumpLink);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                _item.absPosition = _cursor.getInt(_cursorIndexOfAbsPosition);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Looks up one tool by all four matching columns and returns it, or null when no row matches.
    // If several rows matched, only the first would be read.
    @Override
    public CourseToolsRecord queryToolsBean(String userId, String examId, int toolsId, int type) {
        final String _sql = "SELECT * FROM CourseToolsRecord WHERE user_id=? AND exam_id=? AND tools_id=? AND type=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        _argIndex = 2;
        if (examId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, examId);
        }
        _argIndex = 3;
        _statement.bindLong(_argIndex, toolsId);
        _argIndex = 4;
        _statement.bindLong(_argIndex, type);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "tools_id");
            final int _cursorIndexOfExamId = CursorUtil.getColumnIndexOrThrow(_cursor, "exam_id");
            final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgUrl");
            final int _cursorIndexOfJumpLink = CursorUtil.getColumnIndexOrThrow(_cursor, "jumpLink");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfAbsPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "absPosition");
            final CourseToolsRecord _result;
            // moveToFirst is false on an empty result, which leads to the null return.
            if (_cursor.moveToFirst()) {
                _result = new CourseToolsRecord();
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _result.setUserId(_tmpUserId);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _result.setType(_tmpType);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpExamId;
                _tmpExamId = _cursor.getString(_cursorIndexOfExamId);
                _result.setExamId(_tmpExamId);
                final String _tmpImgUrl;
                _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
                _result.setImgUrl(_tmpImgUrl);
                final String _tmpJumpLink;
                _tmpJumpLink = _cursor.getString(_cursorIndexOfJumpLink);
                _result.setJumpLink(_tmpJumpLink);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _result.setName(_tmpName);
                _result.absPosition = _cursor.getInt(_cursorIndexOfAbsPosition);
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
