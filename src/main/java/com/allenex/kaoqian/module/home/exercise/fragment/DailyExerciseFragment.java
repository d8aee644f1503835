/*
 * Shows the daily exercise papers as a three-column grid of day cards, with loading done by
 * DailyExerciseListPresenter. The host passes a code and subject through refresh, and the
 * presenter loads them again on each later onResume. The presenter reports the completed count and
 * reward date through setData, which this fragment forwards to the punch-card listener. An empty
 * result is reported to the listener as -1. Tapping a prize icon can open a win dialog or claim
 * the prize directly, and a successful claim arrives in getPrizeSuccess, which redraws the grid
 * and shows the prize details.
 */
package com.allenex.kaoqian.module.home.exercise.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.home.R;
import com.allenex.kaoqian.module.home.bean.DailyExerciseBean;
import com.allenex.kaoqian.module.home.exercise.DailyExerciseActivity;
import com.allenex.kaoqian.module.home.exercise.constants.DailyExerciseStatus;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.base.view.list.nopage.AbstractSimpleNoPageFragment;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.dialog.Dialog;
import com.growingio.android.sdk.autoburry.VdsAgent;

import static com.allenex.kaoqian.module.home.exercise.constants.DailyExerciseStatus.EXAM_STATUS_COMPLETE;
import static com.allenex.kaoqian.module.home.exercise.constants.DailyExerciseStatus.EXAM_STATUS_LOCK;

public class DailyExerciseFragment extends AbstractSimpleNoPageFragment<DailyExerciseBean.AppPaperListBean, DailyExerciseListPresenter> implements DailyExerciseListView {
    /**
     * Optional listener, so every call first checks it for null. It receives the completed count,
     * or -1 when the list is empty.
     */
    private OnPunchCardExerciseChangeListener onPunchCardExerciseChangeListener;

    /**
     * code and subjectId are kept from refresh so that onResume can request the same list again.
     */
    private String code;
    private String subjectId;
    /**
     * Set in onViewCreated and cleared by the first onResume, so only later resumes (for example,
     * returning from a paper) reload the list.
     */
    private boolean isCreate;


    public interface OnPunchCardExerciseChangeListener {
        /**
         * 打卡状态变化
         *
         * @param selectCount 已完成的总打卡数
         */
        void onPunchCardExerciseChange(int selectCount, String rewardDate);
    }

    public static DailyExerciseFragment newIntentFragment() {

        return new DailyExerciseFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isCreate = true;
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
    }

    @Override
    protected DailyExerciseListPresenter createPresenter() {
        return new DailyExerciseListPresenter();
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.daily_exercise_fragment_item;
    }

    @Override
    protected void convertItem(BaseViewHolder holder, DailyExerciseBean.AppPaperListBean item) {
        // The span range 1 to length-1 covers only the number. For position 12 the text "第12天" has
        // length 4, so the number "12" (indices 1 to 3) becomes large, bold and middle-coloured.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("第" + item.getPosition() + "天");
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.text_middle)), 1, spannableStringBuilder.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(SizeUtils.sp2px(34)), 1, spannableStringBuilder.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 1, spannableStringBuilder.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        holder.setText(R.id.daily_exercise_tv_day, spannableStringBuilder);
        // The prize icon appears only when isReward equals 0. An already-claimed prize ("0") shows
        // the opened icon, and anything else shows the closed box.
        if (item.getIsReward() == DailyExerciseStatus.HAS_REWARD) {
            holder.setGone(R.id.daily_exercise_iv_prize, true);
            if (DailyExerciseStatus.EXAM_HAS_RECEIVE_REWARD.equals(item.getIsReceiveReward())) {
                holder.setImageResource(R.id.daily_exercise_iv_prize, R.mipmap.icon_daily_exercise_has_prize);
            } else {
                holder.setImageResource(R.id.daily_exercise_iv_prize, R.mipmap.icon_daily_exercise_prize_box);
            }

        } else {
            holder.setGone(R.id.daily_exercise_iv_prize, false);

        }

        // A completed paper opens its report and any other unlocked paper opens its details.
        // Long.parseLong requires recordId to be a numeric string for completed papers.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (item.getStatus() == EXAM_STATUS_COMPLETE) {
                    Router.goToDailyAttendPaperReport(
                            item.getPaperId(),
                            Long.parseLong(item.getRecordId()),
                            item.getRecordTableFlag(),
                            item.getSubjectId(),
                            item.getCode(),
                            false, null);
                } else {
                    Router.goToDailyAttendPaperDetails(item.getPaperId(),
                            item.getRecordId(),
                            item.getRecordTableFlag(),
                            item.getCode(),
                            item.getSubjectId());
                }
            }
        };
        // Locked cards show the unlock layout and hide the badge. The click listener is removed
        // because a recycled holder may still carry one from an earlier bind.
        if (item.getStatus() == EXAM_STATUS_LOCK) {
            holder.setGone(R.id.daily_exercise_tv_unlock_ll, true);
            holder.setGone(R.id.daily_exercise_tv_exam, false);
            holder.itemView.setOnClickListener(null);
        } else {
            holder.setGone(R.id.daily_exercise_tv_unlock_ll, false);
            holder.setGone(R.id.daily_exercise_tv_exam, true);
            holder.itemView.setOnClickListener(onClickListener);
            if (item.getStatus() == EXAM_STATUS_COMPLETE) {
                holder.setImageResource(R.id.daily_exercise_tv_exam, R.mipmap.icon_daily_exercise_has_punch_card);
            } else {
                holder.setImageResource(R.id.daily_exercise_tv_exam, R.mipmap.icon_daily_exercise_go_bg);
            }
        }

        // Prizes can be claimed only on completed papers. An unlocked but unfinished paper shows a
        // toast, and a locked one ignores the tap. When hasReward is true, the win dialog opens
        // first. Otherwise the claim request is sent straight away.
        holder.getView(R.id.daily_exercise_iv_prize).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (item.getStatus() != EXAM_STATUS_COMPLETE) {
                if (item.getStatus() != EXAM_STATUS_LOCK)
                    showToast("您还未完成刷题，无法领取奖品");
                return;
            }
            if (getPresenter().hasReward(item)) {
                //如果有奖品，显示中奖弹框
                new Dialog.Builder(getActivity().getSupportFragmentManager()).setLayoutRes(R.layout.daily_exercise_prize_dialog)
                        .setScreenWidthAspect(1.0f)
                        .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                        .setOnBindViewListener(viewHolder -> viewHolder
                                .setGone(R.id.btn_prize_dialog_use_coupon, false)
                                .setGone(R.id.btn_confirm, false)
                                .setGone(R.id.tv_prize_dialog_content, false)
                                .setImageResource(R.id.iv_prize_dialog_img, R.mipmap.icon_daily_exercise_dialog_win_prize)
                                .addOnClickListener(R.id.iv_prize_dialog_img))
                        .setOnViewClickListener((viewHolder, v1, dialog) -> {
                            // Only a tap on the prize image claims the reward; every click in the
                            // dialog closes it.
                            if (v1.getId() == R.id.iv_prize_dialog_img) {
                                getPresenter().getReward(item);
                            }
                            dialog.dismissAllowingStateLoss();

                        }).create().show();
            } else {
                //直接领取
                getPresenter().getReward(item);
            }
        });

    }

    /**
     * 刷新列表
     */
    public void refresh(String code, String subjectId) {
        // Keeps the arguments for onResume, then loads the list for them right away.
        this.code = code;
        this.subjectId = subjectId;
        getPresenter().setData(subjectId, code);
    }

    @Override
    protected void onRetryClick() {
        // The host activity is cast to DailyExerciseActivity, so this fragment must be placed in
        // that activity.
        super.onRetryClick();
        ((DailyExerciseActivity) getActivity()).retryClick();
    }

    public void setOnPunchCardExerciseChangeListener(OnPunchCardExerciseChangeListener onPunchCardExerciseChangeListener) {
        this.onPunchCardExerciseChangeListener = onPunchCardExerciseChangeListener;
    }

    /**
     * Called by the presenter on the main thread while it maps the loaded list.
     */
    @Override
    public void setData(int selectCount, String rewardDate) {
        if (onPunchCardExerciseChangeListener != null) {
            onPunchCardExerciseChangeListener.onPunchCardExerciseChange(selectCount, rewardDate);
        }

    }

    @Override
    public void getPrizeSuccess(String jumpLink, String content, String rewardImage) {
        // The presenter has already set the item's isReceiveReward to "0", so redrawing the grid
        // switches its icon to the opened prize.
        mAdapter.notifyDataSetChanged();
        new Dialog.Builder(getActivity().getSupportFragmentManager()).setLayoutRes(R.layout.daily_exercise_prize_dialog)
                .setScreenWidthAspect(1.0f)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setOnBindViewListener(viewHolder -> viewHolder
                        .setGone(R.id.tv_prize_dialog_content, true)
                        .setText(R.id.tv_prize_dialog_content, content)
                        .setImageResource(R.id.iv_prize_dialog_img, R.mipmap.icon_daily_exercise_get_prize_bg)
                        .addOnClickListener(R.id.btn_confirm)
                        .addOnClickListener(R.id.btn_prize_dialog_use_coupon))
                .setOnViewClickListener((viewHolder, view, dialog) -> {
                    // Only the use-coupon button follows jumpLink; both buttons close the dialog.
                    if (view.getId() == R.id.btn_prize_dialog_use_coupon) {
                        Router.executorProtocol(jumpLink);
                    }
                    dialog.dismissAllowingStateLoss();
                }).create().show();
    }

    @Override
    public void showError(String errorStr) {
        // Errors are matched by message text. An unconfigured subject shows the empty view with a
        // toast, a missing activity shows only the empty view, and any other error shows the
        // default error view.
        if (errorStr.contains("该科目还未配置刷题")) {
            showEmpty("");
            showToast(errorStr);
        } else if (errorStr.contains("活动不存在")){
            showEmpty("");
        } else {
            super.showError(errorStr);
        }
    }

    @Override
    public void showEmpty(String message) {
        super.showEmpty(message);
        // Sends -1 so the listener can treat an empty list the same way as the presenter's -1 for
        // a missing paper list.
        if (onPunchCardExerciseChangeListener != null) {
            onPunchCardExerciseChangeListener.onPunchCardExerciseChange(-1, "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isCreate) {
            isCreate = false;
        } else {
            getPresenter().setData(subjectId, code);
        }
    }
}
