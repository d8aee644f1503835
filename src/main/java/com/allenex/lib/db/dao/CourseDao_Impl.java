/*
 * Persists Course rows in Room's SQLite database through three statement adapters created once in
 * the constructor. Insertion uses INSERT OR REPLACE for all thirteen columns. Deletion uses DELETE
 * and updating uses UPDATE OR ABORT, and both match rows by user_id together with course_id.
 * insert, delete and update each run their adapter inside a transaction on the shared
 * RoomDatabase, so a batch commits or rolls back as a whole. queryCourse binds a course id and
 * user id to a cached SELECT and maps the first row into a new Course, or returns null;
 * CourseDao's insertOrUpdateCourse builds on it.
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

import com.allenex.lib.db.entity.Course;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CourseDao_Impl extends CourseDao {
  // Database handle shared by the adapters and by every transaction and query below.
  private final RoomDatabase __db;

  // Compiled once and reused for each Course passed to insert.
  private final EntityInsertionAdapter<Course> __insertionAdapterOfCourse;

  // Removes rows by the user_id and course_id of each passed Course.
  private final EntityDeletionOrUpdateAdapter<Course> __deletionAdapterOfCourse;

  // Overwrites every column of the row matched by user_id and course_id.
  private final EntityDeletionOrUpdateAdapter<Course> __updateAdapterOfCourse;

  public CourseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCourse = new EntityInsertionAdapter<Course>(__db) {
      @Override
      public String createQuery() {
        // On a clash with a unique or primary key constraint the old row is replaced instead of
        // the insert failing, so inserting a Course whose key values are already stored overwrites
        // that row.
        return "INSERT OR REPLACE INTO `Course` (`sSubject_id`,`sSubject_name`,`class_id`,`exam_id`,`subject_id`,`user_id`,`course_id`,`course_name`,`subjectName`,`canDownload`,`description`,`courseType`,`picPath`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binding follows the thirteen columns in query order, 1-based. sSubjectId and sSubjectName
      // are read as fields and the rest through getters. canDownload and courseType are bound with
      // bindLong and no null check.
      @Override
      public void bind(SupportSQLiteStatement stmt, Course value) {
        if (value.sSubjectId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.sSubjectId);
        }
        if (value.sSubjectName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.sSubjectName);
        }
        if (value.getClassId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getClassId());
        }
        if (value.getExamId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getExamId());
        }
        if (value.getSubjectId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSubjectId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUserId());
        }
        if (value.getId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getName());
        }
        if (value.getSubjectName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSubjectName());
        }
        stmt.bindLong(10, value.getCanDownload());
        if (value.getDescription() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDescription());
        }
        stmt.bindLong(12, value.getCourseType());
        if (value.getPicPath() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPicPath());
        }
      }
    };
    this.__deletionAdapterOfCourse = new EntityDeletionOrUpdateAdapter<Course>(__db) {
      @Override
      public String createQuery() {
        // Example: a Course with userId "U1" and id "K1" deletes only the row holding that pair,
        // so a row with course_id "K1" under another user is left alone; a null in either field
        // matches nothing because "= NULL" is never true.
        return "DELETE FROM `Course` WHERE `user_id` = ? AND `course_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Course value) {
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
    this.__updateAdapterOfCourse = new EntityDeletionOrUpdateAdapter<Course>(__db) {
      @Override
      public String createQuery() {
        // Fifteen placeholders: thirteen for SET in the insert's column order, then user_id and
        // course_id for WHERE; OR ABORT turns a constraint clash into an exception that rolls back
        // the calling update.
        return "UPDATE OR ABORT `Course` SET `sSubject_id` = ?,`sSubject_name` = ?,`class_id` = ?,`exam_id` = ?,`subject_id` = ?,`user_id` = ?,`course_id` = ?,`course_name` = ?,`subjectName` = ?,`canDownload` = ?,`description` = ?,`courseType` = ?,`picPath` = ? WHERE `user_id` = ? AND `course_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Course value) {
        if (value.sSubjectId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.sSubjectId);
        }
        if (value.sSubjectName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.sSubjectName);
        }
        if (value.getClassId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getClassId());
        }
        if (value.getExamId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getExamId());
        }
        if (value.getSubjectId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSubjectId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUserId());
        }
        if (value.getId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getName());
        }
        if (value.getSubjectName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSubjectName());
        }
        stmt.bindLong(10, value.getCanDownload());
        if (value.getDescription() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDescription());
        }
        stmt.bindLong(12, value.getCourseType());
        if (value.getPicPath() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPicPath());
        }
        // The WHERE values come from the same entity as the SET values, so the row is found by its
        // own key and keeps it; a Course with no stored match updates nothing and raises no error.
        if (value.getUserId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUserId());
        }
        if (value.getId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getId());
        }
      }
    };
  }

  // One transaction per call: an exception from any row skips setTransactionSuccessful, and
  // endTransaction then discards every row inserted so far in the call.
  @Override
  public void insert(final Course... objects) {
    // Throws if called inside a suspending Room transaction instead of blocking there.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCourse.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Course... objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the DELETE once per Course; the total affected-row count it returns is dropped.
      __deletionAdapterOfCourse.handleMultiple(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Course... objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same per-entity loop with the UPDATE statement; updating rows that do not exist is not an
      // error.
      __updateAdapterOfCourse.handleMultiple(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Parameter order differs from delete and update: here courseId binds first and userId second.
  // For example, queryCourse("K1", "U1") finds the row that delete binds as ("U1", "K1"). Swapping
  // the arguments searches for course_id "U1" instead and normally returns null.
  @Override
  public Course queryCourse(String courseId, String userId) {
    final String _sql = "SELECT * FROM Course WHERE course_id =? AND user_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null id is bound as NULL, and since "course_id = NULL" is never true the method then
    // returns null.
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
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column is resolved by name once per query; a missing column throws instead of reading
      // the wrong field.
      final int _cursorIndexOfSSubjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "sSubject_id");
      final int _cursorIndexOfSSubjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "sSubject_name");
      final int _cursorIndexOfClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "class_id");
      final int _cursorIndexOfExamId = CursorUtil.getColumnIndexOrThrow(_cursor, "exam_id");
      final int _cursorIndexOfSubjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "subject_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "course_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "course_name");
      final int _cursorIndexOfSubjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "subjectName");
      final int _cursorIndexOfCanDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "canDownload");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfCourseType = CursorUtil.getColumnIndexOrThrow(_cursor, "courseType");
      final int _cursorIndexOfPicPath = CursorUtil.getColumnIndexOrThrow(_cursor, "picPath");
      final Course _result;
      // Only the first matching row is mapped; none gives null, which insertOrUpdateCourse passes
      // to ObjectUtils.isNotEmpty to choose between update and insert.
      if(_cursor.moveToFirst()) {
        _result = new Course();
        // These two fields are assigned directly and the others through setters, mirroring how
        // bind reads them.
        _result.sSubjectId = _cursor.getString(_cursorIndexOfSSubjectId);
        _result.sSubjectName = _cursor.getString(_cursorIndexOfSSubjectName);
        final String _tmpClassId;
        _tmpClassId = _cursor.getString(_cursorIndexOfClassId);
        _result.setClassId(_tmpClassId);
        final String _tmpExamId;
        _tmpExamId = _cursor.getString(_cursorIndexOfExamId);
        _result.setExamId(_tmpExamId);
        final String _tmpSubjectId;
        _tmpSubjectId = _cursor.getString(_cursorIndexOfSubjectId);
        _result.setSubjectId(_tmpSubjectId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpSubjectName;
        _tmpSubjectName = _cursor.getString(_cursorIndexOfSubjectName);
        _result.setSubjectName(_tmpSubjectName);
        final int _tmpCanDownload;
        // The two numeric columns are read back with getInt, matching the bindLong used when
        // writing.
        _tmpCanDownload = _cursor.getInt(_cursorIndexOfCanDownload);
        _result.setCanDownload(_tmpCanDownload);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final int _tmpCourseType;
        _tmpCourseType = _cursor.getInt(_cursorIndexOfCourseType);
        _result.setCourseType(_tmpCourseType);
        final String _tmpPicPath;
        _tmpPicPath = _cursor.getString(_cursorIndexOfPicPath);
        _result.setPicPath(_tmpPicPath);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Executed even when mapping throws: closes the cursor, then hands the statement back to
      // Room's pool.
      _cursor.close();
      _statement.release();
    }
  }
}
