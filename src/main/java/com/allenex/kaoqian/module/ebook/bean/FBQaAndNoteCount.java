/*
 * Holds a single note count, an int that stays zero until its setter is called.
 */
package com.allenex.kaoqian.module.ebook.bean;

public class FBQaAndNoteCount {

    private int noteNumber;

    public int getNoteNumber() {
        return noteNumber;
    }

    public void setNoteNumber(int noteNumber) {
        this.noteNumber = noteNumber;
    }
}
