/*
 * Shows the answer card list and the submit button on the exam screen. Whether the button is
 * visible comes from ExamEngine flags, checked in initView, in setAnsShowOrHideFlag and on each
 * ExamChangeMode event, whichever ran last. The list adapter is built on the first initData and
 * only refreshed after that, including on ExamPaperRefreshCard events. The fragment is registered
 * with EventBus from onCreate until onDestroy. Pressing submit checks the cached answers, picks a
 * confirmation message and, on confirm, asks the host activity to post the paper.
 */
package com.allenex.kaoqian.phone.views.exam;

import android.graphics.Rect;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.allenex.data.model.exam.newmodle.CacheMemberExamVo;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.views.exam.adapter.ExamPaperCardAdapter;
import com.allenex.kaoqian.phone.views.exam.dict.ExamConfigEnum;
import com.allenex.kaoqian.phone.views.exam.event.ExamChangeMode;
import com.allenex.kaoqian.phone.views.exam.event.ExamPaperRefreshCard;
import com.allenex.kaoqian.phone.widget.DialogManager;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExamPaperCardFragment extends ExamBaseFragment {
    /**
     * The arguments bundle is empty; everything this fragment needs comes from ExamEngine and the
     * host activity.
     */
    public static ExamPaperCardFragment newInstance() {
        Bundle args = new Bundle();
        ExamPaperCardFragment fragment = new ExamPaperCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.exam_paper_card_rv)
    RecyclerView recyclerView;
    private ExamPaperActivity examPaperActivity;
    private ExamPaperCardAdapter examPaperCardAdapter;
    @BindView(R.id.exam_paper_card_bt)
    TextView textView_bt;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be ExamPaperActivity, otherwise this cast throws.
        examPaperActivity = (ExamPaperActivity) getActivity();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        // Hides the button outside a regular exam, while answers are shown, or for a scanned exam;
        // this step only hides it and never makes it visible.
        if (!ExamEngine.getInstance().isNormalExam || ExamEngine.getInstance().isShowAnswer || ExamEngine.getInstance().isScanToExam) {
            textView_bt.setVisibility(View.GONE);
        }
        textView_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String confirmMessage;
                boolean isAllAnswed = true;
                // Requires ExamEngine's paperVo to be loaded. Short-answer and analysis questions
                // are skipped; the first other question with an empty answer stops the loop. For
                // example, choice "A", then an empty short answer, then an empty fill-in gives
                // false, because the fill-in counts.
                for (CacheMemberExamVo cacheMemberExamVo : ExamEngine.getInstance().paperVo.getCacheMemberExamVoList()) {
                    //判断不是简答也不是解析
                    if (cacheMemberExamVo.getAnswerStrategy() != ExamConfigEnum.EXAM_TYPE_JIANDA.getId()
                            && cacheMemberExamVo.getAnswerStrategy() != ExamConfigEnum.EXAM_TYPE_ANALYSE.getId()) {
                        //有选择或填空没有填
                        if (TextUtils.isEmpty(cacheMemberExamVo.getMyAnswer()) && isAllAnswed) {
                            isAllAnswed =false;
                            break;
                        }
                    }
                }
                // All answered asks for a plain confirmation; otherwise the message warns that
                // some questions are still unanswered.
                if (isAllAnswed) {
                    confirmMessage = "是否确认提交试卷?";
                } else {
                    confirmMessage = "亲，您还有未答题目，是否确认交卷?";
                }
                // Confirm logs an analytics event and then submits through the host activity;
                // cancel does nothing.
                DialogManager.showConfirmWithCancelDialog(getActivity(), new DialogManager.ConfirmWithCancelDialogListener() {
                    @Override
                    public void confirm() {
                        MobclickAgent.onEvent(getActivity(),"Exercise_submitPaper");
                        examPaperActivity.postExamPaper();
                    }

                    @Override
                    public void cancel() {

                    }
                }, confirmMessage, 0, "确认", "取消");
            }
        });
    }

    @Override
    public void initData() {
        // The adapter and decoration are set up once; later calls only refresh, because adding the
        // decoration again would stack its spacing.
        if (examPaperCardAdapter == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(examPaperActivity));
            recyclerView.addItemDecoration(new MyDec());
            recyclerView.setNestedScrollingEnabled(false);
            examPaperCardAdapter = new ExamPaperCardAdapter(examPaperActivity);
            recyclerView.setAdapter(examPaperCardAdapter);
        } else {
            examPaperCardAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.exam_paper_card;
    }

    @Override
    protected void setAnsShowOrHideFlag() {
        examPaperActivity.setSettingImgHideOrShow(false);
        // Also hides the host's settings icon. The button shows only when answers are hidden,
        // posting is allowed and the exam is regular.
        if (!ExamEngine.getInstance().isShowAnswer && ExamEngine.getInstance().isCanPostPaper && ExamEngine.getInstance().isNormalExam) {
            textView_bt.setVisibility(View.VISIBLE);
        } else {
            textView_bt.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isChildFragment() {
        return false;
    }

    @Override
    protected boolean isExamCard() {
        return true;
    }

    public static class MyDec extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            // Puts an 8-pixel gap above every card item; the value is in raw pixels, not dp.
            outRect.set(0, 8, 0, 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fontSizeChange(ExamPaperRefreshCard examPaperRefreshCard) {
        // The event can arrive before initData has created the adapter, so a null adapter is
        // skipped.
        if (examPaperCardAdapter != null) {
            examPaperCardAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeExamMode(ExamChangeMode examChangeMode) {
        // Depends only on the event's mode and isShowMyWrongExamPaper, so a normal-mode event
        // shows the button when no wrong-question paper is open.
        if (examChangeMode.isNormal() && !ExamEngine.getInstance().isShowMyWrongExamPaper) {
            textView_bt.setVisibility(View.VISIBLE);
        } else {
            textView_bt.setVisibility(View.GONE);
        }
    }
}
