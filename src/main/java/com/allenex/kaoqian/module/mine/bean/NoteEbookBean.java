/*
 * Serializable list of e-books with note counts, exposed through NoPageInterface's getList. Each
 * BookListBean carries long book and teacher ids, a book name and image, a teacher name and an int
 * note count.
 */
package com.allenex.kaoqian.module.mine.bean;

import com.allenex.lib.base.view.list.nopage.NoPageInterface;
import java.io.Serializable;
import java.util.List;

public class NoteEbookBean implements NoPageInterface<NoteEbookBean.BookListBean>, Serializable {
    private List<BookListBean> list;

    public List<BookListBean> getList() { return list; }
    public void setList(List<BookListBean> list) { this.list = list; }

    public static class BookListBean implements Serializable {
        /**
         * Ids here are longs, so an unset id reads as 0, unlike the String ids used in the other
         * beans of this package.
         */
        private long bookId;
        private String bookName;
        private String bookImage;
        private long teacherId;
        private String teacherName;
        /**
         * An int that defaults to 0 when not set.
         */
        private int noteNumber;

        public long getBookId() { return bookId; }
        public void setBookId(long bookId) { this.bookId = bookId; }
        public String getBookName() { return bookName; }
        public void setBookName(String bookName) { this.bookName = bookName; }
        public String getBookImage() { return bookImage; }
        public void setBookImage(String bookImage) { this.bookImage = bookImage; }
        public long getTeacherId() { return teacherId; }
        public void setTeacherId(long teacherId) { this.teacherId = teacherId; }
        public String getTeacherName() { return teacherName; }
        public void setTeacherName(String teacherName) { this.teacherName = teacherName; }
        public int getNoteNumber() { return noteNumber; }
        public void setNoteNumber(int noteNumber) { this.noteNumber = noteNumber; }
    }
}
