package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;

public class TaskHomeBean {
    public int currentPoints;
    public List<TaskListBean> taskList;
    public static class TaskListBean {
        public String taskTitle;
        public int phaseReward;
        public String completePercent;
    }
}
