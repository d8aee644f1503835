/*
 * Holds one page of note results, parsed from the envelope's obj by ApiService.getNotesCourseList:
 * a count, a list of plain strings and a list of NoteListBean entries, each filled through its
 * setters.
 */
package com.allenex.data.model.mine;

import java.io.Serializable;

import java.util.List;

public class NotesCourseList implements Serializable {
    /**
     * Kept as a String, not a number, so any arithmetic or comparison on it needs parsing by the
     * caller.
     */
    private String count;
    private List<String> list;
    private List<NoteListBean> noteList;

    public String getCount() { return count; }
    public void setCount(String count) { this.count = count; }

    public List<String> getList() { return list; }
    public void setList(List<String> list) { this.list = list; }

    public List<NoteListBean> getNoteList() { return noteList; }
    public void setNoteList(List<NoteListBean> noteList) { this.noteList = noteList; }

    public static class NoteListBean implements Serializable {
        private String content;
        private String id;
        private String title;

        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
    }
}
