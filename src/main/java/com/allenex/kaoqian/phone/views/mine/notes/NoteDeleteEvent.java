/*
 * Event object that carries only a detailFrom string.
 */
package com.allenex.kaoqian.phone.views.mine.notes;

public class NoteDeleteEvent {
    public String detailFrom;

    public NoteDeleteEvent(String detailFrom) {
        this.detailFrom = detailFrom;
    }
}
