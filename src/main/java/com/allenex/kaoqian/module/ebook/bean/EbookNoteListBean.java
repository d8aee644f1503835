/*
 * Holds one page of knowledge-point notes, each with a position, the author's profile and exam
 * names, and the note's counts and text. Exposes the page through PageInterface so a paged list
 * can read the items and decide whether to load more.
 */
package com.allenex.kaoqian.module.ebook.bean;

import com.allenex.lib.base.view.list.page.PageInterface;

import java.util.List;

/**
 * 知识点笔记列表（一页）
 */
public class EbookNoteListBean implements PageInterface<EbookNoteListBean.NoteListBean> {
    public List<NoteListBean> noteList;
    public int pageNo;
    public int pageSize;
    public int total;

    @Override
    public List<NoteListBean> getList() {
        return noteList;
    }

    @Override
    public boolean isLastPage() {
        // A null list ends paging. Otherwise paging ends once pageNo * pageSize reaches total: 2 *
        // 20 = 40 >= 40 is the last page, while total 41 is not.
        return noteList == null || pageNo * pageSize >= total;
    }

    @Override
    public int getPageNo() {
        return pageNo;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public int getTotal() {
        return total;
    }

    public static class NoteListBean {
        public int position;
        public UserInfoBean userInfo;
        public NoteBean note;

        public static class UserInfoBean {
            public int userId;
            public String headImageUrl;
            public String nickName;
            public String identity;
            public String address;
            public List<ExamListBean> examList;

            public static class ExamListBean {
                public String examName;
            }
        }

        public static class NoteBean {
            public int noteId;
            public int isMine;
            public int isPraise;
            public int praiseCount;
            public int commentsCount;
            public String content;
        }
    }
}
