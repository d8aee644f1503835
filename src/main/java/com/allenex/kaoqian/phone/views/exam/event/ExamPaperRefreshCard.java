/*
 * An empty event type; its class alone is the message.
 */
package com.allenex.kaoqian.phone.views.exam.event;

public class ExamPaperRefreshCard {
}
