/*
 * Holds one picture string and the link string paired with it.
 */
package com.allenex.kaoqian.module.easylearn.bean;

public class StudyIndexAdsense {
    public String jumpLink;
    public String adPic;
}
