/*
 * Serializable menu tree of three levels: subjects hold seasons, seasons hold books, and each node
 * has a String id plus a name or year. A caller walks subjectList, then each subject's seasonList,
 * then each season's bookList to reach a book id. Any list left unset stays null, so each level
 * needs its own null check.
 */
package com.allenex.kaoqian.module.mine.bean;

import java.io.Serializable;
import java.util.List;

public class BooksErrataMenuBean implements Serializable {
    private List<SubjectListBean> subjectList;

    public List<SubjectListBean> getSubjectList() { return subjectList; }
    public void setSubjectList(List<SubjectListBean> subjectList) { this.subjectList = subjectList; }

    public static class SubjectListBean implements Serializable {
        private String id;
        private String name;
        private List<SeasonListBean> seasonList;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public List<SeasonListBean> getSeasonList() { return seasonList; }
        public void setSeasonList(List<SeasonListBean> seasonList) { this.seasonList = seasonList; }

        public static class SeasonListBean implements Serializable {
            private String id;
            /**
             * Held as a String, so any comparison of years is textual: "9" sorts after "10".
             */
            private String year;
            private List<BookListBean> bookList;

            public String getId() { return id; }
            public void setId(String id) { this.id = id; }
            public String getYear() { return year; }
            public void setYear(String year) { this.year = year; }
            public List<BookListBean> getBookList() { return bookList; }
            public void setBookList(List<BookListBean> bookList) { this.bookList = bookList; }

            /**
             * Leaf of the tree, holding only a String id and a name.
             */
            public static class BookListBean implements Serializable {
                private String id;
                private String name;

                public String getId() { return id; }
                public void setId(String id) { this.id = id; }
                public String getName() { return name; }
                public void setName(String name) { this.name = name; }
            }
        }
    }
}
