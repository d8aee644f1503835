/*
 * Runs the launch screen: on create it requests the advert for the stored exam id and, separately,
 * the domain configuration, then picks one of three routes once the advert request settles. A
 * first launch shows a pager of Lottie guide animations that advances by itself. Otherwise an
 * advert, fetched or taken from cache, is shown as a network image, a cached gift image or a
 * downloaded video, and with no advert the user goes straight on to home or exam selection.
 * Adverts not yet on disk are fetched in the background while navigation goes ahead, and the
 * screen finishes when that fetch ends or when navigation arrives. The shared advert field must be
 * set before initView runs, and isClickedAdvert keeps the countdown from acting after a click.
 */
package com.allenex.kaoqian.phone;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.home.bean.DomainConfigBean;
import com.allenex.kaoqian.module.home.service.HomeService;
import com.allenex.kaoqian.phone.bean.AdvertBean;
import com.allenex.kaoqian.phone.service.WelcomeService;
import com.allenex.kaoqian.phone.sp.WelcomeSp;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.core.BaseActivity;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.imageloader.ILoader;
import com.allenex.lib.base.utils.FileIOUtils;
import com.allenex.lib.base.utils.FileUtils;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxLifecycleUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.utils.ScreenAdapterUtil;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.network.expception.ApiException;
import com.allenex.lib.router.Router;
import com.allenex.lib.track.ActionAop;
import com.allenex.lib.view.pager.lazy.LazyViewPager;
import com.allenex.lib.view.pager.lazy.PagerAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class WelcomeActivity extends BaseActivity {
    static final String TAG = WelcomeActivity.class.getSimpleName();

    /**
     * Each stub is looked up in initView and inflated at most once, by whichever advert route
     * runs; a ViewStub cannot be inflated twice.
     */
    ViewStub vsWelcomeAdvertisementImage;
    private ViewStub vsWelcomeAdvertisementVideo;

    private WelcomeService service;

    /**
     * Assigned in showWelcomeGuide before the GuideAdapter is built, because the adapter's last
     * page shows and plays this view when its animation starts.
     */
    private LottieAnimationView htvWelcomeGuide;
    private ViewStub vsWelcomeGuide;

    /**
     * Null until the request or its cache fallback sets it; initView reads it to choose a route,
     * and the click and countdown handlers read it later.
     */
    AdvertBean advert;

    /**
     * Set when an advert click's navigation arrives, so a countdown reaching zero afterwards does
     * not navigate a second time.
     */
    boolean isClickedAdvert = false;

    @Override
    protected int getLayoutRes() {
        // Both layouts are expected to hold the stub ids that initView looks up, since either may
        // be inflated.
        return ScreenAdapterUtil.hasNotchScreen(this) ? R.layout.welcome_notch_activity : R.layout.welcome_activity;
    }

    @Override
    protected void initStatusBar() {
        if (ScreenAdapterUtil.hasNotchScreen(this)) {
            // On notch screens the bar is drawn black with a light font instead of the base
            // styling.
            ImmersionBar.with(this).statusBarDarkFont(false, 0.2f).fitsSystemWindows(false).statusBarColor(R.color.black).init();
        } else {
            super.initStatusBar();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Any return to this stopped activity sends the user onward rather than re-running the
        // guide or advert flow.
        goHomeActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Already running task brought to front: just close the launcher screen
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) > 0) {
            finish();
            return;
        }

        // The first-in flag is still set here, because it is cleared only later in initView after
        // the advert request settles, so this event is traced on the first launch.
        if (WelcomeSp.getFirstIn()){
            AnalyticsManager.getInstance().traceClickEvent("b-system.init.$");
        }

        // The advert request and the domain configuration request run independently; neither waits
        // for the other.
        initData();

        requestDomainConfig();
    }

    private void initData() {
        // Kept in a field because downloadVideo reuses the same service.
        service = ServiceGenerator.createService(WelcomeService.class);
        service.getAdvertInfo(CommunicationSp.getExamId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .as(RxLifecycleUtils.bindLifecycle(this))
                .subscribe(s -> {
                    WelcomeSp.setAdvertInfo(s); // Cache new advert now, loading it later.
                    // The raw string is stored even when empty, so an empty response clears the
                    // cache the error path reads; advert then stays null and initView goes home.
                    if (!TextUtils.isEmpty(s)){
                        advert = JSON.parseObject(s, AdvertBean.class);
                    }
                    initView();
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable t) throws Exception {
                        // Error code 90004 only shows the server's message and leaves advert null,
                        // so no cached advert is used.
                        if(isVipSkipAd(t)){
                            showToast(t.getMessage());
                        } else if (!(t instanceof NullPointerException)) {
                            String cachedAdvert = WelcomeSp.getAdvertInfo(); //try adverts cache
                            if (!TextUtils.isEmpty(cachedAdvert)) {
                                AdvertBean localAdvert = JSON.parseObject(cachedAdvert, AdvertBean.class);
                                if (CommunicationSp.getExamId().equals(String.valueOf(localAdvert.getExamId()))) {
                                    advert = localAdvert;
                                }
                            }
                        }
                        // Reached on every error branch, so the screen always moves on even
                        // without an advert.
                        initView();
                    }
                });
    }

    private boolean isVipSkipAd(Throwable t) {
        return t instanceof ApiException && ((ApiException) t).getCode() == 90004;
    }

    /**
     * 1. 欢迎引导页 / 第一次登录
     * 2. 广告页
     * 2.1 下载广告
     * 2.2 广告计时
     * 3. 直接进入
     */
    private void initView() {
        vsWelcomeGuide = findViewById(R.id.vs_welcome_guide);
        vsWelcomeAdvertisementImage = findViewById(R.id.vs_welcome_advertisement_image);
        vsWelcomeAdvertisementVideo = findViewById(R.id.vs_welcome_advertisement_video);

        if (WelcomeSp.getFirstIn()) {//真正安装引导
            // Cleared before the guide is shown, so later launches skip it even if this one is
            // left midway; on a first launch the guide wins over any advert.
            WelcomeSp.setFirstIn(false);
            showWelcomeGuide();
        } else if (advert != null){//每次进入判断是否显示广告页
            showOrDownloadAdvert();
        } else {
            goHomeActivity();
        }
    }

    /**
     * 去主页之一
     */
    final void goHomeActivity() {
        // The default callback finishes this screen once the target activity is reached.
        goHomeActivity(new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                finish();
            }
        });
    }

    final void goHomeActivity(NavigationCallback callback) {
        // With no exam id stored the user picks an exam first; otherwise they go straight to home.
        if (ObjectUtils.isEmpty(CommunicationSp.getExamId())) {
            Router.goToFirstSelectExamActivityForResult(this, callback);
        } else {
            Router.goToHomeActivity(callback);
        }
    }

    private void showWelcomeGuide() {
        ConstraintLayout layout = (ConstraintLayout) vsWelcomeGuide.inflate();
        LazyViewPager vpWelcomeGuide = layout.findViewById(R.id.vp_welcome_guide);
        htvWelcomeGuide = layout.findViewById(R.id.htv_welcome_guide);
        // When a page is selected, the one before it is pinned to its final frame, then the
        // adapter starts the new page.
        vpWelcomeGuide.addOnPageChangeListener(new LazyViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                GuideAdapter adapter = (GuideAdapter) vpWelcomeGuide.getAdapter();
                if (adapter != null) {
                    if (position > 0) {
                        LottieAnimationView preItem = adapter.getItem(position - 1);
                        if (preItem != null) {
                            preItem.setProgress(1.0f);
                        }
                    }
                    adapter.onPageSelected(position);
                }
            }
        });
        // Consuming every touch stops manual swiping; pages change only when an animation ends.
        vpWelcomeGuide.setOnTouchListener((v, event) -> true);

        layout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(layout,View.VISIBLE);
        // The constructor attaches the adapter to the pager, so the result needs no variable;
        // htvWelcomeGuide must already be assigned above.
        new GuideAdapter(vpWelcomeGuide, getResources().getStringArray(R.array.welcome_guide_json_names));
        // Both the text view and the final animation act as exits to the next screen.
        findViewById(R.id.tv_welcome_guide).setOnClickListener(v -> goHomeActivity());
        htvWelcomeGuide.setOnClickListener(v -> goHomeActivity());
    }

    private void showOrDownloadAdvert() {
        switch (advert.getAdvertType()){
            case 1: // Image advert
                showImageAdvert();
                break;
            case 2: // Gift
                showOrDownloadGiftAdvert();
                break;
            case 3: // Video advert
                showOrDownloadVideoAdvert();
                break;
            default:
                goHomeActivity();
                break;
        }
    }

    private void showOrDownloadVideoAdvert() {
        // The stored URL names the last video whose download was started; the file is still
        // checked because the URL is recorded before the download finishes.
        if (WelcomeSp.getAdvertCachedUrl().equals(advert.getVideoUrl())) { //cached
            final File file = new File(getDownloadedVideoPath(advert.getVideoUrl()));
            if (FileUtils.isFileExists(file) && FileUtils.getFileLength(file) > 0) {
                vsWelcomeAdvertisementVideo.inflate();

                // The player fragment is looked up by route path and receives the local file path,
                // the jump link under "protocol" and the advert length in seconds.
                Fragment videoPlayerFragment = (Fragment) ARouter.getInstance().build("/course/launcher_player_fragment").navigation();
                if (videoPlayerFragment != null) {
                    Bundle arguments = new Bundle();
                    arguments.putString("videoUrl", file.getAbsolutePath());
                    arguments.putString("protocol", advert.getJumpLink());
                    arguments.putInt("videoSeconds", advert.getAdvertSeconds());
                    videoPlayerFragment.setArguments(arguments);
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.fl_welcome_advertisement_video, videoPlayerFragment);
                    fragmentTransaction.commit();
                }
            } else {
                // File missing or empty: download again in the background and move on; the
                // download's callbacks call finish().
                downloadVideo(advert.getVideoUrl());
                goHomeActivity();
            }
        } else {// cache new advert
            // A new video clears every earlier download in the advert folder, and its URL is
            // recorded at once, so the next launch takes the cached branch and checks the file.
            FileUtils.deleteAllInDir(getDownloadedAdvertPath()); //删除缓存
            WelcomeSp.setAdvertCachedUrl(advert.getVideoUrl());
            if (!TextUtils.isEmpty(advert.getVideoUrl())) {
                downloadVideo(advert.getVideoUrl());
                goHomeActivity();
            } else {
                goHomeActivity();
            }
        }
    }

    private void showOrDownloadGiftAdvert() {
        if (WelcomeSp.getAdvertCachedUrl().equals(advert.getAdvertImage())) { //cached
            // Gift images live in the image loader's own cache, not in the advert folder, so this
            // route deletes nothing.
            ILFactory.getLoader().retrieveFromCache(this, advert.getAdvertImage(), new ILoader.RequestListener<File>() {
                @Override
                public void onLoadFailed(Throwable e) {
                    L.e(TAG, e);
                    goHomeActivity();
                }

                @Override
                public void onResourceReady(File file) {
                    if (FileUtils.isFileExists(file) && FileUtils.getFileLength(file) > 0) {
                        View view = vsWelcomeAdvertisementImage.inflate();
                        ImageView ivWelcomeAdvertisement = view.findViewById(R.id.iv_welcome_advertisement);
                        ivWelcomeAdvertisement.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @ActionAop
                            public void onClick(View v) {

                                // Navigation starts first and the jump link runs only once home or
                                // exam selection arrives, so the linked page opens on top of it;
                                // the analytics below fire right away, not on arrival.
                                goHomeActivity(new NavCallback() {
                                    @Override
                                    public void onArrival(Postcard postcard) {
                                        isClickedAdvert = true;
                                        Router.executorProtocol(advert.getJumpLink());
                                        finish();
                                    }
                                });
                                AnalyticsManager.getInstance().clickAdvertise("开屏",CommunicationSp.getExamId(),advert.getJumpLink());
                                AnalyticsManager.getInstance().traceClickEvent("b-system.open_ad.$", "examId", CommunicationSp.getExamId()
                                        , "title", advert.getAdvertImage(), "advertType", advert.getAdvertType()
                                        , "actionUrl", advert.getJumpLink());
                            }
                        });
                        ILFactory.getLoader().loadFile(ivWelcomeAdvertisement, file, null);

                        TextView tvWelcomeCountdownLeapfrog = view.findViewById(R.id.tv_welcome_countdown_leapfrog);
                        startCountdown(tvWelcomeCountdownLeapfrog);
                    } else {
                        goHomeActivity();
                    }
                }
            });
        } else {// cache new advert
            // The URL is recorded before caching completes; on the next launch a failed cache
            // lookup sends the user home through onLoadFailed.
            WelcomeSp.setAdvertCachedUrl(advert.getAdvertImage());
            if (!TextUtils.isEmpty(advert.getAdvertImage())) {
                ILFactory.getLoader().loadToCache(this, advert.getAdvertImage(), new ILoader.RequestListener() {
                    @Override
                    public void onResourceReady(Object resource) {
                        finish();
                    }

                    @Override
                    public void onLoadFailed(Throwable e) {
                        L.e(TAG, "LoadFailed[ " + advert.getAdvertImage() + " ]: " + e.getMessage());
                        finish();
                    }
                });
                // Navigation does not wait for the cache load; either of its callbacks then
                // finishes this screen.
                goHomeActivity();
            } else {
                goHomeActivity();
            }
        }
    }

    private void showImageAdvert() {
        // Unlike the gift route, the image is loaded straight from the network each time, with no
        // cache check.
        View view = vsWelcomeAdvertisementImage.inflate();
        ImageView ivWelcomeAdvertisement = view.findViewById(R.id.iv_welcome_advertisement);
        ivWelcomeAdvertisement.setOnClickListener(new View.OnClickListener() {
            @Override
            @ActionAop
            public void onClick(View v) {
                goHomeActivity(new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        isClickedAdvert = true;
                        Router.executorProtocol(advert.getJumpLink());
                        finish();
                    }
                });
                AnalyticsManager.getInstance().clickAdvertise("开屏",CommunicationSp.getExamId(),advert.getJumpLink());
                AnalyticsManager.getInstance().traceClickEvent("b-system.open_ad.$", "examId", CommunicationSp.getExamId()
                        , "title", advert.getAdvertImage(), "advertType", advert.getAdvertType()
                        , "actionUrl", advert.getJumpLink());
            }
        });
        ILFactory.getLoader().loadNet(ivWelcomeAdvertisement, advert.getAdvertImage());

        TextView tvWelcomeCountdownLeapfrog = view.findViewById(R.id.tv_welcome_countdown_leapfrog);
        startCountdown(tvWelcomeCountdownLeapfrog);
    }

    /**
     * Wires the skip label to go home and counts down from the advert's seconds, navigating at
     * zero.
     */
    final void startCountdown(TextView tvWelcomeCountdownLeapfrog) {
        tvWelcomeCountdownLeapfrog.setOnClickListener(new View.OnClickListener() {
            @Override
            @ActionAop
            public void onClick(View v) {
                goHomeActivity();
            }
        });
        int advertSeconds = advert.getAdvertSeconds();
        // interval emits 0, 1, 2, … starting at once; take(n + 1) and n - i turn that into n down
        // to 0, e.g. 3 seconds shows 3, 2, 1, 0 at 0, 1, 2 and 3 seconds, while 0 seconds
        // navigates immediately.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .take(advertSeconds + 1)
                .map(aLong -> advertSeconds - aLong)
                .as(RxLifecycleUtils.bindLifecycle(this))
                .subscribe(countSeconds -> {
                    tvWelcomeCountdownLeapfrog.setText("跳过 " + String.valueOf(countSeconds) + "s");
                    // After a click's navigation has arrived, reaching zero only updates the
                    // label.
                    if (countSeconds == 0 && !isClickedAdvert) {
                        goHomeActivity();
                    }
                });
    }

    private void downloadVideo(String requestSrc) {
        // Streams the response body into the advert folder under the URL's last path segment;
        // success and failure both finish this screen, since the caller has already started
        // navigation.
        service.downloadVideo(requestSrc)
                .flatMap(response -> Flowable.create((FlowableOnSubscribe<File>) emitter -> {
                    // A non-successful response becomes an HttpException unless the subscriber has
                    // already cancelled.
                    if (!response.isSuccessful()) {
                        if (!emitter.isCancelled()) {
                            emitter.onError(new retrofit2.HttpException(response));
                        }
                    } else {
                        final File webFile = new File(getDownloadedVideoPath(requestSrc));
                        // A failed write is reported as an IOException rather than a partial file
                        // being emitted.
                        if (FileIOUtils.writeFileFromIS(webFile, response.body().byteStream())) {
                            emitter.onNext(webFile);
                            emitter.onComplete();
                        } else {
                            emitter.onError(new IOException("下载失败"));
                        }
                    }
                }, BackpressureStrategy.LATEST))
                .toObservable()
                .compose(RxUtils.io2MainSchedulers())
                .subscribe(file -> {
                            finish();
                        }
                        , new ErrorHandler.BaseError() {
                            @Override
                            public void handler(Throwable t) throws Exception {
                                L.e(TAG, "LoadFailed[ " + advert.getVideoUrl() + " ]: " + t.getMessage());
                                finish();
                            }
                        });
    }

    private String getDownloadedVideoPath(String requestSrc) {
        // The cut keeps the slash, which joins folder and name, e.g. a URL ending in /media/a.mp4
        // gives /a.mp4; the URL must contain a '/'.
        String suffix = requestSrc.substring(requestSrc.lastIndexOf('/'));
        return getDownloadedAdvertPath() + suffix;
    }

    private String getDownloadedAdvertPath() {
        String cacheDir = getCacheDir().getAbsolutePath();
        // The leading separator in the child name still resolves inside the cache directory; the
        // folder is created on first use and the mkdir result is not checked.
        File file = new File(cacheDir, File.separator + "advert");
        if (!file.exists()) {
            file.mkdir();
        }
        return file.getAbsolutePath();
    }

    class GuideAdapter extends PagerAdapter {
        private String[] animationJsonNames;
        /**
         * One flag per page, set to 1 once its animation has started, so each page plays from
         * frame 0 at most once.
         */
        private int[] animationNotes;
        /**
         * Views are kept by position and reused when the pager builds a page again, so their
         * animation state survives.
         */
        private SparseArray<LottieAnimationView> itemViews;
        private LazyViewPager viewPager;

        GuideAdapter(LazyViewPager vpWelcomeGuide, String[] animationJsonNames) {
            this.animationJsonNames = animationJsonNames;
            animationNotes = new int[animationJsonNames.length];
            itemViews = new SparseArray<>(animationJsonNames.length);
            viewPager = vpWelcomeGuide;
            viewPager.setAdapter(this);
        }

        @Override
        public int getCount() {
            // Returns 0 for a null name array, so the pager then shows no pages.
            return animationJsonNames != null ? animationJsonNames.length : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the view itself, so identity is the match.
            return view == o;
        }

        @Override
        public LottieAnimationView instantiateItem(ViewGroup container, int position) {
            LottieAnimationView itemView;
            if (itemViews.get(position) == null) {
                itemView = new LottieAnimationView(container.getContext());
                // The assets-folder array is indexed by the same position, so it needs at least as
                // many entries as animationJsonNames.
                itemView.setImageAssetsFolder(container.getContext().getResources().getStringArray(R.array.welcome_install_guide_image_assets_folder)[position]);
                itemView.setAnimation(animationJsonNames[position]);
                itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                itemView.setSpeed(0.8f);
                itemViews.put(position, itemView);
            } else {
                itemView = itemViews.get(position);
            }
            container.addView(itemView);

            // Page 0 starts when first built, since onPageSelected runs only on page changes.
            if (position == 0 && animationNotes[position] == 0) {
                animationNotes[position] = 1;
                itemView.playAnimation();
            }

            // When a page's animation ends, the pager jumps to the next page without smooth
            // scrolling, and the last page stays put. When the last page's animation starts, the
            // activity's htvWelcomeGuide view is shown and played. That field must be set before the
            // adapter is built.
            itemView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (position != animationJsonNames.length - 1) {
                        viewPager.setCurrentItem(position + 1, false);
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    if (position == animationJsonNames.length - 1) {
                        htvWelcomeGuide.setVisibility(View.VISIBLE);
                        htvWelcomeGuide.playAnimation();
                    }
                }
            });

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object viewpagerItem) {
            // The view is detached but stays in itemViews for reuse.
            container.removeView((View) viewpagerItem);
        }

        public LottieAnimationView getItem(int position){
            return itemViews.get(position);
        }

        @SuppressWarnings("ResultOfMethodCallIgnored")
        void onPageSelected(int position) {
            LottieAnimationView itemView = itemViews.get(position);
            // Only a page's first selection restarts it from frame 0; later selections leave it as
            // it is.
            if (animationNotes[position] == 0) {
                animationNotes[position] = 1;
                itemView.setProgress(0);
                itemView.playAnimation();
            }
        }
    }

    private void requestDomainConfig() {
        // Fetches the domain settings and stores each of the three base addresses, using a fixed
        // default whenever the returned field is empty.
        ServiceGenerator.createService(HomeService.class)
                .domainConfig("https://app.api.vendor.example/baseApi/base/V1/domainConfig")
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .subscribe(new Consumer<DomainConfigBean>() {

                    @Override
                    public void accept(DomainConfigBean domainConfigBean) throws Exception {
                        if (ObjectUtils.isNotEmpty(domainConfigBean.getApp_http_api())) {
                            CommunicationSp.setHttpApi(domainConfigBean.getApp_http_api());
                        } else {
                            CommunicationSp.setHttpApi("https://app.api.vendor.example/");
                        }
                        if (ObjectUtils.isNotEmpty(domainConfigBean.getApp_http_front_other())) {
                            CommunicationSp.setHttpFront(domainConfigBean.getApp_http_front_other());
                        } else {
                            CommunicationSp.setHttpFront("https://appfront.vendor.example/");
                        }
                        if (ObjectUtils.isNotEmpty(domainConfigBean.getApp_http_front_handout())) {
                            CommunicationSp.setHttpFrontHandout(domainConfigBean.getApp_http_front_handout());
                        } else {
                            CommunicationSp.setHttpFrontHandout("https://appfront.vendor.example/");
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Failures are ignored, so nothing is stored and the previously saved
                    // addresses stay in use.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }
}
