/*
 * Declares an empty public class with no fields or methods.
 */
package com.allenex.kaoqian.module.easylearn.bean;

public class PlayerInfoBean {

}
