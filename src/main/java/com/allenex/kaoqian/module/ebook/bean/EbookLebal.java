/*
 * Models marks grouped by catalog: a bookMarkCount, and a list of DataBean chapters, each with its
 * id, name, reading flag and a list of MarkListBean marks. MarkListBean implements
 * EbookSlideMenuDataItemEntity, supplying the catalogId as text for the group key, the catalogName
 * as the group label, an item type and a current-chapter flag.
 */
package com.allenex.kaoqian.module.ebook.bean;

import com.allenex.kaoqian.module.ebook.mvp.EbookSlideMenuDataItemEntity;

import java.util.List;

public class EbookLebal {


    /**
     * markList : [{"functionType":2,"bookContent":"1:第一个标注","locationParamsAndroid":"0203:0203:0203:0203:0203:0203","catalogName":"第一节 药酶的命名原则","catalogId":520510},{"functionType":2,"bookContent":"阿斯","locationParamsAndroid":"0203:0203:0203:0203:0203","catalogName":"第一节 药酶的命名原则","catalogId":520510}]
     * isReading : 1
     * catalogName : 第一节 药酶的命名原则
     * catalogId : 520510
     *
     * bookMarkCount : 4
     */

    private int bookMarkCount;
    private List<DataBean> data;

    /**
     * Stored as given rather than derived from data, so it can differ from the number of marks in
     * the lists.
     */
    public int getBookMarkCount() {
        return bookMarkCount;
    }

    public void setBookMarkCount(int bookMarkCount) {
        this.bookMarkCount = bookMarkCount;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private long catalogId;
        private String catalogName;
        /**
         * READING and UNREADING below are 1 and 2; an unset value of 0 equals neither.
         */
        private int isReading;

        public static final int  UNREADING = 2;
        public static final int  READING = 1;

        public long getCatalogId() {
            return catalogId;
        }

        public void setCatalogId(long catalogId) {
            this.catalogId = catalogId;
        }

        public String getCatalogName() {
            return catalogName;
        }

        public void setCatalogName(String catalogName) {
            this.catalogName = catalogName;
        }

        public int getIsReading() {
            return isReading;
        }

        public void setIsReading(int isReading) {
            this.isReading = isReading;
        }

        public List<MarkListBean> getMarkList() {
            return markList;
        }

        public void setMarkList(List<MarkListBean> markList) {
            this.markList = markList;
        }

        /**
         * Null until set; each mark also carries its own catalogId and catalogName.
         */
        private List<MarkListBean> markList;


        public static class MarkListBean implements EbookSlideMenuDataItemEntity{
            /**
             * functionType : 2
             * bookContent : 1:第一个标注
             * locationParamsAndroid : 0203:0203:0203:0203:0203:0203
             * catalogName : 第一节 药酶的命名原则
             * catalogId : 520510
             */

            private long catalogId;
            private String catalogName;
            private String bookContent;
            /**
             * functionType comes with the data (2 in the sample above) and is separate from
             * itemType, which the constructor sets to MARK_TYPE_DRAW_LINE.
             */
            private int functionType;
            /**
             * locationId is a long kept apart from the string locationParamsAndroid; neither one
             * is parsed here.
             */
            private long locationId;


            private String locationParamsAndroid;

            /**
             * Returned by getItemType; it starts as MARK_TYPE_DRAW_LINE and changes only through
             * setItemType.
             */
            private int itemType;

            public static final int MARK_TYPE_DRAW_LINE = 1;
            public static final int MARK_TYPE_LEBAL = 2;
            /**
             * Only setCurrentChapter changes this; nothing here derives it from the chapter's
             * isReading.
             */
            private boolean isCurrentChapter = false;

            public MarkListBean() {
                itemType = MARK_TYPE_DRAW_LINE;
            }


            public long getCatalogId() {
                return catalogId;
            }

            public void setCatalogId(long catalogId) {
                this.catalogId = catalogId;
            }

            public String getCatalogName() {
                return catalogName;
            }

            public void setCatalogName(String catalogName) {
                this.catalogName = catalogName;
            }

            public String getBookContent() {
                return bookContent;
            }

            public void setBookContent(String bookContent) {
                this.bookContent = bookContent;
            }

            public int getFunctionType() {
                return functionType;
            }

            public void setFunctionType(int functionType) {
                this.functionType = functionType;
            }



            public long getLocationId() {
                return locationId;
            }

            public void setLocationId(long locationId) {
                this.locationId = locationId;
            }

            public String getLocationParamsAndroid() {
                return locationParamsAndroid;
            }

            public void setLocationParamsAndroid(String locationParamsAndroid) {
                this.locationParamsAndroid = locationParamsAndroid;
            }


            public void setItemType(int itemType) {
                this.itemType = itemType;
            }

            public void setCurrentChapter(boolean currentChapter) {
                isCurrentChapter = currentChapter;
            }

            @Override
            public int getItemType() {
                return itemType;
            }



            /**
             * Static accessors that return the two item-type constants, 1 and 2.
             */
            public static int getMarkTypeDrawLine() {
                return MARK_TYPE_DRAW_LINE;
            }

            public static int getMarkTypeLebal() {
                return MARK_TYPE_LEBAL;
            }



            @Override
            public String getGroupUniqueTag() {
                // A catalogId of 520510 gives "520510", so marks that share a catalogId share a
                // group key.
                return String.valueOf(catalogId);
            }

            @Override
            public String getDrawGroupTag() {
                // Returns catalogName as is, or null when it is unset.
                return catalogName;
            }

            @Override
            public boolean isCurrentReadChapter() {
                return isCurrentChapter;
            }
        }
    }
}
