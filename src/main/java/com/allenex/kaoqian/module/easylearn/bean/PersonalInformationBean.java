/*
 * Data holder with public fields, a few getters and a nested StageListBean list that gives
 * subject, stage and knowledge point number per entry. Only userExtendId has a setter; the other
 * fields are written directly.
 */
package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;

public class PersonalInformationBean {
    public String userExtendId;
    public String getUserExtendId() { return userExtendId; }
    public void setUserExtendId(String userExtendId) { this.userExtendId = userExtendId; }
    public String userId;
    public String getUserId() { return userId; }
    public String nickName;
    public String headImageUrl;
    public int gender;
    public String address;
    public String identity;
    public int classRank;
    public int encouragementNumber;
    public int isEncourageStatus;
    public int getIsEncourageStatus() { return isEncourageStatus; }
    public List<StageListBean> stageList;
    public static class StageListBean {
        public String subjectName;
        public String stageName;
        public String knowledgePointNo;
    }
}
