/*
 * Top-level helper that takes a kp id and a played time, both as Long.
 */
package com.allenex.kaoqian.module.easylearn.util

fun updateKpListBeanPlayedTime(kpId: Long, time: Long) {

}
