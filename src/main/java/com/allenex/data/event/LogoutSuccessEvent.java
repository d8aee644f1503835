package com.allenex.data.event;

/** Posted on the EventBus once the learner has signed out; the old screens reload what depends on the learner. */
public class LogoutSuccessEvent {
}
