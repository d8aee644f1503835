/*
 * Supplies an integer SDK id to code that takes a Config, such as Configure.startWithConfigure.
 */
package com.allenex.lib.analytics.interfaces;

public interface Config {
    int getSdkId();
}
