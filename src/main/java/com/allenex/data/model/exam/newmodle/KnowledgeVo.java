/*
 * Describes one knowledge point with an id, a display name, a subject id and an optional
 * KnowledgeVoVideo segment that stays null when none is set.
 */
package com.allenex.data.model.exam.newmodle;

import java.io.Serializable;

public class KnowledgeVo implements Serializable {
    private KnowledgeVoVideo knowledgeVoVideo;
    private String kpId;
    /**
     * A long here, whereas SeasonQuestionVo keeps its subject id as a String, so copying between
     * them needs a conversion.
     */
    private long SSubjectId;
    private String showName;

    public KnowledgeVoVideo getKnowledgeVoVideo() { return knowledgeVoVideo; }
    public void setKnowledgeVoVideo(KnowledgeVoVideo knowledgeVoVideo) { this.knowledgeVoVideo = knowledgeVoVideo; }

    public String getKpId() { return kpId; }
    public void setKpId(String kpId) { this.kpId = kpId; }

    public long getSSubjectId() { return SSubjectId; }
    public void setSSubjectId(long SSubjectId) { this.SSubjectId = SSubjectId; }

    public String getShowName() { return showName; }
    public void setShowName(String showName) { this.showName = showName; }
}
