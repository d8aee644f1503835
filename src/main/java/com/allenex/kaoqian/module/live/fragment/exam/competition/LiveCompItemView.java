package com.allenex.kaoqian.module.live.fragment.exam.competition;

import com.allenex.lib.base.mvp.IView;

/**
 * LiveCompItemFragment 视图接口
 */
public interface LiveCompItemView extends IView {
}
