package com.allenex.lib.base.mvp;

import com.allenex.lib.base.core.IStatusView;

/**
 * MVP 中的 View：能显示 toast、加载框和多状态页面的 Activity 或 Fragment
 */
public interface IView extends IStatusView {
}
