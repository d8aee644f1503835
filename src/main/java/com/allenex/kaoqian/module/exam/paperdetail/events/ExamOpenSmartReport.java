/*
 * Marker event with no payload; its type alone is the signal.
 */
package com.allenex.kaoqian.module.exam.paperdetail.events;

public class ExamOpenSmartReport {
}
