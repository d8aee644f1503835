/*
 * Calendar view callbacks: receive practice records and mark a selected date string.
 */
package com.allenex.kaoqian.module.exam.dailypractice;

import com.allenex.kaoqian.module.exam.data.dailypractice.MyRecordResponse;

public interface ICalendarView {
    void updateMyRecord(MyRecordResponse response);

    void setSelecetedDate(String date);

}
