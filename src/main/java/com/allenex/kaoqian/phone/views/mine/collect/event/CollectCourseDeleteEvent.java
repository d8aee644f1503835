/*
 * Empty signal for removing the course adapter's last tapped row.
 */
package com.allenex.kaoqian.phone.views.mine.collect.event;

public class CollectCourseDeleteEvent {
}
