/*
 * Declares the callbacks a saved-address list screen implements: showing the data or an empty
 * state, enabling address selection, and switching between edit and normal modes.
 */
package com.allenex.kaoqian.module.mine.setting.address;

import com.allenex.kaoqian.lib.communication.mine.AddressBean;
import com.allenex.lib.base.mvp.IView;

import java.util.List;

public interface ISelectAddressView extends IView {

    /**
     * 初始化完成
     */
    void initData();

    /**
     * 有数据
     */
    void setData(List<AddressBean> addressBeans);

    /**
     * 设置地址是否可用
     *
     * @param enable
     */
    void setAddressEnable(boolean enable);

    /**
     * 没有数据
     */
    void setEmptyData();

    /**
     * 切换编辑状态
     */
    void showEdit();

    /**
     * 切换正常状态
     */
    void showNormal();
}
