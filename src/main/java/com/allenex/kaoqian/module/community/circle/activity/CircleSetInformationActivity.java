/*
 * Edits one circle or member text value in a screen started for a result from a Fragment; the
 * "type" extra picks which one (name, introduction, announcement, member limit or nickname) and
 * sets the layout, hints and limits. Two text watchers keep the submit label's enabled state, the
 * character counter and the error line in step with the input. On submit, types 0 and 4 send the
 * trimmed text to the presenter and return it later from the view callbacks setNameSuccess or
 * setNickName. The other types return it at once. Each path returns RESULT_OK with "data" and
 * "type" extras, and the submitted text is held in the data field between the click and those
 * callbacks.
 */
package com.allenex.kaoqian.module.community.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.module.community.R;
import com.allenex.kaoqian.module.community.service.CommunityService;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.network.expception.ApiException;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.functions.Consumer;

/**
 * @desc: 公共编辑简介界面
 */
public class CircleSetInformationActivity extends BaseMvpActivity<CircleSetInformationPresenter>
        implements CircleSetInformationView {

    private EditText circleSetInformationActivityEt;
    private TextView circleSetInformationActivityCount;
    private TextView toolbarRightTv;
    private TextView toolbarTitleTv;
    private ImageView toolbarLeftCloseIv;
    private RelativeLayout circleSetInformationActivityRl;

    private EditText circleSetInformationActivityCountEt;
    private TextView circleSetInformationActivityCountTv;
    private LinearLayout circleSetInformationActivityCountLl;

    /**
     * Text chosen on submit; the click handler writes it before calling the presenter, and the
     * view callbacks read it back to build the result intent.
     */
    private CharSequence data;
    private String type;
    /**
     * Request code for startActivityForResult; as a static int with no initializer it starts at 0.
     */
    private static int FOR_RESULT_CODE;
    private TextView circleSetInformationActivityMaxEtCount;
    private TextView circleSetInformationActivityCountError;
    /**
     * Nickname passed in by the caller; it prefills the input for type "4", and submit stays
     * disabled while the input equals it.
     */
    private String nickName;

    @Override
    protected CircleSetInformationPresenter createPresenter() {
        // The presenter gets a CommunityService built by ServiceGenerator, and the nickname and
        // circle-name checks go through it.
        return new CircleSetInformationPresenter(ServiceGenerator.createService(CommunityService.class));
    }

    /**
     * Launches without a "nickName" extra, so getStringExtra returns null for it in initData and
     * no prefill happens.
     */
    public static void startCircleSetInformationActivity(Fragment baseFragment, String circleName) {
        Intent startIntent = new Intent(baseFragment.getContext(), CircleSetInformationActivity.class);
        startIntent.putExtra("type", circleName);
        baseFragment.startActivityForResult(startIntent, FOR_RESULT_CODE);
    }

    /**
     * Variant for the nickname type: the current nickname travels as an extra so the input can be
     * prefilled and an unchanged value kept from submitting.
     */
    public static void startCircleSetInformationActivity(Fragment baseFragment, String circleName, String nickName) {
        Intent startIntent = new Intent(baseFragment.getContext(), CircleSetInformationActivity.class);
        startIntent.putExtra("type", circleName);
        startIntent.putExtra("nickName", nickName);
        baseFragment.startActivityForResult(startIntent, FOR_RESULT_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The close, title and submit views come from this screen's own layout, found in
        // findViewById, so the base toolbar is hidden.
        getToolbar().setVisibility(View.GONE);
        // 初始化控件
        findViewById();
        // initData must run after the views are looked up because it writes to them. It also runs
        // before setListener, so the nickname prefill does not fire the text watcher, which is why
        // initData updates the counter itself through setEditContent.
        initData();

        setListener();

    }

    @Override
    protected void initStatusBar() {
        // White status bar with dark icons, and the content fitted below the system bars.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .statusBarColor(android.R.color.white)
                .init();
    }

    @Override
    protected int getStatusId() {
        return R.id.multiple_status_view;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.circle_set_information_activity;
    }

    private void findViewById() {
        circleSetInformationActivityCountLl = findViewById(R.id.circle_set_information_activity_count_ll);
        circleSetInformationActivityCountEt = findViewById(R.id.circle_set_information_activity_count_et);
        circleSetInformationActivityCountTv = findViewById(R.id.circle_set_information_activity_count_tv);
        toolbarLeftCloseIv = findViewById(R.id.toolbar_left_close_iv);
        toolbarTitleTv = findViewById(R.id.toolbar_title_tv);
        toolbarRightTv = findViewById(R.id.toolbar_right_tv);
        circleSetInformationActivityRl = findViewById(R.id.circle_set_information_activity_rl);
        circleSetInformationActivityEt = findViewById(R.id.circle_set_information_activity_et);
        circleSetInformationActivityCount = findViewById(R.id.circle_set_information_activity_count);

        circleSetInformationActivityMaxEtCount = findViewById(R.id.circle_set_information_activity_max_et_count);
        circleSetInformationActivityCountError = findViewById(R.id.circle_set_information_activity_count_error);
    }

    private void initData() {

        // Callers must always pass "type"; a missing extra leaves it null and the equals calls
        // below would throw.
        type = getIntent().getStringExtra("type");
        nickName = getIntent().getStringExtra("nickName");
        // Submit starts disabled; only the text watchers enable it once the input passes its
        // limit.
        toolbarRightTv.setEnabled(false);
        toolbarRightTv.setText(R.string.create_circle_submit);
        // Error line stays hidden until a watcher finds the input over its limit.
        circleSetInformationActivityCountError.setVisibility(View.GONE);
        //type: 0:圈子名称，1:圈子介绍，2:圈子公告,3:成员上限,4:昵称
        if (type.equals("0")) {
            circleSetInformationActivityCountLl.setVisibility(View.GONE);
            circleSetInformationActivityCountTv.setText("设置20字以内圈子名称");
            circleSetInformationActivityRl.setVisibility(View.VISIBLE);
            toolbarTitleTv.setText("圈子名称");
            circleSetInformationActivityEt.setHint("为你的圈子命名");
            circleSetInformationActivityMaxEtCount.setText("/20");

        } else if (type.equals("1")) {
            circleSetInformationActivityCountLl.setVisibility(View.GONE);
            circleSetInformationActivityRl.setVisibility(View.VISIBLE);
            toolbarTitleTv.setText(R.string.create_circle_introduction);
            circleSetInformationActivityEt.setHint("发布简介，为您的圈子招兵买马，汇聚优秀同伴~");
            circleSetInformationActivityCountTv.setText("设置50字以内圈子简介");

        } else if (type.equals("2")) {
            circleSetInformationActivityCountLl.setVisibility(View.GONE);
            circleSetInformationActivityRl.setVisibility(View.VISIBLE);
            toolbarTitleTv.setText(R.string.create_circle_announcement);
            circleSetInformationActivityEt.setHint("一个掷地有声的公告，给予大家坚持的力量~");
            circleSetInformationActivityCountTv.setText("设置50字以内圈子公告");

        } else if (type.equals("3")) {
            // Member limit is the one type that shows the numeric input row and hides the
            // free-text box; every other type does the reverse.
            circleSetInformationActivityCountLl.setVisibility(View.VISIBLE);
            circleSetInformationActivityRl.setVisibility(View.GONE);
            toolbarTitleTv.setText(R.string.create_circle_limit_member_count_title);
            circleSetInformationActivityCountTv.setText("设置500以内的成员上限");
        } else if (type.equals("4")) {
            circleSetInformationActivityCountLl.setVisibility(View.GONE);
            circleSetInformationActivityRl.setVisibility(View.VISIBLE);
            circleSetInformationActivityMaxEtCount.setText("/10");
            circleSetInformationActivityCountTv.setText("设置10个字以内的个性昵称：汉字/字母/数字/符号@&*-_#");
            toolbarTitleTv.setText(R.string.circle_edit_nick_name);
            circleSetInformationActivityEt.setHint("请输入您的昵称");

            // Prefill counts as an unchanged nickname: setEditContent shows its length but keeps
            // submit disabled.
            if (ObjectUtils.isNotEmpty(nickName)) {
                circleSetInformationActivityEt.setText(nickName);
                setEditContent(nickName);
            }
        }

        circleSetInformationActivityEt.requestFocus();
        // Keeps the soft keyboard showing so the focused input can be typed into at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

    }

    /**
     * Shows the trimmed length on the counter and disables submit; for example " Tom " shows 3. It
     * is used for the prefilled nickname, which has not changed yet.
     */
    public void setEditContent(String charSequence) {
        circleSetInformationActivityCountError.setVisibility(View.GONE);
        circleSetInformationActivityCount.setText(charSequence.trim().length() + "");
        circleSetInformationActivityCount.setTextColor(ContextCompat.getColor(this, R.color.color_primary));
        // 设置右侧文字不可点击
        toolbarRightTv.setEnabled(false);
        toolbarRightTv.setTextColor(ContextCompat.getColor(this, R.color.text_light));
    }


    private void setListener() {
        // 点击关闭按钮
        toolbarLeftCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing behaves like the back key, so no result is set and the caller gets a
                // cancel.
                onBackPressed();
            }
        });
        circleSetInformationActivityEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only text that is blank after trimming falls to the else branch, which resets
                // the counter to 0 and disables submit. Otherwise the limit depends on type: 10
                // for the nickname, 20 for the name and 50 for the rest.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    circleSetInformationActivityCount.setTextColor(ContextCompat.getColor(CircleSetInformationActivity.this, R.color.color_primary));
                    // Nickname limit counts the raw length, spaces included; for example 12
                    // characters disable submit and show "*超出2个字".
                    if (type.equals("4")) {
                        if (s.length() <= 10) {
                            circleSetInformationActivityCountError.setVisibility(View.GONE);
                            // Retyping the original nickname exactly disables submit again,
                            // because nothing would change.
                            if (s.toString().equals(nickName)) {
                                toolbarRightTv.setEnabled(false);
                                toolbarRightTv.setTextColor(ContextCompat.getColor(CircleSetInformationActivity.this, R.color.text_light));
                            } else {
                                toolbarRightTv.setEnabled(true);
                                toolbarRightTv.setTextColor(ContextCompat.getColor(CircleSetInformationActivity.this, R.color.color_primary));
                            }
                            circleSetInformationActivityCount.setText("" + s.length());
                        } else {
                            circleSetInformationActivityCount.setText("" + s.length());
                            toolbarRightTv.setEnabled(false);
                            toolbarRightTv.setTextColor(ContextCompat.getColor(CircleSetInformationActivity.this, R.color.text_light));
                            circleSetInformationActivityCountError.setVisibility(View.VISIBLE);
                            circleSetInformationActivityCountError.setText("*超出" + (s.length() - 10) + "个字");
                        }

                    } else if (type.equals("0")) {
                        // Name limit uses the trimmed length; for example 23 characters with no
                        // outer spaces disable submit and show "*超出3个字".
                        if (s.toString().trim().length() <= 20) {
                            circleSetInformationActivityCountError.setVisibility(View.GONE);
                            circleSetInformationActivityCount.setText(s.toString().trim().length() + "");
                            toolbarRightTv.setEnabled(true);
                            toolbarRightTv.setTextColor(ContextCompat.getColor(CircleSetInformationActivity.this, R.color.color_primary));
                        } else {
                            circleSetInformationActivityCount.setText("" + s.length());
                            toolbarRightTv.setEnabled(false);
                            toolbarRightTv.setTextColor(ContextCompat.getColor(CircleSetInformationActivity.this, R.color.text_light));
                            circleSetInformationActivityCountError.setVisibility(View.VISIBLE);
                            circleSetInformationActivityCountError.setText("*超出" + (s.toString().trim().length() - 20) + "个字");

                        }

                    } else {
                        // Reached by types "1" and "2", and by any other type whose text box is in
                        // use; the limit is 50 trimmed characters.
                        if (s.toString().trim().length() <= 50) {
                            circleSetInformationActivityCountError.setVisibility(View.GONE);
                            circleSetInformationActivityCount.setText(s.toString().trim().length() + "");
                            toolbarRightTv.setEnabled(true);
                            toolbarRightTv.setTextColor(ContextCompat.getColor(CircleSetInformationActivity.this, R.color.color_primary));
                        } else {
                            circleSetInformationActivityCount.setText("" + s.length());
                            toolbarRightTv.setEnabled(false);
                            toolbarRightTv.setTextColor(ContextCompat.getColor(CircleSetInformationActivity.this, R.color.text_light));
                            circleSetInformationActivityCountError.setVisibility(View.VISIBLE);
                            circleSetInformationActivityCountError.setText("*超出" + (s.toString().trim().length() - 50) + "个字");
                        }
                    }
                } else {
                    circleSetInformationActivityCount.setText("0");
                    // 设置右侧文字不可点击
                    toolbarRightTv.setEnabled(false);
                    toolbarRightTv.setTextColor(ContextCompat.getColor(CircleSetInformationActivity.this, R.color.text_light));
                    circleSetInformationActivityCount.setTextColor(ContextCompat.getColor(CircleSetInformationActivity.this, R.color.text_light));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        circleSetInformationActivityCountEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Member limit accepts only one to three digits up to 500. An empty field disables
                // submit and hides the error, while four or more digits, such as "1000", disable
                // it and show the error without parsing.
                String countStr = circleSetInformationActivityCountEt.getText().toString();
                if ("".equals(countStr) || countStr.length() >= 4) {
                    if (ObjectUtils.isEmpty(s)) {
                        circleSetInformationActivityCountError.setVisibility(View.GONE);
                    } else {
                        circleSetInformationActivityCountError.setVisibility(View.VISIBLE);
                    }
                    // 设置右侧文字不可点击
                    toolbarRightTv.setEnabled(false);
                    toolbarRightTv.setTextColor(ContextCompat.getColor(CircleSetInformationActivity.this, R.color.text_light));

                } else {
                    // At most three characters reach parseInt here, so the value cannot overflow;
                    // for example "600" is over 500 and disables submit, while "200" enables it.
                    int count1 = Integer.parseInt(countStr);
                    if (TextUtils.isEmpty(s) || count1 > 500) {
                        // 设置右侧文字不可点击
                        circleSetInformationActivityCountError.setVisibility(View.VISIBLE);
                        toolbarRightTv.setEnabled(false);
                        toolbarRightTv.setTextColor(ContextCompat.getColor(CircleSetInformationActivity.this, R.color.text_light));
                    } else {
                        toolbarRightTv.setEnabled(true);
                        toolbarRightTv.setTextColor(ContextCompat.getColor(CircleSetInformationActivity.this, R.color.color_primary));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        toolbarRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a connection nothing is submitted; a toast is shown and the screen stays
                // open.
                if (NetworkUtils.isConnected()){
                    // Local intent shadows the data field, so the field is reached as
                    // CircleSetInformationActivity.this.data.
                    Intent data = new Intent();
                    if (type.equals("3")) {
                        // Member limit is returned directly as the digits typed, with no trim.
                        CircleSetInformationActivity.this.data = circleSetInformationActivityCountEt.getText().toString();
                        data.putExtra("data", CircleSetInformationActivity.this.data);
                        data.putExtra("type", type);
                        // -1 is Activity.RESULT_OK, which the caller checks before reading "data"
                        // and "type".
                        setResult(-1, data);
                        finish();
                    } else if (type.equals("0")) {
                        // Name is trimmed and checked by the presenter first; the result is only
                        // returned later from setNameSuccess.
                        CircleSetInformationActivity.this.data = circleSetInformationActivityEt.getText().toString().trim();
                        if (ObjectUtils.isNotEmpty(CircleSetInformationActivity.this.data)) {
                            getPresenter().checkCircleName(CircleSetInformationActivity.this.data.toString());
                        }

                    } else if (type.equals("4")) {
                        // Nickname is trimmed and checked by the presenter; setNickName decides
                        // what happens next.
                        CircleSetInformationActivity.this.data = circleSetInformationActivityEt.getText().toString().trim();
                        if (ObjectUtils.isNotEmpty(CircleSetInformationActivity.this.data)) {
                            getPresenter().checkNickName(CircleSetInformationActivity.this.data.toString());
                        }
                    } else {
                        // Introduction and announcement are returned untrimmed, without a
                        // presenter call.
                        CircleSetInformationActivity.this.data = circleSetInformationActivityEt.getText().toString();
                        // 封装data,返回给调用方
                        data.putExtra("data", CircleSetInformationActivity.this.data);
                        data.putExtra("type", type);
                        setResult(-1, data);
                        // 关闭
                        finish();
                    }
                }else {
                    showToast(R.string.network_toast_error_message);
                }

            }
        });
    }

    @Override
    public void setNameSuccess() {

        // Relies on the click handler having stored the trimmed name in the data field before the
        // presenter check ran.
        Intent data = new Intent();
        data.putExtra("data", CircleSetInformationActivity.this.data);
        data.putExtra("type", type);
        setResult(-1, data);
        // 关闭
        finish();
    }

    @Override
    public void setNickName(int code) {
        // Code 1 means the nickname is taken: the error line says so and the screen stays open for
        // another try.
        if (code == 1) {
            circleSetInformationActivityCountError.setVisibility(View.VISIBLE);
            circleSetInformationActivityCountError.setText("*该昵称已被占用");

        } else if (!data.toString().equals(nickName)) {
            // The replacement request runs only when the trimmed entry differs from the original
            // nickname. For example, "Tom " against "Tom" enables submit in the watcher but is
            // trimmed to "Tom" here, so nothing is sent and the screen stays open.
            getPresenter().replaceMemberNickname(data.toString(), 1).subscribe(new Consumer<BaseBean<String>>() {
                @Override
                public void accept(BaseBean<String> baseBean) throws Exception {
                    showToast("修改成功");

                    circleSetInformationActivityCountError.setVisibility(View.GONE);

                    // Same result as the other paths; this local intent also shadows the field, so
                    // the stored text is read through CircleSetInformationActivity.this.data.
                    Intent data = new Intent();
                    data.putExtra("data", CircleSetInformationActivity.this.data);
                    data.putExtra("type", type);
                    setResult(-1, data);
                    // 关闭
                    finish();
                }
            }, new ErrorHandler.ToastErrorHandler(this) {
                @Override
                protected void netError(Throwable e) {
                    // The base handler's network handling runs first, then the exception's message
                    // is shown as a toast.
                    super.netError(e);
                    showToast(e.getMessage());
                }

                @Override
                protected void dataError(ApiException e) {
                    // 10416: 修改成功，10412: 昵称包含不支持的符号
                    if (e.getCode() == 10416) {
                        // This code is handled like the success consumer: the error is hidden, a
                        // toast is shown, the result is set and the screen finishes.
                        circleSetInformationActivityCountError.setVisibility(View.GONE);
                        showToast("修改成功");

                        Intent data = new Intent();
                        data.putExtra("data", CircleSetInformationActivity.this.data);
                        data.putExtra("type", type);
                        setResult(-1, data);
                        // 关闭
                        finish();
                    } else if (e.getCode() == 10412) {

                        // The screen stays open with the inline error so the user can edit the
                        // nickname and submit again.
                        circleSetInformationActivityCountError.setVisibility(View.VISIBLE);
                        circleSetInformationActivityCountError.setText("*昵称包含不支持符号，请修改后提交");

                    } else {
                        // Any other API error code only shows its message; the screen stays open.
                        showToast(e.getMessage());
                    }
                }

                @Override
                protected void otherError(Throwable e) {
                    // Base handling runs first, then the exception's message is shown as a toast.
                    super.otherError(e);
                    showToast(e.getMessage());

                }
            });

        }
    }

}
