/*
 * Describes the installment-plan data that PayService.getInstallmentPlans returns for an order. It
 * holds a list of staging config entries, a map object with one list of PayPlanVo options per
 * channel, and a useFq flag. getHBInstallmentPlan is the one derived read: it returns the map's
 * ALIPAY list, or an empty list when no map is present. Each PayPlanVo describes one period count
 * and its fees, and it decides whether it is interest-free from its per-period fee alone.
 */
package com.allenex.lib.payment.bean;

import java.util.Collections;
import java.util.List;

public class InstallmentPlansInfoBean {

    private List<StagingConfigBean> stagingConfig;
    private StagingPlanMapBean stagingPlanMap;
    /**
     * Only stored and returned; nothing in this class reads it when building plans.
     */
    private boolean useFq;

    public boolean isUseFq() {
        return useFq;
    }

    public void setUseFq(boolean useFq) {
        this.useFq = useFq;
    }

    public StagingPlanMapBean getStagingPlanMap() {
        return stagingPlanMap;
    }

    public void setStagingPlanMap(StagingPlanMapBean stagingPlanMap) {
        this.stagingPlanMap = stagingPlanMap;
    }

    public List<StagingConfigBean> getStagingConfig() {
        return stagingConfig;
    }

    public void setStagingConfig(List<StagingConfigBean> stagingConfig) {
        this.stagingConfig = stagingConfig;
    }

    /**
     * Has two empty cases that behave differently. A missing map gives Collections.emptyList(),
     * which throws UnsupportedOperationException on add. A map whose ALIPAY list is unset still
     * returns null, so callers must check for both.
     */
    public List<PayPlanVo> getHBInstallmentPlan() {
        if (stagingPlanMap == null) {
            return Collections.emptyList();
        }
        // Reads the field directly, so it gives the same result as getALIPAY(). The UMONEY list is
        // never reached through this method.
        return stagingPlanMap.ALIPAY;
    }

    /**
     * A private, non-static inner class, so each instance is tied to an enclosing
     * InstallmentPlansInfoBean. The start and end times stay as raw strings, and no code here
     * parses or compares them.
     */
    private class StagingConfigBean {

        private int instalmentsId;
        private String rule;
        private String periods;
        private boolean canPeriod;
        private String startTime;
        private String endTime;
        private BaiduProjectDtoBean baiduProjectDto;

        public int getInstalmentsId() {
            return instalmentsId;
        }

        public void setInstalmentsId(int instalmentsId) {
            this.instalmentsId = instalmentsId;
        }

        public String getRule() {
            return rule;
        }

        public void setRule(String rule) {
            this.rule = rule;
        }

        public String getPeriods() {
            return periods;
        }

        public void setPeriods(String periods) {
            this.periods = periods;
        }

        public boolean isCanPeriod() {
            return canPeriod;
        }

        public void setCanPeriod(boolean canPeriod) {
            this.canPeriod = canPeriod;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public BaiduProjectDtoBean getBaiduProjectDto() {
            return baiduProjectDto;
        }

        public void setBaiduProjectDto(BaiduProjectDtoBean baiduProjectDto) {
            this.baiduProjectDto = baiduProjectDto;
        }

    }

    /**
     * Public and static, unlike the other config type, so it can be created without an outer
     * instance. Its fields are declared after the accessors, near the end of the class. The create
     * and update times are kept as plain strings.
     */
    public static class BaiduProjectDtoBean {
        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(long categoryId) {
            this.categoryId = categoryId;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getProjectId() {
            return projectId;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        public String getProjectRule() {
            return projectRule;
        }

        public void setProjectRule(String projectRule) {
            this.projectRule = projectRule;
        }

        public long getCreateId() {
            return createId;
        }

        public void setCreateId(long createId) {
            this.createId = createId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        private long id;
        private long categoryId;
        private String projectName;
        private String projectId;
        private String projectRule;
        private long createId;
        private String createTime;
        private String updateTime;
    }

    /**
     * Holds one list of PayPlanVo options per channel name. Either list may be null when it was
     * never set.
     */
    private class StagingPlanMapBean {
        private List<PayPlanVo> UMONEY;
        private List<PayPlanVo> ALIPAY;

        public List<PayPlanVo> getALIPAY() {
            return ALIPAY;
        }

        public void setALIPAY(List<PayPlanVo> ALIPAY) {
            this.ALIPAY = ALIPAY;
        }

        public List<PayPlanVo> getUMONEY() {
            return UMONEY;
        }

        public void setUMONEY(List<PayPlanVo> UMONEY) {
            this.UMONEY = UMONEY;
        }
    }

    /**
     * One installment option: a period count with its amounts held as doubles.
     */
    public static class PayPlanVo {

        private int periods;
        private double prinAndFee;
        private double totalFee;
        private double eachFee;

        public int getPeriods() {
            return periods;
        }

        public void setPeriods(int periods) {
            this.periods = periods;
        }

        public double getPrinAndFee() {
            return prinAndFee;
        }

        public void setPrinAndFee(double prinAndFee) {
            this.prinAndFee = prinAndFee;
        }

        public double getTotalFee() {
            return totalFee;
        }

        public void setTotalFee(double totalFee) {
            this.totalFee = totalFee;
        }

        public double getEachFee() {
            return eachFee;
        }

        public void setEachFee(double eachFee) {
            this.eachFee = eachFee;
        }

        /**
         * Uses exact equality, so eachFee 0.0 gives true and 0.01 gives false. A rounding residue
         * such as 1e-9 also counts as not interest-free. totalFee is not consulted.
         */
        public boolean isInterestFree() {
            return this.eachFee == 0D;
        }
    }

}
