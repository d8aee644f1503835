/*
 * Maps Lecture objects to rows of the Lecture table and back for the abstract LectureDao. The
 * constructor builds three statement adapters on the one RoomDatabase. insert, delete and update
 * each run their adapter inside a transaction, so a batch of lectures is written all or nothing.
 * The two queries bind their arguments into a pooled RoomSQLiteQuery and look up each column index
 * once by name. They then rebuild Lecture objects from the cursor with every column set. Rows are
 * matched on user_id together with lecture_id, and isDownload is stored as the integer 0 or 1.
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

import com.allenex.lib.db.entity.Lecture;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LectureDao_Impl extends LectureDao {
  // Database the adapters and queries run against; it also supplies the transaction calls used by
  // every write method.
  private final RoomDatabase __db;
  // Writes whole lectures; built once in the constructor and reused on each insert call.
  private final EntityInsertionAdapter<Lecture> __insertionAdapterOfLecture;
  // Deletes by user_id and lecture_id only; the other fields of the passed lecture are not read.
  private final EntityDeletionOrUpdateAdapter<Lecture> __deletionAdapterOfLecture;
  // Rewrites every column of the row whose user_id and lecture_id match those of the passed
  // lecture.
  private final EntityDeletionOrUpdateAdapter<Lecture> __updateAdapterOfLecture;

  public LectureDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLecture = new EntityInsertionAdapter<Lecture>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE removes a row that clashes with the new one on a unique key and stores the
        // new row, so inserting the same lecture twice leaves one row with the later values
        // instead of failing.
        return "INSERT OR REPLACE INTO `Lecture` (`user_id`,`course_id`,`chapter_id`,`lecture_id`,`start_time`,`paper_id`,`sort`,`name`,`lecture_order`,`total_time`,`lock_status`,`isDownload`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Lecture value) {
        // Positions 1 to 12 follow the column order in the query above; a null string is bound as
        // SQL NULL, so every placeholder is filled.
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
        if (value.getChapterId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getChapterId());
        }
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getId());
        }
        if (value.getStartTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStartTime());
        }
        if (value.getPaperId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPaperId());
        }
        if (value.getSort() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSort());
        }
        if (value.getName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getName());
        }
        if (value.getLectureOrder() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLectureOrder());
        }
        if (value.getTotalTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTotalTime());
        }
        if (value.getLockStatus() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLockStatus());
        }
        // True becomes 1 and false becomes 0, the form the queries turn back into a boolean by
        // testing for non-zero.
        final int _tmp;
        _tmp = value.isDownload() ? 1 : 0;
        stmt.bindLong(12, _tmp);
      }
    };
    this.__deletionAdapterOfLecture = new EntityDeletionOrUpdateAdapter<Lecture>(__db) {
      @Override
      public String createQuery() {
        // A null user or lecture id is bound as NULL, and NULL = NULL is not true in SQL, so such
        // a lecture deletes nothing.
        return "DELETE FROM `Lecture` WHERE `user_id` = ? AND `lecture_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Lecture value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
      }
    };
    this.__updateAdapterOfLecture = new EntityDeletionOrUpdateAdapter<Lecture>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict throw, which leaves the surrounding transaction
        // unmarked, so update rolls back the whole batch.
        return "UPDATE OR ABORT `Lecture` SET `user_id` = ?,`course_id` = ?,`chapter_id` = ?,`lecture_id` = ?,`start_time` = ?,`paper_id` = ?,`sort` = ?,`name` = ?,`lecture_order` = ?,`total_time` = ?,`lock_status` = ?,`isDownload` = ? WHERE `user_id` = ? AND `lecture_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Lecture value) {
        // Placeholders 1 to 12 carry the new values and 13 to 14 pick the row to change.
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
        if (value.getChapterId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getChapterId());
        }
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getId());
        }
        if (value.getStartTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStartTime());
        }
        if (value.getPaperId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPaperId());
        }
        if (value.getSort() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSort());
        }
        if (value.getName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getName());
        }
        if (value.getLectureOrder() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLectureOrder());
        }
        if (value.getTotalTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTotalTime());
        }
        if (value.getLockStatus() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLockStatus());
        }
        final int _tmp;
        _tmp = value.isDownload() ? 1 : 0;
        stmt.bindLong(12, _tmp);
        // The WHERE values come from the same object as the SET values, so a lecture with user id
        // u and id L rewrites row (u, L) and keeps u and L. If a key field on the object was
        // changed, the update targets the row with the new key instead.
        if (value.getUserId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUserId());
        }
        if (value.getId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getId());
        }
      }
    };
  }

  @Override
  public void insert(final Lecture... news) {
    // Throws if called while a suspending transaction is open, before any write begins.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each lecture in the array is bound and executed in turn; an empty array writes nothing but
      // still opens and commits a transaction.
      __insertionAdapterOfLecture.insert(news);
      // Success is marked only after every lecture is written, so an exception from any one leaves
      // the flag unset and endTransaction rolls back the earlier rows too.
      __db.setTransactionSuccessful();
    } finally {
      // Placed in finally so the transaction is closed on success and on failure alike.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Lecture... news) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The deleted-row count this returns is discarded; a lecture with no matching row is passed
      // over without error.
      __deletionAdapterOfLecture.handleMultiple(news);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Lecture... news) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A lecture with no matching row changes nothing and raises no error; the affected-row count
      // is not passed back to the caller.
      __updateAdapterOfLecture.handleMultiple(news);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Lecture queryLecture(String userId, String lectureId) {
    // The first placeholder is lecture_id and the second user_id, so the arguments are bound in
    // the reverse of the parameter order.
    final String _sql = "SELECT * FROM Lecture WHERE lecture_id=? AND user_id=?";
    // Takes a statement for two arguments from Room's shared pool; it must be handed back by
    // release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (lectureId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lectureId);
    }
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once; a missing column throws here instead of
      // reading the wrong field.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "course_id");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "lecture_id");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfPaperId = CursorUtil.getColumnIndexOrThrow(_cursor, "paper_id");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLectureOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "lecture_order");
      final int _cursorIndexOfTotalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "total_time");
      final int _cursorIndexOfLockStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_status");
      final int _cursorIndexOfDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownload");
      final Lecture _result;
      // Only the first row is read, so further matches are ignored; with no row the method returns
      // null.
      if(_cursor.moveToFirst()) {
        _result = new Lecture();
        _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _result.setCourseId(_cursor.getString(_cursorIndexOfCourseId));
        _result.setChapterId(_cursor.getString(_cursorIndexOfChapterId));
        _result.setId(_cursor.getString(_cursorIndexOfId));
        _result.setStartTime(_cursor.getString(_cursorIndexOfStartTime));
        _result.setPaperId(_cursor.getString(_cursorIndexOfPaperId));
        _result.setSort(_cursor.getString(_cursorIndexOfSort));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setLectureOrder(_cursor.getString(_cursorIndexOfLectureOrder));
        _result.setTotalTime(_cursor.getString(_cursorIndexOfTotalTime));
        _result.setLockStatus(_cursor.getString(_cursorIndexOfLockStatus));
        final int _tmp;
        // Any non-zero value becomes true, matching the 1 or 0 that insert and update store.
        _tmp = _cursor.getInt(_cursorIndexOfDownload);
        _result.setDownload(_tmp != 0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, on the return path and on
      // an exception alike.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Lecture> queryLectureList(String courseId, String userId, String chapterId) {
    // sort is stored as text and is cast to a number for ordering, so values 2, 10, 9 come back as
    // 2, 9, 10 rather than the text order 10, 2, 9. Text with no leading number casts to 0 in
    // SQLite.
    final String _sql = "SELECT * FROM Lecture WHERE course_id =? AND user_id=? AND chapter_id=? order by cast(sort as Integer)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null argument is bound as NULL, which no column value equals, so the result is then an
    // empty list.
    if (courseId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courseId);
    }
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 3;
    if (chapterId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chapterId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "course_id");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "lecture_id");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfPaperId = CursorUtil.getColumnIndexOrThrow(_cursor, "paper_id");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLectureOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "lecture_order");
      final int _cursorIndexOfTotalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "total_time");
      final int _cursorIndexOfLockStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_status");
      final int _cursorIndexOfDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownload");
      // The list is presized to the row count; an empty result gives an empty list, never null.
      final List<Lecture> _result = new ArrayList<Lecture>(_cursor.getCount());
      // The cursor starts before the first row, so each row, the first included, is read once in
      // sorted order.
      while(_cursor.moveToNext()) {
        final Lecture _item;
        _item = new Lecture();
        _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _item.setCourseId(_cursor.getString(_cursorIndexOfCourseId));
        _item.setChapterId(_cursor.getString(_cursorIndexOfChapterId));
        _item.setId(_cursor.getString(_cursorIndexOfId));
        _item.setStartTime(_cursor.getString(_cursorIndexOfStartTime));
        _item.setPaperId(_cursor.getString(_cursorIndexOfPaperId));
        _item.setSort(_cursor.getString(_cursorIndexOfSort));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setLectureOrder(_cursor.getString(_cursorIndexOfLectureOrder));
        _item.setTotalTime(_cursor.getString(_cursorIndexOfTotalTime));
        _item.setLockStatus(_cursor.getString(_cursorIndexOfLockStatus));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDownload);
        _item.setDownload(_tmp != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if building a lecture throws, so the cursor and the pooled statement are always
      // given back.
      _cursor.close();
      _statement.release();
    }
  }
}
