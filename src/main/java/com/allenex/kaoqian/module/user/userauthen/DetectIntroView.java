/*
 * Callbacks through which DetectIntroPresenter passes its loaded beans to the screen.
 */
package com.allenex.kaoqian.module.user.userauthen;

import com.allenex.kaoqian.lib.communication.LoginAuthen.bean.AuthenticationInfoBean;
import com.allenex.kaoqian.module.user.bean.AliDetectTokenBean;
import com.allenex.kaoqian.module.user.bean.AuthenticationSuccessPersonInfoBean;
import com.allenex.lib.base.mvp.IView;

public interface DetectIntroView extends IView {
    void showRealName(AuthenticationSuccessPersonInfoBean authenticationInfoBean);

    void resultStatus(AuthenticationInfoBean authenticationInfoBean);

    /**
     * Receives the detection token bean that getoken loads.
     */
    void showResult(AliDetectTokenBean proofExamPageBean);

    void initDatas();
}
