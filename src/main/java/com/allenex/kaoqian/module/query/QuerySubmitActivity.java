/*
 * Builds the screen where a user asks a new question or edits an existing one: a title field
 * (shown unless the presenter hides it), a content field, a submit action in the toolbar and a
 * list of suggested titles. Text watchers keep the length hints and the submit colour in step with
 * the input, and title edits ask the presenter for suggestions, which come back through
 * setSearchRelatedList. Submitting validates the lengths first. An edit (isUpdate 1) is sent at
 * once; otherwise the presenter is asked for the answer-hour text, shown by setAnswerHour in a
 * dialog whose confirm button sends it. submitSuccess then sets the result and closes the screen.
 */
package com.allenex.kaoqian.module.query;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.query.QueryInstance;
import com.allenex.kaoqian.module.query.utils.PutTextListener;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.base.utils.SpannableStringUtils;
import com.allenex.lib.base.utils.StringUtils;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;

import java.util.List;

public class QuerySubmitActivity extends BaseMvpActivity<QuerySubmitPresenter> implements QuerySubmitView {

    private TextView queryAddTitleCountTv;
    private TextView queryAddContentCountTv;
    private TextView querySubmitIntro;
    private EditText queryAddTitleEt;
    private EditText queryAddContentEt;
    private TextView tvPost;

    private TextView tvLeftimes;

    private TextView tvEbook;

    /**
     * Starts true; only showTitle changes it. While false, validation, the submit colour and the
     * first keyboard focus all ignore the title.
     */
    private boolean isTitleShow = true;
    private LinearLayout llTitle;
    private RecyclerView rvAuto;
    /**
     * Set just before a suggestion is written into the title so that the text-change event caused
     * by that write does not start another suggestion request; the watcher resets it.
     */
    private boolean touchClick = false;
    private long selectTime; //最近一次点击联想词的时间
    private LinearLayout llQueryContent;
    /**
     * Read from the launching intent in initDatas; it picks which analytics fields eventData
     * sends, or whether it sends anything.
     */
    private String examScene;
    private String hasRec;

    @Override
    protected QuerySubmitPresenter createPresenter() {
        return new QuerySubmitPresenter();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.query_submit_activity;
    }

    @Override
    protected int getStatusId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Sets up the toolbar actions, binds the views, attaches the listeners, schedules the keyboard
     * and builds the suggestion list.
     */
    private void initView() {
        getToolbar().setTitleText("提问");
        getToolbar().setTextMenuText("提交");
        getToolbar().setNavigationIcon(R.mipmap.icon_close);
        tvPost = getToolbar().getTextMenu();
        // The close icon uses the same rule as onBackPressed: leave at once if both trimmed fields
        // are empty, otherwise ask for confirmation.
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = queryAddTitleEt.getText().toString().trim();
                String queryContent = queryAddContentEt.getText().toString().trim();
                if (TextUtils.isEmpty(title) && TextUtils.isEmpty(queryContent)) {
                    finish();
                } else {
                    showBackDialog();
                }
            }
        });
        // The submit text's colour (checkEnable) is only a hint and does not block clicks, so the
        // limits are checked again here. With a 5-character title the toast appears and nothing is
        // sent.
        tvPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = queryAddTitleEt.getText().toString().trim();
                String queryContent = queryAddContentEt.getText().toString().trim();
                //isUpdate==1修改问题
                if (isTitleShow) {
                    // Lengths are counted on the trimmed text in UTF-16 units, so spaces at either
                    // end do not count.
                    if (ObjectUtils.isEmpty(title) || title.length() < 6 || title.length() > 50) {
                        showToast("请输入6至50字的标题");
                        return;
                    }

                    if (ObjectUtils.isEmpty(queryContent) || queryContent.length() > 500) {
                        showToast("请输入1至500字的内容");
                        return;
                    }
                } else {
                    if (ObjectUtils.isEmpty(queryContent) || queryContent.length() > 500) {
                        showToast("请输入1至500字的内容");
                        return;
                    }
                }
                // The network check comes after validation, so a too-short title is reported even
                // when offline.
                if (NetworkUtils.isConnected()) {
                    if (getPresenter().isUpdate == 1) {
                        toSubmitQueryMess();
                    } else {
                        // A new question is not sent from here; the send happens only after the
                        // user confirms the answer-hour dialog shown by setAnswerHour.
                        getPresenter().getAnswerHour();
                    }
                } else {
                    showToast(R.string.network_toast_error_message);
                }
            }
        });
        llTitle = findViewById(R.id.ll_title);
        queryAddTitleEt = findViewById(R.id.query_add_title_et);
        queryAddTitleCountTv = findViewById(R.id.query_add_title_count_tv);
        queryAddContentEt = findViewById(R.id.query_add_content_et);
        queryAddContentCountTv = findViewById(R.id.query_add_content_count_tv);
        querySubmitIntro = findViewById(R.id.query_submit_intro);
        tvLeftimes = findViewById(R.id.tv_leftimes);
        tvEbook = findViewById(R.id.tv_ebook_errors);
        llQueryContent = findViewById(R.id.ll_query_content);
        querySubmitIntro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isConnected()) {
                    Router.goToWebPage("http://m.edu-portal.example/app/question/rule.html", "提问规范");
                } else {
                    showToast(R.string.network_toast_error_message);
                }
            }
        });
        // Both listener setups run after every field has been bound, because they attach to those
        // fields.
        initListener();
        initPutTextListener();
        //自动弹出键盘
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // isTitleShow is read when the runnable fires 300 ms later, not when it is posted,
                // so a showTitle call in between decides which field takes the keyboard.
                if (QuerySubmitActivity.this.isTitleShow) {
                    showInput(queryAddTitleEt);

                } else {
                    showInput(queryAddContentEt);
                }
            }
        }, 300);

        rvAuto = findViewById(R.id.rv_auto);
        rvAuto.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter starts with no data; setSearchRelatedList later fills it with setNewData.
        BaseQuickAdapter<String, BaseViewHolder> quickAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.search_word_auto_item, null) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.addOnClickListener(R.id.ll_auto_words_item);
                TextView tvKey = helper.getView(R.id.tv_search_word_auto);//关键字
                // Choosing a suggestion records the time and raises touchClick before setText, so
                // neither the text watcher nor the focus listener sends a new request for the
                // chosen text. The list is then hidden and the content area shown again.
                helper.getView(R.id.ll_auto_words_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectTime = System.currentTimeMillis();
                        touchClick = true;
                        queryAddTitleEt.setText(item);
                        queryAddTitleEt.clearFocus();
                        showSearchRelated(false);
                        eventData("b-qa.click_qa_search_rec.$");

                    }
                });
                // The current title text is passed with the suggestion so the helper can style the
                // matching part in black.
                SpannableStringUtils.initSpannableString(helper.getView(R.id.tv_search_word_auto), queryAddTitleEt.getText().toString(), item, Color.parseColor("#000000"));
            }
        };
        rvAuto.setAdapter(quickAdapter);
    }

    @Override
    public void showEbookContent(String content) {
        tvEbook.setVisibility(View.VISIBLE);
        tvEbook.setText(content);
    }

    @Override
    public void setAnswerHour(String answerHour) {
        //提同意提示框
        showQueryDialog(answerHour);
    }


    /**
     * 设置自动搜索关键词
     *
     * @param listsubject
     */
    @Override
    public void setSearchRelatedList(List<String> listsubject) {
        // Results are shown only while the title still has text and the list is non-empty. A reply
        // that arrives after the title was cleared therefore hides the list instead of showing
        // stale words.
        if (ObjectUtils.isNotEmpty(queryAddTitleEt.getText()) && ObjectUtils.isNotEmpty(rvAuto.getAdapter()) && ObjectUtils.isNotEmpty(listsubject)) {
            showSearchRelated(true);
            ((BaseQuickAdapter) rvAuto.getAdapter()).setNewData(listsubject);
        } else {
            showSearchRelated(false);
        }
    }

    @Override
    public void initDatas() {
        // Both extras may be null; eventData handles a missing scene by sending nothing and a
        // missing hasRec by sending an empty string.
        examScene = getIntent().getStringExtra("examScene");
        hasRec = getIntent().getStringExtra("hasRec");
        getPresenter().getIntentData(getIntent(), this);
        // The counters are refreshed only when the title has text; a prefilled content with an
        // empty title keeps its hint hidden until it is edited.
        if (!TextUtils.isEmpty(queryAddTitleEt.getText().toString().trim())) {  //修改问题，看是否超过字数
            checkTitleTextNum();
            checkContentTextNum();
        }
        queryAddTitleEt.requestFocus();
    }

    private void initListener() {
        //监听键盘回车件
        queryAddTitleEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                //修改回车键功能
                // 0按下, 1抬起, 只在抬起时处理
                if (keyEvent != null && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode()) {
                    if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        showSearchRelated(false);
                        queryAddTitleEt.clearFocus();
                        hideInput(queryAddTitleEt);
                        return true;
                    } else {
                        // 其它事件全部屏蔽
                        return true;
                    }
                }
                return false;
            }
        });

        // Each title change refreshes the hint and the submit colour first, so even a programmatic
        // setText keeps them correct before the early return for a chosen suggestion.
        queryAddTitleEt.addTextChangedListener(new CustomWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkTitleTextNum();
                checkEnable();
                if (touchClick) {
                    touchClick = false;
                    return;
                }
                // An empty title hides the list instead of sending a request.
                if (ObjectUtils.isNotEmpty(s.toString())) {
                    getPresenter().getQuerySearchRelated(s.toString());
                } else {
                    showSearchRelated(false);
                }
            }
        });
        queryAddContentEt.addTextChangedListener(new CustomWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkContentTextNum();
                checkEnable();
            }
        });

        // Regaining focus within 200 ms of choosing a suggestion is ignored. Otherwise, gaining
        // focus with a non-empty title asks for suggestions again; losing focus does nothing.
        queryAddTitleEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (Math.abs(System.currentTimeMillis() - selectTime) < 200) {
                    //刚点击过联想词，不再请求
                    return;
                }
                if (hasFocus) {
                    String key = ((EditText) v).getText().toString();
                    if (ObjectUtils.isNotEmpty(key)) {
                        getPresenter().getQuerySearchRelated(key);
                    }

                }
            }
        });


        // Touch listeners only log the first press and return false, so the fields still get focus
        // and the cursor moves as usual.
        queryAddTitleEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    eventData("b-qa.click_qa_input_title.$");
                }
                return false;
            }
        });
        queryAddContentEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    eventData("b-qa.click_qa_input_content.$");
                }
                return false;
            }
        });
    }

    /**
     * Three cases: the book scene sends the book fields, with type extra 0 shown as a knowledge
     * point and any other value as an exam question. Any other non-empty scene sends the question
     * id from getQuestion_id. A null or empty scene sends no event.
     */
    private void eventData(String event) {
        if ("图书提问".equals(examScene)) {
            AnalyticsManager.getInstance().traceClickEvent(event,
                    "qaType_var", "图书",
                    "qaScene_var", examScene,
                    "seasonId_var", getIntent().getStringExtra("sSubjectId"),
                    "bookId_var", getIntent().getStringExtra("bookId"),
                    "pageNum_var", getIntent().getStringExtra("pageNum"),
                    "bookQaType_var", getIntent().getIntExtra("type", 0) == 0 ? "知识点" : "试题",
                    "bookQaId_var", getIntent().getStringExtra("bookQaId"),
                    "permissionType_var", "正常",
                    "hasRec_var", !TextUtils.isEmpty(hasRec) ? hasRec : ""
            );

        } else if (!TextUtils.isEmpty(examScene)) {
            AnalyticsManager.getInstance().traceClickEvent(event,
                    "qaType_var", "试题",
                    "qaScene_var", examScene,
                    "seasonId_var", getIntent().getStringExtra("sSubjectId"),
                    "questionId_var", getQuestion_id(),
                    "permissionType_var", "正常",
                    "hasRec_var", !TextUtils.isEmpty(hasRec) ? hasRec : ""
            );

        }
    }

    /**
     * The suggestion list and the content area take turns in the same space: exactly one is
     * visible at a time.
     */
    public void showSearchRelated(boolean resultShow) {
        if (resultShow) {
            rvAuto.setVisibility(View.VISIBLE);
            llQueryContent.setVisibility(View.GONE);
        } else {
            rvAuto.setVisibility(View.GONE);
            llQueryContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A title under 6 characters shows a warning in the primary colour. Over 50 shows how far
     * over, e.g. 53 gives 3. From 40 to 50 shows what is left, e.g. 45 gives 5, in the light
     * colour. Below 40 the hint is hidden, though its text is still updated.
     */
    private void checkTitleTextNum() {
        String queryTitle = queryAddTitleEt.getText().toString().trim();
        int titleLen = queryTitle.length();
        if (titleLen < 6) {
            queryAddTitleCountTv.setVisibility(View.VISIBLE);
            queryAddTitleCountTv.setTextColor(getResources().getColor(R.color.color_primary));
            queryAddTitleCountTv.setText("至少输入6个字");
        } else if (titleLen > 50) {
            queryAddTitleCountTv.setVisibility(View.VISIBLE);
            queryAddTitleCountTv.setTextColor(getResources().getColor(R.color.color_primary));
            queryAddTitleCountTv.setText(String.format("已超过%d个字", Math.abs(50 - titleLen)));
        } else if (titleLen >= 40 && titleLen <= 50) {
            queryAddTitleCountTv.setVisibility(View.VISIBLE);
            queryAddTitleCountTv.setText(String.format("还可以输入%d个字", 50 - titleLen));
            queryAddTitleCountTv.setTextColor(getResources().getColor(R.color.text_light));
        } else {
            queryAddTitleCountTv.setVisibility(View.GONE);
            queryAddTitleCountTv.setText(String.format("还可以输入%d个字", 50 - titleLen));
            queryAddTitleCountTv.setTextColor(getResources().getColor(R.color.text_light));
        }
    }

    /**
     * The content has no minimum hint. Over 500 shows the excess, e.g. 512 gives 12. From 490 to
     * 500 shows what is left, e.g. 495 gives 5. Below 490 the hint is hidden.
     */
    private void checkContentTextNum() {
        String queryContent = queryAddContentEt.getText().toString().trim();
        int contentLen = queryContent.length();
        if (contentLen > 500) {
            queryAddContentCountTv.setVisibility(View.VISIBLE);
            queryAddContentCountTv.setTextColor(getResources().getColor(R.color.color_primary));
            queryAddContentCountTv.setText(String.format("已超过%d个字", Math.abs(500 - contentLen)));
        } else if (contentLen >= 490 && contentLen <= 500) {
            queryAddContentCountTv.setVisibility(View.VISIBLE);
            queryAddContentCountTv.setTextColor(getResources().getColor(R.color.text_light));
            queryAddContentCountTv.setText(String.format("还可以输入%d个字", 500 - contentLen));
        } else {
            queryAddContentCountTv.setVisibility(View.GONE);
            queryAddContentCountTv.setTextColor(getResources().getColor(R.color.text_light));
            queryAddContentCountTv.setText(String.format("还可以输入%d个字", 500 - contentLen));
        }
    }

    /**
     * Uses the same limits as the submit handler: with a title, 6 to 50 title characters and 1 to
     * 500 content characters; without one, only the content limit. Only the colour of the submit
     * text changes.
     */
    private void checkEnable() {
        if (isTitleShow) {
            String titleText = queryAddTitleEt.getText().toString().trim();
            String contentText = queryAddContentEt.getText().toString().trim();
            if (TextUtils.isEmpty(titleText) || TextUtils.isEmpty(contentText)) {
                tvPost.setTextColor(getResources().getColor(R.color.text_light));
            } else if (titleText.length() < 6 || titleText.length() > 50 || contentText.length() > 500) {
                tvPost.setTextColor(getResources().getColor(R.color.text_light));
            } else {
                tvPost.setTextColor(getResources().getColor(R.color.color_primary));
            }
        } else {
            String contentText = queryAddContentEt.getText().toString().trim();
            if (!TextUtils.isEmpty(contentText)) {
                if (contentText.length() > 500) {
                    tvPost.setTextColor(getResources().getColor(R.color.text_light));
                } else {
                    tvPost.setTextColor(getResources().getColor(R.color.color_primary));
                }
            } else {
                tvPost.setTextColor(getResources().getColor(R.color.text_light));
            }

        }
    }

    @Override
    public void submitSuccess(String locationId) {
        Intent data = null;
        // isUpdate 1 and 2 only show a toast. For other values, qaType 2 or 4 first opens the
        // question list, and qaType 5 returns the new location id to the caller.
        if (getPresenter().isUpdate == 1) {
            showToast("修改成功");
        } else if (getPresenter().isUpdate == 2) {
            showToast("提问成功");
        } else {
            if (getPresenter().qaType == 2 || getPresenter().qaType == 4) {
                //提问发送成功之后 跳转到我的答疑
                gotoQueryHome();
            } else if (getPresenter().qaType == 5) {
                data = new Intent();
                data.putExtra("queryLocationId", locationId);
            }
            showToast("提问成功，可在“我的答疑”中查看");
        }
        setResult(RESULT_OK, data);
        // The home refresh and finish run after every branch, so the screen always closes after a
        // successful submit.
        QueryInstance.getInstance().refreshHome(1);
        finish();
    }

    private void gotoQueryHome() {
        Intent intent = new Intent(QuerySubmitActivity.this, QueryActivity.class);
        startActivity(intent);
    }

    @Override
    public void showLeftimes(int times) {
        // The count is shown as given; a value of 0 still shows the line.
        tvLeftimes.setVisibility(View.VISIBLE);
        tvLeftimes.setText(String.format("您还有%d次提问机会", times));
    }

    @Override
    public void showTitle(boolean title) {
        // Hiding is one-way: false hides the title row, but true does not show it again.
        isTitleShow = title;
        if (!isTitleShow) {
            llTitle.setVisibility(View.GONE);
        }
    }

    /**
     * 处理软键盘被挡住已输入的内容问题
     */
    private void initPutTextListener() {
        // When the keyboard opens, the content field shrinks to 130 dp so the typed text stays
        // above the keyboard; it returns to 230 dp when the keyboard closes.
        new PutTextListener(this).setKeyboardListener(new PutTextListener.OnKeyboardVisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                if (visible) {
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(130));
                    queryAddContentEt.setLayoutParams(linearParams);
                } else {
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(230));
                    queryAddContentEt.setLayoutParams(linearParams);
                }
            }
        }, this);
    }

    @Override
    public void showTopTittle(String title) {
        getToolbar().setTitleText(title);
    }

    @Override
    public void setQueryContent(String title) {
        queryAddContentEt.setText(title);
    }

    @Override
    public void setTittle(String title) {
        queryAddTitleEt.setText(title);
    }

    /**
     * A no-op TextWatcher so the listeners above override only onTextChanged.
     */
    private class CustomWatcher implements TextWatcher {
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

    //退出确认提示框
    public void showBackDialog() {
        // Confirm closes the screen and drops the unsent text. Close or cancel only dismisses the
        // dialog, so the user keeps editing.
        Dialog.Builder builder = new Dialog.Builder(getSupportFragmentManager());
        Dialog backDialog = builder.setLayoutRes(R.layout.dialog_common)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setScreenWidthAspect(0.84f)
                .setOnBindViewListener(holder -> holder.addOnClickListener(R.id.iv_dialog_close)
                        .setText(R.id.tv_dialog_title, "您还未提交成功，是否确认退出？")
                        .setGone(R.id.tv_dialog_content, false)
                        .setText(R.id.btn_dialog_confirm, "确认").setText(R.id.btn_dialog_cancel, "取消")
                        .addOnClickListener(R.id.btn_dialog_confirm).addOnClickListener(R.id.btn_dialog_cancel))
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder holder, View view, Dialog dialog) {
                        int id = view.getId();
                        if (id == R.id.btn_dialog_confirm) {
                            QuerySubmitActivity.this.finish();
                        } else if (id == R.id.iv_dialog_close || id == R.id.btn_dialog_cancel) {
                            dialog.dismiss();
                        }
                    }
                }).create();
        backDialog.show();
    }

    //获取问题id，有子题时取子题id
    private String getQuestion_id() {
        // A non-empty child question id takes the place of the parent id; if both are missing an
        // empty string is returned, so analytics never gets null.
        String questionId = getIntent().getStringExtra("questionId");
        String childQuestionId = getIntent().getStringExtra("questionChildId");
        if (!StringUtils.isEmpty(childQuestionId)) {
            questionId = childQuestionId;
        }
        return TextUtils.isEmpty(questionId) ? "" : questionId;
    }

    /**
     * super is not called. The activity closes itself only when both fields are empty; otherwise
     * the confirmation dialog decides.
     */
    @Override
    public void onBackPressed() {
        String title = queryAddTitleEt.getText().toString().trim();
        String queryContent = queryAddContentEt.getText().toString().trim();
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(queryContent)) {
            finish();
        } else {
            showBackDialog();
        }
    }

    /**
     * 显示键盘
     *
     * @param et
     */
    public void showInput(EditText et) {
        // Focus is requested first because the input method shows a keyboard only for the view
        // that has focus.
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected void hideInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // A null view is skipped because its window token is needed to hide the keyboard.
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 提问时间提示框
     */
    public void showQueryDialog(String mess) {
        Dialog.Builder builder = new Dialog.Builder(getSupportFragmentManager());
        // A tap outside cannot close this dialog, so one of its three buttons must be used. Each
        // button dismisses it, and only confirm sends the question.
        Dialog backDialog = builder.setLayoutRes(R.layout.dialog_query)
                .setScreenWidthAspect(0.80f)
                .setCancelableOutside(false)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setOnBindViewListener(holder -> holder.setText(R.id.tv_dialog_content, mess)
                        .addOnClickListener(R.id.btn_dialog_confirm).addOnClickListener(R.id.iv_dialog_close)
                        .addOnClickListener(R.id.btn_dialog_cancel))
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder holder, View view, Dialog dialog) {
                        if (view.getId() == R.id.btn_dialog_confirm) {
                            //提交内容 不管有没有修改的内容；
                            toSubmitQueryMess();
                        }
                        dialog.dismiss();
                    }
                }).create();
        backDialog.show();

    }

    /**
     * 提交答疑内容给服务器
     */
    private void toSubmitQueryMess() {
        // The values are read again at send time rather than when the button was tapped, so edits
        // made while the dialog was open are included.
        String title = queryAddTitleEt.getText().toString().trim();
        String queryContent = queryAddContentEt.getText().toString().trim();
        getPresenter().submit(title, queryContent);
        // The confirm event is logged only for a new question; edits, which reach here straight
        // from the submit button, are not logged.
        if (getPresenter().isUpdate != 1 && getPresenter().isUpdate != 2) {
            eventData("b-qa.click_qa_consume_confirm.$");
        }
    }

}
