/*
 * Groups wrong questions of one subject and year: the subject id and name, the year, and a list of
 * per-choice-type entries, each with its own error count. These are plain beans with no logic
 * beyond toString.
 */
package com.allenex.kaoqian.module.exam.data.wrong;

import java.util.List;

public class SeasonBean {
    /**
     * The explicit 0 matches the default a long field gets anyway.
     */
    private long sSubjectId = 0;
    private String sSubjectName;
    /**
     * Package-private, so code in the same package can read or write it without the accessors.
     */
    int year;

    @Override
    public String toString() {
        // Prints only the subject id and name; year and the choice-type list are left out, so two
        // beans that differ only there print the same.
        return "SeasonBean{" +
                "sSubjectId=" + sSubjectId +
                ", sSubjectName='" + sSubjectName + '\'' +
                '}';
    }

    public long getSSubjectId() {
        return sSubjectId;
    }

    public void setSSubjectId(long sSubjectId) {
        this.sSubjectId = sSubjectId;
    }

    public String getSSubjectName() {
        return sSubjectName;
    }

    public void setSSubjectName(String sSubjectName) {
        this.sSubjectName = sSubjectName;
    }

    /**
     * Null until set, so callers must check it before iterating.
     */
    private List<ChoicetypeBean> errorBySeasonChoicetypeExtVoList;

    public List<ChoicetypeBean> getErrorBySeasonChoicetypeExtVoList() {
        return errorBySeasonChoicetypeExtVoList;
    }

    public void setErrorBySeasonChoicetypeExtVoList(List<ChoicetypeBean> errorBySeasonChoicetypeExtVoList) {
        this.errorBySeasonChoicetypeExtVoList = errorBySeasonChoicetypeExtVoList;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * One choice type inside a season with its error count; its sSubjectId is an int while the
     * outer one is a long, so copying the outer id in needs a narrowing cast that drops the high
     * bits of values beyond int range.
     */
    public static class ChoicetypeBean {
        private int sSubjectId;
        private String sSubjectName;
        private int choicetypeId;
        private String choicetypeName;
        private int choicetypeIdErrorCount;

        public int getSSubjectId() {
            return sSubjectId;
        }

        public void setSSubjectId(int sSubjectId) {
            this.sSubjectId = sSubjectId;
        }

        public String getSSubjectName() {
            return sSubjectName;
        }

        public void setSSubjectName(String sSubjectName) {
            this.sSubjectName = sSubjectName;
        }

        public int getChoicetypeId() {
            return choicetypeId;
        }

        public void setChoicetypeId(int choicetypeId) {
            this.choicetypeId = choicetypeId;
        }

        public String getChoicetypeName() {
            return choicetypeName;
        }

        public void setChoicetypeName(String choicetypeName) {
            this.choicetypeName = choicetypeName;
        }

        public int getChoicetypeIdErrorCount() {
            return choicetypeIdErrorCount;
        }

        public void setChoicetypeIdErrorCount(int choicetypeIdErrorCount) {
            this.choicetypeIdErrorCount = choicetypeIdErrorCount;
        }
    }
}
