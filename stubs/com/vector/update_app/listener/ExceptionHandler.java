// Stand-in for the update-app library interface com.vector.update_app.listener.ExceptionHandler:
// receives exceptions raised while checking for an update.
package com.vector.update_app.listener;

public interface ExceptionHandler {
    void onException(Exception e);
}
