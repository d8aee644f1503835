/*
 * Lifecycle hooks for a web component: resume, pause and destroy.
 */
package com.allenex.lib.webview.interfaces;

public interface WebLifeCycle {

    void onResume();

    void onPause();

    void onDestroy();

}
