/*
 * Declares one callback, kickOut, taking an int kick-out type; BaseApp implements it as an empty
 * method.
 */
package com.allenex.lib.base.core;

/**
 * 展示踢出界面接口
 */
public interface IKickOut {
    void kickOut(int kickOutType);
}
