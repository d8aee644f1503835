/*
 * Hosts the book activation screen: a toolbar with a text menu that opens
 * BookActivateDetailsActivity, and a ViewPager whose tabs are built when the presenter delivers
 * activation items through setupAdapter. Each item becomes a BookActivateFragment tab carrying the
 * item and the caller's from value. A MagicIndicator bound to the pager shows titles from the
 * fixed CHANNELS list. After a successful activation, showSuccessAndCountdownDialog inflates an
 * overlay and runs a one-second countdown that closes the activity at zero; the saved Subscription
 * lets the close icon, the back press and onStop cancel it. initView must run before setupAdapter,
 * since it finds the views and creates mAdapter.
 */
package com.allenex.kaoqian.module.mine.bookactivate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.allenex.kaoqian.module.mine.R;
import com.allenex.kaoqian.module.mine.bean.BookActivateItemBean;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.RxLifecycleUtils;
import com.allenex.lib.view.indicator.AbsSimpleNavigatorAdapter;
import com.allenex.lib.view.indicator.TextPagerTitleView;
import com.allenex.lib.view.multiple.status.MultipleStatusView;
import com.allenex.lib.view.pager.BasicViewPagerAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.reactivestreams.Subscription;

/**
 * @description 图书激活activity
 */

public class BookActivateActivity extends BaseMvpActivity<BookActivatePresenter> implements BookActivateView, ViewPager.OnPageChangeListener {

    /**
     * Titles for the indicator; their count, not the number of tabs added in setupAdapter, sets
     * how many titles the navigator shows.
     */
    private static final String[] CHANNELS = new String[]{"防伪标签码", "天猫订单"};
    private List<String> mDataList = Arrays.asList(CHANNELS);
    private CommonNavigator commonNavigator;
    private MagicIndicator magicIndicator;
    private MultipleStatusView booksActivateStatus;
    private LinearLayout booksActivateLl;
    private FrameLayout booksActivateTblFl;
    private ViewPager booksActivateVp;
    private BasicViewPagerAdapter mAdapter;
    private ViewStub viewStub;
    private ConstraintLayout mSuccessAndCountdownLayout;
    /**
     * Captured in doOnSubscribe so the countdown can be cancelled from the close icon,
     * onBackPressed and onStop; it keeps its last value after cancellation, so onBackPressed also
     * checks whether the overlay is visible.
     */
    private Subscription mSubscribe;
    // 来源
    private String from = "0";
    /**
     * 默认选中第一个
     */
    private int pageSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbar().setTitleText("图书激活");
        // initView runs after the title is set and creates mAdapter, which setupAdapter relies on.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a page view each time the screen returns to the foreground, not only on first
        // creation.
        AnalyticsManager.getInstance().tracePageEvent(this,"b-active-book");
    }

    @Override
    public void setupAdapter(List<BookActivateItemBean> users) {
        // The tab strip is shown only for two or more items; with one item or none it is GONE, and
        // VdsAgent is told of each visibility change.
        int visibility = users.size() > 1 ? View.VISIBLE : View.GONE;
        booksActivateTblFl.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(booksActivateTblFl, visibility);
        for (int i = 0; i < users.size(); i++) {
            // from is stamped onto every item before the item is placed in its fragment's
            // arguments, so each tab receives the caller's source value.
            users.get(i).setFrom(from);
            mAdapter.addTab(users.get(i).getName(), BookActivateFragment.class, getBundle(users.get(i)));
        }
        // The adapter is attached only after all tabs are added, and the indicator is built
        // afterwards so ViewPagerHelper binds to a pager that already has its pages.
        booksActivateVp.setAdapter(mAdapter);
        initMagicIndicator();
    }

    public Bundle getBundle(BookActivateItemBean bookActivateItem) {
        Bundle args = new Bundle();
        // The fragment reads the item back under the key bookActivateItem; the bean has to be
        // Serializable for putSerializable.
        args.putSerializable("bookActivateItem", bookActivateItem);
        return args;
    }

    @Override
    protected int getStatusId() {
        return R.id.books_activate_status;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.mine_book_activate_activity;
    }

    @Override
    protected BookActivatePresenter createPresenter() {
        return new BookActivatePresenter();
    }

    private void initView() {
        getToolbar().setTextMenuText("明细");
        getToolbar().setTextMenuColor(R.color.text_dark);
        // The text menu opens the activation details screen with no extras.
        getToolbar().getTextMenu().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Intent intent = new Intent(BookActivateActivity.this,BookActivateDetailsActivity.class);
                startActivity(intent);
            }
        });
        magicIndicator = findViewById(R.id.indicator_mine_activate);
        booksActivateStatus = findViewById(R.id.books_activate_status);
        booksActivateLl = findViewById(R.id.ll_books_activate);
        booksActivateTblFl = findViewById(R.id.fl_books_activate_tbl);
        booksActivateVp = findViewById(R.id.vp_books_activate);
        viewStub = findViewById(R.id.vs_books_activate_success);
        // The activity listens to page changes only to remember the selected index in
        // pageSelected.
        booksActivateVp.addOnPageChangeListener(this);
        // from stays at its default unless the launching intent carries a non-null from extra.
        if (getIntent().getStringExtra("from") != null) {
            from = getIntent().getStringExtra("from");
        }
        // Tabs are added to this adapter later, in setupAdapter; until then the ViewPager has no
        // adapter.
        mAdapter = new BasicViewPagerAdapter(this, getSupportFragmentManager());

    }

    private void initMagicIndicator() {

        commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the indicator width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new AbsSimpleNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                TextPagerTitleView simplePagerTitleView = new TextPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Tapping a title moves the pager to the page with the same index.
                        booksActivateVp.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Pushes the remembered page to the indicator before binding, so a rebuilt indicator
        // highlights the page the pager is on; on the first build pageSelected is 0.
        magicIndicator.onPageSelected(pageSelected);
        ViewPagerHelper.bind(magicIndicator, booksActivateVp);

    }

    /**
     * 激活成功，显示倒计时
     */
    public void showSuccessAndCountdownDialog() {
        if (mSuccessAndCountdownLayout == null) {
            // A ViewStub can be inflated only once, so the inflated layout is kept and reused on
            // later successes.
            mSuccessAndCountdownLayout = (ConstraintLayout) viewStub.inflate();
        }
        TextView tv_countdown = mSuccessAndCountdownLayout.findViewById(R.id.tv_countdown);
        ImageView iv_close = mSuccessAndCountdownLayout.findViewById(R.id.iv_close);
        // interval emits 0, 1, 2, 3 at one-second steps, the first at once; take(4) stops after
        // the fourth, and map turns them into 3, 2, 1, 0, so the overlay counts down for about
        // three seconds.
        Flowable.interval(0, 1, TimeUnit.SECONDS)
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                        mSubscribe = subscription;
                        // The overlay is shown and the close listener is installed when the
                        // subscription starts, before the first tick is displayed.
                        mSuccessAndCountdownLayout.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(mSuccessAndCountdownLayout, View.VISIBLE);
                        iv_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                mSuccessAndCountdownLayout.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(mSuccessAndCountdownLayout, View.GONE);
                                // Closing only hides the overlay and stops the countdown; the
                                // activity stays open.
                                mSubscribe.cancel();
                            }
                        });
                    }
                })
                .take(4)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return 3 - aLong;
                    }
                }).observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle(this))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Each tick rewrites the countdown text with the remaining seconds; at 0
                        // the overlay is hidden and the activity finishes.
                        tv_countdown.setText(aLong + " 秒后自动跳转至书架");
                        if (aLong == 0) {
                            mSuccessAndCountdownLayout.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(mSuccessAndCountdownLayout, View.GONE);
                            finish();
                        }
                    }
                });

    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the countdown only when the activity is finishing; when a stop comes from going
        // to the background, this method leaves the subscription running.
        if (isFinishing()) {
            if (mSubscribe != null) {
                mSubscribe.cancel();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While the overlay is visible, back only dismisses it and stops the countdown; otherwise
        // back finishes the activity.
        if (mSubscribe != null && mSuccessAndCountdownLayout != null && mSuccessAndCountdownLayout.getVisibility() == View.VISIBLE) {
            mSuccessAndCountdownLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mSuccessAndCountdownLayout, View.GONE);
            mSubscribe.cancel();
        } else {
            finish();
        }
    }

    @Override
    protected void onRetryClick() {
        // Retry reloads through the presenter only when online; otherwise the no-network status is
        // shown again.
        if (NetworkUtils.isConnected()) {
            getPresenter().getData();
        } else {
            showNoNetwork("");
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Stored for initMagicIndicator, which pushes it to the indicator whenever the navigator
        // is rebuilt.
        pageSelected = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
