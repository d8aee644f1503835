/*
 * Screen for writing a question with a title and a description and sending it through the
 * presenter. initView wires the toolbar menu, the text watchers and the suggestion link, and then
 * initData asks the presenter to load. The presenter may fill the fields through setTittle and
 * setContent or hide the title row through showTitle. Both the submit button and the toolbar menu
 * call submitQuestion, which checks the input before handing it to the presenter, and the
 * presenter answers with showError or submitSuccess. Back presses ask for confirmation whenever
 * either field holds text.
 */
package com.allenex.kaoqian.phone.views.query;

import android.content.Intent;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.allenex.core.utils.StringUtils;
import com.allenex.data.event.QuerySuccessEvent;
import com.allenex.data.local.SharedPrefHelper;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseMvpActivity;
import com.allenex.kaoqian.phone.CommonWebViewActivity;
import com.allenex.kaoqian.phone.widget.CommonToolbar;
import com.allenex.kaoqian.phone.widget.DialogManager;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.greenrobot.eventbus.EventBus;

/**
 * 我要提问
 */
public class QueryAddNewActivity extends BaseMvpActivity<QueryAddNewView, QueryAddNewPersenter>
        implements QueryAddNewView, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.query_add_title_et)
    EditText query_add_title_et;
    @BindView(R.id.query_add_title_count_tv)
    TextView query_add_title_count_tv;
    @BindView(R.id.query_add_content_et)
    EditText query_add_content_et;
    @BindView(R.id.query_add_content_count_tv)
    TextView query_add_content_count_tv;
    @BindView(R.id.query_add_submit_tv)
    TextView query_add_submit_tv;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.tv_suggest)
    TextView tv_suggest;

    /**
     * Title limit, used both by the max-length filter and by the "n/30" counter text.
     */
    private final int TITLE_MAX_COUNT = 30;
    /**
     * Content limit. The content counter shows only the count, and reaching exactly this length
     * turns the counter to the accent colour.
     */
    private final int CONTENT_MAX_COUNT = 500;

    @OnClick(R.id.query_add_submit_tv)
    void submit() {
        submitQuestion();
    }

    @Override
    protected void initInject() {
        getAppComponent().inject(this);
    }

    @Override
    protected void initView() {
        // Clears the menu text, but the click listener below still submits, so the toolbar and the
        // submit button share one path.
        mToolbar.setTextMenuText("");
        mToolbar.setOnMenuClickListener(new CommonToolbar.CommonToolbarClickListener() {
            @Override
            public void onClick(View view) {
                submitQuestion();
            }
        });
        // The listeners are attached before initData loads data, so text set by the presenter also
        // updates the counters and the submit button.
        setListener();
        initSuggest();
    }

    private void initSuggest() {
        // The link covers the last 12 characters of the suggestion string. A string shorter than
        // 12 characters would make setSpan throw.
        SpannableString spanText = new SpannableString(getString(R.string.query_add_ask_suggest));
        spanText.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_accent_2));//设置颜色
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                CommonWebViewActivity.startActivity(QueryAddNewActivity.this, "提问规范", "http://m.example/app/question/rule.html");
            }

        }, spanText.length() - 12, spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight stops the text from showing a coloured background while the link
        // is pressed.
        tv_suggest.setHighlightColor(Color.TRANSPARENT);
        tv_suggest.setText(spanText);
        tv_suggest.setMovementMethod(LinkMovementMethod.getInstance());//这段代码是方便超链接能够点击
    }

    private void submitQuestion() {
        // Title checks run unless the row is GONE, so a row that is only INVISIBLE is still
        // checked.
        if (ll_title.getVisibility() != View.GONE) {
            if (StringUtils.isEmpty(query_add_title_et.getText().toString())) {
                showError("请输入提问标题");
                return;
            }
            if (query_add_title_et.getText().toString().startsWith(" ")) {
                showError("标题首字符不能为空格");
                return;
            }
        }

        // Checks run in order and stop at the first failure: empty content, content starting with
        // a space, a title under 2 characters (only when the title row is not GONE), then content
        // under 5 characters. For example, title "a" with content "hello" fails on the title
        // length, while title "ab" with content "abcd" fails on the content length.
        if (StringUtils.isEmpty(query_add_content_et.getText().toString())) {
            showError("请输入问题描述");

        } else if (query_add_content_et.getText().toString().startsWith(" ")) {
            showError("内容首字符不能为空格");
        } else if (ll_title.getVisibility() != View.GONE && query_add_title_et.getText().toString().length() < 2) {
            showError("标题最少输入2个字");
        } else if (query_add_content_et.getText().toString().length() < 5) {
            showError("内容最少输入5个字");

        } else {
            // When the title row is hidden, the title argument is still whatever text the field
            // holds.
            mPresenter.submitQuestion(query_add_title_et.getText().toString(), query_add_content_et.getText().toString());

        }
    }

    private void setListener() {
        // textChanges emits the current text on subscribe, so the counter shows "0/30" before any
        // typing.
        RxTextView.textChanges(query_add_title_et)
                .map(new Function<CharSequence, String>() {
                    @Override
                    public String apply(@NonNull CharSequence charSequence) throws Exception {
                        // 这里是CharSequence到String类型
                        return charSequence.toString();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(@NonNull CharSequence charSequence) throws Exception {
                        // Enables submit only when both the title and the content hold text.
                        // Unlike the content watcher, this check ignores whether the title row is
                        // shown.
                        if (charSequence.length() == 0) {
                            query_add_submit_tv.setEnabled(false);
                        } else {
                            if (query_add_content_et.getText().toString().length() == 0) {
                                query_add_submit_tv.setEnabled(false);
                            } else {
                                query_add_submit_tv.setEnabled(true);
                            }

                        }

                        query_add_title_count_tv.setText(charSequence.length() + "/" + TITLE_MAX_COUNT);
                    }
                });
        RxTextView.textChanges(query_add_content_et)
                .map(new Function<CharSequence, String>() {
                    @Override
                    public String apply(@NonNull CharSequence charSequence) throws Exception {
                        // 这里是CharSequence到String类型
                        return charSequence.toString();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(@NonNull CharSequence charSequence) throws Exception {
                        // Three cases by content length. Exactly 500 uses the accent colour, 0
                        // disables submit, and any other length uses the second accent colour. In
                        // the two non-empty cases, submit stays off only while the title row is
                        // visible and the title is empty.
                        if (charSequence.length() == CONTENT_MAX_COUNT) {
                            if (ll_title.getVisibility() == View.VISIBLE && query_add_title_et.getText().toString().length() == 0) {
                                query_add_submit_tv.setEnabled(false);

                            } else {
                                query_add_submit_tv.setEnabled(true);
                            }
                            query_add_content_count_tv.setTextColor(getResources().getColor(R.color.color_accent));
                        } else if (charSequence.length() == 0) {
                            query_add_submit_tv.setEnabled(false);
                            query_add_content_count_tv.setTextColor(getResources().getColor(R.color.text_color_primary_light_more));
                        } else {
                            if (ll_title.getVisibility() == View.VISIBLE && query_add_title_et.getText().toString().length() == 0) {
                                query_add_submit_tv.setEnabled(false);
                            } else {
                                query_add_submit_tv.setEnabled(true);
                            }
                            query_add_content_count_tv.setTextColor(getResources().getColor(R.color.color_accent_2));
                        }
                        query_add_content_count_tv.setText(charSequence.length() + "");
                    }
                });

        // setFilters replaces any filters already on the fields, so the length limits come from
        // these filters, which use the same constants as the counters.
        query_add_title_et.setFilters(new InputFilter[]{new StringUtils.SpecialCharFilter(),
                new StringUtils.MaxLengthShowToastFilter(context(), TITLE_MAX_COUNT, "标题")});
        query_add_content_et.setFilters(new InputFilter[]{new StringUtils.SpecialCharFilter(),
                new StringUtils.MaxLengthShowToastFilter(context(), CONTENT_MAX_COUNT, "内容最少输入")});
    }

    @Override
    protected void initData() {
        mPresenter.getData();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.queryadd_new_activity;
    }

    @Override
    public void showError(String tag) {
        Toast.makeText(this, tag, Toast.LENGTH_SHORT).show();
        // Every message resets the presenter's isSubmitNow flag, including the success messages
        // sent from submitSuccess.
        mPresenter.isSubmitNow = false;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public Intent getTheIntent() {
        // Exposes the intent that launched this screen through the view interface.
        return getIntent();
    }

    @Override
    public void submitSuccess() {
        // isUpdate values 1 and 2 only show a message. Any other value also refreshes the list
        // unless qaType is 1 or 3: it resets the saved query position to 0 and posts
        // QuerySuccessEvent. Every branch closes the screen.
        if (mPresenter.isUpdate == 1) {
            showError("修改成功");
        } else if (mPresenter.isUpdate == 2) {
            showError("提问成功");
        } else {

            //更新列表
            if (mPresenter.qaType != 1 && mPresenter.qaType != 3) {
                SharedPrefHelper.getInstance().setQueryPosition(0);
                EventBus.getDefault().post(new QuerySuccessEvent());
            }
            showError("提问成功");
        }

        finish();
    }

    @Override
    public void setTittle(String tittleStr) {
        query_add_title_et.setText(tittleStr);
    }

    @Override
    public void setContent(String tittleStr) {
        query_add_content_et.setText(tittleStr);
    }


    @Override
    public void showTitle(boolean isShow) {
        if (isShow) {
            ll_title.setVisibility(View.VISIBLE);

        } else {
            // GONE rather than INVISIBLE, so submitQuestion skips the title checks and the content
            // watcher does not wait for a title.
            ll_title.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTopTittle(String title) {
        mToolbar.setTitleText(title);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the screen closes only through finish in showAdvice.
        showAdvice();
    }

    /**
     * [返回提示]
     */
    private void showAdvice() {
        // With nothing typed the screen closes at once. Otherwise a dialog appears: confirm
        // discards the text and closes, and cancel keeps the screen open.
        if (StringUtils.isEmpty(query_add_title_et.getText().toString()) && StringUtils.isEmpty(query_add_content_et.getText().toString())) {
            finish();
            return;
        }
        DialogManager.showConfirmWithCancelDialog(this, new DialogManager.ConfirmWithCancelDialogListener() {
            @Override
            public void confirm() {
                finish();
            }

            @Override
            public void cancel() {
            }
        }, getResources().getString(R.string.query_add_myask_advice), 0, "", "");
    }

    @Override
    public void onLoadMoreRequested() {

    }
}
