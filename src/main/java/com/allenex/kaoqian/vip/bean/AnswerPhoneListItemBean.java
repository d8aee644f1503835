/*
 * Describes one phone answer booking as plain fields: an id, a title, an int status, a reserve
 * date, and start and end date-times. Every value except status is a string, and the class neither
 * parses nor checks any of them.
 */
package com.allenex.kaoqian.vip.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AnswerPhoneListItemBean implements Serializable {

    private String id;
    private String title;
    private int status;
    private String reserveDate;
    /**
     * Start and end are separate strings, and nothing here ensures that start comes before end or
     * that both fall on reserveDate.
     */
    private String reserveDatetimeStart;
    private String reserveDatetimeEnd;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getReserveDate() {
        return reserveDate;
    }

    public void setReserveDate(String reserveDate) {
        this.reserveDate = reserveDate;
    }

    public String getReserveDatetimeStart() {
        return reserveDatetimeStart;
    }

    public void setReserveDatetimeStart(String reserveDatetimeStart) {
        this.reserveDatetimeStart = reserveDatetimeStart;
    }

    public String getReserveDatetimeEnd() {
        return reserveDatetimeEnd;
    }

    public void setReserveDatetimeEnd(String reserveDatetimeEnd) {
        this.reserveDatetimeEnd = reserveDatetimeEnd;
    }

}
