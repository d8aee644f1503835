package com.allenex.data.event;

/** Posted when a question opened from the exam page goes back to its original question; the screens between close. */
public class QueryExamInEvent {
}
