/*
 * Fixes the load-more view contract to invoice list rows for this screen.
 */
package com.allenex.kaoqian.phone.views.mine.invoice;

import com.allenex.data.model.mine.MyInvoiceResponseBean;
import com.allenex.data.mvp.LoadMoreMvpView;

public interface MyInvoiceView extends LoadMoreMvpView<MyInvoiceResponseBean.ListBean> {

}
