/*
 * Runs the change-password screen, where the user enters the current password, a new one and the
 * new one again, and ResetPswPresenter sends the change. onCreate binds the views and wires the
 * click listeners, then attaches text watchers and a 20-character input filter. The watchers
 * enable the next button only while all three fields hold text and both new-password fields have
 * at least six characters. Clicking next checks for spaces, a matching confirmation and a new
 * password different from the old one before calling the presenter, which reports back through
 * modifySuccess or modifyFail.
 */
package com.allenex.kaoqian.module.login.modify;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.allenex.kaoqian.module.login.R;
import com.allenex.kaoqian.module.login.service.LoginService;
import com.allenex.kaoqian.module.login.widget.BanPasteEditText;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.view.dialog.CommonDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.gyf.immersionbar.ImmersionBar;

/**
 * <p>修改密码</p>
 *
 */

public class ResetPswActivity extends BaseMvpActivity<ResetPswPresenter> implements ResetPswView, View.OnClickListener {

    /**
     * Visibility flags for the new, confirm and old password fields; each is true while its field
     * shows plain text and is flipped by the matching branch of onClick.
     */
    private boolean isPswVisiable;
    private boolean isAgainPswVisiable;
    private boolean isOldPswVisiable;
    /**
     * Created once in initView and reused by modifySuccess and quitRegister, so those must not run
     * before initView.
     */
    private CommonDialog commonDialog;
    private EditText inputForwardPswEt;
    private BanPasteEditText inputPswEt;
    private BanPasteEditText inputAgainPswEt;
    private Button nextBt;
    private ImageView inputForwardPswVisiableIv;
    private ImageView pswVisiableIv;
    private ImageView againPswVisiableIv;
    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: findViewById must fill the view fields before setListener and initView
        // dereference them, or they throw NullPointerException.
        super.onCreate(savedInstanceState);
        findViewById();
        setListener();
        initView();
        initData();
    }

    private void findViewById() {
        inputForwardPswEt = findViewById(R.id.input_forward_psw_et);
        inputForwardPswVisiableIv = findViewById(R.id.input_forward_psw_visiable_iv);
        inputPswEt = findViewById(R.id.input_psw_et);
        pswVisiableIv = findViewById(R.id.psw_visiable_iv);
        inputAgainPswEt = findViewById(R.id.input_again_psw_et);
        againPswVisiableIv = findViewById(R.id.again_psw_visiable_iv);
        nextBt = findViewById(R.id.next_bt);
        back= findViewById(R.id.back);
    }
    private void setListener() {
        nextBt.setOnClickListener(this);
        inputForwardPswVisiableIv.setOnClickListener(this);
        againPswVisiableIv.setOnClickListener(this);
        pswVisiableIv.setOnClickListener(this);
        back.setOnClickListener(this);
    }


    @Override
    protected void initStatusBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(true).statusBarColor(com.allenex.lib.base.R.color.white).init();
    }

    protected void initView() {
        // Lazy creation guards against replacing a dialog that already exists if initView runs
        // again.
        if (commonDialog == null) {
            commonDialog = new CommonDialog();
            commonDialog.setActivity(this);
        }
        // The three watchers apply one rule from each field's side: next is enabled only when old,
        // new and confirm are non-empty and new and confirm each exceed 5 characters, with no
        // minimum for the old password. Example: old "a", new "abcdef", confirm "abcde" leaves
        // next disabled until confirm reaches six characters.
        inputForwardPswEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is this field's text after the change, since onTextChanged fires once the edit
                // is applied; the other two fields are read from their views.
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(inputAgainPswEt.getText().toString())
                        && !TextUtils.isEmpty(inputPswEt.getText().toString()) && inputAgainPswEt.getText().toString().length() > 5
                        && inputPswEt.getText().toString().length() > 5) {
                    nextBt.setEnabled(true);
                } else {
                    nextBt.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        inputPswEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Here s is the new-password text, so its length is checked on s directly.
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(inputAgainPswEt.getText().toString())
                        && !TextUtils.isEmpty(inputForwardPswEt.getText().toString()) && s.length() > 5
                        && inputAgainPswEt.getText().toString().length() > 5) {
                    nextBt.setEnabled(true);
                } else {
                    nextBt.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        inputAgainPswEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Here s is the confirm text; the new-password length comes from its view.
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(inputPswEt.getText().toString())
                        && !TextUtils.isEmpty(inputForwardPswEt.getText().toString()) && s.length() > 5
                        && inputPswEt.getText().toString().length() > 5) {
                    nextBt.setEnabled(true);
                } else {
                    nextBt.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    protected void initData() {
        // Applied only to the new and confirm fields; the old-password field gets no length cap.
        InputFilter[] filters = {
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source,
                                               int start, int end, Spanned dest,
                                               int dstart, int dend) {
                        // Computes the length the field would have after the edit: current length
                        // minus the replaced span plus the inserted text. Example: 18 characters
                        // plus a 3-character paste with no selection gives 18 - 0 + 3 = 21, which
                        // is rejected.
                        if (dest.length() - (dend - dstart) + (end - start) > 20){
                            ToastUtils.showShort("密码长度不能超过20个字符");
                            // Returning an empty string drops the whole insertion rather than
                            // trimming it to fit; returning null keeps the source as typed.
                            return "";
                        }else {
                            return null;
                        }
                    }
                }
        };
        // Both fields share the same array and filter instance, which holds no state of its own.
        inputPswEt.setFilters(filters);
        inputAgainPswEt.setFilters(filters);

    }


    /**
     * Called by the presenter after a successful change; the dialog's confirm button closes the
     * screen and its cancel callback does nothing.
     */
    @Override
    public void modifySuccess() {
        commonDialog.showCommonDialog(new CommonDialog.CommonDialogListener() {
            @Override
            public void dialogConfirmBtn() {
                finish();
            }
            @Override
            public void dialogCancelBtn() {
            }
        }, "恭喜您修改密码成功", "确定");
        commonDialog.showDialog("CommonDialog");
    }

    @Override
    public void modifyFail(String message) {
        // Shows whatever message the presenter passes, taken from the failing throwable.
        ToastUtils.showShort(message);
    }

    /**
     * These overrides give BaseMvpActivity this screen's status-view id and layout, and return
     * false for displayHomeAsUp.
     */
    @Override
    protected int getStatusId() {
        return R.id.multiple_status_view;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_reset_psw;
    }

    @Override
    protected boolean displayHomeAsUp() {
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Shows a two-button exit prompt; confirm finishes the activity, cancel leaves the user on the
     * screen.
     */
    private void quitRegister() {

        commonDialog.showCommonDialog(new CommonDialog.CommonDialogListener() {
            @Override
            public void dialogConfirmBtn() {
                finish();
            }
            @Override
            public void dialogCancelBtn() {
            }
        }, "您还未修改成功，是否确认退出？", "确定", "取消");
        commonDialog.showDialog("CommonDialog");
    }

    @Override
    protected ResetPswPresenter createPresenter() {
        // The presenter gets a LoginService built by ServiceGenerator, which it uses for the
        // modify request.
        return new ResetPswPresenter(ServiceGenerator.createService(LoginService.class));
    }

    @Override
    public void onClick(View v) {
        // Each click is handed to the GrowingIO agent before the handling below.
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.next_bt) {
            String forward=inputForwardPswEt.getText().toString();
            String password = inputPswEt.getText().toString();
            String againPassword = inputAgainPswEt.getText().toString();
            // A space in any of the three fields blocks submission, checked before the equality
            // tests.
            if(password.contains(" ")||forward.contains(" ")||againPassword.contains(" ")){
                showToast("密码不能包含空格");
                return;
            }
            // New and confirm must match first, then new must differ from old; only when both pass
            // are the plain-text old and new passwords handed to the presenter.
            if (password.equals(againPassword)) {
                if (password.equals(forward)){
                    showToast("新密码不能和原密码相同");
                }else {
                    getPresenter().modifyPsw(forward,password);
                }

            } else {
                showToast(getString(R.string.setting_psw_inconsistent_error));
            }
        } else if (v.getId() == R.id.input_forward_psw_visiable_iv) {
            // Each eye icon toggles its field between masked (PasswordTransformationMethod) and
            // plain (HideReturnsTransformationMethod), updating the flag and icon to match.
            if (isOldPswVisiable) {
                inputForwardPswEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                isOldPswVisiable = false;
                inputForwardPswVisiableIv.setImageResource(R.mipmap.login_psw_hide);
            } else {
                inputForwardPswEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                isOldPswVisiable = true;
                inputForwardPswVisiableIv.setImageResource(R.mipmap.login_psw_display);
            }
            // Moves the cursor back to the end of the text after the display switch.
            inputForwardPswEt.setSelection(inputForwardPswEt.getText().toString().length());
        } else if (v.getId() == R.id.again_psw_visiable_iv) {
            if (isAgainPswVisiable) {
                inputAgainPswEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                isAgainPswVisiable = false;
                againPswVisiableIv.setImageResource(R.mipmap.login_psw_hide);
            } else {
                inputAgainPswEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                isAgainPswVisiable = true;
                againPswVisiableIv.setImageResource(R.mipmap.login_psw_display);
            }
            inputAgainPswEt.setSelection(inputAgainPswEt.getText().toString().length());
        } else if (v.getId() == R.id.psw_visiable_iv) {
            if (isPswVisiable) {
                inputPswEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                isPswVisiable = false;
                pswVisiableIv.setImageResource(R.mipmap.login_psw_hide);
            } else {
                inputPswEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                isPswVisiable = true;
                pswVisiableIv.setImageResource(R.mipmap.login_psw_display);
            }
            inputPswEt.setSelection(inputPswEt.getText().toString().length());
        } else if (v.getId()==R.id.back){
            // The back image takes the same path as the system back key.
            onBackPressed();
        }
    }
}
