/*
 * Search screen for circles. A top edit box feeds its text to CircleSearchFragment, which is shown
 * below it, and the keyboard opens shortly after start. Each text change calls refreshWords on the
 * fragment, and so does regaining focus while the box holds text. Pressing search or enter only
 * hides the keyboard and clears focus. The cancel button closes the activity.
 */
package com.allenex.kaoqian.module.community.circle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.module.community.R;
import com.allenex.kaoqian.module.community.circle.fragment.CircleSearchFragment;
import com.allenex.kaoqian.module.search.view.PowerfulEditText;
import com.allenex.lib.base.core.BaseActivity;
import com.allenex.lib.base.utils.ObjectUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * Circle search activity.
 */
public class CircleSearchActivity extends BaseActivity {

    /**
     * 考试ID
     */
    int examId;

    /**
     * 科目ID
     */
    int subjectId;

    /**
     * EditText 提示词
     */
    String searchHintTerm;

    /**
     * 搜索来源标识符．
     */
    boolean searchFrom;


    /**
     * 搜索的EditText.
     */
    private PowerfulEditText mEtSearchTop;

    private AppCompatTextView mSearchCancel;

    /**
     * Either found in the fl_search container after recreation or created in showSearchFragment;
     * the listeners guard against it being null.
     */
    private CircleSearchFragment circleSearchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        initView();
    }

    public static void startCircleSearchActivity(Activity activity) {
        Intent intent = new Intent(activity, CircleSearchActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.circle_search_activity;
    }


    /**
     * 初始化View．
     */
    private void initView() {
        mEtSearchTop = (PowerfulEditText) findViewById(com.allenex.kaoqian.module.search.R.id.et_search_top);
        mEtSearchTop.setOnEditorActionListener((v, actionId, event) -> {
            // UNSPECIFIED also covers a hardware enter key, so both it and the search action just
            // hide the keyboard; returning true marks the action handled.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                loseInputFocus();
                return true;
            }
            return false;
        });
        mEtSearchTop.setOnFocusListener((v, hasFocus) -> {
            // Coming back to the box with text already in it re-runs refreshWords, for example
            // after a search action cleared focus.
            if (hasFocus && (v instanceof EditText)) {
                Editable text = ((EditText)v).getText();
                if (ObjectUtils.isNotEmpty(text) && circleSearchFragment != null) {
                    circleSearchFragment.refreshWords(text.toString());
                }
            }
        });
        mEtSearchTop.addTextListener(new PowerfulEditText.TextListener(){
            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit is passed to refreshWords, including clearing the box to an empty
                // string.
                if (circleSearchFragment != null) {
                    circleSearchFragment.refreshWords(editable.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }
        });
        getInputFocus(mEtSearchTop);
        mSearchCancel = (AppCompatTextView) findViewById(com.allenex.kaoqian.module.search.R.id.search_cancel);
        mSearchCancel.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            finish();
        });

        showSearchFragment();

    }

    private void showSearchFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        int flSearch = com.allenex.kaoqian.module.search.R.id.fl_search;
        // After recreation the fragment manager has already restored the fragment into fl_search,
        // so the existing instance is reused and no new one is added.
        if (circleSearchFragment == null
                && getSupportFragmentManager().findFragmentById(flSearch) instanceof CircleSearchFragment) {
            circleSearchFragment = (CircleSearchFragment) getSupportFragmentManager().findFragmentById(flSearch);
        }
        if (circleSearchFragment == null) {
            circleSearchFragment = CircleSearchFragment.newInstance();
            VdsAgent.onFragmentTransactionAdd(fragmentTransaction, flSearch, circleSearchFragment,
                    fragmentTransaction.add(flSearch, circleSearchFragment));
        }
        // Committed even when nothing was added; an empty transaction has no effect.
        fragmentTransaction.commit();
    }

    private void loseInputFocus() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without an input manager, neither is the keyboard hidden nor focus cleared.
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            mEtSearchTop.clearFocus();
        }
    }

    private void getInputFocus(final View edittext) {
        // Runs 100 ms later on the decor view's message queue, so focus and the keyboard are
        // requested after onCreate has finished rather than during setup.
        getWindow().getDecorView().postDelayed(() -> {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            if (inputMethodManager != null) {
                edittext.requestFocus();
                inputMethodManager.showSoftInput(edittext, 0);
            }
        }, 100);
    }

}
