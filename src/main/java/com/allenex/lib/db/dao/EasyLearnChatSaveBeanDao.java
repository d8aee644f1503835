/*
 * Room DAO for chat-save rows identified by user id and lecture id, adding two read-modify-write
 * helpers on top of BaseDao's insert and update. Each helper reads the stored row, changes it and
 * writes it back. Holding the class-level lock during this and running under @Transaction keep the
 * read and the write together.
 */
package com.allenex.lib.db.dao;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;

import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.db.entity.EasyLearnChatSaveBean;

@Dao
public abstract class EasyLearnChatSaveBeanDao implements BaseDao<EasyLearnChatSaveBean> {

    /**
     * An existing row gets the new content appended after a "----" separator, so "a" then "b"
     * becomes "a----b"; a null stored content becomes the text "null". No existing row: initTime
     * is set to now and the argument is inserted.
     */
    @Transaction
    public void insertOrUpdateChatSaveBean(EasyLearnChatSaveBean easyLearnChatSaveBean) {
        synchronized (EasyLearnChatSaveBeanDao.class) {
            EasyLearnChatSaveBean oldBean = queryChatSaveBean(easyLearnChatSaveBean.getUserId(), easyLearnChatSaveBean.getLectureId());
            if (ObjectUtils.isNotEmpty(oldBean)) {
                oldBean.setChatContent(oldBean.getChatContent() + "----" + easyLearnChatSaveBean.getChatContent());
                update(oldBean);
            } else {
                easyLearnChatSaveBean.setInitTime(System.currentTimeMillis());
                insert(easyLearnChatSaveBean);
            }
        }
    }


    /**
     * Marks the matching row's initComplete as true; when no row matches, nothing happens.
     */
    @Transaction
    public void completeChatSaveBeanStatus(String userId, String lectureId) {
        synchronized (EasyLearnChatSaveBeanDao.class) {
            EasyLearnChatSaveBean oldBean = queryChatSaveBean(userId, lectureId);
            if (ObjectUtils.isNotEmpty(oldBean)) {
                oldBean.setInitComplete(true);
                update(oldBean);
            }
        }
    }

    @Query("SELECT * FROM EasyLearnChatSaveBean WHERE userId =:userId AND lectureId=:lectureId")
    public abstract EasyLearnChatSaveBean queryChatSaveBean(String userId, String lectureId);
}
