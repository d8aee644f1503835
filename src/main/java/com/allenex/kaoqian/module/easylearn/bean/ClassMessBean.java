/*
 * Holds one class's message feed for an unpaged list: hint strings, the class id and a list of
 * messages, each typed for multi-type display. A message carries text, url, date and sender
 * fields, argument strings, sub-titles with their own arguments, and users with head images.
 */
package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;
import com.allenex.lib.base.view.list.nopage.NoPageInterface;
import java.util.ArrayList;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ClassMessBean implements NoPageInterface<ClassMessBean.ClassMessListBean> {
    public ArrayList<String> hintContent;
    public long classId;
    public List<ClassMessListBean> list;
    /**
     * Returns the stored list itself, so a null field yields null.
     */
    @Override public List<ClassMessListBean> getList() { return list; }
    public static class ClassMessListBean implements MultiItemEntity {
        public int itemType;
        public String title;
        public String content;
        public String url;
        public String date;
        public String nickName;
        public String headImageUrl;
        public int userExtendId;
        public String prizeImageUrl;
        public List<ArgsBean> args;
        public List<subTitleBean> subTitle;
        public List<UserExtendBean> userExtendList;
        /**
         * The itemType field is the only input the adapter uses to choose a layout.
         */
        @Override public int getItemType() { return itemType; }
        public static class ArgsBean {
            public String arg;
        }
        public static class subTitleBean {
            public String content;
            public List<ArgsBean> args;
        }
        public static class UserExtendBean {
            public int userExtendId;
            public String headImageUrl;
        }
    }
}
