/*
 * Implements DownloadDao on one RoomDatabase with SQL written out as strings. Reads flatten their
 * arguments through args() and map rows through a Reader. Writes turn an entity into ContentValues
 * and go through insertRow, updateRow or deleteRow. list() and first() block the calling thread;
 * single(), flowable() and liveData() wrap the same reads for RxJava or LiveData, and the last two
 * rerun when a listed table changes. Batch writes loop inside inTransaction, so each batch commits
 * or rolls back as a whole.
 */
package com.allenex.lib.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.LiveData;
import androidx.room.EmptyResultSetException;
import androidx.room.RoomDatabase;
import androidx.room.RxRoom;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.allenex.lib.db.bean.CourseWareModel;
import com.allenex.lib.db.entity.download.Download;
import com.allenex.lib.db.entity.download.DownloadConnection;
import com.allenex.lib.db.entity.download.DownloadCourseWare;
import com.allenex.lib.db.entity.download.DownloadCourseWareStatus;
import com.allenex.lib.db.entity.download.DownloadDocumentation;
import com.allenex.lib.db.entity.download.DownloadEasyLearn;
import com.allenex.lib.db.entity.download.DownloadEasyLearnStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;
import io.reactivex.Single;

/**
 * The Room implementation of DownloadDao for the tables Download, DownloadConnection,
 * DownloadCourseWare(Status), DownloadEasyLearn(Status) and DownloadDocumentation. Every value is
 * bound as a parameter; a status of -3 (FileDownloadStatus.completed) marks a finished download.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadDao_Impl extends DownloadDao {
  // Concatenated into the SQL text rather than bound, so 'status != ' + COMPLETED becomes 'status
  // != -3' and never takes up a placeholder.
  private static final int COMPLETED = -3;

  /** The course ware columns with the paths of its downloads and the names of its course. */
  private static final String MODEL_COLUMNS = "cw._id AS id, cw.user_id AS userId, cw.course_ware_id AS courseWareId,"
      + " cw.course_ware_name AS courseWareName, cw.course_ware_type AS courseWareType, cw.expired_time AS expiredTime,"
      + " cw.sSubject_id AS sSubjectId, cw.course_id AS courseId, cw.chapter_id AS chapterId, cw.encryption AS encryption,"
      + " cw.is_expire AS isExpire, cw.sort AS sort, cw.clarity AS clarity, cw.status AS status,"
      + " cw.download_video_id AS downloadVideoId, v.url AS downloadVideoUrl, v.path AS downloadVideoPath,"
      + " cw.download_handout_id AS downloadHandoutId, h.url AS downloadHandoutUrl, h.path AS downloadHandoutPath,"
      + " cw.download_audio_id AS downloadAudioId, a.url AS downloadAudioUrl, a.path AS downloadAudioPath";

  // Video, handout and audio are each their own Download row. LEFT JOIN keeps a course ware whose
  // file id is null or has no row, and its url and path then come back null. Matching user_id
  // means only a Download row of the same user can join.
  private static final String JOIN_DOWNLOADS = " LEFT JOIN Download v ON v._id = cw.download_video_id AND v.user_id = cw.user_id"
      + " LEFT JOIN Download h ON h._id = cw.download_handout_id AND h.user_id = cw.user_id"
      + " LEFT JOIN Download a ON a._id = cw.download_audio_id AND a.user_id = cw.user_id";

  // Adds the main subtitle download and fills the names from Course or LiveCourse. COALESCE takes
  // the Course value first and the LiveCourse one when Course has none. The two correlated
  // subqueries take the largest lastUpdateTime and endTime over all of that user's CourseRecord
  // rows for the course ware, so several records still give one row per course ware.
  private static final String COURSE_WARE_MODEL = "SELECT " + MODEL_COLUMNS
      + ", cw.download_main_subtitle_id AS downloadMainSubtitleId, s.url AS downloadMainSubtitleUrl, s.path AS downloadMainSubtitlePath,"
      + " COALESCE(c.course_name, lc.live_course_name) AS courseName, COALESCE(c.picPath, lc.app_cover_path) AS imgUrl,"
      + " lc.lecturer_pic_paths AS imgUrls, COALESCE(c.exam_id, lc.exam_id) AS examId, c.subjectName AS subjectName,"
      + " COALESCE(c.sSubject_name, lc.sSubject_name) AS sSubjectName, ch.chapter_name AS chapterName,"
      + " COALESCE(l.total_time, ll.total_time) AS totalTime,"
      + " (SELECT MAX(r.lastUpdateTime) FROM CourseRecord r WHERE r.user_id = cw.user_id AND r.lecture_id = cw.course_ware_id) AS lastUpdateTime,"
      + " (SELECT MAX(r.endTime) FROM CourseRecord r WHERE r.user_id = cw.user_id AND r.lecture_id = cw.course_ware_id) AS endTime"
      + " FROM DownloadCourseWare cw" + JOIN_DOWNLOADS
      + " LEFT JOIN Download s ON s._id = cw.download_main_subtitle_id AND s.user_id = cw.user_id"
      + " LEFT JOIN Course c ON c.user_id = cw.user_id AND c.course_id = cw.course_id"
      + " LEFT JOIN Chapter ch ON ch.course_id = cw.course_id AND ch.chapter_id = cw.chapter_id"
      + " LEFT JOIN Lecture l ON l.user_id = cw.user_id AND l.lecture_id = cw.course_ware_id"
      + " LEFT JOIN LiveCourse lc ON lc.user_id = cw.user_id AND lc.live_course_id = cw.course_id"
      + " LEFT JOIN LiveLecture ll ON ll.user_id = cw.user_id AND ll.live_lecture_id = cw.course_ware_id";

  // Only the shared columns, user_extend_id and the three file joins. The course, chapter, record
  // and subtitle aliases are absent, so MODEL reads them as null through col() returning -1.
  private static final String EASY_LEARN_MODEL = "SELECT " + MODEL_COLUMNS
      + ", cw.user_extend_id AS userExtendId FROM DownloadEasyLearn cw" + JOIN_DOWNLOADS;

  // Every table COURSE_WARE_MODEL reads. Observers built on that query rerun only when one of
  // these tables changes, so a table added to the query has to be added here too, or its changes
  // go unseen.
  private static final String[] COURSE_WARE_TABLES = {"DownloadCourseWare", "Download", "Course", "CourseRecord",
      "Chapter", "Lecture", "LiveCourse", "LiveLecture"};

  private final RoomDatabase __db;

  public DownloadDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  // 执行 ===========================================================================================

  private interface Reader<T> {
    /**
     * Maps the cursor's current row to one value; list() calls it once per row after moveToNext.
     */
    T read(Cursor c);
  }

  // One placeholder per element, so in(3) gives '(?,?,?)'. in(0) gives '()', which SQLite accepts
  // as a list that matches nothing.
  private static String in(int count) {
    StringBuilder sb = StringUtil.newStringBuilder();
    StringUtil.appendPlaceholders(sb, count);
    return "(" + sb + ")";
  }

  // Splices List arguments into the bind array in place and keeps their order, so the in()
  // placeholders line up. For example, args('u1', [5, 9]) gives ['u1', 5, 9] for 'user_id = ? AND
  // _id IN (?,?)'. Callers must pass arguments in the order their placeholders appear.
  private static Object[] args(Object... parts) {
    List<Object> out = new ArrayList<>();
    for (Object part : parts) {
      if (part instanceof List) {
        out.addAll((List<Object>) part);
      } else {
        out.add(part);
      }
    }
    return out.toArray();
  }

  // Runs the query on the calling thread and reads every row. The result is never null, only
  // empty, and the cursor closes even when the reader throws.
  private <T> List<T> list(String sql, Reader<T> reader, Object... args) {
    __db.assertNotSuspendingTransaction();
    final Cursor c = __db.query(new SimpleSQLiteQuery(sql, args(args)));
    try {
      final List<T> result = new ArrayList<>(c.getCount());
      while (c.moveToNext()) {
        result.add(reader.read(c));
      }
      return result;
    } finally {
      c.close();
    }
  }

  // Reads all matching rows and keeps the first, or returns null when none match. Which row comes
  // first follows the query's ORDER BY, or SQLite's own order when there is none.
  private <T> T first(String sql, Reader<T> reader, Object... args) {
    List<T> result = list(sql, reader, args);
    return result.isEmpty() ? null : result.get(0);
  }

  // Defers the query until subscription and turns an empty result into EmptyResultSetException.
  // Subscribers therefore get onError, because RxJava's fromCallable does not accept a null item.
  private <T> Single<T> single(final String sql, final Reader<T> reader, final Object... args) {
    return Single.fromCallable(new Callable<T>() {
      @Override
      public T call() {
        T result = first(sql, reader, args);
        if (result == null) {
          throw new EmptyResultSetException("Query returned empty result set: " + sql);
        }
        return result;
      }
    });
  }

  // RxRoom reruns the list query whenever the invalidation tracker reports a write to any named
  // table. The array must therefore cover every table the SQL reads.
  private <T> Flowable<List<T>> flowable(String[] tables, final String sql, final Reader<T> reader, final Object... args) {
    return RxRoom.createFlowable(__db, tables, new Callable<List<T>>() {
      @Override
      public List<T> call() {
        return list(sql, reader, args);
      }
    });
  }

  // LiveData form of first(): the callable reruns after writes to the named tables and yields null
  // when no row matches. The false argument means the callable runs outside a transaction.
  private <T> LiveData<T> liveData(String[] tables, final String sql, final Reader<T> reader, final Object... args) {
    return __db.getInvalidationTracker().createLiveData(tables, false, new Callable<T>() {
      @Override
      public T call() {
        return first(sql, reader, args);
      }
    });
  }

  // CONFLICT_REPLACE replaces a row that clashes on a unique key, and the method returns the rowid
  // the insert reports. It opens its own transaction, which nests inside inTransaction when a
  // batch calls it.
  private long insertRow(String table, ContentValues values) {
    __db.beginTransaction();
    try {
      long id = __db.getOpenHelper().getWritableDatabase().insert(table, SQLiteDatabase.CONFLICT_REPLACE, values);
      __db.setTransactionSuccessful();
      return id;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows changed. The where arguments bind in order, and a null key value
  // makes '= ?' match no row, so the result is 0.
  private int updateRow(String table, ContentValues values, String where, Object... args) {
    return __db.getOpenHelper().getWritableDatabase().update(table, SQLiteDatabase.CONFLICT_ABORT, values, where, args);
  }

  // Returns the number of rows removed; the batch methods add these up.
  private int deleteRow(String table, String where, Object... args) {
    return __db.getOpenHelper().getWritableDatabase().delete(table, where, args);
  }

  // Runs work in one transaction and returns its count. An exception skips
  // setTransactionSuccessful, so endTransaction rolls back every write of the batch. Callable.call
  // declares Exception, so checked exceptions are wrapped in RuntimeException and runtime ones
  // pass through unchanged.
  private int inTransaction(Callable<Integer> work) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int count = work.call();
      __db.setTransactionSuccessful();
      return count;
    } catch (RuntimeException e) {
      throw e;
    } catch (Exception e) {
      throw new RuntimeException(e);
    } finally {
      __db.endTransaction();
    }
  }

  // 读写 ===========================================================================================

  private static int col(Cursor c, String name) {
    // getColumnIndex gives -1 for a column missing from the result. The helpers below turn that
    // into null, which lets one Reader serve queries with different column sets.
    return c.getColumnIndex(name);
  }

  private static String str(Cursor c, String name) {
    // Null for a missing column and for a NULL value alike, so the two cannot be told apart.
    int i = col(c, name);
    return i < 0 || c.isNull(i) ? null : c.getString(i);
  }

  private static Long lng(Cursor c, String name) {
    int i = col(c, name);
    return i < 0 || c.isNull(i) ? null : c.getLong(i);
  }

  private static Integer integer(Cursor c, String name) {
    // Narrows through lng, so a value outside the int range wraps; 4294967297 becomes 1.
    Long v = lng(c, name);
    return v == null ? null : v.intValue();
  }

  private static Byte bte(Cursor c, String name) {
    // Keeps only the low 8 bits: -3 stays -3, and 253 also reads as -3.
    Long v = lng(c, name);
    return v == null ? null : v.byteValue();
  }

  // Reads columns by name, so SELECT * works whatever the column order is.
  private static final Reader<Download> DOWNLOAD = new Reader<Download>() {
    @Override
    public Download read(Cursor c) {
      Download d = new Download();
      d.id = integer(c, "_id");
      d.userId = str(c, "user_id");
      d.url = str(c, "url");
      d.path = str(c, "path");
      d.status = bte(c, "status");
      d.soFar = lng(c, "soFar");
      d.total = lng(c, "total");
      d.errMsg = str(c, "errMsg");
      d.eTag = str(c, "eTag");
      d.connectionCount = integer(c, "connectionCount");
      // Stored as 0 or 1; only 1 reads back as true.
      d.pathAsDirectory = integer(c, "pathAsDirectory") == 1;
      d.filename = str(c, "filename");
      d.group = str(c, "group");
      return d;
    }
  };

  // Unlike the other values() overloads, this one puts _id even when it is null or 0.
  private static ContentValues values(Download d) {
    ContentValues v = new ContentValues();
    v.put("_id", d.id);
    v.put("user_id", d.userId);
    v.put("url", d.url);
    v.put("path", d.path);
    v.put("status", d.status);
    v.put("soFar", d.soFar);
    v.put("total", d.total);
    v.put("errMsg", d.errMsg);
    v.put("eTag", d.eTag);
    v.put("connectionCount", d.connectionCount);
    // Written as 1 or 0, the form DOWNLOAD reads back.
    v.put("pathAsDirectory", d.pathAsDirectory ? 1 : 0);
    v.put("filename", d.filename);
    // The key carries backticks because group is an SQL keyword and the key is copied into the
    // INSERT or UPDATE text. The readers use the bare name because the cursor reports it unquoted.
    v.put("`group`", d.group);
    return v;
  }

  // Connection rows are matched on the pair id and connectionIndex; the field index maps to the
  // connectionIndex column.
  private static final Reader<DownloadConnection> CONNECTION = new Reader<DownloadConnection>() {
    @Override
    public DownloadConnection read(Cursor c) {
      DownloadConnection d = new DownloadConnection();
      d.id = integer(c, "id");
      d.index = integer(c, "connectionIndex");
      d.startOffset = lng(c, "startOffset");
      d.currentOffset = lng(c, "currentOffset");
      d.endOffset = lng(c, "endOffset");
      return d;
    }
  };

  private static ContentValues values(DownloadConnection d) {
    ContentValues v = new ContentValues();
    v.put("id", d.id);
    v.put("connectionIndex", d.index);
    v.put("startOffset", d.startOffset);
    v.put("currentOffset", d.currentOffset);
    v.put("endOffset", d.endOffset);
    return v;
  }

  // Fields stay null for NULL columns, including the four download ids.
  private static final Reader<DownloadCourseWare> COURSE_WARE = new Reader<DownloadCourseWare>() {
    @Override
    public DownloadCourseWare read(Cursor c) {
      DownloadCourseWare d = new DownloadCourseWare();
      d.id = lng(c, "_id");
      d.userId = str(c, "user_id");
      d.courseWareType = integer(c, "course_ware_type");
      d.courseWareId = str(c, "course_ware_id");
      d.courseWareName = str(c, "course_ware_name");
      d.sSubjectId = str(c, "sSubject_id");
      d.courseId = str(c, "course_id");
      d.chapterId = str(c, "chapter_id");
      d.downloadHandoutId = integer(c, "download_handout_id");
      d.downloadVideoId = integer(c, "download_video_id");
      d.downloadAudioId = integer(c, "download_audio_id");
      d.downloadMainSubtitleId = integer(c, "download_main_subtitle_id");
      d.sort = str(c, "sort");
      d.expiredTime = str(c, "expired_time");
      Integer expire = integer(c, "is_expire");
      // A NULL column stays null rather than false, and any nonzero value reads as true, so 2
      // gives true.
      d.isExpire = expire == null ? null : expire != 0;
      d.encryption = str(c, "encryption");
      d.clarity = str(c, "clarity");
      d.status = bte(c, "status");
      return d;
    }
  };

  // _id is left out when it is null or 0, so insertRow writes no _id for a new entry and returns
  // the rowid it gets. Updates still select the row by d.id in their where clause.
  private static ContentValues values(DownloadCourseWare d) {
    ContentValues v = new ContentValues();
    if (d.id != null && d.id != 0) {
      v.put("_id", d.id);
    }
    v.put("user_id", d.userId);
    v.put("course_ware_type", d.courseWareType);
    v.put("course_ware_id", d.courseWareId);
    v.put("course_ware_name", d.courseWareName);
    v.put("sSubject_id", d.sSubjectId);
    v.put("course_id", d.courseId);
    v.put("chapter_id", d.chapterId);
    v.put("download_handout_id", d.downloadHandoutId);
    v.put("download_video_id", d.downloadVideoId);
    v.put("download_audio_id", d.downloadAudioId);
    v.put("download_main_subtitle_id", d.downloadMainSubtitleId);
    v.put("sort", d.sort);
    v.put("expired_time", d.expiredTime);
    // true is stored as 1, false as 0 and null as NULL, matching how COURSE_WARE reads the column.
    v.put("is_expire", d.isExpire == null ? null : d.isExpire ? 1 : 0);
    v.put("encryption", d.encryption);
    v.put("clarity", d.clarity);
    v.put("status", d.status);
    return v;
  }

  // Same mapping as COURSE_WARE plus user_extend_id; this reader reads no subtitle id.
  private static final Reader<DownloadEasyLearn> EASY_LEARN = new Reader<DownloadEasyLearn>() {
    @Override
    public DownloadEasyLearn read(Cursor c) {
      DownloadEasyLearn d = new DownloadEasyLearn();
      d.id = lng(c, "_id");
      d.userId = str(c, "user_id");
      d.userExtendId = str(c, "user_extend_id");
      d.courseWareType = integer(c, "course_ware_type");
      d.courseWareId = str(c, "course_ware_id");
      d.courseWareName = str(c, "course_ware_name");
      d.sSubjectId = str(c, "sSubject_id");
      d.courseId = str(c, "course_id");
      d.chapterId = str(c, "chapter_id");
      d.downloadHandoutId = integer(c, "download_handout_id");
      d.downloadVideoId = integer(c, "download_video_id");
      d.downloadAudioId = integer(c, "download_audio_id");
      d.sort = str(c, "sort");
      d.expiredTime = str(c, "expired_time");
      Integer expire = integer(c, "is_expire");
      d.isExpire = expire == null ? null : expire != 0;
      d.encryption = str(c, "encryption");
      d.clarity = str(c, "clarity");
      d.status = bte(c, "status");
      return d;
    }
  };

  // Same key rule as values(DownloadCourseWare): _id is written only when it is set and nonzero.
  private static ContentValues values(DownloadEasyLearn d) {
    ContentValues v = new ContentValues();
    if (d.id != null && d.id != 0) {
      v.put("_id", d.id);
    }
    v.put("user_id", d.userId);
    v.put("user_extend_id", d.userExtendId);
    v.put("course_ware_type", d.courseWareType);
    v.put("course_ware_id", d.courseWareId);
    v.put("course_ware_name", d.courseWareName);
    v.put("sSubject_id", d.sSubjectId);
    v.put("course_id", d.courseId);
    v.put("chapter_id", d.chapterId);
    v.put("download_handout_id", d.downloadHandoutId);
    v.put("download_video_id", d.downloadVideoId);
    v.put("download_audio_id", d.downloadAudioId);
    v.put("sort", d.sort);
    v.put("expired_time", d.expiredTime);
    v.put("is_expire", d.isExpire == null ? null : d.isExpire ? 1 : 0);
    v.put("encryption", d.encryption);
    v.put("clarity", d.clarity);
    v.put("status", d.status);
    return v;
  }

  // group holds the owning course ware's _id as a long, and the status queries look rows up by it.
  private static final Reader<DownloadCourseWareStatus> COURSE_WARE_STATUS = new Reader<DownloadCourseWareStatus>() {
    @Override
    public DownloadCourseWareStatus read(Cursor c) {
      DownloadCourseWareStatus d = new DownloadCourseWareStatus();
      d.id = lng(c, "_id");
      d.group = lng(c, "group");
      d.primaryStatus = bte(c, "primaryStatus");
      d.primarySpeed = integer(c, "primarySpeed");
      d.primarySoFar = integer(c, "primarySoFar");
      d.primaryTotal = integer(c, "primaryTotal");
      d.errMsg = str(c, "errMsg");
      d.eTag = str(c, "eTag");
      d.companionsStatus = bte(c, "companionsStatus");
      d.companionsSoFar = integer(c, "companionsSoFar");
      d.companionsTotal = integer(c, "companionsTotal");
      return d;
    }
  };

  private static ContentValues values(DownloadCourseWareStatus d) {
    ContentValues v = new ContentValues();
    if (d.id != null && d.id != 0) {
      v.put("_id", d.id);
    }
    v.put("`group`", d.group);
    v.put("primaryStatus", d.primaryStatus);
    v.put("primarySpeed", d.primarySpeed);
    v.put("primarySoFar", d.primarySoFar);
    v.put("primaryTotal", d.primaryTotal);
    v.put("errMsg", d.errMsg);
    v.put("eTag", d.eTag);
    v.put("companionsStatus", d.companionsStatus);
    v.put("companionsSoFar", d.companionsSoFar);
    v.put("companionsTotal", d.companionsTotal);
    return v;
  }

  // Same mapping as COURSE_WARE_STATUS plus user_extend_id.
  private static final Reader<DownloadEasyLearnStatus> EASY_LEARN_STATUS = new Reader<DownloadEasyLearnStatus>() {
    @Override
    public DownloadEasyLearnStatus read(Cursor c) {
      DownloadEasyLearnStatus d = new DownloadEasyLearnStatus();
      d.id = lng(c, "_id");
      d.userExtendId = str(c, "user_extend_id");
      d.group = lng(c, "group");
      d.primaryStatus = bte(c, "primaryStatus");
      d.primarySpeed = integer(c, "primarySpeed");
      d.primarySoFar = integer(c, "primarySoFar");
      d.primaryTotal = integer(c, "primaryTotal");
      d.errMsg = str(c, "errMsg");
      d.eTag = str(c, "eTag");
      d.companionsStatus = bte(c, "companionsStatus");
      d.companionsSoFar = integer(c, "companionsSoFar");
      d.companionsTotal = integer(c, "companionsTotal");
      return d;
    }
  };

  private static ContentValues values(DownloadEasyLearnStatus d) {
    ContentValues v = new ContentValues();
    if (d.id != null && d.id != 0) {
      v.put("_id", d.id);
    }
    v.put("user_extend_id", d.userExtendId);
    v.put("`group`", d.group);
    v.put("primaryStatus", d.primaryStatus);
    v.put("primarySpeed", d.primarySpeed);
    v.put("primarySoFar", d.primarySoFar);
    v.put("primaryTotal", d.primaryTotal);
    v.put("errMsg", d.errMsg);
    v.put("eTag", d.eTag);
    v.put("companionsStatus", d.companionsStatus);
    v.put("companionsSoFar", d.companionsSoFar);
    v.put("companionsTotal", d.companionsTotal);
    return v;
  }

  // soFar and total are read as int and sort as long.
  private static final Reader<DownloadDocumentation> DOCUMENTATION = new Reader<DownloadDocumentation>() {
    @Override
    public DownloadDocumentation read(Cursor c) {
      DownloadDocumentation d = new DownloadDocumentation();
      d.id = lng(c, "_id");
      d.userId = str(c, "user_id");
      d.downloadId = integer(c, "download_id");
      d.documentationId = str(c, "documentation_id");
      d.type = integer(c, "type");
      d.typeName = str(c, "type_name");
      d.filename = str(c, "filename");
      d.description = str(c, "description");
      d.url = str(c, "url");
      d.path = str(c, "path");
      d.subjectId = str(c, "subject_id");
      d.sSubjectId = str(c, "sSubject_id");
      d.sSubjectName = str(c, "sSubject_name");
      d.sSubjectYear = str(c, "sSubject_year");
      d.status = bte(c, "status");
      d.sort = lng(c, "sort");
      d.soFar = integer(c, "soFar");
      d.total = integer(c, "total");
      return d;
    }
  };

  // Same key rule as the other entry tables. url, path and sizes are stored on this row itself
  // rather than in a Download row.
  private static ContentValues values(DownloadDocumentation d) {
    ContentValues v = new ContentValues();
    if (d.id != null && d.id != 0) {
      v.put("_id", d.id);
    }
    v.put("user_id", d.userId);
    v.put("download_id", d.downloadId);
    v.put("documentation_id", d.documentationId);
    v.put("type", d.type);
    v.put("type_name", d.typeName);
    v.put("filename", d.filename);
    v.put("description", d.description);
    v.put("url", d.url);
    v.put("path", d.path);
    v.put("subject_id", d.subjectId);
    v.put("sSubject_id", d.sSubjectId);
    v.put("sSubject_name", d.sSubjectName);
    v.put("sSubject_year", d.sSubjectYear);
    v.put("status", d.status);
    v.put("sort", d.sort);
    v.put("soFar", d.soFar);
    v.put("total", d.total);
    return v;
  }

  // Reads the aliased columns of COURSE_WARE_MODEL or EASY_LEARN_MODEL, and any alias a query
  // lacks reads as null. Some nulls get defaults: the name becomes '', the type 0, the video id 0
  // and the status 1. The other ids stay null.
  private static final Reader<CourseWareModel> MODEL = new Reader<CourseWareModel>() {
    @Override
    public CourseWareModel read(Cursor c) {
      CourseWareModel m = new CourseWareModel();
      m.setId(lng(c, "id"));
      m.setUserId(str(c, "userId"));
      m.setCourseWareId(str(c, "courseWareId"));
      String name = str(c, "courseWareName");
      m.setCourseWareName(name == null ? "" : name);
      Integer type = integer(c, "courseWareType");
      m.setCourseWareType(type == null ? 0 : type);
      m.setCourseName(str(c, "courseName"));
      m.setExpiredTime(str(c, "expiredTime"));
      m.setImgUrl(str(c, "imgUrl"));
      m.setImgUrls(str(c, "imgUrls"));
      m.setTotalTime(str(c, "totalTime"));
      m.setUserExtendId(str(c, "userExtendId"));
      m.setSSubjectId(str(c, "sSubjectId"));
      m.setSSubjectName(str(c, "sSubjectName"));
      m.setCourseId(str(c, "courseId"));
      m.setExamId(str(c, "examId"));
      m.setChapterId(str(c, "chapterId"));
      m.setChapterName(str(c, "chapterName"));
      m.setSubjectName(str(c, "subjectName"));
      m.setEncryption(str(c, "encryption"));
      Integer video = integer(c, "downloadVideoId");
      m.setDownloadVideoId(video == null ? 0 : video);
      m.setDownloadVideoUrl(str(c, "downloadVideoUrl"));
      m.setDownloadVideoPath(str(c, "downloadVideoPath"));
      m.setDownloadHandoutId(integer(c, "downloadHandoutId"));
      m.setDownloadHandoutUrl(str(c, "downloadHandoutUrl"));
      m.setDownloadHandoutPath(str(c, "downloadHandoutPath"));
      m.setDownloadAudioId(integer(c, "downloadAudioId"));
      m.setDownloadAudioUrl(str(c, "downloadAudioUrl"));
      m.setDownloadAudioPath(str(c, "downloadAudioPath"));
      m.setDownloadMainSubtitleId(integer(c, "downloadMainSubtitleId"));
      m.setDownloadMainSubtitleUrl(str(c, "downloadMainSubtitleUrl"));
      m.setDownloadMainSubtitlePath(str(c, "downloadMainSubtitlePath"));
      Integer expire = integer(c, "isExpire");
      m.setExpire(expire == null ? null : expire != 0);
      m.setEndTime(lng(c, "endTime"));
      // lastUpdateTime is read as text and endTime as long; both come from the MAX() subqueries.
      m.setLastUpdateTime(str(c, "lastUpdateTime"));
      m.setSort(str(c, "sort"));
      m.setClarity(str(c, "clarity"));
      Byte status = bte(c, "status");
      m.setStatus(status == null ? 1 : status);
      return m;
    }
  };

  // STRING, LONG and BYTE read column 0 only, so they fit queries that select a single column.
  private static final Reader<String> STRING = new Reader<String>() {
    @Override
    public String read(Cursor c) {
      return c.isNull(0) ? null : c.getString(0);
    }
  };

  private static final Reader<Long> LONG = new Reader<Long>() {
    @Override
    public Long read(Cursor c) {
      return c.isNull(0) ? null : c.getLong(0);
    }
  };

  private static final Reader<Byte> BYTE = new Reader<Byte>() {
    @Override
    public Byte read(Cursor c) {
      // getInt followed by a cast to byte keeps the low 8 bits, as bte() does.
      return c.isNull(0) ? null : (byte) c.getInt(0);
    }
  };

  // download条目 ===========================================================================================

  @Override
  public List<Long> insert(final Download... downloads) {
    // Collects the rowid of each insertRow in input order. The whole batch runs in one
    // transaction, and the Callable's count is not used.
    final List<Long> ids = new ArrayList<>();
    inTransaction(new Callable<Integer>() {
      @Override
      public Integer call() {
        for (Download d : downloads) {
          ids.add(insertRow("Download", values(d)));
        }
        return ids.size();
      }
    });
    return ids;
  }

  @Override
  public Download query(String userId, int id) {
    // Matches both user_id and _id, so another user's row with the same id is not returned.
    return first("SELECT * FROM Download WHERE user_id = ? AND _id = ?", DOWNLOAD, userId, id);
  }

  @Override
  public Download query(String userId) {
    // LIMIT 1 without ORDER BY returns some row of the user, not a chosen one.
    return first("SELECT * FROM Download WHERE user_id = ? LIMIT 1", DOWNLOAD, userId);
  }

  @Override
  public List<Download> query(String userId, List<Integer> ids) {
    // args() flattens ids after userId to fill the in() placeholders.
    return list("SELECT * FROM Download WHERE user_id = ? AND _id IN " + in(ids.size()), DOWNLOAD, userId, ids);
  }

  @Override
  public int update(final Download... downloads) {
    return inTransaction(new Callable<Integer>() {
      @Override
      public Integer call() {
        int count = 0;
        for (Download d : downloads) {
          // Each row is matched on its own _id and user_id. The sum counts the rows changed, and a
          // row that no longer exists adds 0.
          count += updateRow("Download", values(d), "_id = ? AND user_id = ?", d.id, d.userId);
        }
        return count;
      }
    });
  }

  @Override
  public int delete(final Download... downloads) {
    return inTransaction(new Callable<Integer>() {
      @Override
      public Integer call() {
        int count = 0;
        for (Download d : downloads) {
          count += deleteRow("Download", "_id = ? AND user_id = ?", d.id, d.userId);
        }
        return count;
      }
    });
  }

  @Override
  public Download queryCompleted(String userId, int id) {
    // COMPLETED is part of the text, so only userId and id are bound.
    return first("SELECT * FROM Download WHERE user_id = ? AND _id = ? AND status = " + COMPLETED, DOWNLOAD, userId, id);
  }

  // 下载队列Cursor =========================================================================================

  @Override
  public Cursor obtainCursor(String userId) {
    // Returns an open, unread cursor over all of the user's Download rows; the caller has to close
    // it.
    return __db.query(new SimpleSQLiteQuery("SELECT * FROM Download WHERE user_id = ?", new Object[]{userId}));
  }

  // download_connection条目 ===========================================================================================

  @Override
  public void insertConnection(final DownloadConnection... connections) {
    // The Callable returns the array length rather than a counted result, and that value is
    // dropped.
    inTransaction(new Callable<Integer>() {
      @Override
      public Integer call() {
        for (DownloadConnection d : connections) {
          insertRow("DownloadConnection", values(d));
        }
        return connections.length;
      }
    });
  }

  @Override
  public List<DownloadConnection> queryConnections(int foreignKey) {
    // All connections of one download, in the table's order, since the query has no ORDER BY.
    return list("SELECT * FROM DownloadConnection WHERE id = ?", CONNECTION, foreignKey);
  }

  @Override
  public DownloadConnection queryConnection(int foreignKey, int connectionId) {
    return first("SELECT * FROM DownloadConnection WHERE id = ? AND connectionIndex = ?", CONNECTION, foreignKey, connectionId);
  }

  @Override
  public void updateConnection(final DownloadConnection... connections) {
    // Matches each connection on id and connectionIndex. The summed count is computed but not
    // returned.
    inTransaction(new Callable<Integer>() {
      @Override
      public Integer call() {
        int count = 0;
        for (DownloadConnection d : connections) {
          count += updateRow("DownloadConnection", values(d), "id = ? AND connectionIndex = ?", d.id, d.index);
        }
        return count;
      }
    });
  }

  @Override
  public int deleteConnection(final DownloadConnection... connections) {
    return inTransaction(new Callable<Integer>() {
      @Override
      public Integer call() {
        int count = 0;
        for (DownloadConnection d : connections) {
          count += deleteRow("DownloadConnection", "id = ? AND connectionIndex = ?", d.id, d.index);
        }
        return count;
      }
    });
  }

  // easy_learn条目 ===========================================================================================

  @Override
  public Long insertEasyLearn(DownloadEasyLearn easyLearn) {
    // One insert in insertRow's own transaction; returns the new rowid.
    return insertRow("DownloadEasyLearn", values(easyLearn));
  }

  @Override
  public List<String> queryHasAddedEasyLearnCourseWareIds(String userId, List<String> easyLearnIds) {
    // Returns the given ids that are already stored for the user, one entry per matching row, so
    // an id stored twice appears twice.
    return list("SELECT course_ware_id FROM DownloadEasyLearn WHERE user_id = ? AND course_ware_id IN " + in(easyLearnIds.size()), STRING, userId, easyLearnIds);
  }

  @Override
  public DownloadEasyLearn queryEasyLearn(String userId, Long easyLearnId) {
    // Looks up by the table's _id, unlike getEasyLearn, which matches course_ware_id.
    return first("SELECT * FROM DownloadEasyLearn WHERE user_id = ? AND _id = ?", EASY_LEARN, userId, easyLearnId);
  }

  @Override
  public int updateEasyLearn(final DownloadEasyLearn... items) {
    return inTransaction(new Callable<Integer>() {
      @Override
      public Integer call() {
        int count = 0;
        for (DownloadEasyLearn d : items) {
          // Matched on _id alone; user_id is rewritten from the values but does not select the
          // row.
          count += updateRow("DownloadEasyLearn", values(d), "_id = ?", d.id);
        }
        return count;
      }
    });
  }

  @Override
  public int deleteEasyLearn(final DownloadEasyLearn... items) {
    return inTransaction(new Callable<Integer>() {
      @Override
      public Integer call() {
        int count = 0;
        for (DownloadEasyLearn d : items) {
          count += deleteRow("DownloadEasyLearn", "_id = ?", d.id);
        }
        return count;
      }
    });
  }

  // download_easy_learn_status条目 ===================================================================================

  @Override
  public Long insertDownloadEasyLearnStatus(DownloadEasyLearnStatus status) {
    return insertRow("DownloadEasyLearnStatus", values(status));
  }

  @Override
  public DownloadEasyLearnStatus queryDownloadEasyLearnStatus(Long easyLearnId) {
    // The status row whose group equals the entry's _id, or null when there is none.
    return first("SELECT * FROM DownloadEasyLearnStatus WHERE `group` = ?", EASY_LEARN_STATUS, easyLearnId);
  }

  @Override
  public int updateDownloadEasyLearnStatus(final DownloadEasyLearnStatus... statuses) {
    return inTransaction(new Callable<Integer>() {
      @Override
      public Integer call() {
        int count = 0;
        for (DownloadEasyLearnStatus d : statuses) {
          count += updateRow("DownloadEasyLearnStatus", values(d), "_id = ?", d.id);
        }
        return count;
      }
    });
  }

  @Override
  public List<Long> queryEasyLearnIds(String userId, List<String> courseIds) {
    // Selects by course_id, not by course_ware_id as the next two queries do.
    return list("SELECT _id FROM DownloadEasyLearn WHERE user_id = ? AND course_id IN " + in(courseIds.size()), LONG, userId, courseIds);
  }

  @Override
  public List<Long> queryCompletedEasyLearnIds(String userId, List<String> easyLearnIds) {
    // Finished entries among the given course ware ids; queryWillDeletedEasyLearnIds runs the same
    // query without the status filter.
    return list("SELECT _id FROM DownloadEasyLearn WHERE user_id = ? AND status = " + COMPLETED + " AND course_ware_id IN " + in(easyLearnIds.size()), LONG, userId, easyLearnIds);
  }

  @Override
  public List<Long> queryWillDeletedEasyLearnIds(String userId, List<String> easyLearnIds) {
    return list("SELECT _id FROM DownloadEasyLearn WHERE user_id = ? AND course_ware_id IN " + in(easyLearnIds.size()), LONG, userId, easyLearnIds);
  }

  @Override
  public List<DownloadEasyLearn> queryEasyLearns(String userId) {
    return list("SELECT * FROM DownloadEasyLearn WHERE user_id = ?", EASY_LEARN, userId);
  }

  @Override
  public List<DownloadEasyLearn> queryEasyLearnsByIds(String userId, List<Long> easyLearnIds) {
    return list("SELECT * FROM DownloadEasyLearn WHERE user_id = ? AND _id IN " + in(easyLearnIds.size()), EASY_LEARN, userId, easyLearnIds);
  }

  @Override
  public List<Download> queryEasyLearnItemsById(String userId, String easyLearnId) {
    // Download rows whose group text equals easyLearnId; this is the same SQL as
    // queryCourseWareItemsById.
    return list("SELECT * FROM Download WHERE user_id = ? AND `group` = ?", DOWNLOAD, userId, easyLearnId);
  }

  @Override
  public List<Download> queryEasyLearnItemsByIds(String userId, List<String> easyLearnIds) {
    return list("SELECT * FROM Download WHERE user_id = ? AND `group` IN " + in(easyLearnIds.size()), DOWNLOAD, userId, easyLearnIds);
  }

  @Override
  public List<String> queryEasyLearnsVideoPathsById(String userId, List<Integer> downloadIds, List<String> groups) {
    // Delegates to queryCourseWaresVideoPathsById, which reads only the Download table, so
    // easy-learn and course ware paths come from one query.
    return queryCourseWaresVideoPathsById(userId, downloadIds, groups);
  }

  @Override
  public Flowable<List<DownloadEasyLearnStatus>> observeUncompletedDownloadEasyLearnStatus(String userId) {
    // Joins each status row to its entry through group = _id and filters on the entry's user and
    // status, so both tables are listed for invalidation.
    return flowable(new String[]{"DownloadEasyLearnStatus", "DownloadEasyLearn"},
        "SELECT s.* FROM DownloadEasyLearnStatus s INNER JOIN DownloadEasyLearn e ON e._id = s.`group` WHERE e.user_id = ? AND e.status != " + COMPLETED,
        EASY_LEARN_STATUS, userId);
  }

  @Override
  public Single<DownloadEasyLearn> getEasyLearn(String userId, String easyLearnId) {
    // Matches course_ware_id. A missing row surfaces as EmptyResultSetException through single().
    return single("SELECT * FROM DownloadEasyLearn WHERE user_id = ? AND course_ware_id = ?", EASY_LEARN, userId, easyLearnId);
  }

  @Override
  public LiveData<Byte> observeEasyLearnDownloadStatus(String userId, String easyLearnId) {
    // Emits the status of the first matching row, or null when there is none, and emits again
    // after each write to DownloadEasyLearn.
    return liveData(new String[]{"DownloadEasyLearn"}, "SELECT status FROM DownloadEasyLearn WHERE user_id = ? AND course_ware_id = ?", BYTE, userId, easyLearnId);
  }

  // download_course_ware条目 ===========================================================================================

  @Override
  public Long insertCourseWare(DownloadCourseWare courseWare) {
    // values() leaves out a null or 0 _id, so this returns the rowid assigned on insert.
    return insertRow("DownloadCourseWare", values(courseWare));
  }

  @Override
  public List<DownloadCourseWare> queryCourseWaresByIds(String userId, List<Long> courseWareIds) {
    return list("SELECT * FROM DownloadCourseWare WHERE user_id = ? AND _id IN " + in(courseWareIds.size()), COURSE_WARE, userId, courseWareIds);
  }

  @Override
  public DownloadCourseWare queryCourseWare(String userId, Long courseWareId) {
    return first("SELECT * FROM DownloadCourseWare WHERE user_id = ? AND _id = ?", COURSE_WARE, userId, courseWareId);
  }

  @Override
  public List<DownloadCourseWare> queryCourseWaresByCourseIds(String userId, int type, List<String> courseIds) {
    // Arguments flatten as userId, type, then the course ids, in placeholder order.
    return list("SELECT * FROM DownloadCourseWare WHERE user_id = ? AND course_ware_type = ? AND course_id IN " + in(courseIds.size()), COURSE_WARE, userId, type, courseIds);
  }

  @Override
  public int updateCourseWare(final DownloadCourseWare... courseWares) {
    return inTransaction(new Callable<Integer>() {
      @Override
      public Integer call() {
        int count = 0;
        for (DownloadCourseWare d : courseWares) {
          count += updateRow("DownloadCourseWare", values(d), "_id = ?", d.id);
        }
        return count;
      }
    });
  }

  @Override
  public int deleteCoursesWare(final DownloadCourseWare... courseWares) {
    return inTransaction(new Callable<Integer>() {
      @Override
      public Integer call() {
        int count = 0;
        for (DownloadCourseWare d : courseWares) {
          count += deleteRow("DownloadCourseWare", "_id = ?", d.id);
        }
        return count;
      }
    });
  }

  @Override
  public List<Long> queryUncompletedCourseWareIds(String userId) {
    // Rows whose status is NULL are not returned, because NULL != -3 is not true in SQL.
    // observeUncompletedDownloadCourseWareStatus adds IS NULL to cover that case.
    return list("SELECT _id FROM DownloadCourseWare WHERE user_id = ? AND status != " + COMPLETED, LONG, userId);
  }

  @Override
  public List<DownloadCourseWare> queryUncompletedDownloadCourseWares() {
    // No user filter: returns unfinished entries of every user.
    return list("SELECT * FROM DownloadCourseWare WHERE status != " + COMPLETED, COURSE_WARE);
  }

  @Override
  public List<DownloadCourseWare> queryUncompletedDownloadCourseWares(String userId) {
    return list("SELECT * FROM DownloadCourseWare WHERE user_id = ? AND status != " + COMPLETED, COURSE_WARE, userId);
  }

  @Override
  public List<Long> queryCompletedCourseWareIds(String userId, int type, List<String> courseWareIds) {
    // COMPLETED is in the text, so the bound arguments are userId, type, then the ids.
    return list("SELECT _id FROM DownloadCourseWare WHERE user_id = ? AND course_ware_type = ? AND status = " + COMPLETED
        + " AND course_ware_id IN " + in(courseWareIds.size()), LONG, userId, type, courseWareIds);
  }

  @Override
  public String queryCourseWareHandoutPath(String userId, int type, String courseWareId) {
    // INNER JOIN drops the course ware when its handout id has no Download row of the same user.
    // The result is null then, just as when the path is NULL.
    return first("SELECT h.path FROM DownloadCourseWare cw INNER JOIN Download h ON h._id = cw.download_handout_id AND h.user_id = cw.user_id"
        + " WHERE cw.user_id = ? AND cw.course_ware_type = ? AND cw.course_ware_id = ?", STRING, userId, type, courseWareId);
  }

  @Override
  public List<Download> queryCourseWareItemsById(String userId, String courseWareId) {
    return list("SELECT * FROM Download WHERE user_id = ? AND `group` = ?", DOWNLOAD, userId, courseWareId);
  }

  @Override
  public List<Download> queryCourseWareItemsByIds(String userId, List<String> courseWareIds) {
    return list("SELECT * FROM Download WHERE user_id = ? AND `group` IN " + in(courseWareIds.size()), DOWNLOAD, userId, courseWareIds);
  }

  @Override
  public List<Download> queryCourseWareItemsByCourseIds(String userId, int type, List<String> courseIds) {
    // group holds text, so the subquery casts each DownloadCourseWare _id to TEXT before IN
    // compares them; _id 42 becomes '42'. userId is passed twice because the outer and inner
    // queries each have their own placeholder.
    return list("SELECT * FROM Download WHERE user_id = ? AND `group` IN (SELECT CAST(_id AS TEXT) FROM DownloadCourseWare"
        + " WHERE user_id = ? AND course_ware_type = ? AND course_id IN " + in(courseIds.size()) + ")", DOWNLOAD, userId, userId, type, courseIds);
  }

  @Override
  public List<Download> queryUncompletedCourseWareItemById(String userId, String courseWareId) {
    // The overload below drops the user filter and searches every user's rows.
    return list("SELECT * FROM Download WHERE user_id = ? AND `group` = ? AND status != " + COMPLETED, DOWNLOAD, userId, courseWareId);
  }

  @Override
  public List<Download> queryUncompletedCourseWareItemById(String courseWareId) {
    return list("SELECT * FROM Download WHERE `group` = ? AND status != " + COMPLETED, DOWNLOAD, courseWareId);
  }

  @Override
  public List<String> queryCourseWaresVideoPathByIds(String userId, List<Long> courseWareIds) {
    // Video paths of the given entries, in no set order. An entry with no joined video row adds
    // nothing.
    return list("SELECT v.path FROM DownloadCourseWare cw INNER JOIN Download v ON v._id = cw.download_video_id AND v.user_id = cw.user_id"
        + " WHERE cw.user_id = ? AND cw._id IN " + in(courseWareIds.size()), STRING, userId, courseWareIds);
  }

  @Override
  public String queryCourseWaresVideoPathById(String userId, int type, String courseWareId) {
    return first("SELECT v.path FROM DownloadCourseWare cw INNER JOIN Download v ON v._id = cw.download_video_id AND v.user_id = cw.user_id"
        + " WHERE cw.user_id = ? AND cw.course_ware_type = ? AND cw.course_ware_id = ?", STRING, userId, type, courseWareId);
  }

  @Override
  public List<String> queryCourseWaresVideoPathsById(String userId, List<Integer> downloadIds, List<String> groups) {
    // downloadIds flatten before groups so that each list fills its own in() block. A row must
    // match both lists.
    return list("SELECT path FROM Download WHERE user_id = ? AND _id IN " + in(downloadIds.size()) + " AND `group` IN " + in(groups.size()),
        STRING, userId, downloadIds, groups);
  }

  @Override
  public CourseWareModel queryCompletedCourseWareModelForCourseInfo(String userId, String courseWareId) {
    // Only course_ware_type 1 rows; the live variant below takes every other type with the same
    // columns.
    return first(COURSE_WARE_MODEL + " WHERE cw.user_id = ? AND cw.course_ware_type = 1 AND cw.status = " + COMPLETED + " AND cw.course_ware_id = ?", MODEL, userId, courseWareId);
  }

  @Override
  public CourseWareModel queryCompletedCourseWareModelForLiveInfo(String userId, String liveId) {
    return first(COURSE_WARE_MODEL + " WHERE cw.user_id = ? AND cw.course_ware_type != 1 AND cw.status = " + COMPLETED + " AND cw.course_ware_id = ?", MODEL, userId, liveId);
  }

  @Override
  public CourseWareModel queryCompletedEasyLearnModelForCourseInfo(String userId, String userExtendId, String courseWareId) {
    // Built on EASY_LEARN_MODEL, so the course, chapter and record fields of the result are null.
    return first(EASY_LEARN_MODEL + " WHERE cw.user_id = ? AND cw.user_extend_id = ? AND cw.status = " + COMPLETED + " AND cw.course_ware_id = ?", MODEL, userId, userExtendId, courseWareId);
  }

  @Override
  public LiveData<List<CourseWareModel>> observeUncompletedCourseWareModels(final String userId) {
    // Reruns queryUncompletedCourseWareModels whenever any table in COURSE_WARE_TABLES changes.
    return __db.getInvalidationTracker().createLiveData(COURSE_WARE_TABLES, false, new Callable<List<CourseWareModel>>() {
      @Override
      public List<CourseWareModel> call() {
        return queryUncompletedCourseWareModels(userId);
      }
    });
  }

  @Override
  public List<CourseWareModel> queryUncompletedCourseWareModels(String userId) {
    return list(COURSE_WARE_MODEL + " WHERE cw.user_id = ? AND cw.status != " + COMPLETED + " ORDER BY cw._id", MODEL, userId);
  }

  @Override
  public Flowable<List<CourseWareModel>> observeCompletedCourseCourseWareModels(String userId) {
    // Unordered, unlike the per-course variants below, which sort by cw.sort.
    return flowable(COURSE_WARE_TABLES, COURSE_WARE_MODEL + " WHERE cw.user_id = ? AND cw.course_ware_type = 1 AND cw.status = " + COMPLETED, MODEL, userId);
  }

  @Override
  public Flowable<List<CourseWareModel>> observeCompletedLiveCourseWareModels(String userId) {
    return flowable(COURSE_WARE_TABLES, COURSE_WARE_MODEL + " WHERE cw.user_id = ? AND cw.course_ware_type != 1 AND cw.status = " + COMPLETED, MODEL, userId);
  }

  @Override
  public Flowable<List<CourseWareModel>> observeCompletedCourseModelsWithRecordByCourseId(String userId, String courseId) {
    return flowable(COURSE_WARE_TABLES, COURSE_WARE_MODEL + " WHERE cw.user_id = ? AND cw.course_ware_type = 1 AND cw.status = " + COMPLETED
        + " AND cw.course_id = ? ORDER BY cw.sort", MODEL, userId, courseId);
  }

  @Override
  public Flowable<List<CourseWareModel>> observeCompletedLiveModelsWithRecordByCourseId(String userId, String courseId) {
    return flowable(COURSE_WARE_TABLES, COURSE_WARE_MODEL + " WHERE cw.user_id = ? AND cw.course_ware_type != 1 AND cw.status = " + COMPLETED
        + " AND cw.course_id = ? ORDER BY cw.sort", MODEL, userId, courseId);
  }

  @Override
  public Single<List<String>> getCompletedCourseWareIds(final String userId, final int type, final String courseId) {
    // Deferred to subscription like single(), but an empty list is a normal value here, not an
    // error.
    return Single.fromCallable(new Callable<List<String>>() {
      @Override
      public List<String> call() {
        return list("SELECT course_ware_id FROM DownloadCourseWare WHERE user_id = ? AND course_ware_type = ? AND course_id = ? AND status = " + COMPLETED,
            STRING, userId, type, courseId);
      }
    });
  }

  // download_course_ware_status条目 ===================================================================================

  @Override
  public Long insertDownloadCourseWareStatus(DownloadCourseWareStatus status) {
    return insertRow("DownloadCourseWareStatus", values(status));
  }

  @Override
  public DownloadCourseWareStatus queryDownloadCourseWareStatus(Long courseWareId) {
    // first() returns null when the course ware has no status row.
    return first("SELECT * FROM DownloadCourseWareStatus WHERE `group` = ?", COURSE_WARE_STATUS, courseWareId);
  }

  @Override
  public List<DownloadCourseWareStatus> queryDownloadCourseWareStatus(List<Long> courseWareIds) {
    // No user filter: rows are matched by group alone.
    return list("SELECT * FROM DownloadCourseWareStatus WHERE `group` IN " + in(courseWareIds.size()), COURSE_WARE_STATUS, courseWareIds);
  }

  @Override
  public int updateDownloadCourseWareStatus(final DownloadCourseWareStatus... statuses) {
    return inTransaction(new Callable<Integer>() {
      @Override
      public Integer call() {
        int count = 0;
        for (DownloadCourseWareStatus d : statuses) {
          count += updateRow("DownloadCourseWareStatus", values(d), "_id = ?", d.id);
        }
        return count;
      }
    });
  }

  @Override
  public Flowable<List<DownloadCourseWareStatus>> observeUncompletedDownloadCourseWareStatus() {
    // IS NULL is needed because primaryStatus != -3 is not true for NULL. Without it, rows whose
    // status was never set would be hidden.
    return flowable(new String[]{"DownloadCourseWareStatus"},
        "SELECT * FROM DownloadCourseWareStatus WHERE primaryStatus IS NULL OR primaryStatus != " + COMPLETED, COURSE_WARE_STATUS);
  }

  @Override
  public LiveData<DownloadCourseWareStatus> observeDownloadCourseWareStatus(Long courseWareId) {
    return liveData(new String[]{"DownloadCourseWareStatus"}, "SELECT * FROM DownloadCourseWareStatus WHERE `group` = ?", COURSE_WARE_STATUS, courseWareId);
  }

  @Override
  public Single<DownloadCourseWare> getCourseWare(String userId, int type, String courseWareId) {
    // Fails through single() with EmptyResultSetException when no row matches the user, type and
    // course ware id.
    return single("SELECT * FROM DownloadCourseWare WHERE user_id = ? AND course_ware_type = ? AND course_ware_id = ?", COURSE_WARE, userId, type, courseWareId);
  }

  @Override
  public LiveData<Byte> observeCourseDownloadStatus(String userId, String courseWareId) {
    return liveData(new String[]{"DownloadCourseWare"}, "SELECT status FROM DownloadCourseWare WHERE user_id = ? AND course_ware_type = 1 AND course_ware_id = ?", BYTE, userId, courseWareId);
  }

  @Override
  public Download queryCompletedVideoProtect(String userId, String url, String pathPattern) {
    // pathPattern is a LIKE pattern from the caller, so any % or _ in it acts as a wildcard.
    return first("SELECT * FROM Download WHERE user_id = ? AND url = ? AND path LIKE ? AND status = " + COMPLETED, DOWNLOAD, userId, url, pathPattern);
  }

  @Override
  public Download queryDownloadHandout(String userId, String courseId, String handoutId) {
    // The pattern is '%' + courseId + '_' + handoutId + '%', and _ matches any one character.
    // courseId '12' and handoutId '7' give '%12_7%', which matches a path containing '12_7' or
    // '12x7'. Status is not checked here, unlike the path query below.
    return first("SELECT * FROM Download WHERE user_id = ? AND path LIKE '%' || ? || '_' || ? || '%'", DOWNLOAD, userId, courseId, handoutId);
  }

  @Override
  public String queryDownloadHandoutPath(String userId, String courseId, String handoutId) {
    // Same pattern with a COMPLETED filter, returning only the path column.
    return first("SELECT path FROM Download WHERE user_id = ? AND status = " + COMPLETED + " AND path LIKE '%' || ? || '_' || ? || '%'", STRING, userId, courseId, handoutId);
  }

  // download_documentation条目 ===================================================================================

  @Override
  public Long insertDocumentation(DownloadDocumentation documentation) {
    return insertRow("DownloadDocumentation", values(documentation));
  }

  @Override
  public int updateDownloadDocumentation(final DownloadDocumentation... documentations) {
    return inTransaction(new Callable<Integer>() {
      @Override
      public Integer call() {
        int count = 0;
        for (DownloadDocumentation d : documentations) {
          count += updateRow("DownloadDocumentation", values(d), "_id = ?", d.id);
        }
        return count;
      }
    });
  }

  @Override
  public int deleteDocumentation(final DownloadDocumentation... documentations) {
    return inTransaction(new Callable<Integer>() {
      @Override
      public Integer call() {
        int count = 0;
        for (DownloadDocumentation d : documentations) {
          count += deleteRow("DownloadDocumentation", "_id = ?", d.id);
        }
        return count;
      }
    });
  }

  @Override
  public Flowable<List<DownloadDocumentation>> observeCompletedDocumentation(String userId) {
    // Finished documentation ordered by sort, which the reader takes as a long.
    return flowable(new String[]{"DownloadDocumentation"}, "SELECT * FROM DownloadDocumentation WHERE user_id = ? AND status = " + COMPLETED + " ORDER BY sort", DOCUMENTATION, userId);
  }

  @Override
  public Flowable<List<DownloadDocumentation>> observeUncompletedDownloadDocumentation(String userId) {
    // Unfinished documentation in _id order; rows with a NULL status are left out.
    return flowable(new String[]{"DownloadDocumentation"}, "SELECT * FROM DownloadDocumentation WHERE user_id = ? AND status != " + COMPLETED + " ORDER BY _id", DOCUMENTATION, userId);
  }

  @Override
  public List<DownloadDocumentation> queryDocumentationByIds(String userId, List<Long> documentationIds) {
    return list("SELECT * FROM DownloadDocumentation WHERE user_id = ? AND _id IN " + in(documentationIds.size()), DOCUMENTATION, userId, documentationIds);
  }

  @Override
  public Single<DownloadDocumentation> getDocumentation(String userId, String documentationId) {
    // Matches documentation_id, not _id, and errors through single() when nothing matches.
    return single("SELECT * FROM DownloadDocumentation WHERE user_id = ? AND documentation_id = ?", DOCUMENTATION, userId, documentationId);
  }

  @Override
  public LiveData<DownloadDocumentation> observeDocumentationDownloadStatus(String userId, String documentationId) {
    return liveData(new String[]{"DownloadDocumentation"}, "SELECT * FROM DownloadDocumentation WHERE user_id = ? AND documentation_id = ?", DOCUMENTATION, userId, documentationId);
  }

  @Override
  public LiveData<Byte> observeLiveDownloadStatus(String userId, String liveId, String channelId) {
    // Matches any course ware of a type other than 1 whose id equals either liveId or channelId.
    // When both exist, first() returns whichever row SQLite reads first.
    return liveData(new String[]{"DownloadCourseWare"}, "SELECT status FROM DownloadCourseWare WHERE user_id = ? AND course_ware_type != 1 AND course_ware_id IN (?, ?)",
        BYTE, userId, liveId, channelId);
  }
}
