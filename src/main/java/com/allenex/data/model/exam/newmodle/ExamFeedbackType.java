package com.allenex.data.model.exam.newmodle;

import java.io.Serializable;

public class ExamFeedbackType implements Serializable {
    private String errataTypeId;
    private boolean checked;

    public String getErrataTypeId() { return errataTypeId; }
    public void setErrataTypeId(String errataTypeId) { this.errataTypeId = errataTypeId; }

    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
}
