/*
 * Stores and reads LivePhashCourse rows in a Room database through the LivePhashCourseDao
 * contract. The constructor builds three statement adapters on the shared RoomDatabase. One is an
 * INSERT OR REPLACE over all twenty columns, one is a DELETE keyed by id, and one is an UPDATE OR
 * ABORT that rewrites every column of the row with the same id. insert, delete and update each run
 * their adapter over all given beans inside one transaction, so a batch is committed together or
 * not at all. queryBean and queryBeans bind their filter strings, run a SELECT *, and copy each
 * cursor row into a new LivePhashCourse column by column.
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

import com.allenex.lib.db.entity.LivePhashCourse;

import java.util.ArrayList;
import java.util.List;

/**
 * Each public method first calls assertNotSuspendingTransaction on the shared database, so none of
 * them is meant to run from inside a coroutine-based transaction.
 */
public final class LivePhashCourseDao_Impl extends LivePhashCourseDao {
  private final RoomDatabase __db;

  /**
   * Used by insert(); because of OR REPLACE, inserting a bean whose id is already stored
   * overwrites that row instead of failing.
   */
  private final EntityInsertionAdapter<LivePhashCourse> __insertionAdapterOfLivePhashCourse;

  /**
   * Used by delete(); only the bean's id is read when matching a row.
   */
  private final EntityDeletionOrUpdateAdapter<LivePhashCourse> __deletionAdapterOfLivePhashCourse;

  /**
   * Used by update(); rewrites every column of the row whose id equals the bean's id.
   */
  private final EntityDeletionOrUpdateAdapter<LivePhashCourse> __updateAdapterOfLivePhashCourse;

  public LivePhashCourseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLivePhashCourse = new EntityInsertionAdapter<LivePhashCourse>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE removes a row that already has this id, or that breaks any other unique
        // constraint, and writes the new values in its place. nullif(?, 0) turns an id of 0 into
        // NULL, so a bean that has never been saved, with id 0, gets its key from the database
        // rather than being stored under 0. The placeholders follow the column list, so bind()
        // must fill positions 1 to 20 in the same order.
        return "INSERT OR REPLACE INTO `LivePhashCourse` (`id`,`user_id`,`exam_id`,`subject_id`,`phash_id`,`jsonContent`,`course_id`,`name`,`sSubject_id`,`sSubject_name`,`background_path`,`stage_id`,`lecture_count`,`finish_lecture_count`,`learning_member_count`,`lecturer_pic_paths`,`other`,`other_one`,`other_two`,`other_three`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LivePhashCourse value) {
        // Position 1 is the id, bound as a long; an id of 0 reaches nullif as 0 and becomes NULL.
        statement.bindLong(1, value.getId());
        // From here to position 20, a null getter result is bound as SQL NULL rather than being
        // passed to bindString.
        if (value.getUserId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getUserId());
        }
        if (value.getExamId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getExamId());
        }
        if (value.getSubjectId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getSubjectId());
        }
        if (value.getPhashId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getPhashId());
        }
        if (value.getJsonContent() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getJsonContent());
        }
        if (value.getCourseId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getCourseId());
        }
        if (value.getName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getName());
        }
        if (value.getSSubjectId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getSSubjectId());
        }
        if (value.getSSubjectName() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getSSubjectName());
        }
        if (value.getBackgroundPath() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getBackgroundPath());
        }
        if (value.getStageId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getStageId());
        }
        // The lecture, finished-lecture and member counts are strings on the bean, so they are
        // bound and stored as text, not numbers.
        if (value.getLectureCount() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getLectureCount());
        }
        if (value.getFinishLectureCount() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getFinishLectureCount());
        }
        if (value.getLearningMemberCount() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getLearningMemberCount());
        }
        if (value.getLecturerPicPaths() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, value.getLecturerPicPaths());
        }
        if (value.getOther() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, value.getOther());
        }
        if (value.getOtherOne() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, value.getOtherOne());
        }
        if (value.getOtherTwo() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, value.getOtherTwo());
        }
        if (value.getOtherThree() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, value.getOtherThree());
        }
      }
    };
    this.__deletionAdapterOfLivePhashCourse = new EntityDeletionOrUpdateAdapter<LivePhashCourse>(__db) {
      @Override
      public String createQuery() {
        // A bean whose id matches no row deletes nothing and raises no error.
        return "DELETE FROM `LivePhashCourse` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LivePhashCourse value) {
        // Only the id is bound, so a bean with the right id but outdated other fields still
        // removes the stored row.
        statement.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfLivePhashCourse = new EntityDeletionOrUpdateAdapter<LivePhashCourse>(__db) {
      @Override
      public String createQuery() {
        // Twenty SET placeholders plus the WHERE placeholder make 21 bindings. OR ABORT makes a
        // constraint failure throw and undo this statement. Because SET id and WHERE id both take
        // the bean's own id, this update cannot move a row to a new id. A bean whose id is not
        // stored changes nothing.
        return "UPDATE OR ABORT `LivePhashCourse` SET `id` = ?,`user_id` = ?,`exam_id` = ?,`subject_id` = ?,`phash_id` = ?,`jsonContent` = ?,`course_id` = ?,`name` = ?,`sSubject_id` = ?,`sSubject_name` = ?,`background_path` = ?,`stage_id` = ?,`lecture_count` = ?,`finish_lecture_count` = ?,`learning_member_count` = ?,`lecturer_pic_paths` = ?,`other` = ?,`other_one` = ?,`other_two` = ?,`other_three` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LivePhashCourse value) {
        // Positions 1 to 20 mirror the insert binding, with the same order and the same null
        // handling.
        statement.bindLong(1, value.getId());
        if (value.getUserId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getUserId());
        }
        if (value.getExamId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getExamId());
        }
        if (value.getSubjectId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getSubjectId());
        }
        if (value.getPhashId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getPhashId());
        }
        if (value.getJsonContent() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getJsonContent());
        }
        if (value.getCourseId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getCourseId());
        }
        if (value.getName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getName());
        }
        if (value.getSSubjectId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getSSubjectId());
        }
        if (value.getSSubjectName() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getSSubjectName());
        }
        if (value.getBackgroundPath() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getBackgroundPath());
        }
        if (value.getStageId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getStageId());
        }
        if (value.getLectureCount() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getLectureCount());
        }
        if (value.getFinishLectureCount() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getFinishLectureCount());
        }
        if (value.getLearningMemberCount() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getLearningMemberCount());
        }
        if (value.getLecturerPicPaths() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, value.getLecturerPicPaths());
        }
        if (value.getOther() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, value.getOther());
        }
        if (value.getOtherOne() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, value.getOtherOne());
        }
        if (value.getOtherTwo() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, value.getOtherTwo());
        }
        if (value.getOtherThree() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, value.getOtherThree());
        }
        // Position 21 feeds WHERE id = ?; with id 7, both SET id and WHERE bind 7, so the row with
        // id 7 is rewritten in place.
        statement.bindLong(21, value.getId());
      }
    };
  }

  /**
   * Inserts all beans in one transaction; an empty call opens and commits a transaction with no
   * writes.
   */
  @Override
  public void insert(LivePhashCourse... infoBeans) {
    __db.assertNotSuspendingTransaction();
    // The transaction makes the batch atomic: if writing one bean throws, the beans written before
    // it are rolled back too.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLivePhashCourse.insert(infoBeans);
      // This is reached only after every bean was written, so endTransaction then commits.
      __db.setTransactionSuccessful();
    } finally {
      // Runs even when an exception is thrown; if setTransactionSuccessful was not reached, the
      // whole batch is rolled back.
      __db.endTransaction();
    }
  }

  /**
   * Runs the DELETE once per bean through handleMultiple, all within one transaction with the same
   * commit-or-rollback rule as insert.
   */
  @Override
  public void delete(LivePhashCourse... infoBeans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfLivePhashCourse.handleMultiple(infoBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Applies the UPDATE to each bean in turn; an abort on any bean throws before
   * setTransactionSuccessful, so no update in the batch is kept.
   */
  @Override
  public void update(LivePhashCourse... infoBeans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfLivePhashCourse.handleMultiple(infoBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the first row matching all four strings, or null when none does. A null argument binds
   * SQL NULL, and column = NULL is never true. For example, queryBean("u1", null, "p", "c")
   * returns null even if rows with a NULL subject_id exist.
   */
  @Override
  public LivePhashCourse queryBean(String uid, String subid, String phashId, String courseId) {
    final String _sql = "SELECT * FROM LivePhashCourse WHERE user_id = ? AND subject_id = ? AND phash_id = ? AND course_id = ?";
    // Takes a pooled statement with four argument slots; release() in the finally block must hand
    // it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    // Slots are numbered from 1 in the order the ? marks appear: user, subject, phash, course.
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 2;
    if (subid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, subid);
    }
    _argIndex = 3;
    if (phashId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, phashId);
    }
    _argIndex = 4;
    if (courseId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courseId);
    }
    // Fails when called from within a suspending transaction, where this blocking read is not
    // allowed.
    __db.assertNotSuspendingTransaction();
    // false means the cursor is used as returned, with no in-memory copy; null means the query
    // cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before any row is read; a column missing from
      // the result throws instead of reading the wrong index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfExamId = CursorUtil.getColumnIndexOrThrow(_cursor, "exam_id");
      final int _cursorIndexOfSubjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "subject_id");
      final int _cursorIndexOfPhashId = CursorUtil.getColumnIndexOrThrow(_cursor, "phash_id");
      final int _cursorIndexOfJsonContent = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonContent");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "course_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSSubjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "sSubject_id");
      final int _cursorIndexOfSSubjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "sSubject_name");
      final int _cursorIndexOfBackgroundPath = CursorUtil.getColumnIndexOrThrow(_cursor, "background_path");
      final int _cursorIndexOfStageId = CursorUtil.getColumnIndexOrThrow(_cursor, "stage_id");
      final int _cursorIndexOfLectureCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lecture_count");
      final int _cursorIndexOfFinishLectureCount = CursorUtil.getColumnIndexOrThrow(_cursor, "finish_lecture_count");
      final int _cursorIndexOfLearningMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "learning_member_count");
      final int _cursorIndexOfLecturerPicPaths = CursorUtil.getColumnIndexOrThrow(_cursor, "lecturer_pic_paths");
      final int _cursorIndexOfOther = CursorUtil.getColumnIndexOrThrow(_cursor, "other");
      final int _cursorIndexOfOtherOne = CursorUtil.getColumnIndexOrThrow(_cursor, "other_one");
      final int _cursorIndexOfOtherTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "other_two");
      final int _cursorIndexOfOtherThree = CursorUtil.getColumnIndexOrThrow(_cursor, "other_three");
      final LivePhashCourse _result;
      // moveToFirst is false on an empty result. When several rows match, only the first one in
      // SQLite's unordered result is returned.
      if (_cursor.moveToFirst()) {
        _result = new LivePhashCourse();
        // id is read with getInt, so it is held as an int on the bean, although writes bind it as
        // a long.
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        // getString gives null for a NULL column, so stored NULLs come back as null fields.
        _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _result.setExamId(_cursor.getString(_cursorIndexOfExamId));
        _result.setSubjectId(_cursor.getString(_cursorIndexOfSubjectId));
        _result.setPhashId(_cursor.getString(_cursorIndexOfPhashId));
        _result.setJsonContent(_cursor.getString(_cursorIndexOfJsonContent));
        _result.setCourseId(_cursor.getString(_cursorIndexOfCourseId));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setSSubjectId(_cursor.getString(_cursorIndexOfSSubjectId));
        _result.setSSubjectName(_cursor.getString(_cursorIndexOfSSubjectName));
        _result.setBackgroundPath(_cursor.getString(_cursorIndexOfBackgroundPath));
        _result.setStageId(_cursor.getString(_cursorIndexOfStageId));
        _result.setLectureCount(_cursor.getString(_cursorIndexOfLectureCount));
        _result.setFinishLectureCount(_cursor.getString(_cursorIndexOfFinishLectureCount));
        _result.setLearningMemberCount(_cursor.getString(_cursorIndexOfLearningMemberCount));
        _result.setLecturerPicPaths(_cursor.getString(_cursorIndexOfLecturerPicPaths));
        _result.setOther(_cursor.getString(_cursorIndexOfOther));
        _result.setOtherOne(_cursor.getString(_cursorIndexOfOtherOne));
        _result.setOtherTwo(_cursor.getString(_cursorIndexOfOtherTwo));
        _result.setOtherThree(_cursor.getString(_cursorIndexOfOtherThree));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor and returns the statement to its pool on every path, including an
      // exception while mapping.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row for the user and subject, in whatever order SQLite yields, since the SQL has
   * no ORDER BY. The result is never null; a null argument matches nothing and gives an empty
   * list.
   */
  @Override
  public List<LivePhashCourse> queryBeans(String uid, String subid) {
    final String _sql = "SELECT * FROM LivePhashCourse WHERE user_id = ? AND subject_id = ?";
    // Two argument slots, for user_id and subject_id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 2;
    if (subid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, subid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfExamId = CursorUtil.getColumnIndexOrThrow(_cursor, "exam_id");
      final int _cursorIndexOfSubjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "subject_id");
      final int _cursorIndexOfPhashId = CursorUtil.getColumnIndexOrThrow(_cursor, "phash_id");
      final int _cursorIndexOfJsonContent = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonContent");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "course_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSSubjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "sSubject_id");
      final int _cursorIndexOfSSubjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "sSubject_name");
      final int _cursorIndexOfBackgroundPath = CursorUtil.getColumnIndexOrThrow(_cursor, "background_path");
      final int _cursorIndexOfStageId = CursorUtil.getColumnIndexOrThrow(_cursor, "stage_id");
      final int _cursorIndexOfLectureCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lecture_count");
      final int _cursorIndexOfFinishLectureCount = CursorUtil.getColumnIndexOrThrow(_cursor, "finish_lecture_count");
      final int _cursorIndexOfLearningMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "learning_member_count");
      final int _cursorIndexOfLecturerPicPaths = CursorUtil.getColumnIndexOrThrow(_cursor, "lecturer_pic_paths");
      final int _cursorIndexOfOther = CursorUtil.getColumnIndexOrThrow(_cursor, "other");
      final int _cursorIndexOfOtherOne = CursorUtil.getColumnIndexOrThrow(_cursor, "other_one");
      final int _cursorIndexOfOtherTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "other_two");
      final int _cursorIndexOfOtherThree = CursorUtil.getColumnIndexOrThrow(_cursor, "other_three");
      // Sized from the row count up front; with zero matches the loop never runs and the empty
      // list is returned.
      final List<LivePhashCourse> _result = new ArrayList<LivePhashCourse>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one and the
      // loop ends after the last row.
      while (_cursor.moveToNext()) {
        final LivePhashCourse _item;
        // A fresh bean for each row, so the list entries share no state.
        _item = new LivePhashCourse();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _item.setExamId(_cursor.getString(_cursorIndexOfExamId));
        _item.setSubjectId(_cursor.getString(_cursorIndexOfSubjectId));
        _item.setPhashId(_cursor.getString(_cursorIndexOfPhashId));
        _item.setJsonContent(_cursor.getString(_cursorIndexOfJsonContent));
        _item.setCourseId(_cursor.getString(_cursorIndexOfCourseId));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setSSubjectId(_cursor.getString(_cursorIndexOfSSubjectId));
        _item.setSSubjectName(_cursor.getString(_cursorIndexOfSSubjectName));
        _item.setBackgroundPath(_cursor.getString(_cursorIndexOfBackgroundPath));
        _item.setStageId(_cursor.getString(_cursorIndexOfStageId));
        _item.setLectureCount(_cursor.getString(_cursorIndexOfLectureCount));
        _item.setFinishLectureCount(_cursor.getString(_cursorIndexOfFinishLectureCount));
        _item.setLearningMemberCount(_cursor.getString(_cursorIndexOfLearningMemberCount));
        _item.setLecturerPicPaths(_cursor.getString(_cursorIndexOfLecturerPicPaths));
        _item.setOther(_cursor.getString(_cursorIndexOfOther));
        _item.setOtherOne(_cursor.getString(_cursorIndexOfOtherOne));
        _item.setOtherTwo(_cursor.getString(_cursorIndexOfOtherTwo));
        _item.setOtherThree(_cursor.getString(_cursorIndexOfOtherThree));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Same cleanup as queryBean: the cursor is closed and the statement released even if
      // building an item throws.
      _cursor.close();
      _statement.release();
    }
  }
}
