/*
 * Declares Room operations on HotTopic rows: varargs insert that replaces on conflict, delete and
 * update, plus two reads of one user_id query, one returning the first match or null and one
 * returning all matches.
 */
package com.allenex.lib.db.dao;

import androidx.annotation.Nullable;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.allenex.lib.db.entity.community.HotTopic;

import java.util.List;

/**
 * 话题热榜
 */
@Dao
public interface TopicListDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(HotTopic... hotTopics);

    @Delete
    void delete(HotTopic... hotTopics);

    @Update
    void update(HotTopic... hotTopics);

    @Nullable
    @Query("SELECT * FROM HotTopic WHERE user_id=:userId")
    HotTopic findTopic(String userId);

    @Query("SELECT * FROM HotTopic WHERE user_id=:userId")
    List<HotTopic> find(String userId);
}
