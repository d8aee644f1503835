/*
 * Callbacks the guarantee-course presenter uses to report an opened class, request the list header
 * and deliver the authentication status.
 */
package com.allenex.kaoqian.module.mine.couseservice;

import com.allenex.kaoqian.lib.communication.LoginAuthen.bean.AuthenticationInfoBean;
import com.allenex.lib.base.view.list.nopage.IListView;

public interface ApplyCourseView<D> extends IListView<D> {
    void openClassSuccess();
    void showAdapterHeader();
    void showAuthStatusResult(AuthenticationInfoBean bean);
}
