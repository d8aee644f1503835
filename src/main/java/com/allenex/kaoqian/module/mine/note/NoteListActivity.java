/*
 * Shows the user's notes for one exam in three swipeable pages (course, exam, notebook), filtered
 * by a subject chosen from a drop-down and, on the first two pages, by an exam season chosen from
 * a popup. After ARouter fills examId, subjectId and tag, the presenter fetches subjects;
 * subjectList picks the matching subject, builds the three fragments, opens page tag and requests
 * seasons. seasonList prepends an all-seasons entry, selects it and pushes the subject and season
 * ids into the fragments through refreshChildDatas, which a later season pick also calls. Edit
 * results arriving in onActivityResult go to the fragment on the current page.
 */
package com.allenex.kaoqian.module.mine.note;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.home.bean.SubjectListBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.mine.R;
import com.allenex.kaoqian.module.mine.bean.SeasonBean;
import com.allenex.kaoqian.module.mine.collection.adapter.NoteSubjectAdapter;
import com.allenex.kaoqian.module.mine.coupon.adapter.MyCouponAdapter;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.core.fragment.BaseFragment;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.view.droup.down.menu.DropDownMenuLayout;
import com.allenex.lib.view.droup.down.menu.DropDownMenuTitle;
import com.allenex.lib.view.indicator.AbsSimpleNavigatorAdapter;
import com.allenex.lib.view.indicator.TextPagerTitleView;
import com.allenex.lib.view.popup.ListPopup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import razerdp.basepopup.BasePopupWindow;

public class NoteListActivity extends BaseMvpActivity<NoteListPresenter> implements NoteListView, View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Used as ViewPager page indices rather than request codes: onActivityResult compares them
     * with the current page, so 0 is the course page, 1 the exam page and 2 the notebook page.
     */
    private static final int REQUEST_COURESE = 0;
    private static final int REQUEST_EXAM = 1;
    private static final int REQUEST_NOTE = 2;
    /**
     * Page to open once the fragments exist; the ARouter injector writes this field, so it must
     * stay package-visible, as must examId and subjectId.
     */
    int tag;
    private DropDownMenuTitle drpTitle;
    private DropDownMenuLayout menuLayout;
    private List<SubjectListBean.Subject> subjects;
    private MagicIndicator magicIndicator;
    private ViewPager vpCollection;
    private MyCouponAdapter adapter;
    private List<BaseFragment> fragments;
    private List<String> mDataList;
    private NoteCourseFragment courseFragment;
    private NoteExamFragment exciseFragment;
    private NoteBooksFragment bookFragment;
    String examId;
    /**
     * Id of the subject to preselect; subjectList compares it with each fetched subject's id.
     */
    String subjectId;
    private SubjectListBean.Subject subject;
    private TextView tvSsubject;
    private LinearLayout llSsubjectContent;
    private ListPopup<SeasonBean.SeasonItemBean> listPopupRight;
    /**
     * Season list as last delivered, with the all-seasons placeholder at index 0; the season popup
     * will not open while it is null or empty.
     */
    private List<SeasonBean.SeasonItemBean> seasonListBeans;
    private SeasonBean.SeasonItemBean seasonBean;
    /**
     * Index into seasonListBeans of the chosen season; the popup uses it to mark the selected row,
     * and seasonList resets it to 0.
     */
    private int sSubjectPostion;
    private ImageView imgBack;
    private RelativeLayout rlTopLayout;
    private NoteSubjectAdapter subjectAdapter;

    public NoteListActivity() {
        fragments = new ArrayList<>();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs first so examId, subjectId and tag are set before anything else during
        // creation reads them, including the presenter's subject request on ON_CREATE.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        getToolbar().setVisibility(View.GONE);

        // Tab titles come from this resource array; the indicator's tab count follows its length,
        // not the fragment list.
        mDataList = Arrays.asList(getResources().getStringArray(R.array.mine_note));
        initView();
    }

    @Override
    protected void onRetryClick() {
        // Retry repeats the same subject fetch as getData, which restarts the whole chain of
        // subjects, fragments and seasons.
        getPresenter().getSubjects(examId);
    }

    @Override
    public void getData() {
        getPresenter().getSubjects(examId);
    }

    @Override
    public void subjectList(List<SubjectListBean.Subject> beans) {
        // A null or empty subject list shows the no-permission error state instead of building
        // pages.
        if (!ObjectUtils.isEmpty(beans)) {
            this.subjects = beans;
            // Finds the subject whose id equals the injected subjectId and marks its row selected;
            // if several matched, the last one wins. For example, a match at index 1 highlights
            // the second row.
            for (int i = 0; i < beans.size(); i++) {
                if (subjectId.equals(beans.get(i).getId())) {
                    subject = beans.get(i);
                    subjectAdapter.setSelectPosition(i);
                }
            }
            drpTitle.setText(subject.getName());
            subjectAdapter.setNewData(beans);
            // Fragments are built only here, so a later subject pick keeps the same fragments and
            // only changes their ids through refreshChildDatas.
            initFragment();
            // Seasons depend on both the subject and the user; their arrival triggers the first
            // data refresh of the fragments.
            getPresenter().getSeasons(subject.getId(), CommunicationSp.getUserId());
            // Applied after the adapter is set so the page exists; for example, tag 2 opens the
            // notebook page.
            vpCollection.setCurrentItem(tag);
        } else {
            showError(getResources().getString(R.string.no_permission_view_hint)
            );
        }
    }

    @Override
    public void seasonList(List<SeasonBean.SeasonItemBean> seasonListBeans) {
        // 考季
        SeasonBean.SeasonItemBean seasonItem = new SeasonBean.SeasonItemBean();
        // Placeholder standing for all seasons; year 0 makes the popup row and the selector label
        // show its name instead of a year label.
        seasonItem.setId("");
        seasonItem.setName("全部考季");
        seasonItem.setYear(0);
        // Inserted into the very list the presenter passed in, so index 0 is always the
        // placeholder and the real seasons shift up by one.
        seasonListBeans.add(0, seasonItem);
        this.seasonListBeans = seasonListBeans;
        // Every new season list resets the filter to the placeholder before the fragments refresh.
        sSubjectPostion = 0;
        seasonBean = seasonListBeans.get(0);
        tvSsubject.setText("全部考季");
        refreshChildDatas();
    }

    private void initFragment() {
        // Clearing first keeps the list at exactly three fragments when subjects load again, for
        // example after a retry.
        fragments.clear();

        // Each fragment receives the chosen subject's id at creation; these references are what
        // refreshChildDatas and onActivityResult later address.
        courseFragment = NoteCourseFragment.newInstance(subject.getId(), null);
        exciseFragment = NoteExamFragment.newInstance(subject.getId(), null);
        bookFragment = NoteBooksFragment.newInstance(subject.getId());

        fragments.add(courseFragment);
        fragments.add(exciseFragment);
        fragments.add(bookFragment);

        // A new adapter over the fragment list replaces any pages the ViewPager held before.
        adapter = new MyCouponAdapter(getSupportFragmentManager(), fragments);
        vpCollection.setAdapter(adapter);

        // The indicator is bound after the adapter is set so it follows the ViewPager's current
        // pages and scrolling.
        initMagicIndicator();

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.drp_title) {
            menuLayout.switchMenu(0);//只有一个二级菜单，所以position直接数组下标0。
        } else if (id == R.id.tv_ssubject) {
            // Opens the season popup anchored to the season selector.
            initRightPopup();
        } else if (id == R.id.img_back) {
            finish();
        }
    }

    @Override
    protected NoteListPresenter createPresenter() {
        return new NoteListPresenter();
    }

    @Override
    protected int getStatusId() {
        return R.id.msv_note_list;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.note_list_activity;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends a page-view event carrying the exam id on every resume, not only on first display.
        AnalyticsManager.getInstance()
                .tracePageEvent(this,
                        "b-note-list",
                        "examId", examId);
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new AbsSimpleNavigatorAdapter() {
            @Override
            public int getCount() {
                // Tab count follows the title array; a null array gives no tabs.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                TextPagerTitleView textPagerTitleView = new TextPagerTitleView(context);

                textPagerTitleView.setText(mDataList.get(index));
                textPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a tab moves the ViewPager; ViewPagerHelper.bind keeps the
                        // indicator in step when the user swipes instead.
                        vpCollection.setCurrentItem(index);
                    }
                });
                return textPagerTitleView;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, vpCollection);
    }

    private void initView() {
        rlTopLayout = findViewById(R.id.rl_top_layout);
        imgBack = findViewById(R.id.img_back);
        drpTitle = findViewById(R.id.drp_title);
        magicIndicator = findViewById(R.id.indicator_collection);
        vpCollection = findViewById(R.id.vp_collection);
        menuLayout = findViewById(R.id.menu_layout);
        llSsubjectContent = findViewById(R.id.ll_ssubject_content);
        tvSsubject = findViewById(R.id.tv_ssubject);

        // A limit of 3 keeps every page's view alive while off screen, so refreshes and edit
        // results can reach pages that are not showing.
        vpCollection.setOffscreenPageLimit(3);
        vpCollection.addOnPageChangeListener(this);
        drpTitle.setOnClickListener(this);
        tvSsubject.setOnClickListener(this);
        imgBack.setOnClickListener(this);

        // Existing children of the menu layout start hidden; initMenu then adds the subject list,
        // which is also hidden at first.
        int childCount = menuLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = menuLayout.getChildAt(i);
            child.setVisibility(View.GONE);
        }

        // An empty list gives the menu adapter something to hold until subjectList replaces this
        // field with the fetched list.
        subjects = new ArrayList<>();
        initMenu();
        // The season selector is hidden for exams that CommunicationSp marks as special;
        // onPageSelected applies the same rule when the page changes.
        llSsubjectContent.setVisibility(CommunicationSp.isSpecialExam(examId) ? View.GONE : View.VISIBLE);
    }

    private void initMenu() {
        subjectAdapter = new NoteSubjectAdapter(this, subjects);
        RecyclerView menuView = getMenuListview(subjectAdapter);
        subjectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the field, which subjectList set to the same list it handed the adapter,
                // so the clicked position maps to the right subject.
                subject = subjects.get(position);
                drpTitle.setText(subject.getName());
                subjectAdapter.setSelectPosition(position);
                menuLayout.closeMenu();
                // Fetching seasons for the new subject leads to seasonList, which resets the
                // season filter and refreshes the fragments.
                getPresenter().getSeasons(subject.getId(), CommunicationSp.getUserId());
            }
        });
        menuLayout.addMenuView(menuView);
        menuLayout.setOnOpenCloseListener(new DropDownMenuLayout.OnOpenCloseListener() {
            @Override
            public void onCloseMenu(int position) {
                // Only menu 0 exists, so its open and close states are mirrored onto the drop-down
                // title.
                if (0 == position) {
                    drpTitle.closeMenu();
                }
            }

            @Override
            public void onOpenMenu(int position) {
                if (0 == position) {
                    drpTitle.openMenu();
                }
            }
        });
    }

    /**
     * Builds the subject list view: vertical, full width, height wrapping its rows, and hidden at
     * first.
     */
    private RecyclerView getMenuListview(BaseQuickAdapter adapter) {
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView.setVisibility(View.GONE);
        return recyclerView;
    }

    private void initRightPopup() {
        // Nothing to show until seasons have loaded.
        if (ObjectUtils.isEmpty(seasonListBeans))
            return;
        // The popup is built once and reused; only its data is replaced on each open.
        if (null == listPopupRight) {
            listPopupRight = new ListPopup<>(this, R.layout.mine_collect_popup_item, new ListPopup.OnItemConvertListener<SeasonBean.SeasonItemBean>() {
                @Override
                public void onItemConvert(BaseViewHolder holder, SeasonBean.SeasonItemBean item) {
                    // A positive year shows as a year label; the placeholder, with year 0, shows
                    // its name.
                    if (item.getYear() > 0) {
                        holder.setText(R.id.tv_ssubject, item.getYear() + "考季");
                    } else {
                        holder.setText(R.id.tv_ssubject, item.getName());
                    }
                    // Both branches set the color and icon, because a rebound row must drop any
                    // earlier selection mark.
                    if (sSubjectPostion == holder.getAdapterPosition()) {
                        bindRightItemSelected((TextView) holder.getView(R.id.tv_ssubject));
                    } else {
                        bindRightItemUnSelect((TextView) holder.getView(R.id.tv_ssubject));
                    }
                }
            });
            listPopupRight.setOnItemClickListener(new ListPopup.OnItemClickListener<SeasonBean.SeasonItemBean>() {
                @Override
                public void onItemClick(ListPopup<SeasonBean.SeasonItemBean> adapter, int position, final SeasonBean.SeasonItemBean item) {
                    // Stores the picked index and item, updates the selector label with the same
                    // year rule, then refreshes the fragments with the new season id.
                    sSubjectPostion = position;
                    seasonBean = item;
                    if (seasonBean.getYear() > 0) {
                        tvSsubject.setText(seasonBean.getYear() + "考季");
                    } else {
                        tvSsubject.setText(item.getName());
                    }
                    refreshChildDatas();

                }
            });
            // Aligns the popup to the right side of its anchor.
            listPopupRight.setPopupGravity(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, Gravity.RIGHT);
        }
        listPopupRight.setData(seasonListBeans);
        listPopupRight.showPopupWindow(llSsubjectContent);
    }


    private void refreshChildDatas() {
        if (null != courseFragment) {
            // Course and exam pages get both the subject and season ids; the null checks skip
            // fragments that are not built yet.
            courseFragment.refreshDatas(subject.getId(), String.valueOf(seasonBean.getId()));
        }
        if (null != exciseFragment) {
            exciseFragment.refreshDatas(subject.getId(), String.valueOf(seasonBean.getId()));
        }
        if (null != bookFragment) {
            // The notebook page is filtered by subject only, matching the season selector being
            // hidden on that page.
            bookFragment.refreshDatas(String.valueOf(subject.getId()));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with RESULT_OK are expected to carry an Intent with these extras; a missing
        // note_count reads as 0.
        if (resultCode == Activity.RESULT_OK) {
            String title = data.getStringExtra("title");
            String content = data.getStringExtra("content");
            String[] imgsPath = data.getStringArrayExtra("picUrl");
            int noteCount = data.getIntExtra("note_count", 0);

            // Routing follows the page on screen when the result arrives, not requestCode: course
            // and exam pages receive the edited title, content and image paths, while the notebook
            // page gets only the note count.
            if (vpCollection.getCurrentItem() == REQUEST_COURESE) {
                if (courseFragment != null)
                    courseFragment.refreshItemData(title, content, imgsPath);
            } else if (vpCollection.getCurrentItem() == REQUEST_EXAM) {
                if (exciseFragment != null)
                    exciseFragment.refreshItemData(title, content, imgsPath);
            } else if (vpCollection.getCurrentItem() == REQUEST_NOTE) {
                if (bookFragment != null)
                    bookFragment.refreshItemData(noteCount);
            }
        }
    }

    /**
     * Removes the check icon and restores the normal text color of an unselected row.
     */
    private void bindRightItemUnSelect(TextView textView) {
        textView.setCompoundDrawables(null, null, null, null);
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.text_dark));
    }


    private void bindRightItemSelected(TextView textView) {
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.color_primary));
        // setCompoundDrawables draws nothing without bounds, so the icon's bounds are set to its
        // minimum size first.
        Drawable rightDrawable = ContextCompat.getDrawable(textView.getContext(), R.mipmap.icon_hook);
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, rightDrawable, null);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Pages 0 and 1 show the season selector unless the exam is special; page 2, the notebook,
        // always hides it.
        if (position == 0 || position == 1) {
            llSsubjectContent.setVisibility(CommunicationSp.isSpecialExam(examId) ? View.GONE : View.VISIBLE);
        } else {
            llSsubjectContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
