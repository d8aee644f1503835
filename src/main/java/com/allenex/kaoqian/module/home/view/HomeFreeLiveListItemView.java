/*
 * Shows one free-live entry in the home feed: the start day and time, title, lecturer name and
 * round avatar, plus an action button whose look and click depend on the entry's state. bindData
 * is the single entry point, and HomeFreeLiveListView calls it each time the list is rebound. It
 * picks one of the state handlers (unStart, liveEvent, finishEvent, lookBackEvent), which switch
 * between the live look and the non-live look and restyle the shared mTvHomeSubscribe button.
 * Every click path opens the live-play screen through Router and logs an analytics click tagged
 * with the item's position.
 */
package com.allenex.kaoqian.module.home.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.allenex.lib.base.utils.ViewUtils;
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

public class HomeFreeLiveListItemView extends FrameLayout {
    private View mTopLine;
    private ImageView mIvTvHomeLiveIng;
    private TextView mTvHomeLiveTimeMMdd;

    /**
     * Day label for dates that are neither today nor tomorrow; the HH:mm format below is used for
     * the time row in every case.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日", Locale.getDefault());
    private SimpleDateFormat recentDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    private TextView mTvHomeLiveTimeHHmm;
    private TextView mTvHomeLiveTitle;
    private ImageView mIvHomeLiveTeacherHeader;
    private TextView mTvHomeLiveTeacherName;
    private TextView mTvHomeSubscribe;
    private TextView mTvHomeLiveIng;
    private HomeFreeLiveListItemCircle mCircle;
    private View mBottomLine;
    /**
     * Comes from the live-indicator ImageView, so the layout must give that view an
     * AnimationDrawable or the cast in initView fails. It is started and stopped together with the
     * live look.
     */
    private AnimationDrawable animationDrawable;

    public HomeFreeLiveListItemView(Context context) {
        this(context, null);
    }

    public HomeFreeLiveListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeFreeLiveListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot true places the layout's views under this FrameLayout, so
        // the findViewById calls in initView search those views.
        LayoutInflater.from(context).inflate(R.layout.home_fragment_free_live_item, this, true);
        initView();
    }

    private void initView() {
        mTvHomeLiveTimeMMdd = findViewById(R.id.tv_home_live_time_mmdd);
        mTvHomeLiveTimeHHmm = findViewById(R.id.tv_home_live_time_hhmm);

        mTvHomeLiveTitle = findViewById(R.id.tv_home_live_title);
        mTvHomeLiveTitle.getPaint().setFakeBoldText(true);

        mIvHomeLiveTeacherHeader = findViewById(R.id.iv_home_live_teacher_header);
        mTvHomeLiveTeacherName = findViewById(R.id.tv_home_live_teacher_name);

        mTvHomeSubscribe = findViewById(R.id.tv_home_subscribe);

        mTvHomeLiveIng = findViewById(R.id.tv_home_live_ing);
        mIvTvHomeLiveIng = findViewById(R.id.iv_tv_home_live_ing);

        mCircle = findViewById(R.id.homeFreeListItemCircle);

        mTopLine = findViewById(R.id.v_top_line);
        mBottomLine = findViewById(R.id.v_bottom_line);
        animationDrawable = (AnimationDrawable) mIvTvHomeLiveIng.getDrawable();
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden connector line takes no space. VdsAgent is also
     * told about the new visibility.
     */
    public void isHideTopLine(boolean isHide) {
        int visibility = isHide ? GONE : VISIBLE;
        mTopLine.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(mTopLine, visibility);
    }

    public void isHideBottomLine(boolean isHide) {
        int visibility = isHide ? GONE : VISIBLE;
        mBottomLine.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(mBottomLine, visibility);
    }

    /**
     * Non-live look: the date and time show, the live badge hides and its animation stops, and the
     * circle turns blue. showLiving does the reverse and uses red. Every state handler calls one
     * of the two, so a reused view never keeps the previous entry's look.
     */
    private void hideLiving() {
        animationDrawable.stop();
        ViewUtils.gone(mIvTvHomeLiveIng, mTvHomeLiveIng);
        ViewUtils.visible(mTvHomeLiveTimeMMdd, mTvHomeLiveTimeHHmm);
        mCircle.setColor(ContextCompat.getColor(getContext(), R.color.home_free_live_blue));
    }

    private void showLiving() {
        animationDrawable.start();
        ViewUtils.visible(mIvTvHomeLiveIng, mTvHomeLiveIng);
        ViewUtils.gone(mTvHomeLiveTimeMMdd, mTvHomeLiveTimeHHmm);
        mCircle.setColor(ContextCompat.getColor(getContext(), R.color.home_free_live_red));
    }

    /**
     * Views are reused across rebinds, so each branch must set everything it shows. position is
     * the item's index in the list and goes into the analytics event name.
     */
    public void bindData(LiveBean liveBean, int position) {
        String startTime = liveBean.getStartTime();
        // With a null start time the date and time rows are left as they are, so a reused view
        // keeps the previous entry's text.
        if (startTime != null) {
            Date date = TimeUtils.string2Date(startTime);
            // isToday4Num is checked with 0 and then 1. A match gives the fixed 今天 or 明天 label;
            // otherwise the date is formatted as MM月dd日. The time row is always formatted as
            // HH:mm.
            if (TimeUtils.isToday4Num(date, 0)) {
                mTvHomeLiveTimeMMdd.setText("今天");
                mTvHomeLiveTimeHHmm.setText(TimeUtils.date2String(date, recentDateFormat));
            } else if (TimeUtils.isToday4Num(date, 1)) {
                mTvHomeLiveTimeMMdd.setText("明天");
                mTvHomeLiveTimeHHmm.setText(TimeUtils.date2String(date, recentDateFormat));
            } else {
                mTvHomeLiveTimeMMdd.setText(TimeUtils.date2String(date, simpleDateFormat));
                mTvHomeLiveTimeHHmm.setText(TimeUtils.date2String(date, recentDateFormat));
            }
        }

        mTvHomeLiveTitle.setText(liveBean.getLiveNumberName());
        mTvHomeLiveTeacherName.setText(liveBean.getLecturerName());

        ILoader.Options options = new ILoader.Options(-1, com.allenex.lib.base.R.drawable.def_image_bg);
        ILFactory.getLoader().loadCircle(mIvHomeLiveTeacherHeader, liveBean.getLecturerPic(), options);
        // Clears the row click from an earlier bind, so ended and unknown states, which set no new
        // listener, are not clickable.
        setOnClickListener(null);
        // States are 0 not started, 1 live, 3 ended and 4 replay; any other value is handled like
        // ended. States 0, 1 and 4 show the button; ended and unknown states hide it.
        switch (liveBean.getRealState()) {
            case 0://未开始
                // Made visible again here because finishEvent may have hidden the button on a
                // previous bind. liveEvent and lookBackEvent set this themselves.
                mTvHomeSubscribe.setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility(mTvHomeSubscribe, VISIBLE);
                unStart(liveBean, position);
                // The whole row opens the live-play screen with the entry's current appoint
                // status, separately from the button's own click handling.
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        Router.goToLivePlay(liveBean.getExamId(), liveBean.getChannelId() + "",
                                liveBean.getLiveCourseId(), liveBean.getLiveNumberId() + "",
                                liveBean.getLiveNumberName(), liveBean.getAppointStatus(), liveBean.getVmsLiveType());
                        trackClickEvent(position, liveBean);
                    }
                });
                break;
            case 1://直播中
                liveEvent(position, liveBean);
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        Router.goToLivePlay(liveBean.getExamId(), liveBean.getChannelId() + "",
                                liveBean.getLiveCourseId(), liveBean.getLiveNumberId() + "",
                                liveBean.getLiveNumberName(), liveBean.getAppointStatus(), liveBean.getVmsLiveType());
                        trackClickEvent(position, liveBean);
                    }
                });
                break;
            case 3://已结束
                finishEvent(liveBean);
                break;
            case 4://有回放
                lookBackEvent(position, liveBean);
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        Router.goToLivePlay(liveBean.getExamId(), liveBean.getChannelId() + "",
                                liveBean.getLiveCourseId(), liveBean.getLiveNumberId() + "",
                                liveBean.getLiveNumberName(), liveBean.getAppointStatus(), liveBean.getVmsLiveType());
                        trackClickEvent(position, liveBean);
                    }
                });
                break;
            default:
                finishEvent(liveBean);
        }
    }

    /**
     * Not-started entries use the non-live look. The button offers booking when appointStatus is 0
     * and shows the booked style for any other value.
     */
    private void unStart(LiveBean bean, int position) {
        hideLiving();
        if (bean.getAppointStatus() == 0) {
            liveAppoint(bean, position);
        } else {
            cancelLiveAppoint(bean, position);
        }
    }

    /**
     * Booking button. A click goes through the login check, then the notification check, and only
     * then sends the booking request.
     */
    private void liveAppoint(LiveBean liveBean, int position) {
        mTvHomeSubscribe.setBackgroundResource(R.drawable.home_free_item_blue_bg);
        mTvHomeSubscribe.setText("预约");
        mTvHomeSubscribe.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        RxUtils.clicksNotRepeat(mTvHomeSubscribe, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                // Logged-out users are sent to login and nothing is booked or tracked.
                if (!CommunicationSp.isLogin()) {
                    Router.goToLogin();
                    return;
                }

                // If notifications are off, a prompt to enable them is shown and booking stops.
                // The prompt appears only when the view's context is a FragmentActivity, because
                // the dialog needs its fragment manager; in any other context the click does
                // nothing.
                if (!NotificationManagerCompat.from(view.getContext()).areNotificationsEnabled()) {
                    if (view.getContext() instanceof FragmentActivity) {
                        Dialog dialog = new Dialog.Builder(((FragmentActivity) view.getContext()).getSupportFragmentManager())
                                .setLayoutRes(R.layout.dialog_common)
                                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                                .setScreenWidthAspect(0.84f)
                                .setOnBindViewListener(holder -> holder.addOnClickListener(R.id.iv_dialog_close)
                                        .setText(R.id.tv_dialog_title, "请打开App通知")
                                        .setText(R.id.tv_dialog_content, "您可以第一时间接收到上课提醒")
                                        .setGone(R.id.btn_dialog_cancel, false)
                                        .setText(R.id.btn_dialog_confirm, "去开启")
                                        .addOnClickListener(R.id.btn_dialog_confirm)
                                )
                                .setOnViewClickListener(new OnViewClickListener() {
                                    @Override
                                    public void onViewClick(BindViewHolder holder, View view, Dialog dialog) {
                                        // Only the close icon and the confirm button are
                                        // registered for clicks. Confirm opens the notification
                                        // settings page first, and either click then dismisses the
                                        // dialog.
                                        if (view.getId() == R.id.btn_dialog_confirm) {
                                            NotificationPageHelper.open(view.getContext());
                                        }
                                        dialog.dismiss();
                                    }
                                })
                                .create();
                        dialog.show();
                    }

                    return;
                }

                // The booking request runs on the io scheduler and its result is handled on the
                // main thread. checkBeanResTransformer sits in front of the success consumer, and
                // errors are shown as a toast.
                ServiceGenerator.createService(HomeService.class)
                        .liveAppoint(liveBean.getLiveNumberId())
                        .compose(BaseResTransformers.<BaseRes<String>>checkBeanResTransformer()).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<BaseRes<String>>() {
                            @Override
                            public void accept(BaseRes<String> res) throws Exception {
                                // The booked style and its click are applied first. The status is
                                // then set to 1, so the live-play call below and any later rebind
                                // of this bean see the entry as booked.
                                cancelLiveAppoint(liveBean, position);
                                liveBean.setAppointStatus(1);
                                ToastUtils.showToast("预约成功");
                                Router.goToLivePlay(liveBean.getExamId(), liveBean.getChannelId() + "",
                                        liveBean.getLiveCourseId(), liveBean.getLiveNumberId() + "",
                                        liveBean.getLiveNumberName(), liveBean.getAppointStatus(), liveBean.getVmsLiveType());
                            }
                        }, new ErrorHandler.BaseError() {
                            @Override
                            public void handler(Throwable e) throws Exception {
                                ToastUtils.showToast(ErrorHandler.getToastErrorMessage(e));
                            }
                        });
                // The click is tracked as soon as the request is sent, before the result arrives,
                // and only after both checks have passed.
                trackClickEvent(position, liveBean);
            }
        });
    }

    /**
     * Booked style. A click still requires login, then opens live play, reading the bean's appoint
     * status at the moment of the click.
     */
    private void cancelLiveAppoint(LiveBean liveBean, int position) {
        mTvHomeSubscribe.setBackgroundResource(R.drawable.home_live_subscribe_bg);
        mTvHomeSubscribe.setText("已预约");
        mTvHomeSubscribe.setTextColor(ContextCompat.getColor(getContext(), R.color.home_free_live_blue));
        RxUtils.clicksNotRepeat(mTvHomeSubscribe, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                if (!CommunicationSp.isLogin()) {
                    Router.goToLogin();
                    return;
                }
                Router.goToLivePlay(liveBean.getExamId(), liveBean.getChannelId() + "",
                        liveBean.getLiveCourseId(), liveBean.getLiveNumberId() + "",
                        liveBean.getLiveNumberName(), liveBean.getAppointStatus(), liveBean.getVmsLiveType());
                trackClickEvent(position, liveBean);
            }
        });
    }

    /**
     * Ended or unknown state: the non-live date and time look is applied and the button is hidden.
     */
    private void finishEvent(LiveBean bean) {
        hideLiving();
        mTvHomeSubscribe.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(mTvHomeSubscribe, GONE);
    }

    /**
     * Live state: the badge animation runs, the button reads 进入 on the red background, and it
     * opens live play.
     */
    private void liveEvent(int position, LiveBean bean) {
        showLiving();
        mTvHomeSubscribe.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(mTvHomeSubscribe, VISIBLE);
        mTvHomeSubscribe.setText("进入");
        mTvHomeSubscribe.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        mTvHomeSubscribe.setBackgroundResource(R.drawable.home_free_item_read_bg);
        setSubscribeBtnClickListener(mTvHomeSubscribe, position, bean);
    }

    /**
     * Replay state keeps the non-live date and time look but shows a 回放 button in the text_middle
     * colour, which opens live play.
     */
    private void lookBackEvent(int position, LiveBean bean) {
        hideLiving();
        mTvHomeSubscribe.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(mTvHomeSubscribe, VISIBLE);
        mTvHomeSubscribe.setBackgroundResource(R.drawable.home_live_look_back_bg);
        mTvHomeSubscribe.setText("回放");
        mTvHomeSubscribe.setTextColor(ContextCompat.getColor(getContext(), R.color.text_middle));
        setSubscribeBtnClickListener(mTvHomeSubscribe, position, bean);
    }

    /**
     * Unlike the booking buttons, this click has no login check.
     */
    private void setSubscribeBtnClickListener(TextView view, int position, LiveBean bean) {
        RxUtils.clicksNotRepeat(view, clickedView -> {
            Router.goToLivePlay(bean.getExamId(), bean.getChannelId() + "",
                    bean.getLiveCourseId(), bean.getLiveNumberId() + "",
                    bean.getLiveNumberName(), bean.getAppointStatus(), bean.getVmsLiveType());
            trackClickEvent(position, bean);
        });
    }

    /**
     * The event name ends with the position; for example, position 2 gives
     * b-clientapp-index.free_live.2. The exam and channel ids are attached as key/value pairs.
     */
    private void trackClickEvent(int position, LiveBean bean) {
        AnalyticsManager.getInstance().traceClickEvent(String.format("b-clientapp-index.free_live.%d", position),
                "examId", bean.getExamId(), "channelId", bean.getChannelId());
    }
}
