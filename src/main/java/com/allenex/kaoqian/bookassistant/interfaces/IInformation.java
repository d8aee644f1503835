/*
 * Declares one callback that receives a string, passed as hasDone, to show question information.
 */
package com.allenex.kaoqian.bookassistant.interfaces;

public interface IInformation {
    void showQuestionInformation(String hasDone);
}
