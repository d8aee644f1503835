/*
 * Empty signal telling the exercise adapter to remove its last tapped row.
 */
package com.allenex.kaoqian.phone.views.mine.collect.event;

public class CollectExercisesDeleteEvent {
}
