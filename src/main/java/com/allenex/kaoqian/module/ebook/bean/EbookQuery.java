/*
 * Models a book's questions and answers grouped by catalog entry: each DataBean carries a
 * catalog's names and id plus its rows. AnswerListBean holds either a question row or a catalog
 * header row, told apart by itemType. Like EbookNote's CatalogListBean, it implements
 * EbookSlideMenuDataItemEntity. It maps its catalog name, current-chapter flag and catalog id onto
 * the draw group tag, current-read-chapter check and unique group tag in the same way, so both row
 * kinds answer the interface identically.
 */
package com.allenex.kaoqian.module.ebook.bean;

import com.allenex.kaoqian.module.ebook.mvp.EbookSlideMenuDataItemEntity;

import java.util.List;

/**
 * 当前图书的问答，按目录分组
 */
public class EbookQuery {
    /**
     * Public field with no initializer; an absent list stays null.
     */
    public List<DataBean> data;

    /**
     * A catalog group. catalogName and name are separate fields, each filled on its own.
     */
    public static class DataBean {
        public String catalogName;
        public String name;
        /**
         * The group's id, kept apart from each row's own catalogId, which is set per row.
         */
        public long id;
        /**
         * May be null; nothing here creates an empty list.
         */
        public List<AnswerListBean> answerList;

        /** 一条问答（itemType 1），或侧滑菜单中目录的标题项（itemType 0） */
        public static class AnswerListBean implements EbookSlideMenuDataItemEntity {
            private int itemType;
            private String catalogName;
            private long catalogId;
            private boolean currentChapter;
            /**
             * Word order differs from androidLocationParams in the note beans, so the getter names
             * differ too.
             */
            private String locationParamsAndroid;
            private long id;
            /**
             * Unset longs read as 0, for both the row id and the location id.
             */
            private long locationId;
            private String title;
            private String content;
            private String knowledgeNames;
            /**
             * readStatus, answerStatus and essence are plain ints; this class defines no named
             * values for them.
             */
            private int readStatus;
            private int answerStatus;
            /**
             * Dates stay as strings and are never parsed here.
             */
            private String answerDate;
            private String endDate;
            private int essence;
            private String oneAnswer;
            private String ebookText;
            public int getItemType() { return itemType; }
            public void setItemType(int itemType) { this.itemType = itemType; }
            public String getCatalogName() { return catalogName; }
            public void setCatalogName(String catalogName) { this.catalogName = catalogName; }
            public long getCatalogId() { return catalogId; }
            public void setCatalogId(long catalogId) { this.catalogId = catalogId; }
            public boolean getCurrentChapter() { return currentChapter; }
            public void setCurrentChapter(boolean currentChapter) { this.currentChapter = currentChapter; }
            public String getLocationParamsAndroid() { return locationParamsAndroid; }
            public void setLocationParamsAndroid(String locationParamsAndroid) { this.locationParamsAndroid = locationParamsAndroid; }
            public long getId() { return id; }
            public void setId(long id) { this.id = id; }
            public long getLocationId() { return locationId; }
            public void setLocationId(long locationId) { this.locationId = locationId; }
            public String getTitle() { return title; }
            public void setTitle(String title) { this.title = title; }
            public String getContent() { return content; }
            public void setContent(String content) { this.content = content; }
            public String getKnowledgeNames() { return knowledgeNames; }
            public void setKnowledgeNames(String knowledgeNames) { this.knowledgeNames = knowledgeNames; }
            public int getReadStatus() { return readStatus; }
            public void setReadStatus(int readStatus) { this.readStatus = readStatus; }
            public int getAnswerStatus() { return answerStatus; }
            public void setAnswerStatus(int answerStatus) { this.answerStatus = answerStatus; }
            public String getAnswerDate() { return answerDate; }
            public void setAnswerDate(String answerDate) { this.answerDate = answerDate; }
            public String getEndDate() { return endDate; }
            public void setEndDate(String endDate) { this.endDate = endDate; }
            public int getEssence() { return essence; }
            public void setEssence(int essence) { this.essence = essence; }
            public String getOneAnswer() { return oneAnswer; }
            public void setOneAnswer(String oneAnswer) { this.oneAnswer = oneAnswer; }
            public String getEbookText() { return ebookText; }
            public void setEbookText(String ebookText) { this.ebookText = ebookText; }
            /**
             * Groups by catalog name, so catalogs that share a name share a drawn group.
             */
            @Override
            public String getDrawGroupTag() { return catalogName; }
            /**
             * Returns the same flag as getCurrentChapter.
             */
            @Override
            public boolean isCurrentReadChapter() { return currentChapter; }
            /**
             * Catalog id as text: catalogId 7 gives "7", and an unset id gives "0".
             */
            @Override
            public String getGroupUniqueTag() { return String.valueOf(catalogId); }
        }
    }
}
