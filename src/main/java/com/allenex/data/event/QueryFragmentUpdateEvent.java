package com.allenex.data.event;

/** Posted on the EventBus when a Q&A list should update. */
public class QueryFragmentUpdateEvent {
}
