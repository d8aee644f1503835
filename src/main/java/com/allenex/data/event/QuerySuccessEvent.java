package com.allenex.data.event;

/** Posted on the EventBus once a question is asked; the ask screens close and the Q&A screen shows the stored tab. */
public class QuerySuccessEvent {
}
