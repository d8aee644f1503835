/*
 * Collects a feedback title and body and hands them to the presenter, keeping the toolbar submit
 * button enabled only while both trimmed fields hold text. The text watchers cap input at 30 title
 * characters and MAX_SIZE body characters, update the body counter, and re-run checkPostBtStatus
 * after every edit. A tap disables submit until the presenter answers. Any message routed through
 * the showToast(String) override turns it back on, while submitSuccessful thanks the user and
 * closes the screen after 1.5 seconds. The service row opens an inquiry group instead.
 */
package com.allenex.kaoqian.module.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.allenex.kaoqian.module.mine.R;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.base.utils.EmojiUtils;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class FeedbackActivity extends BaseMvpActivity<FeedBackPresenter> implements FeedBackView {

    private EditText feedbackTitleEdt;
    private EditText feedbackContentEdt;
    private LinearLayout llService;
    private TextView tvPost;
    private TextView feedbackWordsNumberTv;
    /**
     * Body character limit, used by the content length filter and by the limit toast text.
     */
    private static final int MAX_SIZE = 300;

    /**
     * Launches the screen from any Context, passing no transition options bundle.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        ActivityCompat.startActivity(context, intent, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbar().setTitleText("我要反馈");
        initView();
    }

    @Override
    protected FeedBackPresenter createPresenter() {
        return new FeedBackPresenter();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.mine_feedback_activity;
    }

    /**
     * The toast bypasses the showToast override so the submit button stays disabled. The delay keeps
     * the screen open long enough for the toast to be seen before finish.
     */
    @Override
    public void submitSuccessful() {
        super.showToast("非常感谢您的反馈");
        // new Handler() attaches to the calling thread's looper, so finish runs on that same
        // thread once 1500 ms have passed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1500);
    }

    @Override
    public void showToast(String msg) {
        super.showToast(msg);
        //不管成功与否都将提交按钮设置为可用状态
        if (tvPost != null) tvPost.setEnabled(true);
    }

    @Override
    protected int getStatusId() {
        return 0;
    }


    /**
     * 展示已经提交
     */
    private void showDialogSuccess() {
        // Builds a confirmation dialog at 84% of the screen width, with an empty title and the
        // success text in the content view.
        new Dialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_common)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setScreenWidthAspect(0.84f)
                .setOnBindViewListener(bindViewHolder -> {
                    bindViewHolder.addOnClickListener(R.id.iv_dialog_close)
                            .setText(R.id.tv_dialog_title, "")
                            .setText(R.id.tv_dialog_content, "您的反馈已提交成功,感谢您的反馈")
                            .setText(R.id.btn_dialog_confirm, "确认")
                            .addOnClickListener(R.id.btn_dialog_confirm);
                })
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, Dialog dialog) {
                        int id = view.getId();
                        // Only the two views registered through addOnClickListener report clicks
                        // here, and either one dismisses the dialog.
                        if (id == R.id.btn_dialog_confirm || id == R.id.iv_dialog_close) {
                            dialog.dismiss();
                        }
                    }
                })
                .create()
                .show();
    }

    private void initView() {
        getToolbar().setTextMenuText("提交");
        // Keeps the toolbar's text menu view so that checkPostBtStatus and showToast can toggle
        // and recolor it.
        tvPost = getToolbar().getTextMenu();
        tvPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Offline taps never reach the presenter: they only show the network error string
                // and leave the button as it was.
                if (NetworkUtils.isConnected()) {
                    String title = feedbackTitleEdt.getText().toString().trim();
                    String content = feedbackContentEdt.getText().toString().trim();
                    //暂时设置 防止网络慢时用户重复点击
                    tvPost.setEnabled(false);
                    // Sends the trimmed values. The button stays disabled until a
                    // showToast(String) call re-enables it or the screen finishes.
                    getPresenter().getData(title, content);
                } else {
                    showToast(R.string.network_toast_error_message);
                }
            }
        });
        feedbackTitleEdt = (EditText) findViewById(R.id.edit_feedback_title);
        feedbackContentEdt = (EditText) findViewById(R.id.edit_feedback_content);
        feedbackWordsNumberTv = (TextView) findViewById(R.id.tv_feedback_words_number);
        llService = (LinearLayout) findViewById(R.id.ll_service);
        llService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Opens the inquiry service group, passing a label for this screen as the source.
                Router.goToInquiryServiceGroup("APP-意见反馈");
            }
        });

        // TextView applies filters in array order, so special characters are stripped first and
        // the 30-character cap then truncates whatever remains.
        feedbackTitleEdt.setFilters(new InputFilter[]{new EmojiUtils.SpecialCharFilter(), new InputFilter.LengthFilter(30)});
        feedbackTitleEdt.addTextChangedListener(new TextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.length();
                // The length filter keeps the title at 30 characters or fewer, so this fires on
                // every edit that leaves it exactly full. The toast goes through the override,
                // which re-enables submit, and checkPostBtStatus right after restores the correct
                // state.
                if (length == 30) {
                    showToast("最多输入30字");
                }
                checkPostBtStatus();
            }
        });

        feedbackContentEdt.setFilters(new InputFilter[]{new EmojiUtils.SpecialCharFilter(), new InputFilter.LengthFilter(MAX_SIZE)});
        feedbackContentEdt.addTextChangedListener(new TextChangedListener() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int letterCount = s.length();
                // At 300 characters, the MAX_SIZE cap, the counter turns color_accent and a toast
                // warns. Any other length uses color_accent_2.
                if (letterCount == 300) {
                    feedbackWordsNumberTv.setTextColor(ContextCompat.getColor(FeedbackActivity.this, R.color.color_accent));
                    showToast("最多输入" + MAX_SIZE + "字");
                } else {
                    feedbackWordsNumberTv.setTextColor(ContextCompat.getColor(FeedbackActivity.this, R.color.color_accent_2));
                }
                // The counter shows the raw length including spaces, while the submit check uses
                // trimmed text.
                feedbackWordsNumberTv.setText(letterCount + "");
                checkPostBtStatus();
            }
        });

        // Sets the initial state, since no watcher has fired yet. With both fields empty, the
        // button starts disabled and grey.
        checkPostBtStatus();
    }

    /**
     * Whitespace-only input counts as empty: a title of "   " trims to "" and disables submit even
     * if the body has text.
     */
    private void checkPostBtStatus() {
        String title = feedbackTitleEdt.getText().toString().trim();
        String content = feedbackContentEdt.getText().toString().trim();

        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            tvPost.setEnabled(false);
            tvPost.setTextColor(getResources().getColor(R.color.text_light));
        } else {
            tvPost.setEnabled(true);
            tvPost.setTextColor(getResources().getColor(R.color.color_primary));
        }
    }

    /**
     * No-op TextWatcher, so each field's anonymous subclass overrides only onTextChanged.
     */
    static class TextChangedListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

}
