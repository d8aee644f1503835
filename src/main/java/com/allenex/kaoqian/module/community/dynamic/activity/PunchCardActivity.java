/*
 * Shows a study check-in image for an exam and lets the user share it. onCreate injects examId,
 * then getData requests the check-in from CommunityService. The response is a JSON string whose
 * "url" field decides the outcome. With a url, the image loads on a black background and the
 * button opens the share screen with that url. With an empty url, the white error state shows, and
 * request errors go to ErrorHandler's SimpleErrorBase with this view. Retry repeats the request.
 */
package com.allenex.kaoqian.module.community.dynamic.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.module.community.R;
import com.allenex.kaoqian.module.community.service.CommunityService;
import com.allenex.lib.base.core.BaseToolBarStatusActivity;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.IView;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxLifecycleUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.picture.GlideEngine;
import com.allenex.lib.router.Router;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.listener.OnImageCompleteCallback;

import io.reactivex.functions.Consumer;

import org.json.JSONObject;

public class PunchCardActivity extends BaseToolBarStatusActivity implements IView {
    private CommunityService service;
    @Autowired
    String examId;
    private RelativeLayout punchCardRl;
    /**
     * Image url from the last successful response; the share button's listener reads it later.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up before getData so that the response callback and the failure overrides can
        // recolor it.
        punchCardRl = findViewById(R.id.punch_card_rl);
        // Injection must come before getData, which sends examId in the request.
        ARouter.getInstance().inject(this);
        getSupportActionBar().hide();
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        service = ServiceGenerator.createService(CommunityService.class);

        getData();

    }

    private void getData() {
        // The response is unwrapped to its payload string and handled on the main thread. The
        // loading view shows on subscribe, and the subscription is bound to this activity's
        // lifecycle.
        service.studyPunchCard(examId).compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .doOnSubscribe(disposable -> showLoading())
                .as(RxLifecycleUtils.bindLifecycle(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                        // Switch to the content view first; the empty-url branch then replaces it
                        // with the error view.
                        showContent();

                        // The payload must be a JSON object, or the constructor throws
                        // JSONException; optString yields "" for a missing url, which is handled
                        // like an empty one.
                        JSONObject obj = new JSONObject(s);
                        url = obj.optString("url", "");
                        if (ObjectUtils.isEmpty(url)) {
                            punchCardRl.setBackgroundColor(ContextCompat.getColor(PunchCardActivity.this, android.R.color.white));
                            showError("");
                        } else {
                            //显示打卡图片
                            punchCardRl.setBackgroundColor(ContextCompat.getColor(PunchCardActivity.this, android.R.color.black));
                            // The image goes into iv_bg or longImg, and the callback shows and
                            // hides a dialog loader while it loads.
                            GlideEngine.createGlideEngine().loadImage(PunchCardActivity.this, url,
                                    findViewById(R.id.iv_bg),
                                    findViewById(R.id.longImg),
                                    new OnImageCompleteCallback() {
                                        @Override
                                        public void onShowLoading() {
                                            showDialogLoading();
                                        }

                                        @Override
                                        public void onHideLoading() {
                                            hideDialogLoading();
                                        }
                                    });
                            // The share listener is set only when a url is present, so sharing
                            // always uses a non-empty url.
                            findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //请求成功后需点击按钮跳转分享窗口
                                    Router.startShareForResult(String.valueOf(10000), "打卡", "", url, "");
                                }
                            });
                        }
                    }
                }, new ErrorHandler.SimpleErrorBase(this));
    }

    @Override
    protected void initStatusBar() {
        // On notch screens, content draws under a transparent status bar with light icons;
        // otherwise the window fits the bar and the icons are dark. In both cases status_view is
        // then sized to the bar.
        if (ImmersionBar.hasNotchScreen(this)) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(false)
                    .fitsSystemWindows(false)
                    .statusBarColor(android.R.color.transparent)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(true)
                    .statusBarColor(android.R.color.transparent)
                    .init();
        }
        ImmersionBar.setStatusBarView(this, findViewById(R.id.status_view));
    }

    /**
     * Retry from the error or no-network view sends the request again.
     */
    @Override
    protected void onRetryClick() {
        super.onRetryClick();
        getData();
    }

    @Override
    protected int getStatusId() {
        return R.id.multiple_status_view;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.punch_card_activity;
    }

    /**
     * Both failure views reset the background to white, undoing the black set by an earlier
     * success.
     */
    @Override
    public void showNoNetwork(String msg) {
        super.showNoNetwork(msg);
        punchCardRl.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        punchCardRl.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));
    }
}
