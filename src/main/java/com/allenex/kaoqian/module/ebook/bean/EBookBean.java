/*
 * Carries one ebook entry: ids, name, author, cover, description, tips, reading progress, and int
 * flags for visibility, trial, image book and purchase. Several values that are numbers in CataLog
 * are Strings here (sSubjectId, goodsId, readPercent, lastReadCatalogId), and bookId is an int, so
 * converting between the two beans needs parsing and widening. Unset int flags read as 0 and
 * isAllProdation reads as false.
 */
package com.allenex.kaoqian.module.ebook.bean;

public class EBookBean {

    /**
     * hiddenFlag : 0  是否显示电子书 1：显示 ；0：隐藏
     */

    private String bookName;
    private String sSubjectId;

    public String getsSubjectId() {
        return sSubjectId;
    }

    public void setsSubjectId(String sSubjectId) {
        this.sSubjectId = sSubjectId;
    }

    private boolean isAllProdation;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    private String goodsId;

    public boolean isAllProdation() {
        return isAllProdation;
    }

    public void setAllProdation(boolean allProdation) {
        isAllProdation = allProdation;
    }

    /**
     * An unset hiddenFlag is 0, which the comment above maps to hidden.
     */
    private int hiddenFlag;
    /**
     * bookDescription :
     * progressStatus : 1
     * isAlreadyReaded : 0
     */

    private String tips;
    private String bookDescription;
    private int progressStatus;
    private int isAlreadyReaded;


    public int getIsCanProbation() {
        return isCanProbation;
    }

    public void setIsCanProbation(int isCanProbation) {
        this.isCanProbation = isCanProbation;
    }

    /**
     * isCanProbation is an int flag, unlike the boolean isAllProdation beside it.
     */
    private int isCanProbation;


    public int getIsImageBook() {
        return isImageBook;
    }

    public void setIsImageBook(int isImageBook) {
        this.isImageBook = isImageBook;
    }

    private int isImageBook;    //1图片电子书

    public String getBookAuthor() {
        return bookAuthor;
    }

    public void setBookAuthor(String bookAuthor) {
        this.bookAuthor = bookAuthor;
    }

    private String bookAuthor;

    public int getIsBug() {
        return isBug;
    }

    public void setIsBug(int isBug) {
        this.isBug = isBug;
    }

    /**
     * isBug is read through getIsBug; it is an int flag that is 0 until set.
     */
    private int isBug;

    public String getReadPercent() {
        return readPercent;
    }

    public void setReadPercent(String readPercent) {
        this.readPercent = readPercent;
    }

    /**
     * Stored as a String, so the percent can hold any text; callers parse it themselves.
     */
    private String readPercent;

    public String getBookCover() {
        return bookCover;
    }

    public void setBookCover(String bookCover) {
        this.bookCover = bookCover;
    }

    private String bookCover;

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    /**
     * An int here, while CataLog.bookId is a long, so a CataLog value beyond int range cannot be
     * copied in without loss.
     */
    private int bookId;
    private String lastReadCatalogId;

    public String getLastReadCatalogId() {
        return lastReadCatalogId;
    }

    public void setLastReadCatalogId(String lastReadCatalogId) {
        this.lastReadCatalogId = lastReadCatalogId;
    }

    public String getBookDescription() {
        return bookDescription;
    }

    public void setBookDescription(String bookDescription) {
        this.bookDescription = bookDescription;
    }

    public int getProgressStatus() {
        return progressStatus;
    }

    public void setProgressStatus(int progressStatus) {
        this.progressStatus = progressStatus;
    }

    public int getIsAlreadyReaded() {
        return isAlreadyReaded;
    }

    public void setIsAlreadyReaded(int isAlreadyReaded) {
        this.isAlreadyReaded = isAlreadyReaded;
    }


    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public int getHiddenFlag() {
        return hiddenFlag;
    }

    public void setHiddenFlag(int hiddenFlag) {
        this.hiddenFlag = hiddenFlag;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
