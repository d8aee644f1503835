/*
 * Stores, changes and reads LiveStudyLog rows through Room on the RoomDatabase passed to the
 * constructor. The constructor builds three statement adapters, one per kind of write, and each
 * pairs an SQL string with a bind method that copies entity getters into numbered placeholders.
 * insert, delete and update each wrap one adapter call in a transaction. The two queries bind
 * their arguments to a pooled RoomSQLiteQuery, read the cursor into new LiveStudyLog objects
 * through setters, then close the cursor and release the statement in finally. Every method
 * asserts it is not inside a suspending transaction before it touches the database.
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

import com.allenex.lib.db.entity.LiveStudyLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the abstract LiveStudyLogDao; the four fields are set once in the constructor and
 * shared by every later call.
 */
@SuppressWarnings("unchecked")
public final class LiveStudyLogDao_Impl extends LiveStudyLogDao {
	/**
	 * Every adapter and query runs against this database, and its transaction calls bracket each
	 * write method below.
	 */
	private final RoomDatabase __db;

	/**
	 * Writes whole rows with INSERT OR REPLACE, so a row that clashes on a key is replaced instead
	 * of failing the insert.
	 */
	private final EntityInsertionAdapter<LiveStudyLog> __insertionAdapterOfLiveStudyLog;

	/**
	 * Deletes by id alone; no other field of the entity passed in affects which row goes.
	 */
	private final EntityDeletionOrUpdateAdapter<LiveStudyLog> __deletionAdapterOfLiveStudyLog;

	/**
	 * Rewrites all fifteen columns of the row whose id matches the entity's id.
	 */
	private final EntityDeletionOrUpdateAdapter<LiveStudyLog> __updateAdapterOfLiveStudyLog;

	public LiveStudyLogDao_Impl(RoomDatabase __db) {
		this.__db = __db;
		__insertionAdapterOfLiveStudyLog = new EntityInsertionAdapter<LiveStudyLog>(__db) {
			@Override
			public String createQuery() {
				// nullif(?, 0) turns a bound id of 0 into NULL, so an entity whose id is still 0
				// does not write the key 0 and the table supplies the id; an id such as 7 is
				// written as 7 and replaces a row that already has id 7.
				return "INSERT OR REPLACE INTO `LiveStudyLog` (`id`,`UserId`,`ChannelId`,`PlayDuration`,`LiveStatus`,`UserStatus`,`PlayDate`,`Action`,`CourseId`,`LectureId`,`createTime`,`other`,`otherOne`,`otherTwo`,`otherThree`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, LiveStudyLog value) {
				// Placeholder numbers follow the column order in the SQL above, 1 for id through
				// 15 for otherThree, so a column added there needs its bind at the same position
				// here. Long fields bind directly, and each String getter is checked so that a
				// null is written as SQL NULL through bindNull.
				stmt.bindLong(1, value.getId());
				if (value.getUserId() == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindString(2, value.getUserId());
				}
				stmt.bindLong(3, value.getChannelId());
				stmt.bindLong(4, value.getPlayDuration());
				if (value.getLiveStatus() == null) {
					stmt.bindNull(5);
				} else {
					stmt.bindString(5, value.getLiveStatus());
				}
				if (value.getUserStatus() == null) {
					stmt.bindNull(6);
				} else {
					stmt.bindString(6, value.getUserStatus());
				}
				stmt.bindLong(7, value.getPlayDate());
				if (value.getAction() == null) {
					stmt.bindNull(8);
				} else {
					stmt.bindString(8, value.getAction());
				}
				if (value.getCourseId() == null) {
					stmt.bindNull(9);
				} else {
					stmt.bindString(9, value.getCourseId());
				}
				if (value.getLectureId() == null) {
					stmt.bindNull(10);
				} else {
					stmt.bindString(10, value.getLectureId());
				}
				if (value.getCreateTime() == null) {
					stmt.bindNull(11);
				} else {
					stmt.bindString(11, value.getCreateTime());
				}
				if (value.getOther() == null) {
					stmt.bindNull(12);
				} else {
					stmt.bindString(12, value.getOther());
				}
				if (value.getOtherOne() == null) {
					stmt.bindNull(13);
				} else {
					stmt.bindString(13, value.getOtherOne());
				}
				if (value.getOtherTwo() == null) {
					stmt.bindNull(14);
				} else {
					stmt.bindString(14, value.getOtherTwo());
				}
				if (value.getOtherThree() == null) {
					stmt.bindNull(15);
				} else {
					stmt.bindString(15, value.getOtherThree());
				}
			}
		};
		__deletionAdapterOfLiveStudyLog = new EntityDeletionOrUpdateAdapter<LiveStudyLog>(__db) {
			@Override
			public String createQuery() {
				return "DELETE FROM `LiveStudyLog` WHERE `id` = ?";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, LiveStudyLog value) {
				// Binds only the id, matching the single placeholder in the WHERE clause.
				stmt.bindLong(1, value.getId());
			}
		};
		__updateAdapterOfLiveStudyLog = new EntityDeletionOrUpdateAdapter<LiveStudyLog>(__db) {
			@Override
			public String createQuery() {
				// OR ABORT makes a constraint clash throw, and update then rolls back its whole
				// batch; an entity whose id matches no row changes nothing and raises no error.
				return "UPDATE OR ABORT `LiveStudyLog` SET `id` = ?,`UserId` = ?,`ChannelId` = ?,`PlayDuration` = ?,`LiveStatus` = ?,`UserStatus` = ?,`PlayDate` = ?,`Action` = ?,`CourseId` = ?,`LectureId` = ?,`createTime` = ?,`other` = ?,`otherOne` = ?,`otherTwo` = ?,`otherThree` = ? WHERE `id` = ?";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, LiveStudyLog value) {
				// Placeholders 1 to 15 mirror the insert bind, and 16 feeds the WHERE clause.
				stmt.bindLong(1, value.getId());
				if (value.getUserId() == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindString(2, value.getUserId());
				}
				stmt.bindLong(3, value.getChannelId());
				stmt.bindLong(4, value.getPlayDuration());
				if (value.getLiveStatus() == null) {
					stmt.bindNull(5);
				} else {
					stmt.bindString(5, value.getLiveStatus());
				}
				if (value.getUserStatus() == null) {
					stmt.bindNull(6);
				} else {
					stmt.bindString(6, value.getUserStatus());
				}
				stmt.bindLong(7, value.getPlayDate());
				if (value.getAction() == null) {
					stmt.bindNull(8);
				} else {
					stmt.bindString(8, value.getAction());
				}
				if (value.getCourseId() == null) {
					stmt.bindNull(9);
				} else {
					stmt.bindString(9, value.getCourseId());
				}
				if (value.getLectureId() == null) {
					stmt.bindNull(10);
				} else {
					stmt.bindString(10, value.getLectureId());
				}
				if (value.getCreateTime() == null) {
					stmt.bindNull(11);
				} else {
					stmt.bindString(11, value.getCreateTime());
				}
				if (value.getOther() == null) {
					stmt.bindNull(12);
				} else {
					stmt.bindString(12, value.getOther());
				}
				if (value.getOtherOne() == null) {
					stmt.bindNull(13);
				} else {
					stmt.bindString(13, value.getOtherOne());
				}
				if (value.getOtherTwo() == null) {
					stmt.bindNull(14);
				} else {
					stmt.bindString(14, value.getOtherTwo());
				}
				if (value.getOtherThree() == null) {
					stmt.bindNull(15);
				} else {
					stmt.bindString(15, value.getOtherThree());
				}
				// The WHERE reads the same getId() as the SET, so this statement never moves a row
				// to a different id.
				stmt.bindLong(16, value.getId());
			}
		};
	}

	/**
	 * Writes all given logs in one transaction: if any row throws, setTransactionSuccessful is
	 * skipped and endTransaction in finally rolls back the rows already written, so the batch
	 * lands whole or not at all. An empty array writes nothing.
	 */
	@Override
	public void insert(LiveStudyLog... logs) {
		__db.assertNotSuspendingTransaction();
		__db.beginTransaction();
		try {
			__insertionAdapterOfLiveStudyLog.insert(logs);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	/**
	 * Deletes each log by id within one transaction; an id with no row is passed over, and a
	 * failure rolls back the deletes already done.
	 */
	@Override
	public void delete(LiveStudyLog... logs) {
		__db.assertNotSuspendingTransaction();
		__db.beginTransaction();
		try {
			__deletionAdapterOfLiveStudyLog.handleMultiple(logs);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	/**
	 * Updates each log by id in one transaction, all or nothing.
	 */
	@Override
	public void update(LiveStudyLog... logs) {
		__db.assertNotSuspendingTransaction();
		__db.beginTransaction();
		try {
			__updateAdapterOfLiveStudyLog.handleMultiple(logs);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	/**
	 * Returns every log whose UserId equals userId, as a list that is empty, never null, when
	 * nothing matches. A null userId binds SQL NULL, and since NULL = NULL is not true in SQL,
	 * that call returns an empty list. The SQL writes userId in lower case against the UserId
	 * column; SQLite matches column names regardless of case.
	 */
	@Override
	public List<LiveStudyLog> queryLogs(String userId) {
		final String _sql = "SELECT * FROM LiveStudyLog WHERE userId =?";
		// Takes a statement from Room's pool sized for one argument; the finally block hands it
		// back with release after the cursor closes.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		if (userId == null) {
			_statement.bindNull(1);
		} else {
			_statement.bindString(1, userId);
		}
		__db.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
		try {
			// Positions are looked up once by name before the loop, so SELECT * works in any
			// column order, and a missing column throws here instead of misreading data.
			final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
			final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "UserId");
			final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "ChannelId");
			final int _cursorIndexOfPlayDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "PlayDuration");
			final int _cursorIndexOfLiveStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "LiveStatus");
			final int _cursorIndexOfUserStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "UserStatus");
			final int _cursorIndexOfPlayDate = CursorUtil.getColumnIndexOrThrow(_cursor, "PlayDate");
			final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "Action");
			final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "CourseId");
			final int _cursorIndexOfLectureId = CursorUtil.getColumnIndexOrThrow(_cursor, "LectureId");
			final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
			final int _cursorIndexOfOther = CursorUtil.getColumnIndexOrThrow(_cursor, "other");
			final int _cursorIndexOfOtherOne = CursorUtil.getColumnIndexOrThrow(_cursor, "otherOne");
			final int _cursorIndexOfOtherTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "otherTwo");
			final int _cursorIndexOfOtherThree = CursorUtil.getColumnIndexOrThrow(_cursor, "otherThree");
			// Sizing the list to the row count avoids growth in the loop; with 0 rows the loop
			// never runs and the empty list is returned.
			final List<LiveStudyLog> _result = new ArrayList<LiveStudyLog>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				final LiveStudyLog _item;
				_item = new LiveStudyLog();
				final int _tmpId;
				_tmpId = _cursor.getInt(_cursorIndexOfId);
				_item.setId(_tmpId);
				final String _tmpUserId;
				_tmpUserId = _cursor.getString(_cursorIndexOfUserId);
				_item.setUserId(_tmpUserId);
				final long _tmpChannelId;
				_tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
				_item.setChannelId(_tmpChannelId);
				final long _tmpPlayDuration;
				_tmpPlayDuration = _cursor.getLong(_cursorIndexOfPlayDuration);
				_item.setPlayDuration(_tmpPlayDuration);
				final String _tmpLiveStatus;
				_tmpLiveStatus = _cursor.getString(_cursorIndexOfLiveStatus);
				_item.setLiveStatus(_tmpLiveStatus);
				final String _tmpUserStatus;
				_tmpUserStatus = _cursor.getString(_cursorIndexOfUserStatus);
				_item.setUserStatus(_tmpUserStatus);
				final long _tmpPlayDate;
				_tmpPlayDate = _cursor.getLong(_cursorIndexOfPlayDate);
				_item.setPlayDate(_tmpPlayDate);
				final String _tmpAction;
				_tmpAction = _cursor.getString(_cursorIndexOfAction);
				_item.setAction(_tmpAction);
				final String _tmpCourseId;
				_tmpCourseId = _cursor.getString(_cursorIndexOfCourseId);
				_item.setCourseId(_tmpCourseId);
				final String _tmpLectureId;
				_tmpLectureId = _cursor.getString(_cursorIndexOfLectureId);
				_item.setLectureId(_tmpLectureId);
				final String _tmpCreateTime;
				_tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
				_item.setCreateTime(_tmpCreateTime);
				final String _tmpOther;
				_tmpOther = _cursor.getString(_cursorIndexOfOther);
				_item.setOther(_tmpOther);
				final String _tmpOtherOne;
				_tmpOtherOne = _cursor.getString(_cursorIndexOfOtherOne);
				_item.setOtherOne(_tmpOtherOne);
				final String _tmpOtherTwo;
				_tmpOtherTwo = _cursor.getString(_cursorIndexOfOtherTwo);
				_item.setOtherTwo(_tmpOtherTwo);
				final String _tmpOtherThree;
				_tmpOtherThree = _cursor.getString(_cursorIndexOfOtherThree);
				_item.setOtherThree(_tmpOtherThree);
				_result.add(_item);
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	/**
	 * Finds the log for one user, channel, course and lecture, returning null when nothing matches
	 * and only the first row when several do. A null String argument binds NULL, which matches no
	 * row: queryLog("u1", 5, "c2", null) binds "u1", 5, "c2" and NULL and returns null.
	 */
	@Override
	public LiveStudyLog queryLog(String userId, long channelId, String courseId, String lectureId) {
		final String _sql = "SELECT * FROM LiveStudyLog WHERE userId =? AND channelId=? AND courseId=? AND lectureId=?";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
		if (userId == null) {
			_statement.bindNull(1);
		} else {
			_statement.bindString(1, userId);
		}
		// channelId is a primitive long, so it always goes through bindLong and has no null case.
		_statement.bindLong(2, channelId);
		if (courseId == null) {
			_statement.bindNull(3);
		} else {
			_statement.bindString(3, courseId);
		}
		if (lectureId == null) {
			_statement.bindNull(4);
		} else {
			_statement.bindString(4, lectureId);
		}
		__db.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
		try {
			final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
			final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "UserId");
			final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "ChannelId");
			final int _cursorIndexOfPlayDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "PlayDuration");
			final int _cursorIndexOfLiveStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "LiveStatus");
			final int _cursorIndexOfUserStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "UserStatus");
			final int _cursorIndexOfPlayDate = CursorUtil.getColumnIndexOrThrow(_cursor, "PlayDate");
			final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "Action");
			final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "CourseId");
			final int _cursorIndexOfLectureId = CursorUtil.getColumnIndexOrThrow(_cursor, "LectureId");
			final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
			final int _cursorIndexOfOther = CursorUtil.getColumnIndexOrThrow(_cursor, "other");
			final int _cursorIndexOfOtherOne = CursorUtil.getColumnIndexOrThrow(_cursor, "otherOne");
			final int _cursorIndexOfOtherTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "otherTwo");
			final int _cursorIndexOfOtherThree = CursorUtil.getColumnIndexOrThrow(_cursor, "otherThree");
			final LiveStudyLog _result;
			// Only the first row is mapped; any further rows are left unread.
			if (_cursor.moveToFirst()) {
				_result = new LiveStudyLog();
				final int _tmpId;
				_tmpId = _cursor.getInt(_cursorIndexOfId);
				_result.setId(_tmpId);
				final String _tmpUserId;
				_tmpUserId = _cursor.getString(_cursorIndexOfUserId);
				_result.setUserId(_tmpUserId);
				final long _tmpChannelId;
				_tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
				_result.setChannelId(_tmpChannelId);
				final long _tmpPlayDuration;
				_tmpPlayDuration = _cursor.getLong(_cursorIndexOfPlayDuration);
				_result.setPlayDuration(_tmpPlayDuration);
				final String _tmpLiveStatus;
				_tmpLiveStatus = _cursor.getString(_cursorIndexOfLiveStatus);
				_result.setLiveStatus(_tmpLiveStatus);
				final String _tmpUserStatus;
				_tmpUserStatus = _cursor.getString(_cursorIndexOfUserStatus);
				_result.setUserStatus(_tmpUserStatus);
				final long _tmpPlayDate;
				_tmpPlayDate = _cursor.getLong(_cursorIndexOfPlayDate);
				_result.setPlayDate(_tmpPlayDate);
				final String _tmpAction;
				_tmpAction = _cursor.getString(_cursorIndexOfAction);
				_result.setAction(_tmpAction);
				final String _tmpCourseId;
				_tmpCourseId = _cursor.getString(_cursorIndexOfCourseId);
				_result.setCourseId(_tmpCourseId);
				final String _tmpLectureId;
				_tmpLectureId = _cursor.getString(_cursorIndexOfLectureId);
				_result.setLectureId(_tmpLectureId);
				final String _tmpCreateTime;
				_tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
				_result.setCreateTime(_tmpCreateTime);
				final String _tmpOther;
				_tmpOther = _cursor.getString(_cursorIndexOfOther);
				_result.setOther(_tmpOther);
				final String _tmpOtherOne;
				_tmpOtherOne = _cursor.getString(_cursorIndexOfOtherOne);
				_result.setOtherOne(_tmpOtherOne);
				final String _tmpOtherTwo;
				_tmpOtherTwo = _cursor.getString(_cursorIndexOfOtherTwo);
				_result.setOtherTwo(_tmpOtherTwo);
				final String _tmpOtherThree;
				_tmpOtherThree = _cursor.getString(_cursorIndexOfOtherThree);
				_result.setOtherThree(_tmpOtherThree);
			} else {
				// No matching row leaves the result null, which callers must check.
				_result = null;
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}
}
