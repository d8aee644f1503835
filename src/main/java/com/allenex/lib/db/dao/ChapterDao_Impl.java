/*
 * Implements ChapterDao's queries and BaseDao's writes with explicit SQL over one RoomDatabase.
 * The constructor builds three statement adapters, and insert, delete and update each run theirs
 * inside a transaction of their own. Delete and update find a row by the pair course_id and
 * chapter_id. Both queries share query(), which turns every cursor row into a Chapter, then closes
 * the cursor and hands the pooled statement back.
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

import com.allenex.lib.db.entity.Chapter;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChapterDao_Impl extends ChapterDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Chapter> __insertionAdapterOfChapter;

  private final EntityDeletionOrUpdateAdapter<Chapter> __deletionAdapterOfChapter;

  private final EntityDeletionOrUpdateAdapter<Chapter> __updateAdapterOfChapter;

  public ChapterDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE: a row that clashes on a unique key is replaced instead of failing, which
    // is the REPLACE rule BaseDao declares.
    this.__insertionAdapterOfChapter = new EntityInsertionAdapter<Chapter>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Chapter` (`user_id`,`course_id`,`chapter_id`,`chapter_name`,`chapter_order`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Chapter value) {
        bindRow(stmt, value);
      }
    };
    // Deletes by the course_id and chapter_id pair alone, so user_id plays no part in which row
    // goes.
    this.__deletionAdapterOfChapter = new EntityDeletionOrUpdateAdapter<Chapter>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Chapter` WHERE `course_id` = ? AND `chapter_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Chapter value) {
        bindString(stmt, 1, value.getCourseId());
        bindString(stmt, 2, value.getId());
      }
    };
    // Slots 1 to 5 take the new values through bindRow. Slots 6 and 7 repeat the object's own
    // course id and chapter id as the WHERE key, so the key columns are rewritten with the values
    // they already hold. A constraint clash aborts the statement.
    this.__updateAdapterOfChapter = new EntityDeletionOrUpdateAdapter<Chapter>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Chapter` SET `user_id` = ?,`course_id` = ?,`chapter_id` = ?,`chapter_name` = ?,`chapter_order` = ? WHERE `course_id` = ? AND `chapter_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Chapter value) {
        bindRow(stmt, value);
        bindString(stmt, 6, value.getCourseId());
        bindString(stmt, 7, value.getId());
      }
    };
  }

  // A null value goes through bindNull instead of bindString, so a null getter binds SQL NULL.
  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  // Fills slots 1 to 5 in the column order that both the INSERT and UPDATE strings use. A new
  // column has to be added to both SQL strings and here together.
  private static void bindRow(SupportSQLiteStatement stmt, Chapter value) {
    bindString(stmt, 1, value.getUserId());
    bindString(stmt, 2, value.getCourseId());
    bindString(stmt, 3, value.getId());
    bindString(stmt, 4, value.getName());
    stmt.bindLong(5, value.getChapterOrder());
  }

  @Override
  public void insert(final Chapter... obj) {
    // The blocking-call check comes first. The whole batch then commits, or endTransaction rolls
    // it back when the adapter throws before setTransactionSuccessful.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChapter.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Chapter... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfChapter.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Chapter... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfChapter.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Chapter queryChapter(String courseId, String chapterId) {
    final String _sql = "SELECT * FROM Chapter WHERE course_id = ? AND chapter_id = ?";
    // Takes a pooled statement sized for two arguments; query() releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    bindArg(_statement, 1, courseId);
    bindArg(_statement, 2, chapterId);
    List<Chapter> _result = query(_statement);
    // No match gives null. When several rows match, the first one the cursor yields is returned.
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public List<Chapter> queryChapterList(String userId, String courseId) {
    // An empty list, not null, when the user has no chapters for the course.
    final String _sql = "SELECT * FROM Chapter WHERE user_id = ? AND course_id = ? ORDER BY chapter_order";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    bindArg(_statement, 1, userId);
    bindArg(_statement, 2, courseId);
    return query(_statement);
  }

  private static void bindArg(RoomSQLiteQuery statement, int index, String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  // Shared cursor-to-Chapter mapping for both queries.
  private List<Chapter> query(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once per query and throw when SELECT * lacks a column, so a
      // renamed column fails here instead of filling the wrong field.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "course_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_name");
      final int _cursorIndexOfChapterOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_order");
      final List<Chapter> _result = new ArrayList<Chapter>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Chapter _item = new Chapter();
        _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _item.setCourseId(_cursor.getString(_cursorIndexOfCourseId));
        _item.setId(_cursor.getString(_cursorIndexOfId));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setChapterOrder(_cursor.getInt(_cursorIndexOfChapterOrder));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
