/*
 * Renders a home-page card of four slots, each showing one item at a time from its own list and
 * stepping to the next item when the change control is tapped. bindData stores the four lists and
 * calls change, which advances every slot through getNextItem, using each slot container's tag as
 * the cursor, and then runs that slot's bind method. Each bind sets the background, label, button
 * and jump link, then reshapes the views by the item's type label and finally by its show style.
 * Live items also run booking requests, tracked in a shared CompositeDisposable, and a looping
 * icon animation, and both are torn down on detach.
 */
package com.allenex.kaoqian.module.home.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.home.R;
import com.allenex.kaoqian.module.home.bean.HomeFreeLeanListBean;
import com.allenex.kaoqian.module.home.bean.LiveBean;
import com.allenex.kaoqian.module.home.service.HomeService;
import com.allenex.kaoqian.module.home.utils.LiveTimeUtils;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.utils.NotificationPageHelper;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.base.utils.ViewUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.network.bean.BaseRes;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.base.BindViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * bindData must run before the change control is tapped, because change reads the four list
 * fields, which start out null.
 */
public class FreeLeanView extends FrameLayout {
    /**
     * These are the values compared against item.getTypeLabel() in every bind method and in
     * setLab; any other value takes the default branch, which changes no type-specific views and
     * leaves an empty label.
     */
    public static final int TYPE_LIVE = 1;
    public static final int TYPE_EBOOK = 2;
    public static final int TYPE_EVERY_DAY = 3;
    public static final int TYPE_FREE_TRY = 4;
    /**
     * Slot containers. Each one's tag holds the item it currently shows, which getNextItem reads
     * as the cycling cursor, and each one's click listener is set again on every bind.
     */
    private ConstraintLayout groupFirst;
    private ConstraintLayout groupSecond;
    private ConstraintLayout groupThird;
    private ConstraintLayout groupFourth;
    private ImageView ivFirstBg;
    private ImageView ivSecondBg;
    private ImageView ivThirdBg;
    private ImageView ivFourthBg;
    private TextView tvFirstLeftLab;
    private TextView tvSecondLeftLab;
    private TextView tvThirdLeftLab;
    private TextView tvFourthLeftLab;
    /**
     * The four per-slot item lists, stored as given by bindData; each must hold at least one item
     * because getNextItem falls back to get(0).
     */
    private List<HomeFreeLeanListBean.HomeFreeItemBean> firstData;
    private List<HomeFreeLeanListBean.HomeFreeItemBean> secondData;
    private List<HomeFreeLeanListBean.HomeFreeItemBean> thirdData;
    private List<HomeFreeLeanListBean.HomeFreeItemBean> fourthData;

    /**
     * Both formats are handed to LiveTimeUtils together with a live item's start and end times to
     * build the time text in slots one and four.
     */
    private SimpleDateFormat longDateFormat = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault());
    private SimpleDateFormat recentDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    /**
     * Holds the booking and cancel requests started from button clicks, so that
     * onDetachedFromWindow can dispose any still in flight.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Taken from the live sub-icon's drawable the first time its slot shows a live-now item and
     * reused afterwards; until then it is null, which playLivingAnimation and stopLiveAnimation
     * both accept.
     */
    private AnimationDrawable firstLiveAnimation;
    private AnimationDrawable fourthLiveAnimation;

    public FreeLeanView(Context context) {
        this(context, null);
    }

    public FreeLeanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated before initView because initView's findViewById calls need the
     * inflated children, and setListener in turn needs tvChange from initView.
     */
    public FreeLeanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.home_list_free_view, this);
        initView();
        setListener();
    }

    /**
     * Relies on tvTitle, which initView found during construction.
     */
    public void setTitleText(String text) {
        tvTitle.setText(text);
    }

    private void setListener() {
        // Each tap advances all four slots at once, reading the lists set by bindData.
        tvChange.setOnClickListener(v -> change());
    }


    /**
     * Returns the item after the one stored in parent's tag, wrapping to the start, and stores the
     * result back into the tag. Example with a three-item list: the tag holds the item at index 2,
     * indexOf gives 2, plus one is 3, which equals size, so index 0 is picked. If the tag holds an
     * item missing from the list, such as one left from an earlier bindData, indexOf returns -1
     * and the +1 turns it into 0, so the slot restarts at its first item. Matching uses the bean's
     * equals, so the first equal item wins.
     */
    private HomeFreeLeanListBean.HomeFreeItemBean getNextItem(ViewGroup parent, List<HomeFreeLeanListBean.HomeFreeItemBean> dataA) {
        HomeFreeLeanListBean.HomeFreeItemBean item;

        if (parent.getTag() != null) {
            int index = dataA.indexOf((HomeFreeLeanListBean.HomeFreeItemBean) parent.getTag()) + 1;
            if (index == dataA.size()) {
                //已经是最后一个，跳到第一个
                item = dataA.get(0);
            } else {
                item = dataA.get(index);
            }
        } else {
            // With no tag yet, as on the first change after construction, the slot starts at index
            // 0; an empty list throws here.
            item = dataA.get(0);
        }
        // Storing the chosen item is what makes the next call move one step further.
        parent.setTag(item);
        return item;
    }

    /**
     * Binds slot one in a fixed order: shared setup (background, card click to the jump link,
     * label, both titles, generic button), then the type-specific layout, then the image-only
     * override. Later steps overwrite earlier ones. A live item's card and button listeners can
     * replace the generic ones, and an image-only item hides whatever the type method just showed.
     */
    private void firstBind(HomeFreeLeanListBean.HomeFreeItemBean item) {
        setBackImgAndJumpLink(groupFirst, item, ivFirstBg, 1);

        ivFirstBg.setVisibility(View.VISIBLE);
        tvFirstLiveTitle.setText(item.getTitle());
        tvFirstTitle.setText(item.getTitle());
        setLab(item, tvFirstLeftLab);

        // Generic button: hidden when the item has no button text, otherwise it follows the jump
        // link. Live states later set the button's text and click handling again.
        if (ObjectUtils.isEmpty(item.getButtonText())) {
            tvFirstLeftBtn.setVisibility(View.INVISIBLE);
        } else {
            tvFirstLeftBtn.setVisibility(View.VISIBLE);
            tvFirstLeftBtn.setText(item.getButtonText());
            tvFirstLeftBtn.setOnClickListener(v -> Router.executorProtocol(item.getJumpLink()));
        }

        // Stopped before the type switch so that a slot moving from a live-now item to any other
        // item stops animating; the live-now branch starts it again.
        stopLiveAnimation(firstLiveAnimation);

        switch (item.getTypeLabel()) {
            case TYPE_LIVE:
                changeFirstToLive(item);
                break;
            case TYPE_EBOOK:
                changeFirstToEBook(item);
                break;
            case TYPE_EVERY_DAY:
                changeFirstToEveryDayLean(item);
                break;
            case TYPE_FREE_TRY:
                changeFirstToFreeTry(item);
                break;
            default:
                break;
        }
        // Checked after the switch so that showStyle 2 overrides the type layout and leaves only
        // the background image.
        if (isImage(item)) {
            changeFirstToImage();
        }

    }

    /**
     * Same order as firstBind, but it goes through the helpers shared by slots two and three and
     * passes this slot's views. This slot has no time text and no animation.
     */
    private void secondBind(HomeFreeLeanListBean.HomeFreeItemBean item) {
        setBackImgAndJumpLink(groupSecond, item, ivSecondBg, 2);
        setLab(item, tvSecondLeftLab);
        if (ObjectUtils.isEmpty(item.getButtonText())) {
            tvSecondButton.setVisibility(View.INVISIBLE);
        } else {
            tvSecondButton.setVisibility(View.VISIBLE);
            tvSecondButton.setText(item.getButtonText());
            tvSecondButton.setOnClickListener(v -> Router.executorProtocol(item.getJumpLink()));
        }
        tvSecondTitle.setText(item.getTitle());
        switch (item.getTypeLabel()) {
            case TYPE_LIVE:
                // Passing groupSecond and position 2 lets live states replace this card's listener
                // and report analytics index 1.
                changeSecondThirdToLive(item, tvSecondTitle, tvSecondLeftLab, tvSecondSub, tvSecondButton, ivSecondEveryDayIcon, ivSecondBg, groupSecond, 2);
                break;
            case TYPE_EBOOK:
                changeSecondThirdToEBook(item, tvSecondTitle, tvSecondLeftLab, tvSecondSub, tvSecondButton, ivSecondEveryDayIcon, ivSecondBg);
                break;
            case TYPE_EVERY_DAY:
                changeSecondThirdToEveryDayLean(item, tvSecondTitle, tvSecondLeftLab, tvSecondSub, tvSecondButton, ivSecondEveryDayIcon, ivSecondBg);
                break;
            case TYPE_FREE_TRY:
                changeSecondThirdToFreeTry(item, tvSecondTitle, tvSecondLeftLab, tvSecondSub, tvSecondButton, ivSecondEveryDayIcon, ivSecondBg);
                break;
            default:
                break;
        }

        if (isImage(item)) {
            changeSecondThirdToImage(item, tvSecondTitle, tvSecondLeftLab, tvSecondSub, tvSecondButton, ivSecondEveryDayIcon, ivSecondBg);
        }
    }

    /**
     * Mirrors secondBind for slot three, passing groupThird and position 3 so that live clicks
     * report analytics index 2.
     */
    private void thirdBind(HomeFreeLeanListBean.HomeFreeItemBean item) {
        setBackImgAndJumpLink(groupThird, item, ivThirdBg, 3);
        setLab(item, tvThirdLeftLab);
        if (ObjectUtils.isEmpty(item.getButtonText())) {
            tvThirdButton.setVisibility(View.INVISIBLE);
        } else {
            tvThirdButton.setVisibility(View.VISIBLE);
            tvThirdButton.setText(item.getButtonText());
            tvThirdButton.setOnClickListener(v -> Router.executorProtocol(item.getJumpLink()));
        }
        tvThirdTitle.setText(item.getTitle());
        switch (item.getTypeLabel()) {
            case TYPE_LIVE:
                changeSecondThirdToLive(item, tvThirdTitle, tvThirdLeftLab, tvThirdSub, tvThirdButton, ivThirdEveryDayIcon, ivThirdBg, groupThird, 3);
                break;
            case TYPE_EBOOK:
                changeSecondThirdToEBook(item, tvThirdTitle, tvThirdLeftLab, tvThirdSub, tvThirdButton, ivThirdEveryDayIcon, ivThirdBg);
                break;
            case TYPE_EVERY_DAY:
                changeSecondThirdToEveryDayLean(item, tvThirdTitle, tvThirdLeftLab, tvThirdSub, tvThirdButton, ivThirdEveryDayIcon, ivThirdBg);
                break;
            case TYPE_FREE_TRY:
                changeSecondThirdToFreeTry(item, tvThirdTitle, tvThirdLeftLab, tvThirdSub, tvThirdButton, ivThirdEveryDayIcon, ivThirdBg);
                break;
            default:
                break;
        }

        if (isImage(item)) {
            changeSecondThirdToImage(item, tvThirdTitle, tvThirdLeftLab, tvThirdSub, tvThirdButton, ivThirdEveryDayIcon, ivThirdBg);
        }
    }

    /**
     * Like firstBind, but it also fills the subtitle from the item's content and stops the
     * slot-four animation before the type switch.
     */
    private void fourthBind(HomeFreeLeanListBean.HomeFreeItemBean item) {
        setBackImgAndJumpLink(groupFourth, item, ivFourthBg, 4);
        setLab(item, tvFourthLeftLab);
        if (ObjectUtils.isEmpty(item.getButtonText())) {
            tvFourthButton.setVisibility(View.INVISIBLE);
        } else {
            tvFourthButton.setVisibility(View.VISIBLE);
            tvFourthButton.setText(item.getButtonText());
            tvFourthButton.setOnClickListener(v -> Router.executorProtocol(item.getJumpLink()));
        }
        tvFourthTitle.setText(item.getTitle());
        // The subtitle is set before the type switch so that the image-only override can still
        // hide it.
        tvFourthSubTitle.setText(item.getContent());

        stopLiveAnimation(fourthLiveAnimation);
        switch (item.getTypeLabel()) {
            case TYPE_LIVE:
                changeFourthToLive(item);
                break;
            case TYPE_EBOOK:
                changeFourthToEBook(item);
                break;
            case TYPE_EVERY_DAY:
                changeFourthToEveryDayLean(item);
                break;
            case TYPE_FREE_TRY:
                changeFourthToFreeTry(item);
                break;
            default:
                break;
        }
        if (isImage(item)) {
            changeFourthToImage();
        }
    }

    /**
     * @param view       容器
     * @param item       数据
     * @param ivBg       背景
     * @param positionId 位置id[1,2,3,4]
     */
    private void setBackImgAndJumpLink(View view, HomeFreeLeanListBean.HomeFreeItemBean item, ImageView ivBg, int positionId) {
        // Loads the background with 5dp rounded corners when a URL is present; otherwise GONE
        // removes the view from the layout.
        if (ObjectUtils.isNotEmpty(item.getBackImg())) {
            ILFactory.getLoader().loadCorner(ivBg, item.getBackImg(), SizeUtils.dp2px(5.0f));
            ivBg.setVisibility(VISIBLE);
        } else {
            ivBg.setVisibility(GONE);
        }
        // Default card click: follow the item's jump link and report analytics with positionId.
        // Live states may replace this listener with one that opens the live player.
        view.setOnClickListener(v -> {
            Router.executorProtocol(item.getJumpLink());
            analyticsClick(item, positionId);
        });
    }

    /**
     * Shows the image only when a URL is present; an empty or null URL hides it with GONE so that
     * it takes no space.
     */
    private void loadImageUrl(String url, ImageView imageView) {
        if (ObjectUtils.isNotEmpty(url)) {
            ILFactory.getLoader().loadNet(imageView, url);
            imageView.setVisibility(VISIBLE);
        } else {
            imageView.setVisibility(GONE);
        }

    }


    /**
     * The tap target that setListener wires to cycle all four slots.
     */
    private TextView tvChange;


    /**
     * Slot-one views. The change methods show at most one of the live, ebook, try and every-day
     * images and hide the rest.
     */
    private TextView tvFirstLiveTime;
    private TextView tvFirstTitle;
    private TextView tvFirstLeftBtn;
    private ImageView ivFirstLive;
    private ImageView ivFirstLiveSubIcon;
    private ImageView ivFirstEbook;
    private ImageView ivFirstTryLean;
    private ImageView ivFirstEveryDay;


    private TextView tvSecondTitle;
    private TextView tvSecondSub;
    private TextView tvSecondButton;
    private ImageView ivSecondEveryDayIcon;


    private TextView tvThirdTitle;
    private TextView tvThirdSub;
    private TextView tvThirdButton;
    private ImageView ivThirdEveryDayIcon;


    /**
     * tvFourthBtnDesc is hidden by every slot-four change method, and no code in this class shows
     * it.
     */
    private ImageView ivFourthLiveSubIcon;
    private TextView tvFourthLiveTime;
    private TextView tvFourthTitle;
    private TextView tvFourthSubTitle;
    private TextView tvFourthBtnDesc;
    private TextView tvFourthButton;
    /**
     * Slot one shows the title in two places, tvFirstLiveTitle for live items and tvFirstTitle for
     * the others; firstBind fills both and the layout methods choose which one is visible.
     */
    private TextView tvFirstLiveTitle;
    private TextView tvTitle;


    /**
     * Looks up every child once. All bind methods use these fields, so each layout ID must exist
     * or findViewById leaves the field null.
     */
    private void initView() {

        tvChange = findViewById(R.id.tv_change);

        // 模块一
        groupFirst = findViewById(R.id.group_first);
        ivFirstBg = findViewById(R.id.iv_first_bg);
        tvFirstLeftLab = findViewById(R.id.tv_first_left_lab);

        tvFirstLiveTime = findViewById(R.id.tv_first_live_time);
        tvFirstTitle = findViewById(R.id.tv_first_title);
        tvFirstLeftBtn = findViewById(R.id.tv_first_left_btn);
        ivFirstLive = findViewById(R.id.iv_first_live);
        ivFirstLiveSubIcon = findViewById(R.id.iv_first_live_sub_icon);

        ivFirstEbook = findViewById(R.id.iv_first_ebook);
        ivFirstTryLean = findViewById(R.id.iv_first_try_lean);
        ivFirstEveryDay = findViewById(R.id.iv_first_every_day);


        // 模块二
        groupSecond = findViewById(R.id.group_second);
        ivSecondBg = findViewById(R.id.iv_second_bg);

        tvSecondLeftLab = findViewById(R.id.tv_second_left_lab);
        tvSecondTitle = findViewById(R.id.tv_second_title);
        tvSecondSub = findViewById(R.id.tv_second_sub);
        tvSecondButton = findViewById(R.id.tv_second_button);
        ivSecondEveryDayIcon = findViewById(R.id.iv_second_every_day_icon);


        // 模块三
        groupThird = findViewById(R.id.group_third);
        ivThirdBg = findViewById(R.id.iv_third_bg);

        tvThirdLeftLab = findViewById(R.id.tv_third_left_lab);
        tvThirdTitle = findViewById(R.id.tv_third_title);
        tvThirdSub = findViewById(R.id.tv_third_sub);
        tvThirdButton = findViewById(R.id.tv_third_button);
        ivThirdEveryDayIcon = findViewById(R.id.iv_third_every_day_icon);


        // 模块四
        groupFourth = findViewById(R.id.group_fourth);
        ivFourthBg = findViewById(R.id.iv_fourth_bg);
        ivFourthLiveSubIcon = findViewById(R.id.iv_fourth_live_sub_icon);
        tvFourthLeftLab = findViewById(R.id.tv_fourth_left_lab);
        tvFourthLiveTime = findViewById(R.id.tv_fourth_live_time);
        tvFourthTitle = findViewById(R.id.tv_fourth_title);
        tvFourthSubTitle = findViewById(R.id.tv_fourth_sub_title);
        tvFourthBtnDesc = findViewById(R.id.tv_fourth_btn_desc);
        tvFourthButton = findViewById(R.id.tv_fourth_button);

        tvFirstLiveTitle = findViewById(R.id.tv_first_live_title);
        tvTitle = findViewById(R.id.tv_free_learn_title);


    }

    /**
     * 模块一 直播状态
     */
    private void changeFirstToLive(HomeFreeLeanListBean.HomeFreeItemBean item) {

        // Live layout for slot one: the time text, button, live image and live title are shown,
        // and the label, plain title, other type images and the animated icon are hidden.
        ViewUtils.visible(tvFirstLiveTime);

        ViewUtils.visible(tvFirstLeftBtn);
        ViewUtils.visible(ivFirstLive);

        ViewUtils.visible(tvFirstLiveTitle);


        ViewUtils.invisible(tvFirstLeftLab);
        ViewUtils.invisible(tvFirstTitle);

        ViewUtils.invisible(ivFirstEbook);
        ViewUtils.invisible(ivFirstEveryDay);
        ViewUtils.invisible(ivFirstTryLean);
        ViewUtils.invisible(ivFirstLiveSubIcon);

        // The live cover goes into ivFirstLive; an empty image URL hides it.
        loadImageUrl(item.getImgUrl(), ivFirstLive);

        LiveBean itemLiveBean = item.getLiveBean();
        // Without live details, the time text is cleared and the button keeps the generic text and
        // jump link that firstBind set.
        if (itemLiveBean == null) {
            tvFirstLiveTime.setText("");
            return;
        }

        // Hidden by default here; only the live-now state shows it again.
        ivFirstLiveSubIcon.setVisibility(GONE);
        tvFirstLeftBtn.setVisibility(VISIBLE);

        // Only states 0, 1, 3 and 4 are handled. Any other state leaves the generic card and
        // button listeners from firstBind in place.
        switch (itemLiveBean.getRealState()) {
            case 0:
                // 状态：0-未开始 1-直播中 3-转点播 4-已结束
                tvFirstLiveTime.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.mipmap.home_list_free_1_live_title_icon), null, null, null);
                // The start and end times and both formats go to LiveTimeUtils, and the result is
                // shown after a prefix that marks the live state.
                String s = LiveTimeUtils.getFreeLeanLiveTime(itemLiveBean.getStartTime(), itemLiveBean.getEndTime(), longDateFormat, recentDateFormat);
                tvFirstLiveTime.setText("直播·" + s);
                //直播未开始
                groupFirst.setOnClickListener(v -> {
                            Router.goToLivePlay(itemLiveBean.getExamId(),
                                    itemLiveBean.getChannelId() + "",
                                    itemLiveBean.getLiveCourseId(),
                                    itemLiveBean.getLiveNumberId() + "",
                                    itemLiveBean.getLiveNumberName(),
                                    itemLiveBean.getAppointStatus(),
                                    itemLiveBean.getVmsLiveType());
                            analyticsClick(item, 1);
                        }
                );

                // appointStatus 0 means not yet booked, so the button offers booking; any other
                // value shows the booked state, where a tap cancels. false selects the longer
                // button text used in slots one and four.
                if (itemLiveBean.getAppointStatus() == 0) {
                    // 未预约显示立即预约
                    subscribeLiveAppoint(itemLiveBean, tvFirstLeftBtn, false);
                } else {
                    // 已预约
                    cancelLiveAppoint(itemLiveBean, tvFirstLeftBtn, false);
                }
                break;
            case 1:
                //直播中 立即查看

                tvFirstLiveTime.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                String ings = LiveTimeUtils.getFreeLeanLiveTime(itemLiveBean.getStartTime(), itemLiveBean.getEndTime(), longDateFormat, recentDateFormat);
                tvFirstLiveTime.setText("直播中·" + ings);
                tvFirstLeftBtn.setText("立即查看");
                ivFirstLiveSubIcon.setVisibility(VISIBLE);
                // The drawable is cast, so the sub-icon's image must be an AnimationDrawable. It
                // is fetched once and reused on later binds.
                if (firstLiveAnimation == null) {
                    firstLiveAnimation = (AnimationDrawable) ivFirstLiveSubIcon.getDrawable();
                }
                playLivingAnimation(firstLiveAnimation);

                // Both the button and the card open the live player, but only the card click
                // records analytics.
                tvFirstLeftBtn.setOnClickListener(v ->
                        Router.goToLivePlay(itemLiveBean.getExamId(),
                                itemLiveBean.getChannelId() + "",
                                itemLiveBean.getLiveCourseId(),
                                itemLiveBean.getLiveNumberId() + "",
                                itemLiveBean.getLiveNumberName(),
                                itemLiveBean.getAppointStatus(),
                                itemLiveBean.getVmsLiveType()));
                groupFirst.setOnClickListener(v ->
                        {
                            Router.goToLivePlay(itemLiveBean.getExamId(),
                                    itemLiveBean.getChannelId() + "",
                                    itemLiveBean.getLiveCourseId(),
                                    itemLiveBean.getLiveNumberId() + "",
                                    itemLiveBean.getLiveNumberName(),
                                    itemLiveBean.getAppointStatus(),
                                    itemLiveBean.getVmsLiveType());
                            analyticsClick(item, 1);
                        }
                );

                break;
            // States 3 and 4 share the replay layout.
            case 3:
            case 4:
                //已经结束 立即查看
                tvFirstLiveTime.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.mipmap.home_list_free_1_live_title_icon), null, null, null);
                String replayTime = LiveTimeUtils.getFreeLeanLiveTime(itemLiveBean.getStartTime(), itemLiveBean.getEndTime(), longDateFormat, recentDateFormat);
                tvFirstLiveTime.setText("回放·" + replayTime);
                tvFirstLeftBtn.setText("立即查看");
                tvFirstLeftBtn.setOnClickListener(v ->
                        Router.goToLivePlay(itemLiveBean.getExamId(),
                                itemLiveBean.getChannelId() + "",
                                itemLiveBean.getLiveCourseId(),
                                itemLiveBean.getLiveNumberId() + "",
                                itemLiveBean.getLiveNumberName(),
                                itemLiveBean.getAppointStatus(),
                                itemLiveBean.getVmsLiveType())
                );
                // Replay: the card opens the player and records the click, as in the other states.
                groupFirst.setOnClickListener(v -> {
                    Router.goToLivePlay(itemLiveBean.getExamId(),
                            itemLiveBean.getChannelId() + "",
                            itemLiveBean.getLiveCourseId(),
                            itemLiveBean.getLiveNumberId() + "",
                            itemLiveBean.getLiveNumberName(),
                            itemLiveBean.getAppointStatus(),
                            itemLiveBean.getVmsLiveType());
                    analyticsClick(item, 1);
                });
                break;
        }


    }

    /**
     * Puts the button into booking mode. buttonTextChange true gives the short label used in slots
     * two and three, and false gives the longer one used in slots one and four; the flag is passed
     * on so the toggle keeps the same style. A click, throttled by RxUtils.clicksNotRepeat, checks
     * login and notification permission before booking. On success the bean is marked booked and
     * the button switches to cancelLiveAppoint, which switches back after a cancel.
     */
    private void subscribeLiveAppoint(LiveBean bean, TextView button, boolean buttonTextChange) {
        if (buttonTextChange) {
            button.setText("预约");
        } else {
            button.setText("立即预约");
        }

        RxUtils.clicksNotRepeat(button).subscribe(view -> {
            // When the user is not logged in, the login screen opens and no request is sent.
            if (!CommunicationSp.isLogin()) {
                Router.goToLogin();
                return;
            }
            // Booking is refused while app notifications are off. A dialog offers the settings
            // page, shown only when the view's context is a FragmentActivity, and either way the
            // click ends without a request.
            boolean notificationsEnabled = NotificationManagerCompat.from(view.getContext()).areNotificationsEnabled();
            if (!notificationsEnabled) {
                if (view.getContext() instanceof FragmentActivity) {
                    // The dialog is attached through the activity's fragment manager and takes
                    // 0.84 of the screen width.
                    new Dialog.Builder(((FragmentActivity) view.getContext()).getSupportFragmentManager())
                            .setLayoutRes(R.layout.dialog_common)
                            .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                            .setScreenWidthAspect(0.84f)
                            .setOnBindViewListener(new BindViewHolder.OnBindViewListener() {
                                @Override
                                public void bindView(BindViewHolder holder) {
                                    // Registers the close and confirm buttons so that their taps
                                    // reach the view-click listener below.
                                    holder.addOnClickListener(R.id.iv_dialog_close)
                                            .setText(R.id.tv_dialog_title, "请打开App通知")
                                            .setText(R.id.tv_dialog_content, "您可以第一时间接收到上课提醒")
                                            .setGone(R.id.btn_dialog_cancel, false)
                                            .setText(R.id.btn_dialog_confirm, "去开启")
                                            .addOnClickListener(R.id.btn_dialog_confirm);
                                }
                            }).setOnViewClickListener((holder, view1, dialog) -> {
                        // Confirm opens the notification settings page through
                        // NotificationPageHelper; every registered click, close included, then
                        // dismisses the dialog.
                        if (view1.getId() == R.id.btn_dialog_confirm) {
                            NotificationPageHelper.open(view1.getContext());
                        }
                        dialog.dismiss();

                    })
                            .create()
                            .show();
                }
                return;
            }
            // The request runs on the io scheduler and reports on the main thread, so the success
            // and error handlers can touch views. The response passes through
            // checkBeanResTransformer before either handler runs.
            Disposable disposable = ServiceGenerator.createService(HomeService.class).liveAppoint(bean.getLiveNumberId())
                    .compose(BaseResTransformers.<BaseRes<String>>checkBeanResTransformer())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(objectBaseRes -> {
                        // Changes the shared LiveBean, so lambdas that read getAppointStatus at
                        // click time, such as the live-player navigation, see the new value.
                        bean.setAppointStatus(1);
                        cancelLiveAppoint(bean, button, buttonTextChange);
                        ToastUtils.showToast("预约成功");
                    }, new ErrorHandler.BaseError() {
                        @Override
                        public void handler(Throwable e) throws Exception {
                            ToastUtils.showToast(ErrorHandler.getToastErrorMessage(e));

                        }
                    });
            // Tracked so that detaching the view disposes a request still in flight.
            compositeDisposable.add(disposable);
        });
    }

    /**
     * Puts the button into booked mode, where a tap cancels the booking. Unlike booking,
     * cancelling skips the notification check. buttonTextChange is only passed back to
     * subscribeLiveAppoint so that the booking label keeps the slot's style.
     */
    private void cancelLiveAppoint(LiveBean bean, TextView button, boolean buttonTextChange) {

        button.setText("已预约");
        RxUtils.clicksNotRepeat(button, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                if (!CommunicationSp.isLogin()) {
                    Router.goToLogin();
                    return;
                }
                Disposable disposable = ServiceGenerator.createService(HomeService.class).cancelLiveAppoint(bean.getLiveNumberId())
                        .compose(BaseResTransformers.<BaseRes<String>>checkBeanResTransformer())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(objectBaseRes -> {
                            // Marks the bean as not booked, then returns the button to booking
                            // mode with the same label style.
                            bean.setAppointStatus(0);
                            ToastUtils.showToast("取消预约成功");
                            subscribeLiveAppoint(bean, button, buttonTextChange);
                        }, new ErrorHandler.BaseError() {
                            @Override
                            public void handler(Throwable e) throws Exception {
                                ToastUtils.showToast(ErrorHandler.getToastErrorMessage(e));

                            }
                        });
                compositeDisposable.add(disposable);
            }
        });
    }

    /**
     * 模块一 电子书状态
     */
    private void changeFirstToEBook(HomeFreeLeanListBean.HomeFreeItemBean item) {

        // Ebook layout: the label, plain title and ebook image are shown, and the live widgets and
        // other type images are hidden. The animated icon is set GONE so it takes no space.
        ViewUtils.visible(tvFirstLeftLab);
        ViewUtils.visible(tvFirstTitle);
        ViewUtils.visible(ivFirstEbook);

        ViewUtils.invisible(tvFirstLiveTime);
        ViewUtils.invisible(tvFirstLiveTitle);

        ViewUtils.invisible(ivFirstEveryDay);
        ViewUtils.invisible(ivFirstTryLean);
        ViewUtils.invisible(ivFirstLive);
        ViewUtils.gone(ivFirstLiveSubIcon);
        // The cover goes into the ebook image; an empty URL hides it again.
        loadImageUrl(item.getImgUrl(), ivFirstEbook);

    }

    /**
     * 模块一免费试背
     */
    private void changeFirstToFreeTry(HomeFreeLeanListBean.HomeFreeItemBean item) {

        // Same shape as the ebook layout, with ivFirstTryLean as the only visible type image.
        ViewUtils.visible(tvFirstLeftLab);
        ViewUtils.visible(tvFirstTitle);
        ViewUtils.visible(ivFirstTryLean);

        ViewUtils.invisible(tvFirstLiveTime);
        ViewUtils.invisible(tvFirstLiveTitle);

        ViewUtils.invisible(ivFirstEbook);
        ViewUtils.invisible(ivFirstEveryDay);
        ViewUtils.invisible(ivFirstLive);
        ViewUtils.gone(ivFirstLiveSubIcon);
        loadImageUrl(item.getImgUrl(), ivFirstTryLean);
    }


    /**
     * 模块一 每日一练
     */
    private void changeFirstToEveryDayLean(HomeFreeLeanListBean.HomeFreeItemBean item) {

        // Same shape as the ebook layout, with ivFirstEveryDay as the only visible type image.
        ViewUtils.visible(tvFirstLeftLab);
        ViewUtils.visible(tvFirstTitle);
        ViewUtils.visible(ivFirstEveryDay);

        ViewUtils.invisible(tvFirstLiveTime);
        ViewUtils.invisible(tvFirstLiveTitle);

        ViewUtils.invisible(ivFirstEbook);
        ViewUtils.invisible(ivFirstTryLean);
        ViewUtils.invisible(ivFirstLive);
        ViewUtils.gone(ivFirstLiveSubIcon);
        loadImageUrl(item.getImgUrl(), ivFirstEveryDay);
    }

    /**
     * showStyle 2 marks an image-only item. Every bind method applies the image override after its
     * type layout when this is true.
     */
    private boolean isImage(HomeFreeLeanListBean.HomeFreeItemBean item) {
        return item.getShowStyle() == 2;
    }

    /**
     * 只展示图片
     */
    private void changeFirstToImage() {
        // Hides every text, button and type image in slot one, so only the background set by
        // setBackImgAndJumpLink remains. The card keeps whichever click listener the earlier steps
        // set.
        ViewUtils.invisible(tvFirstLiveTime);
        ViewUtils.gone(ivFirstLiveSubIcon);
        ViewUtils.invisible(tvFirstTitle);
        ViewUtils.invisible(tvFirstLiveTitle);
        ViewUtils.invisible(tvFirstLeftBtn);
        ViewUtils.invisible(ivFirstLive);
        ViewUtils.invisible(tvFirstLeftLab);
        ViewUtils.invisible(ivFirstEbook);
        ViewUtils.invisible(ivFirstEveryDay);
        ViewUtils.invisible(ivFirstTryLean);

    }


    /**
     * 模块二或者三直播类型
     */
    private void changeSecondThirdToLive(HomeFreeLeanListBean.HomeFreeItemBean item, TextView title,
                                         TextView leftLabel, TextView tvSecondSub, TextView button,
                                         ImageView ivSecondEveryDayIcon, ImageView ivBg, ViewGroup parent, int positionId) {

        // Shared by slots two and three; parent and positionId identify the slot for the card
        // click and analytics. The title, label and button are shown, and the subtitle and icon
        // are hidden.
        ViewUtils.visible(title);
        ViewUtils.visible(leftLabel);
        ViewUtils.visible(button);
        ViewUtils.invisible(tvSecondSub);
        ViewUtils.invisible(ivSecondEveryDayIcon);
        LiveBean itemLiveBean = item.getLiveBean();
        // Needed because the line above made the button visible even when the item has no button
        // text. With no live details, the button is rebuilt exactly as the bind method built it.
        if (itemLiveBean == null) {
            if (ObjectUtils.isEmpty(item.getButtonText())) {
                button.setVisibility(View.INVISIBLE);
            } else {
                button.setVisibility(View.VISIBLE);
                button.setText(item.getButtonText());
                button.setOnClickListener(v -> Router.executorProtocol(item.getJumpLink()));
            }
            return;
        }
        switch (itemLiveBean.getRealState()) {
            case 0:
                //直播未开始
                parent.setOnClickListener(v -> {
                    Router.goToLivePlay(itemLiveBean.getExamId(),
                            itemLiveBean.getChannelId() + "",
                            itemLiveBean.getLiveCourseId(),
                            itemLiveBean.getLiveNumberId() + "",
                            itemLiveBean.getLiveNumberName(),
                            itemLiveBean.getAppointStatus(),
                            itemLiveBean.getVmsLiveType());
                    analyticsClick(item, positionId);
                });
                // true selects the short booking labels used in these two slots.
                if (itemLiveBean.getAppointStatus() == 0) {
                    subscribeLiveAppoint(itemLiveBean, button, true);
                } else {
                    cancelLiveAppoint(itemLiveBean, button, true);
                }
                break;
            // Live now: the button gets a short view label, and both the button and the card open
            // the player. These slots have no time text and no animation.
            case 1:
                //直播中
                button.setText("查看");
                button.setOnClickListener(v ->
                        Router.goToLivePlay(itemLiveBean.getExamId(),
                                itemLiveBean.getChannelId() + "",
                                itemLiveBean.getLiveCourseId(),
                                itemLiveBean.getLiveNumberId() + "",
                                itemLiveBean.getLiveNumberName(),
                                itemLiveBean.getAppointStatus(),
                                itemLiveBean.getVmsLiveType())
                );
                parent.setOnClickListener(v -> {
                    Router.goToLivePlay(itemLiveBean.getExamId(),
                            itemLiveBean.getChannelId() + "",
                            itemLiveBean.getLiveCourseId(),
                            itemLiveBean.getLiveNumberId() + "",
                            itemLiveBean.getLiveNumberName(),
                            itemLiveBean.getAppointStatus(),
                            itemLiveBean.getVmsLiveType());
                    analyticsClick(item, positionId);
                });
                break;
            case 3:
            case 4:
                //已经结束 查看
                button.setText("查看");
                button.setOnClickListener(v ->
                        Router.goToLivePlay(itemLiveBean.getExamId(),
                                itemLiveBean.getChannelId() + "",
                                itemLiveBean.getLiveCourseId(),
                                itemLiveBean.getLiveNumberId() + "",
                                itemLiveBean.getLiveNumberName(),
                                itemLiveBean.getAppointStatus(),
                                itemLiveBean.getVmsLiveType())
                );
                parent.setOnClickListener(v -> {
                    Router.goToLivePlay(itemLiveBean.getExamId(),
                            itemLiveBean.getChannelId() + "",
                            itemLiveBean.getLiveCourseId(),
                            itemLiveBean.getLiveNumberId() + "",
                            itemLiveBean.getLiveNumberName(),
                            itemLiveBean.getAppointStatus(),
                            itemLiveBean.getVmsLiveType());
                    analyticsClick(item, positionId);
                });
                break;
        }
    }

    /**
     * 模块二或者三电子书类型
     */
    private void changeSecondThirdToEBook(HomeFreeLeanListBean.HomeFreeItemBean item, TextView secondTitle,
                                          TextView secondLeftLab, TextView tvSecondSub, TextView tvSecondButton,
                                          ImageView ivSecondEveryDayIcon, ImageView ivSecondBg) {

        // Only changes visibility. Ebook and free-try items in slots two and three add nothing
        // beyond the title, label, button and background bound earlier.
        ViewUtils.visible(secondTitle);
        ViewUtils.visible(secondLeftLab);
        ViewUtils.invisible(tvSecondSub);
        ViewUtils.invisible(ivSecondEveryDayIcon);
    }

    /**
     * 模块二或者三免费试背类型
     */
    private void changeSecondThirdToFreeTry(HomeFreeLeanListBean.HomeFreeItemBean item, TextView title,
                                            TextView leftLabel, TextView tvSecondSub, TextView button,
                                            ImageView ivSecondEveryDayIcon, ImageView ivBg) {

        // Same visibility as the ebook case.
        ViewUtils.visible(title);
        ViewUtils.visible(leftLabel);
        ViewUtils.invisible(tvSecondSub);
        ViewUtils.invisible(ivSecondEveryDayIcon);
    }

    /**
     * 模块二或者三每日一练类型
     */
    private void changeSecondThirdToEveryDayLean(HomeFreeLeanListBean.HomeFreeItemBean item, TextView title,
                                                 TextView leftLabel, TextView tvSecondSub, TextView button,
                                                 ImageView ivSecondEveryDayIcon, ImageView ivBg) {
        // Every-day items also show their icon image, which is hidden when the URL is empty.
        ViewUtils.visible(title);
        ViewUtils.visible(leftLabel);
        ViewUtils.invisible(tvSecondSub);
        loadImageUrl(item.getImgUrl(), ivSecondEveryDayIcon);
    }

    /**
     * 模块二或者三图片类型
     */
    private void changeSecondThirdToImage(HomeFreeLeanListBean.HomeFreeItemBean item, TextView tvSecondTitle,
                                          TextView tvSecondLeftLab, TextView tvSecondSub, TextView tvSecondButton,
                                          ImageView ivSecondEveryDayIcon, ImageView ivSecondBg) {
        // Image-only override for slots two and three: hides the text, button and icon and leaves
        // the background.
        ViewUtils.invisible(tvSecondSub);
        ViewUtils.invisible(tvSecondButton);
        ViewUtils.invisible(tvSecondTitle);
        ViewUtils.invisible(tvSecondLeftLab);
        ViewUtils.invisible(ivSecondEveryDayIcon);
    }

    /**
     * 模块四直播
     */
    private void changeFourthToLive(HomeFreeLeanListBean.HomeFreeItemBean item) {

        // Slot-four live layout. Unlike slot one, its time text has no state prefix and no leading
        // icon.
        ViewUtils.visible(tvFourthLeftLab);
        ViewUtils.visible(tvFourthLiveTime);
        ViewUtils.visible(tvFourthButton);
        ViewUtils.visible(tvFourthTitle);
        ViewUtils.visible(tvFourthSubTitle);
        ViewUtils.invisible(tvFourthBtnDesc);
        ViewUtils.invisible(ivFourthLiveSubIcon);
        LiveBean itemLiveBean = item.getLiveBean();
        // Rebuilds the generic button, because the line above made it visible even without button
        // text.
        if (itemLiveBean == null) {
            if (ObjectUtils.isEmpty(item.getButtonText())) {
                tvFourthButton.setVisibility(View.INVISIBLE);
            } else {
                tvFourthButton.setVisibility(View.VISIBLE);
                tvFourthButton.setText(item.getButtonText());
                tvFourthButton.setOnClickListener(v -> Router.executorProtocol(item.getJumpLink()));
            }
            return;
        }
        switch (itemLiveBean.getRealState()) {
            // Not started: the card opens the player and the button handles booking.
            case 0:
                // 状态：0-未开始 1-直播中 3-转点播 4-已结束
                String startTime = LiveTimeUtils.getFreeLeanLiveTime(itemLiveBean.getStartTime(), itemLiveBean.getEndTime(), longDateFormat, recentDateFormat);
                tvFourthLiveTime.setText(startTime);

                //直播未开始
                groupFourth.setOnClickListener(v -> {
                    Router.goToLivePlay(itemLiveBean.getExamId(),
                            itemLiveBean.getChannelId() + "",
                            itemLiveBean.getLiveCourseId(),
                            itemLiveBean.getLiveNumberId() + "",
                            itemLiveBean.getLiveNumberName(),
                            itemLiveBean.getAppointStatus(),
                            itemLiveBean.getVmsLiveType());
                    analyticsClick(item, 4);
                });
                // false keeps the longer booking labels, as in slot one.
                if (itemLiveBean.getAppointStatus() == 0) {
                    subscribeLiveAppoint(itemLiveBean, tvFourthButton, false);
                } else {
                    cancelLiveAppoint(itemLiveBean, tvFourthButton, false);
                }

                break;
            case 1:
                //直播中 立即查看
                String ings = LiveTimeUtils.getFreeLeanLiveTime(itemLiveBean.getStartTime(), itemLiveBean.getEndTime(), longDateFormat, recentDateFormat);
                tvFourthLiveTime.setText(ings);
                tvFourthButton.setText("立即查看");
                tvFourthButton.setOnClickListener(v ->
                        Router.goToLivePlay(itemLiveBean.getExamId(),
                                itemLiveBean.getChannelId() + "",
                                itemLiveBean.getLiveCourseId(),
                                itemLiveBean.getLiveNumberId() + "",
                                itemLiveBean.getLiveNumberName(),
                                itemLiveBean.getAppointStatus(),
                                itemLiveBean.getVmsLiveType())
                );
                groupFourth.setOnClickListener(v -> {
                    Router.goToLivePlay(itemLiveBean.getExamId(),
                            itemLiveBean.getChannelId() + "",
                            itemLiveBean.getLiveCourseId(),
                            itemLiveBean.getLiveNumberId() + "",
                            itemLiveBean.getLiveNumberName(),
                            itemLiveBean.getAppointStatus(),
                            itemLiveBean.getVmsLiveType());
                    analyticsClick(item, 4);
                });
                // Live-now in slot four shows and animates its own sub-icon, cached in
                // fourthLiveAnimation.
                ivFourthLiveSubIcon.setVisibility(VISIBLE);
                if (fourthLiveAnimation == null) {
                    fourthLiveAnimation = (AnimationDrawable) ivFourthLiveSubIcon.getDrawable();
                }
                playLivingAnimation(fourthLiveAnimation);
                break;
            case 3:
            case 4:
                //已经结束 立即查看
                String replayTime = LiveTimeUtils.getFreeLeanLiveTime(itemLiveBean.getStartTime(), itemLiveBean.getEndTime(), longDateFormat, recentDateFormat);
                tvFourthLiveTime.setText(replayTime);
                tvFourthButton.setText("立即查看");
                tvFourthButton.setOnClickListener(v ->
                        Router.goToLivePlay(itemLiveBean.getExamId(),
                                itemLiveBean.getChannelId() + "",
                                itemLiveBean.getLiveCourseId(),
                                itemLiveBean.getLiveNumberId() + "",
                                itemLiveBean.getLiveNumberName(),
                                itemLiveBean.getAppointStatus(),
                                itemLiveBean.getVmsLiveType())
                );
                groupFourth.setOnClickListener(v -> {
                    Router.goToLivePlay(itemLiveBean.getExamId(),
                            itemLiveBean.getChannelId() + "",
                            itemLiveBean.getLiveCourseId(),
                            itemLiveBean.getLiveNumberId() + "",
                            itemLiveBean.getLiveNumberName(),
                            itemLiveBean.getAppointStatus(),
                            itemLiveBean.getVmsLiveType());
                    analyticsClick(item, 4);
                });
                break;
        }
    }

    /**
     * 模块四电子书
     */
    private void changeFourthToEBook(HomeFreeLeanListBean.HomeFreeItemBean item) {

        // The three non-live types in slot four share this exact visibility; their text comes from
        // setLab and fourthBind.
        ViewUtils.visible(tvFourthLeftLab);
        ViewUtils.visible(tvFourthTitle);
        ViewUtils.visible(tvFourthSubTitle);
        ViewUtils.invisible(tvFourthBtnDesc);
        ViewUtils.invisible(tvFourthLiveTime);
        ViewUtils.invisible(ivFourthLiveSubIcon);
    }

    /**
     * 模块四免费试背
     */
    private void changeFourthToFreeTry(HomeFreeLeanListBean.HomeFreeItemBean item) {

        ViewUtils.visible(tvFourthLeftLab);
        ViewUtils.visible(tvFourthTitle);
        ViewUtils.visible(tvFourthSubTitle);
        ViewUtils.invisible(tvFourthBtnDesc);
        ViewUtils.invisible(tvFourthLiveTime);
        ViewUtils.invisible(ivFourthLiveSubIcon);
    }

    /**
     * 模块四每日一练
     */
    private void changeFourthToEveryDayLean(HomeFreeLeanListBean.HomeFreeItemBean item) {

        ViewUtils.visible(tvFourthLeftLab);
        ViewUtils.visible(tvFourthTitle);
        ViewUtils.visible(tvFourthSubTitle);
        ViewUtils.invisible(tvFourthBtnDesc);
        ViewUtils.invisible(tvFourthLiveTime);
        ViewUtils.invisible(ivFourthLiveSubIcon);
    }

    /**
     * Image-only override for slot four: hides all text, the button and the live icon.
     */
    private void changeFourthToImage() {
        ViewUtils.invisible(tvFourthLiveTime);
        ViewUtils.invisible(tvFourthBtnDesc);
        ViewUtils.invisible(tvFourthLeftLab);
        ViewUtils.invisible(tvFourthTitle);
        ViewUtils.invisible(tvFourthSubTitle);
        ViewUtils.invisible(tvFourthButton);
        ViewUtils.invisible(ivFourthLiveSubIcon);
    }


    /**
     * Maps typeLabel to the label text. Live items get the live label unless realState is 3 or 4,
     * which switches it to the replay label to match the replay layout. A null LiveBean keeps the
     * live label, and unknown types clear the label.
     */
    private void setLab(HomeFreeLeanListBean.HomeFreeItemBean item, TextView tv) {
        switch (item.getTypeLabel()) {
            case TYPE_LIVE:

                tv.setText("直播");
                LiveBean itemLiveBean = item.getLiveBean();
                if (itemLiveBean != null && (itemLiveBean.getRealState() == 4 || itemLiveBean.getRealState() == 3)) {
                    tv.setText("回放");
                }
                break;
            case TYPE_EBOOK:
                tv.setText("电子书");
                break;
            case TYPE_EVERY_DAY:
                tv.setText("每日一练");
                break;
            case TYPE_FREE_TRY:
                tv.setText("免费试学");
                break;
            default:
                tv.setText("");
                break;
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        // clear, unlike dispose, keeps the container usable, so requests made after the view is
        // attached again are still tracked.
        super.onDetachedFromWindow();
        //解除所有rxjava的订阅，避免内存泄漏
        compositeDisposable.clear();
        // Animations stop here and start again only when a later bind shows a live-now item.
        stopLiveAnimation(firstLiveAnimation);
        stopLiveAnimation(fourthLiveAnimation);
    }

    /**
     * Skips null, when the slot never showed a live-now item, and a drawable that is already
     * running, so repeated binds do not restart it.
     */
    private void playLivingAnimation(AnimationDrawable animationDrawable) {
        if (animationDrawable != null && !animationDrawable.isRunning()) {
            animationDrawable.run();
        }
    }

    /**
     * Accepts null, and stops only a running animation, so repeated calls from binds and from
     * detach do nothing extra.
     */
    private void stopLiveAnimation(AnimationDrawable animationDrawable) {
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
    }

    /**
     * Expects at least four lists in slot order; get(3) throws with fewer, and extra lists are
     * ignored. Calling it again keeps each slot's tag, so a slot moves on from its tagged item if
     * that item is still in the new list and otherwise restarts at index 0.
     */
    public void bindData(List<List<HomeFreeLeanListBean.HomeFreeItemBean>> data) {
        firstData = data.get(0);
        secondData = data.get(1);
        thirdData = data.get(2);
        fourthData = data.get(3);
        change();
    }

    /**
     * All four cursors advance before any binding, and each slot wraps by its own list length.
     * Example: slots with 2 and 3 items line up again after 6 taps.
     */
    private void change() {
        HomeFreeLeanListBean.HomeFreeItemBean item1 = getNextItem(groupFirst, firstData);
        HomeFreeLeanListBean.HomeFreeItemBean item2 = getNextItem(groupSecond, secondData);
        HomeFreeLeanListBean.HomeFreeItemBean item3 = getNextItem(groupThird, thirdData);
        HomeFreeLeanListBean.HomeFreeItemBean item4 = getNextItem(groupFourth, fourthData);
        firstBind(item1);
        secondBind(item2);
        thirdBind(item3);
        fourthBind(item4);
    }

    private void analyticsClick(HomeFreeLeanListBean.HomeFreeItemBean item, int idx) {
        // The event name carries the zero-based slot, so position 1 gives free_learn.0 and
        // position 4 gives free_learn.3. examId is read when the click happens.
        AnalyticsManager.getInstance().traceClickEvent(String.format("b-clientapp-index.free_learn.%d", idx - 1),
                "examId", CommunicationSp.getExamId(),
                "actionUrl", item.getJumpLink(),
                "freeType", item.getTypeLabel()
        );
    }
}
