/*
 * Callback that CommomService.getMarkOpenState invokes only when the server reports marking as
 * open.
 */
package com.allenex.kaoqian.bookassistant.interfaces;

public interface IMarkOpenState {
    void onMarkOpen();
}
