/*
 * Models a book's notes grouped by catalog entry, with a flag that tells whether more notes
 * follow. Each group lists CatalogListBean rows. One row type holds both note rows and catalog
 * header rows, told apart by itemType. Each row also implements EbookSlideMenuDataItemEntity. It
 * maps its catalog name, current-chapter flag and catalog id onto that interface's draw group tag,
 * current-read-chapter check and unique group tag.
 */
package com.allenex.kaoqian.module.ebook.bean;

import com.allenex.kaoqian.module.ebook.mvp.EbookSlideMenuDataItemEntity;

import java.util.List;

/**
 * 当前图书的笔记，按目录分组；一页之后还有笔记时 lastPage 为 false
 */
public class EbookNote {
    /**
     * Public field with no initializer, so a response without it leaves null.
     */
    public List<NoteListBean> noteList;
    /**
     * A boolean field defaults to false, so a response that omits it reads as "more notes follow".
     */
    private boolean lastPage;
    public boolean isLastPage() { return lastPage; }
    public void setLastPage(boolean lastPage) { this.lastPage = lastPage; }

    /**
     * One catalog group: the name and id identify the entry, and catalogList holds its rows.
     */
    public static class NoteListBean {
        public String catalogName;
        public long catalogId;
        /**
         * May be null, because nothing here creates an empty list.
         */
        public List<CatalogListBean> catalogList;

        /** 一条笔记（itemType 1），或侧滑菜单中目录的标题项（itemType 0） */
        public static class CatalogListBean implements EbookSlideMenuDataItemEntity {
            private int itemType;
            private String catalogName;
            private long catalogId;
            /**
             * Only stored and returned here, never computed from catalogList or any other field.
             */
            private int childItemCount;
            private boolean currentChapter;
            private long noteId;
            private long locationId;
            /**
             * Kept as an opaque string; nothing in this class parses it.
             */
            private String androidLocationParams;
            private String selectedContent;
            private String userNoteContent;
            public int getItemType() { return itemType; }
            public void setItemType(int itemType) { this.itemType = itemType; }
            public String getCatalogName() { return catalogName; }
            public void setCatalogName(String catalogName) { this.catalogName = catalogName; }
            public long getCatalogId() { return catalogId; }
            public void setCatalogId(long catalogId) { this.catalogId = catalogId; }
            public int getChildItemCount() { return childItemCount; }
            public void setChildItemCount(int childItemCount) { this.childItemCount = childItemCount; }
            public boolean getCurrentChapter() { return currentChapter; }
            public void setCurrentChapter(boolean currentChapter) { this.currentChapter = currentChapter; }
            public long getNoteId() { return noteId; }
            public void setNoteId(long noteId) { this.noteId = noteId; }
            public long getLocationId() { return locationId; }
            public void setLocationId(long locationId) { this.locationId = locationId; }
            public String getAndroidLocationParams() { return androidLocationParams; }
            public void setAndroidLocationParams(String androidLocationParams) { this.androidLocationParams = androidLocationParams; }
            public String getSelectedContent() { return selectedContent; }
            public void setSelectedContent(String selectedContent) { this.selectedContent = selectedContent; }
            public String getUserNoteContent() { return userNoteContent; }
            public void setUserNoteContent(String userNoteContent) { this.userNoteContent = userNoteContent; }
            /**
             * Rows are drawn-grouped by catalog name, so two catalogs that share a name also share
             * this tag.
             */
            @Override
            public String getDrawGroupTag() { return catalogName; }
            /**
             * Returns the same flag as getCurrentChapter.
             */
            @Override
            public boolean isCurrentReadChapter() { return currentChapter; }
            /**
             * Uses the catalog id as a decimal string: catalogId 42 gives "42", and an unset id
             * gives "0".
             */
            @Override
            public String getGroupUniqueTag() { return String.valueOf(catalogId); }
        }
    }
}
