/*
 * Provides the app's single Room database: getInstance builds one AllenexDataBase over the file
 * named from DbConstants using the Application from Utils.getApp(), and every later call returns
 * that same object. Schema upgrades from version 1 to 6 go through five Migration constants
 * registered in init, each running raw SQL that creates, alters or rebuilds tables. Callers hold
 * the instance and use the abstract DAO accessors at the end, whose implementations Room
 * generates.
 */
package com.allenex.lib.db;

import android.app.Application;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.allenex.lib.base.utils.Utils;
import com.allenex.lib.db.dao.ChapterDao;
import com.allenex.lib.db.dao.CourseClickLearnDao;
import com.allenex.lib.db.dao.CourseDao;
import com.allenex.lib.db.dao.CourseHomeToolsDao;
import com.allenex.lib.db.dao.CourseRecordDao;
import com.allenex.lib.db.dao.DownloadDao;
import com.allenex.lib.db.dao.DynamicListDao;
import com.allenex.lib.db.dao.EasyLearnChatSaveBeanDao;
import com.allenex.lib.db.dao.EasyLearnCourseRecordDao;
import com.allenex.lib.db.dao.HandoutCourseListDao;
import com.allenex.lib.db.dao.HandoutDao;
import com.allenex.lib.db.dao.HandoutDataDao;
import com.allenex.lib.db.dao.LectureDao;
import com.allenex.lib.db.dao.LectureNoteDao;
import com.allenex.lib.db.dao.LiveCourseDao;
import com.allenex.lib.db.dao.LiveLectureDao;
import com.allenex.lib.db.dao.LivePhashCourseDao;
import com.allenex.lib.db.dao.LiveReviewRecordDao;
import com.allenex.lib.db.dao.LiveStudyLogDao;
import com.allenex.lib.db.dao.TopicListDao;
import com.allenex.lib.db.dao.VideoProtectDao;

public abstract class AllenexDataBase extends RoomDatabase {

    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees a fully built
     * instance and never a partly constructed one.
     */
    private static volatile AllenexDataBase dataBase;

    /***
     * 数据库对外方法 allowMainThreadQueries 是否允许在主线程中查询  默认允许
     */
    //默认允许在主线程中查询
    public static AllenexDataBase getInstance() {
        // Main-thread queries default to allowed, but the flag only matters on the first call, the
        // one that builds the instance.
        return getInstance(true);
    }

    //双重锁定实现单例
    public static AllenexDataBase getInstance(boolean allowMainThreadQueries) {
        // The outer check skips locking once the database exists. The inner check under the lock
        // stops two threads that both saw null from each building a database. The first build
        // fixes allowMainThreadQueries for the process: getInstance(false) after getInstance()
        // still returns the instance that permits main-thread queries.
        if (dataBase == null) {
            synchronized (AllenexDataBase.class) {
                if (dataBase == null) {
                    dataBase = init(Utils.getApp(), allowMainThreadQueries);
                }
            }
        }
        return dataBase;
    }

    //数据库初始化Builder
    private static AllenexDataBase init(Application application, boolean allowMainThreadQueries) {
        // The file is DATABASE_NAME plus ".db", which gives cloudclass.db. Multi-instance
        // invalidation tells Room instances in other processes that open the same file about table
        // changes. Migrations are chained by start and end version, so an install at version 3
        // runs 3 to 4, 4 to 5 and 5 to 6 in order. If a version has no path to the current one,
        // Room fails when it opens the database.
        RoomDatabase.Builder<AllenexDataBase> builder = Room
                .databaseBuilder(application, AllenexDataBase.class, DbConstants.DATABASE_NAME + ".db")
                .addCallback(new Callback() {
                    @Override
                    public void onCreate(SupportSQLiteDatabase db) {
                        super.onCreate(db);
                    }

                    @Override
                    public void onOpen(SupportSQLiteDatabase db) {
                        super.onOpen(db);
                    }
                })
                .enableMultiInstanceInvalidation()
                .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_6);
        // Without allowMainThreadQueries, Room throws when a query runs on the main thread.
        if (allowMainThreadQueries) {
            return builder.allowMainThreadQueries().build();
        }
        return builder.build();
    }

    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // DownloadEasyLearn is created before DownloadEasyLearnStatus because the status
            // table's group column references it. That reference uses ON DELETE CASCADE, so
            // deleting a download row also removes its status rows when foreign keys are enforced.
            // Room compares the migrated schema with its entities, so the column types,
            // nullability and index name here must match them exactly.
            database.execSQL("CREATE TABLE IF NOT EXISTS `DownloadEasyLearn` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `user_extend_id` TEXT, `course_ware_type` INTEGER, `course_ware_id` TEXT, `course_ware_name` TEXT, `sSubject_id` TEXT, `course_id` TEXT, `chapter_id` TEXT, `download_handout_id` INTEGER, `download_video_id` INTEGER, `download_audio_id` INTEGER, `sort` TEXT, `expired_time` TEXT, `is_expire` INTEGER, `encryption` TEXT, `clarity` TEXT, `status` INTEGER)");
            database.execSQL("CREATE TABLE IF NOT EXISTS `DownloadEasyLearnStatus` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_extend_id` TEXT, `group` INTEGER NOT NULL, `primaryStatus` INTEGER, `primarySpeed` INTEGER, `primarySoFar` INTEGER, `primaryTotal` INTEGER, `errMsg` TEXT, `eTag` TEXT, `companionsStatus` INTEGER, `companionsSoFar` INTEGER, `companionsTotal` INTEGER, FOREIGN KEY(`group`) REFERENCES `DownloadEasyLearn`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_DownloadEasyLearnStatus_group` ON `DownloadEasyLearnStatus` (`group`)");
            // The composite key allows one row per combination of user_extend_id, lecture_id and
            // plan_id.
            database.execSQL("CREATE TABLE IF NOT EXISTS `EasyLearnCourseRecord` (`user_extend_id` TEXT NOT NULL, `course_id` TEXT, `lecture_id` TEXT NOT NULL, `plan_id` TEXT NOT NULL, `createdTime` TEXT, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `totalTime` INTEGER NOT NULL, `playedDuration` INTEGER NOT NULL, `totalPlayedDuration` INTEGER NOT NULL, `lastUpdateTime` TEXT, `planType` TEXT, `planUserExtendId` TEXT, `roomId` TEXT, PRIMARY KEY(`user_extend_id`, `lecture_id`, `plan_id`))");
        }
    };

    static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // IF NOT EXISTS keeps the statement from failing when the table is already present.
            database.execSQL("CREATE TABLE IF NOT EXISTS `DownloadDocumentation` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `download_id` INTEGER NOT NULL, `documentation_id` TEXT, `type` INTEGER NOT NULL, `type_name` TEXT, `filename` TEXT, `description` TEXT, `url` TEXT, `path` TEXT, `subject_id` TEXT, `sSubject_id` TEXT, `sSubject_name` TEXT, `sSubject_year` TEXT, `status` INTEGER, `sort` INTEGER, `soFar` INTEGER, `total` INTEGER)");
            database.execSQL("CREATE TABLE IF NOT EXISTS `LectureNote` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `taskId` TEXT, `userId` TEXT, `courseId` TEXT, `courseHandoutId` TEXT, `courseHandoutName` TEXT, `isFullChapter` INTEGER NOT NULL, `resourceFile` TEXT, `downloadPath` TEXT, `resourceFileSize` TEXT, `sequence` INTEGER NOT NULL, `downloadStatus` INTEGER NOT NULL, `other` TEXT, `otherOne` TEXT)");
        }
    };

    static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The composite key allows one saved chat row per userId and lectureId pair.
            database.execSQL("CREATE TABLE IF NOT EXISTS `EasyLearnChatSaveBean` (`userId` TEXT NOT NULL, `lectureId` TEXT NOT NULL, `chatContent` TEXT, `initTime` INTEGER NOT NULL, `initComplete` INTEGER NOT NULL, PRIMARY KEY(`userId`, `lectureId`))");
        }
    };

    static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        // ALTER TABLE adds the new column as nullable, so existing DownloadCourseWare rows get
        // NULL. CourseRecord is dropped and recreated because SQLite's ALTER TABLE cannot change a
        // primary key, and every existing record is lost. The DROP has no IF EXISTS, so the
        // migration fails if CourseRecord is absent at version 4. The rebuilt table holds one row
        // per user, course, lecture and studyDate, and deletes cascade from Course and Lecture.
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            //为DownloadCourseWare添加download_main_subtitle_id列
            database.execSQL("ALTER TABLE `DownloadCourseWare` ADD COLUMN `download_main_subtitle_id` INTEGER");
            //先删除CourseRecord表再新建
            database.execSQL("DROP TABLE `CourseRecord`");
            //重新创建CourseRecord表
            database.execSQL("CREATE TABLE IF NOT EXISTS `CourseRecord` (`user_id` TEXT NOT NULL, `course_id` TEXT NOT NULL, `lecture_id` TEXT NOT NULL, `studyDate` TEXT  NOT NULL, `subject_id` TEXT, `exam_id` TEXT, `lectureName` TEXT, `lectureOrder` TEXT, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `totalTime` INTEGER NOT NULL, `playedDuration` INTEGER NOT NULL, `lastUpdateTime` TEXT, PRIMARY KEY(`user_id`, `course_id`, `lecture_id`,`studyDate`), FOREIGN KEY(`user_id`, `course_id`) REFERENCES `Course`(`user_id`, `course_id`) ON UPDATE NO ACTION ON DELETE CASCADE, FOREIGN KEY(`user_id`, `lecture_id`) REFERENCES `Lecture`(`user_id`, `lecture_id`) ON UPDATE NO ACTION ON DELETE CASCADE)");
        }
    };

    /**
     * 课堂首页工具记录表
     */
    static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The table holds one tool record per user_id, exam_id, type and tools_id, while
            // imgUrl, jumpLink and name stay nullable.
            database.execSQL("CREATE TABLE IF NOT EXISTS `CourseToolsRecord` (`user_id` TEXT NOT NULL, `type` INTEGER NOT NULL, `tools_id` INTEGER NOT NULL, `exam_id` TEXT NOT NULL, `imgUrl` TEXT , `jumpLink` TEXT , `name` TEXT, `absPosition` INTEGER NOT NULL, PRIMARY KEY(`user_id`, `exam_id`, `type`, `tools_id`))");
        }
    };

    ////////////////////////////////////////////////////////////
    //                      数据表dao                       //
    ////////////////////////////////////////////////////////////

    public abstract CourseDao courseDao();

    /**
     * Room generates each accessor's body, and callers reach the accessors through the instance
     * returned by getInstance.
     */
    public abstract LectureDao lectureDao();

    public abstract ChapterDao chapterDao();

    public abstract CourseRecordDao courseRecordDao();

    public abstract CourseClickLearnDao courseClickLearnDao();

    public abstract LectureNoteDao lectureNoteDao();

    public abstract DownloadDao getDownloadDao();

    public abstract TopicListDao getTopicListDao();

    public abstract DynamicListDao getDynamicListDao();

    public abstract HandoutDao getHandoutDao(); // 收藏讲义

    public abstract HandoutDataDao getHandoutDataDao(); // 历史记录

    public abstract HandoutCourseListDao getCourseListDao(); // 课程讲义

    public abstract EasyLearnCourseRecordDao getEasyLearnCourseRecordDao();

    public abstract VideoProtectDao videoProtectDao();

    public abstract CourseHomeToolsDao getCourseHomeToolsDao(); // 课堂首页按钮

    public abstract LiveCourseDao liveCourseDao(); // 直播课程列表

    public abstract LiveLectureDao liveLectureDao(); // 直播课程进入直播间保存缓存数据

    public abstract LiveReviewRecordDao liveReviewRecordDao(); // 直播课程回看记录

    public abstract LiveStudyLogDao studyLogDao();  //保存直播学习日志

    public abstract LivePhashCourseDao livePhashCourseDao();  //我的直播课cache信息

    public abstract EasyLearnChatSaveBeanDao getEasyLearnChatSaveBeanDao();
}
