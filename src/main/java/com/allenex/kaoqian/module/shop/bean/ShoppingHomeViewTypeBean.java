/*
 * Describes a module to show in a popup: its type, jump type, popup id and position in the list.
 * The bean's fields can be filled from any IShowModuleView. Equality and hashing ignore position,
 * so the same module at two places counts as one entry in sets or maps.
 */
package com.allenex.kaoqian.module.shop.bean;

import java.util.Objects;

/**
 * 弹窗展示的模块
 */
public class ShoppingHomeViewTypeBean implements IShowModuleView {
    //模块Type
    private int moduleType;
    //跳转类型
    private int jumpType;
    //弹窗ID
    private String dialogId;
    //模块位置
    private  int position;

    @Override
    public int getModuleType() {
        return moduleType;
    }


    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    @Override
    public int jumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    @Override
    public String getDialogId() {
        return dialogId;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }


    /**
     * Copies all four values from the source, position included, even though position takes no
     * part in equality.
     */
    @Override
    public void setShowModule(IShowModuleView showModule) {
        this.moduleType = showModule.getModuleType();
        this.jumpType = showModule.jumpType();
        this.dialogId = showModule.getDialogId();
        this.position=showModule.getPosition();
    }

    @Override
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Two beans that differ only in position are equal; dialogId is compared null-safely.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ShoppingHomeViewTypeBean that = (ShoppingHomeViewTypeBean) o;
        return moduleType == that.moduleType && jumpType == that.jumpType && Objects.equals(dialogId, that.dialogId);
    }

    /**
     * Uses the same three fields as equals, so equal beans always share a hash code.
     */
    @Override
    public int hashCode() {
        return Objects.hash(moduleType, jumpType, dialogId);
    }
}
