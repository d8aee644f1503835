/*
 * A sliding profile card for one live user. setDatas fills the avatar, name and three counts and
 * sets the follow button's state, and slidIn and slidOut run the enter and exit animations on the
 * inner content. Tapping the follow button asks the listener to flip the follow state. The
 * listener comes from the hosting context, and only when that context implements
 * FocusClickListener. Without a listener the follow button neither sends requests nor changes its
 * visibility. isAnimating, set by the shared animation callbacks, stops a slide from starting
 * while another is still running.
 */
package com.allenex.kaoqian.module.live.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.allenex.kaoqian.module.live.R;
import com.allenex.kaoqian.module.live.bean.MergeUserInfo;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.imageloader.ILoader;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.text.DecimalFormat;

public class LiveFocusView extends FrameLayout implements Animation.AnimationListener, View.OnClickListener {

    private RelativeLayout contentLayout;
    private ConstraintLayout constContent;
    private ImageView icon, imgStatus;                                                              //图标，加关注状态图标
    private TextView nickName, tvFocus, tvFans, tvBuy, tvStatus;                                    //昵称、关注、粉丝、虚拟币 状态
    private LinearLayout llClick;                                                                   //关注状态
    private MergeUserInfo userInfo;
    private boolean isFocus;                                                                        //是否关注用户 true:关注    false:未关注
    private FocusClickListener listener;                                                            //关注用户回调

    private Animation mAnimOut;
    private Animation mAnimIn;

    public LiveFocusView(Context context) {

        this(context, null);
    }

    public LiveFocusView(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public LiveFocusView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.live_focus_dialog, this);

        // There is no setter for the listener, so a context that implements the interface is the
        // only way one gets attached.
        if (context instanceof FocusClickListener)
            listener = (FocusClickListener) context;
        initView();
        initAnimation(context);
    }

    private void initView() {
        constContent = this.findViewById(R.id.const_focus);
        contentLayout = this.findViewById(R.id.rl_content);
        icon = this.findViewById(R.id.img_icon);
        imgStatus = this.findViewById(R.id.img_click);
        nickName = this.findViewById(R.id.tv_nickname);
        tvFocus = this.findViewById(R.id.tv_focus);
        tvFans = this.findViewById(R.id.tv_fans);
        tvBuy = this.findViewById(R.id.tv_coins);
        tvStatus = this.findViewById(R.id.tv_click);
        llClick = this.findViewById(R.id.ll_click);
        llClick.setOnClickListener(this);
        contentLayout.setOnClickListener(this);
    }

    /**
     * Must be called before any tap on the follow button, because onClick reads the profile from
     * userInfo.
     */
    public void setDatas(MergeUserInfo userInfo) {

        this.userInfo = userInfo;
        //自己的资料隐藏关注按钮，他人的显示关注按钮
        showOrHideFocus();
        //是否关注：1、3--已关注
        int relation = userInfo.getProfile().getRelation();
        // Relation values 1 and 3 count as followed. Any other value shows the unfollowed state.
        isFocus = (relation == 1 || relation == 3);

        ILFactory.getLoader().loadCircle(icon, userInfo.getProfile().getUserImg(), new ILoader.Options(R.drawable.live_student_icon, R.drawable.live_student_icon));
        nickName.setText(userInfo.getProfile().getUserName());
        tvFocus.setText(formatNum(userInfo.getProfile().getFollowCount()));
        tvFans.setText(formatNum(userInfo.getProfile().getFansCount()));
        tvBuy.setText(formatNum(userInfo.getProfile().getVirtualMoney()));

        if (isFocus) {
            imgStatus.setImageResource(R.mipmap.live_focused);
            tvStatus.setText("已关注");
            tvStatus.setTextColor(Color.parseColor("#626262"));
        } else {
            imgStatus.setImageResource(R.mipmap.live_focus);
            tvStatus.setText("关注");
            tvStatus.setTextColor(Color.parseColor("#FF3F6F"));
        }
    }

    private void showOrHideFocus() {

        if (listener != null) {
            String teacherID = listener.getSelfLiveUserId();

            // When the profile's live user id equals the viewer's own id, the follow button is
            // removed from the layout; for anyone else it is shown. With no listener the button
            // keeps whatever visibility it already had.
            if (teacherID.equals(userInfo.getProfile().getLiveUserId())) {
                llClick.setVisibility(GONE);
                VdsAgent.onSetViewVisibility(llClick, GONE);
            } else {
                llClick.setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility(llClick, VISIBLE);
            }
        }
    }

    //格式化数字
    private String formatNum(long numToBeFormatted) {

        String numFormatted;

        // Values of 10000 and above are shown in units of 万 with one decimal. For example, 12345
        // becomes 1.2345 and is formatted as 1.2万, and 10000 gives 1.0万. Smaller values such as
        // 9999 are printed as they are.
        if (numToBeFormatted >= 10000) {
            double temp = numToBeFormatted / 10000.0;
            numFormatted = new DecimalFormat("#.0").format(temp) + "万";
        } else {
            numFormatted = numToBeFormatted + "";
        }

        return numFormatted;
    }

    /**
     * Changes the stored flag and the button's icon, text and colour, and leaves the profile
     * fields alone. Tapping the button does not change its look; only this method or setDatas
     * does.
     */
    public void refreshData(boolean isFocus) {

        this.isFocus = isFocus;

        if (isFocus) {
            imgStatus.setImageResource(R.mipmap.live_focused);
            tvStatus.setText("已关注");
            tvStatus.setTextColor(Color.parseColor("#626262"));
        } else {
            imgStatus.setImageResource(R.mipmap.live_focus);
            tvStatus.setText("关注");
            tvStatus.setTextColor(Color.parseColor("#FF3F6F"));
        }
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.ll_click) {
            if (listener != null) {

                MergeUserInfo.ProfileBean profileBean = userInfo.getProfile();

                // Requests the opposite of the current state. isFocus itself stays as it is until
                // refreshData or setDatas updates it.
                listener.focusUser(profileBean.getLiveUserId(), !isFocus);
            }
        } else if (id == R.id.rl_content) {
            // A tap on rl_content slides the card out.
            slidOut();
        }
    }

    private void initAnimation(Context context) {
        mAnimIn = AnimationUtils.loadAnimation(context,
                R.anim.dialog_enter_translate);

        mAnimOut = AnimationUtils.loadAnimation(context,
                R.anim.dialog_exit_translate);
        mAnimOut.setAnimationListener(this);
        mAnimIn.setAnimationListener(this);
    }

    //滑入弹窗
    private boolean isAnimating;

    public void slidIn() {

        // Ignored while any slide is running or when the card is already visible, so repeated
        // calls do not restart the animation.
        if (isAnimating || getVisibility() == VISIBLE)
            return;

        setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(this, VISIBLE);
        constContent.startAnimation(mAnimIn);
    }

    //滑出弹窗
    public void slidOut() {

        // Ignored while a slide is running or when the card is not visible.
        if (isAnimating || getVisibility() != VISIBLE)
            return;

        constContent.startAnimation(mAnimOut);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        isAnimating = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // Both animations report here. Only the exit animation hides the whole view; the enter
        // animation just clears the flag.
        isAnimating = false;

        if (animation == mAnimOut) {
            setVisibility(GONE);
            VdsAgent.onSetViewVisibility(this, GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    public interface FocusClickListener {
        void focusUser(String id, boolean isFocus);

        String getSelfLiveUserId();
    }
}
