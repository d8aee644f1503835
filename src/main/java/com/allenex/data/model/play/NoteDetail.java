/*
 * Parsed as the envelope's obj by ApiService.getQuesIsHaveNotes; holds, as Strings, the id of a
 * note and the ids of its question, choice type, subject and sSubjectId.
 */
package com.allenex.data.model.play;

import java.io.Serializable;

public class NoteDetail implements Serializable {
    private String id;
    private String choicetypeId;
    private String questionId;
    private String subjectId;
    private String sSubjectId;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getChoicetypeId() { return choicetypeId; }
    public void setChoicetypeId(String choicetypeId) { this.choicetypeId = choicetypeId; }

    public String getQuestionId() { return questionId; }
    public void setQuestionId(String questionId) { this.questionId = questionId; }

    public String getSubjectId() { return subjectId; }
    public void setSubjectId(String subjectId) { this.subjectId = subjectId; }

    /**
     * The accessor keeps the lower-case s directly after get; under JavaBeans naming,
     * getSSubjectId would map to a different property name.
     */
    public String getsSubjectId() { return sSubjectId; }
    public void setsSubjectId(String sSubjectId) { this.sSubjectId = sSubjectId; }
}
