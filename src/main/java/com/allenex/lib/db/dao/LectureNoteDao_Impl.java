/*
 * Reads and writes LectureNote rows, and looks up one Download row, through a shared Room
 * database. The constructor builds three adapters once: each holds the SQL for insert, delete or
 * update, and copies a LectureNote's fields onto numbered statement positions. insert, delete and
 * update each run their adapter inside one transaction, so a batch is stored whole or not at all.
 * The query methods bind their string arguments, run a SELECT, map columns by name onto a new
 * entity, then close the cursor and release the pooled statement. Single-row lookups return the
 * first matching row, or null when nothing matches.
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

import com.allenex.lib.db.entity.LectureNote;
import com.allenex.lib.db.entity.download.Download;

import java.util.ArrayList;
import java.util.List;

public final class LectureNoteDao_Impl extends LectureNoteDao {
    /**
     * The one database handle behind every adapter and query here; each adapter is built with it
     * in the constructor.
     */
    private final RoomDatabase __db;

    /**
     * Writes whole LectureNote rows; its INSERT OR REPLACE means a row that conflicts with an
     * existing one overwrites it instead of failing the batch.
     */
    private final EntityInsertionAdapter<LectureNote> __insertionAdapterOfLectureNote;

    private final EntityDeletionOrUpdateAdapter<LectureNote> __deletionAdapterOfLectureNote;

    private final EntityDeletionOrUpdateAdapter<LectureNote> __updateAdapterOfLectureNote;

    public LectureNoteDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLectureNote = new EntityInsertionAdapter<LectureNote>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so the database picks the key for a new
                // row; a non-zero id such as 7 is stored as given. The 14 column names here fix
                // the order that bind must follow.
                return "INSERT OR REPLACE INTO `LectureNote` (`id`,`taskId`,`userId`,`courseId`,`courseHandoutId`,`courseHandoutName`,`isFullChapter`,`resourceFile`,`downloadPath`,`resourceFileSize`,`sequence`,`downloadStatus`,`other`,`otherOne`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LectureNote value) {
                // Positions 1 to 14 follow the column list in createQuery; adding or moving a
                // column means changing both together, or values land in the wrong columns.
                stmt.bindLong(1, value.getId());
                // Each nullable string gets an explicit bindNull, because
                // SupportSQLiteStatement.bindString does not accept a null value.
                if (value.getTaskId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTaskId());
                }
                if (value.getUserId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getUserId());
                }
                if (value.getCourseId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCourseId());
                }
                if (value.getCourseHandoutId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getCourseHandoutId());
                }
                if (value.getCourseHandoutName() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getCourseHandoutName());
                }
                // isFullChapter is bound as a number with no null branch, unlike the string fields
                // around it.
                stmt.bindLong(7, value.getIsFullChapter());
                if (value.getResourceFile() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getResourceFile());
                }
                if (value.getDownloadPath() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getDownloadPath());
                }
                // resourceFileSize is kept as text, not as a number, so it is bound with
                // bindString and read back with getString.
                if (value.getResourceFileSize() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getResourceFileSize());
                }
                // sequence and downloadStatus are bound as integers with no null branch, the same
                // as isFullChapter.
                stmt.bindLong(11, value.getSequence());
                stmt.bindLong(12, value.getDownloadStatus());
                if (value.getOther() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getOther());
                }
                if (value.getOtherOne() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getOtherOne());
                }
            }
        };
        // Deletes by id alone; every other field of the passed entity is ignored, so an entity
        // only needs the right id to remove its row.
        this.__deletionAdapterOfLectureNote = new EntityDeletionOrUpdateAdapter<LectureNote>(__db) {
            @Override
            public String createQuery() {
                // One parameter: the key of the row to remove.
                return "DELETE FROM `LectureNote` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LectureNote value) {
                stmt.bindLong(1, value.getId());
            }
        };
        // Rewrites every column of an existing row; OR ABORT makes a constraint conflict fail the
        // statement instead of replacing another row.
        this.__updateAdapterOfLectureNote = new EntityDeletionOrUpdateAdapter<LectureNote>(__db) {
            @Override
            public String createQuery() {
                // 15 parameters: the 14 SET values in the same order as the insert, then the id
                // again for the WHERE clause.
                return "UPDATE OR ABORT `LectureNote` SET `id` = ?,`taskId` = ?,`userId` = ?,`courseId` = ?,`courseHandoutId` = ?,`courseHandoutName` = ?,`isFullChapter` = ?,`resourceFile` = ?,`downloadPath` = ?,`resourceFileSize` = ?,`sequence` = ?,`downloadStatus` = ?,`other` = ?,`otherOne` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LectureNote value) {
                // Unlike the insert, the id is bound as it is, with no nullif, so SET id = ?
                // writes the row's own id back unchanged.
                stmt.bindLong(1, value.getId());
                if (value.getTaskId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTaskId());
                }
                if (value.getUserId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getUserId());
                }
                if (value.getCourseId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCourseId());
                }
                if (value.getCourseHandoutId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getCourseHandoutId());
                }
                if (value.getCourseHandoutName() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getCourseHandoutName());
                }
                stmt.bindLong(7, value.getIsFullChapter());
                if (value.getResourceFile() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getResourceFile());
                }
                if (value.getDownloadPath() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getDownloadPath());
                }
                if (value.getResourceFileSize() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getResourceFileSize());
                }
                stmt.bindLong(11, value.getSequence());
                stmt.bindLong(12, value.getDownloadStatus());
                if (value.getOther() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getOther());
                }
                if (value.getOtherOne() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getOtherOne());
                }
                // Position 15 picks the row to change by the entity's id; an entity whose id
                // matches no row changes nothing and raises no error.
                stmt.bindLong(15, value.getId());
            }
        };
    }

    @Override
    public void insert(LectureNote... lectureNote) {
        // Room throws here if the call comes from inside a suspending (coroutine) transaction,
        // where this blocking call must not run.
        __db.assertNotSuspendingTransaction();
        // Every entity in the varargs goes through one transaction, so one failing row rolls back
        // the rows before it.
        __db.beginTransaction();
        try {
            __insertionAdapterOfLectureNote.insert(lectureNote);
            // Only reached when the adapter call did not throw; endTransaction in finally commits
            // if this flag was set, and rolls back otherwise.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(LectureNote... lectureNote) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple runs the DELETE once per entity; ids with no row simply delete
            // nothing.
            __deletionAdapterOfLectureNote.handleMultiple(lectureNote);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(LectureNote... lectureNote) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Runs the UPDATE once per entity inside the same transaction, so a conflict that
            // aborts one entity rolls back the whole batch.
            __updateAdapterOfLectureNote.handleMultiple(lectureNote);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns every LectureNote row for one user and course, in no fixed order since the SQL has
     * no ORDER BY; an empty list, never null, when nothing matches.
     */
    @Override
    public List<LectureNote> queryLogs(String userId, String courseId) {
        // Arguments are bound by position, userId at 1 and courseId at 2; a null argument binds
        // NULL, and since "= NULL" matches no row in SQL, a null userId or courseId yields an
        // empty list.
        final String _sql = "SELECT * FROM LectureNote WHERE userId =? AND courseId=?";
        // Borrows a pooled statement sized for 2 arguments; the finally block must release it, or
        // the pool keeps it.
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
        // false means the cursor is used as is, not copied first; null means the query cannot be
        // cancelled.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up once by name before the loop; getColumnIndexOrThrow
            // throws if the table lacks a column, so renaming an entity column without updating
            // these names breaks every read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
            final int _cursorIndexOfCourseHandoutId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseHandoutId");
            final int _cursorIndexOfCourseHandoutName = CursorUtil.getColumnIndexOrThrow(_cursor, "courseHandoutName");
            final int _cursorIndexOfIsFullChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "isFullChapter");
            final int _cursorIndexOfResourceFile = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceFile");
            final int _cursorIndexOfDownloadPath = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPath");
            final int _cursorIndexOfResourceFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceFileSize");
            final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
            final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadStatus");
            final int _cursorIndexOfOther = CursorUtil.getColumnIndexOrThrow(_cursor, "other");
            final int _cursorIndexOfOtherOne = CursorUtil.getColumnIndexOrThrow(_cursor, "otherOne");
            // Sizes the list to the row count up front so it does not grow during the loop.
            final List<LectureNote> _result = new ArrayList<LectureNote>(_cursor.getCount());
            // Each row becomes a fresh LectureNote filled through its setters, one column at a
            // time.
            while(_cursor.moveToNext()) {
                final LectureNote _item;
                _item = new LectureNote();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpTaskId;
                // getString returns null for a NULL column, so fields stored through the bindNull
                // branches read back as null.
                _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
                _item.setTaskId(_tmpTaskId);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _item.setUserId(_tmpUserId);
                final String _tmpCourseId;
                _tmpCourseId = _cursor.getString(_cursorIndexOfCourseId);
                _item.setCourseId(_tmpCourseId);
                final String _tmpCourseHandoutId;
                _tmpCourseHandoutId = _cursor.getString(_cursorIndexOfCourseHandoutId);
                _item.setCourseHandoutId(_tmpCourseHandoutId);
                final String _tmpCourseHandoutName;
                _tmpCourseHandoutName = _cursor.getString(_cursorIndexOfCourseHandoutName);
                _item.setCourseHandoutName(_tmpCourseHandoutName);
                final int _tmpIsFullChapter;
                _tmpIsFullChapter = _cursor.getInt(_cursorIndexOfIsFullChapter);
                _item.setIsFullChapter(_tmpIsFullChapter);
                final String _tmpResourceFile;
                _tmpResourceFile = _cursor.getString(_cursorIndexOfResourceFile);
                _item.setResourceFile(_tmpResourceFile);
                final String _tmpDownloadPath;
                _tmpDownloadPath = _cursor.getString(_cursorIndexOfDownloadPath);
                _item.setDownloadPath(_tmpDownloadPath);
                final String _tmpResourceFileSize;
                _tmpResourceFileSize = _cursor.getString(_cursorIndexOfResourceFileSize);
                _item.setResourceFileSize(_tmpResourceFileSize);
                final int _tmpSequence;
                _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
                _item.setSequence(_tmpSequence);
                final int _tmpDownloadStatus;
                _tmpDownloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
                _item.setDownloadStatus(_tmpDownloadStatus);
                final String _tmpOther;
                _tmpOther = _cursor.getString(_cursorIndexOfOther);
                _item.setOther(_tmpOther);
                final String _tmpOtherOne;
                _tmpOtherOne = _cursor.getString(_cursorIndexOfOtherOne);
                _item.setOtherOne(_tmpOtherOne);
                _result.add(_item);
            }
            // The list is returned before finally runs; the cursor is closed afterwards, but the
            // entities are already plain objects.
            return _result;
        } finally {
            // Closing the cursor and releasing the statement sit in finally so a failure while
            // mapping rows still frees both.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Finds the note for one user, course and handout; with several matching rows only the first
     * the database returns is used, and null comes back when none match.
     */
    @Override
    public LectureNote queryLog(String userId, String courseId, String courseHandoutId) {
        final String _sql = "SELECT * FROM LectureNote WHERE userId =? AND courseId=? AND courseHandoutId=?";
        // Three arguments this time: userId, courseId and courseHandoutId, bound at positions 1, 2
        // and 3.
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
        // As with the other arguments, a null courseHandoutId binds NULL and so matches no row,
        // giving a null result.
        if (courseHandoutId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, courseHandoutId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
            final int _cursorIndexOfCourseHandoutId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseHandoutId");
            final int _cursorIndexOfCourseHandoutName = CursorUtil.getColumnIndexOrThrow(_cursor, "courseHandoutName");
            final int _cursorIndexOfIsFullChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "isFullChapter");
            final int _cursorIndexOfResourceFile = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceFile");
            final int _cursorIndexOfDownloadPath = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPath");
            final int _cursorIndexOfResourceFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceFileSize");
            final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
            final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadStatus");
            final int _cursorIndexOfOther = CursorUtil.getColumnIndexOrThrow(_cursor, "other");
            final int _cursorIndexOfOtherOne = CursorUtil.getColumnIndexOrThrow(_cursor, "otherOne");
            final LectureNote _result;
            // moveToFirst is false on an empty result, which leads to the null return below; rows
            // after the first are never read.
            if (_cursor.moveToFirst()) {
                _result = new LectureNote();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpTaskId;
                _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
                _result.setTaskId(_tmpTaskId);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _result.setUserId(_tmpUserId);
                final String _tmpCourseId;
                _tmpCourseId = _cursor.getString(_cursorIndexOfCourseId);
                _result.setCourseId(_tmpCourseId);
                final String _tmpCourseHandoutId;
                _tmpCourseHandoutId = _cursor.getString(_cursorIndexOfCourseHandoutId);
                _result.setCourseHandoutId(_tmpCourseHandoutId);
                final String _tmpCourseHandoutName;
                _tmpCourseHandoutName = _cursor.getString(_cursorIndexOfCourseHandoutName);
                _result.setCourseHandoutName(_tmpCourseHandoutName);
                final int _tmpIsFullChapter;
                _tmpIsFullChapter = _cursor.getInt(_cursorIndexOfIsFullChapter);
                _result.setIsFullChapter(_tmpIsFullChapter);
                final String _tmpResourceFile;
                _tmpResourceFile = _cursor.getString(_cursorIndexOfResourceFile);
                _result.setResourceFile(_tmpResourceFile);
                final String _tmpDownloadPath;
                _tmpDownloadPath = _cursor.getString(_cursorIndexOfDownloadPath);
                _result.setDownloadPath(_tmpDownloadPath);
                final String _tmpResourceFileSize;
                _tmpResourceFileSize = _cursor.getString(_cursorIndexOfResourceFileSize);
                _result.setResourceFileSize(_tmpResourceFileSize);
                final int _tmpSequence;
                _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
                _result.setSequence(_tmpSequence);
                final int _tmpDownloadStatus;
                _tmpDownloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
                _result.setDownloadStatus(_tmpDownloadStatus);
                final String _tmpOther;
                _tmpOther = _cursor.getString(_cursorIndexOfOther);
                _result.setOther(_tmpOther);
                final String _tmpOtherOne;
                _tmpOtherOne = _cursor.getString(_cursorIndexOfOtherOne);
                _result.setOtherOne(_tmpOtherOne);
            } else {
                // The result is assigned on both branches, so the final local is always set before
                // the return.
                _result = null;
            }
            return _result;
        } finally {
            // Same cleanup as queryLogs: the cursor and the pooled statement are freed whether
            // mapping succeeds or throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same lookup shape as queryLog, but the third key is taskId instead of courseHandoutId;
     * returns the first match or null.
     */
    @Override
    public LectureNote queryWithTaskId(String userId, String courseId, String taskId) {
        final String _sql = "SELECT * FROM LectureNote WHERE userId =? AND courseId=? AND taskId=?";
        // Pooled statement for three arguments: userId, courseId and taskId.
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
        if (taskId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, taskId);
        }
        // The same guard as the write methods: the blocking read must not run inside a suspending
        // transaction.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
            final int _cursorIndexOfCourseHandoutId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseHandoutId");
            final int _cursorIndexOfCourseHandoutName = CursorUtil.getColumnIndexOrThrow(_cursor, "courseHandoutName");
            final int _cursorIndexOfIsFullChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "isFullChapter");
            final int _cursorIndexOfResourceFile = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceFile");
            final int _cursorIndexOfDownloadPath = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPath");
            final int _cursorIndexOfResourceFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceFileSize");
            final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
            final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadStatus");
            final int _cursorIndexOfOther = CursorUtil.getColumnIndexOrThrow(_cursor, "other");
            final int _cursorIndexOfOtherOne = CursorUtil.getColumnIndexOrThrow(_cursor, "otherOne");
            final LectureNote _result;
            // Only the first matching row is mapped; with no match the method returns null.
            if (_cursor.moveToFirst()) {
                _result = new LectureNote();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpTaskId;
                _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
                _result.setTaskId(_tmpTaskId);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _result.setUserId(_tmpUserId);
                final String _tmpCourseId;
                _tmpCourseId = _cursor.getString(_cursorIndexOfCourseId);
                _result.setCourseId(_tmpCourseId);
                final String _tmpCourseHandoutId;
                _tmpCourseHandoutId = _cursor.getString(_cursorIndexOfCourseHandoutId);
                _result.setCourseHandoutId(_tmpCourseHandoutId);
                final String _tmpCourseHandoutName;
                _tmpCourseHandoutName = _cursor.getString(_cursorIndexOfCourseHandoutName);
                _result.setCourseHandoutName(_tmpCourseHandoutName);
                final int _tmpIsFullChapter;
                _tmpIsFullChapter = _cursor.getInt(_cursorIndexOfIsFullChapter);
                _result.setIsFullChapter(_tmpIsFullChapter);
                final String _tmpResourceFile;
                _tmpResourceFile = _cursor.getString(_cursorIndexOfResourceFile);
                _result.setResourceFile(_tmpResourceFile);
                final String _tmpDownloadPath;
                _tmpDownloadPath = _cursor.getString(_cursorIndexOfDownloadPath);
                _result.setDownloadPath(_tmpDownloadPath);
                final String _tmpResourceFileSize;
                _tmpResourceFileSize = _cursor.getString(_cursorIndexOfResourceFileSize);
                _result.setResourceFileSize(_tmpResourceFileSize);
                final int _tmpSequence;
                _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
                _result.setSequence(_tmpSequence);
                final int _tmpDownloadStatus;
                _tmpDownloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
                _result.setDownloadStatus(_tmpDownloadStatus);
                final String _tmpOther;
                _tmpOther = _cursor.getString(_cursorIndexOfOther);
                _result.setOther(_tmpOther);
                final String _tmpOtherOne;
                _tmpOtherOne = _cursor.getString(_cursorIndexOfOtherOne);
                _result.setOtherOne(_tmpOtherOne);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Frees the cursor and the pooled statement on every path, including exceptions from
            // the column lookups.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Reads from the Download table, not LectureNote, through the same database; returns the first
     * row for the user and exact url, or null.
     */
    @Override
    public Download queryDownloadLog(String userId, String url) {
        // Both conditions are exact equality, so the url must match the stored text character for
        // character.
        final String _sql = "SELECT * FROM Download WHERE Download.user_id = ? AND Download.url = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        _argIndex = 2;
        if (url == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, url);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The Download table names its columns _id and user_id, which differ from the Java
            // fields id and userId they fill.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfSoFar = CursorUtil.getColumnIndexOrThrow(_cursor, "soFar");
            final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
            final int _cursorIndexOfErrMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "errMsg");
            final int _cursorIndexOfETag = CursorUtil.getColumnIndexOrThrow(_cursor, "eTag");
            final int _cursorIndexOfConnectionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionCount");
            final int _cursorIndexOfPathAsDirectory = CursorUtil.getColumnIndexOrThrow(_cursor, "pathAsDirectory");
            final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
            final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group");
            final Download _result;
            if (_cursor.moveToFirst()) {
                _result = new Download();
                // Download is filled through public fields, not setters as with LectureNote.
                _result.id = _cursor.getInt(_cursorIndexOfId);
                _result.userId = _cursor.getString(_cursorIndexOfUserId);
                _result.url = _cursor.getString(_cursorIndexOfUrl);
                _result.path = _cursor.getString(_cursorIndexOfPath);
                // status is nullable: a NULL column stays null, otherwise the stored number is
                // read as a short and cut to a byte, so values outside -128 to 127 wrap; for
                // example 300 becomes 44.
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _result.status = null;
                } else {
                    _result.status = (byte) _cursor.getShort(_cursorIndexOfStatus);
                }
                // soFar and total keep NULL as null instead of reading it as a number.
                if (_cursor.isNull(_cursorIndexOfSoFar)) {
                    _result.soFar = null;
                } else {
                    _result.soFar = _cursor.getLong(_cursorIndexOfSoFar);
                }
                if (_cursor.isNull(_cursorIndexOfTotal)) {
                    _result.total = null;
                } else {
                    _result.total = _cursor.getLong(_cursorIndexOfTotal);
                }
                // errMsg, eTag, filename and group are read with getString and so come back as
                // null when the column is NULL.
                _result.errMsg = _cursor.getString(_cursorIndexOfErrMsg);
                _result.eTag = _cursor.getString(_cursorIndexOfETag);
                // connectionCount is read with no null check.
                _result.connectionCount = _cursor.getInt(_cursorIndexOfConnectionCount);
                // pathAsDirectory is kept as an integer; any non-zero value, such as 1 or 2, reads
                // as true, and 0 reads as false.
                _result.pathAsDirectory = _cursor.getInt(_cursorIndexOfPathAsDirectory) != 0;
                _result.filename = _cursor.getString(_cursorIndexOfFilename);
                _result.group = _cursor.getString(_cursorIndexOfGroup);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Same cleanup pattern: close the cursor, then return the statement to its pool, on
            // every path.
            _cursor.close();
            _statement.release();
        }
    }
}
