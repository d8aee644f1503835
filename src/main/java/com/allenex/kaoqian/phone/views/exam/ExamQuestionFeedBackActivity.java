/*
 * Screen where the user picks one or more error types for a question, writes a note and submits
 * both. initView sets up the header, click listeners, input filters and a live character counter.
 * initData checks the network and asks the presenter to load the types; the presenter keeps that
 * list, and the inner adapter reads it. Submitting requires at least one checked type and then
 * hands off to the presenter, which reads the question id, subject id and text back through this
 * class's view methods. Leaving with unsent text asks for confirmation until postSuccess sets
 * isPostSuccess.
 */
package com.allenex.kaoqian.phone.views.exam;

import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allenex.core.utils.NetWorkUtils;
import com.allenex.core.utils.StringUtils;
import com.allenex.data.model.exam.newmodle.ExamFeedbackType;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseMvpActivity;
import com.allenex.kaoqian.phone.views.main.fragemnt.view.FullyLinearLayoutManager;
import com.allenex.kaoqian.phone.widget.DialogManager;
import com.allenex.kaoqian.phone.widget.EmptyViewLayout;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

/**
 * 纠错页面
 */

public class ExamQuestionFeedBackActivity extends BaseMvpActivity<ExamQuestionFeedBackView, ExamQuestionFeedBackPersenter> implements ExamQuestionFeedBackView {

    @BindView(R.id.exam_paper_back)
    ImageView imageView_back;
    @BindView(R.id.exam_paper_title_card_hint)
    TextView textView_title;
    @BindView(R.id.exam_paper_title_time)
    TextView textView_time;
    @BindView(R.id.exam_paper_title_time_img)
    ImageView imageView_time;
    @BindView(R.id.exam_question_feedback_et)
    EditText editText;
    @BindView(R.id.exam_question_feedback_et_count)
    TextView textView_count;
    @BindView(R.id.exam_question_feedback_rv)
    RecyclerView recyclerView;
    @BindView(R.id.exam_question_feedback_body)
    ScrollView scrollView;
    @BindView(R.id.exam_question_feedbacl_bt)
    TextView textView_bt;
    /**
     * Wraps the scroll view to switch between loading, error, network-error and content states. It
     * is created in initView, so showError, initData and showData need initView to have run first.
     */
    private EmptyViewLayout emptyViewLayout;
    private String questionid;
    private String sSubjectId;
    /**
     * Set only in postSuccess; once true, both the system back key and the header back icon close
     * the screen without asking.
     */
    private boolean isPostSuccess=false;

    @Override
    protected void onCreate(Bundle savedInstnceState) {
        super.onCreate(savedInstnceState);
        // Both ids come from the launching intent's extras and stay null if absent; postFeedBack
        // sends them with the feedback.
        questionid = getIntent().getStringExtra("questionid");
        sSubjectId = getIntent().getStringExtra("sSubjectId");
    }

    @Override
    protected void initInject() {
        getAppComponent().inject(this);
    }

    @Override
    public void onBackPressed() {
        // Because of trim, a note made only of spaces counts as empty, so the screen closes
        // without the dialog.
        if(!isPostSuccess&&editText.getText().toString().trim().length()>0) {//点击了返回按钮，并且没有提交成功，并且已经写了反馈的内容
            DialogManager.showConfirmWithCancelDialog(this, new DialogManager.ConfirmWithCancelDialogListener() {
                @Override
                public void confirm() {
                    ExamQuestionFeedBackActivity.this.finish();
                }

                // Cancelling leaves the screen open with the typed text intact.
                @Override
                public void cancel() {

                }
            }, "您还未提交成功，是否确认退出？", 0, "确认", "取消");
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exam_paper_back://返回按钮
                // Same check as onBackPressed, but the branch without text calls finish directly.
                if(!isPostSuccess&&editText.getText().toString().trim().length()>0) {//点击了返回按钮，并且没有提交成功，并且已经写了反馈的内容
                    DialogManager.showConfirmWithCancelDialog(this, new DialogManager.ConfirmWithCancelDialogListener() {
                        @Override
                        public void confirm() {
                            ExamQuestionFeedBackActivity.this.finish();
                        }

                        @Override
                        public void cancel() {

                        }
                    }, "您还未提交成功，是否确认退出？", 0, "确认", "取消");
                }else {
                    finish();
                }
                break;
            case R.id.exam_question_feedbacl_bt://提交按钮
                //判断是否有勾选问题类型
                if(mPresenter.examFeedbackTypeList!=null&&mPresenter.examFeedbackTypeList.size()>0){
                    // Stops at the first checked type; one is enough to allow submitting.
                    boolean isCheckedOne=false;
                    for (ExamFeedbackType examFeedbackType : mPresenter.examFeedbackTypeList) {
                        if(examFeedbackType.isChecked()){
                            isCheckedOne=true;
                            break;
                        }
                    }
                    if(!isCheckedOne){
                        Toast.makeText(this,"请选择您要反馈的问题类型",Toast.LENGTH_SHORT).show();
                    }else{
                        // Only the type choice is checked here, because the counter listener below
                        // disables the button while the field is empty.
                        mPresenter.postFeedBack();
                    }
                }
                break;
        }
    }

    @Override
    public void showError(String message) {
        // The message is ignored; the layout shows its generic error state.
        emptyViewLayout.showError();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    protected void initView() {
        textView_time.setVisibility(View.GONE);
        imageView_time.setVisibility(View.GONE);
        textView_title.setVisibility(View.VISIBLE);
        textView_title.setText(getString(R.string.exam_question_feedback_title));
        //设置各种监听
        imageView_back.setOnClickListener(this);
        textView_bt.setOnClickListener(this);
        emptyViewLayout = new EmptyViewLayout(this, scrollView);
        // The empty-state button reloads by running initData again.
        emptyViewLayout.setEmptyButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        emptyViewLayout.setEmptyButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        // The 200 given to the length filter matches the counter's colour threshold below.
        editText.setFilters(new InputFilter[]{new StringUtils.SpecialCharFilter(), new StringUtils.MaxLengthShowToastFilter(this, 200, "反馈内容")});
        // RxTextView emits the current text on subscribe and again on each change, so the button
        // is disabled and the counter reads 0 right away for the empty field.
        RxTextView.textChanges(editText).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(@NonNull CharSequence charSequence) throws Exception {
                if (TextUtils.isEmpty(charSequence.toString())) {
                    textView_bt.setEnabled(false);
                    textView_count.setTextColor(ContextCompat.getColor(ExamQuestionFeedBackActivity.this, R.color.text_color_primary_hint));
                    textView_count.setText("0");
                } else {
                    // Worked example: 1 to 199 characters use color_accent_2, while exactly 200,
                    // the filter's cap, uses color_accent.
                    if (charSequence.toString().length() > 0 && charSequence.toString().length() < 200) {
                        textView_count.setTextColor(ContextCompat.getColor(ExamQuestionFeedBackActivity.this,R.color.color_accent_2));
                    } else {
                        textView_count.setTextColor(ContextCompat.getColor(ExamQuestionFeedBackActivity.this, R.color.color_accent));
                    }
                    textView_bt.setEnabled(true);
                    textView_count.setText("" + charSequence.toString().length());
                }
            }
        });

    }

    @Override
    protected void initData() {
        // Without a network only the network error view is shown, and no request is sent.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            emptyViewLayout.showNetErrorView();
        } else {
            emptyViewLayout.showLoading();
            // The presenter later calls showData or showError, which replace this loading state.
            mPresenter.getData();

        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.exam_question_feedback;
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public String getQuestionId() {
        return questionid;
    }

    @Override
    public String getSsubjectId() {
        return sSubjectId;
    }

    @Override
    public String feedbackContent() {
        // Returned untrimmed, exactly as typed.
        return editText.getText().toString();
    }

    @Override
    public void postSuccess() {
        //提交成功后，返回时不再弹出确认框
        isPostSuccess=true;
        // The dialog's single button closes the screen.
        DialogManager.showOneButtonDialog(this, new DialogManager.OneButtonDialogListener() {
            @Override
            public void dialogBtClick() {
                ExamQuestionFeedBackActivity.this.finish();
            }
        }, "您已提交成功，感谢您的反馈", 0, "确定");

    }

    @Override
    public void showData() {
        emptyViewLayout.showContentView();
        // The adapter is created only after the presenter has filled its list, because it reads
        // mPresenter.examFeedbackTypeList directly instead of taking a copy.
        recyclerView.setAdapter(new ExamFeedBackAdapter());
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(this));

    }

    @Override
    public void postFail() {
        DialogManager.showOneButtonDialog(this, new DialogManager.OneButtonDialogListener() {
            @Override
            public void dialogBtClick() {
                // Retrying calls postFeedBack again, which reads the checked types and the current
                // text afresh.
                mPresenter.postFeedBack();
            }
        }, "提交遇到问题", 0, "重新提交");
    }

    /**
     * Shows one check box per feedback type in the presenter's list. Toggling a box writes
     * isChecked back to that item, which both the submit check and postFeedBack read.
     */
    public class ExamFeedBackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.exam_question_feedback_item_cb)
            CheckBox checkBox;

            ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false so the row takes its layout params from the parent, while
            // RecyclerView attaches it itself.
            View view = LayoutInflater.from(ExamQuestionFeedBackActivity.this).inflate(R.layout.exam_feedback_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ((ViewHolder) holder).checkBox.setText(mPresenter.examFeedbackTypeList.get(position).getErrataTypeName());
            ((ViewHolder) holder).checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mPresenter.examFeedbackTypeList.get(position).setChecked(isChecked);
                }
            });

        }

        @Override
        public int getItemCount() {
            // This is 0 until getData has added the types.
            return mPresenter.examFeedbackTypeList.size();
        }
    }
}
