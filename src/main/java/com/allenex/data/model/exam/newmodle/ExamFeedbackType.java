/*
 * Pairs an errata type's id and name with a checked flag that starts false; setChecked only stores
 * the value, so any single- or multi-selection rule has to be enforced by the caller.
 */
package com.allenex.data.model.exam.newmodle;

import java.io.Serializable;

public class ExamFeedbackType implements Serializable {
    private String errataTypeId;
    private String errataTypeName;
    private boolean checked;

    public String getErrataTypeId() { return errataTypeId; }
    public void setErrataTypeId(String errataTypeId) { this.errataTypeId = errataTypeId; }

    public String getErrataTypeName() { return errataTypeName; }
    public void setErrataTypeName(String errataTypeName) { this.errataTypeName = errataTypeName; }

    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
}
