/*
 * Keeps handout data in three tables through the database singleton: course-stage lists, handout
 * data records and per-user download records. The write methods look for an existing row and then
 * insert or update it, so repeating one of those calls does not add a duplicate row. The list
 * queries read download records by two keys. They keep only records whose savePath names a file
 * that exists on disk and turn them into absolute paths, chapter ids or lecture ids.
 */
package com.allenex.lib.db.service;

import android.text.TextUtils;

import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.db.AllenexDataBase;
import com.allenex.lib.db.dao.HandoutCourseListDao;
import com.allenex.lib.db.dao.HandoutDao;
import com.allenex.lib.db.dao.HandoutDataDao;
import com.allenex.lib.db.entity.CourseStagesRecord;
import com.allenex.lib.db.entity.HandoutDateRecord;
import com.allenex.lib.db.entity.HandoutRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HandoutDownLoadDB {

    //-----------------------讲义课程列表------------------------------------
    public static void insertHandoutCourseList(List<CourseStagesRecord> list) {
        // Each record is looked up by its own user, subject and id, so the key comes from the
        // record itself and not from a caller argument.
        HandoutCourseListDao dao = AllenexDataBase.getInstance().getCourseListDao();
        for (int i = 0; i < list.size(); i++) {
            CourseStagesRecord record = list.get(i);
            CourseStagesRecord old = dao.find(record.getUserId(), record.getSubjectId(), record.getId());
            if (old == null) {
                dao.insert(record);
            } else {
                dao.update(record);
            }
        }
    }

    public static List<CourseStagesRecord> queryCourseList(String userId, String subjectId) {
        return AllenexDataBase.getInstance().getCourseListDao().find(userId, subjectId);
    }

    //-----------------------讲义列表-----------------------------


    public static void insertData(HandoutDateRecord record) {
        // Upsert keyed by the record's user id and id.
        HandoutDataDao dao = AllenexDataBase.getInstance().getHandoutDataDao();
        HandoutDateRecord old = dao.find(record.getUserId(), record.getId());
        if (old == null) {
            dao.insert(record);
        } else {
            dao.update(record);
        }

    }

    /**
     * Calls update directly, without the existence check that insertData makes.
     */
    public static void update(HandoutDateRecord record){
        HandoutDataDao dao = AllenexDataBase.getInstance().getHandoutDataDao();
        dao.update(record);
    }

    //---------------------讲义下载------------------------------

    public static void insertHandoutDownLoad(String userId, String courseId, String chapterId, String lecture, String path) {
        HandoutDao dao = AllenexDataBase.getInstance().getHandoutDao();

        // The lookup uses the same id the new record is stored under: chapterId first, then lecture.
        HandoutRecord old = dao.query(userId, courseId, !ObjectUtils.isEmpty(chapterId) ? chapterId : lecture);
        if (old == null) {
            // A new record is built only when no row matches. A non-empty chapterId goes into both
            // lectureId and chapter; otherwise a non-empty lecture goes into lectureId and
            // lecture. If both are empty, neither field is set.
            HandoutRecord record = new HandoutRecord();
            record.setDownloadURL(path);
            record.setUserId(userId);
            record.setCourseId(courseId);
            if (!ObjectUtils.isEmpty(chapterId)) {
                record.setLectureId(chapterId);
                record.setChapter(chapterId);
            } else if (!ObjectUtils.isEmpty(lecture)) {
                record.setLectureId(lecture);
                record.setLecture(lecture);
            }
            dao.insert(record);
        } else if (!path.equals(old.getDownloadURL())) {
            old.setDownloadURL(path);
            dao.update(old);
        }
    }

    public static void deleteDownLoadList(HandoutRecord record) {
        HandoutDao dao = AllenexDataBase.getInstance().getHandoutDao();

        // Passes the record straight to the DAO, with no lookup first.
        dao.delete(record);
    }

    /**
     * 查询讲义
     */
    public static HandoutRecord queryChapter(String subjectId, String userId, String categoryId) {
        return AllenexDataBase.getInstance().getHandoutDao().query(subjectId, userId, categoryId);
    }

    public static HandoutRecord queryLecture(String subjectId, String userId, String categoryId) {
        return AllenexDataBase.getInstance().getHandoutDao().queryLecture(subjectId, userId, categoryId);
    }


    public static void updateDownLoadList(HandoutRecord record) {
        AllenexDataBase.getInstance().getHandoutDao().update(record);
    }


    /**
     * Returns null rather than an empty list when the DAO gives null or no rows. A non-empty DAO
     * result can still give an empty list when no saved file exists. Example: three rows with
     * paths a, b and an empty string, where only a exists on disk, give a list holding just a's
     * absolute path.
     */
    public static List<String> queryPath(String subjectId, String userId) {
        List<HandoutRecord> resultList = AllenexDataBase.getInstance().getHandoutDao().query(subjectId, userId);
        if (resultList == null || resultList.size() == 0) {
            return null;
        }
        List<String> result = new ArrayList<>();
        for (HandoutRecord record : resultList) {
            // Null or empty save paths are skipped before any File is built.
            if (!TextUtils.isEmpty(record.getSavePath())) {
                File file = new File(record.getSavePath());
                if (file.exists()) {
                    result.add(file.getAbsolutePath());
                }
            }
        }
        return result;
    }

    /**
     * Uses the same file-exists filter as queryPath but collects chapter ids, and also drops rows
     * whose chapter is empty.
     */
    public static List<String> queryDownloadChapterIds(String subjectId, String sessionId) {
        List<HandoutRecord> resultList = AllenexDataBase.getInstance().getHandoutDao().query(subjectId, sessionId);
        if (resultList == null || resultList.size() == 0) {
            return null;
        }
        List<String> result = new ArrayList<>();
        for (HandoutRecord record : resultList) {
            if (!TextUtils.isEmpty(record.getSavePath())) {
                File file = new File(record.getSavePath());
                if (file.exists() && ObjectUtils.isNotEmpty(record.getChapter())) {
                    result.add(record.getChapter());
                }
            }
        }
        return result;
    }

    /**
     * Does the same as queryDownloadChapterIds for lecture ids, keeping a row only if its file
     * exists and its lecture is non-empty. Like the other two list queries, it returns null when
     * the DAO gives no rows, so callers must check for null.
     */
    public static List<String> queryDownloadedLectureIds(String subjectId, String sessionId) {
        List<HandoutRecord> resultList = AllenexDataBase.getInstance().getHandoutDao().query(subjectId, sessionId);
        if (resultList == null || resultList.size() == 0) {
            return null;
        }
        List<String> result = new ArrayList<>();
        for (HandoutRecord record : resultList) {
            if (!TextUtils.isEmpty(record.getSavePath())) {
                File file = new File(record.getSavePath());
                if (file.exists() && ObjectUtils.isNotEmpty(record.getLecture())) {
                    result.add(record.getLecture());
                }
            }
        }
        return result;
    }
}
