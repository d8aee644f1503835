/*
 * Holds an ebook's catalog: book-level ids, purchase flag, reading progress and per-platform
 * location strings, plus a tree of CataLogItem entries. Each item implements both GroupData and
 * ChildData of AbstractExpandableDataProvider and answers getGroupId and getChildId with the same
 * id, so one object can serve as either a group row or a child row. Items keep their children, a
 * parent link, a level and a showData list of group-to-children pairs. The setters store each link
 * independently, so whoever builds the tree must set parent, childList and level together.
 */
package com.allenex.kaoqian.module.ebook.bean;

import androidx.core.util.Pair;

import com.allenex.kaoqian.module.ebook.utils.AbstractExpandableDataProvider;

import java.util.ArrayList;
import java.util.List;

public class CataLog {
    /**
     * isAllProdation is a boolean here, whereas each CataLogItem's isProdation is an int.
     */
    private boolean isAllProdation;
    private long bookId;
    private String bookAuthor;
    private String bookCover;
    private int isBuy;

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public boolean isAllProdation() {
        return isAllProdation;
    }

    public void setAllProdation(boolean allProdation) {
        isAllProdation = allProdation;
    }

    /**
     * goodsId and tips are public fields that also have accessors, so they can be written without
     * going through the setters.
     */
    public long goodsId;

    private String bookName;
    private long lastReadCatalogId;
    /**
     * The Android and iOS positions are separate strings; this class stores both without
     * interpreting them.
     */
    private String locationParamsAndroid;
    private String locationIos;
    /**
     * readPercent is an int here but a String in EBookBean, so moving values between the two needs
     * conversion.
     */
    private int readPercent;


    private long examId;

    private long subjectId;

    /**
     * The accessors for sSubjectId are getsSubjectId and setsSubjectId, with a lowercase s after
     * get and set.
     */
    private long sSubjectId;

    private long seriesId;

    public long getExamId() {
        return examId;
    }

    public void setExamId(long examId) {
        this.examId = examId;
    }

    public long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public long getsSubjectId() {
        return sSubjectId;
    }

    public void setsSubjectId(long sSubjectId) {
        this.sSubjectId = sSubjectId;
    }

    public long getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(long seriesId) {
        this.seriesId = seriesId;
    }

    /**
     * Top-level catalog entries; each one may nest further entries in its own childList.
     */
    private List<CataLogItem> childList;


    public long getBookId() {
        return bookId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public String getBookAuthor() {
        return bookAuthor;
    }

    public void setBookAuthor(String bookAuthor) {
        this.bookAuthor = bookAuthor;
    }

    public String getBookCover() {
        return bookCover;
    }

    public void setBookCover(String bookCover) {
        this.bookCover = bookCover;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public long getLastReadCatalogId() {
        return lastReadCatalogId;
    }

    public void setLastReadCatalogId(long lastReadCatalogId) {
        this.lastReadCatalogId = lastReadCatalogId;
    }

    public String getLocationParamsAndroid() {
        return locationParamsAndroid;
    }

    public void setLocationParamsAndroid(String locationParamsAndroid) {
        this.locationParamsAndroid = locationParamsAndroid;
    }

    public String getLocationIos() {
        return locationIos;
    }

    public void setLocationIos(String locationIos) {
        this.locationIos = locationIos;
    }

    public int getReadPercent() {
        return readPercent;
    }

    public void setReadPercent(int readPercent) {
        this.readPercent = readPercent;
    }

    public List<CataLogItem> getChildList() {
        return childList;
    }

    public void setChildList(List<CataLogItem> childList) {
        this.childList = childList;
    }

    public static class CataLogItem implements AbstractExpandableDataProvider.GroupData, AbstractExpandableDataProvider.ChildData {


        /**
         * id : 38
         * name : AA
         * isProdation : 1
         * isBuy : 1
         */

        private long id;
        private String name;
        private int isProdation;
        private int isBuy;
        private List<CataLogItem> childList;
        /**
         * Backs getExpanded and setExpanded and starts false; it is a separate flag from
         * exapandabe.
         */
        private boolean shouldExpand = false;

        public int getIsBuy() {
            return isBuy;
        }

        public void setIsBuy(int isBuy) {
            this.isBuy = isBuy;
        }

        private int level;

        /**
         * Backs getExapandabe and setExapandabe; it is independent of shouldExpand, so setting one
         * leaves the other unchanged.
         */
        private boolean exapandabe;
        /**
         * The parent object and parentId are stored separately; setParent does not update
         * parentId.
         */
        private CataLogItem parent;
        private long parentId;


        public CataLogItem getParent() {
            return parent;
        }

        public void setParent(CataLogItem parent) {
            this.parent = parent;
        }

        public long getId() {
            return id;
        }

        /**
         * Takes an int, which is widened to the long id field, so values set here stay within int
         * range.
         */
        public void setId(int id) {
            this.id = id;
        }

        /**
         * Overloaded with setParentId(long); an int argument picks this one, and both write the
         * same field.
         */
        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIsProdation() {
            return isProdation;
        }

        public void setIsProdation(int isProdation) {
            this.isProdation = isProdation;
        }

        public List<CataLogItem> getChildList() {
            return childList;
        }

        public void setChildList(List<CataLogItem> childList) {
            this.childList = childList;
        }

        /**
         * Each pair is a group row with its child rows; the setter keeps the given list itself,
         * not a copy.
         */
        private ArrayList<Pair<AbstractExpandableDataProvider.GroupData, List<AbstractExpandableDataProvider.ChildData>>> showData;

        public ArrayList<Pair<AbstractExpandableDataProvider.GroupData, List<AbstractExpandableDataProvider.ChildData>>> getShowData() {
            return showData;
        }

        public void setShowData(ArrayList<Pair<AbstractExpandableDataProvider.GroupData, List<AbstractExpandableDataProvider.ChildData>>> showData) {
            this.showData = showData;
        }

        @Override
        public String getText() {
            // The row label is the name, null if none was set.
            return name;
        }

        @Override
        public long getGroupId() {
            return id;
        }

        @Override
        public boolean getExapandabe() {
            return exapandabe;
        }

        @Override
        public void setExapandabe(boolean expanded) {
            this.exapandabe = expanded;
        }

        @Override
        public int getLevel() {
            return level;
        }

        @Override
        public void setLevel(int level) {
            this.level = level;
        }

        @Override
        public long getChildId() {
            return id;
        }

        @Override
        public boolean getExpanded() {
            return shouldExpand;
        }

        @Override
        public void setExpanded(boolean expanded) {
            shouldExpand = expanded;
        }

        public long getParentId() {
            return parentId;
        }

        public void setParentId(long parentId) {
            this.parentId = parentId;
        }
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String tips;

}
