// Stand-in for the update-app library class com.vector.update_app.UpdateCallback: the app parses
// the server answer in parseJson and is told whether there is a new version.
package com.vector.update_app;

public abstract class UpdateCallback {

    /**
     * Turns the server answer into an UpdateAppBean.
     */
    protected abstract UpdateAppBean parseJson(String json);

    /**
     * Called when parseJson reported update "Yes".
     */
    protected abstract void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager);

    /**
     * Called when there is no new version, or the check failed; error says why.
     */
    protected void noNewApp(String error) {
    }

    /**
     * Called before the request is sent.
     */
    protected void onBefore() {
    }

    /**
     * Called when the answer (or the failure) has arrived, before it is handled.
     */
    protected void onAfter() {
    }
}
