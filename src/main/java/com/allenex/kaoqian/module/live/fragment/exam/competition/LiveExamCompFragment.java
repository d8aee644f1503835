/*
 * Runs a competition round in a ViewPager, with one question page per entry of the exam list read
 * from the arguments. Each page reports back through ExamNextListener. setUserAnswer writes the
 * chosen letter into the shared question list. next shows a right-or-wrong toast and, one second
 * later, moves to the next page or, on the last one, posts all answers and tells the host activity
 * the round is done.
 */
package com.allenex.kaoqian.module.live.fragment.exam.competition;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.allenex.kaoqian.module.live.R;
import com.allenex.kaoqian.module.live.bean.ExamAnswerBean;
import com.allenex.kaoqian.module.live.fragment.exam.adapter.LiveExamCompAdapter;
import com.allenex.lib.base.mvp.BaseMvpFragment;
import com.allenex.lib.base.utils.NetworkUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

/**
 * PK 答题模式
 */
public class LiveExamCompFragment extends BaseMvpFragment<LiveExamCompPresenter> implements LiveExamCompView, LiveCompItemFragment.ExamNextListener {
    private ViewPager vpComp;
    private LiveExamCompAdapter examCompAdapter;
    private ExamAnswerBean examAnswerBean;
    private List<ExamAnswerBean.DataBean.ExamListBean> examListBeans;
    private Handler handler = new Handler();
    private int screenHeight;
    private Toast toast;
    private String channelId;
    private String userId;
    private ExamLastItemListener lastItemListener;

    public static LiveExamCompFragment getInstance(ExamAnswerBean examAnswerBean, String userId, String channelId) {
        LiveExamCompFragment compFragment = new LiveExamCompFragment();
        Bundle args = new Bundle();
        args.putSerializable("examAnswerBean", examAnswerBean);
        args.putString("userId", userId);
        args.putString("channelId", channelId);
        compFragment.setArguments(args);
        return compFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vpComp = (ViewPager) view.findViewById(R.id.vp_comp);
        initDatas();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ExamLastItemListener) {
            lastItemListener = (ExamLastItemListener) context;
        }
    }

    private void initDatas() {
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        examAnswerBean = (ExamAnswerBean) getArguments().getSerializable("examAnswerBean");
        channelId = getArguments().getString("channelId");
        userId = getArguments().getString("userId");
        examCompAdapter = new LiveExamCompAdapter(getChildFragmentManager(), getContext());
        examListBeans = examAnswerBean.getData().getExamList();
        // The adapter keeps this same list, so the answers written by setUserAnswer are the ones
        // postAnswers later sends.
        examCompAdapter.setDatas(examListBeans);
        vpComp.setAdapter(examCompAdapter);
    }


    @Override
    protected LiveExamCompPresenter createPresenter() {
        return new LiveExamCompPresenter();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.live_exam_comp_fragment;
    }

    @Override
    protected int getStatusId() {
        return 0;
    }


    @Override
    public void next(boolean isCheck, String answer) {
        // The toast is shown before the delayed step is queued because that step cancels it.
        showToastUI(isCheck, answer);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
                if (vpComp != null) {
                    int cur = vpComp.getCurrentItem();
                    // With five questions, pages 0 to 3 each advance by one, and page 4, the last,
                    // posts the answers and signals the end.
                    if (cur < examListBeans.size() - 1) {
                        vpComp.setCurrentItem(cur + 1);
                    } else {
                        postAnswers();
                        // examDone is still called when postAnswers sends nothing because the
                        // device is offline.
                        if (lastItemListener != null)
                            lastItemListener.examDone();
                    }
                }
            }
        }, 1000);

    }

    private void showToastUI(boolean isCheck, String answer) {
        View view = View.inflate(getContext(), R.layout.live_comp_toast, null);
        TextView tvMsg = (TextView) view.findViewById(R.id.tv_msg);
        ImageView imgStatus = (ImageView) view.findViewById(R.id.img_status);
        if (isCheck) {
            tvMsg.setText("回答正确！");
            imgStatus.setImageResource(R.mipmap.live_toast_correct);
            tvMsg.setBackgroundResource(R.drawable.live_comp_toast_r);
        } else {
            tvMsg.setText("回答错误！正确：" + answer);
            imgStatus.setImageResource(R.mipmap.live_toast_error);
            tvMsg.setBackgroundResource(R.drawable.live_comp_toast_e);

        }
        // One Toast is reused with a fresh view each time, so the cancel in next closes the one
        // currently shown.
        if (toast == null) {
            toast = new Toast(getContext());
        }
        // The toast sits a third of the screen height above the bottom, e.g. a 1920 px screen
        // gives a 640 px offset.
        toast.setGravity(Gravity.BOTTOM, 0, screenHeight / 3);
        toast.setView(view);
        toast.show();
        VdsAgent.showToast(toast);
    }

    @Override
    public void setUserAnswer(String answer, int position) {
        // position is the page index sent by LiveCompItemFragment, so it indexes this same list.
        examListBeans.get(position).setUserAnswer(answer);
    }

    public void postAnswers() {
        // When offline, the call returns without sending and without retrying.
        if (NetworkUtils.isConnected()) {
            getPresenter().postPaperAnswer(channelId, userId, examListBeans);
        }
    }

    @Override
    public void onDestroy() {
        // Removes the pending advance so it cannot move the pager or post answers after the
        // fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Implemented by the host activity and found in onAttach; examDone fires after the last
     * question's result toast.
     */
    public interface ExamLastItemListener {
        void examDone();
    }
}
