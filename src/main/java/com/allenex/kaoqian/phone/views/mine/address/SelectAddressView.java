/*
 * Screen operations the presenter drives besides MvpView's: filling rows, enabling the add button,
 * switching edit mode and toggling the refresh spinner.
 */
package com.allenex.kaoqian.phone.views.mine.address;

import com.allenex.data.model.mine.AddressBean;
import com.allenex.data.mvp.MvpView;

import java.util.List;

public interface SelectAddressView extends MvpView {

    void setAddressEnable(boolean enable);
    void setData(List<AddressBean> addressBeanList);
    void showEdit();
    void showNormal();
    void showRefreshLoading(boolean show);
}
