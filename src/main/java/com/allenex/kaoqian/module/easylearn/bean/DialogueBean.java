/*
 * Holds one entry of a dialogue list: which layout kind it is, its text content or image, and the
 * record, question and business ids it belongs to, plus a time string and an enable flag.
 */
package com.allenex.kaoqian.module.easylearn.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Implementing MultiItemEntity lets a multi-type adapter from the BaseRecyclerViewAdapterHelper
 * library call getItemType to pick the layout registered for this entry's value.
 */
public class DialogueBean implements MultiItemEntity {

    private int itemType;
    private DialogueContentBean itemContent;
    private DialogueImageBean itemImage;
    /**
     * Public yet also exposed through isEnable and setEnable, so a write through either path
     * changes the same value; it starts false.
     */
    public boolean enable;
    private String chatRecordId;
    private String questionId;
    /**
     * Starts as "-2" rather than null, so an entry whose business id is never set still returns a
     * non-null string.
     */
    private String businessId = "-2";
    private String time;

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public DialogueContentBean getItemContent() {
        return itemContent;
    }

    public void setItemContent(DialogueContentBean itemContent) {
        this.itemContent = itemContent;
    }

    public DialogueImageBean getItemImage() {
        return itemImage;
    }

    public void setItemImage(DialogueImageBean itemImage) {
        this.itemImage = itemImage;
    }


    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getChatRecordId() {
        return chatRecordId;
    }

    public void setChatRecordId(String chatRecordId) {
        this.chatRecordId = chatRecordId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
