/*
 * Declares a class with no fields or methods, so its instances carry no data.
 */
package com.allenex.kaoqian.module.course.home.view;

public class AITipContentBean {
}
