package com.galratix.kaoqian.imsdk.model;

/**
 * What the gift strip needs of a gift: its id, its sender, how many were sent at once, how long its
 * row stays, and the running combo count. Cloneable, so the strip can keep its own copy.
 */
public abstract class BaseGiftBean implements Cloneable {

    private int theGiftCount;
    private long theLatestRefreshTime;

    public abstract int getTheGiftId();

    public abstract void setTheGiftId(int theGiftId);

    public abstract int getTheUserId();

    public abstract void setTheUserId(int theUserId);

    public abstract int getTheSendGiftSize();

    public abstract void setTheSendGiftSize(int theSendGiftSize);

    public abstract long getTheGiftStay();

    public abstract void setTheGiftStay(long theGiftStay);

    public int getTheGiftCount() {
        return theGiftCount;
    }

    public void setTheGiftCount(int theGiftCount) {
        this.theGiftCount = theGiftCount;
    }

    public long getTheLatestRefreshTime() {
        return theLatestRefreshTime;
    }

    public void setTheLatestRefreshTime(long theLatestRefreshTime) {
        this.theLatestRefreshTime = theLatestRefreshTime;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
