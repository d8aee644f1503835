/*
 * Shows a full-screen HTML page for a learning task, with a like button backed by
 * CourseClickLearnPresenter. onCreate fills the routed extras, loads url as the HTML markup
 * itself, and shrinks images to the page width after each load. The presenter reads lectureId and
 * clickLearningId back through IClickLearnView. It delivers the count and the earlier-like flag
 * through getPraiseNum, and calls praiseSaveSuccess after a like is saved. isPraise then stops the
 * button from sending further requests.
 */
package com.allenex.kaoqian.module.course.play.clickLearn;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.module.course.R;
import com.allenex.kaoqian.module.course.data.CourseClickLearnNumBean;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.webview.view.wvjb.WVJBWebView;
import com.allenex.lib.webview.view.wvjb.WVJBWebViewClient;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.smtt.sdk.WebView;

/**
 * 课程学习-点个赞
 */
public class CourseClickLearnActivity extends BaseMvpActivity<CourseClickLearnPresenter> implements IClickLearnView, View.OnClickListener {

    private WVJBWebView webView;
    @Autowired(name = "lectureId")
    String lectureId;
    @Autowired(name = "clickLearningId")
    String clickLearningId;
    @Autowired(name = "url")
    String url;

    private LottieAnimationView like;
    private TextView parise;
    private boolean isPraise;
    private ImageView close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills lectureId, clickLearningId and url from the Intent extras; the page load below and
        // the view getters rely on them.
        ARouter.getInstance().inject(this);
        getSupportActionBar().hide();
        webView = (WVJBWebView) findViewById(R.id.click_learn_webview);
        parise = findViewById(R.id.click_learn_praise);
        like = findViewById(R.id.click_learn_like);
        close = findViewById(R.id.click_learn_close);
        close.setOnClickListener(this);
        like.setOnClickListener(this);
        webView.setWebViewClient(new WVJBWebViewClient(webView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 限制图片宽度不超出页面
                String script = "javascript:(function(){" +
                        "var objs = document.getElementsByTagName('img'); " +
                        "for(var i=0;i<objs.length;i++)  " +
                        "{" +
                        "var img = objs[i];       " +
                        "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                        "}" +
                        "})()";
                view.loadUrl(script);
                // Mirrors the script load to the GrowingIO tracking agent.
                VdsAgent.loadUrl((View) view, script);
            }
        });
        // url carries the HTML markup, passed as data with empty base and history URLs.
        webView.loadDataWithBaseURL("", url, "text/html", "UTF-8", "");
        VdsAgent.loadDataWithBaseURL((View) webView, "", url, "text/html", "UTF-8", "");
    }


    @Override
    protected void initStatusBar() {
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .transparentBar()
                .fullScreen(true)
                .init();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.course_activity_click_learn;
    }

    @Override
    protected int getStatusId() {
        return R.id.status_view;
    }

    @Override
    protected CourseClickLearnPresenter createPresenter() {
        return new CourseClickLearnPresenter();
    }


    @Override
    public String getLectureId() {
        return lectureId;
    }

    @Override
    public String getClickLearningId() {
        return clickLearningId;
    }

    @Override
    public void getPraiseNum(CourseClickLearnNumBean numBean) {
        like.setVisibility(View.VISIBLE);
        parise.setText(numBean.getLikeNum() + "");
        if (numBean.isIfLikeBefore()) {
            isPraise = true;
            // Progress 1 jumps to the animation's last frame, marking the button liked without
            // playing it.
            like.setProgress(1);
        }
    }

    @Override
    public void praiseSaveSuccess() {
        isPraise = true;
        // 点赞成功,自己数字加1
        like.setProgress(1);
        like.playAnimation();
        // Adds one to the shown count instead of refetching, e.g. "12" becomes "13"; the text
        // parses because getPraiseNum wrote it from an Integer.
        int currentNum = Integer.valueOf(parise.getText().toString().trim());
        currentNum++;
        parise.setText(currentNum + "");
    }

    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (view == close) {
            finish();
        } else if (view == like) {
            // Local guard; the presenter also ignores taps while a save is still in flight.
            if (isPraise) {
                ToastUtils.showToast("您已经点过赞了~");
            } else {
                getPresenter().clickLearningLikeSave();
            }
        }

    }
}
