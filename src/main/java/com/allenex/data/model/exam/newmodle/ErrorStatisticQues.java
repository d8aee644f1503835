/*
 * Carries one error-statistic entry: a count, string identifiers and labels, and an optional
 * ErrorStatisticVideo segment with a separate hasVideo flag.
 */
package com.allenex.data.model.exam.newmodle;

import java.io.Serializable;

public class ErrorStatisticQues implements Serializable {
    private int count;
    private ErrorStatisticVideo errorStatisticVideo;
    private String importance;
    private String kpId;
    private String kpName;
    private String sSubjectId;
    /**
     * hasVideo is stored apart from errorStatisticVideo, so nothing here keeps the flag and the
     * object in step; the flag defaults to false and the video field to null.
     */
    private boolean hasVideo;

    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }

    public ErrorStatisticVideo getErrorStatisticVideo() { return errorStatisticVideo; }
    public void setErrorStatisticVideo(ErrorStatisticVideo errorStatisticVideo) { this.errorStatisticVideo = errorStatisticVideo; }

    public String getImportance() { return importance; }
    public void setImportance(String importance) { this.importance = importance; }

    public String getKpId() { return kpId; }
    public void setKpId(String kpId) { this.kpId = kpId; }

    public String getKpName() { return kpName; }
    public void setKpName(String kpName) { this.kpName = kpName; }

    /**
     * The accessor pair getsSubjectId/setsSubjectId exposes the field under the JavaBeans property
     * name sSubjectId.
     */
    public String getsSubjectId() { return sSubjectId; }
    public void setsSubjectId(String sSubjectId) { this.sSubjectId = sSubjectId; }

    public boolean isHasVideo() { return hasVideo; }
    public void setHasVideo(boolean hasVideo) { this.hasVideo = hasVideo; }
}
