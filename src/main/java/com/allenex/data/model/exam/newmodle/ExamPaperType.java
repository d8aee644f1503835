/*
 * Names a paper type by id and display name, plus a showLock flag that defaults to false.
 */
package com.allenex.data.model.exam.newmodle;

import java.io.Serializable;

public class ExamPaperType implements Serializable {
    private String paperTypeId;
    private String papertypeName;
    private boolean showLock;

    public String getPaperTypeId() { return paperTypeId; }
    public void setPaperTypeId(String paperTypeId) { this.paperTypeId = paperTypeId; }

    public String getPapertypeName() { return papertypeName; }
    public void setPapertypeName(String papertypeName) { this.papertypeName = papertypeName; }

    /**
     * This boolean getter uses the get prefix instead of is; JavaBeans accepts either, so the
     * property is still showLock.
     */
    public boolean getShowLock() { return showLock; }
    public void setShowLock(boolean showLock) { this.showLock = showLock; }
}
