/*
 * Plays a course's lectures in a VodPlayer above four tabbed fragments (chapter list, handout,
 * Q&A, comments), fetching data through CoursePlayPresenter and routing player view events, player
 * callbacks and handout clicks into one shared state: the current course, the current lecture and
 * its group/child position. Data loading starts only after both the chapter and comment fragments
 * report ready through prepareGetData. initData then requests the chapter list, and the
 * presenter's getCourseDetailBean picks a lecture and calls startPlayerLecture. startPlayerLecture
 * resets the player and requests handouts, the switch-teacher list, comments and play info.
 * Playback completion, advertisement dismissal, a stopped cast and a return from an exercise all
 * move to the next lecture through playNextVideo. The activity also handles UPnP casting,
 * picture-in-picture, free-course advertisement dialogs and supplies course and player hooks to
 * the VIP module.
 */
package com.allenex.kaoqian.module.course.play;

import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.TransitionManager;
import android.util.Pair;
import android.util.Rational;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.model.GuidePage;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.allenex.kaoqian.lib.communication.annotation.VipMode;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.lib.communication.utils.LearnVideoFloatWindowsUtil;
import com.allenex.kaoqian.lib.communication.utils.ScreenshotUtilKt;
import com.allenex.kaoqian.lib.communication.vip.IVipCourseParamProvider;
import com.allenex.kaoqian.lib.communication.vip.IVipPlayerControl;
import com.allenex.kaoqian.lib.communication.vip.IVipStudyTypeProvider;
import com.allenex.kaoqian.lib.communication.vip.VipStudyParam;
import com.allenex.kaoqian.lib.communication.vip.bean.VipCourseParamBean;
import com.allenex.kaoqian.module.course.data.CourseFreeAdvertisementBean;
import com.allenex.kaoqian.module.course.data.CourseHandoutListBean;
import com.allenex.kaoqian.module.course.data.CourseQRCodeInfoBean;
import com.allenex.kaoqian.module.course.play.chapterlist.ChapterListFragment;
import com.allenex.kaoqian.module.course.play.chapterlist.FreeAdvertisementViewHolder;
import com.allenex.kaoqian.module.course.play.chapterlist.PlayerChaptersAdapter;
import com.allenex.kaoqian.module.course.play.comment.CommentFragment;
import com.allenex.kaoqian.module.course.play.dialog.ExerciseDialogManager;
import com.allenex.kaoqian.module.course.play.handout.CourseHandoutFragment;
import com.allenex.kaoqian.module.course.play.handout.HandoutManager;
import com.allenex.kaoqian.module.course.play.question.QuestionAnswerFragment;
import com.allenex.kaoqian.module.easylearn.widget.MyViewPager;
import com.allenex.kaoqian.module.course.widget.TextBadgeTitleView;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.R;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.base.utils.TimeUtils;
import com.allenex.lib.db.entity.Course;
import com.allenex.lib.db.entity.Lecture;
import com.allenex.lib.download.util.CourseFileImpl;
import com.allenex.lib.download.util.IFile;
import com.allenex.lib.player.bean.CourseSwitchTeacherListBean;
import com.allenex.lib.player.bean.PlayerInfoCallbackAdapter;
import com.allenex.lib.player.provider.PlayerProviderImpl;
import com.allenex.lib.player.vod.VodController;
import com.allenex.lib.player.vod.VodPlayer;
import com.allenex.lib.router.Router;
import com.allenex.lib.router.provider.LearnRecordProvider;
import com.allenex.lib.router.provider.VipProvider;
import com.allenex.lib.upnp.CastControllerView;
import com.allenex.lib.upnp.CastManager;
import com.allenex.lib.upnp.UpnpCallback;
import com.allenex.lib.upnp.UpnpRendererState;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnBindViewListener;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;
import com.allenex.lib.view.indicator.AbsSimpleNavigatorAdapter;
import com.allenex.lib.view.indicator.TextPagerTitleView;
import com.example.asd.playerlib.player.AccelerometerSensorListener;
import com.example.asd.playerlib.player.PlayerEventAdapter;
import com.example.asd.playerlib.util.Util;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.gyf.immersionbar.ImmersionBar;
import com.lzf.easyfloat.utils.DisplayUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.fourthline.cling.model.meta.Device;

/**
 * Also serves as the presenter's view, the banner click listener, the landscape chapter list's
 * child-click listener and the error buttons' click listener.
 */
@VipMode(mode = VipMode.Mode.Course)
public class CoursePlayActivity extends BaseMvpActivity<CoursePlayPresenter> implements IPlayView, OnItemClickListener, ExpandableListView.OnChildClickListener, View.OnClickListener, IVipCourseParamProvider, IVipPlayerControl, IVipStudyTypeProvider {

    /**
     * Request codes for the note add and note detail screens. onActivityResult matches only these
     * two and forwards the returned note to the handout.
     */
    private final int GO_TO_ADD_NOTE = 10032;
    private final int GO_TO_DETAIL_NOTE = 10033;
    private Course course;
    private Lecture lecture;

    /**
     * -1 means no tab is forced. Otherwise initData switches the pager to this tab, after any
     * switch to tab 1 caused by alreadyStudy.
     */
    @Autowired
    int tabIndex = -1;
    @Autowired
    String courseId;
    @Autowired
    String lectureId;
    @Autowired
    boolean alreadyStudy;
    @Autowired
    String examId;
    @Autowired
    boolean isFromQRCode;
    @Autowired
    boolean isCourseCorrections = false;
    @Autowired
    boolean examQuestionEnabled;
    /**
     * Holds a start position for the next prepared video. onPrepared consumes it once and then
     * nulls it, so later preparations start from the player's own position.
     */
    @Autowired
    String seekTime;
    /**
     * Becomes true only in the cast onSuccess callback and false in hideCastView or on failure.
     * While true, the volume keys drive the remote renderer.
     */
    boolean isCasting;

    private ArrayList<Fragment> fragments = new ArrayList<>();

    private MagicIndicator mIndicator;
    private CommonNavigator commonNavigator;
    private MyViewPager mViewPager;

    AccelerometerSensorListener listener;
    VodPlayer player;
    private SensorManager sensorManager;

    private ImageView playerErrorBack;
    private TextView playerErrorRetry;
    private RelativeLayout playerErrorLayout;
    /**
     * Indices into course.getResultList() and that group's courseware list for the current
     * lecture. They are written by chooseCourseLecture and by playNextVideo, and read by the
     * landscape list dialog and getChapterLecturePosition.
     */
    private int groupPosition, childPosition;
    /**
     * Non-null only while the close button for the handout overlay is attached to the decor view.
     * The 200004 event checks it so the overlay is added only once.
     */
    private ImageView handoutClose;
    private HandoutManager lectureManager = new HandoutManager();

    /**
     * doDestroy can run from onPause when finishing and again from onDestroy. This flag makes the
     * second call return at once.
     */
    private boolean isDestroyed = false;

    private ChapterListFragment chapterListFragment;
    private CourseHandoutFragment courseHandoutFragment;
    private QuestionAnswerFragment questionAnswerFragment;
    private CommentFragment commentFragment;
    private String commentCount = "";
    private boolean isJumpToExercise;
    /**
     * Position in ms last pushed to the handout. updatePlayerTime pushes again only once playback
     * drifts 10 s away from it.
     */
    private long syncHandoutTime;
    private Dialog listDialog;
    private PlayerChaptersAdapter landscapeDialogChaptersAdapter;
    private List<CourseHandoutListBean.HandoutListBean> handoutListBeans;
    private CourseFreeAdvertisementBean advertisementBean;
    private Dialog advertiseDialog;
    /**
     * Counts advertisement dialogs opened by pauses in the current lecture. startPlayerLecture
     * resets it, and the pause trigger stops after 3.
     */
    private int advertisementCount;
    /**
     * When true, dismissing the advertisement dialog continues with playNextVideo. The dismiss
     * listener always clears it afterwards.
     */
    private boolean advertisementIsNext;
    /**
     * Milliseconds left in the current handout segment, plus 1000. A value of 1000 or less makes
     * the next tick search for the segment again, and onSeekComplete sets -1 to force that search.
     */
    private long currentHandoutDuration;
    /**
     * Index into handoutListBeans, or -1 when the position is past every segment's end. In that
     * case the Q&A tab shows its empty state.
     */
    private int currentHandoutIndex;
    private CourseQRCodeInfoBean courseQRCodeInfoBean;
    boolean isFreeQRCode;
    private boolean hasCourseSubtitle = true;
    private String hasCourseSubtitleMessage;
    //开启播放器字幕开关
    private boolean settingGlobalSubtitleEnable;
    /**
     * Set by prepareGetData when each fragment reports ready. initData runs only when both are
     * true.
     */
    private boolean commentFragmentIsReady = false;
    private boolean chapterFragmentIsReady = false;
    // 画中画模式下的练习提示
    private View pipExerciseTipView;
    private Controller subtitleGuidePortController;
    /**
     * Saved VIP float button position while full screen moves the button. -1 means nothing is
     * saved, and both values go back to -1 once the position is restored.
     */
    private int vipFloatButtonXCache = -1;
    private int vipFloatButtonYCache = -1;

    /**
     * PIP模式
     */
    public boolean isInPIPMode = false;

    /**
     * Returning true lets fragment transactions go through after state is saved, which the dialogs
     * shown from player callbacks may need.
     */
    @Override
    protected boolean isAllowFragmentStateLoss() {
        return true;
    }

    /**
     * super is not called, so no view or fragment state is saved for this activity and a recreated
     * instance starts from its route arguments.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before initView, because initView copies examQuestionEnabled into
        // the Q&A fragment's arguments.
        ARouter.getInstance().inject(this);
        getSupportActionBar().hide();
        initView();
        initLecture();
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Built after initView, because the player field is only assigned there. onResume
        // registers the listener and onPause unregisters it.
        listener = new AccelerometerSensorListener(player);
        LearnVideoFloatWindowsUtil.dismissVideoFloat();

        // Needs the views from initView and registers LiveData observers tied to this activity's
        // lifecycle.
        initCast();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this,intent);
        super.onNewIntent(intent);
        setIntent(intent);
        // The ids are kept before re-injection so the new intent's values can be compared with the
        // old ones.
        final String preCourseId = courseId;
        final String preLectureId = lectureId;

        ARouter.getInstance().inject(this);

        // Reopening the same course and lecture keeps the current playback. Any other pair reloads
        // everything through initData.
        if (null != preCourseId && preCourseId.equals(courseId) && null != preLectureId && preLectureId.equals(lectureId)) {
            return;
        }

        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While casting, the volume keys change the remote renderer's volume and are consumed.
        // Other keys, and all keys when not casting, go to the default handling.
        if (isCasting) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                CastManager.getInstance().raiseVolume();
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                CastManager.getInstance().lowerVolume();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initStatusBar() {
        // Notched screens get a white status bar with dark icons that the content fits below.
        // Other screens draw under a transparent bar.
        if (ImmersionBar.hasNotchScreen(this)){
            ImmersionBar.with(this)
                    .reset()
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.white)
                    .init();
        } else {
            ImmersionBar.with(this).reset().transparentStatusBar().init();
        }
    }

    /**
     * Wires callbacks coming from the handout view. The payloads are JSON strings that are parsed
     * with fastjson.
     */
    private void initLecture() {
        lectureManager.setLectureClickListener(new HandoutManager.OnLectureClickListener() {

            @Override
            public void onQuestion(Object object) {
                // Only reports a missing network. No other question handling happens here.
                if (!NetworkUtils.isConnected()) {
                    showToast(getResources().getString(com.allenex.kaoqian.module.course.R.string.network_toast_error_message));
                }
            }

            @Override
            public void onNote(Object object) {
                // Note actions are taken only for player type 100002. For every other type the
                // callback does nothing.
                if (player.getCoursePlayerType() != 100002) {
                    return;
                }
                if (!NetworkUtils.isConnected()) {
                    showToast(getResources().getString(com.allenex.kaoqian.module.course.R.string.network_toast_error_message));
                    return;
                }
                // Course type 1 and a free QR-code entry both have no note permission, and the
                // same check guards downloads.
                if (course.getCourseType() == 1 || (isFromQRCode && isFreeQRCode)){
                    showToast(com.allenex.kaoqian.module.course.R.string.course_no_permission_tip);
                    return;
                }
                // The payload carries id, type and noteId. Type "0" creates a note stamped with
                // the current play time, and any other type opens the existing note by noteId.
                JSONObject obj = JSON.parseObject(object.toString());
                String subId = obj.getString("id");
                String type = obj.getString("type");
                String noteId = obj.getString("noteId");
                String hanConId = subId;

                if (type.equals("0")) {
                    //新建笔记
                    Router.goToNoteAdd(CoursePlayActivity.this, course.getSubjectId(), course.getsSubjectId(), lecture.getId(), hanConId,
                                course.getId(), TimeUtils.getStringMills(player.getCurrentPosition()), GO_TO_ADD_NOTE);
                } else {
                    //跳转展示笔记详情页面
                    Router.goToNoteDetail(CoursePlayActivity.this, noteId, GO_TO_DETAIL_NOTE);
                }
            }

            @Override
            public void onSetTime(Object object) {
                // For any type other than 100002, the handout is only reset to position 0 with
                // state "1" and no player action is taken.
                if (player.getCoursePlayerType() != 100002) {
                    lectureManager.setLecturePosition(0, "1");
                    return;
                }
                JSONObject obj = JSON.parseObject(object.toString());
                String startTime = obj.getString("time");
                String operation = obj.getString("type");

                /*
                 * 0 pause
                 * 1 start
                 * 2 change progress
                 */
                if (operation.equals("0")) {
                    player.pausePlay();
                } else if (operation.equals("1")) {
                    player.start();
                } else if (operation.equals("2")) {
                    // A seek needs a non-empty time and either a network connection or a local
                    // file. Otherwise the request is dropped without notice.
                    if (!TextUtils.isEmpty(startTime) && (NetworkUtils.isConnected() || player.isLocalFile())) {
                        long progress = TimeUtils.getLongMills(startTime);
                        player.seekTo(progress);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both note screens return noteId, hanConId and type. These are repacked as JSON so the
        // handout can show or update the note marker.
        if (resultCode == RESULT_OK && (requestCode == GO_TO_ADD_NOTE || requestCode == GO_TO_DETAIL_NOTE)) {
            // A missing result intent ends handling here, before any extra is read.
            if (ObjectUtils.isEmpty(data)) {
                return;
            }
            String noteId = data.getStringExtra("noteId");
            String dataHanConId = data.getStringExtra("hanConId");
            String type = data.getStringExtra("type");

            org.json.JSONObject object = new org.json.JSONObject();
            try {
                object.put("hanConId", dataHanConId);
                object.put("noteId", noteId);
                object.put("type", type);
            } catch (Exception ignored) {}

            String jsonStr = object.toString();
            lectureManager.setLectureNote(jsonStr);
        }
    }

    /**
     * Finds the views, builds the four tab fragments, and attaches the player's info callback,
     * view-event listener and playback listener. Callbacks that read course or lecture expect
     * getCourseDetailBean to have set them.
     */
    private void initView() {
        mIndicator = findViewById(com.allenex.kaoqian.module.course.R.id.course_play_indicator);
        mViewPager = findViewById(com.allenex.kaoqian.module.course.R.id.course_play_viewpager);

        player = findViewById(com.allenex.kaoqian.module.course.R.id.course_play_player);
        playerErrorLayout = findViewById(com.allenex.kaoqian.module.course.R.id.course_play_player_error);
        playerErrorBack = findViewById(com.allenex.kaoqian.module.course.R.id.course_play_player_back);
        playerErrorRetry = findViewById(com.allenex.kaoqian.module.course.R.id.course_play_player_retry);
        // playerErrorTip is declared further down the class, next to the error handlers that set
        // its text.
        playerErrorTip = findViewById(com.allenex.kaoqian.module.course.R.id.course_play_player_tip);

        pipExerciseTipView = findViewById(com.allenex.kaoqian.module.course.R.id.pip_exercise_tip_view);
        // Tapping the picture-in-picture exercise tip only hides it. The exercise dialog manager
        // makes it visible again.
        pipExerciseTipView.setOnClickListener(v -> {
            v.setVisibility(View.GONE);
        });

        playerErrorBack.setOnClickListener(this);
        playerErrorRetry.setOnClickListener(this);

        chapterListFragment = new ChapterListFragment();
        courseHandoutFragment = new CourseHandoutFragment();
        questionAnswerFragment = new QuestionAnswerFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("examQuestionEnabled", examQuestionEnabled);
        questionAnswerFragment.setArguments(bundle);
        commentFragment = new CommentFragment();
        // The list order fixes the tab indices: 0 chapters, 1 handout, 2 Q&A, 3 comments.
        // initNavigator, initData and updateCommentCount rely on these positions.
        Collections.addAll(fragments, chapterListFragment, courseHandoutFragment, questionAnswerFragment, commentFragment);

        initNavigator();
        // With the limit equal to the page count, all four fragments stay created while tabs
        // change, so calls such as questionAnswerFragment.setHeader always have a live fragment.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(new CoursePlayAdapter(getSupportFragmentManager()));
        ViewPagerHelper.bind(mIndicator, mViewPager);
        player.setPlayerType(10000);
        player.setPlayerInfoCallback(new PlayerInfoCallbackAdapter() {
            @Override
            public String getSubtitleDictionary() {
                // The subtitle folder is keyed by sSubjectId and lecture id joined with "_". For
                // example, 12 and 34 give the key "12_34". Both course and lecture must already be
                // set.
                CourseFileImpl courseFile = new CourseFileImpl(IFile.Type.Course, course.getsSubjectId() + "_" + lecture.getId());
                return courseFile.getCourseSubtitleDirectory();
            }

            @Override
            public Lecture getLecture() {
                return lecture;
            }

            @Override
            public void backPress() {
                finish();
            }

            @Override
            public String getCourseCorrectionsLectureId() {
                // Outside correction mode the player gets an empty id instead of the lecture id.
                return isCourseCorrections ? lectureId : "";
            }

            @Override
            public boolean hasCourseSubtitle() {
                return hasCourseSubtitle;
            }

            @Override
            public String hasCourseSubtitleMessage() {
                return hasCourseSubtitleMessage;
            }

            @Override
            public CourseSwitchTeacherListBean getCourseSwitchTeacherListBean() {
                // The player never gets null here. Until the presenter delivers a list, the empty
                // list bean is returned.
                if (courseSwitchTeacherListBean == null) {
                    return CourseSwitchTeacherListBean.getEmptyCourseTeacherListBean();
                }
                return courseSwitchTeacherListBean;
            }

        });
        // Handles numbered view events sent by the player's controls. Unknown numbers fall through
        // to default and are ignored.
        player.setViewEventListener(i -> {
            switch (i) {
                case 20006:
                    // Moves to the next lecture at once for course type 0, when there is no
                    // advertisement, or when entered through a free QR code. The QR clause is true
                    // only when both flags hold. Otherwise the advertisement dialog opens with
                    // advertisementIsNext set, so dismissing it plays the next lecture.
                    if (course.getCourseType() == 0 || ObjectUtils.isEmpty(advertisementBean)
                            || (isFromQRCode && (!isFromQRCode || isFreeQRCode))) {
                        playNextVideo();
                    } else {
                        advertisementIsNext = true;
                        createAdvertisementDialog();
                        player.pause();
                    }
                    break;
                case 200004:
                    // Attaches the handout view and a 27 dp close button to the window's decor
                    // view, above the player. The close button detaches both and clears
                    // handoutClose, so the next 200004 event can add them again.
                    ViewGroup contentView = (ViewGroup) getWindow().getDecorView();
                    if (handoutClose == null) {
                        handoutClose = new ImageView(this);
                        handoutClose.setImageResource(com.allenex.kaoqian.module.course.R.mipmap.icon_close);
                        handoutClose.setScaleType(ImageView.ScaleType.FIT_XY);
                        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(SizeUtils.dp2px(27f), SizeUtils.dp2px(27f));
                        lp.setMargins(SizeUtils.dp2px(14f), SizeUtils.dp2px(16f), 0, 0);
                        lectureManager.addLectureView(contentView);
                        contentView.addView(handoutClose, lp);
                        handoutClose.setOnClickListener(view -> {
                            handoutClose.setVisibility(View.GONE);
                            contentView.removeView(handoutClose);
                            handoutClose = null;
                            lectureManager.addLectureView(null);
                        });
                    }
                    break;
                case 200006:
                    createPlayerListDialog();
                    break;
                case 20007:
                    Router.goToDownloadPlaySetting(courseId, hasCourseSubtitle, player.hasSubtitleResource(), hasCourseSubtitleMessage);
                    break;
                case 20008:
                    // Downloads need the same permission as notes, and a course whose canDownload
                    // is 0 is refused with a toast.
                    if (course.getCourseType() == 1 || (isFromQRCode && isFreeQRCode)){
                        showToast(com.allenex.kaoqian.module.course.R.string.course_no_permission_tip);
                        return;
                    }
                    if (course.getCanDownload() == 0) {
                        showToast("此课程暂不提供下载");
                        return;
                    }
                    // Player screen 2 downloads the current lecture directly, and screen 1 opens
                    // the course download list instead.
                    if (player.getPlayerScreen() == 2) {
                        player.downloadLecture();
                    } else if (player.getPlayerScreen() == 1) {
                        Router.goToDownloadMore(1, examId, courseId);
                    }
                    break;
                case 200009:
                    castOrUpnpTraceClickEvent("b-expe-video.for_screen.$");
                    // With a device already chosen, casting starts at once. Otherwise the device
                    // search screen opens, and picking a device there reaches castTv through the
                    // selected-device observer.
                    if (CastManager.getInstance().getSelectedDevice().getValue() != null) {
                        castTv();
                    } else {
                        startActivity(new Intent(this, UpnpSearchTvActivity.class));
                    }
                    break;
                case 200010:
                    castOrUpnpTraceClickEvent("b-expe-video.pip.$");
                    enterPIPMode();
                    break;
                case 30003:
                    // Switch-teacher data must split into exactly three parts,
                    // courseId_lectureId_seekTime. For example, "a_b_c" sets courseId a, lectureId
                    // b and seekTime c. The chapter list is then reloaded, getCourseDetailBean
                    // selects lecture b, and onPrepared seeks to c.
                    if (ObjectUtils.isNotEmpty(player.getSwitchTeacherData())) {
                        String[] params = player.getSwitchTeacherData().split("_");
                        if (ObjectUtils.isNotEmpty(params) && params.length == 3) {
                            courseId = params[0];
                            lectureId = params[1];
                            seekTime = params[2];
                            alreadyStudy = true;
                            // Subtitle permission is assumed again for the new course until the
                            // presenter reports otherwise through getCourseSubtitlePermission.
                            hasCourseSubtitle = true;
                            examQuestionEnabled = CommunicationSp.isAskService(examId);
                            getPresenter().getCourseChapterList();
                        }
                    }
                    break;
                default:
                    break;
            }
        });
        player.setListener(new PlayerEventAdapter() {
            @Override
            public void updatePlayerTime(long currentPosition) {
                // For type 100001, work happens only in the first 100 ms: the Q&A tab is loaded
                // for the current handout and its header shows the end time's minutes and seconds.
                // For an end time such as 00:05:30, characters 3–5 and 6–8 give "05′30″", then the
                // leading zero is dropped to give "5′30″".
                if (player.getCoursePlayerType() == 100001) {
                    if (currentPosition < 100 && ObjectUtils.isNotEmpty(handoutListBeans)) {
                        if (!isFinishing()) {
                            questionAnswerFragment.loadLectureQuertion(course.getName(), course.getSubjectId(), course.getsSubjectId(), course.getsSubjectId(), handoutListBeans.get(currentHandoutIndex).getId());
                            String nextTime = handoutListBeans.get(currentHandoutIndex).getEndTime();
                            String finish = nextTime.substring(3, 5) + "′" + handoutListBeans.get(currentHandoutIndex).getEndTime().substring(6, 8) + "″";
                            finish = finish.startsWith("0") ? finish.substring(1) : finish;
                            questionAnswerFragment.setHeader(finish);
                        }
                    }
                    return;
                } else if (player.getCoursePlayerType() == 100003) {
                    return;
                } else if (player.getPlayerState() == 7) {
                    return;
                } else if (Math.abs(currentPosition - syncHandoutTime) >= 10000) {
                    if (player.isPlaying()) {
                        lectureManager.setLecturePosition(currentPosition / 1000, "1");
                    } else {
                        lectureManager.setLecturePosition(currentPosition / 1000, "0");
                    }
                    syncHandoutTime = currentPosition;
                }
                if (ObjectUtils.isNotEmpty(handoutListBeans) && !isFinishing()) {

                    // The segment is searched again only when the remaining time is 1000 or less:
                    // at the first tick, after onSeekComplete sets -1, or once the position
                    // reaches the current segment's end.
                    if (currentHandoutDuration <= 1000) {
                        for (int i = 0; i < handoutListBeans.size(); i++) {
                            // Picks the first handout whose end time is after the position, then
                            // loads its Q&A and switch-teacher list. If the position is past every
                            // end, the last iteration sets -1.
                            if (currentPosition < TimeUtils.getLongMills(handoutListBeans.get(i).getEndTime())) {
                                currentHandoutIndex = i;

                                questionAnswerFragment.loadLectureQuertion(course.getName(), course.getSubjectId(), course.getsSubjectId(), course.getsSubjectId(), handoutListBeans.get(currentHandoutIndex).getId());
                                getPresenter().getSwitchTeacherList(handoutListBeans.get(currentHandoutIndex).getId());
                                break;
                            } else {
                                if (i == handoutListBeans.size() - 1) {
                                    currentHandoutIndex = -1;
                                }
                            }
                        }
                    }

                    // Both -1 and an index left over from a longer, earlier handout list show the
                    // empty Q&A state instead of a header.
                    if (currentHandoutIndex == -1 || currentHandoutIndex >= handoutListBeans.size()) {
                        questionAnswerFragment.showEmpty("");
                    } else {
                        // The extra 1000 makes remaining ≤ 1000 true exactly when the position
                        // reaches the end time. For example, an end of 90000 at position 60000
                        // stores 31000. Characters 14–16 and 17–19 of the formatted time are then
                        // shown as minutes and seconds.
                        currentHandoutDuration = TimeUtils.getLongMills(handoutListBeans.get(currentHandoutIndex).getEndTime()) - currentPosition + 1000;
                        String finish = TimeUtils.millis2String(currentHandoutDuration);
                        finish = finish.substring(14, 16) + "′" + finish.substring(17, 19) + "″";
                        finish = finish.startsWith("0") ? finish.substring(1) : finish;
                        questionAnswerFragment.setHeader(finish);
                    }
                }
            }

            @Override
            public void onCompletion(boolean isAutoComplete) {
                onPlayerCompletion();
            }

            @Override
            public void onSeekComplete() {
                // Only type 100002 reacts. The -1 forces the next updatePlayerTime to find the
                // segment for the new position, and the handout jumps to the seeked second as
                // playing.
                if (player.getCoursePlayerType() != 100002) {
                    return;
                }
                currentHandoutDuration = -1;

                lectureManager.setLecturePosition(player.getCurrentPosition() / 1000, "1");
            }

            @Override
            public void onPrepared() {
                super.onPrepared();
                // Preparation for any other type skips the start seek, the subtitle guide and the
                // cast resume.
                if (player.getCoursePlayerType() != 100002) {
                    return;
                }
                // Applies a seek time passed by the route or by a teacher switch, only once per
                // value.
                if (!TextUtils.isEmpty(seekTime)) {
                    player.seekTo(TimeUtils.getLongMills(seekTime));
                    seekTime = null;
                }

                if (player.hasSubtitlePersmission()) {
                    // The portrait subtitle guide is shown under its label at most once. The
                    // controller is kept so that entering full screen can remove it.
                    if (player.getPlayerScreen() == 1) {
                        //设置竖屏字幕引导
                        subtitleGuidePortController = NewbieGuide.with(CoursePlayActivity.this)
                                .setLabel("coursePlayerSubtitlePortGuide")
                                .setShowCounts(1)
                                .addGuidePage(GuidePage.newInstance()
                                        .setLayoutRes(com.allenex.kaoqian.module.course.R.layout.course_player_subtitle_guide_port, com.allenex.kaoqian.module.course.R.id.course_player_subtitle_guide_img))
                                .show();
                    }
                }

                // Set by startPlayerLecture when a lecture changed during casting, so the new
                // lecture is cast as soon as it is ready.
                if (isCastNext) {
                    castTv();
                    isCastNext = false;
                }
            }

            @Override
            public void getPlayerInfo(Map<String, String> info) {
                // Other player types only close the landscape chapter list when leaving full
                // screen. All other actions are handled only for type 100002.
                if (player.getCoursePlayerType() != 100002) {
                    if (ObjectUtils.isNotEmpty(info) && info.containsKey("EVT_ACTION") && "onEnterNormalScreen".equals(info.get("EVT_ACTION"))) {
                        if (ObjectUtils.isNotEmpty(listDialog) && listDialog.isVisible()) {
                            listDialog.dismiss();
                        }
                    }
                    return;
                }
                Set<Map.Entry<String, String>> entries = info.entrySet();
                // Only the EVT_ACTION entry is used. Its value picks one of the branches below,
                // and any other key is skipped.
                for (Map.Entry<String, String> stringStringEntry : entries) {
                    if (!stringStringEntry.getKey().equals("EVT_ACTION")) {
                        continue;
                    }
                    if (stringStringEntry.getValue().equals("onPause")) {
                        lectureManager.setLecturePosition(player.getCurrentPosition() / 1000, "0");
                        // A pause opens an advertisement only when the activity itself is not
                        // pausing, the course type is not 0, fewer than 3 were shown for this
                        // lecture, an advertisement exists and the entry is not a free QR code. An
                        // open dialog is never stacked.
                        if (!inPause && ObjectUtils.isNotEmpty(course) && course.getCourseType() != 0 && advertisementCount < 3 && ObjectUtils.isNotEmpty(advertisementBean) && (!isFromQRCode || (isFromQRCode && !isFreeQRCode))) {
                            if (advertiseDialog == null) {
                                createAdvertisementDialog();
                                advertisementCount++;
                            }
                        }
                    } else if (stringStringEntry.getValue().equals("onPlayerStart")) {
                        lectureManager.setLecturePosition(player.getCurrentPosition() / 1000, "1");
                    } else if (stringStringEntry.getValue().equals("onEnterNormalScreen")) {
                        if (ObjectUtils.isNotEmpty(listDialog) && listDialog.isVisible()) {
                            listDialog.dismiss();
                        }
                        // Leaving full screen removes the handout overlay and lets the handout
                        // fragment set up its web view again, because the overlay held that view.
                        if (handoutClose != null) {
                            handoutClose.setVisibility(View.GONE);
                            ViewGroup contentView = (ViewGroup) getWindow().getDecorView();
                            contentView.removeView(handoutClose);
                            handoutClose = null;
                            courseHandoutFragment.initWebView();
                        }
                        // An open advertisement dialog is rebuilt so it takes the portrait layout.
                        // The next flag is saved and restored because the dismiss listener clears
                        // it.
                        if (ObjectUtils.isNotEmpty(advertiseDialog) && advertiseDialog.isVisible()) {
                            boolean isNext = advertisementIsNext;
                            advertiseDialog.dismiss();
                            advertisementIsNext = isNext;
                            createAdvertisementDialog();
                            player.pause();
                        }
                        updateLectureHandoutPosition();
                        // In multi-window mode, a handout view left with no parent is set up again
                        // inside the fragment.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInMultiWindowMode() && ObjectUtils.isEmpty(lectureManager.getCurrentParent())) {
                            courseHandoutFragment.initWebView();
                        }
                        // Puts the VIP float button back where it was before full screen, then
                        // clears the saved values so they are restored only once.
                        if (vipFloatButtonXCache != -1 && vipFloatButtonYCache != -1) {
                            VipProvider provider = ARouter.getInstance().navigation(VipProvider.class);

                            if (provider != null && getApplication() != null) {
                                provider.updateLocation(vipFloatButtonXCache, vipFloatButtonYCache);
                                vipFloatButtonXCache = -1;
                                vipFloatButtonYCache = -1;
                            }
                        }
                    } else if (stringStringEntry.getValue().equals("onEnterFullScreen")) {
                        // The dialog is rebuilt so it takes the landscape layout, keeping
                        // advertisementIsNext across the dismiss.
                        if (ObjectUtils.isNotEmpty(advertiseDialog) && advertiseDialog.isVisible()) {
                            boolean isNext = advertisementIsNext;
                            advertiseDialog.dismiss();
                            advertisementIsNext = isNext;
                            createAdvertisementDialog();
                            player.pause();
                        }

                        // The portrait subtitle guide is removed once the player goes full screen.
                        if (ObjectUtils.isNotEmpty(subtitleGuidePortController)) {
                            subtitleGuidePortController.remove();
                            subtitleGuidePortController = null;
                        }

                        VipProvider provider = ARouter.getInstance().navigation(VipProvider.class);

                        if (provider != null && getApplication() != null) {
                            // Saves the VIP button's portrait position and moves it to x 0, y 150
                            // dp while full screen. Leaving full screen restores it.
                            vipFloatButtonXCache = provider.getXLocation();
                            vipFloatButtonYCache = provider.getYLocation();
                            provider.updateLocation(0, DisplayUtils.INSTANCE.dp2px(CoursePlayActivity.this, 150f));
                        }
                    } else if (stringStringEntry.getValue().equals("onSubtitleLoadError")) {
                        showToast(com.allenex.kaoqian.module.course.R.string.playerSubtitleLoadError);
                    }
                }
            }
        });
    }

    private void onPlayerCompletion() {
        // Only the end of the last clip counts: type 100003 when the course has a tail video, or
        // type 100002 when it has none. Completion of any other clip is ignored.
        if ((player.hasCourseTailVideo() && player.getCoursePlayerType() == 100003)
                || (!player.hasCourseTailVideo() && player.getCoursePlayerType() == 100002)) {
            // QR-code entries go to the next lecture with no advertisement or exercise.
            if (isFromQRCode) {
                playNextVideo();
                return;
            }
            if (course.getCourseType() == 0) {
                playerEndToExercise();
            } else {
                //弹出对话框   播放下一节
                advertisementIsNext = true;
                // If no advertisement is loaded, createAdvertisementDialog builds nothing and the
                // next lecture is not started from here.
                createAdvertisementDialog();
            }
        }
    }


    /**
     * Created as a field initializer with this activity. onPictureInPictureModeChanged also passes
     * the mode to it.
     */
    private ExerciseDialogManager exerciseDialogManager = new ExerciseDialogManager(this);

    /**
     * 视频播完后可以跳转到练习
     */
    private void playerEndToExercise() {
        // Only lectures with a paper id can lead to an exercise. Without one, the next lecture
        // plays.
        if (!TextUtils.isEmpty(lecture.getPaperId())) {
            // When the user has chosen to jump always, the paper opens and isJumpToExercise makes
            // onStart skip resuming and onResume play the next lecture. A paper id that is not a
            // number plays the next lecture instead.
            if (CommunicationSp.getJumpToExerciseWhenCourseEnd()) {
                try {
                    Router.goToPaperDetails(Long.valueOf(lecture.getPaperId()));
                    isJumpToExercise = true;
                } catch (NumberFormatException ignored) {
                    isJumpToExercise = false;
                    playNextVideo();
                }
            } else {
                // The choice dialog is shown once in total. Confirming opens the paper and turns
                // on jumping always, and a failed number parse leaves isJumpToExercise false.
                if (!CommunicationSp.getJumpToExerciseWhenCourseEndShowed()) {
                    exerciseDialogManager.showExerciseDialog(player, () -> {
                                try {
                                    Router.goToPaperDetails(Long.valueOf(lecture.getPaperId()));
                                    CommunicationSp.setJumpToExerciseWhenCourseEnd(true);
                                    isJumpToExercise = true;
                                } catch (NumberFormatException ignored) {
                                    isJumpToExercise = false;
                                }
                            }, () -> {
                                // The second callback plays the next lecture unless the user went
                                // to the exercise, in which case only the cast view is hidden.
                                if (!isJumpToExercise) {
                                    playNextVideo();
                                } else {
                                    hideCastView();
                                }
            }, (isShow)->{
                // The third callback shows or hides the tip overlay used in picture-in-picture
                // mode, as the dialog manager asks.
                pipExerciseTipView.setVisibility(isShow ? View.VISIBLE : View.GONE);
                return null;
                    });
                    CommunicationSp.setJumpToExerciseWhenCourseEndShowed(true);
                } else {
                    playNextVideo();
                }
            }
        } else {
            playNextVideo();
        }
    }

    @Override
    public void getCourseDetailBean(Course course) {
        this.course = course;

        // A null course or an empty chapter list shows the error on every tab and the player.
        if (ObjectUtils.isEmpty(course) || ObjectUtils.isEmpty(course.getResultList())) {
            showError("该知识点下无视频");
            return;
        }

        // Advertisements are fetched only for non-zero course types that were not opened from a QR
        // code.
        if (course.getCourseType() != 0 && !isFromQRCode) {
            getPresenter().getAdvertDetailList();
        }

        chapterListFragment.showChapterList(course.getResultList());

        // With no lecture id, the first lecture of the first group is played. groupPosition and
        // childPosition are left as they were in this branch.
        if (TextUtils.isEmpty(lectureId)) {
            lecture = course.getResultList().get(0).getPcClientCourseWareList().get(0);
        } else {
            lecture = chooseCourseLecture(lectureId);
        }

        startPlayerLecture();
    }

    @Override
    public void getHandoutListDetail(List<CourseHandoutListBean.HandoutListBean> handoutListBeans) {
        this.handoutListBeans = handoutListBeans;
    }

    @Override
    public void getFreeCourseAdvertisement(CourseFreeAdvertisementBean courseFreeAdvertisementBean) {
        // An advertisement is kept only when it has goods. Code that later finds advertisementBean
        // non-empty therefore reads getGoodsInfos().get(...) without checking again.
        if (ObjectUtils.isNotEmpty(courseFreeAdvertisementBean) && ObjectUtils.isNotEmpty(courseFreeAdvertisementBean.getRecommendGoods()) && ObjectUtils.isNotEmpty(courseFreeAdvertisementBean.getRecommendGoods().getGoodsInfos())) {
            advertisementBean = courseFreeAdvertisementBean;
        }
    }

    @Override
    public Lecture getLecture() {
        return lecture;
    }

    /**
     * Linear search over every group and lecture, recording the match's indices. For example, a
     * match at group 1, item 2 sets (1, 2). If nothing matches or any exception is thrown, the
     * first lecture of the first group is returned and the indices stay unchanged.
     */
    private Lecture chooseCourseLecture(String lectureId) {
        try {
            for (int i = 0; i < course.getResultList().size(); i++) {
                List<Lecture> lectureList = course.getResultList().get(i).getPcClientCourseWareList();
                for (int j = 0; j < lectureList.size(); j++) {
                    if (lectureList.get(j).getId().equals(lectureId)) {
                        groupPosition = i;
                        childPosition = j;
                        return course.getResultList().get(groupPosition).getPcClientCourseWareList().get(childPosition);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return course.getResultList().get(0).getPcClientCourseWareList().get(0);
    }

    @Override
    protected CoursePlayPresenter createPresenter() {
        return new CoursePlayPresenter();
    }

    @Override
    protected int getStatusId() {
        return com.allenex.kaoqian.module.course.R.id.status_view;
    }

    @Override
    protected int getLayoutRes() {
        return com.allenex.kaoqian.module.course.R.layout.course_activity_playactivity;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!isJumpToExercise) {
            player.resumePlay();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing inPause lets player pauses open advertisements again.
        inPause = false;
        if (isJumpToExercise) {
            isJumpToExercise = false;
            playNextVideo();
        } else {
            // The accelerometer listener is registered on each resume and unregistered in onPause.
            Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensorManager.registerListener(listener, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
            // The per-course play speed is applied only once the player has left states 0 and -1.
            if (player.getPlayerState() != 0 && player.getPlayerState() != -1) {
                ((VodController) player.getMediaController()).setSpeed(CommunicationSp.getCoursePlaySpeed(courseId));
            }
            updateLectureHandoutPosition();
        }
        //恢复播放器字幕开关
        if (settingGlobalSubtitleEnable != CommunicationSp.enablePlayerSubtitle()) {
            settingGlobalSubtitleEnable = CommunicationSp.enablePlayerSubtitle();
            player.setEnableSubtitle(settingGlobalSubtitleEnable);
        }

        AnalyticsManager.getInstance().tracePageEvent(CoursePlayActivity.this, "b-expe-video",
                "examId", examId,
                "subjectId", CommunicationSp.getSubjectId(examId),
                "courseId", courseId,
                "chapterId", lecture == null ? "" : lecture.getChapterId(),
                "lectureId", lectureId);
    }

    /**
     * True between onPause and onResume, and also set by castTv's before callback. While true,
     * player pauses do not open advertisements.
     */
    boolean inPause;

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the subtitle setting, marks the handout as paused at the current second and stops
        // the accelerometer listener.
        inPause = true;
        settingGlobalSubtitleEnable = CommunicationSp.enablePlayerSubtitle();
        lectureManager.setLecturePosition(player.getCurrentPosition() / 1000, "0");
        sensorManager.unregisterListener(listener);
        // A finishing activity releases its player and proxy here, before onDestroy, which then
        // returns early through isDestroyed.
        if (isFinishing()) {
            doDestroy();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // When the activity was in picture-in-picture mode but no longer is at onStop, the
        // activity finishes. Below API N the platform check is skipped and only the flag counts.
        // Every other stop just pauses playback.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? !isInPictureInPictureMode() : true) && isInPIPMode) {
            finish();
        } else {
            player.pausePlay();
        }
    }

    @Override
    public void onBackPressed() {

        // Only the reference and visibility are cleared here. The button stays attached to the
        // decor view.
        if (ObjectUtils.isNotEmpty(handoutClose)) {
            handoutClose.setVisibility(View.GONE);
            handoutClose = null;
        }

        // When the player handles back itself, the activity stays open.
        if (player.backPress()) {
            return;
        }

        // Leaving while casting stops the remote renderer before the activity closes.
        if (isCasting) {
            CastManager.getInstance().stop();
        }

        super.onBackPressed();
    }

    /**
     * Player state 3 syncs the handout as playing, state 4 as paused, and any other state sends
     * nothing.
     */
    private void updateLectureHandoutPosition() {
        if (player.getPlayerState() == 3) {
            lectureManager.setLecturePosition(player.getCurrentPosition() / 1000, "1");
        } else if (player.getPlayerState() == 4) {
            lectureManager.setLecturePosition(player.getCurrentPosition() / 1000, "0");
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        if (fragment instanceof CourseHandoutFragment) {
            if (courseHandoutFragment != null) {
                courseHandoutFragment.setViewpager(mViewPager);
            }
        }
    }

    /**
     * Builds one tab title per fragment, laid out in adjust mode. Clicking a title moves the pager
     * to that index.
     */
    private void initNavigator() {
        commonNavigator = new CommonNavigator(this);
        AbsSimpleNavigatorAdapter commonNavigatorAdapter = new AbsSimpleNavigatorAdapter() {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                IPagerTitleView simplePagerTitleView = null;
                switch (index) {
                    case 0:
                        simplePagerTitleView = new TextPagerTitleView(context);
                        ((TextPagerTitleView) simplePagerTitleView).setText(getString(com.allenex.kaoqian.module.course.R.string.course_play_tabname_catalogue));
                        break;
                    case 1:
                        simplePagerTitleView = new TextPagerTitleView(context);
                        ((TextPagerTitleView) simplePagerTitleView).setText(com.allenex.kaoqian.module.course.R.string.course_play_tabname_lecture);
                        break;
                    case 2:
                        simplePagerTitleView = new TextPagerTitleView(context);
                        ((TextPagerTitleView) simplePagerTitleView).setText(getString(com.allenex.kaoqian.module.course.R.string.course_play_tabname_qa));
                        break;
                    case 3:
                        // Only the comments tab uses a badge view. updateCommentCount casts title
                        // 3 to this type.
                        simplePagerTitleView = new TextBadgeTitleView(context);
                        ((TextBadgeTitleView) simplePagerTitleView).setText(getString(com.allenex.kaoqian.module.course.R.string.course_play_tabname_comment));
                        break;
                }

                ((View) simplePagerTitleView).setOnClickListener(v -> {
                    mViewPager.setCurrentItem(index);
                });

                return simplePagerTitleView;
            }
        };

        commonNavigator.setAdapter(commonNavigatorAdapter);
        commonNavigator.setAdjustMode(true);
        mIndicator.setNavigator(commonNavigator);
    }

    /**
     * Serves the fixed fragment list by position. Page titles come from the navigator, not from
     * this adapter.
     */
    public class CoursePlayAdapter extends FragmentPagerAdapter {

        public CoursePlayAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return super.getPageTitle(position);
        }

    }

    @Override
    public void onLectureClick(Lecture item, int position) {
        if (!item.getId().equals(lecture.getId())) {
            // A lecture is locked when the course type is not 0 and its lock status is non-empty
            // and not "0". Tapping one opens the QR code's service link, or the first goods link
            // of the advertisement, and records the click with whichever link was used, possibly
            // empty.
            if (course.getCourseType() != 0 && !ObjectUtils.isEmpty(item.getLockStatus()) && !item.getLockStatus().equals("0")) {
                //点击的视频未解锁,跳转解锁页面
                String actionUrl = "";
                if (isFromQRCode && ObjectUtils.isNotEmpty(courseQRCodeInfoBean)) {
                    actionUrl = courseQRCodeInfoBean.getServiceLink();
                    Router.goToWebPage(courseQRCodeInfoBean.getServiceLink(), "解锁服务");
                } else if (ObjectUtils.isNotEmpty(advertisementBean) &&
                        ObjectUtils.isNotEmpty(advertisementBean.getRecommendGoods()) &&
                        ObjectUtils.isNotEmpty(advertisementBean.getRecommendGoods().getGoodsInfos())) {
                    actionUrl = advertisementBean.getRecommendGoods().getGoodsInfos().get(0).getBugUrl();
                    Router.goToWebPage(advertisementBean.getRecommendGoods().getGoodsInfos().get(0).getBugUrl(), advertisementBean.getRecommendGoods().getAdTitle());
                }
                AnalyticsManager.getInstance().traceClickEvent(
                        "b-expe-video.video_list." + position,
                        "examId", examId,
                        "subjectId", CommunicationSp.getSubjectId(examId),
                        "lectureId", lecture.getId(),
                        "courseId", courseId,
                        "chapterId", lecture.getChapterId(),
                        "name", "解锁",
                        "actionUrl", actionUrl
                );
            } else {
                // Keeps the old lecture id so the switch is tracked as a from/to pair after
                // chooseCourseLecture replaces the lecture.
                String lecture1 = lecture.getId();
                lecture = chooseCourseLecture(item.getId());
                startPlayerLecture();
                AnalyticsManager.getInstance().traceClickEvent(
                        "b-expe-video.video_list." + position,
                        "examId", examId,
                        "subjectId", CommunicationSp.getSubjectId(examId),
                        "courseId", courseId,
                        "chapterId", lecture.getChapterId(),
                        "name", lecture.getName(),
                        "lectureId1", lecture1,
                        "lectureId2", lecture.getId()
                );
            }
        } else {
            // Tapping the lecture already playing toggles play and pause, only for type 100002.
            if (player.getCoursePlayerType() != 100002) {
                return;
            }
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
        }
    }

    @Override
    public HandoutManager getHandoutManager() {
        return lectureManager;
    }

    @Override
    public Pair<Integer, Integer> getChapterLecturePosition() {
        return new Pair<>(groupPosition, childPosition);
    }

    @Override
    public void getCourseQRCodeInfoBean(boolean isFree, CourseQRCodeInfoBean courseQRCodeInfoBean) {
        isFreeQRCode = isFree;
        this.courseQRCodeInfoBean = courseQRCodeInfoBean;
        chapterListFragment.setCourseLink(courseQRCodeInfoBean, isFromQRCode && isFreeQRCode);
        player.setCodeInfoCallback(new VodPlayer.QRCodeInfoCallback() {
            @Override
            public boolean qrCodeIsFree() {
                return isFreeQRCode;
            }

            @Override
            public String getQRCodeImage() {
                return courseQRCodeInfoBean.getCourseImg();
            }

            @Override
            public String getQRCodeAddress() {
                return courseQRCodeInfoBean.getCourseLink();
            }

            @Override
            public boolean qrCodeVisible() {
                return !courseQRCodeInfoBean.isGone();
            }

            @Override
            public void qrCodeClose() {
                courseQRCodeInfoBean.setGone(true);
            }
        });
    }

    @Override
    public boolean isFromQRCode() {
        return isFromQRCode;
    }

    @Override
    public void notifyCourseUpdate() {
        chapterListFragment.notifyCourseUpdate();
        if (ObjectUtils.isNotEmpty(listDialog) && listDialog.isVisible()) {
            landscapeDialogChaptersAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void prepareGetData(Fragment fragment) {
        if (fragment instanceof CommentFragment) {
            commentFragmentIsReady = true;
        }

        if (fragment instanceof ChapterListFragment) {
            chapterFragmentIsReady = true;
        }

        if (commentFragmentIsReady && chapterFragmentIsReady) {
            initData();
            commentFragmentIsReady = false;
            chapterFragmentIsReady = false;
        }
    }

    public void initData() {
        // alreadyStudy opens the handout tab. A set tabIndex then overrides that choice.
        if (alreadyStudy) {
            mViewPager.setCurrentItem(1);
        }
        if (tabIndex != -1) {
            mViewPager.setCurrentItem(tabIndex);
        }
        getPresenter().getCourseChapterList();
    }

    @Override
    public boolean isCourseCorrections() {
        return isCourseCorrections;
    }

    @Override
    public void getCourseSubtitlePermission(boolean hasSubTitle, String message) {
        hasCourseSubtitle = hasSubTitle;
        hasCourseSubtitleMessage = message;

    }

    private CourseSwitchTeacherListBean courseSwitchTeacherListBean;

    @Override
    public void getCourseSwitchTeacherListBean(CourseSwitchTeacherListBean courseSwitchTeacherListBean) {
        // Shows the switch-teacher control only when a recommendation exists. The bean must not be
        // null, so startPlayerLecture passes the empty bean to clear the previous lecture's
        // control.
        this.courseSwitchTeacherListBean = courseSwitchTeacherListBean;
        ((VodController) player.getMediaController()).hasOtherSwitchTeacher(ObjectUtils.isNotEmpty(courseSwitchTeacherListBean.getRecommend()));
    }

    @Override
    public String getExamId() {
        return examId;
    }

    /**
     * Tears down the current playback and starts the current lecture. course and lecture must
     * already be set, and groupPosition/childPosition must already point at the lecture.
     */
    public void startPlayerLecture() {
        // A lecture change during casting hides the cast controller and marks isCastNext, so
        // onPrepared casts the new lecture.
        if (isCasting) {
            isCastNext = true;
            hideCastView();
        }
        // The learning record is uploaded before release ends the old lecture's playback.
        uploadLearnRecord();
        player.release();
        player.onStatePreparing();
        advertisementCount = 0;
        currentHandoutIndex = 0;

        // When the activity is finishing, only the teardown above runs. No new requests are made.
        if (isFinishing()) {
            return;
        }

        chapterListFragment.updateCurrentLecture();
        courseHandoutFragment.setLectureId(lecture.getId());
        getCourseSwitchTeacherListBean(CourseSwitchTeacherListBean.getEmptyCourseTeacherListBean());
        getPresenter().getHandoutDetailList();
        commentFragment.loadData(courseId, course.getName(), lecture.getId(), lecture.getName(), course.getsSubjectId(), course.getsSubjectName(), course.getSubjectId(), course.getSubjectName());

        player.setTitle(lecture.getLectureOrder() + " " + lecture.getName());
        player.setCourseType(course.getCourseType());
        player.setEnableSubtitle(CommunicationSp.enablePlayerSubtitle());
        // Starts loading the new video. The listener's onPrepared then handles seekTime, the
        // subtitle guide and any pending cast.
        player.getPlayInfo();
    }

    @Override
    public String getCourseId() {
        return courseId;
    }

    @Override
    public int getCourseType() {
        return ObjectUtils.isNotEmpty(course) ? course.getCourseType() : 1;
    }

    /**
     * Advances within the current group, otherwise to the first lecture of the next group. For
     * example, with 3 lectures in group 0, position (0, 2) moves to (1, 0). At the last lecture of
     * the last group, a toast shows and any cast view is hidden.
     */
    public void playNextVideo() {
        int nextChildPosition = childPosition;
        int nextGroupPosition = groupPosition;
        Lecture nextLecture;
        if (childPosition < course.getResultList().get(groupPosition).getPcClientCourseWareList().size() - 1) {
            nextLecture = course.getResultList().get(groupPosition).getPcClientCourseWareList().get(++nextChildPosition);
        } else if (groupPosition < course.getResultList().size() - 1) {
            nextChildPosition = 0;
            nextLecture = course.getResultList().get(++nextGroupPosition).getPcClientCourseWareList().get(nextChildPosition);
        } else {
            showToast("当前已为最后一讲");
            if (isCasting) {
                hideCastView();
            }
            return;
        }
        // Locking uses the same rule as onLectureClick. A locked next lecture shows a toast and
        // keeps the current positions and lecture.
        if (course.getCourseType() != 0 && !ObjectUtils.isEmpty(nextLecture.getLockStatus()) && !nextLecture.getLockStatus().equals("0")) {
            showToast("感兴趣就解锁课程吧");
        } else {
            childPosition = nextChildPosition;
            groupPosition = nextGroupPosition;
            lecture = nextLecture;
            startPlayerLecture();
        }
    }

    private void createAdvertisementDialog() {
        // Builds nothing when there are no goods, so callers that set advertisementIsNext
        // beforehand get no dialog and no next lecture.
        if (ObjectUtils.isNotEmpty(advertisementBean) && ObjectUtils.isNotEmpty(advertisementBean.getRecommendGoods()) && ObjectUtils.isNotEmpty(advertisementBean.getRecommendGoods().getGoodsInfos())) {
            advertiseDialog = new Dialog.Builder(getSupportFragmentManager())
                    .setLayoutRes(player.getPlayerScreen() == 1 ? com.allenex.kaoqian.module.course.R.layout.course_free_advertisement_port_dialog : com.allenex.kaoqian.module.course.R.layout.course_free_advertisement_land_dialog)
                    .setScreenHeightAspect(1.0f)
                    .setGravity(Gravity.CENTER)
                    .setTag("playerAdvertisementDialog")
                    .setCancelableOutside(true)
                    .setDialogAnimationRes(com.allenex.kaoqian.module.course.R.style.anim_controller_dialog)
                    .setOnBindViewListener(new OnBindViewListener() {
                        @Override
                        public void bindView(BindViewHolder viewHolder) {
                            ViewGroup vg = (ViewGroup) viewHolder.getView(com.allenex.kaoqian.module.course.R.id.course_free_adver_banner);

                            try {
                                // The banner is built by reflection so its private
                                // loPageTurningPoint container can get 75 dp of bottom padding.
                                // Any exception leaves the dialog without a banner and does not
                                // stop it from showing.
                                Class<?> bannerClass = Class.forName(ConvenientBanner.class.getName());
                                Constructor<?> bannerClassConstructor = bannerClass.getConstructor(Context.class);
                                ConvenientBanner<CourseFreeAdvertisementBean.RecommendGoodsBean.GoodsInfosBean> banner = (ConvenientBanner<CourseFreeAdvertisementBean.RecommendGoodsBean.GoodsInfosBean>) bannerClassConstructor.newInstance(CoursePlayActivity.this);

                                Field loPageTurningPoint = bannerClass.getDeclaredField("loPageTurningPoint");
                                loPageTurningPoint.setAccessible(true);
                                ViewGroup viewGroup = (ViewGroup) loPageTurningPoint.get(banner);
                                viewGroup.setPadding(0, 0, 0, SizeUtils.dp2px(75f));

                                banner.setPageIndicator(new int[]{com.allenex.kaoqian.module.course.R.drawable.banner_indicator_unselected_shape, com.allenex.kaoqian.module.course.R.drawable.banner_indicator_selected_red_shape});
                                banner.setPages(
                                        new CBViewHolderCreator() {

                                            @Override
                                            public Holder createHolder(View itemView) {
                                                return new FreeAdvertisementViewHolder(itemView);
                                            }

                                            @Override
                                            public int getLayoutId() {
                                                return com.allenex.kaoqian.module.course.R.layout.course_free_advertisement_banner_item;
                                            }
                                        }, advertisementBean.getRecommendGoods().getGoodsInfos())
                                        .setOnItemClickListener(CoursePlayActivity.this::onItemClick);
                                // The banner does not loop. It turns pages every 3000 ms, and
                                // clicks go to onItemClick with the goods index.
                                banner.setCanLoop(false);
                                banner.startTurning(3000);
                                vg.addView(banner, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            } catch (Exception ignored) {
                            }
                        }
                    }).addOnClickListener(com.allenex.kaoqian.module.course.R.id.course_free_adver_close, com.allenex.kaoqian.module.course.R.id.course_free_adver_layout)
                    .setOnViewClickListener(new OnViewClickListener() {
                        @Override
                        public void onViewClick(BindViewHolder viewHolder, View view, Dialog dialog) {
                            // Both the close button and the layout dismiss the dialog. The dismiss
                            // listener then decides whether to continue.
                            dialog.dismiss();
                        }
                    })
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Removes the full-screen window flag that was set when the dialog
                            // opened in landscape.
                            if (player.getPlayerScreen() == 2) {
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                            }
                            // Continues to the next lecture only for dialogs opened at the end of
                            // a video. The reference is cleared so a later pause can open a new
                            // dialog.
                            if (advertisementIsNext) {
                                playNextVideo();
                            }
                            advertisementIsNext = false;
                            advertiseDialog = null;
                        }
                    }).create().show();
            // In landscape, the window stays full screen while the dialog is shown.
            if (player.getPlayerScreen() == 2) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        if (ObjectUtils.isNotEmpty(advertiseDialog) && advertiseDialog.isVisible()) {
            advertiseDialog.dismiss();
        }
        AnalyticsManager.getInstance().traceClickEvent(
                "b-expe-video.pendant." + position,
                "examId", examId,
                "subjectId", CommunicationSp.getSubjectId(examId),
                "courseId", courseId,
                "chapterId", lecture.getChapterId(),
                "lectureId", lecture.getId(),
                "name", advertisementBean.getRecommendGoods().getAdTitle(),
                "actionUrl", advertisementBean.getRecommendGoods().getGoodsInfos().get(position).getBugUrl()
        );
        Router.goToWebPage(advertisementBean.getRecommendGoods().getGoodsInfos().get(position).getBugUrl(), advertisementBean.getRecommendGoods().getAdTitle());
    }

    /**
     * Shows the chapter list as a panel covering 40% of the width on the right, for landscape
     * playback. The window is full screen while it is open.
     */
    private void createPlayerListDialog() {
        listDialog = new Dialog.Builder(getSupportFragmentManager())
                .setLayoutRes(com.allenex.kaoqian.module.course.R.layout.course_land_controller_list_dialog)
                .setScreenWidthAspect(0.4f)
                .setScreenHeightAspect(1.0f)
                .setGravity(Gravity.RIGHT)
                .setTag("playerListDialog")
                .setCancelableOutside(true)
                .setDialogAnimationRes(com.allenex.kaoqian.module.course.R.style.anim_controller_dialog)
                .setOnBindViewListener(viewHolder -> {
                    ExpandableListView listView = (ExpandableListView) viewHolder.getView(com.allenex.kaoqian.module.course.R.id.controller_list_listview);

                    // The adapter is reused between openings and only gets new data when the
                    // chapter list object has changed.
                    if (ObjectUtils.isEmpty(landscapeDialogChaptersAdapter)) {
                        landscapeDialogChaptersAdapter = new PlayerChaptersAdapter(this, course.getResultList(), course.getCourseType());
                    } else if (!landscapeDialogChaptersAdapter.getData().equals(course.getResultList())) {
                        landscapeDialogChaptersAdapter.setDataAndType(course.getResultList(), course.getCourseType());
                    }

                    landscapeDialogChaptersAdapter.setLectureId(lecture.getId());

                    listView.setAdapter(landscapeDialogChaptersAdapter);
                    // Every group is expanded and the current lecture is selected using
                    // groupPosition and childPosition.
                    for (int i = 0; i < course.getResultList().size(); i++) {
                        listView.expandGroup(i);
                    }
                    listView.setSelectedChild(groupPosition, childPosition, true);
                    listView.setOnChildClickListener(this::onChildClick);
                }).addOnClickListener(com.allenex.kaoqian.module.course.R.id.controller_list_layout)
                .setOnViewClickListener((viewHolder, view, dialog) -> {
                    dialog.dismiss();
                })
                .setOnDismissListener(dialog -> getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)).create().show();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Acts only while the dialog is visible. It closes the dialog first and then switches
        // lectures through onLectureClick.
        if (listDialog != null && listDialog.isVisible()) {
            listDialog.dismiss();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            onLectureClick(course.getResultList().get(groupPosition).getPcClientCourseWareList().get(childPosition), childPosition);
        }

        // Returning false leaves the list to do its default child-click handling as well.
        return false;
    }

    private void doDestroy() {
        if (isDestroyed) {
            return;
        }
        // The listener is removed before release, so releasing the player cannot run any playback
        // callbacks.
        player.setListener(null);
        isDestroyed = true;
        lectureManager.release();
        player.release();
        // Shuts down the shared HTTP proxy cache server used for playback, then uploads the final
        // learning record.
        PlayerProviderImpl.getHttpProxyCacheServer().shutdown();
        chapterFragmentIsReady = false;
        commentFragmentIsReady = false;
        uploadLearnRecord();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        doDestroy();
    }

    private void uploadLearnRecord() {
        // Found by route path. When the provider is absent, nothing is uploaded.
        LearnRecordProvider manager = (LearnRecordProvider) ARouter.getInstance().build("/player/course_provider").navigation();
        if (ObjectUtils.isNotEmpty(manager)) {
            manager.uploadCourseLearnRecord();
        }
    }

    private TextView playerErrorTip;

    @Override
    public void showLoading() {
        chapterListFragment.showLoading();
        courseHandoutFragment.showLoading();
        questionAnswerFragment.showLoading();
        commentFragment.showLoading();
    }

    @Override
    public void showContent() {
        chapterListFragment.showContent();
        playerErrorLayout.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty(String message) {

    }

    @Override
    public void showError(String message) {
        chapterListFragment.showError(message);
        courseHandoutFragment.showError(message);
        questionAnswerFragment.showError(message);
        commentFragment.showError(message);
        playerErrorTip.setText("视频播放失败");
        playerErrorLayout.setVisibility(View.VISIBLE);
        player.release();
    }

    @Override
    public void showNoNetwork(String message) {
        chapterListFragment.showNoNetwork(message);
        courseHandoutFragment.showNoNetwork(message);
        questionAnswerFragment.showNoNetwork(message);
        commentFragment.showNoNetwork(message);
        playerErrorTip.setText("没有网络，请连接网络");
        playerErrorLayout.setVisibility(View.VISIBLE);
        player.release();
    }

    @Override
    public void onRetryClick() {
        super.onRetryClick();
        getPresenter().getCourseChapterList();
    }

    @Override
    public void updateCommentCount(int commentCount) {
        if (commentCount > 10000) {
            this.commentCount = "1w+";
        } else if (commentCount > 1000) {
            this.commentCount = "999+";
        } else if (commentCount > 0) {
            this.commentCount = "" + commentCount;
        } else {
            this.commentCount = "";
        }
        ((TextBadgeTitleView) commonNavigator.getPagerTitleView(3)).setBadgeText(this.commentCount);
    }

    @Override
    public void questionAnswerShowNoNetError(String errorString) {
        questionAnswerFragment.showNoNetwork(errorString);
        // Clearing the handout list makes updatePlayerTime skip the Q&A header and segment search
        // until a new list arrives. The same applies to the two handlers below.
        handoutListBeans = null;
    }

    @Override
    public void questionAnswerShowError(String errorString) {
        questionAnswerFragment.showError(errorString);
        handoutListBeans = null;
    }

    @Override
    public void questionAnswerShowEmpty() {
        questionAnswerFragment.showEmpty("");
        handoutListBeans = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // In multi-window mode the handout web view is told not to use its initial layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInMultiWindowMode()) {
            if (ObjectUtils.isNotEmpty(lectureManager.getWebView())) {
                lectureManager.getWebView().setInitLayout(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == playerErrorBack) {
            finish();
        } else if (v == playerErrorRetry) {
            onRetryClick();
        }
    }

    private void enterPIPMode() {
        // Picture-in-picture needs API 26. Below that only a failure event is recorded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The player returns to normal screen before entering picture-in-picture in a 16:9
            // window.
            player.enterNormalScreen();//画面调整为正常状态
            TransitionManager.beginDelayedTransition(player);//添加动画

            PictureInPictureParams.Builder builder = new PictureInPictureParams.Builder();
            Rational rational = new Rational(16, 9);
            builder.setAspectRatio(rational);
            enterPictureInPictureMode(builder.build());
            ImmersionBar.with(this)
                    .reset()
                    .fullScreen(true)
                    .init();
            castOrUpnpTraceClickEvent("b-expe-video.pip_result.$", "status", "成功");
        } else {
            castOrUpnpTraceClickEvent("b-expe-video.pip_result.$", "status", "失败");
        }
    }

    /**
     * 画中画模式的监听
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        // Passes the mode to the exercise dialog manager and records it in isInPIPMode, which
        // onStop uses to finish after the window is closed.
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        exerciseDialogManager.onPictureInPictureModeChangedListener(isInPictureInPictureMode);
        //设置 PIP 状态
        isInPIPMode = isInPictureInPictureMode;
        // Entering picture-in-picture puts the player in tiny screen mode 3 with a full-screen
        // bar. Leaving it restores the status bar and normal screen.
        if (isInPictureInPictureMode) {
            //进入PIP时
            ImmersionBar.with(this)
                    .reset()
                    .fullScreen(true)
                    .init();

            player.enterTinyScreen(3);
        } else {
            //返回全屏时
            TransitionManager.beginDelayedTransition(player);
            initStatusBar();
            player.enterNormalScreen();
        }
    }

    @Override
    public VipCourseParamBean getVipCourseParam() {
        if (ObjectUtils.isEmpty(course)) {
            L.d(TAG, "getVipCourseParam:course is NULL!");
            return new VipCourseParamBean();
        }
        VipCourseParamBean bean = new VipCourseParamBean();
        bean.setSubjectId(course.getSubjectId());
        bean.setSubjectName(course.getSubjectName());
        bean.setSSubjectID(course.getsSubjectId());
        bean.setSSubjectName(course.getsSubjectName());
        bean.setCourseID(course.getId());
        bean.setCourseName(course.getName());
        if (ObjectUtils.isNotEmpty(lecture)) {
            bean.setLectureID(lecture.getId());
            bean.setLectureName(lecture.getName());
        }
        if (player != null) {
            bean.setVideoTime(Util.formatTime(player.getCurrentPosition()));
        }
        // Skips the handout id when the index is -1.
        if (ObjectUtils.isNotEmpty(handoutListBeans) && currentHandoutIndex >= 0) {
            bean.setHanConId(handoutListBeans.get(currentHandoutIndex).getId());
        }
        L.d(TAG, "getVipCourseParam:" + bean);

        // 截图
        String screenShotPath = ScreenshotUtilKt.cropVideoImage(player.getDaTextureView(), this, "CoursePlayScreenshot");
        bean.setScreenShotPath(screenShotPath);

        return bean;
    }

    @Override
    public VipStudyParam getStudyParam() {
        if (ObjectUtils.isNotEmpty(lecture)) {
            return new VipStudyParam(0, lecture.getId());
        }
        return null;
    }

    @Override
    public void pausePlayer() {
        if (player != null && player.isPlaying()) {
            player.pausePlay();
        }
    }

    @Override
    public void resumePlayer() {
        if (player != null && player.isPause()) {
            player.resumePlay();
        }
    }

    CastControllerView castControllerView;

    /**
     * Connects the cast controller's buttons, starts the cast manager and observes its selected
     * device and renderer state for this activity's lifecycle.
     */
    private void initCast() {
        castControllerView = findViewById(com.allenex.kaoqian.module.course.R.id.castControllerView);
        castControllerView.setOnControllerClickListener(new CastControllerView.OnControllerClickListener() {
            @Override
            public void onBackIconClick() {
                onBackPressed();
            }

            @Override
            public void onChangeDeviceClick() {
                startActivity(new Intent(CoursePlayActivity.this, UpnpSearchTvActivity.class));
            }

            @Override
            public void onCloseClick() {
                CastManager.getInstance().stop();
            }
        });
        CastManager.getInstance().init(this);
        CastManager.getInstance().getSelectedDevice().observe(this, new Observer<Device<?, ?, ?>>() {
            @Override
            public void onChanged(Device<?, ?, ?> device) {
                // Any change of the selected device starts a cast. castTv itself does nothing
                // until a lecture exists.
                castTv();
            }
        });
        CastManager.getInstance().getRenderState().observe(this, new Observer<UpnpRendererState>() {

            @Override
            public void onChanged(UpnpRendererState rendererState) {
                // When the renderer stops, local playback resumes where the remote left off. For
                // example, 40% of a 600000 ms video seeks to 240000.
                if (rendererState.isStop()) {
                    if (lastUnStopPercent > 0) {
                        player.seekTo(lastUnStopPercent * player.getDuration() / 100);
                    }
                    resumePlayer();

                    // A stop below 97% on both the last report and the seek bar counts as the user
                    // ending the cast, and only the controller is hidden. Otherwise the video
                    // counts as finished and the next lecture plays.
                    if (lastUnStopPercent < 97 && castControllerView.getSeekBarProgress() < 97) {
                        hideCastView();
                    } else {
                        lastUnStopPercent = 0;
                        playNextVideo();
                    }
                } else {
                    // The elapsed percent is recorded on each non-stop state so the stop branch
                    // knows the last position.
                    lastUnStopPercent = rendererState.getElapsedPercent();
                }
                castControllerView.update(rendererState);
            }
        });
    }

    /**
     * Last elapsed percent reported before the renderer stopped, or 0 after a finished cast. It is
     * used to seek the local player.
     */
    private int lastUnStopPercent;

    private boolean isCastNext;

    private void castTv() {
        // Asks the presenter for the lecture's cast url. An empty url reports failure and clears
        // isCasting.
        if (getPresenter() != null && lecture != null) {
            getPresenter().getCastUrl(lecture.getId(), (url) -> {
                if (ObjectUtils.isEmpty(url)) {
                    showToast("连接失败，请重试");
                    castOrUpnpTraceClickEvent("b-expe-video.for_screen_result.$", "status", "失败");
                    isCasting = false;
                } else {
                    castControllerView.setTitle(lecture.getName());
                    // Reads the selected device's name, so a device must already be chosen when
                    // the url arrives.
                    castControllerView.setSelectName(CastManager.getInstance().getSelectedDevice().getValue().getDetails().getFriendlyName());
                    // Casting starts from the local player's current position.
                    CastManager.getInstance().cast(url, TimeUtils.getStringMills(player.getCurrentPosition()), new UpnpCallback() {
                        @Override
                        public void before() {
                            // Before casting, the controller appears, the accelerometer listener
                            // is disabled and local playback pauses. inPause is set so that pause
                            // does not open an advertisement.
                            castControllerView.setVisibility(View.VISIBLE);
                            listener.setEnabled(false);
                            pausePlayer();
                            inPause = true;
                        }

                        @Override
                        public void onSuccess() {
                            castOrUpnpTraceClickEvent("b-expe-video.for_screen_result.$", "status", "成功");
                            isCasting = true;
                        }

                        @Override
                        public void onFail() {
                            showToast("连接失败，请重试");
                            castOrUpnpTraceClickEvent("b-expe-video.for_screen_result.$", "status", "失败");
                            isCasting = false;
                        }
                    });
                }
                return null;
            });
        }
    }

    private void hideCastView() {
        // Undoes what the cast before callback set, so local pause advertisements and
        // accelerometer control work again.
        isCasting = false;
        inPause = false;
        listener.setEnabled(true);
        castControllerView.setVisibility(View.GONE);
    }

    /**
     * Records a click with the exam, subject, course and lecture ids. params must alternate key
     * and value. For example, ("status", "成功") adds status.
     */
    final void castOrUpnpTraceClickEvent(String eventKey, String... params) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("examId", examId);
        paramMap.put("subjectId", CommunicationSp.getSubjectId(examId));
        paramMap.put("courseId", courseId);
        paramMap.put("lectureId", lecture != null ? lecture.getId() : "");

        // params 按 key、value 成对传入
        for (int i = 0; i < params.length; i++) {
            // The index moves twice per pass: the first read takes the key and the second takes
            // the value. An odd number of params would read past the end of the array.
            paramMap.put(params[i++], params[i]);
        }
        AnalyticsManager.getInstance().traceClickEvent(eventKey, paramMap);
    }
}
