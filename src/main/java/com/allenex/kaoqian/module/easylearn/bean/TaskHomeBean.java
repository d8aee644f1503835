/*
 * Current points plus a task list. getList returns taskList, so NoPageInterface users see the
 * tasks; each task has a title, phase reward and percent string.
 */
package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;
import com.allenex.lib.base.view.list.nopage.NoPageInterface;

public class TaskHomeBean implements NoPageInterface<TaskHomeBean.TaskListBean> {
    public int currentPoints;
    public List<TaskListBean> taskList;
    @Override public List<TaskListBean> getList() { return taskList; }
    public static class TaskListBean {
        public String taskTitle;
        public int phaseReward;
        public String completePercent;
    }
}
