/*
 * Wraps a list of per-season entries, each pairing a subject id and a year with its sorted list of
 * CourseListBean.SelectLecturer.
 */
package com.allenex.kaoqian.module.course.home.bean;

import java.util.List;

public class SeasonSortLecturers {
    private List<Item> seasonSortLecturers;

    public List<Item> getSeasonSortLecturers() {
        return seasonSortLecturers;
    }

    public void setSeasonSortLecturers(List<Item> seasonSortLecturers) {
        this.seasonSortLecturers = seasonSortLecturers;
    }

    public static class Item {
        private List<CourseListBean.SelectLecturer> sortLecturers;
        private String sSubjectId;
        /**
         * Public and without accessors, it is the only field toString uses.
         */
        public int sSubjectYear;

        public List<CourseListBean.SelectLecturer> getSortLecturers() {
            return sortLecturers;
        }

        public void setSortLecturers(List<CourseListBean.SelectLecturer> sortLecturers) {
            this.sortLecturers = sortLecturers;
        }

        public String getsSubjectId() {
            return sSubjectId;
        }

        public void setsSubjectId(String sSubjectId) {
            this.sSubjectId = sSubjectId;
        }

        /**
         * Returns the year alone as text: an sSubjectYear of 2021 gives "2021" and an unset year
         * gives "0", so any view that labels items by toString shows just the year.
         */
        @Override
        public String toString() {
            return sSubjectYear + "";
        }
    }
}
