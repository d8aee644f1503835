/*
 * Shows one live quiz question as a list of selectable options and reports the chosen answer to
 * the host activity. The question type in the message passed through the arguments decides which
 * options are listed: four lettered options for single or multiple choice, or two for a true/false
 * question. In single-choice and true/false mode a tap marks only that option and submits at once.
 * In multiple-choice mode taps toggle options, and the type label becomes a submit button once
 * something is checked. Submitting joins the checked names into one string, sends it through
 * AnswerFinishListener, stops the countdown and asks the host to close.
 */
package com.allenex.kaoqian.module.live.fragment.exam;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.allenex.kaoqian.livesocketlib.message.LivePptAnswerMessage;
import com.allenex.kaoqian.module.live.R;
import com.allenex.kaoqian.module.live.bean.PPtAnswerBean;
import com.allenex.kaoqian.module.live.fragment.exam.adapter.LiveAnswerItemAdapter;
import com.allenex.lib.base.core.fragment.BaseFragment;
import com.allenex.lib.base.utils.RxLifecycleUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LiveAnswerFragment extends BaseFragment implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    private RelativeLayout anwerContent;
    private RecyclerView answerRecyle;
    private List<PPtAnswerBean> list;
    /**
     * Option labels shared by single- and multiple-choice questions; each becomes one
     * PPtAnswerBean in list, in this order.
     */
    private String[] singleChoice = {"A", "B", "C", "D"};
    /**
     * Labels for true/false questions; getPPtAnswer compares a checked name against the first one.
     */
    private String[] charge = {"√", "X"};
    /**
     * Values the message's question type is compared with; any other value leaves list empty and
     * the label text unset.
     */
    private static final String SINGLE_CHOICE = "0";
    private static final String MORE_CHOICE = "1";
    private static final String JUDGE = "2";

    private LiveAnswerItemAdapter adapter;

    /**
     * Message read from the arguments; its common data supplies the question type and, in
     * showResult, the correct answer.
     */
    private LivePptAnswerMessage info;
    private String questionType;

    /**
     * Cleared by sendAnswer so that later item taps and label taps are ignored after one
     * submission.
     */
    private boolean enableClick = true;

    private RelativeLayout countdownLl;
    private ImageView imgTime;
    /**
     * Remaining time in milliseconds; each countdown tick subtracts 1000.
     */
    private long timeCd;
    private TextView tvTime;
    /**
     * Interval subscription from cuntDown, kept so clearCountDown can stop it.
     */
    private Disposable disposable;

    private ImageView imgBg;
    private TextView myTvAnswer;
    private TextView realTvAnswer;

    /**
     * Set in onAttach only when the host implements the interface; otherwise it stays null and
     * every call through it is guarded.
     */
    private AnswerFinishListener listener;
    /**
     * Comma-joined names of the checked options, rebuilt by showResult.
     */
    private String doResult;


    private TextView tvTypeName;

    public interface AnswerFinishListener {
        void sendPostPPtAnswer(String result);
        void closeExamPaper(int masterId);
        void closeWithAnimation(int closeType);
    }

    /**
     * The message is stored under "infoBean", the key initData reads it back from.
     */
    public static LiveAnswerFragment getInstance(LivePptAnswerMessage liveAnswerResultBean) {
        LiveAnswerFragment fragment = new LiveAnswerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("infoBean", liveAnswerResultBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AnswerFinishListener) {
            listener = (AnswerFinishListener) context;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first because initOptions, reached from initData, writes to
        // tvTypeName.
        initView(view);
        initData();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.live_answer_fragment;
    }

    private void initView(View view) {
        anwerContent = view.findViewById(R.id.rl_anwer_content);
        answerRecyle = view.findViewById(R.id.recyle_answer);
        countdownLl = view.findViewById(R.id.rl_countdown);
        imgTime = view.findViewById(R.id.img_time);
        tvTime = view.findViewById(R.id.tv_time);
        imgBg = view.findViewById(R.id.img_bg);
        myTvAnswer = view.findViewById(R.id.tv_my_answer);
        realTvAnswer = view.findViewById(R.id.tv_real_answer);
        tvTypeName = view.findViewById(R.id.tv_type_name);
        tvTypeName.setOnClickListener(this);
    }

    private void initData() {
        answerRecyle.setLayoutManager(new LinearLayoutManager(getContext()));
        // If the stored message is null, no adapter is attached and list stays empty.
        info = (LivePptAnswerMessage) getArguments().getSerializable("infoBean");
        list = new ArrayList<>();
        if (info != null) {
            questionType = info.getData().getCommon().getQuesType();
            // Options are filled before the adapter is built, so the adapter starts with the
            // complete list.
            initOptions(questionType);
            adapter = new LiveAnswerItemAdapter(list);
            adapter.setOnItemClickListener(this);
            answerRecyle.setAdapter(adapter);
        }
    }


    /**
     * The initial delay is 0, so the first decrement happens right away: with timeCd 5000 the
     * label shows 00:04 at once, and the fifth tick, four seconds later, reaches 0 and submits.
     */
    public void cuntDown() {
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle(this))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        timeCd = timeCd - 1000;
                        // Testing <= 0 instead of == 0 also ends the count when timeCd is not a
                        // multiple of 1000.
                        if (timeCd <= 0) {
                            tvTime.setText("00:00");
                            clearCountDown();
                            setResultContent();
                        } else {
                            tvTime.setText(generateTime(timeCd));
                        }
                    }
                });
    }

    /**
     * Sends only the answer string; closing is left to sendAnswer.
     */
    private void setResultContent() {
        if (null != listener) {
            listener.sendPostPPtAnswer(getPPtAnswer());
        }
    }

    /**
     * Single choice keeps the last checked name. Multiple choice joins checked names in list
     * order, so A and C give "A,C". True/false yields "√" or "X". Nothing checked, or an unknown
     * type, gives "".
     */
    private String getPPtAnswer() {
        String questionType = info.getData().getCommon().getQuesType();
        String result = "";
        if (questionType.equals(SINGLE_CHOICE)) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isCheck()) {
                    result = list.get(i).getName();
                }
            }
        } else if (questionType.equals(MORE_CHOICE)) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isCheck()) {
                    if (TextUtils.isEmpty(result)) {
                        result = list.get(i).getName();
                    } else {
                        result = result + "," + list.get(i).getName();
                    }
                }
            }
        } else if (questionType.equals(JUDGE)) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isCheck()) {
                    // Any checked option whose name is not "√" is reported as "X".
                    if (list.get(i).getName().equals("√")) {
                        result = "√";
                    } else {
                        result = "X";
                    }
                }
            }
        }
        return result;
    }

    //清楚计时器
    private void clearCountDown() {
        // Disposes only a live subscription, so the repeated calls from sendAnswer and the
        // expiring tick do nothing extra.
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Builds doResult the same way as the multiple-choice branch of getPPtAnswer, then hides the
     * options to show the verdict.
     */
    private void showResult() {
        doResult = "";
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isCheck()) {
                if (TextUtils.isEmpty(doResult)) {
                    doResult = list.get(i).getName();
                } else {
                    doResult = doResult + "," + list.get(i).getName();
                }
            }
        }
        // Exact string comparison, so "A,C" matches only a stored answer of "A,C" and not "C,A" or
        // "A, C".
        if (doResult.equals(info.getData().getCommon().getAnswer())) {
            imgBg.setImageResource(R.mipmap.live_answer_result_success);
        } else {
            imgBg.setImageResource(R.mipmap.live_answer_result_failed);
        }
        if (TextUtils.isEmpty(doResult)) {
            myTvAnswer.setText("您未作答");
        } else {
            myTvAnswer.setText("你的答案：" + doResult);
        }
        realTvAnswer.setText("正确答案：" + info.getData().getCommon().getAnswer());
        anwerContent.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!enableClick) {
            return;
        }
        String questionType = info.getData().getCommon().getQuesType();
        // Single choice and true/false: clear every check, mark the tapped option and submit
        // immediately.
        if (questionType.equals(SINGLE_CHOICE) || questionType.equals(JUDGE)) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setCheck(false);
            }
            list.get(position).setCheck(true);
            //直接提交
            sendAnswer();
        } else if (questionType.equals(MORE_CHOICE)) {
            // Multiple choice only toggles the tapped option; submission waits for a tap on the
            // type label.
            if (list.get(position).isCheck()) {
                list.get(position).setCheck(false);
            } else {
                list.get(position).setCheck(true);
            }
            changeText();
        }
        // The whole list is refreshed because a single-choice tap can change several items.
        adapter.notifyDataSetChanged();
    }

    /**
     * Uses the same test as onClick, so the label reads as a submit button exactly when a tap on
     * it would submit.
     */
    private void changeText() {
        if (isCanSubmit()) {
            tvTypeName.setText("提交答案");
            tvTypeName.setTextColor(Color.parseColor("#D7E9FF"));
        } else {
            tvTypeName.setText("多选题");
            tvTypeName.setTextColor(Color.WHITE);
        }
    }

    /**
     * Returns true as soon as a second checked option is found.
     */
    private boolean isCanCancel() {
        int num = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isCheck()) {
                num++;
                if (num >= 2) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 后台传过来的type,初始化选项,显示题目类型
     *
     * @param type
     */
    private void initOptions(String type) {
        // Multiple choice reuses the singleChoice labels, so both question types show the same
        // four options.
        if (type.equals(SINGLE_CHOICE)) {
            tvTypeName.setText("单选题");
            for (int i = 0; i < singleChoice.length; i++) {
                PPtAnswerBean bean = new PPtAnswerBean();
                bean.setName(singleChoice[i]);
                bean.setCheck(false);
                list.add(bean);
            }
        } else if (type.equals(MORE_CHOICE)) {
            tvTypeName.setText("多选题");
            for (int i = 0; i < singleChoice.length; i++) {
                PPtAnswerBean bean = new PPtAnswerBean();
                bean.setName(singleChoice[i]);
                bean.setCheck(false);
                list.add(bean);
            }
        } else if (type.equals(JUDGE)) {
            tvTypeName.setText("判断题");
            for (int i = 0; i < charge.length; i++) {
                PPtAnswerBean bean = new PPtAnswerBean();
                bean.setName(charge[i]);
                bean.setCheck(false);
                list.add(bean);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_type_name) {
            // Only multiple-choice questions use the label as a submit button; for other types the
            // tap is ignored.
            if (MORE_CHOICE.equals(questionType) && enableClick) {
                if (isCanSubmit()) {
                    sendAnswer();
                } else {
                    showToast("请先做题");
                }
            }
        }
    }

    /**
     * Clicks are disabled first and the timer is stopped before submitting, so a pending tick
     * cannot submit a second time.
     */
    private void sendAnswer() {
        enableClick = false;
        clearCountDown();
        setResultContent();
        if (null != listener) {
            listener.closeWithAnimation(2);
        }
    }

    /**
     * True if at least one option is checked; an empty list gives false.
     */
    private boolean isCanSubmit() {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isCheck()) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 将时间毫秒转化字符串
     *
     * @param milli 毫秒
     * @return String
     */
    public String generateTime(long milli) {
        // Integer division drops partial seconds: 61500 ms becomes 61 s and gives "01:01", while
        // 3725000 ms gives "01:02:05".
        int seconds = (int) (milli / 1000);
        int second = seconds % 60;
        int minute = seconds / 60 % 60;
        int hour = seconds / 3600;
        return hour > 0 ? String.format("%02d:%02d:%02d", hour, minute, second) :
                String.format("%02d:%02d", minute, second);
    }


}
