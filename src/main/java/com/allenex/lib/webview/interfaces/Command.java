/*
 * Base for commands, supplying an empty release() that subclasses may override.
 */
package com.allenex.lib.webview.interfaces;

public abstract class Command implements CommandInterface, Release {
    @Override
    public void release() {
        //默认空实现，具体实现由子类实现
    }
}
