/*
 * Handout list screen for one exam, split into a downloaded page and a not-downloaded page.
 * onCreate injects examId through ARouter and reads the stored subjectId. The presenter's subject
 * list then arrives in subjectList, which fills the dropdown subject menu and builds both
 * fragments, the pager, the tab indicator and the season popup. Picking a subject in the dropdown
 * or a season in the popup pushes the new ids into both fragments and refreshes them. The
 * fragments report their season lists back through onCourseMenuChange and onHaveMenuChange, which
 * show or hide the season bar.
 */
package com.allenex.kaoqian.module.course.handoutdown;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.home.bean.SubjectListBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.course.R;
import com.allenex.kaoqian.module.course.handoutdown.adapter.HandoutFragmentPagerAdapter;
import com.allenex.kaoqian.module.course.handoutdown.adapter.HandoutListSubjectAdapter;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.core.fragment.BaseFragment;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.db.entity.CourseListBean;
import com.allenex.lib.db.entity.CourseStagesRecord;
import com.allenex.lib.view.droup.down.menu.DropDownMenuLayout;
import com.allenex.lib.view.droup.down.menu.DropDownMenuTitle;
import com.allenex.lib.view.indicator.AbsSimpleNavigatorAdapter;
import com.allenex.lib.view.indicator.TextPagerTitleView;
import com.allenex.lib.view.multiple.status.CustomNoNetworkView;
import com.allenex.lib.view.multiple.status.MultipleStatusView;
import com.allenex.lib.view.pager.NoScrollViewPager;
import com.allenex.lib.view.popup.ListPopup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import razerdp.basepopup.BasePopupWindow;

public class HandoutListActivity extends BaseMvpActivity<HandoutListPresenter> implements HandoutListView, View.OnClickListener, NotDownloadFragment.OnCourseMenuChangeListener, HaveDownloadFragment.OnHaveDownLoadMenuChangeListener {

    private ImageView imgBack;
    /**
     * Package-private so the generated ARouter injector can assign it from the Intent extra.
     */
    String examId;
    private DropDownMenuTitle drpTitle;
    /**
     * Subject stored for this exam at startup; used to preselect the dropdown entry and as the
     * fragments' first subject id.
     */
    String subjectId;
    private HandoutListSubjectAdapter subjectAdapter;
    private DropDownMenuLayout menuLayout;
    private SubjectListBean.Subject subject;
    private MagicIndicator handoutListMagicIndicator;
    private HandoutFragmentPagerAdapter adapter;
    private CommonNavigator commonNavigator;
    private List<BaseFragment> fragments = new ArrayList<>();
    private NoScrollViewPager handoutListViewPage;
    /**
     * Set from the presenter in subjectList; true opens the pager on page 0, false on page 1.
     */
    private boolean isDownLoad;
    /**
     * This field and notDownloadFragment stay null until subjectList first succeeds and calls
     * initFragment.
     */
    private HaveDownloadFragment haveDownloadFragment;
    private NotDownloadFragment notDownloadFragment;

    private TextView handoutListActivitySubjectTv;
    private RelativeLayout handoutListLl;
    private ListPopup<CourseListBean.SSubjectBean> downLoadSSubjectPopup;
    /**
     * Tab titles by position: index 0 labels haveDownloadFragment and index 1 labels
     * notDownloadFragment, matching the order initFragment adds them to fragments.
     */
    private static final String[] CHANNELS = new String[]{"已下载", "未下载"};
    private List<String> mDataList = Arrays.asList(CHANNELS);
    /**
     * Currently selected season id; the popup highlights the row with this id and ignores clicks
     * on it.
     */
    String sSubjectId;
    private int index;
    private View line;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        subjectId = CommunicationSp.getSubjectId(examId);
        findViewById();
        initView();
        setListener();
    }

    private void findViewById() {
        imgBack = findViewById(R.id.handout_img_back);
        drpTitle = findViewById(R.id.handout_drp_title);
        menuLayout = findViewById(R.id.handout_menu_layout);
        handoutListMagicIndicator = findViewById(R.id.handout_list_magic_indicator);
        handoutListViewPage = findViewById(R.id.handout_list_view_page);

        handoutListActivitySubjectTv = findViewById(R.id.handout_list_activity_subject_tv);
        handoutListLl = findViewById(R.id.handout_list_ll);
        line = findViewById(R.id.line);
    }

    private void setListener() {
        drpTitle.setOnClickListener(this);
        imgBack.setOnClickListener(this);
    }

    /**
     * Creates and registers the two fragments only while fragments is empty, so later calls reuse
     * them and only push fresh ids and rebuild the pager adapter, indicator and popup. sSubjectId
     * is reloaded from storage on every call, which replaces any season picked earlier in the
     * popup.
     */
    private void initFragment() {
        sSubjectId = CommunicationSp.getCourseSSubjectId(CommunicationSp.getSubjectId(examId));
        if (fragments.isEmpty()) {
            haveDownloadFragment = HaveDownloadFragment.newInstance(isDownLoad);
            haveDownloadFragment.setOnHaveDownLoadMenuChangeListener(this);
            notDownloadFragment = NotDownloadFragment.newInstance();
            notDownloadFragment.setOnCourseMenuChangeListener(HandoutListActivity.this);
            fragments.add(haveDownloadFragment);
            fragments.add(notDownloadFragment);
        }
        haveDownloadFragment.setSubjectId(subjectId);
        haveDownloadFragment.setsSubjectId(sSubjectId);
        notDownloadFragment.setSubjectId(subjectId);
        notDownloadFragment.setsSubjectId(sSubjectId);

        adapter = new HandoutFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        handoutListViewPage.setAdapter(adapter);
        initMagicIndicator();
        initPopUp();
    }

    /**
     * Builds a new navigator on each call with one title per mDataList entry (two). Clicking title
     * i moves the pager to page i.
     */
    private void initMagicIndicator() {
        commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new AbsSimpleNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                TextPagerTitleView mTextPagerTitleView = new TextPagerTitleView(context);
                mTextPagerTitleView.setText(mDataList.get(index));
                mTextPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handoutListViewPage.setCurrentItem(index);
                    }
                });
                return mTextPagerTitleView;
            }
        });
        handoutListMagicIndicator.setNavigator(commonNavigator);
        // Example: isDownLoad false selects page 1, the not-downloaded fragment. onPageSelected is
        // called by hand so the indicator highlight matches the page chosen before the pager is
        // bound.
        if (!isDownLoad) {
            handoutListViewPage.setCurrentItem(1);
            handoutListMagicIndicator.onPageSelected(1);
        } else {
            handoutListViewPage.setCurrentItem(0);
            handoutListMagicIndicator.onPageSelected(0);
        }
        // Binding last keeps later swipes and indicator highlights in step.
        ViewPagerHelper.bind(handoutListMagicIndicator, handoutListViewPage);

    }

    /**
     * Each row shows the season year followed by a fixed suffix. The row whose id equals
     * sSubjectId gets the primary colour.
     */
    private void initPopUp() {
        downLoadSSubjectPopup = getSubjectPopUp(new ListPopup.OnItemConvertListener<CourseListBean.SSubjectBean>() {
            @Override
            public void onItemConvert(BaseViewHolder helper, CourseListBean.SSubjectBean item) {
                TextView textView = (TextView) helper.itemView;
                textView.setText(item.getsSubjectYear() + "考季");
                if (sSubjectId.equals(item.getsSubjectId())) {
                    bindRightItemSelected(textView);
                } else {
                    bindRightItemUnSelect(textView);
                }
            }
        }, new ListPopup.OnItemClickListener<CourseListBean.SSubjectBean>() {
            @Override
            public void onItemClick(ListPopup<CourseListBean.SSubjectBean> popup, int position, CourseListBean.SSubjectBean data) {
                // Re-picking the current season is a no-op. Any other pick keeps the subject,
                // switches only the season, updates the label and refreshes both fragments.
                if (sSubjectId.equals(data.getsSubjectId())) {
                    return;
                }
                index = position;
                sSubjectId = data.getsSubjectId();
                handoutListActivitySubjectTv.setText(data.getsSubjectYear() + "考季");
                haveDownloadFragment.setsSubjectId(sSubjectId);
                haveDownloadFragment.refresh();
                notDownloadFragment.setsSubjectId(sSubjectId);
                notDownloadFragment.refresh();
            }
        });
    }

    /**
     * The popup uses the shared popup_list_item layout and opens aligned to the right side of the
     * anchor view it is shown from.
     */
    private ListPopup<CourseListBean.SSubjectBean> getSubjectPopUp(ListPopup.OnItemConvertListener<CourseListBean.SSubjectBean> mOnItemConvertListener, ListPopup.OnItemClickListener<CourseListBean.SSubjectBean> mOnItemClickListener) {
        ListPopup<CourseListBean.SSubjectBean> popup = new ListPopup<>(this, R.layout.popup_list_item, mOnItemConvertListener);
        popup.setOnItemClickListener(mOnItemClickListener);
        popup.setPopupGravity(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, Gravity.RIGHT);
        return popup;
    }

    private void bindRightItemSelected(TextView textView) {
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.color_primary));
    }

    /**
     * Also clears compound drawables, while bindRightItemSelected only changes the text colour.
     */
    private void bindRightItemUnSelect(TextView textView) {
        textView.setCompoundDrawables(null, null, null, null);
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.text_dark));
    }

    @Override
    protected int getStatusId() {
        return R.id.multiple_status_view;
    }

    /**
     * Hides the toolbar and every child already in menuLayout. The subject list added later in
     * subjectList is also created hidden.
     */
    private void initView() {
        getToolbar().setVisibility(View.GONE);
        int childCount = menuLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            menuLayout.getChildAt(i).setVisibility(View.GONE);
        }
        subjectAdapter = new HandoutListSubjectAdapter(this);
        // Subject clicks are only possible after subjectList has filled the adapter and called
        // initFragment, so refreshData finds both fragments created.
        subjectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                subject = (SubjectListBean.Subject) subjectAdapter.getItem(position);
                drpTitle.setText(subject.getName());
                subjectAdapter.setSelectPosition(position);
                menuLayout.closeMenu();
                refreshData();
            }
        });
        // Only menu tab 0, the subject menu, is mirrored in the dropdown title's open or closed
        // state.
        menuLayout.setOnOpenCloseListener(new DropDownMenuLayout.OnOpenCloseListener() {
            @Override
            public void onCloseMenu(int tabIndex) {
                if (tabIndex == 0) {
                    drpTitle.closeMenu();
                }
            }

            @Override
            public void onOpenMenu(int tabIndex) {
                if (tabIndex == 0) {
                    drpTitle.openMenu();
                }
            }
        });
    }

    /**
     * An empty result shows the no-permission error instead of content.
     */
    @Override
    public void subjectList(SubjectListBean result, boolean isDownLoad) {
        if (!ObjectUtils.isEmpty(result)) {
            this.isDownLoad = isDownLoad;
            subjectAdapter.setNewData(result.getSubjectList());
            // subject starts as the first entry whatever entry matches subjectId; it changes only
            // when the user clicks an entry.
            subject = result.getSubjectList().get(0);
            // Checks every entry without breaking, so if several ids match, the last one sets the
            // title and selection. If none match, the title is left unchanged.
            for (int i = 0; i < result.getSubjectList().size(); i++) {
                if (subjectId.equals(result.getSubjectList().get(i).getId())) {
                    drpTitle.setText(result.getSubjectList().get(i).getName());
                    subjectAdapter.setSelectPosition(i);
                }
            }
            // The menu list is added only on the first call. It shares subjectAdapter, so later
            // calls update it through setNewData above.
            if (fragments.isEmpty()) {
                RecyclerView menuListview = getMenuListview(subjectAdapter);
                menuLayout.addMenuView(menuListview);
            }
            // Runs on every successful load, including after a retry.
            initFragment();
        } else {
            showError(getResources().getString(R.string.no_permission_view_hint));
        }
    }

    @Override
    public String getExamId() {
        return examId;
    }

    /**
     * The season id comes from the one stored for the newly picked subject, not from sSubjectId.
     */
    private void refreshData() {
        haveDownloadFragment.setSubjectId(subject.getId());
        haveDownloadFragment.setsSubjectId(CommunicationSp.getCourseSSubjectId(subject.getId()));
        haveDownloadFragment.refresh();
        notDownloadFragment.setSubjectId(subject.getId());
        notDownloadFragment.setsSubjectId(CommunicationSp.getCourseSSubjectId(subject.getId()));
        notDownloadFragment.refresh();
    }

    @Override
    protected HandoutListPresenter createPresenter() {
        return new HandoutListPresenter();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.handout_list_activity;
    }

    @Override
    public void onClick(View v) {
            // Tapping the dropdown title toggles menu tab 0; the back image acts as the system
            // back key.
            int id = v.getId();
            if (id == R.id.handout_drp_title) {
                menuLayout.switchMenu(0);
            } else if (id == R.id.handout_img_back) {
                this.onBackPressed();
            }
    }
     @Override
    protected void onResume() {
        super.onResume();
         // Logs a page event with exam and subject ids read from CommunicationSp, not from the
         // injected examId field.
         AnalyticsManager.getInstance().tracePageEvent(this
                 ,"b-lecture-list", "examId", CommunicationSp.getExamId(), "subjectId", CommunicationSp.getSubjectId(CommunicationSp.getExamId()));
    }
    /**
     * Wraps the subject adapter in a full-width, content-height vertical list that starts hidden.
     */
    private RecyclerView getMenuListview(BaseQuickAdapter adapter) {
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView.setVisibility(View.GONE);
        return recyclerView;
    }

    /**
     * Called by NotDownloadFragment. When both lists are non-empty it shows the season bar, allows
     * paging, adopts the fragment's season id, sets the label and makes the label open the popup
     * with these beans. Otherwise it hides and disables the bar, clears the label and locks pager
     * swiping.
     */
    @Override
    public void onCourseMenuChange(List<CourseListBean.SSubjectBean> beans, List<CourseStagesRecord> courseStagesRecords, String sSubjectId) {
        if (ObjectUtils.isNotEmpty(beans) && ObjectUtils.isNotEmpty(courseStagesRecords)) {
            handoutListViewPage.setPageScrollEnabled(true);
            handoutListLl.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            // The season label stays hidden for exams CommunicationSp marks as special.
            handoutListActivitySubjectTv.setVisibility(CommunicationSp.isSpecialExam(examId) ? View.GONE : View.VISIBLE);
            this.sSubjectId = sSubjectId;
            setSubjectYearName(beans, this.sSubjectId);
            handoutListActivitySubjectTv.setEnabled(true);
            // A new listener is installed on each call, so the popup always opens with the latest
            // beans.
            handoutListActivitySubjectTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downLoadSSubjectPopup.setData(beans);
                    downLoadSSubjectPopup.showPopupWindow(v);
                }
            });
        } else {
            line.setVisibility(View.GONE);
            handoutListLl.setVisibility(View.GONE);
            handoutListActivitySubjectTv.setVisibility(View.GONE);
            handoutListActivitySubjectTv.setText("");
            handoutListActivitySubjectTv.setEnabled(false);
            handoutListViewPage.setPageScrollEnabled(false);
        }
    }

    /**
     * Same as onCourseMenuChange but called by HaveDownloadFragment, and it shows the season label
     * without the special-exam check.
     */
    @Override
    public void onHaveMenuChange(List<CourseListBean.SSubjectBean> beans, List<CourseStagesRecord> courseStagesRecords, String sSubjectId) {
        if (ObjectUtils.isNotEmpty(beans) && ObjectUtils.isNotEmpty(courseStagesRecords)) {
            handoutListViewPage.setPageScrollEnabled(true);
            handoutListLl.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            handoutListActivitySubjectTv.setVisibility(View.VISIBLE);
            this.sSubjectId = sSubjectId;
            setSubjectYearName(beans, this.sSubjectId);
            handoutListActivitySubjectTv.setEnabled(true);
            handoutListActivitySubjectTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downLoadSSubjectPopup.setData(beans);
                    downLoadSSubjectPopup.showPopupWindow(v);
                }
            });
        } else {
            handoutListLl.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            handoutListActivitySubjectTv.setVisibility(View.GONE);
            handoutListActivitySubjectTv.setText("");
            handoutListActivitySubjectTv.setEnabled(false);
            handoutListViewPage.setPageScrollEnabled(false);
        }
    }

    /**
     * Shows the year of the bean whose id matches, with the last match winning. With none it falls
     * back to the first bean. Example: beans with ids a and b and sSubjectId c show bean a's year.
     * With an empty list the label is left unchanged.
     */
    private void setSubjectYearName(List<CourseListBean.SSubjectBean> beans, String sSubjectId) {
        if (ObjectUtils.isNotEmpty(beans)) {
            CourseListBean.SSubjectBean temp = null;
            for (CourseListBean.SSubjectBean ss : beans) {
                if (ss.getsSubjectId().equals(sSubjectId)) {
                    temp = ss;
                }
            }
            if (temp == null) {
                temp = beans.get(0);
            }

            handoutListActivitySubjectTv.setText(temp.getsSubjectYear() + "考季");
        }
    }

    @Override
    protected void onRetryClick() {
        super.onRetryClick();
        // Reloads the subjects; a successful result runs subjectList and initFragment again.
        getPresenter().getSubjects(examId);
    }

    @Override
    public void showNoNetwork(String message) {
        // Leaves the screen unchanged when the base class has no status view.
        if (mainStatusView == null) {
            return;
        }

        // Replaces the default no-network view with a custom one that has its own image and
        // message.
        CustomNoNetworkView customView = new CustomNoNetworkView(this);
        ImageView appView = customView.findViewById(R.id.app_view_iv);
        appView.setImageResource(R.mipmap.img_special_nonetwork);

        TextView appMessageTV = customView.findViewById(R.id.app_message_tv);
        appMessageTV.setText(getString(R.string.network_view_error_message));

        mainStatusView.showNoNetwork(customView, MultipleStatusView.DEFAULT_LAYOUT_PARAMS);
    }
}
