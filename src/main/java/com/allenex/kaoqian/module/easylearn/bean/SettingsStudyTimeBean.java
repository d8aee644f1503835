/*
 * Describes a study schedule: the full list of time periods, the subset that is selected, and a
 * RestBean of day counts, dates and day lists. selectedPeriod and period are separate lists of the
 * same element type; nothing here links them, so in the sample the selected entries with periodId
 * 1 and 5 are repeated in full rather than referenced.
 */
package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;

public class SettingsStudyTimeBean {

    /**
     * selectedPeriod : [{"periodId":1,"periodName":"早晨","periodBegin":"07:30","periodEnd":"09:00"},{"periodId":5,"periodName":"夜晚","periodBegin":"21:00","periodEnd":"22:30"}]
     * period : [{"periodId":1,"periodName":"早晨","periodBegin":"07:30","periodEnd":"09:00"},{"periodId":2,"periodName":"上午","periodBegin":"10:00","periodEnd":"11:30"},{"periodId":3,"periodName":"中午","periodBegin":"13:30","periodEnd":"15:00"},{"periodId":4,"periodName":"下午","periodBegin":"16:00","periodEnd":"17:30"},{"periodId":5,"periodName":"夜晚","periodBegin":"21:00","periodEnd":"22:30"}]
     */

    private RestBean rest;
    private List<DialogueOptionBean4> selectedPeriod;
    private List<DialogueOptionBean4> period;

    public RestBean getRest() {
        return rest;
    }

    public void setRest(RestBean rest) {
        this.rest = rest;
    }

    public List<DialogueOptionBean4> getSelectedPeriod() {
        return selectedPeriod;
    }

    public void setSelectedPeriod(List<DialogueOptionBean4> selectedPeriod) {
        this.selectedPeriod = selectedPeriod;
    }

    public List<DialogueOptionBean4> getPeriod() {
        return period;
    }

    public void setPeriod(List<DialogueOptionBean4> period) {
        this.period = period;
    }

    /**
     * Holds counts and dates as received: dayCount and remainCount are ints (28 and 5 in the
     * sample), while nowDate and examDate stay unparsed Strings, so any date arithmetic must parse
     * them first.
     */
    public static class RestBean {
        /**
         * dayCount : 28
         * remainCount : 5
         */

        private int dayCount;
        private int remainCount;
        private String nowDate;
        private String examDate;
        /**
         * dayList and unCheckList are lists of Strings with no link to dayCount or remainCount
         * here; their sizes are never checked against those counts.
         */
        private List<String> dayList;
        private List<String> unCheckList;

        public int getDayCount() {
            return dayCount;
        }

        public void setDayCount(int dayCount) {
            this.dayCount = dayCount;
        }

        public int getRemainCount() {
            return remainCount;
        }

        public void setRemainCount(int remainCount) {
            this.remainCount = remainCount;
        }

        public String getNowDate() {
            return nowDate;
        }

        public void setNowDate(String nowDate) {
            this.nowDate = nowDate;
        }

        public String getExamDate() {
            return examDate;
        }

        public void setExamDate(String examDate) {
            this.examDate = examDate;
        }

        public List<String> getDayList() {
            return dayList;
        }

        public void setDayList(List<String> dayList) {
            this.dayList = dayList;
        }

        public List<String> getUnCheckList() {
            return unCheckList;
        }

        public void setUnCheckList(List<String> unCheckList) {
            this.unCheckList = unCheckList;
        }
    }


}
