/*
 * Collects a user's real name and ID-card number, checks them locally, asks for confirmation in a
 * dialog and then hands them to the presenter for verification. The page is opened through
 * startAuthenticationActivity, and the intent extra "from" selects the title, the visible hints,
 * the confirmation wording, the back-press behaviour and what happens after success. The presenter
 * answers through the view callbacks: authenticationSuccess, authenticationFailed, setGoodsNames,
 * and the token callbacks that start face detection through AliDetectUtils. The fields from,
 * userName, userId, realName and the success flag are set in initDatas and checkIdCard and read
 * later by those callbacks, so both must run before the callbacks arrive.
 */
package com.allenex.kaoqian.module.user.userauthen;

import static android.text.Spanned.SPAN_EXCLUSIVE_INCLUSIVE;
import static android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE;
import static android.text.Spanned.SPAN_INCLUSIVE_INCLUSIVE;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.user.R;
import com.allenex.kaoqian.module.user.bean.AliDetectTokenBean;
import com.allenex.kaoqian.module.user.userauthen.result.AccountLockedActivity;
import com.allenex.kaoqian.module.user.userauthen.result.AuthenticationSuccessActivity;
import com.allenex.kaoqian.module.user.userauthen.tools.AliDetectUtils;
import com.allenex.kaoqian.module.user.widget.AuthenStepView;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.common.CommonButton;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;

/**
 * @description 实名认证页面
 */
public class AuthenticationActivity extends BaseMvpActivity<AuthenticationPresenter> implements AuthenticationView, View.OnClickListener {

    /**
     * Allowed values of the "from" extra. Every branch in this class compares against these four
     * strings, so a new source needs handling in initViewStatus, checkIdCard,
     * authenticationSuccess and goBack.
     */
    public static final String INTENT_VALUE_FROM_SMS_VERIFICATION = "smsVerification";
    public static final String INTENT_VALUE_FROM_REAL_PERSON = "realPerson";
    public static final String INTENT_VALUE_FROM_NOT_MUST_REAL_NAME = "notMustRealName";
    public static final String INTENT_VALUE_FROM_MUST_REAL_NAME = "mustRealName";
    /**
     * Request code passed to startActivityForResult; the real-person flow replies with
     * AuthenticationResultCode and an extra "detectype" of "2".
     */
    public static final int AuthenticationRequestCode = 10021;
    public static final int AuthenticationResultCode = 10031;
    private AuthenStepView asvStep;
    private TextView tvDescriptionTop;
    private TextView tvDescriptionNotice;
    private EditText editRealName;
    private EditText editIdCard;
    private TextView tvError;
    private CommonButton btPost;
    /**
     * Source of the page, read from the "from" extra; it drives nearly every branch below.
     */
    private String from;
    private String userName;
    /**
     * Display form of userName; it holds the masked phone number when masking applies, otherwise
     * userName unchanged.
     */
    private String encryptUserName;
    private String userId;
    /**
     * When true, leaving through the cancel paths of certain dialogs also routes to the home
     * screen before this page finishes.
     */
    private boolean ifCancelNeedReturnMain;
    /**
     * Set only in the real-person success path; once true, a tap on the submit button skips
     * validation and requests a detection token instead.
     */
    private boolean realNameForRealPersonSuccess;
    private String idCardNum;
    /**
     * Trimmed name captured in checkIdCard; getDetectoken later masks it, so checkIdCard must run
     * first.
     */
    private String realName;
    private TextView tvDescriptionNoticeBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The toolbar title set next is a default that initViewStatus may overwrite.
        super.onCreate(savedInstanceState);

        getToolbar().setTitleText("实名认证");

        // Views must be bound before initDatas, because initViewStatus changes their visibility
        // and text.
        initView();
        initDatas();
    }

    @Override
    protected AuthenticationPresenter createPresenter() {
        return new AuthenticationPresenter();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.authen_realname_activity;
    }

    private void initView() {
        asvStep = findViewById(R.id.asv_step);
        tvDescriptionTop = findViewById(R.id.tv_description_top);
        tvDescriptionNotice = findViewById(R.id.tv_description_notice);
        editRealName = findViewById(R.id.edit_real_name);
        editIdCard = findViewById(R.id.edit_id_card);
        tvError = findViewById(R.id.tv_error);
        tvDescriptionNoticeBottom = findViewById(R.id.tv_description_notice_bottom);
        btPost = findViewById(R.id.bt_post);
        btPost.setOnClickListener(this);
        // Both fields re-run setBtPostStatus on every edit, so the submit button tracks whether
        // both inputs are non-blank.
        editRealName.addTextChangedListener(new CustomTextWatch() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setBtPostStatus();
            }
        });
        editIdCard.addTextChangedListener(new CustomTextWatch() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setBtPostStatus();
            }
        });
        // Sets the starting state: with both fields empty the button starts disabled.
        setBtPostStatus();
    }

    @Override
    public String getSourceFrom() {
        return from;
    }

    private void initDatas() {
        ifCancelNeedReturnMain = getIntent().getBooleanExtra("ifCancelNeedReturnMain", false);
        from = getIntent().getStringExtra("from");
        userName = getIntent().getStringExtra("userName");
        userId = getIntent().getStringExtra("userId");
        // Defaults to the raw name; only the two identity-check sources with an 11-digit number
        // starting with 1 get masked below.
        encryptUserName = userName;
        if (INTENT_VALUE_FROM_NOT_MUST_REAL_NAME.equals(from) || INTENT_VALUE_FROM_MUST_REAL_NAME.equals(from)) {
            // 手机号用户名中间四位打码
            if (userName.matches("^1\\d{10}$")) {
                StringBuilder builder = new StringBuilder();
                // Keeps indices 0–2 and 7–10 and stars 3–6, so 13812345678 becomes 138****5678.
                for (int i = 0; i < userName.length(); i++) {
                    char c = userName.charAt(i);
                    if (i < 3 || i > 6) {
                        builder.append(c);
                    } else {
                        builder.append('*');
                    }
                }
                encryptUserName = builder.toString();
            }
        }
        initViewStatus();
    }

    /**
     * Chooses which header views show and what the title says for each source; an unknown source
     * leaves the layout defaults.
     */
    private void initViewStatus(){
        if (INTENT_VALUE_FROM_REAL_PERSON.equals(from)) {
            asvStep.setVisibility(View.VISIBLE);
            tvDescriptionNotice.setVisibility(View.GONE);
            tvDescriptionNoticeBottom.setVisibility(View.VISIBLE);
            getToolbar().setTitleText("设备验证");
            btPost.setText("提交");
            tvDescriptionTop.setVisibility(View.GONE);
        } else if (INTENT_VALUE_FROM_NOT_MUST_REAL_NAME.equals(from)) {
            asvStep.setVisibility(View.GONE);
            tvDescriptionNotice.setVisibility(View.VISIBLE);
            tvDescriptionNoticeBottom.setVisibility(View.GONE);
            getToolbar().setTitleText("身份认证");
            tvDescriptionTop.setVisibility(View.VISIBLE);
            // The greeting uses the masked name, and the whole string takes the secondary text
            // colour.
            SpannableString spannableString = new SpannableString("尊敬的" + encryptUserName + "学员" + ":" + "为了保障您的合法权益，请尽快完成身份认证。");
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_middle)), 0, spannableString.length(), SPAN_INCLUSIVE_EXCLUSIVE);
            tvDescriptionTop.setText(spannableString);
        } else if (INTENT_VALUE_FROM_MUST_REAL_NAME.equals(from)) {
            asvStep.setVisibility(View.GONE);
            tvDescriptionNotice.setVisibility(View.VISIBLE);
            tvDescriptionNoticeBottom.setVisibility(View.GONE);
            getToolbar().setTitleText("身份认证");
        }
        //选课过来的统一变为实人认证
        if (CommunicationSp.isAuthApplyCourse()) {
            getToolbar().setTitleText("实人认证");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_post) {
            // After a successful real-person check, the button triggers face detection instead of
            // resubmitting the form.
            if (realNameForRealPersonSuccess) {
                getPresenter().getDetectoken();
                return;
            }
            // The name is trimmed before the check, so input made only of spaces counts as empty
            // and shows the error.
            if (TextUtils.isEmpty(editRealName.getText().toString().trim())) {
                tvError.setVisibility(View.VISIBLE);
                tvError.setText("真实姓名不能为空");
                return;
            }
            idCardNum = editIdCard.getText().toString().trim();
            checkIdCard(idCardNum);
        }
    }

    private void checkIdCard(String cardNum) {
        // Accepts 15 digits, or 17 digits followed by a digit or X/x; for example
        // 11010519491231002X passes, and 12 digits fail and show the format error.
        if (cardNum.matches("^\\d{15}$|^\\d{17}[0-9Xx]$")) {
            realName = editRealName.getText().toString().trim();
            // Stays empty for sources outside the switch, so the confirmation dialog then shows no
            // message.
            CharSequence sequence = "";
            switch (from) {
                case INTENT_VALUE_FROM_NOT_MUST_REAL_NAME:
                case INTENT_VALUE_FROM_REAL_PERSON:
                    // The offsets count characters in this literal: 0–22 is plain, 22–36
                    // highlights the phrase about real information that cannot be changed once
                    // submitted, and the rest is plain. Editing the text means recomputing these
                    // offsets.
                    sequence = new SpannableStringBuilder("请确保此次操作为您本人操作，账户信息为您本人真实信息，一旦提交将不能修改，您确认要提交吗?");
                    ((SpannableStringBuilder) sequence).setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_middle)), 0, 22, SPAN_INCLUSIVE_EXCLUSIVE);
                    ((SpannableStringBuilder) sequence).setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_primary)), 22, 36, SPAN_INCLUSIVE_INCLUSIVE);
                    ((SpannableStringBuilder) sequence).setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_middle)), 36, sequence.length(), SPAN_EXCLUSIVE_INCLUSIVE);
                    break;
                case INTENT_VALUE_FROM_MUST_REAL_NAME:
                    // Same message with a 16-character prefix about free course opening, so every
                    // offset shifts by 16 (22→38, 36→52).
                    sequence = new SpannableStringBuilder("本次认证将作为您免费开课的依据，请确保此次操作为您本人操作，账户信息为您本人真实信息，一旦提交将不能修改，您确认要提交吗?");
                    ((SpannableStringBuilder) sequence).setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_middle)), 0, 38, SPAN_INCLUSIVE_EXCLUSIVE);
                    ((SpannableStringBuilder) sequence).setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_primary)), 38, 52, SPAN_INCLUSIVE_INCLUSIVE);
                    ((SpannableStringBuilder) sequence).setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_middle)), 52, sequence.length(), SPAN_EXCLUSIVE_INCLUSIVE);
                    break;
                default:
                    break;
            }
            // The dialog shows the unmasked userName with the entered name and number; submission
            // happens only from its confirm button.
            showAuthenConfirmDialog(userName, realName, cardNum, sequence);
        } else {
            tvError.setVisibility(View.VISIBLE);
            tvError.setText("身份证格式不合法");
        }
    }

    @Override
    public void getDetectoken(AliDetectTokenBean bean) {
        String tempName = "*" + realName.substring(1, realName.length());
        AliDetectUtils.aliAuthResult(bean.getToken(), this, bean.getTicketId(), userId, tempName, userName, this);
    }

    @Override
    public void getDetectokenError(String msg) {
        new Dialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_common)
                .setCancelableOutside(false)
                .setScreenWidthAspect(0.84f)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setOnBindViewListener(holder -> holder.addOnClickListener(R.id.iv_dialog_close)
                        .setText(R.id.tv_dialog_title, msg)
                        .setGone(R.id.tv_dialog_content, false)
                        .setText(R.id.btn_dialog_cancel, "退出认证")
                        .setText(R.id.btn_dialog_confirm, "重试")
                        .addOnClickListener(R.id.btn_dialog_confirm)
                        .addOnClickListener(R.id.btn_dialog_cancel))
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder holder, View view, Dialog dialog) {
                        int id = view.getId();
                        if (id == R.id.btn_dialog_confirm) {
                            // Retrying keeps the dialog open; only the cancel and close paths
                            // dismiss it.
                            getPresenter().getDetectoken();
                        } else if (id == R.id.iv_dialog_close || id == R.id.btn_dialog_cancel) {
                            if (ifCancelNeedReturnMain) {
                                gotoMain();
                            }
                            dialog.dismiss();
                            finish();
                        }
                    }
                })
                .create().show();
    }

    /**
     * Builds the confirmation dialog from the values already validated in checkIdCard.
     */
    private void showAuthenConfirmDialog(String userName, String realName, String idCard, CharSequence content) {
        Dialog.Builder builder = new Dialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.authen_info_dialog)
                .setScreenWidthAspect(0.84f)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setOnBindViewListener(holder -> holder.setText(R.id.tv_username, userName)
                        .setText(R.id.tv_real_name, realName)
                        .setText(R.id.tv_id_card, idCard)
                        .setText(R.id.tv_content, content)
                        .addOnClickListener(R.id.img_close)
                        .addOnClickListener(R.id.bt_confirm))
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder holder, View view, Dialog dialog) {
                        if (view.getId() == R.id.bt_confirm) {
                            // Only the confirm button submits; any registered click, confirm
                            // included, dismisses the dialog on the next line.
                            getPresenter().authentication(realName, idCard);
                        }
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    @Override
    public void authenticationSuccess() {
        boolean isLogin = !TextUtils.isEmpty(CommunicationSp.getUserId());
        if (INTENT_VALUE_FROM_MUST_REAL_NAME.equals(from)) {
            if (isLogin) {
                CommunicationSp.setAuthenticationStatus(true);
                CommunicationSp.setAccountLockedStatus(false);
            }
            AuthenticationSuccessActivity.startAuthenticationSuccessActivity(this, from, true);
            finish();
        } else if (INTENT_VALUE_FROM_NOT_MUST_REAL_NAME.equals(from)) {
            // For the optional flow, a logged-in user is reported as not first-time (false), and a
            // user with no stored id as first-time (true).
            boolean firstAuthentication = true;
            if (isLogin) {
                CommunicationSp.setAuthenticationStatus(true);
                CommunicationSp.setAccountLockedStatus(false);
                firstAuthentication = false;
            }
            AuthenticationSuccessActivity.startAuthenticationSuccessActivity(this, from, firstAuthentication);
            finish();
        } else if (INTENT_VALUE_FROM_REAL_PERSON.equals(from)) {
            // The real-person flow returns to the caller with result code AuthenticationResultCode
            // and "detectype" set to "2" instead of opening the success page.
            realNameForRealPersonSuccess = true;
            Intent intent = new Intent();
            intent.putExtra("detectype", "2");
            setResult(AuthenticationResultCode, intent);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void authenticationFailed(int times) {
        String content, buttonText;
        // For example, times = 2 gives the retry message mentioning 2 failures, and times = 3
        // stores the locked flag when a user id exists and offers only an acknowledge button.
        if (times >= 3) {
            if (!TextUtils.isEmpty(CommunicationSp.getUserId())) CommunicationSp.setAccountLockedStatus(true);
            content = "您已认证失败3次，您的账号将被锁定";
            buttonText = "我知道了";
        } else {
            content = "认证失败，请检查姓名和身份证号。您已认证失败" + times + "次，认证失败3次，您的账户将被锁定";
            buttonText = "再试一次";
        }
        authenFailedTimesDialog(times, content, buttonText);
    }

    /**
     * Failure dialog without a close icon and outside-tap cancel, so the user must press the
     * confirm button.
     */
    private void authenFailedTimesDialog(int times, String content, String buttonText) {
        new Dialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_common)
                .setCancelableOutside(false)
                .setScreenWidthAspect(0.84f)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setOnBindViewListener(holder -> holder.setVisible(R.id.iv_dialog_close, false)
                        .setText(R.id.tv_dialog_title, "认证失败")
                        .setText(R.id.tv_dialog_content, content)
                        .setText(R.id.btn_dialog_confirm, buttonText)
                        .setGone(R.id.btn_dialog_cancel, false)
                        .addOnClickListener(R.id.btn_dialog_confirm)
                        .addOnClickListener(R.id.btn_dialog_cancel))
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder holder, View view, Dialog dialog) {
                        if (view.getId() == R.id.btn_dialog_confirm) {
                            // Both fields are cleared on confirm; their watchers then disable the
                            // submit button again.
                            editIdCard.setText("");
                            editRealName.setText("");
                            // Reads the times captured by this dialog, so only the locking failure
                            // opens the locked-account page, with the last argument true only for
                            // the real-person source.
                            if (times >= 3) {
                                if (INTENT_VALUE_FROM_REAL_PERSON.equals(from)) {
                                    AccountLockedActivity.startAccountLockedActivity(AuthenticationActivity.this, true, userId, userName, true);
                                } else {
                                    AccountLockedActivity.startAccountLockedActivity(AuthenticationActivity.this, true, userId, userName, false);
                                }
                                finish();
                            }
                        }
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    @Override
    public void setGoodsNames(String name) {
        tvDescriptionTop.setVisibility(View.VISIBLE);
        String text1 = "尊敬的" + encryptUserName + "学员:您购买的";
        String text2 = "商品拥有课程保障服务，需要您进行身份认证，本次认证将作为您以后考季免费开课的依据";
        SpannableStringBuilder builder = new SpannableStringBuilder(text1 + name + text2);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_middle)), 0, text1.length(), SPAN_INCLUSIVE_EXCLUSIVE);
        // The goods name gets an underline on top of the secondary colour.
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_middle)), text1.length(), text1.length() + name.length(), SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new UnderlineSpan(), text1.length(), text1.length() + name.length(), SPAN_INCLUSIVE_EXCLUSIVE);
        // 33 is the character count in text2 before the "free course opening" phrase, and the next
        // 4 characters highlight that phrase; for example, with text1 of length 10 and a name of
        // length 5, the highlight covers 48–52. Editing text2 means updating both numbers.
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_middle)), text1.length() + name.length(), text1.length() + name.length() + 33, SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_primary)), text1.length() + name.length() + 33, text1.length() + name.length() + 33 + 4, SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_middle)), text1.length() + name.length() + 33 + 4, builder.length(), SPAN_INCLUSIVE_EXCLUSIVE);
        tvDescriptionTop.setText(builder);
    }

    /**
     * Enables submit only when both trimmed fields have text, and hides any previous error on each
     * edit. INVISIBLE keeps the error row's space, so the layout does not jump.
     */
    private void setBtPostStatus() {
        String idCard = editIdCard.getText().toString().trim();
        if (TextUtils.isEmpty(editRealName.getText().toString().trim()) || TextUtils.isEmpty(idCard)) {
            btPost.setEnabled(false);
        } else {
            btPost.setEnabled(true);
        }
        tvError.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    private void goBack() {
        switch (from) {
            // The mandatory flow asks for confirmation before leaving and may route to the home
            // screen.
            case INTENT_VALUE_FROM_MUST_REAL_NAME:
                initDialog("您还未完成认证，返回后无法进行学习，是否确定退出?", "确定", "取消", true)
                        .setOnViewClickListener(new OnViewClickListener() {
                            @Override
                            public void onViewClick(BindViewHolder holder, View view, Dialog dialog) {
                                int id = view.getId();
                                if (id == R.id.btn_dialog_confirm) {
                                    if (ifCancelNeedReturnMain) {
                                        gotoMain();
                                    }
                                    finish();
                                    dialog.dismiss();
                                } else if (id == R.id.btn_dialog_cancel || id == R.id.iv_dialog_close) {
                                    dialog.dismiss();
                                }
                            }
                        }).create().show();
                break;
            // The optional flow closes at once without a prompt.
            case INTENT_VALUE_FROM_NOT_MUST_REAL_NAME:
                finish();
                break;
            // The real-person flow confirms with a string-resource message; leaving here never
            // routes to the home screen.
            case INTENT_VALUE_FROM_REAL_PERSON:
                initDialog(getResources().getString(R.string.auth_back_notice), "确定", "取消", true)
                        .setOnViewClickListener(new OnViewClickListener() {
                            @Override
                            public void onViewClick(BindViewHolder holder, View view, Dialog dialog) {
                                int id = view.getId();
                                if (id == R.id.btn_dialog_confirm) {
                                    finish();
                                    dialog.dismiss();
                                } else if (id == R.id.btn_dialog_cancel || id == R.id.iv_dialog_close) {
                                    dialog.dismiss();
                                }
                            }
                        }).create().show();
                break;
            default:
                break;
        }
    }

    private void gotoMain() {
        Router.goToHomeActivity();
    }

    /**
     * Shared builder for the title-only common dialog; callers add their own click listener, then
     * create and show it.
     */
    private Dialog.Builder initDialog(String title, String ok, String cancel, boolean cancelGone) {
        Dialog.Builder builder = new Dialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_common)
                .setCancelableOutside(false)
                .setScreenWidthAspect(0.84f)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setOnBindViewListener(holder -> holder.addOnClickListener(R.id.iv_dialog_close)
                        .setText(R.id.tv_dialog_title, title)
                        .setGone(R.id.tv_dialog_content, false)
                        .setText(R.id.btn_dialog_confirm, ok)
                        .setText(R.id.btn_dialog_cancel, cancel)
                        .setGone(R.id.btn_dialog_cancel, cancelGone)
                        .addOnClickListener(R.id.btn_dialog_confirm)
                        .addOnClickListener(R.id.btn_dialog_cancel));
        return builder;
    }

    /**
     * The context is cast to Activity, so callers must pass an Activity to receive the result for
     * AuthenticationRequestCode.
     */
    public static void startAuthenticationActivity(Context context, boolean ifCancelNeedReturnMain, String from, String userName, String userId) {
        Intent intent = new Intent(context, AuthenticationActivity.class);
        intent.putExtra("ifCancelNeedReturnMain", ifCancelNeedReturnMain);
        intent.putExtra("from", from);
        intent.putExtra("userName", userName);
        intent.putExtra("userId", userId);
        ((Activity) context).startActivityForResult(intent, AuthenticationRequestCode);
    }

    /**
     * Empty TextWatcher adapter, so the anonymous watchers above override only onTextChanged.
     */
    public static class CustomTextWatch implements TextWatcher {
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

    @Override
    protected int getStatusId() {
        return 0;
    }
}
