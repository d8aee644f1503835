/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.allenex.kaoqian.module.easylearn.bean;

public class LectureVideoInfoBean {
}
