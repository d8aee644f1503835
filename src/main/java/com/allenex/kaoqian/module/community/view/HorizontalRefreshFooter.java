package com.allenex.kaoqian.module.community.view;

import android.content.Context;

import com.scwang.smart.refresh.footer.ClassicsFooter;

/**
 * Footer at the end of the followed-topics strip: asks the user to pull on to see more topics.
 */
public class HorizontalRefreshFooter extends ClassicsFooter {

    public HorizontalRefreshFooter(Context context) {
        super(context);
        mTextPulling = "查看更多";
        mTextRelease = "释放查看";
        mTextLoading = "加载中";
        mTextFinish = "";
        mTextFailed = "";
        mTextNothing = "";
    }
}
