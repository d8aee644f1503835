/*
 * Stores and reads CourseStagesRecord rows in the CourseStagesList table through Room. The
 * constructor builds three statement adapters (insert-or-replace, delete and update), each of
 * which binds a record's fields to SQL placeholders by position. The insert, delete and update
 * methods run those adapters inside one transaction on the shared database. The three read methods
 * bind user, subject and, in one case, course ids into a pooled RoomSQLiteQuery, run it through
 * DBUtil and copy each cursor row, column by column, into a new record. A row is identified by the
 * triple user_id, subject_id, course_id, which the record exposes as getUserId, getSubjectId and
 * getId.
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

import com.allenex.lib.db.entity.CourseStagesRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements HandoutCourseListDao; every method here calls assertNotSuspendingTransaction before
 * it touches the database, so all of them are blocking calls.
 */
public final class HandoutCourseListDao_Impl implements HandoutCourseListDao {
    /**
     * The single database used by every method; all three adapters are built against this same
     * instance in the constructor, so their statements and this DAO's transactions share one
     * connection pool.
     */
    private final RoomDatabase __db;

    /**
     * Uses INSERT OR REPLACE, so inserting a record whose key triple already exists replaces the
     * whole stored row instead of failing.
     */
    private final EntityInsertionAdapter<CourseStagesRecord> __insertionAdapterOfCourseStagesRecord;

    /**
     * Matches rows by the key triple only; any other field of the record passed to delete plays no
     * part in which row is removed.
     */
    private final EntityDeletionOrUpdateAdapter<CourseStagesRecord> __deletionAdapterOfCourseStagesRecord;

    /**
     * Binds all 19 columns for SET and then the key triple again for WHERE, which makes 22
     * placeholders in total.
     */
    private final EntityDeletionOrUpdateAdapter<CourseStagesRecord> __updateAdapterOfCourseStagesRecord;

    public HandoutCourseListDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfCourseStagesRecord = new EntityInsertionAdapter<CourseStagesRecord>(database) {
            public String createQuery() {
                // The column order in this list fixes placeholder positions 1 to 19 used by bind
                // below, so any reordering here must be mirrored there; course_id sits at position
                // 6 and is filled from getId.
                return "INSERT OR REPLACE INTO `CourseStagesList` (`user_id`,`subject_id`,`stageFlag`,`stageName`,`endLectureTime`,`course_id`,`cwNumber`,`updateTime`,`progressSuggested`,`endLectureOrder`,`name`,`clazzName`,`endLectureId`,`cartoonPicPath`,`updateInWeek`,`lecturerName`,`pubTotalTime`,`type`,`isDownLoad`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Each String field is bound as NULL when its getter returns null because bindString
            // does not accept null; for example, a record with no stage name stores NULL in
            // stageName rather than an empty string.
            public void bind(SupportSQLiteStatement statement, CourseStagesRecord record) {
                if (record.getUserId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, record.getUserId());
                }

                if (record.getSubjectId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, record.getSubjectId());
                }

                if (record.getStageFlag() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, record.getStageFlag());
                }

                if (record.getStageName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, record.getStageName());
                }

                if (record.getEndLectureTime() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, record.getEndLectureTime());
                }

                // The course_id column is filled from getId; there is no separate id column in the
                // table.
                if (record.getId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, record.getId());
                }

                // cwNumber, updateInWeek, pubTotalTime and type are bound as integers with no null
                // branch, unlike the String fields around them.
                statement.bindLong(7, record.getCwNumber());
                if (record.getUpdateTime() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, record.getUpdateTime());
                }

                if (record.getProgressSuggested() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, record.getProgressSuggested());
                }

                if (record.getEndLectureOrder() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, record.getEndLectureOrder());
                }

                if (record.getName() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, record.getName());
                }

                if (record.getClazzName() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, record.getClazzName());
                }

                if (record.getEndLectureId() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, record.getEndLectureId());
                }

                if (record.getCartoonPicPath() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, record.getCartoonPicPath());
                }

                statement.bindLong(15, record.getUpdateInWeek());
                if (record.getLecturerName() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, record.getLecturerName());
                }

                statement.bindLong(17, record.getPubTotalTime());
                // type is widened to long because bindLong is the only integer binder; SQLite
                // stores it as an INTEGER either way.
                statement.bindLong(18, (long)record.getType());
                // SQLite has no boolean type, so isDownLoad is stored as 1 for true and 0 for
                // false; the read methods turn any nonzero value back into true.
                long downLoadValue;
                if (record.isDownLoad()) {
                    downLoadValue = 1L;
                } else {
                    downLoadValue = 0L;
                }

                statement.bindLong(19, downLoadValue);
            }
        };
        this.__deletionAdapterOfCourseStagesRecord = new EntityDeletionOrUpdateAdapter<CourseStagesRecord>(database) {
            public String createQuery() {
                // A key value bound as NULL makes its `= ?` comparison never true in SQL, so a
                // record with a null id, subject or course deletes no row.
                return "DELETE FROM `CourseStagesList` WHERE `user_id` = ? AND `subject_id` = ? AND `course_id` = ?";
            }

            // Positions 1 to 3 follow the WHERE clause order: user id, subject id, then course id
            // taken from getId.
            public void bind(SupportSQLiteStatement statement, CourseStagesRecord record) {
                if (record.getUserId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, record.getUserId());
                }

                if (record.getSubjectId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, record.getSubjectId());
                }

                if (record.getId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, record.getId());
                }

            }
        };
        this.__updateAdapterOfCourseStagesRecord = new EntityDeletionOrUpdateAdapter<CourseStagesRecord>(database) {
            public String createQuery() {
                // OR ABORT makes a constraint violation throw out of update, and the surrounding
                // transaction is then rolled back. The SET and WHERE key values come from the same
                // record, so this statement can rewrite a row's other columns but cannot move it
                // to a new key.
                return "UPDATE OR ABORT `CourseStagesList` SET `user_id` = ?,`subject_id` = ?,`stageFlag` = ?,`stageName` = ?,`endLectureTime` = ?,`course_id` = ?,`cwNumber` = ?,`updateTime` = ?,`progressSuggested` = ?,`endLectureOrder` = ?,`name` = ?,`clazzName` = ?,`endLectureId` = ?,`cartoonPicPath` = ?,`updateInWeek` = ?,`lecturerName` = ?,`pubTotalTime` = ?,`type` = ?,`isDownLoad` = ? WHERE `user_id` = ? AND `subject_id` = ? AND `course_id` = ?";
            }

            // Positions 1 to 19 are bound exactly as in the insert adapter; positions 20 to 22
            // repeat the key for the WHERE clause.
            public void bind(SupportSQLiteStatement statement, CourseStagesRecord record) {
                if (record.getUserId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, record.getUserId());
                }

                if (record.getSubjectId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, record.getSubjectId());
                }

                if (record.getStageFlag() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, record.getStageFlag());
                }

                if (record.getStageName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, record.getStageName());
                }

                if (record.getEndLectureTime() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, record.getEndLectureTime());
                }

                if (record.getId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, record.getId());
                }

                statement.bindLong(7, record.getCwNumber());
                if (record.getUpdateTime() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, record.getUpdateTime());
                }

                if (record.getProgressSuggested() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, record.getProgressSuggested());
                }

                if (record.getEndLectureOrder() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, record.getEndLectureOrder());
                }

                if (record.getName() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, record.getName());
                }

                if (record.getClazzName() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, record.getClazzName());
                }

                if (record.getEndLectureId() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, record.getEndLectureId());
                }

                if (record.getCartoonPicPath() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, record.getCartoonPicPath());
                }

                statement.bindLong(15, record.getUpdateInWeek());
                if (record.getLecturerName() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, record.getLecturerName());
                }

                statement.bindLong(17, record.getPubTotalTime());
                statement.bindLong(18, (long)record.getType());
                long downLoadValue;
                if (record.isDownLoad()) {
                    downLoadValue = 1L;
                } else {
                    downLoadValue = 0L;
                }

                statement.bindLong(19, downLoadValue);
                // The WHERE key is read from the same getters as positions 1, 2 and 6, so the row
                // located is always the one holding the record's current key.
                if (record.getUserId() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, record.getUserId());
                }

                if (record.getSubjectId() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, record.getSubjectId());
                }

                if (record.getId() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, record.getId());
                }

            }
        };
    }

    /**
     * All records go in under one transaction, so an exception on any of them rolls back the whole
     * batch; with no records, an empty transaction is simply committed.
     */
    public void insert(CourseStagesRecord... records) {
        // Room check that rejects this blocking call if it is made inside a suspending
        // transaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();

        try {
            this.__insertionAdapterOfCourseStagesRecord.insert(records);
            // Marks the transaction for commit; if this line is skipped because the insert threw,
            // endTransaction in the finally block rolls everything back.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    /**
     * handleMultiple runs the DELETE once per record; a record with no matching row affects zero
     * rows without an error, and the affected-row count it returns is discarded.
     */
    public void delete(CourseStagesRecord... records) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();

        try {
            this.__deletionAdapterOfCourseStagesRecord.handleMultiple(records);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    /**
     * Same transaction pattern as delete; a record whose key matches no row is skipped silently,
     * and no new row is created for it.
     */
    public void update(CourseStagesRecord... records) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();

        try {
            this.__updateAdapterOfCourseStagesRecord.handleMultiple(records);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    /**
     * Returns every row for the given user and subject, in whatever order SQLite yields them,
     * since there is no ORDER BY. When nothing matches, the result is an empty list, never null.
     */
    public List<CourseStagesRecord> find(String userId, String subjectId) {
        // The 2 is the placeholder count for the pooled query; the query must be released after
        // use, which the finally block does.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM CourseStagesList WHERE user_id=? AND subject_id=?", 2);
        // A null argument is bound as NULL, and `user_id=NULL` matches no row, so a null id always
        // yields an empty list.
        if (userId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, userId);
        }

        if (subjectId == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, subjectId);
        }

        this.__db.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory first, and null means no cancellation
        // signal is passed; the cursor stays open until the finally block.
        Cursor cursor = DBUtil.query(this.__db, query, false, null);

        try {
            // Column indexes are resolved once by name before the row loop; getColumnIndexOrThrow
            // throws IllegalArgumentException if the table lacks any of these columns.
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
            int subjectIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subject_id");
            int stageFlagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stageFlag");
            int stageNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stageName");
            int endLectureTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "endLectureTime");
            int courseIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "course_id");
            int cwNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cwNumber");
            int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updateTime");
            int progressSuggestedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "progressSuggested");
            int endLectureOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "endLectureOrder");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int clazzNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "clazzName");
            int endLectureIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "endLectureId");
            int cartoonPicPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cartoonPicPath");
            int updateInWeekIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updateInWeek");
            int lecturerNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lecturerName");
            int pubTotalTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pubTotalTime");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int isDownLoadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isDownLoad");
            // Pre-sizes the list to the cursor's row count, so adding rows in the loop never has
            // to grow it.
            ArrayList<CourseStagesRecord> list = new ArrayList<>(cursor.getCount());

            while(cursor.moveToNext()) {
                CourseStagesRecord record = new CourseStagesRecord();
                record.setUserId(cursor.getString(userIdIndex));
                record.setSubjectId(cursor.getString(subjectIdIndex));
                record.setStageFlag(cursor.getString(stageFlagIndex));
                record.setStageName(cursor.getString(stageNameIndex));
                record.setEndLectureTime(cursor.getString(endLectureTimeIndex));
                // course_id is read back into setId, mirroring the binding at position 6 in the
                // adapters.
                record.setId(cursor.getString(courseIdIndex));
                record.setCwNumber(cursor.getInt(cwNumberIndex));
                record.setUpdateTime(cursor.getString(updateTimeIndex));
                record.setProgressSuggested(cursor.getString(progressSuggestedIndex));
                record.setEndLectureOrder(cursor.getString(endLectureOrderIndex));
                record.setName(cursor.getString(nameIndex));
                record.setClazzName(cursor.getString(clazzNameIndex));
                record.setEndLectureId(cursor.getString(endLectureIdIndex));
                record.setCartoonPicPath(cursor.getString(cartoonPicPathIndex));
                record.setUpdateInWeek(cursor.getInt(updateInWeekIndex));
                record.setLecturerName(cursor.getString(lecturerNameIndex));
                // pubTotalTime is the only field read with getLong; cwNumber, updateInWeek and
                // type are read with getInt.
                record.setPubTotalTime(cursor.getLong(pubTotalTimeIndex));
                record.setType(cursor.getInt(typeIndex));
                boolean downLoad;
                // Any nonzero stored value counts as downloaded: 1 gives true, 0 gives false.
                if (cursor.getInt(isDownLoadIndex) != 0) {
                    downLoad = true;
                } else {
                    downLoad = false;
                }

                record.setDownLoad(downLoad);
                list.add(record);
            }

            return list;
        } finally {
            // Closing the cursor and then releasing the query returns the pooled statement for
            // reuse, even when mapping a row threw.
            cursor.close();
            query.release();
        }
    }

    /**
     * Runs the same query as the two-argument find but keeps only the first row, or returns null
     * when there is none; with several matching rows, which one comes first is not fixed because
     * there is no ORDER BY.
     */
    public CourseStagesRecord findRecore(String userId, String subjectId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM CourseStagesList WHERE user_id=? AND subject_id=?", 2);
        if (userId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, userId);
        }

        if (subjectId == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, subjectId);
        }

        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);

        CourseStagesRecord record;
        try {
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
            int subjectIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subject_id");
            int stageFlagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stageFlag");
            int stageNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stageName");
            int endLectureTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "endLectureTime");
            int courseIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "course_id");
            int cwNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cwNumber");
            int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updateTime");
            int progressSuggestedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "progressSuggested");
            int endLectureOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "endLectureOrder");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int clazzNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "clazzName");
            int endLectureIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "endLectureId");
            int cartoonPicPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cartoonPicPath");
            int updateInWeekIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updateInWeek");
            int lecturerNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lecturerName");
            int pubTotalTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pubTotalTime");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int isDownLoadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isDownLoad");
            // moveToFirst returns false on an empty result, which leads to the null return below;
            // any further rows are never read.
            if (cursor.moveToFirst()) {
                record = new CourseStagesRecord();
                record.setUserId(cursor.getString(userIdIndex));
                record.setSubjectId(cursor.getString(subjectIdIndex));
                record.setStageFlag(cursor.getString(stageFlagIndex));
                record.setStageName(cursor.getString(stageNameIndex));
                record.setEndLectureTime(cursor.getString(endLectureTimeIndex));
                record.setId(cursor.getString(courseIdIndex));
                record.setCwNumber(cursor.getInt(cwNumberIndex));
                record.setUpdateTime(cursor.getString(updateTimeIndex));
                record.setProgressSuggested(cursor.getString(progressSuggestedIndex));
                record.setEndLectureOrder(cursor.getString(endLectureOrderIndex));
                record.setName(cursor.getString(nameIndex));
                record.setClazzName(cursor.getString(clazzNameIndex));
                record.setEndLectureId(cursor.getString(endLectureIdIndex));
                record.setCartoonPicPath(cursor.getString(cartoonPicPathIndex));
                record.setUpdateInWeek(cursor.getInt(updateInWeekIndex));
                record.setLecturerName(cursor.getString(lecturerNameIndex));
                record.setPubTotalTime(cursor.getLong(pubTotalTimeIndex));
                record.setType(cursor.getInt(typeIndex));
                record.setDownLoad(cursor.getInt(isDownLoadIndex) != 0);
            } else {
                record = null;
            }
        } finally {
            cursor.close();
            query.release();
        }

        return record;
    }

    /**
     * Looks up one row by the full key triple and returns it, or null when no row matches or any
     * argument is null.
     */
    public CourseStagesRecord find(String userId, String subjectId, String courseId) {
        // Three placeholders, bound in the order user id, subject id, course id to match the WHERE
        // clause.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM CourseStagesList WHERE user_id=? AND subject_id=? AND course_id=?", 3);
        if (userId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, userId);
        }

        if (subjectId == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, subjectId);
        }

        if (courseId == null) {
            query.bindNull(3);
        } else {
            query.bindString(3, courseId);
        }

        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);

        CourseStagesRecord record;
        try {
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
            int subjectIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subject_id");
            int stageFlagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stageFlag");
            int stageNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stageName");
            int endLectureTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "endLectureTime");
            int courseIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "course_id");
            int cwNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cwNumber");
            int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updateTime");
            int progressSuggestedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "progressSuggested");
            int endLectureOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "endLectureOrder");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int clazzNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "clazzName");
            int endLectureIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "endLectureId");
            int cartoonPicPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cartoonPicPath");
            int updateInWeekIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updateInWeek");
            int lecturerNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lecturerName");
            int pubTotalTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pubTotalTime");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int isDownLoadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isDownLoad");
            if (cursor.moveToFirst()) {
                record = new CourseStagesRecord();
                record.setUserId(cursor.getString(userIdIndex));
                record.setSubjectId(cursor.getString(subjectIdIndex));
                record.setStageFlag(cursor.getString(stageFlagIndex));
                record.setStageName(cursor.getString(stageNameIndex));
                record.setEndLectureTime(cursor.getString(endLectureTimeIndex));
                record.setId(cursor.getString(courseIdIndex));
                record.setCwNumber(cursor.getInt(cwNumberIndex));
                record.setUpdateTime(cursor.getString(updateTimeIndex));
                record.setProgressSuggested(cursor.getString(progressSuggestedIndex));
                record.setEndLectureOrder(cursor.getString(endLectureOrderIndex));
                record.setName(cursor.getString(nameIndex));
                record.setClazzName(cursor.getString(clazzNameIndex));
                record.setEndLectureId(cursor.getString(endLectureIdIndex));
                record.setCartoonPicPath(cursor.getString(cartoonPicPathIndex));
                record.setUpdateInWeek(cursor.getInt(updateInWeekIndex));
                record.setLecturerName(cursor.getString(lecturerNameIndex));
                record.setPubTotalTime(cursor.getLong(pubTotalTimeIndex));
                record.setType(cursor.getInt(typeIndex));
                record.setDownLoad(cursor.getInt(isDownLoadIndex) != 0);
            } else {
                record = null;
            }
        } finally {
            cursor.close();
            query.release();
        }

        // Returned only after the finally block has closed the cursor; the record holds copied
        // values, so it stays valid without the cursor.
        return record;
    }
}
