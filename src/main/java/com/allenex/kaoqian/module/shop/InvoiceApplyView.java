/*
 * Screen contract InvoiceApplyPresenter drives. It receives the chosen address, money items,
 * grouped titles and whether electronic invoices are open. It is also told when a form is valid
 * and when an application succeeds.
 */
package com.allenex.kaoqian.module.shop;

import com.allenex.kaoqian.lib.communication.mine.AddressBean;
import com.allenex.kaoqian.module.shop.bean.InvoiceOrderMoneyBean;
import com.allenex.kaoqian.module.shop.bean.InvoiceRequestBean;
import com.allenex.kaoqian.module.shop.bean.InvoiceTitleBean;
import com.allenex.lib.base.mvp.IView;

import java.util.List;
import java.util.Map;

public interface InvoiceApplyView extends IView {

    void setAddress(AddressBean bean);

    void setDetailData(List<InvoiceOrderMoneyBean.MoneyItemBean> list);

    void setInvoiceTitleData(Map<String, List<InvoiceTitleBean>> map);

    void setInvoiceOpenStatus(boolean isEnable,String remark);

    void applySuccess();

    /**
     * Called only after checkParams passes. The same bean is later handed to apply.
     */
    void showConfirmDialog(InvoiceRequestBean userBean);
}
