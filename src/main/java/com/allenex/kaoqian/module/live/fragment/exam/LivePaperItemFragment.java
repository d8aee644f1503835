/*
 * Shows one question of a live exam paper: a title with a type prefix, a list of options and an
 * answer-analysis panel. The question bean and its paper position come from fragment arguments.
 * Options already matching the bean's user answer are checked at start. Each tap on an option
 * updates the options' check flags and reports the new answer string to the parent fragment, if
 * the parent implements PaperDataChangeListner. Single-choice and true/false questions keep one
 * option checked. Multiple-choice questions report every checked option joined with commas.
 * timeEnd shows the analysis and turns off further selection.
 */
package com.allenex.kaoqian.module.live.fragment.exam;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.allenex.kaoqian.module.live.R;
import com.allenex.kaoqian.module.live.bean.ExamAnswerBean;
import com.allenex.kaoqian.module.live.fragment.exam.adapter.LivePaperItemAdapter;
import com.allenex.lib.base.core.fragment.BaseFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class LivePaperItemFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Set only when the parent fragment implements the interface; otherwise answer changes are not
     * passed on.
     */
    private PaperDataChangeListner listner;

    private NestedScrollView scollview;
    private HtmlTextView questionTitle;
    private RecyclerView optionsRecyle;


    private LinearLayout analyContent;
    private TextView tvAnaly;
    private TextView myTvAnswer;
    private TextView realTvAnswer;

    /**
     * The same list the adapter shows, so check flags changed here appear after
     * notifyDataSetChanged.
     */
    private List<ExamAnswerBean.DataBean.ExamListBean.ExamOptionsBean> examOptions;

    private ExamAnswerBean.DataBean.ExamListBean examBean;

    private LivePaperItemAdapter adapter;

    private Fragment parentFragment;

    /**
     * Index of this question in the paper, sent back with every answer change.
     */
    private int paperPosition;

    /**
     * Arguments survive fragment recreation, so the bean must be Serializable and both values are
     * read back in initData.
     */
    public static LivePaperItemFragment getInstance(ExamAnswerBean.DataBean.ExamListBean examBean, int paperPosition) {

        LivePaperItemFragment fragment = new LivePaperItemFragment();

        Bundle bundle = new Bundle();

        bundle.putSerializable("examBean", examBean);
        bundle.putInt("paperPosition", paperPosition);

        fragment.setArguments(bundle);

        return fragment;


    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // initData fills the views found by initView, so initView must run first.
        initData();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.live_paper_item;
    }

    private void initView(View view) {


        scollview = view.findViewById(R.id.scollview);
        questionTitle = view.findViewById(R.id.tv_question_title);
        optionsRecyle = view.findViewById(R.id.recyle_options);

        analyContent = view.findViewById(R.id.ll_analy_content);
        myTvAnswer = view.findViewById(R.id.tv_my_answer);
        realTvAnswer = view.findViewById(R.id.tv_real_answer);
        tvAnaly = view.findViewById(R.id.tv_analy);

        optionsRecyle.setLayoutManager(new LinearLayoutManager(getContext()));
        // With nested scrolling off, the outer NestedScrollView scrolls the title, options and
        // analysis together.
        optionsRecyle.setNestedScrollingEnabled(false);
    }

    private void initData() {

        parentFragment = getParentFragment();

        if (parentFragment instanceof PaperDataChangeListner) {
            listner = (PaperDataChangeListner) parentFragment;
        }

        // getArguments is assumed non-null, so the fragment must be created through getInstance.
        paperPosition = getArguments().getInt("paperPosition");


        examBean = (ExamAnswerBean.DataBean.ExamListBean) getArguments().getSerializable("examBean");

        examOptions = examBean.getExamOptions();


        adapter = new LivePaperItemAdapter(examOptions, examBean.getExamType());

        adapter.setOnItemClickListener(this);

        optionsRecyle.setAdapter(adapter);

        // Restores earlier picks, so a question revisited with a saved answer shows its options
        // already checked.
        showChoices();


        // Types follow the codes in onItemClick: 0 single, 1 multiple, 2 true/false; any other
        // type shows the bare title.
        if (examBean.getExamType() == 0) {
            questionTitle.setText("【单选】" + examBean.getExamTitle());
        } else if (examBean.getExamType() == 1) {
            questionTitle.setText("【多选】" + examBean.getExamTitle());

        } else if (examBean.getExamType() == 2) {
            questionTitle.setText("【判断】" + examBean.getExamTitle());

        } else {
            questionTitle.setText(examBean.getExamTitle());
        }


        isShowAnalysis();

    }

    /**
     * 列表元素点击事件
     *
     * @param adapter
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


        // After timeEnd clears clickable, taps change nothing, but the list is still refreshed
        // below.
        if (examBean.isClickable()) {

            int examType = examBean.getExamType();


            if (examType == 0 || examType == 2) {//0:单选题，1:多选题 2：判断
                setAnswer(position);
            } else if (examType == 1) {
                setAnswers(position);
            }

        }

        adapter.notifyDataSetChanged();


    }

    /**
     * 单条选择答案
     *
     * @param position
     */
    private void setAnswer(int position) {

        //首先设置position上为true 其他为未选中（为false）
        for (int i = 0; i < examOptions.size(); i++) {
            // Clearing every flag first leaves exactly one option checked after the tap.
            examOptions.get(i).setCheck(false);
        }//将每一项状态置为未选中

        //对当前点击控件设置状态
        examOptions.get(position).setCheck(true);

        String option = examOptions.get(position).getOption();

//        这里产生的是A、B等单个选项

        if (listner != null) {
            // Example: tapping option "B" reports (paperPosition, "B").
            listner.dataChange(paperPosition, option);
        }

    }

    /**
     * 多条选择答案
     *
     * @param position
     */
    private void setAnswers(int position) {
        //首先判断是否为选中状态 是的话需要判断当前是否能设置非选中（只剩一个选中项时不能取消选中状态）
        boolean check = examOptions.get(position).isCheck();

        // Tapping the only checked option leaves it checked, and the unchanged answer is still
        // reported.
        if (check) {
            if (isCanCancel()) {//在可以取消选中的情况下
                //设置为非选中状态
                examOptions.get(position).setCheck(false);
            } else {//不能取消选中 直接跳过
            }

        } else {//设置为选中状态
            examOptions.get(position).setCheck(true);
        }


        //处理完选中状态 考虑数据同步问题
        String option = "";


        // Options are joined in list order, not tap order: checking C and then A reports "A,C"
        // when A comes first in the list.
        for (int i = 0; i < examOptions.size(); i++) {

            if (examOptions.get(i).isCheck()) {

                //如果为空
                if (TextUtils.isEmpty(option)) {
                    option = examOptions.get(i).getOption();
                } else {
                    String resultOption = option + "," + examOptions.get(i).getOption();

                    option = resultOption;
                }
            }
        }

//        这里最终产生的就是A,B,C,D等形式

        if (listner != null) {
            listner.dataChange(paperPosition, option);
        }
    }

    /**
     * 判断是否总共有两条和两条以上选中状态
     *
     * @return
     */
    private boolean isCanCancel() {
        // Returns as soon as a second checked option is found, since two are enough to allow
        // unchecking one.
        int selectCount = 0;

        for (int i = 0; i < examOptions.size(); i++) {

            if (examOptions.get(i).isCheck()) {//选中
                selectCount++;

                if (selectCount >= 2) {
                    return true;
                }

            }

        }

        return false;
    }

    /**
     * 判断是否显示解析
     */
    private void isShowAnalysis() {

        if (examBean.isShowAnaly()) {

            showAnalysis();


        }

    }

    /**
     * Does nothing if initData never ran; otherwise the panel is shown even when the user answered
     * nothing.
     */
    public void timeEnd() {
        if (examBean != null) {
            //展示题目解析
            showAnalysis();
            examBean.setClickable(false);
        }

    }

    private void showAnalysis() {
        // An empty or null user answer shows the not-answered text instead.
        if (TextUtils.isEmpty(examBean.getUserAnswer())) {
            myTvAnswer.setText("您未作答");
        } else {
            myTvAnswer.setText("你的答案：" + examBean.getUserAnswer());
        }
        realTvAnswer.setText("正确答案：" + examBean.getExamAnswer());
        // With no analysis text, tvAnaly keeps whatever text it had before.
        if (!TextUtils.isEmpty(examBean.getExamAnalysis())) {
            tvAnaly.setText("【解析】" + examBean.getExamAnalysis());
        }
        analyContent.setVisibility(View.VISIBLE);
        // Reports the visibility change to the GrowingIO agent as well.
        VdsAgent.onSetViewVisibility(analyContent, View.VISIBLE);
    }


    private void showChoices() {

        // With no saved answer, every option keeps its current check flag.
        if (!TextUtils.isEmpty(examBean.getUserAnswer())) {//用户答案不为空

            String userAnswer = examBean.getUserAnswer();

            int examType = examBean.getExamType();


            if (examType == 0 || examBean.getExamType() == 2) {//单选或判断
                for (int i = 0; i < examOptions.size(); i++) {
                    // The match is exact and case-sensitive, and only the first matching option is
                    // checked.
                    if (examOptions.get(i).getOption().equals(userAnswer)) {
                        examOptions.get(i).setCheck(true);
                        break;
                    }
                }
                return;
            } else if (examBean.getExamType() == 1) {//多选

                // userAnswer="A,B,C"的格式

                String[] split = userAnswer.split(",");

                for (int i = 0; i < split.length; i++) {


                    for (int m = 0; m < examOptions.size(); m++) {

                        if (examOptions.get(m).getOption().equals(split[i])) {
                            examOptions.get(m).setCheck(true);
                            break;
                        }

                    }


                }


            }


        }


    }


    public interface PaperDataChangeListner {
        /**
         * position is the paper index given to getInstance; answer is one option or comma-joined
         * options.
         */
        void dataChange(int position, String answer);

    }
}
