/*
 * Holds one page of note results for ApiService.getNotesExercisesList, filled from the envelope's
 * obj through the setters; unlike NotesCourseList, its bean entries sit in list and its plain
 * strings in noteList.
 */
package com.allenex.data.model.mine;

import java.io.Serializable;

import java.util.List;

public class NotesExercisesList implements Serializable {
    private String count;
    private List<ListBean> list;
    private List<String> noteList;

    public String getCount() { return count; }
    public void setCount(String count) { this.count = count; }

    public List<ListBean> getList() { return list; }
    public void setList(List<ListBean> list) { this.list = list; }

    public List<String> getNoteList() { return noteList; }
    public void setNoteList(List<String> noteList) { this.noteList = noteList; }

    /**
     * Carries the same three String fields as NotesCourseList.NoteListBean, but the two are
     * separate types and cannot be swapped for each other.
     */
    public static class ListBean implements Serializable {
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
