/*
 * Holds one unread answer as an id, an int read status and its content text. Read status is a bare
 * int with no named values here, and it is 0 until it is set.
 */
package com.allenex.kaoqian.vip.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeYouWannaUnreadAnswerBean implements Serializable {

    private String id;
    private int readStatus;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
