/*
 * Runs a search screen: a top edit box over one container that holds either a SearchFragment or a
 * result fragment. The injected searchFrom flag picks the mode: query mode uses subjectId and
 * SearchQureyResultFragment, home mode uses examId and SearchResultFragment. Focusing the box
 * shows the SearchFragment and hides any result. Submitting from the keyboard, or an onSearch
 * callback from the SearchFragment, shows the result fragment instead. searchTerm keeps the last
 * term and is handed back to the caller on cancel or back.
 */
package com.allenex.kaoqian.module.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.module.search.fragment.SearchFragment;
import com.allenex.kaoqian.module.search.fragment.SearchQureyResultFragment;
import com.allenex.kaoqian.module.search.fragment.SearchResultFragment;
import com.allenex.kaoqian.module.search.view.PowerfulEditText;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.core.BaseActivity;
import com.allenex.lib.base.core.fragment.BaseFragment;
import com.allenex.lib.base.utils.ObjectUtils;

public class SearchActivity extends BaseActivity implements OnSearchListener {
    /**
     * These four fields are package-private so the generated injector can write them straight from
     * the intent extras.
     */
    int examId;
    int subjectId;
    String searchHintTerm;
    boolean searchFrom;


    private SearchFragment searchFragment;
    private BaseFragment searchResultFragment;
    private PowerfulEditText mEtSearchTop;
    private AppCompatTextView mSearchCancel;
    /**
     * Last term searched or picked; it stays null until one exists and is what finishReturnData
     * returns.
     */
    private String searchTerm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs first, so the extras are already in the fields before initView reads
        // searchFrom and searchHintTerm.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.search_activity;
    }

    private void initView() {
        mEtSearchTop = (PowerfulEditText) findViewById(R.id.et_search_top);
        ivSearch = (ImageView) findViewById(R.id.iv_search);
        mEtSearchTop.setOnEditorActionListener((textView, i, keyEvent) -> {
            // IME_NULL covers a plain Enter key, so hardware keyboards submit the same way as the
            // soft search button.
            if (i == EditorInfo.IME_ACTION_SEARCH || i == EditorInfo.IME_NULL) {
                String searchTeams = textView.getText().toString().trim();
                if (!TextUtils.isEmpty(searchTeams)) {
                    textView.setText(searchTeams);
                    showSearchResultFragment(searchTeams);
                    AnalyticsManager.getInstance().traceClickEvent("b-search-index.commit.$","name",searchTeams);
                } else {
                    // Text that trims to empty but is not empty is whitespace only, such as "   ".
                    // It consumes the action without searching and keeps the keyboard open.
                    if (ObjectUtils.isNotEmpty(textView.getText())) {
                        return true;
                    } else {
                        // Empty input falls back to the hint term passed in by the caller
                        if (!TextUtils.isEmpty(searchHintTerm)) {
                            mEtSearchTop.setText(searchHintTerm);
                            showSearchResultFragment(searchHintTerm);
                        }
                    }
                }
                loseInputFocus();
                return true;
            }
            return false;
        });
        // In query mode with text in the box, regaining focus refreshes suggestions from the
        // stored searchTerm rather than the box's current text.
        mEtSearchTop.setOnFocusListener((View view, boolean hasFocus) -> {
            if (hasFocus) {
                if (searchFrom){
                    if (view instanceof EditText){
                        if (ObjectUtils.isNotEmpty(((EditText)view).getText())){
                            if (searchFragment!=null){
                                searchFragment.setAutoSearchTeams(subjectId, searchTerm);
                            }
                        }
                    }
                }else {
                    AnalyticsManager.getInstance().traceClickEvent("b-search-result.topbar.$","name","搜索框");
                }
                // Every focus gain returns to the suggestion panel, which also hides and clears
                // any result shown.
                showSearchFragment();
            }
        });
        mEtSearchTop.addTextListener(new PowerfulEditText.TextListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Live suggestions run only in query mode, and only once the SearchFragment has
                // been created by a focus gain.
                if (searchFrom) {
                    if (searchFragment != null) {
                        searchFragment.setAutoSearchTeams(subjectId, String.valueOf(s));
                    }
                }
            }
        });
        // In query mode the search icon reopens editing with the cursor at the end. Home mode
        // shows the caller's hint term, or a default hint when there is none.
        if (searchFrom) {
            mEtSearchTop.setHint(getResources().getString(R.string.search_top_query_hint));
            ivSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getInputFocus(mEtSearchTop);
                    mEtSearchTop.setSelection(mEtSearchTop.getText().length());
                }
            });

        } else {
            if (ObjectUtils.isNotEmpty(searchHintTerm)){
                mEtSearchTop.setHint(searchHintTerm);
            }else {
                mEtSearchTop.setHint(getResources().getString(R.string.search_top_hint));
            }
        }

        // Opens the keyboard on entry, and the focus it gains brings up the suggestion panel.
        getInputFocus(mEtSearchTop);
        mSearchCancel = findViewById(R.id.search_cancel);
        mSearchCancel.setOnClickListener(v -> {
            AnalyticsManager.getInstance().traceClickEvent("b-search-result.topbar.$","name","取消");
            finishReturnData();
        });

    }
    /**
     * Hidden while suggestions are showing and shown again only when query results are on screen.
     */
    private ImageView ivSearch;

    /**
     * Creates the SearchFragment once, on first use, keyed by subjectId in query mode or examId in
     * home mode. Any result fragment is cleared and hidden in the same transaction.
     */
    private void showSearchFragment() {
        ivSearch.setVisibility(View.GONE);
        mSearchCancel.setVisibility(View.VISIBLE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (searchFragment == null) {
            searchFragment = SearchFragment.newInstance(searchFrom ? subjectId:examId ,searchFrom);
            searchFragment.setOnSearchListener(this);
            transaction.add(R.id.fl_search, searchFragment);
        }
        transaction.show(searchFragment);
        // The result fragment may be either type, so each cast is guarded before its results are
        // cleared.
        if (searchResultFragment != null) {
            if (searchResultFragment instanceof SearchResultFragment) {
                ((SearchResultFragment) searchResultFragment).clearSearchResult();
            } else if (searchResultFragment instanceof SearchQureyResultFragment) {
                ((SearchQureyResultFragment) searchResultFragment).clearSearchResult();
            }
            transaction.hide(searchResultFragment);
        }
        transaction.commit();
    }

    /**
     * searchFrom is set only by injection, so one activity only ever creates a single kind of
     * result fragment.
     */
    private void showSearchResultFragment(String searchTerm) {
        if (searchFrom) {
            showQueryResultFragment(searchTerm);
        } else {
            showHomeResultFragment(searchTerm);
        }
    }

    /**
     * The first call adds a SearchResultFragment; later calls reuse it through refreshBundle
     * instead of adding another.
     */
    private void showHomeResultFragment(String searchTerm) {
        this.searchTerm = searchTerm;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (ObjectUtils.isEmpty(searchResultFragment)) {
            searchResultFragment = SearchResultFragment.newInstance(examId, searchTerm);
            transaction.add(R.id.fl_search, searchResultFragment);
        } else {
            ((SearchResultFragment) searchResultFragment).refreshBundle(searchTerm);
        }
        // Depends on searchFragment already existing; it is created in showSearchFragment when the
        // box gains focus.
        searchFragment.setSearchHistoryTag(searchTerm);
        transaction.show(searchResultFragment);
        transaction.hide(searchFragment);
        transaction.commit();
    }

    private void showQueryResultFragment(String searchTerm) {
        this.searchTerm = searchTerm;
        // This reverses showSearchFragment's visibility: the search icon comes back and cancel
        // hides.
        ivSearch.setVisibility(View.VISIBLE);
        mSearchCancel.setVisibility(View.GONE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (ObjectUtils.isEmpty(searchResultFragment)) {
            searchResultFragment = SearchQureyResultFragment.newInstance(subjectId, searchTerm);
            transaction.add(R.id.fl_search, searchResultFragment);
        } else {
            ((SearchQureyResultFragment) searchResultFragment).refreshBundle(searchTerm);
        }
        searchFragment.setSearchHistoryTag(searchTerm);
        transaction.show(searchResultFragment);
        transaction.hide(searchFragment);
        transaction.commit();
    }

    /**
     * Clearing focus matters: the next tap on the box fires the focus listener again and returns
     * to suggestions.
     */
    private void loseInputFocus() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != inputMethodManager) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            mEtSearchTop.clearFocus();
        }
    }

    private void getInputFocus(View view) {
        // Posting with a 100 ms delay on the decor view defers the focus and keyboard request
        // instead of running it immediately.
        getWindow().getDecorView().postDelayed(() -> {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != inputMethodManager) {
                view.requestFocus();
                inputMethodManager.showSoftInput(view, 0);
            }
        }, 100);
    }

    /**
     * Called by SearchFragment with a chosen term. It shows results, puts the term in the box and
     * closes the keyboard; only home mode logs it as a history click.
     */
    @Override
    public void onSearch(String searchterms) {
        showSearchResultFragment(searchterms);
        mEtSearchTop.setText(searchterms);
        loseInputFocus();
        if (!searchFrom){
            AnalyticsManager.getInstance().traceClickEvent("b-search-index.history.$","name",searchterms);
        }

    }
    /**
     * Fills the box and stores the term without switching fragments, so the current panel stays
     * visible.
     */
    @Override
    public void onSearchMess(String terms) {
        mEtSearchTop.setText(terms);
        searchTerm = terms;
        loseInputFocus();
    }
    /**
     * When the suggestion source has nothing, the view falls back to the suggestion panel.
     */
    @Override
    public void onAutoWordsNull() {
        showSearchFragment();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back behaves like the cancel button, so the caller always gets a result rather than a
        // plain finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishReturnData();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Always reports RESULT_OK with the last term, even when that term is null because nothing was
     * searched.
     */
    private void finishReturnData() {
        Intent data = new Intent();
        data.putExtra(SearchConstants.SEARCH_TERMS, searchTerm);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page event is logged on every resume, not just on first creation.
        AnalyticsManager.getInstance().tracePageEvent(this, "b-search-index");
    }
}
