/*
 * Stores an opaque dataJson string together with user, subject and ssubjectId keys; nothing is
 * parsed here, so the string's format and its agreement with the keys depend on whoever writes and
 * reads it.
 */
package com.allenex.data.model.exam.newmodle;

import java.io.Serializable;

public class ExamMainDbBean implements Serializable {
    private String dataJson;
    private String ssubjectId;
    private String subjectId;
    private String userId;

    public String getDataJson() { return dataJson; }
    public void setDataJson(String dataJson) { this.dataJson = dataJson; }

    public String getSsubjectId() { return ssubjectId; }
    public void setSsubjectId(String ssubjectId) { this.ssubjectId = ssubjectId; }

    public String getSubjectId() { return subjectId; }
    public void setSubjectId(String subjectId) { this.subjectId = subjectId; }

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
}
