/*
 * Reads a VideoProtect by courseId and picks update or insert from BaseDao according to whether
 * one exists.
 */
package com.allenex.lib.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.db.entity.VideoProtect;

@Dao
public abstract class VideoProtectDao implements BaseDao<VideoProtect> {
    @Query("select * from VideoProtect where courseId=:userId limit 0,1")
    public abstract VideoProtect queryVideoProtect(String userId);

    /**
     * 插入或更新VideoProtect
     */
    public void insertOrUpdateHandoutListDetail(VideoProtect videoProtect) {
        // The lookup uses the entity's own courseId; a non-empty result means update, otherwise
        // insert.
        VideoProtect entity = queryVideoProtect(videoProtect.getCourseId());
        if (ObjectUtils.isNotEmpty(entity))
            update(videoProtect);
        else
            insert(videoProtect);
    }

}
