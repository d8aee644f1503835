/*
 * Single hook for freeing the resources an object holds.
 */
package com.allenex.lib.webview.interfaces;

public interface Release {
    void release();
}
