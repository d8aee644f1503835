/*
 * Subject entry with id, name, an int flag and selection boolean.
 */
package com.allenex.kaoqian.module.easylearn.bean;

public class PrepareSubjectBean {
    public String subjectId;
    public String subjectName;
    public int flag;
    public boolean isSelected;
}
