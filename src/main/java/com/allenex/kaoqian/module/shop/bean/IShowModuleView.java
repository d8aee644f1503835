/*
 * Describes a module that can be shown in a popup, and lets one instance copy its fields from
 * another.
 */
package com.allenex.kaoqian.module.shop.bean;

/**
 * 展示
 */
public interface IShowModuleView {
    /**
     * 模块类型
     */
    int getModuleType();

    /**
     * 跳转类型
     */
    int jumpType();

    String getDialogId();

    void setShowModule(IShowModuleView showModule);

    int getPosition();
}
