/*
 * Reads and writes LiveStudyLog rows and merges repeated logs for the same user, course, lecture
 * and channel by summing play durations instead of adding rows.
 */
package com.allenex.lib.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.allenex.lib.base.utils.L;
import com.allenex.lib.db.entity.LiveStudyLog;

import java.util.List;

@Dao
public abstract class LiveStudyLogDao implements BaseDao<LiveStudyLog> {
    @Query("SELECT * FROM LiveStudyLog WHERE user_id =:uid ")
    public abstract List<LiveStudyLog> queryLogs(String uid);

    @Query("SELECT * FROM LiveStudyLog WHERE user_id =:uid AND course_id=:courseId AND lecture_id=:lectureId AND channel_id=:channelId")
    public abstract LiveStudyLog queryLog(String uid, long channelId, String courseId, String lectureId);

    /**
     * Example: an existing log with play duration 30 and a new log with 20 for the same four keys
     * leave one row holding 50; with no match the log is inserted unchanged.
     */
    public void insertLog(LiveStudyLog log) {
        LiveStudyLog temp = queryLog(log.getUserId(), log.getChannelId(), log.getCourseId(), log.getLectureId());
        if (temp == null) {
            insert(log);
            L.v("LiveStudyLogDao", "insert:" + log.getPlayDuration());
        } else {
            // Accumulate the new play duration onto the existing record
            temp.setPlayDuration(log.getPlayDuration() + temp.getPlayDuration());
            update(temp);
            L.v("LiveStudyLogDao", "update:" + temp.getPlayDuration());
        }
    }

    /**
     * Fetches the user's logs first and then deletes them one at a time; nothing happens when the
     * user has none.
     */
    public void deleteAll(String uid) {
        List<LiveStudyLog> logs = queryLogs(uid);
        for (LiveStudyLog log : logs) {
            delete(log);
        }
    }
}
