/*
 * Callbacks FollowPresenter uses to show the followed-topic strip, holding at most ten topics, or
 * to hide it.
 */
package com.allenex.kaoqian.module.community.follow;

import com.allenex.lib.base.mvp.IView;
import com.allenex.lib.db.entity.community.HotTopic;

import java.util.List;

/**
 * 关注页面
 */

public interface FollowView extends IView {
    void showFollowTopicList(List<HotTopic> hotTopicList);

    void hideFollowTopicList();
}
