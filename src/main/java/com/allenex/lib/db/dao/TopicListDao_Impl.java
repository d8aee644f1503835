/*
 * Implements TopicListDao with Room on the RoomDatabase given to the constructor. HotTopic rows
 * are picked by the pair user_id and topic_id, which the delete and update statements both use in
 * their WHERE clauses. Each write runs its adapter inside one transaction that rolls back the
 * batch if any row fails. Each read binds the user id to a pooled statement, maps the cursor to
 * HotTopic objects through setters, and closes the cursor and releases the statement in finally.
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

import com.allenex.lib.db.entity.community.HotTopic;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class TopicListDao_Impl implements TopicListDao {
	private final RoomDatabase __db;

	private final EntityInsertionAdapter<HotTopic> __insertionAdapterOfHotTopic;

	private final EntityDeletionOrUpdateAdapter<HotTopic> __deletionAdapterOfHotTopic;

	private final EntityDeletionOrUpdateAdapter<HotTopic> __updateAdapterOfHotTopic;

	public TopicListDao_Impl(RoomDatabase __db) {
		this.__db = __db;
		__insertionAdapterOfHotTopic = new EntityInsertionAdapter<HotTopic>(__db) {
			@Override
			public String createQuery() {
				// A row that clashes on a key or unique constraint is replaced instead of failing
				// the batch.
				return "INSERT OR REPLACE INTO `HotTopic` (`user_id`,`topic_id`) VALUES (?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, HotTopic value) {
				if (value.getUserId() == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindString(1, value.getUserId());
				}
				if (value.getTopicId() == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindString(2, value.getTopicId());
				}
			}
		};
		__deletionAdapterOfHotTopic = new EntityDeletionOrUpdateAdapter<HotTopic>(__db) {
			@Override
			public String createQuery() {
				// A row goes only when both user_id and topic_id match; a null field binds NULL,
				// which equals nothing in SQL, so that HotTopic deletes nothing.
				return "DELETE FROM `HotTopic` WHERE `user_id` = ? AND `topic_id` = ?";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, HotTopic value) {
				if (value.getUserId() == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindString(1, value.getUserId());
				}
				if (value.getTopicId() == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindString(2, value.getTopicId());
				}
			}
		};
		__updateAdapterOfHotTopic = new EntityDeletionOrUpdateAdapter<HotTopic>(__db) {
			@Override
			public String createQuery() {
				// Placeholders 1 and 2 set the new values and 3 and 4 select the row, but all four
				// read the same two getters, so the statement rewrites a row with its own values
				// and cannot change either column; a HotTopic with no matching pair changes
				// nothing.
				return "UPDATE OR ABORT `HotTopic` SET `user_id` = ?,`topic_id` = ? WHERE `user_id` = ? AND `topic_id` = ?";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, HotTopic value) {
				if (value.getUserId() == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindString(1, value.getUserId());
				}
				if (value.getTopicId() == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindString(2, value.getTopicId());
				}
				if (value.getUserId() == null) {
					stmt.bindNull(3);
				} else {
					stmt.bindString(3, value.getUserId());
				}
				if (value.getTopicId() == null) {
					stmt.bindNull(4);
				} else {
					stmt.bindString(4, value.getTopicId());
				}
			}
		};
	}

	/**
	 * All rows go in one transaction: a failure skips setTransactionSuccessful and endTransaction
	 * rolls back the rows already inserted.
	 */
	@Override
	public void insert(HotTopic... hotTopics) {
		__db.assertNotSuspendingTransaction();
		__db.beginTransaction();
		try {
			__insertionAdapterOfHotTopic.insert(hotTopics);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	@Override
	public void delete(HotTopic... hotTopics) {
		__db.assertNotSuspendingTransaction();
		__db.beginTransaction();
		try {
			__deletionAdapterOfHotTopic.handleMultiple(hotTopics);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	/**
	 * OR ABORT in the update statement makes a constraint clash throw, which rolls back the whole
	 * batch here.
	 */
	@Override
	public void update(HotTopic... hotTopics) {
		__db.assertNotSuspendingTransaction();
		__db.beginTransaction();
		try {
			__updateAdapterOfHotTopic.handleMultiple(hotTopics);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	/**
	 * Returns the first HotTopic for userId, or null when none exists. With several topics for one
	 * user only one row comes back, and since the SQL has no ORDER BY, SQLite's row order decides
	 * which. A null userId binds NULL and always yields null.
	 */
	@Override
	public HotTopic findTopic(String userId) {
		final String _sql = "SELECT * FROM HotTopic WHERE user_id=?";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		if (userId == null) {
			_statement.bindNull(1);
		} else {
			_statement.bindString(1, userId);
		}
		__db.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
		try {
			final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
			final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_id");
			final HotTopic _result;
			if (_cursor.moveToFirst()) {
				_result = new HotTopic();
				final String _tmpUserId;
				_tmpUserId = _cursor.getString(_cursorIndexOfUserId);
				_result.setUserId(_tmpUserId);
				final String _tmpTopicId;
				_tmpTopicId = _cursor.getString(_cursorIndexOfTopicId);
				_result.setTopicId(_tmpTopicId);
			} else {
				_result = null;
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	/**
	 * Returns every HotTopic for userId in a list sized to the row count; no match, including a
	 * null userId, gives an empty list rather than null.
	 */
	@Override
	public List<HotTopic> find(String userId) {
		final String _sql = "SELECT * FROM HotTopic WHERE user_id=?";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		if (userId == null) {
			_statement.bindNull(1);
		} else {
			_statement.bindString(1, userId);
		}
		__db.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
		try {
			final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
			final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_id");
			final List<HotTopic> _result = new ArrayList<HotTopic>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				final HotTopic _item;
				_item = new HotTopic();
				final String _tmpUserId;
				_tmpUserId = _cursor.getString(_cursorIndexOfUserId);
				_item.setUserId(_tmpUserId);
				final String _tmpTopicId;
				_tmpTopicId = _cursor.getString(_cursorIndexOfTopicId);
				_item.setTopicId(_tmpTopicId);
				_result.add(_item);
			}
			return _result;
		} finally {
			// Closing and releasing in finally returns the statement to the pool even when a
			// column lookup throws.
			_cursor.close();
			_statement.release();
		}
	}
}
