package com.allenex.data.event;

/** Posted on the EventBus once a question is deleted. */
public class QueryDeleteEvent {
}
