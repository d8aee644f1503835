/*
 * Screen of saved items, organised as pager tabs filtered by subject and exam season. The flow
 * runs in order: the presenter loads subjects for examId; subjectList picks the current subject
 * and asks for its seasons; and seasonList picks the first season, then builds the fragments on
 * the first pass or refreshes them on later ones. Tab order is course, exercise, query and, when
 * collectType is 0 or 2, info, and both onCollectRefresh types and onPageSelected rely on it. The
 * activity registers itself with QueryInstance in initView so other screens can request a refresh,
 * and it unregisters in onDestroy.
 */
package com.allenex.kaoqian.module.mine.collection;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.home.bean.SubjectListBean;
import com.allenex.kaoqian.lib.communication.mine.IMineCollectRefresh;
import com.allenex.kaoqian.lib.communication.query.QueryInstance;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.mine.R;
import com.allenex.kaoqian.module.mine.bean.SeasonBean;
import com.allenex.kaoqian.module.mine.collection.adapter.CollectionAdapter;
import com.allenex.kaoqian.module.mine.coupon.adapter.MyCouponAdapter;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.core.fragment.BaseFragment;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.widget.toolbar.CommonToolbar;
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

/**
 * 我的收藏
 */
public class CollectionActivity extends BaseMvpActivity<CollectionPresenter> implements
        CollectionView, View.OnClickListener, ViewPager.OnPageChangeListener, IMineCollectRefresh {
    // filled in by CollectionActivity$$ARouter$$Autowired
    String examId;
    /**
     * Subject to preselect; when empty, the subject saved for the stored exam is used instead.
     */
    String subjectId;
    /**
     * 0 or 2 selects the tab titles and fragment set that include the info page; any other value
     * drops it.
     */
    int collectType;
    /**
     * Starts as an empty list for the menu adapter and is replaced by the loaded list, which the
     * adapter then shares.
     */
    private List<SubjectListBean.Subject> subjects;
    private SubjectListBean.Subject subject;
    private CollectionAdapter subjectAdapter;
    private DropDownMenuTitle drpTitle;
    private CommonNavigator commonNavigator;
    private MagicIndicator magicIndicator;
    private List<String> mDataList;
    private ViewPager vpCollection;
    private MyCouponAdapter adapter;
    /**
     * Filled only once, so its size tells initFragment whether it is building the pages or
     * refreshing them.
     */
    private List<BaseFragment> fragments=new ArrayList<>();
    private DropDownMenuLayout menuLayout;
    private LinearLayout llSsubjectContent;
    private TextView tvSsubject;
    private List<SeasonBean.SeasonItemBean> sSubjects;
    /**
     * Last selected page, reapplied to the indicator when it is rebuilt.
     */
    private int pageSelected;
    private CollectionExciseFragment exciseFragment;
    private CollectionCourseFragment courseFragment;
    private CollectionQueryFragment queryFragment;
    private CollectionInfoFragment infoFragment;
    private CommonToolbar toolbar;
    /**
     * Index of the chosen season; it is reset to 0 whenever a new season list arrives and is used
     * to highlight the popup row.
     */
    private int sSubjectPostion;
    private SeasonBean.SeasonItemBean sSubject;
    /**
     * Created lazily on the first tap of the season label and reused afterwards.
     */
    private ListPopup<SeasonBean.SeasonItemBean> listPopupRight;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before the tab titles are chosen, because collectType is read
        // right after.
        ARouter.getInstance().inject(this);
        getToolbar().setVisibility(View.GONE);
        // Picks the tab titles; the same condition later decides whether the info fragment is
        // added, which keeps the title count equal to the page count.
        if (collectType == 0 || collectType == 2) {
            mDataList = Arrays.asList(getResources().getStringArray(R.array.mine_collection));
        } else {
            mDataList = Arrays.asList(getResources().getStringArray(R.array.study_collection));
        }
        initView();
    }

    @Override
    public void initData() {
        // Offline, the subject menu title is hidden and the no-network state is shown instead of
        // loading.
        if (NetworkUtils.isConnected()) {
            drpTitle.setVisibility(View.VISIBLE);
            getPresenter().getSubjects(examId);
        } else {
            drpTitle.setVisibility(View.GONE);
            showNoNetwork("");
        }
    }

    @Override
    public void subjectList(List<SubjectListBean.Subject> bean) {
        // An empty or missing subject list is shown as a no-permission error, and no seasons are
        // requested.
        if (!ObjectUtils.isEmpty(bean)){
            subjects = bean;
            initSubject();
            drpTitle.setText(subject.getName());
            subjectAdapter.setNewData(bean);
            // Seasons are requested with true here and with false from a menu pick.
            getPresenter().getSsubjects(subject.getId(),true);
        }else {
            showError(getResources().getString(R.string.no_permission_view_hint));
        }

    }

    @Override
    public void seasonList(SeasonBean bean) {
        // Every new season list starts at its first entry; this assumes the list is not empty.
        sSubjectPostion = 0;
        sSubjects = bean.getSeasonList();
        sSubject = sSubjects.get(sSubjectPostion);
        tvSsubject.setText(sSubject.getYear()+"考季");
        initFragment();
    }

    /**
     * Resolves the current subject from the launch subjectId, then from the subject stored for the
     * saved exam, then the first loaded subject.
     */
    private void initSubject() {
        if (TextUtils.isEmpty(subjectId)) {
            subjectId =CommunicationSp.getSubjectId( CommunicationSp.getExamId());
            if (TextUtils.isEmpty(subjectId)) {
                // This path does not call setSelectPosition, so the menu highlight is left at the
                // adapter's own default.
                subject = subjects.get(0);
            } else {
                subjectResult();
            }
        }else {
            subjectResult();
        }
    }

    /**
     * Linear scan that stops at the first matching id; for example, with ids a, b, c and subjectId
     * b, index 1 is chosen and highlighted.
     */
    private void subjectResult() {
        for (int i = 0; i < subjects.size(); i++) {
            if (subjectId.equals(subjects.get(i).getId())) {
                subject = subjects.get(i);
                subjectAdapter.setSelectPosition(i);
                break;
            }
        }
        // Falls back to the first subject only when no subject has been set yet, so an earlier
        // choice survives an unmatched id.
        if (subject == null) {
            subject = subjects.get(0);
        }
    }

    /**
     * 初始化各个Fragment
     */
    private void initFragment() {

        // The first season load builds the pages; later loads, after a subject change, go through
        // refreshData instead.
        if (fragments.size() == 0) {
            exciseFragment = CollectionExciseFragment.newInstance(subject.getId(),sSubject.getId());
            courseFragment = CollectionCourseFragment.newInstance(subject.getId(),sSubject.getId());
            // The query page takes only the subject id, not the season, which is why changing
            // season does not refresh it.
            queryFragment = CollectionQueryFragment.newInstance(subject.getId());
            fragments.add(courseFragment);
            fragments.add(exciseFragment);
            fragments.add(queryFragment);
            // Adds a fourth page under the same condition used to pick the four-title array in
            // onCreate.
            if (collectType == 0 || collectType == 2) {
                infoFragment = CollectionInfoFragment.newInstance(examId+"");
                fragments.add(infoFragment);
            }
            adapter = new MyCouponAdapter(getSupportFragmentManager(), fragments);
            try {
                vpCollection.setAdapter(adapter);
            } catch (Exception e) {
                System.out.println(e.toString()
                );
            }

            initMagicIndicator();
        }else {
            // Refreshes the existing pages with the newly selected subject and its first season.
            refreshData();
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.drp_title) {
            // Menu index 0 is the only menu added, the subject list from initMenu.
            menuLayout.switchMenu(0);
        } else if (id == R.id.tv_ssubject) {
            initRightPopup();
        }
    }

    @Override
    protected CollectionPresenter createPresenter() {
        return new CollectionPresenter( );
    }

    @Override
    protected int getStatusId() {
        return R.id.mult_collect;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.mine_collection_activity;
    }

    private void initMagicIndicator() {
        commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new AbsSimpleNavigatorAdapter() {
            @Override
            public int getCount() {
                // The title count follows the tab title array, not the fragment list.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                TextPagerTitleView titleView = new TextPagerTitleView(context);
                titleView.setText(mDataList.get(index));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vpCollection.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Restores the previous selection on the indicator before it is bound to the pager.
        magicIndicator.onPageSelected(pageSelected);
        ViewPagerHelper.bind(magicIndicator, vpCollection);
    }

    private void initView() {
        // Registers for collect refresh callbacks; this is cleared in onDestroy.
        QueryInstance.getInstance().setMineCollectRefresh(this);
        toolbar = findViewById(R.id.collect_toolbar);
        drpTitle = findViewById(R.id.drp_title);
        magicIndicator = findViewById(R.id.indicator_collection);
        vpCollection = findViewById(R.id.vp_collection);
        menuLayout=  findViewById(R.id.menu_layout);
        llSsubjectContent = findViewById(R.id.ll_ssubject_content);
        tvSsubject = findViewById(R.id.tv_ssubject);
        // Keeping as many offscreen pages as there are tabs keeps every fragment alive, so refresh
        // calls reach all of them.
        vpCollection.setOffscreenPageLimit(mDataList.size());
        vpCollection.addOnPageChangeListener(this);
        drpTitle.setOnClickListener(this);
        tvSsubject.setOnClickListener(this);
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Hides every existing child of the menu layout before the subject list is added.
        int menuCount = menuLayout.getChildCount();
        for (int i = 0; i < menuCount; i++) {
            View childAt = menuLayout.getChildAt(i);
            childAt.setVisibility(View.GONE);
        }
        // The adapter needs a non-null list before any data arrives; subjectList swaps in the real
        // one.
        subjects=new ArrayList<SubjectListBean.Subject>();
        initMenu();
    }

    /**
     * 初始化menu
     */
    private void initMenu() {
        // Builds the subject dropdown list and wires its selection and open/close handling to the
        // title view.
        subjectAdapter = new CollectionAdapter(this, subjects);
        RecyclerView rvSubject = getMenuListview(subjectAdapter);
        subjectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A pick while offline only shows a toast and leaves the current subject
                // unchanged.
                if (NetworkUtils.isConnected()) {
                    subject = subjects.get(position);
                    subjectId=subject.getId();
                    drpTitle.setText(subject.getName());
                    subjectAdapter.setSelectPosition(position);
                    menuLayout.closeMenu();
                    // Loading the seasons for the new subject leads back to seasonList, which
                    // resets the season and refreshes the pages.
                    getPresenter().getSsubjects(subject.getId(),false);
                }else {
                    showToast(getResources().getString(R.string.no_network_view_hint));
                }
            }
        });
        menuLayout.addMenuView(rvSubject);
        // Keeps the title's open or closed state in step with the subject menu, which is index 0.
        menuLayout.setOnOpenCloseListener(new DropDownMenuLayout.OnOpenCloseListener() {
            @Override
            public void onCloseMenu(int index) {
                if (index == 0) {
                    drpTitle.closeMenu();
                }
            }

            @Override
            public void onOpenMenu(int index) {
                if (index == 0) {
                    drpTitle.openMenu();
                }
            }
        });
        // The season selector is hidden for special exams.
        llSsubjectContent.setVisibility( CommunicationSp.isSpecialExam(examId)?View.GONE:View.VISIBLE);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Sends a page event with the exam id each time the screen resumes.
        AnalyticsManager.getInstance().tracePageEvent(this, "b-collect", "examId", examId);
    }


    private RecyclerView getMenuListview(BaseQuickAdapter adapter) {
        RecyclerView rvSsubject = new RecyclerView(this);
        rvSsubject.setLayoutManager(new LinearLayoutManager(this));
        rvSsubject.setAdapter(adapter);
        rvSsubject.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // Starts hidden, like the other menu children; the dropdown layout shows it when the menu
        // opens.
        rvSsubject.setVisibility(View.GONE);
        return rvSsubject;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        pageSelected = position;
        // The season selector shows only on pages 0 and 1, course and exercise, the two pages
        // filtered by season, and never for a special exam.
        llSsubjectContent.setVisibility(position==0||position==1?CommunicationSp.isSpecialExam(examId)?View.GONE:View.VISIBLE:View.GONE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void initRightPopup() {
        // The popup is built once, but its data is reset on every open, so it always lists the
        // current subject's seasons.
        if (listPopupRight == null) {
            listPopupRight = new ListPopup<SeasonBean.SeasonItemBean>(this, R.layout.mine_collect_popup_item, new ListPopup.OnItemConvertListener<SeasonBean.SeasonItemBean>() {
                @Override
                public void onItemConvert(BaseViewHolder holder, SeasonBean.SeasonItemBean data) {
                  holder.setText(R.id.tv_ssubject,data.getYear()+"考季");
                    // Highlights the row that matches the stored season index.
                    if (sSubjectPostion == holder.getAdapterPosition()) {
                        holder.setTextColor(R.id.tv_ssubject, getResources().getColor(R.color.color_primary));
                    } else {
                        holder.setTextColor(R.id.tv_ssubject, getResources().getColor(R.color.text_dark));
                    }
                }
            });
            listPopupRight.setOnItemClickListener(new ListPopup.OnItemClickListener<SeasonBean.SeasonItemBean>() {
                @Override
                public void onItemClick(ListPopup<SeasonBean.SeasonItemBean> popup, int position, SeasonBean.SeasonItemBean data) {
                    // Picking a season changes only the season, not the subject.
                    sSubjectPostion = position;
                    sSubject = sSubjects.get(position);
                    tvSsubject.setText(sSubject.getYear()+"考季");
                    // Only the course and exercise pages take a season id, so they are the only
                    // pages refreshed.
                    refreshChildDatas();
                }
            });
            listPopupRight.setPopupGravity(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, Gravity.RIGHT);
        }
        listPopupRight.setData(sSubjects);
        listPopupRight.showPopupWindow(llSsubjectContent);
    }

    /**
     * Called after a subject change; the info page depends only on examId, so it is not refreshed.
     */
    private void  refreshData() {
        refreshChildDatas();
        // Null checks let refreshes arrive safely before the pages exist.
        if (queryFragment!=null)
            queryFragment.refreshDatas(subject.getId());

    }

    /**
     * Passes the current subject and season ids to the two season-filtered pages.
     */
    private void refreshChildDatas() {
        if (exciseFragment!=null)
            exciseFragment.refreshDatas(subject.getId(),sSubject.getId());
        if (courseFragment!=null)
            courseFragment.refreshDatas(subject.getId(),sSubject.getId());
    }

    @Override
    public void onCollectRefresh(int type) {
        // The type values match the page order built in initFragment: 0 course, 1 exercise, 2
        // query, 3 info; any other type does nothing.
        if (type == 0) {
            if (courseFragment!=null)
                courseFragment.refreshDatas(subject.getId(),sSubject.getId());
        } else if (type == 1) {
            if (exciseFragment!=null)
                exciseFragment.refreshDatas(subject.getId(),sSubject.getId());
        } else if (type == 2){
            if (queryFragment!=null)
                queryFragment.refreshDatas(subject.getId());
        }else if (type == 3){
            if (infoFragment!=null)
                infoFragment.refreshDatas();
        }
    }

    @Override
    protected void onRetryClick() {
        // Same behaviour as initData, so a retry restarts the whole subject, season and page flow.
        if (NetworkUtils.isConnected()) {
            drpTitle.setVisibility(View.VISIBLE);
            getPresenter().getSubjects(examId);
        } else {
            drpTitle.setVisibility(View.GONE);
            showNoNetwork("");
        }
    }
    @Override
    protected void onDestroy() {
        // Clearing the registration before destruction keeps the shared QueryInstance from calling
        // back into a finished activity.
        QueryInstance.getInstance().setMineCollectRefresh(null);
        super.onDestroy();
    }

}
