/*
 * Runs a timed exam paper: one LivePaperItemFragment page per question in a ViewPager, with a page
 * counter, a countdown and a submit button. initData reads the exam data, user id and channel id
 * from the arguments, builds the pages and turns the remaining time into milliseconds. initStatus
 * then either starts the countdown or goes straight to the result or analysis view, depending on
 * the host's flag and whether answers were already posted. Pages report answers through dataChange
 * into examList, which the presenter posts. postAnswerSuccess then stops the timer and shows the
 * score. When time runs out, every question switches to analysis and the paper is submitted if
 * submission is still allowed.
 */
package com.allenex.kaoqian.module.live.fragment.exam;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.allenex.kaoqian.module.live.R;
import com.allenex.kaoqian.module.live.bean.ExamAnswerBean;
import com.allenex.kaoqian.module.live.fragment.exam.adapter.LiveExamPaperAdapter;
import com.allenex.kaoqian.module.live.sp.LiveSp;
import com.allenex.lib.base.mvp.BaseMvpFragment;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LiveExamPaperFragment extends BaseMvpFragment<LiveExamPaperPresenter>
        implements LiveExamPaperView, View.OnClickListener, ViewPager.OnPageChangeListener, LivePaperItemFragment.PaperDataChangeListner {
    private ViewPager viewPager;
    private LiveExamPaperAdapter adapter;
    /**
     * Filled in examList order; each page's getInstance receives its list index.
     */
    private List<LivePaperItemFragment> fragments = new ArrayList<>();
    private ExamAnswerBean examAnswerBean;
    private TextView tvCurrent;
    private TextView tvTotal;
    private LinearLayout alreadyLl;
    private TextView tvRight;
    private TextView tvPercent;
    private LinearLayout countdownLl;
    private TextView tvTime;
    private TextView tvSubmit;

    /**
     * Remaining time in milliseconds: the remaining time from the data, in seconds, multiplied by
     * 1000.
     */
    private long timeCd;
    private Disposable disposable;
    private String channelId;
    private String userId;
    /**
     * Question entries that hold the user's answers; this list is what the presenter is given to
     * post.
     */
    private List<ExamAnswerBean.DataBean.ExamListBean> examList;

    private LiveExamSatusListener listener;

    /**
     * Turned off after a successful post, or when initStatus does not start the countdown, so that
     * expiry in examPaperEnd does not submit again.
     */
    private boolean isCanSubmit = true;

    /**
     * Called after a successful post; it blocks further automatic submission, stops the timer and
     * shows the right count and rate.
     */
    @Override
    public void postAnswerSuccess(String rightNum, String rate) {
        isCanSubmit = false;
        clearCountDown();
        showResult(rightNum, rate);
    }

    /**
     * The host's flag read in initStatus; the values "1" and "2" keep the countdown from starting.
     */
    public interface LiveExamSatusListener {
        String getPaperAnalyFlag();
    }

    /**
     * Argument keys here must match the ones initData reads.
     */
    public static LiveExamPaperFragment getInstance(ExamAnswerBean examAnswerBean, String userId, String channelId) {
        LiveExamPaperFragment fragment = new LiveExamPaperFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("examAnswerBean", examAnswerBean);
        bundle.putString("userId", userId);
        bundle.putString("channelId", channelId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getStatusId() {
        return 0;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener stays null unless the host implements the interface; initStatus treats that
        // case like an empty flag.
        if (context instanceof LiveExamSatusListener) {
            listener = (LiveExamSatusListener) context;
        }
    }

    @Override
    protected LiveExamPaperPresenter createPresenter() {
        return new LiveExamPaperPresenter();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.live_exam_paper_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    private void initView(View view) {
        viewPager = view.findViewById(R.id.vp_item);
        tvCurrent = view.findViewById(R.id.tv_current);
        tvTotal = view.findViewById(R.id.tv_total);
        alreadyLl = view.findViewById(R.id.ll_already);
        tvRight = view.findViewById(R.id.tv_right);
        tvPercent = view.findViewById(R.id.tv_percent);
        countdownLl = view.findViewById(R.id.rl_countdown);
        tvTime = view.findViewById(R.id.tv_time);
        tvSubmit = view.findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(this);
        isShowIntro(view);
    }

    private void isShowIntro(View view) {
        // The flag is cleared before inflating, so the intro is shown only on the first call that
        // finds it set.
        if (LiveSp.isLiveExamFirst()) {
            LiveSp.setLiveExamFirst(false);
            ViewStub viewstub = view.findViewById(R.id.viewstub);
            viewstub.inflate();
            ViewGroup layout = view.findViewById(R.id.intro_content);
            view.findViewById(R.id.tv_know).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the intro overlay; nothing else changes.
                    layout.setVisibility(View.GONE);
                }
            });
        }
    }


    private void showToast() {
        showToast("请先作答");
    }

    /**
     * The arguments must hold the exam data. A remaining time that is not a plain integer makes
     * Long.parseLong throw. For example, "90" becomes 90000 ms and shows "01:30".
     */
    private void initData() {
        userId = getArguments().getString("userId");
        channelId = getArguments().getString("channelId");
        examAnswerBean = (ExamAnswerBean) getArguments().getSerializable("examAnswerBean");
        examList = examAnswerBean.getData().getExamList();
        initItemFragments();
        adapter = new LiveExamPaperAdapter(getChildFragmentManager(), getActivity());
        adapter.setDatas(fragments);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        // The page counter reads as current/total; tvCurrent is set only on page changes.
        tvTotal.setText("/" + examList.size());
        timeCd = Long.parseLong(examAnswerBean.getData().getRemainingTime());
        timeCd *= 1000;
        tvTime.setText(generateTime(timeCd));
        initStatus();
    }

    private void initItemFragments() {
        for (int i = 0; i < examList.size(); i++) {
            fragments.add(LivePaperItemFragment.getInstance(examList.get(i), i));
        }
    }

    private void initStatus() {
        // With no listener or an empty flag, the countdown starts from the server time with no
        // further checks.
        if (listener == null || TextUtils.isEmpty(listener.getPaperAnalyFlag())) {
            //没有标识——直接按照后台时间开始计时
            cuntDown();
            return;
        }
        //没有提交，有时间直接开始计时
        if (examAnswerBean.getData().getPostAnswer() != 1 && !listener.getPaperAnalyFlag().equals("1") && !listener.getPaperAnalyFlag().equals("2")
                && timeCd > 2000) {
            cuntDown();
        } else {
            isCanSubmit = false;
            // Posted papers show the stored score; otherwise only the answers and analysis are
            // shown.
            if (examAnswerBean.getData().getPostAnswer() == 1) {
                showResult(examAnswerBean.getData().getRightNum() + "", examAnswerBean.getData().getCorrectRate());
            } else {
                showAnalysis();
            }
        }
    }

    private void showResult(String rightNum, String rate) {
        // showAnalysis runs first and hides the countdown and submit button; the score row is then
        // revealed.
        showAnalysis();
        tvRight.setText(rightNum + "道");
        tvPercent.setText(rate);
        alreadyLl.setVisibility(View.VISIBLE);
        countdownLl.setVisibility(View.GONE);
    }

    /**
     * 显示答案
     */
    public void showAnalysis() {
        // Marks every question to show its analysis and refuse input, tells the adapter time has
        // ended, hides submit and countdown and stops the timer. It is reached from several paths,
        // and a repeat call has no further effect on the timer.
        if (null != examList && examList.size() > 0) {
            for (int i = 0; i < examList.size(); i++) {
                examList.get(i).setShowAnaly(true);
                examList.get(i).setClickable(false);
            }
        }
        adapter.timeEnd();
        tvSubmit.setVisibility(View.GONE);
        countdownLl.setVisibility(View.GONE);
        clearCountDown();
    }

    //倒计时
    public void cuntDown() {
        // Same one-second countdown as the answer fragment's cuntDown, but without lifecycle
        // binding; onDestroy disposes it. On expiry, analysis is shown before examPaperEnd tries
        // to submit.
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        timeCd = timeCd - 1000;
                        if (timeCd <= 0) {
                            tvTime.setText("00:00");
                            clearCountDown();
                            showAnalysis();
                            //倒计时结束后提交试卷
                            examPaperEnd();
                        } else {
                            tvTime.setText(generateTime(timeCd));
                        }
                    }
                });
    }

    /**
     * 试卷结束时的操作
     */
    public void examPaperEnd() {
        // Stops a second submission after a successful post or when the paper opened already
        // finished.
        if (!isCanSubmit) {
            return;
        }
        tvSubmit.setVisibility(View.GONE);
        // Online, the answers are posted and the button is made unclickable. Offline, the paper
        // just switches to analysis without posting.
        if (NetworkUtils.isConnected()) {
            //有网络提交答案
            getPresenter().postPaperAnswer(channelId, userId, examList);
            tvSubmit.setClickable(false);
        } else {
            //无网络
            clearCountDown();
            countdownLl.setVisibility(View.GONE);
            showAnalysis();
        }
    }

    //清楚计时器
    private void clearCountDown() {
        // Disposes only a live subscription, so repeated calls from the tick, showAnalysis and
        // onDestroy do nothing extra.
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onClick(View v) {
        // Manual submit. Offline, only a toast appears and the button stays clickable for another
        // try.
        if (v.getId() == R.id.tv_submit) {
            if (NetworkUtils.isConnected()) {
                getPresenter().postPaperAnswer(channelId, userId, examList);
                tvSubmit.setClickable(false);
            } else {
                ToastUtils.showShort(getResources().getString(R.string.no_network_view_hint));
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // ViewPager positions are 0-based, so the counter shows position + 1.
        tvCurrent.setText((position + 1) + "");
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void dataChange(int id, String userAnswer) {
        // Stores the answer reported by a page, then shows submit only when every question has a
        // non-blank answer.
        examList.get(id).setUserAnswer(userAnswer);
        if (isShowSubmitButton()) {
            tvSubmit.setVisibility(View.VISIBLE);
        } else {
            tvSubmit.setVisibility(View.GONE);
        }
    }

    private boolean isShowSubmitButton() {
        for (ExamAnswerBean.DataBean.ExamListBean bean : examList) {
            // Spaces are stripped first, so an answer made only of spaces counts as unanswered.
            if (TextUtils.isEmpty(bean.getUserAnswer().replace(" ", ""))) {
                return false;
            }
        }
        return true;
    }

    //Fragment销毁时将计时器关闭
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it cannot tick after the fragment is gone.
        clearCountDown();
    }

    /**
     * 将时间毫秒转化字符串
     *
     * @param milli 毫秒
     * @return String
     */
    public String generateTime(long milli) {
        // Integer division drops partial seconds, so 90500 ms gives "01:30"; hours appear only
        // from 3600 s upward, as in 3661000 ms giving "01:01:01".
        int seconds = (int) (milli / 1000);
        int second = seconds % 60;
        int minute = seconds / 60 % 60;
        int hour = seconds / 3600;
        return hour > 0 ? String.format("%02d:%02d:%02d", hour, minute, second) :
                String.format("%02d:%02d", minute, second);
    }
}
