/*
 * Holds a study plan as a list of PlanListBean entries, each with a title, suggestions text, and
 * start and end dates. The outer bean only stores and returns the list, which is null until
 * setPlanList runs.
 */
package com.allenex.kaoqian.vip.schedule.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ScheduleStudyPlanBean implements Serializable {

    private List<PlanListBean> planList;

    public List<PlanListBean> getPlanList() {
        return planList;
    }

    public void setPlanList(List<PlanListBean> planList) {
        this.planList = planList;
    }

    public static class PlanListBean implements Serializable {
        private String title;
        private String suggestions;
        /**
         * Both dates are plain strings, and neither their format nor their order is checked here.
         */
        private String startDate;
        private String endDate;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSuggestions() {
            return suggestions;
        }

        public void setSuggestions(String suggestions) {
            this.suggestions = suggestions;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

    }

}
