/*
 * Holds one teacher option: a picture, a video and a purchase link, plus optional and selected
 * flags.
 */
package com.allenex.kaoqian.module.easylearn.bean;

public class DialogueOptionBean2 {
    public long subjectPlanConfigurationExtendId;
    public String teacherName;
    public String picUrl;
    public String videoUrl;
    public String purchaseLink;
    public boolean isOptional;
    public boolean isSelected;
}
