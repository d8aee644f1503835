/*
 * Flattens one page of a book's notes, grouped by chapter, into a multi-type list for a paged
 * view. A NoteEbookChapterBean title row (type 1) goes before each new chapter, then that
 * chapter's note rows (type 2). The static topChapter keeps the last chapter emitted across all
 * instances, so a page that continues the previous page's chapter gets no second title. Call
 * setTopChapter before a refresh. Call getList once per page, since each call advances that shared
 * state.
 */
package com.allenex.kaoqian.module.ebook.bean;

import com.allenex.lib.base.view.list.page.PageInterface;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 一本电子书的笔记（一页），按章节分组；列表里每个新章节前加一行章节标题
 */
public class NoteEbookSingleListBean implements PageInterface<MultiItemEntity> {
    /** 上一页最后的章节，翻页时同一章节不再重复标题；刷新时置空 */
    private static String topChapter = "";
    /**
     * Paging fields are private with accessors, unlike the public fields of EbookNoteListBean.
     */
    private int pageNo;
    private int pageSize;
    private int total;
    private List<NoteListBean> noteList;

    /**
     * Resets the shared chapter marker that the next getList compares against.
     */
    public static void setTopChapter(String chapter) {
        topChapter = chapter;
    }

    @Override
    public List<MultiItemEntity> getList() {
        List<MultiItemEntity> list = new ArrayList<>();
        // A null page yields an empty list and leaves topChapter unchanged.
        if (noteList == null) {
            return list;
        }
        // Example: with topChapter "Ch1" and groups Ch1, Ch2, Ch2, the Ch1 group adds only its
        // notes. The first Ch2 group adds a title and then its notes, and the second Ch2 group
        // adds only notes, leaving topChapter "Ch2".
        for (NoteListBean chapter : noteList) {
            // String.valueOf turns a null name into "null", so repeated null-named groups share
            // one title. The title row itself takes the raw name.
            if (!String.valueOf(chapter.getCatalogName()).equals(topChapter)) {
                topChapter = String.valueOf(chapter.getCatalogName());
                list.add(new NoteEbookChapterBean(chapter.getCatalogName()));
            }
            // A group without a note list still gets its title row.
            if (chapter.getCatalogList() != null) {
                list.addAll(chapter.getCatalogList());
            }
        }
        return list;
    }

    @Override
    public boolean isLastPage() {
        // Unlike EbookNoteListBean, a null noteList does not end paging; only the count does. For
        // example, 3 * 10 = 30 >= 25 is the last page.
        return pageNo * pageSize >= total;
    }

    public int getPageNo() { return pageNo; }
    public void setPageNo(int pageNo) { this.pageNo = pageNo; }
    public int getPageSize() { return pageSize; }
    public void setPageSize(int pageSize) { this.pageSize = pageSize; }
    public int getTotal() { return total; }
    public void setTotal(int total) { this.total = total; }
    public List<NoteListBean> getNoteList() { return noteList; }
    public void setNoteList(List<NoteListBean> noteList) { this.noteList = noteList; }

    /**
     * One chapter group: its name, and the notes under it.
     */
    public static class NoteListBean {
        private String catalogName;
        private List<CatalogListBean> catalogList;

        public String getCatalogName() { return catalogName; }
        public void setCatalogName(String catalogName) { this.catalogName = catalogName; }
        public List<CatalogListBean> getCatalogList() { return catalogList; }
        public void setCatalogList(List<CatalogListBean> catalogList) { this.catalogList = catalogList; }

        /** 一条笔记（列表中类型2） */
        public static class CatalogListBean implements MultiItemEntity {
            private long noteId;
            private long bookId;
            private long catalogId;
            private String androidLocationParams;
            private String selectedContent;
            private String userNoteContent;

            @Override
            public int getItemType() {
                return 2;
            }

            public long getNoteId() { return noteId; }
            public void setNoteId(long noteId) { this.noteId = noteId; }
            public long getBookId() { return bookId; }
            public void setBookId(long bookId) { this.bookId = bookId; }
            public long getCatalogId() { return catalogId; }
            public void setCatalogId(long catalogId) { this.catalogId = catalogId; }
            public String getAndroidLocationParams() { return androidLocationParams; }
            public void setAndroidLocationParams(String androidLocationParams) { this.androidLocationParams = androidLocationParams; }
            public String getSelectedContent() { return selectedContent; }
            public void setSelectedContent(String selectedContent) { this.selectedContent = selectedContent; }
            public String getUserNoteContent() { return userNoteContent; }
            public void setUserNoteContent(String userNoteContent) { this.userNoteContent = userNoteContent; }
        }
    }
}
