package com.allenex.data.model.exam.newmodle;

import java.io.Serializable;

public class KnowledgeVo implements Serializable {
    private String knowledgeVoVideo;
    private String kpId;
    private String SSubjectId;

    public String getKnowledgeVoVideo() { return knowledgeVoVideo; }
    public void setKnowledgeVoVideo(String knowledgeVoVideo) { this.knowledgeVoVideo = knowledgeVoVideo; }

    public String getKpId() { return kpId; }
    public void setKpId(String kpId) { this.kpId = kpId; }

    public String getSSubjectId() { return SSubjectId; }
    public void setSSubjectId(String SSubjectId) { this.SSubjectId = SSubjectId; }
}
