/*
 * Toolbar subclass that inflates a header layout with an exam label, a search group holding a
 * vertically scrolling hint, and scan and customer icons, and forwards taps on each to one
 * OnHomeToolBarClick listener. setHomeHotSearchList copies the hot-search words into
 * mHotSearchList and restarts the scroller. The scroller's item clicks read back from that same
 * list, so click positions match the words shown. stopLoop halts scrolling but keeps the list.
 * Every tap handler checks the listener for null, so it may be set at any time after construction.
 */
package com.allenex.kaoqian.module.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.allenex.kaoqian.module.home.R;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.view.TextView.AutoVerticalTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class HomeToolBarView extends Toolbar {

    private static final String SEARCH_HITE_DEFAULT = "您可以搜索课程，老师，资讯，答疑";

    /**
     * Milliseconds each hot-search word stays still before scrolling on; the scroll animation
     * itself is set to 1000 ms in startVerticalAutoPlay.
     */
    private static final int MESSAGE_LOOP_MS = 3000;

    private TextView tvHomeExam;
    private LinearLayout llHomeSearchGroup;
    private ImageView ivHomeScan;
    private ImageView ivHomeCustomer;
    private AutoVerticalTextView vtvHomeSearch;

    /**
     * Always an ArrayList, which the cast in startVerticalAutoPlay relies on; the capacity of 5
     * only presizes it, and longer lists are accepted.
     */
    private List<String> mHotSearchList = new ArrayList<>(5);


    private OnHomeToolBarClick onHomeToolBarClick;

    public HomeToolBarView(Context context) {
        this(context, null);
    }

    public HomeToolBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeToolBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with a null parent, so the layout's own root params are not applied; the
        // explicit MATCH_PARENT params below make the content fill the toolbar.
        View view = inflate(context, R.layout.home_toolbar_view, null);
        initView(view);
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.MATCH_PARENT);
        addView(view, lp);
    }

    public void setExamStr(String examStr) {
        tvHomeExam.setText(examStr);
    }

    public void setSearchStr(String searchStr) {
        vtvHomeSearch.setCurrentText(searchStr);
    }

    public void setOnHomeToolBarClick(OnHomeToolBarClick onHomeToolBarClick) {
        this.onHomeToolBarClick = onHomeToolBarClick;
    }

    private void initView(View view) {
        tvHomeExam = view.findViewById(R.id.tv_home_exam);
        llHomeSearchGroup = view.findViewById(R.id.ll_home_search_group);
        ivHomeScan = view.findViewById(R.id.iv_home_scan);
        ivHomeCustomer = view.findViewById(R.id.iv_home_customer);
        vtvHomeSearch = view.findViewById(R.id.vtv_home_search);
        // Exam taps go through RxUtils.clicksNotRepeat, while the scan and customer icons use
        // plain click listeners.
        RxUtils.clicksNotRepeat(tvHomeExam, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                if (onHomeToolBarClick != null) {
                    onHomeToolBarClick.onToolBarExamClick(tvHomeExam);
                }
            }
        });

        ivHomeScan.setOnClickListener(clickedView -> {
            VdsAgent.lambdaOnClick(clickedView);
            if (onHomeToolBarClick != null) {
                onHomeToolBarClick.onToolBarScanClick(ivHomeScan);
            }
        });

        ivHomeCustomer.setOnClickListener(clickedView -> {
            VdsAgent.lambdaOnClick(clickedView);
            if (onHomeToolBarClick != null) {
                onHomeToolBarClick.onToolBarCustomerClick(ivHomeCustomer);
            }
        });

    }


    public void setHomeHotSearchList(List<String> list) {
        // Clearing first means each call replaces the previous words rather than appending; a null
        // or empty list leaves exactly one entry, the default hint.
        mHotSearchList.clear();
        if (ObjectUtils.isEmpty(list)) {
            // no hot search words: show the default hint
            mHotSearchList.add(SEARCH_HITE_DEFAULT);
        } else {
            mHotSearchList.addAll(list);
        }
        startVerticalAutoPlay();
    }

    private void startVerticalAutoPlay() {
        // Each call stops the running scroll and removes the views from the previous list before
        // installing the new list and restarting.
        vtvHomeSearch.stopAutoScroll();
        vtvHomeSearch.removeAllViews();
        vtvHomeSearch.setTextList((ArrayList<String>) mHotSearchList);
        vtvHomeSearch.setAnimTime(1000);
        vtvHomeSearch.setTextStillTime(MESSAGE_LOOP_MS);
        vtvHomeSearch.setOnItemClickListener(new AutoVerticalTextView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (onHomeToolBarClick != null && ObjectUtils.isNotEmpty(mHotSearchList)) {
                    // If position 0 holds the default hint, the listener gets null instead of the
                    // hint text. For example, an empty server list yields
                    // onToolBarSearchClick(group, null), while a real word is passed as it is.
                    if (position == 0 && SEARCH_HITE_DEFAULT.equals(mHotSearchList.get(position))) {
                        onHomeToolBarClick.onToolBarSearchClick(llHomeSearchGroup, null);
                    } else {
                        onHomeToolBarClick.onToolBarSearchClick(llHomeSearchGroup, mHotSearchList.get(position));
                    }
                }
            }
        });
        vtvHomeSearch.startAutoScroll();

    }

    /**
     * 停止搜索词滚动
     */
    public void stopLoop() {
        if (vtvHomeSearch != null) {
            vtvHomeSearch.stopAutoScroll();
        }
    }


    /**
     * Callback for the four toolbar targets; the search callback receives the search group view
     * and the tapped word, or null for the default hint.
     */
    public interface OnHomeToolBarClick {

        void onToolBarExamClick(View view);

        void onToolBarSearchClick(View view, String defStr);

        void onToolBarScanClick(View view);

        void onToolBarCustomerClick(View view);

    }

}
