/*
 * Marker event with no payload; receivers react to its type alone.
 */
package com.allenex.kaoqian.module.exam.paperdetail.events;

public class ExamScoreBtnClickEvent {
}
