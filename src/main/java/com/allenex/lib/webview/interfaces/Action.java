/*
 * Generic single-argument callback that receives a value of type T.
 */
package com.allenex.lib.webview.interfaces;

public interface Action<T> {
    void call(T t);
}
