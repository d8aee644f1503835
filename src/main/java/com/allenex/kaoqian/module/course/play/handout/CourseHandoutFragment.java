/*
 * Shows a lecture's handout inside the course player by lending its container to the handout
 * manager owned by the host activity, which must implement IPlayView. Setting a lecture id loads
 * the signed online URL on Wi-Fi; on other connections a downloaded copy from the local download
 * database is preferred. Offline, a missing local file leads to a no-network view whose retry is
 * forwarded to the activity. The manager's loading callbacks switch this fragment between its
 * loading and content states.
 */
package com.allenex.kaoqian.module.course.play.handout;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.Lifecycle;

import com.allenex.kaoqian.lib.communication.interceptor.ParamsProvider;
import com.allenex.kaoqian.lib.communication.interceptor.SignUtils;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.course.R;
import com.allenex.kaoqian.module.course.play.IPlayView;
import com.allenex.kaoqian.module.course.widget.CourseErrorView;
import com.allenex.kaoqian.module.easylearn.widget.HandoutWebView;
import com.allenex.kaoqian.module.easylearn.widget.MyViewPager;
import com.allenex.lib.base.core.fragment.BaseStatusFragment;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.db.AllenexDataBase;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;

import java.io.File;
import java.util.Map;

public class CourseHandoutFragment extends BaseStatusFragment {
    private FrameLayout container;
    private IPlayView iPlayView;
    private MyViewPager viewpager;
    private String lectureId;
    private CourseErrorView networkView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails if the host activity does not implement IPlayView; iPlayView stays null
        // until attach, so setLectureId must not run earlier.
        iPlayView = (IPlayView) getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        container = view.findViewById(R.id.course_fragment_handout_layout);
        initWebView();
    }

    public void initWebView() {
        // Puts the shared lecture view into this fragment's container and routes the manager's
        // loading events to this fragment's status view.
        iPlayView.getHandoutManager().addLectureView(container);
        iPlayView.getHandoutManager().setLectureLoadedListener(new HandoutManager.OnLectureLoadingListener() {
            @Override
            public void onLoaded() {
                showContent();
            }

            @Override
            public void onLoaing() {
                showLoading();
            }
        });
        HandoutWebView webView = iPlayView.getHandoutManager().getWebView();
        // The pager reaches the web view only if setViewpager ran before the view was created; a
        // later call is not forwarded.
        if (webView != null && viewpager != null) {
            webView.setMyViewPager(viewpager);
        }

    }

    public void setViewpager(MyViewPager viewpager) {
        this.viewpager = viewpager;
    }

    private void loadLecture() {
        if (NetworkUtils.isConnected()) {
            // On Wi-Fi the online handout is always used, even when a downloaded copy exists.
            if (NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_WIFI) {
                iPlayView.getHandoutManager().loadUrl(getLectureUrl(lectureId), true);
            } else {
                // Other connections ask the download database for this user's handout path with
                // type 1; an empty path, a missing file or a query error falls back to the online
                // URL.
                Observable.just(AllenexDataBase.getInstance().getDownloadDao())
                        .map(downloadDao -> {
                            String url = downloadDao.queryCourseWareHandoutPath(CommunicationSp.getUserId(),
                                    1, lectureId);
                            return url;
                        })
                        .compose(RxUtils.io2MainSchedulers())
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                        .subscribe(url -> {
                            if (TextUtils.isEmpty(url)) {
                                iPlayView.getHandoutManager().loadUrl(getLectureUrl(lectureId), true);
                            } else if (new File(url).exists()) {
                                iPlayView.getHandoutManager().loadUrl("file://" + url, true);
                            } else {
                                iPlayView.getHandoutManager().loadUrl(getLectureUrl(lectureId), true);
                            }
                        }, throwable -> iPlayView.getHandoutManager().loadUrl(getLectureUrl(lectureId), true));
            }
        } else {
            // Offline only an existing downloaded file can be shown; any other outcome shows the
            // no-network view, and the subscription ends at ON_DESTROY.
            Observable.just(AllenexDataBase.getInstance().getDownloadDao())
                    .map(downloadDao -> {
                        String url = downloadDao.queryCourseWareHandoutPath(CommunicationSp.getUserId(),
                                1, lectureId);
                        return url;
                    })
                    .compose(RxUtils.io2MainSchedulers())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(url -> {
                        if (TextUtils.isEmpty(url)) {
                            showNoNetwork(getResources().getString(R.string.network_view_error_message));
                        } else if (new File(url).exists()) {
                            iPlayView.getHandoutManager().loadUrl("file://" + url, true);
                        } else {
                            showNoNetwork(getResources().getString(R.string.network_view_error_message));
                        }
                    }, throwable -> showNoNetwork(getResources().getString(R.string.network_view_error_message)));
        }
    }

    @Override
    public void showNoNetwork(String msg) {
        // The error view is built once, so its message comes from the first call and later
        // messages are not applied.
        if (networkView == null) {
            networkView = new CourseErrorView(getContext());
            networkView.setErrorMessage(msg);
            networkView.setHorizontalSpaceVisible(true);
        }
        getStatusView().showNoNetwork(networkView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onRetryClick() {
        super.onRetryClick();
        // After the base class handles the click, retry is forwarded to the activity.
        iPlayView.onRetryClick();
    }

    public void setLectureId(String lectureId) {
        this.lectureId = lectureId;
        // Each new id reloads the handout at once, which needs the fragment attached.
        loadLecture();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.course_fragment_handout_layout;
    }

    @Override
    protected int getStatusId() {
        return R.id.status_view;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Back in portrait, the shared lecture view is added to this container again.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            iPlayView.getHandoutManager().addLectureView(container);
        }
    }


    private String getLectureUrl(String lectureId) {
        /*生成带签名的url*/
        Map<String, String> param = ParamsProvider.getCommonParam();
        param.put("lectureId", lectureId);
        param.put("userId", CommunicationSp.getUserId());
        //计算签名，放在最后，前面参数不能改动
        String sign = SignUtils.sign(param, "YOUR_HANDOUT_SIGN_KEY");
        param.put("sign", sign);
        return CommunicationSp.getHttpFrontHandout() + "app/handout/V1.1/handoutInfo?" + SignUtils.paramsMap2UrlString(param);
    }

}
