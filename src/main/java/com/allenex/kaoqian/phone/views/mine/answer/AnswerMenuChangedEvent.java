package com.allenex.kaoqian.phone.views.mine.answer;

/** Posted when the subject or season menu changes; the Q&A lists reload for the new pair. */
public class AnswerMenuChangedEvent {
    private final String subjectId;
    private final String sSubjectId;
    /** The Q&A screen's tab at the time of the change; 0 from the answer screen. */
    private final int position;

    public AnswerMenuChangedEvent(String subjectId, String sSubjectId) {
        this(subjectId, sSubjectId, 0);
    }

    public AnswerMenuChangedEvent(String subjectId, String sSubjectId, int position) {
        this.subjectId = subjectId;
        this.sSubjectId = sSubjectId;
        this.position = position;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getsSubjectId() {
        return sSubjectId;
    }

    public int getPosition() {
        return position;
    }
}
