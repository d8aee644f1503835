package com.allenex.lib.track.db.entity;

/**
 * Description: 埋点事件持久化对象, one row of the Marketing or Monitor table that
 * {@link com.allenex.lib.track.db.SQLiteHelper} creates (plain SQLite, no Room). Every payload column
 * is TEXT; id is the AUTOINCREMENT key, 0 until the row has been stored or read back.
 */
public class DataEntity {
    private long id;
    private String sessionId;
    private String time;
    private String eventType;
    private String eventName;
    private String pageVariable;
    private String eventData;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getPageVariable() {
        return pageVariable;
    }

    public void setPageVariable(String pageVariable) {
        this.pageVariable = pageVariable;
    }

    public String getEventData() {
        return eventData;
    }

    public void setEventData(String eventData) {
        this.eventData = eventData;
    }

    @Override
    public String toString() {
        return "DataEntity{" +
                "id=" + id +
                ", sessionId='" + sessionId + '\'' +
                ", time='" + time + '\'' +
                ", eventType='" + eventType + '\'' +
                ", eventName='" + eventName + '\'' +
                ", pageVariable='" + pageVariable + '\'' +
                ", eventData='" + eventData + '\'' +
                '}';
    }
}
