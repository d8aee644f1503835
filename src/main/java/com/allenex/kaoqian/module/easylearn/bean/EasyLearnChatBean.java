/*
 * Holds one chat message for a multi-type list. msgType doubles as the item type. The message also
 * carries user fields, content with arguments, time fields, and paired numbers and photo lists.
 */
package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class EasyLearnChatBean implements MultiItemEntity {
    public int msgType;
    public String userName;
    public String userHead;
    public String msgUserId;
    public String msgUniqureId;
    public String content;
    public List<String> args;
    public int actionType;
    public boolean fromTimeConfig;
    public boolean isFromTimeConfig() { return fromTimeConfig; }
    public String startTime;
    public String endTime;
    public int loadingFlag;
    public String createTime1;
    public String createTime2;
    public String number1;
    public String getNumber1() { return number1; }
    public String number2;
    public String getNumber2() { return number2; }
    public List<String> photoList1;
    public List<String> photoList2;
    @Override public int getItemType() { return msgType; }
    /**
     * Despite the "is" prefix, this returns the int loadingFlag, not a boolean.
     */
    public int isLoadingFlag() { return loadingFlag; }
}
