/*
 * Keeps playback records per user and channel. insertOrUpdateLiveReviewRecord looks up the row for
 * the bean's user and channel, then updates or inserts the bean. The query by user alone lists
 * that user's records with the latest utime first.
 */
package com.allenex.lib.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.db.AllenexDataBase;
import com.allenex.lib.db.entity.LiveReviewRecord;

import java.util.List;

@Dao
public abstract class LiveReviewRecordDao implements BaseDao<LiveReviewRecord> {
    //保存或更新播放记录
    public void insertOrUpdateLiveReviewRecord(LiveReviewRecord bean){
        // The lookup and both writes go through the AllenexDataBase singleton's DAO, not this
        // instance; when a record is found, the bean is written over it by update.
        LiveReviewRecord record = AllenexDataBase.getInstance().liveReviewRecordDao().queryLiveReviewRecord(bean.getUserId(),bean.getChannelId());
        if (ObjectUtils.isNotEmpty(record)){
            AllenexDataBase.getInstance().liveReviewRecordDao().update(bean);
        }else {
            AllenexDataBase.getInstance().liveReviewRecordDao().insert(bean);
        }
    }

    //根据用户信息获取播放记录
    @Query("SELECT * FROM LiveReviewRecord WHERE user_id = :uid AND channel_id = :channelId")
    public abstract LiveReviewRecord queryLiveReviewRecord(String uid, String channelId);

    //根据用户信息获取播放记录
    @Query("SELECT * FROM LiveReviewRecord WHERE user_id = :uid ORDER BY utime DESC")
    public abstract List<LiveReviewRecord> queryLiveReviewRecord(String uid);
}
