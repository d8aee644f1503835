/*
 * Shows one competition question with its options and takes a single tap as the answer. onAttach
 * takes the close listener from the host activity and the next listener from the parent fragment.
 * onViewCreated finds the views and then reads the question and page index from the arguments. A
 * tap locks the question, checks only the tapped option, stores its letter with the parent,
 * compares it with the right answer and reports the outcome to both listeners.
 */
package com.allenex.kaoqian.module.live.fragment.exam.competition;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.allenex.kaoqian.module.live.R;
import com.allenex.kaoqian.module.live.bean.ExamAnswerBean;
import com.allenex.kaoqian.module.live.fragment.exam.adapter.LiveCompItemAdapter;
import com.allenex.lib.base.mvp.BaseMvpFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class LiveCompItemFragment extends BaseMvpFragment<LiveCompItemPresenter> implements LiveCompItemView, BaseQuickAdapter.OnItemClickListener {
    private NestedScrollView scollview;
    private HtmlTextView questionTitle;
    private RecyclerView optionsRecyle;
    private TextView tvType;
    private ImageView imgClose;
    private ExamCloseListener closeListener;
    private ExamNextListener nextListener;
    private LiveCompItemAdapter adapter;
    private ExamAnswerBean.DataBean.ExamListBean examBean;
    private int position;
    private List<ExamAnswerBean.DataBean.ExamListBean.ExamOptionsBean> examOptions;


    public static LiveCompItemFragment getInstance(ExamAnswerBean.DataBean.ExamListBean examBean, int position) {
        LiveCompItemFragment fragment = new LiveCompItemFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("examBean", examBean);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Either listener stays null when its host does not implement the interface; every use is
        // guarded, so the page still works but reports nothing.
        if (context instanceof ExamCloseListener) {
            closeListener = (ExamCloseListener) context;
        }
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null && parentFragment instanceof ExamNextListener) {
            nextListener = (ExamNextListener) parentFragment;
        }
    }

    @Override
    protected LiveCompItemPresenter createPresenter() {
        return new LiveCompItemPresenter();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.live_comp_item_fragment;
    }

    @Override
    protected int getStatusId() {
        return 0;
    }

    private void initView(View view) {
        scollview = (NestedScrollView) view.findViewById(R.id.scollview);
        questionTitle = (HtmlTextView) view.findViewById(R.id.tv_question_title);
        optionsRecyle = (RecyclerView) view.findViewById(R.id.recyle_options);
        tvType = (TextView) view.findViewById(R.id.tv_type);
        imgClose = (ImageView) view.findViewById(R.id.img_close);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (closeListener != null) {
                    closeListener.close(true);
                }
            }
        });
        optionsRecyle.setLayoutManager(new LinearLayoutManager(getContext()));
        // Nested scrolling is off so the option list moves with the surrounding NestedScrollView
        // instead of scrolling on its own.
        optionsRecyle.setNestedScrollingEnabled(false);

    }

    private void initData() {
        position = getArguments().getInt("position");
        examBean = (ExamAnswerBean.DataBean.ExamListBean) getArguments().getSerializable("examBean");
        examOptions = examBean.getExamOptions();
        adapter = new LiveCompItemAdapter(examOptions, examBean.getExamType());
        adapter.setOnItemClickListener(this);
        optionsRecyle.setAdapter(adapter);
        // The label is the one-based question number plus the type, e.g. position 2 with type 1
        // gives "3.多选题"; types other than 0, 1 and 2 get an empty label.
        if (examBean.getExamType() == 0) {
            tvType.setText((position + 1) + ".单选题");
        } else if (examBean.getExamType() == 1) {
            tvType.setText((position + 1) + ".多选题");
        } else if (examBean.getExamType() == 2) {
            tvType.setText((position + 1) + ".判断题");
        } else {
            tvType.setText("");
        }
        questionTitle.setText(examBean.getExamTitle());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The clickable flag is cleared on the first tap, so later taps on this question only
        // refresh the list and cannot change or resend the answer. Here position is the tapped
        // row; the page index lives in the field this.position.
        if (examBean.isClickable()) {
            examBean.setClickable(false);
            if (examBean.getExamType() == 0 || examBean.getExamType() == 2) {
                setAnswer(position);
            } else if (examBean.getExamType() == 1) {
                setAnswer(position);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Every option's check is cleared before the tapped one is set, so exactly one stays checked;
     * that option's letter, such as "B", becomes the answer.
     */
    private void setAnswer(int position) {
        for (int i = 0; i < examOptions.size(); i++) {
            examOptions.get(i).setCheck(false);
        }
        examOptions.get(position).setCheck(true);
        String answer = examOptions.get(position).getOption();
        if (nextListener != null) {
            // The page index is passed so the parent stores the answer on the matching question,
            // before showResult tells it to move on.
            nextListener.setUserAnswer(answer, this.position);
        }
        showResult(answer);

    }

    private void setAnswers(int position) {
        // Unchecks the tapped option only while at least two are checked, so one option always
        // stays checked. It then joins the checked letters in list order with commas, e.g. "A,C".
        boolean status = examOptions.get(position).isCheck();
        if (status && isCanCancel()) {//能取消的判断
            examOptions.get(position).setCheck(false);
        } else {
            examOptions.get(position).setCheck(true);
        }
        String answers = "";
        for (int i = 0; i < examOptions.size(); i++) {
            if (examOptions.get(i).isCheck()) {
                if (TextUtils.isEmpty(answers)) {
                    answers = examOptions.get(i).getOption();
                } else {
                    answers = answers + "," + examOptions.get(i).getOption();
                }
            }
        }

    }

    /**
     * Returns true as soon as two checked options have been counted: checks on A and C give true,
     * a lone check gives false.
     */
    private boolean isCanCancel() {
        int count = 0;
        for (int i = 0; i < examOptions.size(); i++) {
            if (examOptions.get(i).isCheck()) {
                count++;
            }
            if (count >= 2) {
                return true;
            }
        }
        return false;
    }


    private void showResult(String answer) {
        boolean isCurrent = false;
        if (nextListener != null) {
            // The right answer must equal the option letter exactly. For example, "B" against "B"
            // gives next(true, ""); any mismatch passes the right answer on for display.
            if (examBean.getExamAnswer().equals(answer)) {
                nextListener.next(true, "");
                isCurrent = true;
            } else {
                nextListener.next(false, examBean.getExamAnswer());
                isCurrent = false;
            }


        }
        // Without a next listener no comparison runs, so isCurrent is sent as false.
        if (closeListener != null) {
            closeListener.sendPkAnswer(examBean.getId(), answer, isCurrent);
        }

    }


    /**
     * Looked up on the host activity in onAttach. The close button calls close with true;
     * sendPkAnswer receives the question id, the chosen letter and whether it matched.
     */
    public interface ExamCloseListener {
        void close(boolean isClose);

        void sendPkAnswer(String examId, String answer, boolean isCurrent);
    }

    /**
     * Looked up on the parent fragment in onAttach. setUserAnswer stores the letter for a page
     * index; next receives whether the answer was right and, if not, the right answer.
     */
    public interface ExamNextListener {
        void next(boolean isCheck, String answer);

        void setUserAnswer(String answer, int position);
    }
}
