package com.allenex.data.event;

/** Posted on the EventBus once the learner has signed in; the old screens reload what depends on the learner. */
public class LoginSuccessEvent {
}
