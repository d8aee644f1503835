/*
 * Builds lecture-note bookkeeping on the basic insert, update and delete calls. Lookups by user,
 * course and handout, or by download task id, feed helpers that skip duplicates, mark finished
 * downloads and remove a note with its download record and file.
 */
package com.allenex.lib.db.dao;

import com.allenex.lib.base.utils.FileUtils;
import com.allenex.lib.db.AllenexDataBase;
import com.allenex.lib.db.entity.LectureNote;
import com.allenex.lib.db.entity.download.Download;
import com.liulishuo.filedownloader.BaseDownloadTask;

import java.util.List;

public abstract class LectureNoteDao implements BaseDao<LectureNote> {


    /**
     * A note already stored for the same user, course and handout is kept, and the values in log
     * are dropped.
     */
    public void insertLog(LectureNote log) {
        LectureNote lectureNote = queryLog(log.getUserId(), log.getCourseId(), log.getCourseHandoutId());
        if (lectureNote == null) {
            insert(log);
        }
    }

    public abstract List<LectureNote> queryLogs(String userId, String courseId);

    public abstract Download queryDownloadLog(String userId, String resourceFile);

    public abstract LectureNote queryWithTaskId(String userId, String courseId, String taskId);

    public abstract LectureNote queryLog(String userId, String courseId, String courseHandoutId);

    public void deleteDownError(String userId, String courseId, BaseDownloadTask task) {
        // The numeric task id becomes a string to match the stored task id; with no match nothing
        // is deleted.
        LectureNote queryTask = queryWithTaskId(userId, courseId, task.getId() + "");
        if (queryTask != null) {
            delete(queryTask);
        }
    }

    public LectureNote queryTaskIdWithRefresh(String userId, String courseId, BaseDownloadTask task) {
        LectureNote lectureNote = queryWithTaskId(userId, courseId, task.getId() + "");
        if (lectureNote != null) {
            // Status 1 and the task's path are saved only for a matching note; otherwise null is
            // returned.
            lectureNote.setDownloadStatus(1);
            lectureNote.setDownloadPath(task.getPath());
            update(lectureNote);
        }
        return lectureNote;
    }

    /**
     * 删除记录
     */
    public void deleteLog(com.allenex.lib.db.entity.LectureNote log) {
        // The file is deleted even when no note row matches.
        Download downloadLog =
                queryDownloadLog(log.getUserId(), log.getResourceFile());
        if (downloadLog != null) {
            AllenexDataBase.getInstance().getDownloadDao().delete(downloadLog);
        }
        FileUtils.delete(log.getDownloadPath());
        LectureNote lectureNote = queryLog(log.getUserId(), log.getCourseId(), log.getCourseHandoutId());
        if (lectureNote != null) {
            delete(lectureNote);
        }
    }

}
