/*
 * Stores and reads a user's community dynamics and hot topics through two DAOs from the database
 * singleton. Both write methods are upserts: for each incoming item they look for an existing row
 * and then call insert or update. Both read methods return the DAO's lists unchanged.
 */
package com.allenex.lib.db.service;

import com.allenex.lib.db.AllenexDataBase;
import com.allenex.lib.db.dao.DynamicListDao;
import com.allenex.lib.db.dao.TopicListDao;
import com.allenex.lib.db.entity.community.DynamicDate;
import com.allenex.lib.db.entity.community.HotTopic;

import java.util.List;

public class DynamicListDbService {

    public static List<DynamicDate> queryDynamicList(int userId) {
        return AllenexDataBase.getInstance().getDynamicListDao().find(userId);
    }

    /**
     * 插入动态列表数据
     *
     * @param list model
     */
    public static void insertOrUpdateDynamic(List<DynamicDate> list, int userId) {
        DynamicListDao dao = AllenexDataBase.getInstance().getDynamicListDao();
        for (int i = 0; i < list.size(); i++) {
            DynamicDate record = list.get(i);
            // The object written copies only the dynamic id, type, user info, dynamic and
            // hot-topic list from the incoming record, so no other field is carried over.
            DynamicDate dynamicDate = new DynamicDate();
            dynamicDate.setDynamicId(record.getDynamicId());
            dynamicDate.setType(record.getType());
            dynamicDate.setUserInfo(record.getUserInfo());
            dynamicDate.setDynamic(record.getDynamic());
            dynamicDate.setHotTopicListBeans(record.getHotTopicListBeans());
            // Runs one lookup per item, scoped by dynamic id and userId, so n items cost n queries
            // before their writes.
            DynamicDate old = dao.findDynamic(record.getDynamicId(), userId);
            if (old == null) {
                dao.insert(dynamicDate);
            } else {
                dao.update(dynamicDate);
            }
        }
    }

    /**
     * 动态id查询详情
     */
    public static DynamicDate queryDynamic(int userId, String dynamicId) {
        return AllenexDataBase.getInstance().getDynamicListDao().findDynamic(dynamicId, userId);
    }

    /**
     * 插入热门话题列表数据
     *
     * @param list model
     */
    public static void insertOrUpdateTopic(List<HotTopic> list, String userId) {
        TopicListDao dao = AllenexDataBase.getInstance().getTopicListDao();
        // The user's stored topics are read once. An item whose topic is among them is updated,
        // any other item is inserted.
        List<HotTopic> oldHotTopics = dao.find(userId);
        // Matching is a linear scan for each item, so n incoming and m stored topics cost n*m
        // comparisons; a match only decides update over insert.
        for (int i = 0; i < list.size(); i++) {
            HotTopic hotTopic = list.get(i);
            // The incoming object is changed in place, so the caller's list also sees the new user
            // id.
            hotTopic.setUserId(userId);
            HotTopic oldHotTopic = null;
            for (HotTopic stored : oldHotTopics) {
                if (stored.getTopicId().equals(hotTopic.getTopicId())) oldHotTopic = stored;
            }
            if (oldHotTopic == null) {
                dao.insert(hotTopic);
            } else {
                dao.update(hotTopic);
            }
        }
    }

    /**
     * 查询热门话题列表
     */
    public static List<HotTopic> queryTopicList(String userId) {
        return AllenexDataBase.getInstance().getTopicListDao().find(userId);
    }
}
