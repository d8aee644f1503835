package com.allenex.kaoqian.lib.communication.event;

/**
 * EasyLearn 恢复界面
 */
public class EasyLearnRestoreStateEvent {
}
