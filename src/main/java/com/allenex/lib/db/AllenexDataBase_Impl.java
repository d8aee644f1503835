/*
 * Opens the app's Room database through a RoomOpenHelper whose delegate holds the schema:
 * createAllTables issues the CREATE statements, onValidateSchema compares each live table with an
 * expected TableInfo, and dropAllTables plus the builder's callbacks handle a destructive rebuild.
 * onOpen turns on SQLite foreign-key enforcement and starts the invalidation tracker, whose table
 * list comes from createInvalidationTracker. clearAllTables empties every table in one transaction
 * with foreign-key checks deferred or disabled, then checkpoints and vacuums. Each DAO getter
 * builds its implementation lazily, binds it to this database and caches it under double-checked
 * locking on the instance.
 */
package com.allenex.lib.db;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.allenex.lib.db.dao.ChapterDao;
import com.allenex.lib.db.dao.ChapterDao_Impl;
import com.allenex.lib.db.dao.CourseClickLearnDao;
import com.allenex.lib.db.dao.CourseClickLearnDao_Impl;
import com.allenex.lib.db.dao.CourseDao;
import com.allenex.lib.db.dao.CourseDao_Impl;
import com.allenex.lib.db.dao.CourseHomeToolsDao;
import com.allenex.lib.db.dao.CourseHomeToolsDao_Impl;
import com.allenex.lib.db.dao.CourseRecordDao;
import com.allenex.lib.db.dao.CourseRecordDao_Impl;
import com.allenex.lib.db.dao.DownloadDao;
import com.allenex.lib.db.dao.DownloadDao_Impl;
import com.allenex.lib.db.dao.DynamicListDao;
import com.allenex.lib.db.dao.DynamicListDao_Impl;
import com.allenex.lib.db.dao.EasyLearnChatSaveBeanDao;
import com.allenex.lib.db.dao.EasyLearnChatSaveBeanDao_Impl;
import com.allenex.lib.db.dao.EasyLearnCourseRecordDao;
import com.allenex.lib.db.dao.EasyLearnCourseRecordDao_Impl;
import com.allenex.lib.db.dao.HandoutCourseListDao;
import com.allenex.lib.db.dao.HandoutCourseListDao_Impl;
import com.allenex.lib.db.dao.HandoutDao;
import com.allenex.lib.db.dao.HandoutDao_Impl;
import com.allenex.lib.db.dao.HandoutDataDao;
import com.allenex.lib.db.dao.HandoutDataDao_Impl;
import com.allenex.lib.db.dao.LectureDao;
import com.allenex.lib.db.dao.LectureDao_Impl;
import com.allenex.lib.db.dao.LectureNoteDao;
import com.allenex.lib.db.dao.LectureNoteDao_Impl;
import com.allenex.lib.db.dao.LiveCourseDao;
import com.allenex.lib.db.dao.LiveCourseDao_Impl;
import com.allenex.lib.db.dao.LiveLectureDao;
import com.allenex.lib.db.dao.LiveLectureDao_Impl;
import com.allenex.lib.db.dao.LivePhashCourseDao;
import com.allenex.lib.db.dao.LivePhashCourseDao_Impl;
import com.allenex.lib.db.dao.LiveReviewRecordDao;
import com.allenex.lib.db.dao.LiveReviewRecordDao_Impl;
import com.allenex.lib.db.dao.LiveStudyLogDao;
import com.allenex.lib.db.dao.LiveStudyLogDao_Impl;
import com.allenex.lib.db.dao.TopicListDao;
import com.allenex.lib.db.dao.TopicListDao_Impl;
import com.allenex.lib.db.dao.VideoProtectDao;
import com.allenex.lib.db.dao.VideoProtectDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The database behind AllenexDataBase. It creates and validates 27 tables at schema version 6,
 * reports table changes to observers, and hands out one DAO instance per type. The create, drop,
 * validate, tracker and clear lists must all name the same 27 tables.
 */
@SuppressWarnings("unchecked")
public final class AllenexDataBase_Impl extends AllenexDataBase {
  /**
   * Each DAO field starts null and is written at most once, inside synchronized(this) in its
   * getter; volatile makes the fully constructed instance visible to threads that read the field
   * on the unlocked fast path.
   */
  private volatile CourseDao _courseDao;

  /**
   * Filled by studyLogDao(), whose name does not follow the type name LiveStudyLogDao.
   */
  private volatile LiveStudyLogDao _liveStudyLogDao;

  private volatile LectureNoteDao _lectureNoteDao;

  private volatile LivePhashCourseDao _livePhashCourseDao;

  private volatile ChapterDao _chapterDao;

  private volatile LectureDao _lectureDao;

  private volatile LiveCourseDao _liveCourseDao;

  private volatile LiveLectureDao _liveLectureDao;

  private volatile CourseClickLearnDao _courseClickLearnDao;

  private volatile VideoProtectDao _videoProtectDao;

  private volatile CourseRecordDao _courseRecordDao;

  private volatile LiveReviewRecordDao _liveReviewRecordDao;

  /**
   * Filled by getHandoutDao(); this and the later getters use a get prefix, unlike the getters
   * above them.
   */
  private volatile HandoutDao _handoutDao;

  private volatile HandoutDataDao _handoutDataDao;

  /**
   * Filled by getCourseListDao(), which returns a HandoutCourseListDao despite its name.
   */
  private volatile HandoutCourseListDao _handoutCourseListDao;

  private volatile DownloadDao _downloadDao;

  private volatile DynamicListDao _dynamicListDao;

  private volatile TopicListDao _topicListDao;

  private volatile EasyLearnCourseRecordDao _easyLearnCourseRecordDao;

  private volatile EasyLearnChatSaveBeanDao _easyLearnChatSaveBeanDao;

  private volatile CourseHomeToolsDao _courseHomeToolsDao;

  /**
   * RoomDatabase calls this once during init with the builder's configuration. The returned helper
   * opens the file only on the first getWritableDatabase or getReadableDatabase call, so none of
   * the delegate methods below run before that.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 6 given to the Delegate is the schema version. RoomOpenHelper compares it with the
    // version stored in the file and chooses between onCreate, a migration path, or a destructive
    // rebuild through dropAllTables and createAllTables when the configuration allows that;
    // otherwise a missing migration fails the open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Download rows are keyed by the pair (_id, user_id), so one _id may appear once per user:
        // (5,'a') and (5,'b') coexist, while a second (5,'a') breaks the key. `group` is
        // backquoted because GROUP is an SQL keyword.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Download` (`_id` INTEGER NOT NULL, `user_id` TEXT NOT NULL, `url` TEXT, `path` TEXT, `status` INTEGER, `soFar` INTEGER, `total` INTEGER, `errMsg` TEXT, `eTag` TEXT, `connectionCount` INTEGER NOT NULL, `pathAsDirectory` INTEGER NOT NULL, `filename` TEXT, `group` TEXT, PRIMARY KEY(`_id`, `user_id`))");
        // DownloadConnection holds one row per (id, connectionIndex) with nullable start, current
        // and end offsets. No foreign key links id to Download, so these rows stay when a Download
        // row is deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DownloadConnection` (`id` INTEGER NOT NULL, `connectionIndex` INTEGER NOT NULL, `startOffset` INTEGER, `currentOffset` INTEGER, `endOffset` INTEGER, PRIMARY KEY(`id`, `connectionIndex`))");
        // AUTOINCREMENT on _id makes SQLite hand out ids that are never reused after a delete,
        // which keeps DownloadCourseWareStatus.group from ever pointing at a recycled id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DownloadCourseWare` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `course_ware_type` INTEGER, `course_ware_id` TEXT, `course_ware_name` TEXT, `sSubject_id` TEXT, `course_id` TEXT, `chapter_id` TEXT, `download_handout_id` INTEGER, `download_video_id` INTEGER, `download_audio_id` INTEGER, `download_main_subtitle_id` INTEGER, `sort` TEXT, `expired_time` TEXT, `is_expire` INTEGER, `encryption` TEXT, `clarity` TEXT, `status` INTEGER)");
        // Each status row names its parent through the NOT NULL `group` column; ON DELETE CASCADE
        // removes status rows with their DownloadCourseWare row, but only while foreign_keys is
        // on, which onOpen sets.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DownloadCourseWareStatus` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `group` INTEGER NOT NULL, `primaryStatus` INTEGER, `primarySpeed` INTEGER, `primarySoFar` INTEGER, `primaryTotal` INTEGER, `errMsg` TEXT, `eTag` TEXT, `companionsStatus` INTEGER, `companionsSoFar` INTEGER, `companionsTotal` INTEGER, FOREIGN KEY(`group`) REFERENCES `DownloadCourseWare`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes the child column of the foreign key so the cascade and the parent-delete check
        // can find status rows by group; the same index name must appear in onValidateSchema or
        // validation fails.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DownloadCourseWareStatus_group` ON `DownloadCourseWareStatus` (`group`)");
        // LiveStudyLog has only a surrogate AUTOINCREMENT key, so identical entries are stored as
        // separate rows. ChannelId, PlayDuration and PlayDate are NOT NULL integers; every other
        // column accepts NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LiveStudyLog` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `UserId` TEXT, `ChannelId` INTEGER NOT NULL, `PlayDuration` INTEGER NOT NULL, `LiveStatus` TEXT, `UserStatus` TEXT, `PlayDate` INTEGER NOT NULL, `Action` TEXT, `CourseId` TEXT, `LectureId` TEXT, `createTime` TEXT, `other` TEXT, `otherOne` TEXT, `otherTwo` TEXT, `otherThree` TEXT)");
        // Besides the autoincrement id only user_id is required, and no unique constraint covers
        // user_id with course_id or phash_id, so the same pair can be stored many times.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LivePhashCourse` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT NOT NULL, `exam_id` TEXT, `subject_id` TEXT, `phash_id` TEXT, `jsonContent` TEXT, `course_id` TEXT, `name` TEXT, `sSubject_id` TEXT, `sSubject_name` TEXT, `background_path` TEXT, `stage_id` TEXT, `lecture_count` TEXT, `finish_lecture_count` TEXT, `learning_member_count` TEXT, `lecturer_pic_paths` TEXT, `other` TEXT, `other_one` TEXT, `other_two` TEXT, `other_three` TEXT)");
        // Course is the root of the cascade tree: Chapter, VideoProtect and CourseRecord reference
        // its (user_id, course_id) key, so deleting one course row removes those children, and
        // Chapter's removal in turn reaches Lecture, when foreign keys are on.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Course` (`sSubject_id` TEXT, `sSubject_name` TEXT, `class_id` TEXT, `exam_id` TEXT, `subject_id` TEXT, `user_id` TEXT NOT NULL, `course_id` TEXT NOT NULL, `course_name` TEXT, `subjectName` TEXT, `canDownload` INTEGER NOT NULL, `description` TEXT, `courseType` INTEGER NOT NULL, `picPath` TEXT, PRIMARY KEY(`user_id`, `course_id`))");
        // Chapter is keyed by (course_id, chapter_id) alone, while its foreign key uses (user_id,
        // course_id). user_id may be NULL, and SQLite skips a foreign-key check when any child key
        // column is NULL, so a chapter without user_id is tied to no course row and is never
        // cascaded.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Chapter` (`user_id` TEXT, `course_id` TEXT NOT NULL, `chapter_id` TEXT NOT NULL, `chapter_name` TEXT, `chapter_order` INTEGER NOT NULL, PRIMARY KEY(`course_id`, `chapter_id`), FOREIGN KEY(`user_id`, `course_id`) REFERENCES `Course`(`user_id`, `course_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Covers Chapter's child key (user_id, course_id), which SQLite searches each time a
        // Course row is deleted to find chapters to cascade.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Chapter_user_id_course_id` ON `Chapter` (`user_id`, `course_id`)");
        // Lecture is keyed by (user_id, lecture_id) but hangs off Chapter by (course_id,
        // chapter_id), both nullable. Example: deleting chapter ('c1','ch2') removes every lecture
        // with course_id 'c1' and chapter_id 'ch2' whatever its user_id, because the chapter key
        // carries no user; a lecture with a NULL in either column is never cascaded.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Lecture` (`user_id` TEXT NOT NULL, `course_id` TEXT, `chapter_id` TEXT, `lecture_id` TEXT NOT NULL, `start_time` TEXT, `paper_id` TEXT, `sort` TEXT, `name` TEXT, `lecture_order` TEXT, `total_time` TEXT, `lock_status` TEXT, `isDownload` INTEGER NOT NULL, PRIMARY KEY(`user_id`, `lecture_id`), FOREIGN KEY(`course_id`, `chapter_id`) REFERENCES `Chapter`(`course_id`, `chapter_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Covers the (course_id, chapter_id) child key used when a Chapter row is deleted.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Lecture_course_id_chapter_id` ON `Lecture` (`course_id`, `chapter_id`)");
        // The primary key (lecture_id, clickLearningId) leaves out user_id, so one click-learning
        // item under a lecture can be stored for only one user at a time; the parent link
        // (user_id, lecture_id) matches Lecture's primary key and cascades from it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CourseClickLearn` (`user_id` TEXT, `lecture_id` TEXT NOT NULL, `clickLearningId` TEXT NOT NULL, `clickLearningName` TEXT, `clickLearningContents` TEXT, `clickType` TEXT, `clickLearningTime` TEXT, PRIMARY KEY(`lecture_id`, `clickLearningId`), FOREIGN KEY(`user_id`, `lecture_id`) REFERENCES `Lecture`(`user_id`, `lecture_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Covers the (user_id, lecture_id) child key searched when a Lecture row is deleted.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_CourseClickLearn_user_id_lecture_id` ON `CourseClickLearn` (`user_id`, `lecture_id`)");
        // course_id alone is the primary key, so at most one VideoProtect row exists per course
        // whatever its user_id. Settings such as transparency and intervalTime are TEXT, so any
        // SQL comparison on them is textual, not numeric.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VideoProtect` (`user_id` TEXT, `course_id` TEXT NOT NULL, `materialId` TEXT, `materialUpdateDate` TEXT, `zipFilePath` TEXT, `displayTime` TEXT, `displaySwitch` TEXT, `transparency` TEXT, `intervalTime` TEXT, `screenHighProportion` TEXT, `displayArea` TEXT, `fadeOutTime` TEXT, `fadeInTime` TEXT, PRIMARY KEY(`course_id`), FOREIGN KEY(`user_id`, `course_id`) REFERENCES `Course`(`user_id`, `course_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Covers the (user_id, course_id) child key searched when a Course row is deleted.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_VideoProtect_user_id_course_id` ON `VideoProtect` (`user_id`, `course_id`)");
        // CourseRecord has two parents, Course by (user_id, course_id) and Lecture by (user_id,
        // lecture_id), all NOT NULL, so with foreign keys on each row must match both and goes
        // when either parent goes. studyDate in the key allows only one row per lecture per study
        // date.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CourseRecord` (`user_id` TEXT NOT NULL, `course_id` TEXT NOT NULL, `lecture_id` TEXT NOT NULL, `studyDate` TEXT NOT NULL, `subject_id` TEXT, `exam_id` TEXT, `lectureName` TEXT, `lectureOrder` TEXT, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `totalTime` INTEGER NOT NULL, `playedDuration` INTEGER NOT NULL, `lastUpdateTime` TEXT, PRIMARY KEY(`user_id`, `course_id`, `lecture_id`, `studyDate`), FOREIGN KEY(`user_id`, `course_id`) REFERENCES `Course`(`user_id`, `course_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`user_id`, `lecture_id`) REFERENCES `Lecture`(`user_id`, `lecture_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // HandoutRecord holds one row per (user_id, course_id, lecture_id) and declares no foreign
        // keys, so its rows outlive the Course and Lecture rows they mention.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HandoutRecord` (`user_id` TEXT NOT NULL, `course_id` TEXT NOT NULL, `download_url` TEXT, `save_path` TEXT, `save_name` TEXT, `lecture` TEXT, `chapter` TEXT, `lecture_id` TEXT NOT NULL, PRIMARY KEY(`user_id`, `course_id`, `lecture_id`))");
        // Keyed by course_id only, so HandoutRecordData keeps one row per course regardless of
        // user_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HandoutRecordData` (`user_id` TEXT, `course_id` TEXT NOT NULL, `handoutDate` TEXT, `content` TEXT, `subjectId` TEXT, PRIMARY KEY(`course_id`))");
        // Keyed by (user_id, subject_id, course_id), so one user can hold the same course under
        // several subjects. cwNumber, updateInWeek, pubTotalTime, type and isDownLoad are NOT NULL
        // integers and must be supplied on insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CourseStagesList` (`user_id` TEXT NOT NULL, `subject_id` TEXT NOT NULL, `stageFlag` TEXT, `stageName` TEXT, `endLectureTime` TEXT, `course_id` TEXT NOT NULL, `cwNumber` INTEGER NOT NULL, `updateTime` TEXT, `progressSuggested` TEXT, `endLectureOrder` TEXT, `name` TEXT, `clazzName` TEXT, `endLectureId` TEXT, `cartoonPicPath` TEXT, `updateInWeek` INTEGER NOT NULL, `lecturerName` TEXT, `pubTotalTime` INTEGER NOT NULL, `type` INTEGER NOT NULL, `isDownLoad` INTEGER NOT NULL, PRIMARY KEY(`user_id`, `subject_id`, `course_id`))");
        // Keyed by (type, dynamic_id) with no user column; userInfo, dynamic, dynamicInfo and
        // hotTopicListBeans are stored as plain TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DynamicDate` (`type` INTEGER NOT NULL, `dynamic_id` TEXT NOT NULL, `userInfo` TEXT, `dynamic` TEXT, `dynamicInfo` TEXT, `hotTopicListBeans` TEXT, PRIMARY KEY(`type`, `dynamic_id`))");
        // HotTopic is nothing but its key (user_id, topic_id): a row's presence is the whole
        // record, and inserting the same pair twice collides on the primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HotTopic` (`user_id` TEXT NOT NULL, `topic_id` TEXT NOT NULL, PRIMARY KEY(`user_id`, `topic_id`))");
        // One row per (user_id, channel_id); the time and duration integers are NOT NULL. No
        // foreign key is declared, so these rows survive deletion of LiveCourse or LiveLecture
        // rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LiveReviewRecord` (`user_id` TEXT NOT NULL, `channel_id` TEXT NOT NULL, `course_id` TEXT, `lecture_id` TEXT, `createdTime` TEXT, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `totalTime` INTEGER NOT NULL, `playedDuration` INTEGER NOT NULL, `totalPlayedDuration` INTEGER NOT NULL, `lastUpdateTime` TEXT, PRIMARY KEY(`user_id`, `channel_id`))");
        // LiveCourse is the parent of LiveLecture through its primary key (user_id,
        // live_course_id); lecture_count is a NOT NULL integer here, whereas LivePhashCourse
        // stores a column of the same name as TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LiveCourse` (`user_id` TEXT NOT NULL, `live_course_id` TEXT NOT NULL, `live_course_name` TEXT, `exam_id` TEXT, `sSubject_id` TEXT, `sSubject_name` TEXT, `background_path` TEXT, `app_cover_path` TEXT, `stage_id` TEXT, `lecture_count` INTEGER NOT NULL, `lecturer_pic_paths` TEXT, PRIMARY KEY(`user_id`, `live_course_id`))");
        // The foreign key on (user_id, live_course_id) cascades deletes from LiveCourse;
        // live_course_id is nullable, so a lecture stored without it is linked to no course and
        // never cascaded.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LiveLecture` (`user_id` TEXT NOT NULL, `live_lecture_id` TEXT NOT NULL, `live_lecture_name` TEXT, `live_course_id` TEXT, `live_course_name` TEXT, `live_base_id` TEXT, `live_name` TEXT, `channel_id` TEXT, `exam_id` TEXT, `subject_id` TEXT, `subject_name` TEXT, `sSubject_id` TEXT, `start_time_str` TEXT, `handout_url` TEXT, `total_time` TEXT, PRIMARY KEY(`user_id`, `live_lecture_id`), FOREIGN KEY(`user_id`, `live_course_id`) REFERENCES `LiveCourse`(`user_id`, `live_course_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Covers the (user_id, live_course_id) child key searched when a LiveCourse row is
        // deleted.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_LiveLecture_user_id_live_course_id` ON `LiveLecture` (`user_id`, `live_course_id`)");
        // Autoincrement id with no unique constraint on taskId or courseHandoutId, so repeats of
        // those values are accepted; isFullChapter, sequence and downloadStatus are NOT NULL
        // integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LectureNote` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `taskId` TEXT, `userId` TEXT, `courseId` TEXT, `courseHandoutId` TEXT, `courseHandoutName` TEXT, `isFullChapter` INTEGER NOT NULL, `resourceFile` TEXT, `downloadPath` TEXT, `resourceFileSize` TEXT, `sequence` INTEGER NOT NULL, `downloadStatus` INTEGER NOT NULL, `other` TEXT, `otherOne` TEXT)");
        // Same shape as DownloadCourseWare plus user_extend_id and minus
        // download_main_subtitle_id; its autoincrement _id is what DownloadEasyLearnStatus.group
        // references.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DownloadEasyLearn` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `user_extend_id` TEXT, `course_ware_type` INTEGER, `course_ware_id` TEXT, `course_ware_name` TEXT, `sSubject_id` TEXT, `course_id` TEXT, `chapter_id` TEXT, `download_handout_id` INTEGER, `download_video_id` INTEGER, `download_audio_id` INTEGER, `sort` TEXT, `expired_time` TEXT, `is_expire` INTEGER, `encryption` TEXT, `clarity` TEXT, `status` INTEGER)");
        // Status rows for DownloadEasyLearn, removed by cascade with their parent. group is NOT
        // NULL, so with foreign keys on every insert must name a DownloadEasyLearn row that
        // already exists.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DownloadEasyLearnStatus` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_extend_id` TEXT, `group` INTEGER NOT NULL, `primaryStatus` INTEGER, `primarySpeed` INTEGER, `primarySoFar` INTEGER, `primaryTotal` INTEGER, `errMsg` TEXT, `eTag` TEXT, `companionsStatus` INTEGER, `companionsSoFar` INTEGER, `companionsTotal` INTEGER, FOREIGN KEY(`group`) REFERENCES `DownloadEasyLearn`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Covers the group child key so parent deletes can find status rows to cascade.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DownloadEasyLearnStatus_group` ON `DownloadEasyLearnStatus` (`group`)");
        // Keyed by (user_extend_id, lecture_id, plan_id), so one lecture gets a separate progress
        // row per plan; course_id is nullable and nothing links this table to Course or Lecture.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EasyLearnCourseRecord` (`user_extend_id` TEXT NOT NULL, `course_id` TEXT, `lecture_id` TEXT NOT NULL, `plan_id` TEXT NOT NULL, `createdTime` TEXT, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `totalTime` INTEGER NOT NULL, `playedDuration` INTEGER NOT NULL, `totalPlayedDuration` INTEGER NOT NULL, `lastUpdateTime` TEXT, `planType` TEXT, `planUserExtendId` TEXT, `roomId` TEXT, PRIMARY KEY(`user_extend_id`, `lecture_id`, `plan_id`))");
        // download_id is a NOT NULL integer with no foreign key, so the schema does not check it
        // against any Download row; the autoincrement _id is the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DownloadDocumentation` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `download_id` INTEGER NOT NULL, `documentation_id` TEXT, `type` INTEGER NOT NULL, `type_name` TEXT, `filename` TEXT, `description` TEXT, `url` TEXT, `path` TEXT, `subject_id` TEXT, `sSubject_id` TEXT, `sSubject_name` TEXT, `sSubject_year` TEXT, `status` INTEGER, `sort` INTEGER, `soFar` INTEGER, `total` INTEGER)");
        // One row per (userId, lectureId); chatContent may be NULL while initTime and initComplete
        // are required integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EasyLearnChatSaveBean` (`userId` TEXT NOT NULL, `lectureId` TEXT NOT NULL, `chatContent` TEXT, `initTime` INTEGER NOT NULL, `initComplete` INTEGER NOT NULL, PRIMARY KEY(`userId`, `lectureId`))");
        // All four key columns are NOT NULL, and absPosition is required as well, so an insert
        // must supply five values besides the optional imgUrl, jumpLink and name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CourseToolsRecord` (`user_id` TEXT NOT NULL, `type` INTEGER NOT NULL, `tools_id` INTEGER NOT NULL, `exam_id` TEXT NOT NULL, `imgUrl` TEXT, `jumpLink` TEXT, `name` TEXT, `absPosition` INTEGER NOT NULL, PRIMARY KEY(`user_id`, `exam_id`, `type`, `tools_id`))");
        // room_master_table holds the identity hash that RoomOpenHelper reads on later opens to
        // check that the file was built from this same schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row at id 42, so running this again after a rebuild
        // overwrites the hash rather than adding a row; the value must equal the first hash string
        // passed to RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '66d231f769ae25dacba655d438c62fa4')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Tables go in creation order, parents before children (Course before Chapter); if foreign
        // keys are enforced, SQLite's implicit delete on DROP cascades into children that are then
        // dropped a few statements later anyway.
        _db.execSQL("DROP TABLE IF EXISTS `Download`");
        _db.execSQL("DROP TABLE IF EXISTS `DownloadConnection`");
        _db.execSQL("DROP TABLE IF EXISTS `DownloadCourseWare`");
        _db.execSQL("DROP TABLE IF EXISTS `DownloadCourseWareStatus`");
        _db.execSQL("DROP TABLE IF EXISTS `LiveStudyLog`");
        _db.execSQL("DROP TABLE IF EXISTS `LivePhashCourse`");
        _db.execSQL("DROP TABLE IF EXISTS `Course`");
        _db.execSQL("DROP TABLE IF EXISTS `Chapter`");
        _db.execSQL("DROP TABLE IF EXISTS `Lecture`");
        _db.execSQL("DROP TABLE IF EXISTS `CourseClickLearn`");
        _db.execSQL("DROP TABLE IF EXISTS `VideoProtect`");
        _db.execSQL("DROP TABLE IF EXISTS `CourseRecord`");
        _db.execSQL("DROP TABLE IF EXISTS `HandoutRecord`");
        _db.execSQL("DROP TABLE IF EXISTS `HandoutRecordData`");
        _db.execSQL("DROP TABLE IF EXISTS `CourseStagesList`");
        _db.execSQL("DROP TABLE IF EXISTS `DynamicDate`");
        _db.execSQL("DROP TABLE IF EXISTS `HotTopic`");
        _db.execSQL("DROP TABLE IF EXISTS `LiveReviewRecord`");
        _db.execSQL("DROP TABLE IF EXISTS `LiveCourse`");
        _db.execSQL("DROP TABLE IF EXISTS `LiveLecture`");
        _db.execSQL("DROP TABLE IF EXISTS `LectureNote`");
        _db.execSQL("DROP TABLE IF EXISTS `DownloadEasyLearn`");
        _db.execSQL("DROP TABLE IF EXISTS `DownloadEasyLearnStatus`");
        _db.execSQL("DROP TABLE IF EXISTS `EasyLearnCourseRecord`");
        _db.execSQL("DROP TABLE IF EXISTS `DownloadDocumentation`");
        _db.execSQL("DROP TABLE IF EXISTS `EasyLearnChatSaveBean`");
        _db.execSQL("DROP TABLE IF EXISTS `CourseToolsRecord`");
        // mCallbacks is null when no callbacks were added to the builder. Callbacks hear about the
        // rebuild here, after every table is gone and before createAllTables recreates them.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the live connection in RoomDatabase's field first, so the tracker set-up and
        // callbacks that follow run against an initialised database object.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Starts the tracker on this connection; it needs the connection stored above and comes
        // before the user callbacks so those see a fully set-up database.
        internalInitInvalidationTracker(_db);
        // User onOpen callbacks run last, with foreign keys already enforced.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS content-sync triggers so migrations can alter tables freely; this
        // schema declares no virtual FTS tables in createAllTables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are name, declared type, NOT NULL flag, position in the primary key (0
        // when outside it), default value and origin; here _id is key column 1 and user_id column
        // 2, matching PRIMARY KEY(`_id`, `user_id`). The map capacity equals the column count.
        final HashMap<String, TableInfo.Column> _columnsDownload = new HashMap<String, TableInfo.Column>(13);
        _columnsDownload.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownload.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownload.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownload.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownload.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownload.put("soFar", new TableInfo.Column("soFar", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownload.put("total", new TableInfo.Column("total", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownload.put("errMsg", new TableInfo.Column("errMsg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownload.put("eTag", new TableInfo.Column("eTag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // connectionCount and pathAsDirectory are the two non-key NOT NULL columns in Download,
        // mirroring the CREATE statement.
        _columnsDownload.put("connectionCount", new TableInfo.Column("connectionCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownload.put("pathAsDirectory", new TableInfo.Column("pathAsDirectory", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownload.put("filename", new TableInfo.Column("filename", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // In Download `group` is a nullable TEXT column with no foreign key, unlike the INTEGER
        // `group` columns of the two status tables.
        _columnsDownload.put("group", new TableInfo.Column("group", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets mean the live table must have no foreign keys and no separately created
        // indices either; adding one to the SQL without adding it here fails validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownload = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownload = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownload = new TableInfo("Download", _columnsDownload, _foreignKeysDownload, _indicesDownload);
        final TableInfo _existingDownload = TableInfo.read(_db, "Download");
        // equals compares table name, column map, foreign-key set and index set, so the order of
        // the put calls above has no effect.
        if (! _infoDownload.equals(_existingDownload)) {
          // The message names the table and the entity class behind it and prints both
          // definitions; RoomOpenHelper turns a false result into an exception, so the open fails.
          return new RoomOpenHelper.ValidationResult(false, "Download(com.allenex.lib.db.entity.download.Download).\n"
                  + " Expected:\n" + _infoDownload + "\n"
                  + " Found:\n" + _existingDownload);
        }
        // Positions 1 and 2 follow the order of PRIMARY KEY(`id`, `connectionIndex`) in the CREATE
        // statement.
        final HashMap<String, TableInfo.Column> _columnsDownloadConnection = new HashMap<String, TableInfo.Column>(5);
        _columnsDownloadConnection.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadConnection.put("connectionIndex", new TableInfo.Column("connectionIndex", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadConnection.put("startOffset", new TableInfo.Column("startOffset", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadConnection.put("currentOffset", new TableInfo.Column("currentOffset", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadConnection.put("endOffset", new TableInfo.Column("endOffset", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadConnection = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadConnection = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadConnection = new TableInfo("DownloadConnection", _columnsDownloadConnection, _foreignKeysDownloadConnection, _indicesDownloadConnection);
        final TableInfo _existingDownloadConnection = TableInfo.read(_db, "DownloadConnection");
        if (! _infoDownloadConnection.equals(_existingDownloadConnection)) {
          return new RoomOpenHelper.ValidationResult(false, "DownloadConnection(com.allenex.lib.db.entity.download.DownloadConnection).\n"
                  + " Expected:\n" + _infoDownloadConnection + "\n"
                  + " Found:\n" + _existingDownloadConnection);
        }
        // Only _id is NOT NULL here, as key column 1 and the autoincrement rowid alias; every
        // other column is nullable, as in the SQL.
        final HashMap<String, TableInfo.Column> _columnsDownloadCourseWare = new HashMap<String, TableInfo.Column>(18);
        _columnsDownloadCourseWare.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadCourseWare.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadCourseWare.put("course_ware_type", new TableInfo.Column("course_ware_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadCourseWare.put("course_ware_id", new TableInfo.Column("course_ware_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadCourseWare.put("course_ware_name", new TableInfo.Column("course_ware_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadCourseWare.put("sSubject_id", new TableInfo.Column("sSubject_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadCourseWare.put("course_id", new TableInfo.Column("course_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadCourseWare.put("chapter_id", new TableInfo.Column("chapter_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadCourseWare.put("download_handout_id", new TableInfo.Column("download_handout_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadCourseWare.put("download_video_id", new TableInfo.Column("download_video_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadCourseWare.put("download_audio_id", new TableInfo.Column("download_audio_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // download_main_subtitle_id exists in this table but not in DownloadEasyLearn, so the two
        // otherwise similar column maps differ by it.
        _columnsDownloadCourseWare.put("download_main_subtitle_id", new TableInfo.Column("download_main_subtitle_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadCourseWare.put("sort", new TableInfo.Column("sort", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadCourseWare.put("expired_time", new TableInfo.Column("expired_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadCourseWare.put("is_expire", new TableInfo.Column("is_expire", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadCourseWare.put("encryption", new TableInfo.Column("encryption", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadCourseWare.put("clarity", new TableInfo.Column("clarity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadCourseWare.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadCourseWare = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadCourseWare = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadCourseWare = new TableInfo("DownloadCourseWare", _columnsDownloadCourseWare, _foreignKeysDownloadCourseWare, _indicesDownloadCourseWare);
        final TableInfo _existingDownloadCourseWare = TableInfo.read(_db, "DownloadCourseWare");
        if (! _infoDownloadCourseWare.equals(_existingDownloadCourseWare)) {
          return new RoomOpenHelper.ValidationResult(false, "DownloadCourseWare(com.allenex.lib.db.entity.download.DownloadCourseWare).\n"
                  + " Expected:\n" + _infoDownloadCourseWare + "\n"
                  + " Found:\n" + _existingDownloadCourseWare);
        }
        // Capacity 11 matches the eleven status columns; group is the one non-key NOT NULL column.
        final HashMap<String, TableInfo.Column> _columnsDownloadCourseWareStatus = new HashMap<String, TableInfo.Column>(11);
        _columnsDownloadCourseWareStatus.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadCourseWareStatus.put("group", new TableInfo.Column("group", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadCourseWareStatus.put("primaryStatus", new TableInfo.Column("primaryStatus", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadCourseWareStatus.put("primarySpeed", new TableInfo.Column("primarySpeed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadCourseWareStatus.put("primarySoFar", new TableInfo.Column("primarySoFar", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadCourseWareStatus.put("primaryTotal", new TableInfo.Column("primaryTotal", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadCourseWareStatus.put("errMsg", new TableInfo.Column("errMsg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadCourseWareStatus.put("eTag", new TableInfo.Column("eTag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadCourseWareStatus.put("companionsStatus", new TableInfo.Column("companionsStatus", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadCourseWareStatus.put("companionsSoFar", new TableInfo.Column("companionsSoFar", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadCourseWareStatus.put("companionsTotal", new TableInfo.Column("companionsTotal", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadCourseWareStatus = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey arguments are parent table, ON DELETE action, ON UPDATE action, child columns
        // and parent columns: group to DownloadCourseWare(_id), CASCADE on delete, NO ACTION on
        // update, as in the SQL.
        _foreignKeysDownloadCourseWareStatus.add(new TableInfo.ForeignKey("DownloadCourseWare", "CASCADE", "NO ACTION",Arrays.asList("group"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesDownloadCourseWareStatus = new HashSet<TableInfo.Index>(1);
        // Index arguments are name, unique flag and columns; false matches the plain, non-UNIQUE
        // CREATE INDEX, and the name must equal the one used in createAllTables.
        _indicesDownloadCourseWareStatus.add(new TableInfo.Index("index_DownloadCourseWareStatus_group", false, Arrays.asList("group")));
        final TableInfo _infoDownloadCourseWareStatus = new TableInfo("DownloadCourseWareStatus", _columnsDownloadCourseWareStatus, _foreignKeysDownloadCourseWareStatus, _indicesDownloadCourseWareStatus);
        final TableInfo _existingDownloadCourseWareStatus = TableInfo.read(_db, "DownloadCourseWareStatus");
        if (! _infoDownloadCourseWareStatus.equals(_existingDownloadCourseWareStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "DownloadCourseWareStatus(com.allenex.lib.db.entity.download.DownloadCourseWareStatus).\n"
                  + " Expected:\n" + _infoDownloadCourseWareStatus + "\n"
                  + " Found:\n" + _existingDownloadCourseWareStatus);
        }
        // Keys use the capitalised names from the CREATE statement; notNull is true for id,
        // ChannelId, PlayDuration and PlayDate only.
        final HashMap<String, TableInfo.Column> _columnsLiveStudyLog = new HashMap<String, TableInfo.Column>(15);
        _columnsLiveStudyLog.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveStudyLog.put("UserId", new TableInfo.Column("UserId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveStudyLog.put("ChannelId", new TableInfo.Column("ChannelId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveStudyLog.put("PlayDuration", new TableInfo.Column("PlayDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveStudyLog.put("LiveStatus", new TableInfo.Column("LiveStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveStudyLog.put("UserStatus", new TableInfo.Column("UserStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveStudyLog.put("PlayDate", new TableInfo.Column("PlayDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveStudyLog.put("Action", new TableInfo.Column("Action", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveStudyLog.put("CourseId", new TableInfo.Column("CourseId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveStudyLog.put("LectureId", new TableInfo.Column("LectureId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveStudyLog.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveStudyLog.put("other", new TableInfo.Column("other", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveStudyLog.put("otherOne", new TableInfo.Column("otherOne", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveStudyLog.put("otherTwo", new TableInfo.Column("otherTwo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveStudyLog.put("otherThree", new TableInfo.Column("otherThree", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLiveStudyLog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLiveStudyLog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLiveStudyLog = new TableInfo("LiveStudyLog", _columnsLiveStudyLog, _foreignKeysLiveStudyLog, _indicesLiveStudyLog);
        final TableInfo _existingLiveStudyLog = TableInfo.read(_db, "LiveStudyLog");
        if (! _infoLiveStudyLog.equals(_existingLiveStudyLog)) {
          return new RoomOpenHelper.ValidationResult(false, "LiveStudyLog(com.allenex.lib.db.entity.LiveStudyLog).\n"
                  + " Expected:\n" + _infoLiveStudyLog + "\n"
                  + " Found:\n" + _existingLiveStudyLog);
        }
        // Twenty columns, of which only id and user_id carry notNull true; id alone has a key
        // position.
        final HashMap<String, TableInfo.Column> _columnsLivePhashCourse = new HashMap<String, TableInfo.Column>(20);
        _columnsLivePhashCourse.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLivePhashCourse.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLivePhashCourse.put("exam_id", new TableInfo.Column("exam_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLivePhashCourse.put("subject_id", new TableInfo.Column("subject_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLivePhashCourse.put("phash_id", new TableInfo.Column("phash_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLivePhashCourse.put("jsonContent", new TableInfo.Column("jsonContent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLivePhashCourse.put("course_id", new TableInfo.Column("course_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLivePhashCourse.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLivePhashCourse.put("sSubject_id", new TableInfo.Column("sSubject_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLivePhashCourse.put("sSubject_name", new TableInfo.Column("sSubject_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLivePhashCourse.put("background_path", new TableInfo.Column("background_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLivePhashCourse.put("stage_id", new TableInfo.Column("stage_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLivePhashCourse.put("lecture_count", new TableInfo.Column("lecture_count", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLivePhashCourse.put("finish_lecture_count", new TableInfo.Column("finish_lecture_count", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLivePhashCourse.put("learning_member_count", new TableInfo.Column("learning_member_count", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLivePhashCourse.put("lecturer_pic_paths", new TableInfo.Column("lecturer_pic_paths", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLivePhashCourse.put("other", new TableInfo.Column("other", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLivePhashCourse.put("other_one", new TableInfo.Column("other_one", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLivePhashCourse.put("other_two", new TableInfo.Column("other_two", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLivePhashCourse.put("other_three", new TableInfo.Column("other_three", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLivePhashCourse = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLivePhashCourse = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLivePhashCourse = new TableInfo("LivePhashCourse", _columnsLivePhashCourse, _foreignKeysLivePhashCourse, _indicesLivePhashCourse);
        final TableInfo _existingLivePhashCourse = TableInfo.read(_db, "LivePhashCourse");
        if (! _infoLivePhashCourse.equals(_existingLivePhashCourse)) {
          return new RoomOpenHelper.ValidationResult(false, "LivePhashCourse(com.allenex.lib.db.entity.LivePhashCourse).\n"
                  + " Expected:\n" + _infoLivePhashCourse + "\n"
                  + " Found:\n" + _existingLivePhashCourse);
        }
        // user_id and course_id get key positions 1 and 2 though they are the sixth and seventh
        // columns: position follows the PRIMARY KEY clause, not column order.
        final HashMap<String, TableInfo.Column> _columnsCourse = new HashMap<String, TableInfo.Column>(13);
        _columnsCourse.put("sSubject_id", new TableInfo.Column("sSubject_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourse.put("sSubject_name", new TableInfo.Column("sSubject_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourse.put("class_id", new TableInfo.Column("class_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourse.put("exam_id", new TableInfo.Column("exam_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourse.put("subject_id", new TableInfo.Column("subject_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourse.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourse.put("course_id", new TableInfo.Column("course_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourse.put("course_name", new TableInfo.Column("course_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourse.put("subjectName", new TableInfo.Column("subjectName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourse.put("canDownload", new TableInfo.Column("canDownload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourse.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourse.put("courseType", new TableInfo.Column("courseType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourse.put("picPath", new TableInfo.Column("picPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCourse = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCourse = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCourse = new TableInfo("Course", _columnsCourse, _foreignKeysCourse, _indicesCourse);
        final TableInfo _existingCourse = TableInfo.read(_db, "Course");
        if (! _infoCourse.equals(_existingCourse)) {
          return new RoomOpenHelper.ValidationResult(false, "Course(com.allenex.lib.db.entity.Course).\n"
                  + " Expected:\n" + _infoCourse + "\n"
                  + " Found:\n" + _existingCourse);
        }
        // user_id is nullable with position 0: it belongs to the foreign key and index but not to
        // the primary key (course_id, chapter_id).
        final HashMap<String, TableInfo.Column> _columnsChapter = new HashMap<String, TableInfo.Column>(5);
        _columnsChapter.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChapter.put("course_id", new TableInfo.Column("course_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChapter.put("chapter_id", new TableInfo.Column("chapter_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChapter.put("chapter_name", new TableInfo.Column("chapter_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChapter.put("chapter_order", new TableInfo.Column("chapter_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChapter = new HashSet<TableInfo.ForeignKey>(1);
        // Child columns (user_id, course_id) map position by position onto Course's (user_id,
        // course_id), with delete cascading.
        _foreignKeysChapter.add(new TableInfo.ForeignKey("Course", "CASCADE", "NO ACTION",Arrays.asList("user_id", "course_id"), Arrays.asList("user_id", "course_id")));
        final HashSet<TableInfo.Index> _indicesChapter = new HashSet<TableInfo.Index>(1);
        // This index covers the foreign-key columns and must match createAllTables by name and
        // column order.
        _indicesChapter.add(new TableInfo.Index("index_Chapter_user_id_course_id", false, Arrays.asList("user_id", "course_id")));
        final TableInfo _infoChapter = new TableInfo("Chapter", _columnsChapter, _foreignKeysChapter, _indicesChapter);
        final TableInfo _existingChapter = TableInfo.read(_db, "Chapter");
        if (! _infoChapter.equals(_existingChapter)) {
          return new RoomOpenHelper.ValidationResult(false, "Chapter(com.allenex.lib.db.entity.Chapter).\n"
                  + " Expected:\n" + _infoChapter + "\n"
                  + " Found:\n" + _existingChapter);
        }
        // user_id and lecture_id form the key at positions 1 and 2; isDownload is the one other
        // NOT NULL column.
        final HashMap<String, TableInfo.Column> _columnsLecture = new HashMap<String, TableInfo.Column>(12);
        _columnsLecture.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLecture.put("course_id", new TableInfo.Column("course_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLecture.put("chapter_id", new TableInfo.Column("chapter_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLecture.put("lecture_id", new TableInfo.Column("lecture_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLecture.put("start_time", new TableInfo.Column("start_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLecture.put("paper_id", new TableInfo.Column("paper_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLecture.put("sort", new TableInfo.Column("sort", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLecture.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLecture.put("lecture_order", new TableInfo.Column("lecture_order", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLecture.put("total_time", new TableInfo.Column("total_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLecture.put("lock_status", new TableInfo.Column("lock_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLecture.put("isDownload", new TableInfo.Column("isDownload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLecture = new HashSet<TableInfo.ForeignKey>(1);
        // Parent columns are Chapter's primary key pair in its PRIMARY KEY order, so Lecture links
        // to a chapter without any user column.
        _foreignKeysLecture.add(new TableInfo.ForeignKey("Chapter", "CASCADE", "NO ACTION",Arrays.asList("course_id", "chapter_id"), Arrays.asList("course_id", "chapter_id")));
        final HashSet<TableInfo.Index> _indicesLecture = new HashSet<TableInfo.Index>(1);
        _indicesLecture.add(new TableInfo.Index("index_Lecture_course_id_chapter_id", false, Arrays.asList("course_id", "chapter_id")));
        final TableInfo _infoLecture = new TableInfo("Lecture", _columnsLecture, _foreignKeysLecture, _indicesLecture);
        final TableInfo _existingLecture = TableInfo.read(_db, "Lecture");
        if (! _infoLecture.equals(_existingLecture)) {
          return new RoomOpenHelper.ValidationResult(false, "Lecture(com.allenex.lib.db.entity.Lecture).\n"
                  + " Expected:\n" + _infoLecture + "\n"
                  + " Found:\n" + _existingLecture);
        }
        // lecture_id and clickLearningId are key positions 1 and 2; user_id is nullable and
        // outside the key.
        final HashMap<String, TableInfo.Column> _columnsCourseClickLearn = new HashMap<String, TableInfo.Column>(7);
        _columnsCourseClickLearn.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseClickLearn.put("lecture_id", new TableInfo.Column("lecture_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseClickLearn.put("clickLearningId", new TableInfo.Column("clickLearningId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseClickLearn.put("clickLearningName", new TableInfo.Column("clickLearningName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseClickLearn.put("clickLearningContents", new TableInfo.Column("clickLearningContents", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseClickLearn.put("clickType", new TableInfo.Column("clickType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseClickLearn.put("clickLearningTime", new TableInfo.Column("clickLearningTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCourseClickLearn = new HashSet<TableInfo.ForeignKey>(1);
        // Child and parent columns both read (user_id, lecture_id), the primary key of Lecture.
        _foreignKeysCourseClickLearn.add(new TableInfo.ForeignKey("Lecture", "CASCADE", "NO ACTION",Arrays.asList("user_id", "lecture_id"), Arrays.asList("user_id", "lecture_id")));
        final HashSet<TableInfo.Index> _indicesCourseClickLearn = new HashSet<TableInfo.Index>(1);
        _indicesCourseClickLearn.add(new TableInfo.Index("index_CourseClickLearn_user_id_lecture_id", false, Arrays.asList("user_id", "lecture_id")));
        final TableInfo _infoCourseClickLearn = new TableInfo("CourseClickLearn", _columnsCourseClickLearn, _foreignKeysCourseClickLearn, _indicesCourseClickLearn);
        final TableInfo _existingCourseClickLearn = TableInfo.read(_db, "CourseClickLearn");
        if (! _infoCourseClickLearn.equals(_existingCourseClickLearn)) {
          return new RoomOpenHelper.ValidationResult(false, "CourseClickLearn(com.allenex.lib.db.entity.CourseClickLearn).\n"
                  + " Expected:\n" + _infoCourseClickLearn + "\n"
                  + " Found:\n" + _existingCourseClickLearn);
        }
        // course_id is the sole key column; user_id sits outside the key but inside the foreign
        // key and index.
        final HashMap<String, TableInfo.Column> _columnsVideoProtect = new HashMap<String, TableInfo.Column>(13);
        _columnsVideoProtect.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoProtect.put("course_id", new TableInfo.Column("course_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoProtect.put("materialId", new TableInfo.Column("materialId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoProtect.put("materialUpdateDate", new TableInfo.Column("materialUpdateDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoProtect.put("zipFilePath", new TableInfo.Column("zipFilePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoProtect.put("displayTime", new TableInfo.Column("displayTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoProtect.put("displaySwitch", new TableInfo.Column("displaySwitch", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoProtect.put("transparency", new TableInfo.Column("transparency", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoProtect.put("intervalTime", new TableInfo.Column("intervalTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoProtect.put("screenHighProportion", new TableInfo.Column("screenHighProportion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoProtect.put("displayArea", new TableInfo.Column("displayArea", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoProtect.put("fadeOutTime", new TableInfo.Column("fadeOutTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoProtect.put("fadeInTime", new TableInfo.Column("fadeInTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideoProtect = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysVideoProtect.add(new TableInfo.ForeignKey("Course", "CASCADE", "NO ACTION",Arrays.asList("user_id", "course_id"), Arrays.asList("user_id", "course_id")));
        final HashSet<TableInfo.Index> _indicesVideoProtect = new HashSet<TableInfo.Index>(1);
        _indicesVideoProtect.add(new TableInfo.Index("index_VideoProtect_user_id_course_id", false, Arrays.asList("user_id", "course_id")));
        final TableInfo _infoVideoProtect = new TableInfo("VideoProtect", _columnsVideoProtect, _foreignKeysVideoProtect, _indicesVideoProtect);
        final TableInfo _existingVideoProtect = TableInfo.read(_db, "VideoProtect");
        if (! _infoVideoProtect.equals(_existingVideoProtect)) {
          return new RoomOpenHelper.ValidationResult(false, "VideoProtect(com.allenex.lib.db.entity.VideoProtect).\n"
                  + " Expected:\n" + _infoVideoProtect + "\n"
                  + " Found:\n" + _existingVideoProtect);
        }
        // Positions 1 to 4 cover user_id, course_id, lecture_id and studyDate, matching the
        // four-column PRIMARY KEY.
        final HashMap<String, TableInfo.Column> _columnsCourseRecord = new HashMap<String, TableInfo.Column>(13);
        _columnsCourseRecord.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseRecord.put("course_id", new TableInfo.Column("course_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseRecord.put("lecture_id", new TableInfo.Column("lecture_id", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseRecord.put("studyDate", new TableInfo.Column("studyDate", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseRecord.put("subject_id", new TableInfo.Column("subject_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseRecord.put("exam_id", new TableInfo.Column("exam_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseRecord.put("lectureName", new TableInfo.Column("lectureName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseRecord.put("lectureOrder", new TableInfo.Column("lectureOrder", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseRecord.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseRecord.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseRecord.put("totalTime", new TableInfo.Column("totalTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseRecord.put("playedDuration", new TableInfo.Column("playedDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseRecord.put("lastUpdateTime", new TableInfo.Column("lastUpdateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Capacity 2 for the Course and Lecture parents; both must be present in the live table
        // for the sets to be equal.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCourseRecord = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysCourseRecord.add(new TableInfo.ForeignKey("Course", "CASCADE", "NO ACTION",Arrays.asList("user_id", "course_id"), Arrays.asList("user_id", "course_id")));
        _foreignKeysCourseRecord.add(new TableInfo.ForeignKey("Lecture", "CASCADE", "NO ACTION",Arrays.asList("user_id", "lecture_id"), Arrays.asList("user_id", "lecture_id")));
        // CourseRecord gets no separate CREATE INDEX, so the expected set is empty and any index
        // added to the SQL needs an entry here too.
        final HashSet<TableInfo.Index> _indicesCourseRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCourseRecord = new TableInfo("CourseRecord", _columnsCourseRecord, _foreignKeysCourseRecord, _indicesCourseRecord);
        final TableInfo _existingCourseRecord = TableInfo.read(_db, "CourseRecord");
        if (! _infoCourseRecord.equals(_existingCourseRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "CourseRecord(com.allenex.lib.db.entity.CourseRecord).\n"
                  + " Expected:\n" + _infoCourseRecord + "\n"
                  + " Found:\n" + _existingCourseRecord);
        }
        // lecture_id is key position 3 though it is the last column; user_id and course_id are 1
        // and 2.
        final HashMap<String, TableInfo.Column> _columnsHandoutRecord = new HashMap<String, TableInfo.Column>(8);
        _columnsHandoutRecord.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHandoutRecord.put("course_id", new TableInfo.Column("course_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHandoutRecord.put("download_url", new TableInfo.Column("download_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHandoutRecord.put("save_path", new TableInfo.Column("save_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHandoutRecord.put("save_name", new TableInfo.Column("save_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHandoutRecord.put("lecture", new TableInfo.Column("lecture", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHandoutRecord.put("chapter", new TableInfo.Column("chapter", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHandoutRecord.put("lecture_id", new TableInfo.Column("lecture_id", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHandoutRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHandoutRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHandoutRecord = new TableInfo("HandoutRecord", _columnsHandoutRecord, _foreignKeysHandoutRecord, _indicesHandoutRecord);
        final TableInfo _existingHandoutRecord = TableInfo.read(_db, "HandoutRecord");
        if (! _infoHandoutRecord.equals(_existingHandoutRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "HandoutRecord(com.allenex.lib.db.entity.HandoutRecord).\n"
                  + " Expected:\n" + _infoHandoutRecord + "\n"
                  + " Found:\n" + _existingHandoutRecord);
        }
        // course_id is the only key column, at position 1; user_id is nullable.
        final HashMap<String, TableInfo.Column> _columnsHandoutRecordData = new HashMap<String, TableInfo.Column>(5);
        _columnsHandoutRecordData.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHandoutRecordData.put("course_id", new TableInfo.Column("course_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHandoutRecordData.put("handoutDate", new TableInfo.Column("handoutDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHandoutRecordData.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHandoutRecordData.put("subjectId", new TableInfo.Column("subjectId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHandoutRecordData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHandoutRecordData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHandoutRecordData = new TableInfo("HandoutRecordData", _columnsHandoutRecordData, _foreignKeysHandoutRecordData, _indicesHandoutRecordData);
        final TableInfo _existingHandoutRecordData = TableInfo.read(_db, "HandoutRecordData");
        if (! _infoHandoutRecordData.equals(_existingHandoutRecordData)) {
          // The message names the entity class HandoutDateRecord, not the table name, which points
          // to the class to inspect on a mismatch.
          return new RoomOpenHelper.ValidationResult(false, "HandoutRecordData(com.allenex.lib.db.entity.HandoutDateRecord).\n"
                  + " Expected:\n" + _infoHandoutRecordData + "\n"
                  + " Found:\n" + _existingHandoutRecordData);
        }
        // Nineteen columns; key positions 1, 2 and 3 go to user_id, subject_id and course_id, the
        // last of which is the sixth column.
        final HashMap<String, TableInfo.Column> _columnsCourseStagesList = new HashMap<String, TableInfo.Column>(19);
        _columnsCourseStagesList.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseStagesList.put("subject_id", new TableInfo.Column("subject_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseStagesList.put("stageFlag", new TableInfo.Column("stageFlag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseStagesList.put("stageName", new TableInfo.Column("stageName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseStagesList.put("endLectureTime", new TableInfo.Column("endLectureTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseStagesList.put("course_id", new TableInfo.Column("course_id", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseStagesList.put("cwNumber", new TableInfo.Column("cwNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseStagesList.put("updateTime", new TableInfo.Column("updateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseStagesList.put("progressSuggested", new TableInfo.Column("progressSuggested", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseStagesList.put("endLectureOrder", new TableInfo.Column("endLectureOrder", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseStagesList.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseStagesList.put("clazzName", new TableInfo.Column("clazzName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseStagesList.put("endLectureId", new TableInfo.Column("endLectureId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseStagesList.put("cartoonPicPath", new TableInfo.Column("cartoonPicPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseStagesList.put("updateInWeek", new TableInfo.Column("updateInWeek", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseStagesList.put("lecturerName", new TableInfo.Column("lecturerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseStagesList.put("pubTotalTime", new TableInfo.Column("pubTotalTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseStagesList.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseStagesList.put("isDownLoad", new TableInfo.Column("isDownLoad", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCourseStagesList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCourseStagesList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCourseStagesList = new TableInfo("CourseStagesList", _columnsCourseStagesList, _foreignKeysCourseStagesList, _indicesCourseStagesList);
        final TableInfo _existingCourseStagesList = TableInfo.read(_db, "CourseStagesList");
        if (! _infoCourseStagesList.equals(_existingCourseStagesList)) {
          // The message names the entity class CourseStagesRecord for this table.
          return new RoomOpenHelper.ValidationResult(false, "CourseStagesList(com.allenex.lib.db.entity.CourseStagesRecord).\n"
                  + " Expected:\n" + _infoCourseStagesList + "\n"
                  + " Found:\n" + _existingCourseStagesList);
        }
        // type is an INTEGER key column at position 1 and dynamic_id a TEXT key column at position
        // 2.
        final HashMap<String, TableInfo.Column> _columnsDynamicDate = new HashMap<String, TableInfo.Column>(6);
        _columnsDynamicDate.put("type", new TableInfo.Column("type", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicDate.put("dynamic_id", new TableInfo.Column("dynamic_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicDate.put("userInfo", new TableInfo.Column("userInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicDate.put("dynamic", new TableInfo.Column("dynamic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicDate.put("dynamicInfo", new TableInfo.Column("dynamicInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicDate.put("hotTopicListBeans", new TableInfo.Column("hotTopicListBeans", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDynamicDate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDynamicDate = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDynamicDate = new TableInfo("DynamicDate", _columnsDynamicDate, _foreignKeysDynamicDate, _indicesDynamicDate);
        final TableInfo _existingDynamicDate = TableInfo.read(_db, "DynamicDate");
        if (! _infoDynamicDate.equals(_existingDynamicDate)) {
          return new RoomOpenHelper.ValidationResult(false, "DynamicDate(com.allenex.lib.db.entity.community.DynamicDate).\n"
                  + " Expected:\n" + _infoDynamicDate + "\n"
                  + " Found:\n" + _existingDynamicDate);
        }
        // Both columns are key columns, so the map holds nothing beyond the key.
        final HashMap<String, TableInfo.Column> _columnsHotTopic = new HashMap<String, TableInfo.Column>(2);
        _columnsHotTopic.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHotTopic.put("topic_id", new TableInfo.Column("topic_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHotTopic = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHotTopic = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHotTopic = new TableInfo("HotTopic", _columnsHotTopic, _foreignKeysHotTopic, _indicesHotTopic);
        final TableInfo _existingHotTopic = TableInfo.read(_db, "HotTopic");
        if (! _infoHotTopic.equals(_existingHotTopic)) {
          return new RoomOpenHelper.ValidationResult(false, "HotTopic(com.allenex.lib.db.entity.community.HotTopic).\n"
                  + " Expected:\n" + _infoHotTopic + "\n"
                  + " Found:\n" + _existingHotTopic);
        }
        // The five integer time and duration columns are NOT NULL; course_id and lecture_id are
        // plain nullable text.
        final HashMap<String, TableInfo.Column> _columnsLiveReviewRecord = new HashMap<String, TableInfo.Column>(11);
        _columnsLiveReviewRecord.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveReviewRecord.put("channel_id", new TableInfo.Column("channel_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveReviewRecord.put("course_id", new TableInfo.Column("course_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveReviewRecord.put("lecture_id", new TableInfo.Column("lecture_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveReviewRecord.put("createdTime", new TableInfo.Column("createdTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveReviewRecord.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveReviewRecord.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveReviewRecord.put("totalTime", new TableInfo.Column("totalTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveReviewRecord.put("playedDuration", new TableInfo.Column("playedDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveReviewRecord.put("totalPlayedDuration", new TableInfo.Column("totalPlayedDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveReviewRecord.put("lastUpdateTime", new TableInfo.Column("lastUpdateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLiveReviewRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLiveReviewRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLiveReviewRecord = new TableInfo("LiveReviewRecord", _columnsLiveReviewRecord, _foreignKeysLiveReviewRecord, _indicesLiveReviewRecord);
        final TableInfo _existingLiveReviewRecord = TableInfo.read(_db, "LiveReviewRecord");
        if (! _infoLiveReviewRecord.equals(_existingLiveReviewRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "LiveReviewRecord(com.allenex.lib.db.entity.LiveReviewRecord).\n"
                  + " Expected:\n" + _infoLiveReviewRecord + "\n"
                  + " Found:\n" + _existingLiveReviewRecord);
        }
        // lecture_count is the only non-key NOT NULL column, stored as INTEGER.
        final HashMap<String, TableInfo.Column> _columnsLiveCourse = new HashMap<String, TableInfo.Column>(11);
        _columnsLiveCourse.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveCourse.put("live_course_id", new TableInfo.Column("live_course_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveCourse.put("live_course_name", new TableInfo.Column("live_course_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveCourse.put("exam_id", new TableInfo.Column("exam_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveCourse.put("sSubject_id", new TableInfo.Column("sSubject_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveCourse.put("sSubject_name", new TableInfo.Column("sSubject_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveCourse.put("background_path", new TableInfo.Column("background_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveCourse.put("app_cover_path", new TableInfo.Column("app_cover_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveCourse.put("stage_id", new TableInfo.Column("stage_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveCourse.put("lecture_count", new TableInfo.Column("lecture_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveCourse.put("lecturer_pic_paths", new TableInfo.Column("lecturer_pic_paths", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLiveCourse = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLiveCourse = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLiveCourse = new TableInfo("LiveCourse", _columnsLiveCourse, _foreignKeysLiveCourse, _indicesLiveCourse);
        final TableInfo _existingLiveCourse = TableInfo.read(_db, "LiveCourse");
        if (! _infoLiveCourse.equals(_existingLiveCourse)) {
          return new RoomOpenHelper.ValidationResult(false, "LiveCourse(com.allenex.lib.db.entity.LiveCourse).\n"
                  + " Expected:\n" + _infoLiveCourse + "\n"
                  + " Found:\n" + _existingLiveCourse);
        }
        // Key positions go to user_id and live_lecture_id; live_course_id, part of the foreign
        // key, is nullable.
        final HashMap<String, TableInfo.Column> _columnsLiveLecture = new HashMap<String, TableInfo.Column>(15);
        _columnsLiveLecture.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveLecture.put("live_lecture_id", new TableInfo.Column("live_lecture_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveLecture.put("live_lecture_name", new TableInfo.Column("live_lecture_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveLecture.put("live_course_id", new TableInfo.Column("live_course_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveLecture.put("live_course_name", new TableInfo.Column("live_course_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveLecture.put("live_base_id", new TableInfo.Column("live_base_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveLecture.put("live_name", new TableInfo.Column("live_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveLecture.put("channel_id", new TableInfo.Column("channel_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveLecture.put("exam_id", new TableInfo.Column("exam_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveLecture.put("subject_id", new TableInfo.Column("subject_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveLecture.put("subject_name", new TableInfo.Column("subject_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveLecture.put("sSubject_id", new TableInfo.Column("sSubject_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveLecture.put("start_time_str", new TableInfo.Column("start_time_str", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveLecture.put("handout_url", new TableInfo.Column("handout_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveLecture.put("total_time", new TableInfo.Column("total_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLiveLecture = new HashSet<TableInfo.ForeignKey>(1);
        // Links (user_id, live_course_id) to LiveCourse's key of the same names, cascading
        // deletes.
        _foreignKeysLiveLecture.add(new TableInfo.ForeignKey("LiveCourse", "CASCADE", "NO ACTION",Arrays.asList("user_id", "live_course_id"), Arrays.asList("user_id", "live_course_id")));
        final HashSet<TableInfo.Index> _indicesLiveLecture = new HashSet<TableInfo.Index>(1);
        _indicesLiveLecture.add(new TableInfo.Index("index_LiveLecture_user_id_live_course_id", false, Arrays.asList("user_id", "live_course_id")));
        final TableInfo _infoLiveLecture = new TableInfo("LiveLecture", _columnsLiveLecture, _foreignKeysLiveLecture, _indicesLiveLecture);
        final TableInfo _existingLiveLecture = TableInfo.read(_db, "LiveLecture");
        if (! _infoLiveLecture.equals(_existingLiveLecture)) {
          return new RoomOpenHelper.ValidationResult(false, "LiveLecture(com.allenex.lib.db.entity.LiveLecture).\n"
                  + " Expected:\n" + _infoLiveLecture + "\n"
                  + " Found:\n" + _existingLiveLecture);
        }
        // Besides the id key, isFullChapter, sequence and downloadStatus must be NOT NULL to match
        // the SQL.
        final HashMap<String, TableInfo.Column> _columnsLectureNote = new HashMap<String, TableInfo.Column>(14);
        _columnsLectureNote.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLectureNote.put("taskId", new TableInfo.Column("taskId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLectureNote.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLectureNote.put("courseId", new TableInfo.Column("courseId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLectureNote.put("courseHandoutId", new TableInfo.Column("courseHandoutId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLectureNote.put("courseHandoutName", new TableInfo.Column("courseHandoutName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLectureNote.put("isFullChapter", new TableInfo.Column("isFullChapter", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLectureNote.put("resourceFile", new TableInfo.Column("resourceFile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLectureNote.put("downloadPath", new TableInfo.Column("downloadPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLectureNote.put("resourceFileSize", new TableInfo.Column("resourceFileSize", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLectureNote.put("sequence", new TableInfo.Column("sequence", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLectureNote.put("downloadStatus", new TableInfo.Column("downloadStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLectureNote.put("other", new TableInfo.Column("other", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLectureNote.put("otherOne", new TableInfo.Column("otherOne", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLectureNote = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLectureNote = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLectureNote = new TableInfo("LectureNote", _columnsLectureNote, _foreignKeysLectureNote, _indicesLectureNote);
        final TableInfo _existingLectureNote = TableInfo.read(_db, "LectureNote");
        if (! _infoLectureNote.equals(_existingLectureNote)) {
          return new RoomOpenHelper.ValidationResult(false, "LectureNote(com.allenex.lib.db.entity.LectureNote).\n"
                  + " Expected:\n" + _infoLectureNote + "\n"
                  + " Found:\n" + _existingLectureNote);
        }
        // Eighteen columns with only _id NOT NULL; user_extend_id is the extra column compared
        // with DownloadCourseWare.
        final HashMap<String, TableInfo.Column> _columnsDownloadEasyLearn = new HashMap<String, TableInfo.Column>(18);
        _columnsDownloadEasyLearn.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEasyLearn.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEasyLearn.put("user_extend_id", new TableInfo.Column("user_extend_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEasyLearn.put("course_ware_type", new TableInfo.Column("course_ware_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEasyLearn.put("course_ware_id", new TableInfo.Column("course_ware_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEasyLearn.put("course_ware_name", new TableInfo.Column("course_ware_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEasyLearn.put("sSubject_id", new TableInfo.Column("sSubject_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEasyLearn.put("course_id", new TableInfo.Column("course_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEasyLearn.put("chapter_id", new TableInfo.Column("chapter_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEasyLearn.put("download_handout_id", new TableInfo.Column("download_handout_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEasyLearn.put("download_video_id", new TableInfo.Column("download_video_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEasyLearn.put("download_audio_id", new TableInfo.Column("download_audio_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEasyLearn.put("sort", new TableInfo.Column("sort", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEasyLearn.put("expired_time", new TableInfo.Column("expired_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEasyLearn.put("is_expire", new TableInfo.Column("is_expire", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEasyLearn.put("encryption", new TableInfo.Column("encryption", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEasyLearn.put("clarity", new TableInfo.Column("clarity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEasyLearn.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadEasyLearn = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadEasyLearn = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadEasyLearn = new TableInfo("DownloadEasyLearn", _columnsDownloadEasyLearn, _foreignKeysDownloadEasyLearn, _indicesDownloadEasyLearn);
        final TableInfo _existingDownloadEasyLearn = TableInfo.read(_db, "DownloadEasyLearn");
        if (! _infoDownloadEasyLearn.equals(_existingDownloadEasyLearn)) {
          return new RoomOpenHelper.ValidationResult(false, "DownloadEasyLearn(com.allenex.lib.db.entity.download.DownloadEasyLearn).\n"
                  + " Expected:\n" + _infoDownloadEasyLearn + "\n"
                  + " Found:\n" + _existingDownloadEasyLearn);
        }
        // user_extend_id comes before group in this table; group remains the NOT NULL foreign-key
        // column.
        final HashMap<String, TableInfo.Column> _columnsDownloadEasyLearnStatus = new HashMap<String, TableInfo.Column>(12);
        _columnsDownloadEasyLearnStatus.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEasyLearnStatus.put("user_extend_id", new TableInfo.Column("user_extend_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEasyLearnStatus.put("group", new TableInfo.Column("group", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEasyLearnStatus.put("primaryStatus", new TableInfo.Column("primaryStatus", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEasyLearnStatus.put("primarySpeed", new TableInfo.Column("primarySpeed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEasyLearnStatus.put("primarySoFar", new TableInfo.Column("primarySoFar", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEasyLearnStatus.put("primaryTotal", new TableInfo.Column("primaryTotal", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEasyLearnStatus.put("errMsg", new TableInfo.Column("errMsg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEasyLearnStatus.put("eTag", new TableInfo.Column("eTag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEasyLearnStatus.put("companionsStatus", new TableInfo.Column("companionsStatus", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEasyLearnStatus.put("companionsSoFar", new TableInfo.Column("companionsSoFar", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadEasyLearnStatus.put("companionsTotal", new TableInfo.Column("companionsTotal", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadEasyLearnStatus = new HashSet<TableInfo.ForeignKey>(1);
        // Same shape as the DownloadCourseWareStatus foreign key, pointing at
        // DownloadEasyLearn(_id) instead.
        _foreignKeysDownloadEasyLearnStatus.add(new TableInfo.ForeignKey("DownloadEasyLearn", "CASCADE", "NO ACTION",Arrays.asList("group"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesDownloadEasyLearnStatus = new HashSet<TableInfo.Index>(1);
        _indicesDownloadEasyLearnStatus.add(new TableInfo.Index("index_DownloadEasyLearnStatus_group", false, Arrays.asList("group")));
        final TableInfo _infoDownloadEasyLearnStatus = new TableInfo("DownloadEasyLearnStatus", _columnsDownloadEasyLearnStatus, _foreignKeysDownloadEasyLearnStatus, _indicesDownloadEasyLearnStatus);
        final TableInfo _existingDownloadEasyLearnStatus = TableInfo.read(_db, "DownloadEasyLearnStatus");
        if (! _infoDownloadEasyLearnStatus.equals(_existingDownloadEasyLearnStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "DownloadEasyLearnStatus(com.allenex.lib.db.entity.download.DownloadEasyLearnStatus).\n"
                  + " Expected:\n" + _infoDownloadEasyLearnStatus + "\n"
                  + " Found:\n" + _existingDownloadEasyLearnStatus);
        }
        // Key positions 1, 2 and 3 go to user_extend_id, lecture_id and plan_id; course_id sits
        // between them with position 0.
        final HashMap<String, TableInfo.Column> _columnsEasyLearnCourseRecord = new HashMap<String, TableInfo.Column>(14);
        _columnsEasyLearnCourseRecord.put("user_extend_id", new TableInfo.Column("user_extend_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEasyLearnCourseRecord.put("course_id", new TableInfo.Column("course_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEasyLearnCourseRecord.put("lecture_id", new TableInfo.Column("lecture_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEasyLearnCourseRecord.put("plan_id", new TableInfo.Column("plan_id", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEasyLearnCourseRecord.put("createdTime", new TableInfo.Column("createdTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEasyLearnCourseRecord.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEasyLearnCourseRecord.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEasyLearnCourseRecord.put("totalTime", new TableInfo.Column("totalTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEasyLearnCourseRecord.put("playedDuration", new TableInfo.Column("playedDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEasyLearnCourseRecord.put("totalPlayedDuration", new TableInfo.Column("totalPlayedDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEasyLearnCourseRecord.put("lastUpdateTime", new TableInfo.Column("lastUpdateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEasyLearnCourseRecord.put("planType", new TableInfo.Column("planType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEasyLearnCourseRecord.put("planUserExtendId", new TableInfo.Column("planUserExtendId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEasyLearnCourseRecord.put("roomId", new TableInfo.Column("roomId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEasyLearnCourseRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEasyLearnCourseRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEasyLearnCourseRecord = new TableInfo("EasyLearnCourseRecord", _columnsEasyLearnCourseRecord, _foreignKeysEasyLearnCourseRecord, _indicesEasyLearnCourseRecord);
        final TableInfo _existingEasyLearnCourseRecord = TableInfo.read(_db, "EasyLearnCourseRecord");
        if (! _infoEasyLearnCourseRecord.equals(_existingEasyLearnCourseRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "EasyLearnCourseRecord(com.allenex.lib.db.entity.EasyLearnCourseRecord).\n"
                  + " Expected:\n" + _infoEasyLearnCourseRecord + "\n"
                  + " Found:\n" + _existingEasyLearnCourseRecord);
        }
        // sort is INTEGER here, while DownloadCourseWare and DownloadEasyLearn declare sort as
        // TEXT.
        final HashMap<String, TableInfo.Column> _columnsDownloadDocumentation = new HashMap<String, TableInfo.Column>(18);
        _columnsDownloadDocumentation.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadDocumentation.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadDocumentation.put("download_id", new TableInfo.Column("download_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadDocumentation.put("documentation_id", new TableInfo.Column("documentation_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadDocumentation.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadDocumentation.put("type_name", new TableInfo.Column("type_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadDocumentation.put("filename", new TableInfo.Column("filename", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadDocumentation.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadDocumentation.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadDocumentation.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadDocumentation.put("subject_id", new TableInfo.Column("subject_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadDocumentation.put("sSubject_id", new TableInfo.Column("sSubject_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadDocumentation.put("sSubject_name", new TableInfo.Column("sSubject_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadDocumentation.put("sSubject_year", new TableInfo.Column("sSubject_year", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadDocumentation.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadDocumentation.put("sort", new TableInfo.Column("sort", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadDocumentation.put("soFar", new TableInfo.Column("soFar", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadDocumentation.put("total", new TableInfo.Column("total", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadDocumentation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadDocumentation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadDocumentation = new TableInfo("DownloadDocumentation", _columnsDownloadDocumentation, _foreignKeysDownloadDocumentation, _indicesDownloadDocumentation);
        final TableInfo _existingDownloadDocumentation = TableInfo.read(_db, "DownloadDocumentation");
        if (! _infoDownloadDocumentation.equals(_existingDownloadDocumentation)) {
          return new RoomOpenHelper.ValidationResult(false, "DownloadDocumentation(com.allenex.lib.db.entity.download.DownloadDocumentation).\n"
                  + " Expected:\n" + _infoDownloadDocumentation + "\n"
                  + " Found:\n" + _existingDownloadDocumentation);
        }
        // userId and lectureId are the key; initTime and initComplete are required integers.
        final HashMap<String, TableInfo.Column> _columnsEasyLearnChatSaveBean = new HashMap<String, TableInfo.Column>(5);
        _columnsEasyLearnChatSaveBean.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEasyLearnChatSaveBean.put("lectureId", new TableInfo.Column("lectureId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEasyLearnChatSaveBean.put("chatContent", new TableInfo.Column("chatContent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEasyLearnChatSaveBean.put("initTime", new TableInfo.Column("initTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEasyLearnChatSaveBean.put("initComplete", new TableInfo.Column("initComplete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEasyLearnChatSaveBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEasyLearnChatSaveBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEasyLearnChatSaveBean = new TableInfo("EasyLearnChatSaveBean", _columnsEasyLearnChatSaveBean, _foreignKeysEasyLearnChatSaveBean, _indicesEasyLearnChatSaveBean);
        final TableInfo _existingEasyLearnChatSaveBean = TableInfo.read(_db, "EasyLearnChatSaveBean");
        if (! _infoEasyLearnChatSaveBean.equals(_existingEasyLearnChatSaveBean)) {
          return new RoomOpenHelper.ValidationResult(false, "EasyLearnChatSaveBean(com.allenex.lib.db.entity.EasyLearnChatSaveBean).\n"
                  + " Expected:\n" + _infoEasyLearnChatSaveBean + "\n"
                  + " Found:\n" + _existingEasyLearnChatSaveBean);
        }
        // type and tools_id are added before exam_id but carry positions 3 and 4; exam_id is 2, as
        // in PRIMARY KEY(`user_id`, `exam_id`, `type`, `tools_id`).
        final HashMap<String, TableInfo.Column> _columnsCourseToolsRecord = new HashMap<String, TableInfo.Column>(8);
        _columnsCourseToolsRecord.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseToolsRecord.put("type", new TableInfo.Column("type", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseToolsRecord.put("tools_id", new TableInfo.Column("tools_id", "INTEGER", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseToolsRecord.put("exam_id", new TableInfo.Column("exam_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseToolsRecord.put("imgUrl", new TableInfo.Column("imgUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseToolsRecord.put("jumpLink", new TableInfo.Column("jumpLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseToolsRecord.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourseToolsRecord.put("absPosition", new TableInfo.Column("absPosition", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCourseToolsRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCourseToolsRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCourseToolsRecord = new TableInfo("CourseToolsRecord", _columnsCourseToolsRecord, _foreignKeysCourseToolsRecord, _indicesCourseToolsRecord);
        final TableInfo _existingCourseToolsRecord = TableInfo.read(_db, "CourseToolsRecord");
        if (! _infoCourseToolsRecord.equals(_existingCourseToolsRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "CourseToolsRecord(com.allenex.lib.db.entity.CourseToolsRecord).\n"
                  + " Expected:\n" + _infoCourseToolsRecord + "\n"
                  + " Found:\n" + _existingCourseToolsRecord);
        }
        // Reached only after every table matched; the message is null because there is nothing to
        // report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "66d231f769ae25dacba655d438c62fa4", "1b87ec251ae135ae8bdf46aa1035a2f2");
    // The first string given to RoomOpenHelper must equal the hash that createAllTables writes
    // into room_master_table. Only context, name and callback are set here; the name may be null
    // for an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, so the builder decides which
    // SupportSQLiteOpenHelper implementation wraps the callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Download","DownloadConnection","DownloadCourseWare","DownloadCourseWareStatus","LiveStudyLog","LivePhashCourse","Course","Chapter","Lecture","CourseClickLearn","VideoProtect","CourseRecord","HandoutRecord","HandoutRecordData","CourseStagesList","DynamicDate","HotTopic","LiveReviewRecord","LiveCourse","LiveLecture","LectureNote","DownloadEasyLearn","DownloadEasyLearnStatus","EasyLearnCourseRecord","DownloadDocumentation","EasyLearnChatSaveBean","CourseToolsRecord");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, since deleting
    // every row and vacuuming is long work.
    super.assertNotMainThread();
    // Getting the writable database opens the file if needed, running the create, migrate and open
    // steps above, so foreign keys are on before the deletes.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // API level 21 and later take the defer_foreign_keys path; older releases switch enforcement
    // off for the duration instead.
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      // Uses RoomDatabase's transaction methods, so the endTransaction in the finally block also
      // lets the invalidation tracker refresh and tell observers about the emptied tables.
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // defer_foreign_keys resets at each commit, so it is set inside the transaction; checks
        // wait until commit, when every table is empty and no violation can remain.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // Deletes run in creation order. With foreign keys on, deleting Course cascades into
      // Chapter, then Lecture, CourseClickLearn, VideoProtect and CourseRecord, so the later
      // DELETEs on those tables find no rows; on the older path nothing cascades and each DELETE
      // empties its own table. Either way every table ends empty.
      _db.execSQL("DELETE FROM `Download`");
      _db.execSQL("DELETE FROM `DownloadConnection`");
      _db.execSQL("DELETE FROM `DownloadCourseWare`");
      _db.execSQL("DELETE FROM `DownloadCourseWareStatus`");
      _db.execSQL("DELETE FROM `LiveStudyLog`");
      _db.execSQL("DELETE FROM `LivePhashCourse`");
      _db.execSQL("DELETE FROM `Course`");
      _db.execSQL("DELETE FROM `Chapter`");
      _db.execSQL("DELETE FROM `Lecture`");
      _db.execSQL("DELETE FROM `CourseClickLearn`");
      _db.execSQL("DELETE FROM `VideoProtect`");
      _db.execSQL("DELETE FROM `CourseRecord`");
      _db.execSQL("DELETE FROM `HandoutRecord`");
      _db.execSQL("DELETE FROM `HandoutRecordData`");
      _db.execSQL("DELETE FROM `CourseStagesList`");
      _db.execSQL("DELETE FROM `DynamicDate`");
      _db.execSQL("DELETE FROM `HotTopic`");
      _db.execSQL("DELETE FROM `LiveReviewRecord`");
      _db.execSQL("DELETE FROM `LiveCourse`");
      _db.execSQL("DELETE FROM `LiveLecture`");
      _db.execSQL("DELETE FROM `LectureNote`");
      _db.execSQL("DELETE FROM `DownloadEasyLearn`");
      _db.execSQL("DELETE FROM `DownloadEasyLearnStatus`");
      _db.execSQL("DELETE FROM `EasyLearnCourseRecord`");
      _db.execSQL("DELETE FROM `DownloadDocumentation`");
      _db.execSQL("DELETE FROM `EasyLearnChatSaveBean`");
      _db.execSQL("DELETE FROM `CourseToolsRecord`");
      // Skipped if any DELETE throws, in which case endTransaction rolls everything back and the
      // exception propagates after the finally block runs.
      super.setTransactionSuccessful();
    } finally {
      // Always ends the transaction, committing only if it was marked successful.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A full WAL checkpoint moves the deletions from the write-ahead log into the main file
      // before VACUUM; the cursor is closed at once since only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction. If a caller wrapped this method in its own transaction,
      // the nested endTransaction leaves that outer one open, so VACUUM is skipped.
      if (!_db.inTransaction()) {
        // Rebuilds the file so pages freed by the deletes are returned to the filesystem.
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CourseDao courseDao() {
    if (_courseDao != null) {
      return _courseDao;
    } else {
      synchronized(this) {
        // This second check under the lock stops a thread that lost the race from replacing the
        // instance the winner already stored.
        if(_courseDao == null) {
          _courseDao = new CourseDao_Impl(this);
        }
        return _courseDao;
      }
    }
  }

  @Override
  public LiveStudyLogDao studyLogDao() {
    if (_liveStudyLogDao != null) {
      return _liveStudyLogDao;
    } else {
      synchronized(this) {
        if(_liveStudyLogDao == null) {
          _liveStudyLogDao = new LiveStudyLogDao_Impl(this);
        }
        return _liveStudyLogDao;
      }
    }
  }

  @Override
  public LectureNoteDao lectureNoteDao() {
    if (_lectureNoteDao != null) {
      return _lectureNoteDao;
    } else {
      synchronized(this) {
        if(_lectureNoteDao == null) {
          _lectureNoteDao = new LectureNoteDao_Impl(this);
        }
        return _lectureNoteDao;
      }
    }
  }

  @Override
  public LivePhashCourseDao livePhashCourseDao() {
    if (_livePhashCourseDao != null) {
      return _livePhashCourseDao;
    } else {
      synchronized(this) {
        if(_livePhashCourseDao == null) {
          _livePhashCourseDao = new LivePhashCourseDao_Impl(this);
        }
        return _livePhashCourseDao;
      }
    }
  }

  @Override
  public ChapterDao chapterDao() {
    if (_chapterDao != null) {
      return _chapterDao;
    } else {
      synchronized(this) {
        if(_chapterDao == null) {
          _chapterDao = new ChapterDao_Impl(this);
        }
        return _chapterDao;
      }
    }
  }

  @Override
  public LectureDao lectureDao() {
    if (_lectureDao != null) {
      return _lectureDao;
    } else {
      synchronized(this) {
        if(_lectureDao == null) {
          _lectureDao = new LectureDao_Impl(this);
        }
        return _lectureDao;
      }
    }
  }

  @Override
  public LiveCourseDao liveCourseDao() {
    if (_liveCourseDao != null) {
      return _liveCourseDao;
    } else {
      synchronized(this) {
        if(_liveCourseDao == null) {
          _liveCourseDao = new LiveCourseDao_Impl(this);
        }
        return _liveCourseDao;
      }
    }
  }

  @Override
  public LiveLectureDao liveLectureDao() {
    if (_liveLectureDao != null) {
      return _liveLectureDao;
    } else {
      synchronized(this) {
        if(_liveLectureDao == null) {
          _liveLectureDao = new LiveLectureDao_Impl(this);
        }
        return _liveLectureDao;
      }
    }
  }

  @Override
  public CourseClickLearnDao courseClickLearnDao() {
    if (_courseClickLearnDao != null) {
      return _courseClickLearnDao;
    } else {
      synchronized(this) {
        if(_courseClickLearnDao == null) {
          _courseClickLearnDao = new CourseClickLearnDao_Impl(this);
        }
        return _courseClickLearnDao;
      }
    }
  }

  @Override
  public VideoProtectDao videoProtectDao() {
    if (_videoProtectDao != null) {
      return _videoProtectDao;
    } else {
      synchronized(this) {
        if(_videoProtectDao == null) {
          _videoProtectDao = new VideoProtectDao_Impl(this);
        }
        return _videoProtectDao;
      }
    }
  }

  @Override
  public CourseRecordDao courseRecordDao() {
    if (_courseRecordDao != null) {
      return _courseRecordDao;
    } else {
      synchronized(this) {
        if(_courseRecordDao == null) {
          _courseRecordDao = new CourseRecordDao_Impl(this);
        }
        return _courseRecordDao;
      }
    }
  }

  @Override
  public LiveReviewRecordDao liveReviewRecordDao() {
    if (_liveReviewRecordDao != null) {
      return _liveReviewRecordDao;
    } else {
      synchronized(this) {
        if(_liveReviewRecordDao == null) {
          _liveReviewRecordDao = new LiveReviewRecordDao_Impl(this);
        }
        return _liveReviewRecordDao;
      }
    }
  }

  @Override
  public HandoutDao getHandoutDao() {
    if (_handoutDao != null) {
      return _handoutDao;
    } else {
      synchronized(this) {
        if(_handoutDao == null) {
          _handoutDao = new HandoutDao_Impl(this);
        }
        return _handoutDao;
      }
    }
  }

  @Override
  public HandoutDataDao getHandoutDataDao() {
    if (_handoutDataDao != null) {
      return _handoutDataDao;
    } else {
      synchronized(this) {
        if(_handoutDataDao == null) {
          _handoutDataDao = new HandoutDataDao_Impl(this);
        }
        return _handoutDataDao;
      }
    }
  }

  @Override
  public HandoutCourseListDao getCourseListDao() {
    if (_handoutCourseListDao != null) {
      return _handoutCourseListDao;
    } else {
      synchronized(this) {
        if(_handoutCourseListDao == null) {
          _handoutCourseListDao = new HandoutCourseListDao_Impl(this);
        }
        return _handoutCourseListDao;
      }
    }
  }

  @Override
  public DownloadDao getDownloadDao() {
    if (_downloadDao != null) {
      return _downloadDao;
    } else {
      synchronized(this) {
        if(_downloadDao == null) {
          _downloadDao = new DownloadDao_Impl(this);
        }
        return _downloadDao;
      }
    }
  }

  @Override
  public DynamicListDao getDynamicListDao() {
    if (_dynamicListDao != null) {
      return _dynamicListDao;
    } else {
      synchronized(this) {
        if(_dynamicListDao == null) {
          _dynamicListDao = new DynamicListDao_Impl(this);
        }
        return _dynamicListDao;
      }
    }
  }

  @Override
  public TopicListDao getTopicListDao() {
    if (_topicListDao != null) {
      return _topicListDao;
    } else {
      synchronized(this) {
        if(_topicListDao == null) {
          _topicListDao = new TopicListDao_Impl(this);
        }
        return _topicListDao;
      }
    }
  }

  @Override
  public EasyLearnCourseRecordDao getEasyLearnCourseRecordDao() {
    if (_easyLearnCourseRecordDao != null) {
      return _easyLearnCourseRecordDao;
    } else {
      synchronized(this) {
        if(_easyLearnCourseRecordDao == null) {
          _easyLearnCourseRecordDao = new EasyLearnCourseRecordDao_Impl(this);
        }
        return _easyLearnCourseRecordDao;
      }
    }
  }

  @Override
  public EasyLearnChatSaveBeanDao getEasyLearnChatSaveBeanDao() {
    if (_easyLearnChatSaveBeanDao != null) {
      return _easyLearnChatSaveBeanDao;
    } else {
      synchronized(this) {
        if(_easyLearnChatSaveBeanDao == null) {
          _easyLearnChatSaveBeanDao = new EasyLearnChatSaveBeanDao_Impl(this);
        }
        return _easyLearnChatSaveBeanDao;
      }
    }
  }

  @Override
  public CourseHomeToolsDao getCourseHomeToolsDao() {
    if (_courseHomeToolsDao != null) {
      return _courseHomeToolsDao;
    } else {
      synchronized(this) {
        if(_courseHomeToolsDao == null) {
          _courseHomeToolsDao = new CourseHomeToolsDao_Impl(this);
        }
        return _courseHomeToolsDao;
      }
    }
  }
}
