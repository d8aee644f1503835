/*
 * Detail screen for short knowledge videos: a player at the top and a KnowledgeDetailFragment list
 * below. onCreate injects the Intent extras, builds the player and the fragment, and requests the
 * video type. The reply fills two header text views, records videoType and refreshes the fragment.
 * A list click, routed back through OnKnowledgeItemClick, sets playVideoId. The player reads it
 * through its getVideoId callback when getPlayInfo runs. Each click also installs a share handler
 * for that item. onResume and onPause start and stop playback, the accelerometer listener and the
 * page analytics together.
 */
package com.allenex.kaoqian.module.course.teacher;

import com.allenex.kaoqian.module.home.bean.WikiItemBean;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.lib.communication.utils.LearnVideoFloatWindowsUtil;
import com.allenex.kaoqian.lib.communication.utils.ShareUrlUtils;
import com.allenex.kaoqian.lib.communication.vip.IVipPlayerControl;
import com.allenex.kaoqian.module.course.R;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.core.BaseToolBarStatusActivity;
import com.allenex.lib.base.mvp.IView;
import com.allenex.lib.base.utils.RxLifecycleUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.player.bean.PlayerInfoCallbackAdapter;
import com.allenex.lib.player.vod.VodPlayer;
import com.allenex.lib.router.provider.ShareProvider;
import com.example.asd.playerlib.player.AccelerometerSensorListener;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class KnowledgeDetailActivity extends BaseToolBarStatusActivity
        implements IView, KnowledgeDetailFragment.OnKnowledgeItemClickListener, ShareProvider.Callback, IVipPlayerControl {
    /**
     * These fields are filled by ARouter injection in onCreate and must not be read before it.
     */
    String examId;

    String infoId;

    String title;

    String videoId;

    String videoTypeId;

    String videoTypeName;

    String imageUrl;

    String viewCount;


    private TextView mTvKnowledgeVideoTypeName;
    private TextView mTvKnowledgeVideoTypeDesc;
    /**
     * Starts as an empty string and is replaced by the type name returned from getHomeKnowType.
     * Analytics sent before that reply report the empty value.
     */
    private String videoType = "";
    private VodPlayer player;
    /**
     * The id the player asks for through its getVideoId callback. It is null until the first list
     * item click sets it.
     */
    private String playVideoId;
    private SensorManager sensorManager;
    private AccelerometerSensorListener listener;
    private ShareProvider shareProvider;
    private KnowledgeDetailFragment fragment;
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before initView, because initView passes the injected fields to
        // the fragment and to getData.
        ARouter.getInstance().inject(this);
        getSupportActionBar().hide();
        initView();
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // The listener is given the player, so initView must have assigned the player first. It is
        // registered and unregistered in onResume and onPause.
        listener = new AccelerometerSensorListener(player);
    }

    @Override
    protected int getStatusId() {
        return R.id.multiple_status_view;
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.home_knowledge_detail_activity;
    }

    private void initView() {
        player = findViewById(R.id.player);
        player.setPlayerType(10001);
        player.setPlayerInfoCallback(new PlayerInfoCallbackAdapter() {
            @Override
            public String getVideoId() {
                return playVideoId;
            }

            @Override
            public void backPress() {
                finish();
            }
        });
        mTvKnowledgeVideoTypeName = findViewById(R.id.tv_knowledge_video_type_name);
        mTvKnowledgeVideoTypeDesc = findViewById(R.id.tv_knowledge_video_type_desc);
        // The fragment receives every injected value. getData later calls fragment.reFresh on it,
        // so it must exist before getData runs.
        fragment = KnowledgeDetailFragment.getInstance(examId, infoId, title, videoId, videoTypeId, videoTypeName, imageUrl, viewCount);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment, fragment)
                .show(fragment)
                .commit();
        getData();
        shareProvider = (ShareProvider) ARouter.getInstance().build("/share/share_provider").navigation();
        LearnVideoFloatWindowsUtil.dismissVideoFloat();
    }

    private void getData() {
        // Fetches the type details for videoTypeId. The subscription is bound to this activity's
        // lifecycle. On success it updates the header texts and videoType, then asks the fragment
        // to refresh.
        ServiceGenerator.createService(TeacherService.class).getHomeKnowType(videoTypeId)
                .compose(RxUtils.simpleTransformer(this))
                .as(RxLifecycleUtils.bindLifecycle(this))
                .subscribe(new Consumer<KnowledgeTypeBean>() {
                    @Override
                    public void accept(KnowledgeTypeBean knowledgeTypeBean) throws Exception {
                        mTvKnowledgeVideoTypeName.setText(knowledgeTypeBean.getVideoTypeName());
                        mTvKnowledgeVideoTypeDesc.setText(knowledgeTypeBean.getVideoDescription());
                        videoType = knowledgeTypeBean.getVideoTypeName();
                        fragment.reFresh();
                        if (isFirst) {
                            isFirst = false;
                        }
                    }
                });
    }

    @Override
    protected void onRetryClick() {
        super.onRetryClick();
        // Repeats the same type request when the status view's retry is tapped.
        getData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.pausePlay();
        // Unregistered here to match the registration in onResume, so the sensor does not keep
        // calling the listener while the activity is paused.
        sensorManager.unregisterListener(listener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.resumePlay();
        Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(listener, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
        // The page event uses the type name from the Intent, not the one fetched in getData.
        AnalyticsManager.getInstance().tracePageEvent(this, "b-short-video-detail",
                "examId", examId,
                "videoId", videoId,
                "videoType", videoTypeName
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
    }

    @Override
    public void onBackPressed() {
        if (player.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void OnKnowledgeItemClick(WikiItemBean wikiItemBean, int position) {
        // The event is sent before playVideoId is updated, so videoId1 is the previously playing
        // id (null on the first click) and videoId2 is the clicked one.
        AnalyticsManager.getInstance().traceClickEvent("b-short-video-detail.model_list." + position,
                "videoId1", playVideoId,
                "examId", examId,
                "videoId2", wikiItemBean.getVideoId(),
                "videoType", videoType,
                "name", wikiItemBean.getTitle()
        );
        playVideoId = wikiItemBean.getVideoId();
        if (player != null) {
            player.setTitle(wikiItemBean.getTitle());
            // getPlayInfo runs after playVideoId is set, so the getVideoId callback returns the
            // newly clicked item's id.
            player.getPlayInfo();
            // Each click replaces the listener, so share actions always use the most recently
            // clicked item's title, image and share URL.
            player.setViewEventListener((viewType) -> {
                if (shareProvider == null) {
                    return;
                }
                String name = wikiItemBean.getTitle();
                String img = wikiItemBean.getImageUrl();
                String url = ShareUrlUtils.getShareKnowledgeUrl(examId, wikiItemBean.getInfoId(), wikiItemBean.getVideoTypeId());
                switch (viewType) {
                    // Codes 20001 to 20005 each share to one platform: QQ, Q_ZONE, WECHAT,
                    // WECHAT_MOMENTS and SINA_WEIBO, in that order. Code 20012 only records an
                    // analytics event, and any other code does nothing.
                    case 20001:
                        shareProvider.share(ShareProvider.Platform.QQ, name, name, img, url, this);
                        break;
                    case 20002:
                        shareProvider.share(ShareProvider.Platform.Q_ZONE, name, name, img, url, this);
                        break;
                    case 20003:
                        shareProvider.share(ShareProvider.Platform.WECHAT, name, name, img, url, this);
                        break;
                    case 20004:
                        shareProvider.share(ShareProvider.Platform.WECHAT_MOMENTS, name, name, img, url, this);
                        break;
                    case 20005:
                        shareProvider.share(ShareProvider.Platform.SINA_WEIBO, name, name, img, url, this);
                        break;
                    case 20012:
                        AnalyticsManager.getInstance().traceClickEvent("b-short-video-detail.share.$",
                                "examId", examId,
                                "videoId", playVideoId,
                                "name", name,
                                "videoType", videoType
                        );
                        break;
                    default:
                        break;
                }
            });
        }
    }

    @Override
    public void onCancel(ShareProvider.Platform platform, int shareType) {

    }

    @Override
    public void onComplete(ShareProvider.Platform platform, int shareType, HashMap<String, Object> data) {

    }

    @Override
    public void onError(ShareProvider.Platform platform, int shareType, Throwable t) {

    }

    @Override
    public void pausePlayer() {
        // The null check covers calls that arrive before initView has assigned the player.
        if (player != null) {
            if (player.isPlaying()) {
                player.pausePlay();
            }
        }
    }

    @Override
    public void resumePlayer() {
        if (player != null) {
            // Resumes only from the paused state, so a player that is already playing, or was
            // never started, is left unchanged.
            if (player.isPause()) {
                player.resumePlay();
            }
        }
    }
}
