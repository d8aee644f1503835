/*
 * Home list item for one live lesson. bindData fills the time, title, lecturer name and avatar
 * from a LiveBean, then uses getRealState to choose how the live indicator and the subscribe
 * button look and what they do. State 0 shows a 预约 or 已预约 button whose handlers check login and
 * notification permission and call the appointment API. States 1, 3 and 4, and any other value,
 * let both the item and the button open the live play page. Click paths end in Router.goToLivePlay
 * or the login page, and trackClickEvent records the list position.
 */
package com.allenex.kaoqian.module.home.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.home.R;
import com.allenex.kaoqian.module.home.bean.LiveBean;
import com.allenex.kaoqian.module.home.service.HomeService;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.imageloader.ILoader;
import com.allenex.lib.base.utils.NotificationPageHelper;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.utils.TimeUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.network.bean.BaseRes;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;
import com.growingio.android.sdk.autoburry.VdsAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 首页直播课程Item
 */
public class HomeLiveItemView extends RelativeLayout {

    private TextView mTvHomeLiveTime;
    private TextView mTvHomeLiveTitle;
    private ImageView mIvHomeLiveTeacherHeader;
    private TextView mTvHomeLiveTeacherName;
    private TextView mTvHomeLiveIng;
    private ImageView mIvTvHomeLiveIng;
    private TextView mTvHomeSubscribe;
    /**
     * Start-time formatters. The month-day-time pattern is used for dates that are neither today
     * nor tomorrow; the short HH:mm pattern follows a 今天 or 明天 prefix.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault());
    private SimpleDateFormat recentDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    /**
     * Read from mIvTvHomeLiveIng's drawable in bindData, which casts it to AnimationDrawable; any
     * other drawable there makes the cast throw ClassCastException.
     */
    private AnimationDrawable animationDrawable;


    public HomeLiveItemView(Context context) {
        this(context, null);
    }

    public HomeLiveItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated before initView, which looks up every child by id.
        LayoutInflater.from(context).inflate(R.layout.home_live_bean_item_view, this, true);
        initView();
    }

    /**
     * position is only passed on to the click handlers and to trackClickEvent, where it becomes
     * part of the analytics event name.
     */
    public void bindData(LiveBean bean, int position) {
        String startTime = bean.getStartTime();
        // A null start time leaves the time text untouched.
        if (startTime != null) {
            Date date = TimeUtils.string2Date(startTime);
            // Offset 0 gets the 今天 prefix and offset 1 the 明天 prefix, followed by HH:mm only (for
            // example 今天 19:30); anything else uses the MM月dd日 HH:mm pattern.
            if (TimeUtils.isToday4Num(date, 0)) {
                mTvHomeLiveTime.setText("今天 " + TimeUtils.date2String(date, recentDateFormat));
            } else if (TimeUtils.isToday4Num(date, 1)) {
                mTvHomeLiveTime.setText("明天 " + TimeUtils.date2String(date, recentDateFormat));
            } else {
                String time = TimeUtils.date2String(date, simpleDateFormat);
                mTvHomeLiveTime.setText(time);
            }
        }
        mTvHomeLiveTitle.setText(bean.getLiveNumberName());
        mTvHomeLiveTeacherName.setText(bean.getLecturerName());

        ILoader.Options options = new ILoader.Options(-1, com.allenex.lib.base.R.drawable.def_image_bg);
        ILFactory.getLoader().loadCircle(mIvHomeLiveTeacherHeader, bean.getLecturerPic(), options);
        // Must be fetched before the switch, because each branch runs hideLiving or showLiving,
        // and those call stop or start on it.
        animationDrawable = (AnimationDrawable) mIvTvHomeLiveIng.getDrawable();
        // The subscribe button is hidden and the item click cleared before the switch, so each
        // branch starts from the same base and sets only what its state needs.
        mTvHomeSubscribe.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(mTvHomeSubscribe, GONE);
        setOnClickListener(null);
        // State 0 goes to unStart, which installs its own button handlers. States 1, 3 and 4 and
        // any other value get the generic button handler that opens live play. Unknown values
        // render exactly like state 3.
        switch (bean.getRealState()) {
            case 0:
                unStart(bean, position);
                setOnClickListener(position, bean);
                break;
            case 1:
                liveEvent(bean);
                setOnClickListener(position, bean);
                setSubscribeBtnClickListener(mTvHomeSubscribe, position, bean);
                break;
            case 3:
                finishEvent(bean);
                setOnClickListener(position, bean);
                setSubscribeBtnClickListener(mTvHomeSubscribe, position, bean);
                break;
            case 4:
                lookBackEvent(position, bean);
                setOnClickListener(position, bean);
                setSubscribeBtnClickListener(mTvHomeSubscribe, position, bean);
                break;
            default:
                finishEvent(bean);
                setOnClickListener(position, bean);
                setSubscribeBtnClickListener(mTvHomeSubscribe, position, bean);
                break;
        }
    }

    /**
     * Whole-item click: opens the live play page with the bean's ids, appointment status and live
     * type, then records the click with the lecturer name.
     */
    private void setOnClickListener(int position, LiveBean bean) {
        setOnClickListener((v) -> {
            VdsAgent.lambdaOnClick(v);
            Router.goToLivePlay(bean.getExamId(), bean.getChannelId() + "", bean.getLiveCourseId(),
                    bean.getLiveNumberId() + "", bean.getLiveNumberName(), bean.getAppointStatus(), bean.getVmsLiveType());
            trackClickEvent(position, bean.getLiveNumberId(), bean.getLecturerName());
        });
    }

    /**
     * 结束直播事件
     */
    private void finishEvent(LiveBean bean) {
        // hideLiving makes the button visible, so it is hidden again right after; finished items
        // show neither the live indicator nor the button.
        hideLiving();
        mTvHomeSubscribe.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(mTvHomeSubscribe, GONE);
    }

    /**
     * 直播事件
     */
    private void liveEvent(LiveBean bean) {
        // showLiving starts the animated indicator and hides the subscribe button.
        showLiving();
    }

    /**
     * 回看事件
     */
    private void lookBackEvent(int position, LiveBean bean) {
        // hideLiving leaves the button visible. Here it is restyled as a 回放 button, and bindData
        // attaches its click through setSubscribeBtnClickListener.
        hideLiving();
        mTvHomeSubscribe.setBackgroundResource(R.drawable.home_live_look_back_bg);
        mTvHomeSubscribe.setText("回放");
        mTvHomeSubscribe.setTextColor(ContextCompat.getColor(getContext(), R.color.text_middle));
    }

    /**
     * Same navigation and tracking as the whole-item click, but attached to the given button
     * through RxUtils.clicksNotRepeat.
     */
    private void setSubscribeBtnClickListener(TextView textView, int position, LiveBean bean) {
        RxUtils.clicksNotRepeat(textView, (v) -> {
            Router.goToLivePlay(bean.getExamId(), bean.getChannelId() + "", bean.getLiveCourseId(),
                    bean.getLiveNumberId() + "", bean.getLiveNumberName(), bean.getAppointStatus(), bean.getVmsLiveType());
            trackClickEvent(position, bean.getLiveNumberId(), bean.getLecturerName());
        });
    }

    /**
     * 未开始状态
     * 已预约/预约
     */
    private void unStart(LiveBean bean, int position) {
        hideLiving();
        // appointStatus 0 shows 预约; any other value shows 已预约.
        if (bean.getAppointStatus() == 0) {
            //未预约 显示预约
            liveAppoint(bean, position);
        } else {
            //已预约 显示 已预约
            cancelLiveAppoint(bean, position);
        }

    }

    /**
     * 预约直播
     */
    private void liveAppoint(LiveBean liveBean, int position) {
        // Styles the button as 预约 and attaches the booking handler.
        mTvHomeSubscribe.setBackgroundResource(R.drawable.home_live_un_subscribe_bg);
        mTvHomeSubscribe.setText("预约");
        mTvHomeSubscribe.setTextColor(ContextCompat.getColor(getContext(), R.color.color_accent));
        RxUtils.clicksNotRepeat(mTvHomeSubscribe, new Consumer<View>() {
            @Override
            public void accept(View v) throws Exception {
                // Checks run in order. A logged-out user goes to login. A logged-in user with
                // notifications off gets a dialog asking to enable them, and no booking is made.
                // The appointment request is sent only when notifications are on.
                if (!CommunicationSp.isLogin()) {
                    Router.goToLogin();
                } else {
                    boolean notificationsEnabled = NotificationManagerCompat.from(v.getContext()).areNotificationsEnabled();
                    if (!notificationsEnabled) {
                        // The dialog needs a FragmentManager, so it is shown only when the view's
                        // context is a FragmentActivity; otherwise the tap does nothing visible.
                        if (v.getContext() instanceof FragmentActivity) {
                            new Dialog.Builder(((FragmentActivity) v.getContext()).getSupportFragmentManager())
                                    .setLayoutRes(R.layout.dialog_common)
                                    .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                                    .setScreenWidthAspect(0.84f)
                                    .setOnBindViewListener(holder -> holder.addOnClickListener(R.id.iv_dialog_close)
                                            .setText(R.id.tv_dialog_title, "请打开App通知")
                                            .setText(R.id.tv_dialog_content, "您可以第一时间接收到上课提醒")
                                            .setGone(R.id.btn_dialog_cancel, false)
                                            .setText(R.id.btn_dialog_confirm, "去开启")
                                            .addOnClickListener(R.id.btn_dialog_confirm))
                                    .setOnViewClickListener(new OnViewClickListener() {
                                        @Override
                                        public void onViewClick(BindViewHolder holder, View view, Dialog dialog) {
                                            // Confirm opens the notification settings page through
                                            // NotificationPageHelper; every click the dialog
                                            // reports, confirm or close icon, dismisses it.
                                            if (view.getId() == R.id.btn_dialog_confirm) {
                                                NotificationPageHelper.open(view.getContext());
                                            }
                                            dialog.dismiss();
                                        }
                                    })
                                    .create().show();
                        }
                    } else {
                        // The request runs on the io scheduler and results come back on the main
                        // thread, because the success path changes views; checkBeanResTransformer
                        // is applied before the subscriber sees the response.
                        ServiceGenerator.createService(HomeService.class)
                                .liveAppoint(liveBean.getLiveNumberId())
                                .compose(BaseResTransformers.checkBeanResTransformer())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<BaseRes<String>>() {
                                    @Override
                                    public void accept(BaseRes<String> stringBaseRes) throws Exception {
                                        // Restyles the button as 已预约 and swaps in its handler
                                        // first. It then sets appointStatus to 1 on the bean, so
                                        // the goToLivePlay call below passes 1 and a later rebind
                                        // shows the booked state.
                                        cancelLiveAppoint(liveBean, position);
                                        liveBean.setAppointStatus(1);
                                        ToastUtils.showToast("预约成功");
                                        Router.goToLivePlay(liveBean.getExamId(), liveBean.getChannelId() + "", liveBean.getLiveCourseId(),
                                                liveBean.getLiveNumberId() + "", liveBean.getLiveNumberName(), liveBean.getAppointStatus(), liveBean.getVmsLiveType());
                                        // One booking records two events at this position: one
                                        // named 预约 and one carrying the lecturer name.
                                        trackClickEvent(position, liveBean.getLiveNumberId(), "预约");
                                        trackClickEvent(position, liveBean.getLiveNumberId(), liveBean.getLecturerName());
                                    }
                                }, new ErrorHandler.BaseError() {
                                    @Override
                                    public void handler(Throwable throwable) throws Exception {
                                        // On failure only a toast is shown; the button stays in
                                        // the 预约 state with its booking handler, so the user can
                                        // tap again.
                                        ToastUtils.showToast(ErrorHandler.getToastErrorMessage(throwable));
                                    }
                                });

                    }
                }
            }
        });

    }

    /**
     * 已预约直播
     */
    private void cancelLiveAppoint(LiveBean liveBean, int position) {
        // Styles the button as 已预约. Its click sends logged-out users to login; otherwise it opens
        // live play with the bean's current appointment status.
        mTvHomeSubscribe.setBackgroundResource(R.drawable.home_live_subscribe_bg);
        mTvHomeSubscribe.setText("已预约");
        mTvHomeSubscribe.setTextColor(ContextCompat.getColor(getContext(), R.color.color_accent));
        RxUtils.clicksNotRepeat(mTvHomeSubscribe, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                if (!CommunicationSp.isLogin()) {
                    Router.goToLogin();
                } else {
                    Router.goToLivePlay(liveBean.getExamId(), liveBean.getChannelId() + "", liveBean.getLiveCourseId(),
                            liveBean.getLiveNumberId() + "", liveBean.getLiveNumberName(), liveBean.getAppointStatus(), liveBean.getVmsLiveType());
                    trackClickEvent(position, liveBean.getLiveNumberId(), liveBean.getLecturerName());
                }
            }
        });

    }

    /**
     * 隐藏直播中效果
     */
    private void hideLiving() {
        // Stops the animation, hides both live indicators and makes the subscribe button visible;
        // finishEvent hides the button again afterwards.
        mIvTvHomeLiveIng.setVisibility(GONE);
        animationDrawable.stop();
        mTvHomeLiveIng.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(mTvHomeLiveIng, GONE);
        mTvHomeSubscribe.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(mTvHomeSubscribe, VISIBLE);
    }

    /**
     * 显示直播中效果
     */
    private void showLiving() {
        // Mirror of hideLiving: the indicator is shown and animating, and the subscribe button is
        // hidden.
        mIvTvHomeLiveIng.setVisibility(VISIBLE);
        animationDrawable.start();
        mTvHomeLiveIng.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(mTvHomeLiveIng, VISIBLE);
        mTvHomeSubscribe.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(mTvHomeSubscribe, GONE);

    }

    private void initView() {
        mTvHomeLiveTime = findViewById(R.id.tv_home_live_time);
        mTvHomeLiveTitle = findViewById(R.id.tv_home_live_title);
        mIvHomeLiveTeacherHeader = findViewById(R.id.iv_home_live_teacher_header);
        mTvHomeLiveTeacherName = findViewById(R.id.tv_home_live_teacher_name);
        mTvHomeLiveIng = findViewById(R.id.tv_home_live_ing);
        mTvHomeSubscribe = findViewById(R.id.tv_home_subscribe);
        mIvTvHomeLiveIng = findViewById(R.id.iv_tv_home_live_ing);

    }

    /**
     * The event name carries the list position, so position 2 gives
     * b-clientapp-index.model_list.2. The remaining arguments are key/value pairs: the current
     * exam id, the fixed module label 直播, the live id and the name passed in.
     */
    private void trackClickEvent(int position, int liveNumberId, String name) {
        AnalyticsManager.getInstance().traceClickEvent(String.format("b-clientapp-index.model_list.%d", position), "examId", CommunicationSp.getExamId()
                , "modelLevel1", "直播", "liveId", liveNumberId, "name", name
        );
    }
}
