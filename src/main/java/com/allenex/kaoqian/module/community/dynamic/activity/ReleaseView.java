/*
 * Callbacks for the release screen: the loaded topic list, a punch-card result and a successful
 * publish.
 */
package com.allenex.kaoqian.module.community.dynamic.activity;

import com.allenex.kaoqian.module.community.bean.TopicListBean;
import com.allenex.lib.base.mvp.IView;

public interface ReleaseView extends IView {
    void topicLabel(TopicListBean topicListBean);
    /*打卡*/
    void punchCard(String punchCard);

    void publishDynamicSuccess();
}
