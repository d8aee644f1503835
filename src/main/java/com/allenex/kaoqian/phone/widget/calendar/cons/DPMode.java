package com.allenex.kaoqian.phone.widget.calendar.cons;

/** Pick mode of the month calendar. */
public enum DPMode {
    SINGLE, MULTIPLE, NONE
}
