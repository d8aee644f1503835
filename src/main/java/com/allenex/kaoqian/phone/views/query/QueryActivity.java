/*
 * Drives the answer-question screen. mPresenter.initData() starts loading, and the
 * QueryActivityView callbacks (initAdapter, showViewStatus, showRecommendContent) then shape the
 * screen. initAdapter builds two linked drop-down menus, exam subject and season year, from
 * mPresenter.subjectList, then a three-tab ViewPager of QueryFragment pages. Menu choices are
 * saved in SharedPrefHelper and broadcast as AnswerMenuChangedEvent over EventBus, together with
 * the current tab index. The current tab index is also kept in SharedPrefHelper as the query
 * position, and QuerySuccessEvent later moves the pager back to it. EventBus registration happens
 * in initView and is undone in onDestroy.
 */
package com.allenex.kaoqian.phone.views.query;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allenex.data.event.QuerySuccessEvent;
import com.allenex.data.local.SharedPrefHelper;
import com.allenex.data.model.play.Ssubject;
import com.allenex.data.model.play.Subject;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseMvpActivity;
import com.allenex.kaoqian.phone.views.main.fragemnt.RecommendedFragment;
import com.allenex.kaoqian.phone.views.mall.adapter.ShopMenuAdapter;
import com.allenex.lib.view.droup.down.menu.DropDownMenuLayout;
import com.allenex.lib.view.droup.down.menu.DropDownMenuTitle;
import com.allenex.kaoqian.phone.views.mine.answer.AnswerMenuChangedEvent;
import com.allenex.kaoqian.phone.views.mine.booksactivate.BooksActivateActivity;
import com.allenex.kaoqian.phone.views.mine.collect.CollectActivity;
import com.allenex.kaoqian.phone.views.query.activity.QuerySearchActivity;
import com.allenex.kaoqian.phone.views.query.adapter.QueryPagerAdapter;
import com.allenex.kaoqian.phone.views.query.fragment.QueryFragment;
import com.allenex.kaoqian.phone.widget.pop.HintPopupWindow;
import com.allenex.kaoqian.phone.widget.pop.MyBaseAdapter;
import com.allenex.kaoqian.phone.widget.smarttablayout.SmartTabLayout;
import com.allenex.kaoqian.phone.widget.statuslayoutmanager.StatusLayoutManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own view, as the click listener for the menu titles and buttons, and as the item
 * listener for the popups.
 */
public class QueryActivity extends BaseMvpActivity<QueryActivityView, QueryActivityPersenter> implements View.OnClickListener, QueryActivityView, MyBaseAdapter.MyBaseAdapterOnItemClickLinstener, PopupWindow.OnDismissListener {
    private QueryPagerAdapter mAdapter;
    private HintPopupWindow hintPopupWindow;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    @BindView(R.id.status_bar_fix)
    View status_bar_fix;

    @BindView(R.id.subpage_cl)
    LinearLayout subpage_cl;
    @BindView(R.id.subpage_tbl)
    SmartTabLayout subpage_tbl;
    @BindView(R.id.subject_ddmt)
    DropDownMenuTitle subject_ddmt;
    @BindView(R.id.tv_menu)
    TextView tv_menu;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.query_add_book_question_tv)
    TextView query_add_book_question_tv;
    @BindView(R.id.ddml)
    DropDownMenuLayout ddml;
    @BindView(R.id.subpage_vp)
    ViewPager subpage_vp;
    @BindView(R.id.year_ddmt)
    DropDownMenuTitle year_ddmt;
    private PopupWindow bottomPop;
    private PopupWindow topPop;

    private ExamMenuAdapter examMenuAdapter;
    private SubjectMenuAdapter subjectMenuAdapter;
    /**
     * Index into mPresenter.subjectList for the selected exam subject; it falls back to 0 when the
     * saved id is not in the list.
     */
    private int currentExamMenuPosition;
    /**
     * Index into subjectList for the selected season; it is reset to 0 whenever the exam subject
     * changes.
     */
    private int currentSubjectMenuPosition;
    /**
     * Backing list of subjectMenuAdapter. It is cleared and refilled in place, so the adapter
     * keeps the same list object and only needs notifyDataSetChanged.
     */
    private List<Ssubject> subjectList;
    /**
     * Labels for the top-right popup, built once on first use.
     */
    private ArrayList<String> list;
    @BindView(R.id.switch_menu_content)
    View switch_menu_content;
    private RecommendedFragment recommendedFragment;
    @OnClick(R.id.query_add_book_question_tv)
    void addQuestion() {
        // Stores 3, which lies outside the tab indices 0–2 written by the page listener; onResume
        // writes the visible tab back when this screen returns.
        SharedPrefHelper.getInstance().setQueryPosition(3);
        Intent intent = new Intent(this, QueryAddActivity.class);
        startActivity(intent);
    }
    @OnClick(R.id.tv_search)
    void search() {
        intentSearch();

    }


    @Override
    protected void onCreate(Bundle savedInstnceState) {
        super.onCreate(savedInstnceState);

    }

    @Override
    protected void initInject() {
        getAppComponent().inject(this);
    }


    @Override
    protected void initView() {
        // Registration is needed for onEventMainThread to receive QuerySuccessEvent; onDestroy
        // pairs it with unregister.
        EventBus.getDefault().register(this);

        tv_menu.setOnClickListener(this);
        subject_ddmt.setOnClickListener(this);
        year_ddmt.setOnClickListener(this);
        // A limit of 3 on a three-page pager keeps every tab fragment alive while switching tabs.
        subpage_vp.setOffscreenPageLimit(3);
        mToolbar.setTitleText("答疑");
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    private void setListener() {
        // Set on the tab strip, which passes page changes through. It runs on each initAdapter
        // call, so a rebuild replaces the listener.
        subpage_tbl.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tab order matches setupPopularBooksAdapter: 0 is my questions, 1 is essence, and
                // any other index is all questions.
                if (position == 0) {
                    MobclickAgent.onEvent(QueryActivity.this, "AnswerQuestion_my");
                } else if (position == 1) {
                    MobclickAgent.onEvent(QueryActivity.this, "AnswerQuestion_essence");
                } else {
                    MobclickAgent.onEvent(QueryActivity.this, "AnswerQuestion_all");
                }
                // Keeps the saved query position equal to the selected tab, so QuerySuccessEvent
                // can restore it later.
                SharedPrefHelper.getInstance().setQueryPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void setupAdapter(QueryPagerAdapter adapter) {
        // skipTypeId "3" is shared by all three tabs; only tabCategory and position differ.
        Map<String, String> map = new HashMap<>();
        map.put("skipTypeId", "3");
        setupPopularBooksAdapter(adapter, map);
    }

    /**
     * One map is reused and overwritten between addTab calls. This works because getBundle copies
     * the current entries into a new Bundle each time. For example, the second tab gets
     * skipTypeId=3, tabCategory=精华答疑 and position=1.
     */
    private void setupPopularBooksAdapter(QueryPagerAdapter adapter, Map<String, String> map) {
        map.put("tabCategory", "我的答疑");
        adapter.addTab("我的答疑", QueryFragment.class, getBundle(map,0));
        map.put("tabCategory", "精华答疑");
        adapter.addTab("精华答疑", QueryFragment.class, getBundle(map,1));
        map.put("tabCategory", "全部答疑");
        adapter.addTab("全部答疑", QueryFragment.class, getBundle(map,2));
    }
    @Override
    protected void initData() {
        mPresenter.initData();
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.query_activity;
    }

    @Override
    protected int getContentResId() {
        return R.layout.query_activity_content;
    }

    @NonNull
    public Bundle getBundle(Map<String, String> map,int position) {
        // Each map entry becomes a String extra, and "position" is added last as an int, so a map
        // key of the same name would be replaced.
        Bundle bundle = new Bundle();
        for (String s : map.keySet()) {
            bundle.putString(s, map.get(s));
        }
        bundle.putInt("position",position);
        return bundle;
    }

    @Override
    public void onClick(View v) {
        // The default branch sits before the app_no_permission_bt case, but Java still matches
        // that later label by value.
        switch (v.getId()) {
            case R.id.subject_ddmt:
                ddml.switchMenu(0);
                break;
            case R.id.year_ddmt:
                ddml.switchMenu(1);
                break;
            case R.id.tv_menu:
                // If the drop-down layout and its ancestors are visible, the tap closes any open
                // menu instead of showing the popup.
                if (ddml.isShown()) {
                    ddml.closeMenu();
                } else {
                    initPopBottom(tv_menu);
                }

                break;
            default:
                break;
            // This button exists only in the no-permission layout; showRecommendContent sets this
            // activity as its click listener.
            case R.id.app_no_permission_bt:
                Intent intent_actice = new Intent(this, BooksActivateActivity.class);
                startActivity(intent_actice);
                break;
        }
    }




    /**
     * Expects mPresenter.subjectList and the selected subject's season list to be non-empty, since
     * both are read with get(position).
     */
    private void initMenu() {
        //初始化考试科目的菜单
        examMenuAdapter = new ExamMenuAdapter(mPresenter.subjectList);
        ListView examListview = getMenuListview(examMenuAdapter);
        String mainSubjectId = SharedPrefHelper.getInstance().getMainSubjectId();
        currentExamMenuPosition = getSubjectIdPosition(mainSubjectId, mPresenter.subjectList);
        examMenuAdapter.setSelect(currentExamMenuPosition);
        subject_ddmt.setText(mPresenter.subjectList.get(currentExamMenuPosition).getSubjectName());
        SharedPrefHelper.getInstance().setMainSubjectId(mPresenter.subjectList.get(currentExamMenuPosition).getSubjectId());
        examListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the already-selected subject only closes the menu, so no event is posted
                // and no data is reset.
                if (currentExamMenuPosition == position) {
                    ddml.closeMenu();
                } else {
                    Subject bean = mPresenter.subjectList.get(position);
                    currentExamMenuPosition = position;
                    examMenuAdapter.setSelect(position);
                    subject_ddmt.setText(bean.getSubjectName());
                    // Changing subject swaps in that subject's seasons and selects the first one.
                    // It then saves both ids before posting, so listeners reading SharedPrefHelper
                    // see the new pair.
                    subjectList.clear();
                    subjectList.addAll(bean.getMemberSeasonSubjectList());
                    subjectMenuAdapter.notifyDataSetChanged();
                    currentSubjectMenuPosition = 0;
                    subjectMenuAdapter.setSelect(currentSubjectMenuPosition);
                    Ssubject ssubject = subjectList.get(currentSubjectMenuPosition);
                    year_ddmt.setText(ssubject.getsSubjectYear());
                    SharedPrefHelper.getInstance().setMainSubjectId(bean.getSubjectId());
                    SharedPrefHelper.getInstance().setMainSsubjectId(ssubject.getsSubjectId());
                    // The event carries the subject id, the season id and the visible tab index.
                    EventBus.getDefault().post(new AnswerMenuChangedEvent(bean.getSubjectId(),ssubject.getsSubjectId(),subpage_vp.getCurrentItem()));
                    ddml.closeMenu();
                }
            }
        });
        //初始化批次菜单
        if (subjectList == null) {
            // Created lazily; later calls reuse the same list so it stays tied to the adapter.
            subjectList = new ArrayList<>();
        }
        // Clearing first stops repeated initMenu calls from stacking seasons from earlier loads.
        subjectList.clear();
        subjectList.addAll(mPresenter.subjectList.get(currentExamMenuPosition).getMemberSeasonSubjectList());
        subjectMenuAdapter = new SubjectMenuAdapter(subjectList);


        ListView subjectListview = getMenuListview(subjectMenuAdapter);
        String mainSsubjectId = SharedPrefHelper.getInstance().getMainSsubjectId();
        currentSubjectMenuPosition = getSsubjectIdPosition(mainSsubjectId, subjectList);
        subjectMenuAdapter.setSelect(currentSubjectMenuPosition);
        year_ddmt.setText(subjectList.get(currentSubjectMenuPosition).getsSubjectYear());
        SharedPrefHelper.getInstance().setMainSsubjectId(subjectList.get(currentSubjectMenuPosition).getsSubjectId());
        subjectListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //刷新数据
                if (currentSubjectMenuPosition == position) {
                    ddml.closeMenu();

                } else {
                    currentSubjectMenuPosition = position;
                    subjectMenuAdapter.setSelect(position);
                    Ssubject bean = subjectList.get(position);
                    year_ddmt.setText(bean.getsSubjectYear());
                    SharedPrefHelper.getInstance().setMainSsubjectId(bean.getsSubjectId());
                    // The subject id comes from currentExamMenuPosition, because this menu only
                    // lists seasons of the selected subject.
                    EventBus.getDefault().post(new AnswerMenuChangedEvent(mPresenter.subjectList.get(currentExamMenuPosition).getSubjectId(),bean.getsSubjectId(),subpage_vp.getCurrentItem()));
                    ddml.closeMenu();

                }


            }
        });
        // The order of addMenuView fixes menu index 0 as subjects and 1 as seasons. switchMenu in
        // onClick and the open/close listener below rely on these indices.
        ddml.addMenuView(examListview);
        ddml.addMenuView(subjectListview);
        // Keeps each title's open or closed look in step with the menu that ddml opens or closes
        // at that index.
        ddml.setOnOpenCloseListener(new DropDownMenuLayout.OnOpenCloseListener() {
            @Override
            public void onCloseMenu(int position) {
                switch (position) {
                    case 0:
                        subject_ddmt.closeMenu();
                        break;
                    case 1:
                        year_ddmt.closeMenu();
                        break;
                }
            }

            @Override
            public void onOpenMenu(int position) {
                switch (position) {
                    case 0:
                        subject_ddmt.openMenu();
                        break;
                    case 1:
                        year_ddmt.openMenu();
                        break;
                }
            }
        });
    }

    /**
     * Season menu items are labelled with their year.
     */
    public static class SubjectMenuAdapter extends ShopMenuAdapter<Ssubject> {
        private boolean showYear;

        public void setShowYear(boolean showYear) {
            this.showYear = showYear;
        }

        public SubjectMenuAdapter(List<Ssubject> data) {
            super(data);
        }

        @Override
        protected String showItemText(Ssubject bean) {
            return bean.getsSubjectYear();
        }
    }

    /**
     * Exam menu items are labelled with the subject name.
     */
    public static class ExamMenuAdapter extends ShopMenuAdapter<Subject> {

        public ExamMenuAdapter(List<Subject> data) {
            super(data);
        }

        @Override
        protected String showItemText(Subject bean) {
            return bean.getSubjectName();
        }
    }

    /**
     * Returns the index of the first season whose id equals the saved one, or 0 when none matches
     * or the list is empty. For example, ids [a, b, c] with saved b give 1, and saved x gives 0.
     */
    private int getSsubjectIdPosition(String mainSsubjectId, List<Ssubject> subjectList) {
        int result = 0;
        for (int i = 0; i < subjectList.size(); i++) {
            if (subjectList.get(i).getsSubjectId().equals(mainSsubjectId)) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * Same linear search over exam subjects, returning the first match or 0.
     */
    private int getSubjectIdPosition(String mainSubjectId, List<Subject> subjectList) {
        int result = 0;
        for (int i = 0; i < subjectList.size(); i++) {
            if (subjectList.get(i).getSubjectId().equals(mainSubjectId)) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * Builds a full-width, content-height list view with no divider or scroll bar, and returns it
     * hidden (GONE).
     */
    private ListView getMenuListview(ShopMenuAdapter adapter) {
        ListView listView = new ListView(this);
        listView.setFastScrollAlwaysVisible(false);
        listView.setVerticalScrollBarEnabled(false);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        listView.setBackgroundColor(ContextCompat.getColor(this, R.color.white_menu_list_bg));
        listView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listView.setVisibility(View.GONE);
        return listView;
    }



    private void intentSearch(){
        MobclickAgent.onEvent(QueryActivity.this, "AnswerQuestion_search");
        SharedPrefHelper.getInstance().setQueryPosition(3);
        Intent intent = new Intent(this, QuerySearchActivity.class);
        startActivity(intent);
    }

    private void initPopBottom(View view) {
        // The label list and the popup are created once and reused on later taps.
        if (list == null) {
            String[] labels = {"我的收藏"};
            list = new ArrayList<>();
            for (int i = 0; i < labels.length; i++) {
                list.add(labels[i]);
            }

        }
        if(hintPopupWindow==null){
            hintPopupWindow = new HintPopupWindow(this, list,  new HintPopupWindow.TopRightClick() {
                @Override
                public void clickPosition(int position) {
                    // Dismisses first, then acts. With a single label, only position 0 leads
                    // anywhere.
                    hintPopupWindow.dismissPopupWindow();
                    if (position == 0) {
                        Bundle bundle = new Bundle();
                        // Opens the collection screen with typeId 3 and the exam, subject and
                        // season ids currently saved in SharedPrefHelper.
                        bundle.putInt("typeId",3);
                        bundle.putString("examId", SharedPrefHelper.getInstance().getExamId());
                        bundle.putString("subjectId", SharedPrefHelper.getInstance().getMainSubjectId());
                        bundle.putString("sSubjectId", SharedPrefHelper.getInstance().getMainSsubjectId());
                        gotoActivity(CollectActivity.class, false, bundle);

                    }
                }
            });
        }
        hintPopupWindow.showPopupWindow(view);

    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onItemClick(View view, int position) {
        // Closes whichever of the two popups is showing. Only closing topPop rebuilds the menus
        // and pager through initAdapter.
        if (bottomPop != null && bottomPop.isShowing()) {
            bottomPop.dismiss();
        } else if (topPop != null && topPop.isShowing()) {
            topPop.dismiss();
            initAdapter();
        }
    }

    @Override
    public void showError(String info) {

    }

    @Override
    public void showTopTitle(String title) {

    }

    @Override
    public void initAdapter() {
        // initMenu runs first, so the resolved subject and season ids are in SharedPrefHelper
        // before the pager and its fragments are created.
        initMenu();
        mAdapter = new QueryPagerAdapter(subpage_vp, getSupportFragmentManager());
        setupAdapter(mAdapter);
        subpage_tbl.setViewPager(subpage_vp);
        setListener();
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Overwrites the 3 stored before opening the add or search screen with the tab that is
        // actually visible.
        SharedPrefHelper.getInstance().setQueryPosition(subpage_vp.getCurrentItem());
    }
    /**
     * Hides the menu row for every known status except 2 (content). The add button is hidden only
     * for 1 (loading) and 3 (network error). Any other code changes nothing.
     */
    @Override
    public void showViewStatus(int status) {

        // 1 loading, 2 content, 3 network error, 4 error data, 5 empty data
        switch (status) {
            case 1:
                switch_menu_content.setVisibility(View.GONE);
                query_add_book_question_tv.setVisibility(View.GONE);
                showLoading();
                break;
            case 2:
                switch_menu_content.setVisibility(View.VISIBLE);
                query_add_book_question_tv.setVisibility(View.VISIBLE);
                hideLoading();

                break;
            case 3:
                switch_menu_content.setVisibility(View.GONE);
                query_add_book_question_tv.setVisibility(View.GONE);
                showNetworkError();
                break;
            case 4:
                switch_menu_content.setVisibility(View.GONE);
                query_add_book_question_tv.setVisibility(View.VISIBLE);
                showErrorData();
                break;
            case 5:
                switch_menu_content.setVisibility(View.GONE);
                query_add_book_question_tv.setVisibility(View.VISIBLE);
                showEmptyData();
                break;
        }

    }

    @Override
    public void showRecommendContent(boolean isRecommend) {
        // In recommend mode, the tabs, menus and buttons are hidden. Status layout 5 is replaced
        // with the no-permission layout, and a RecommendedFragment is added into its container.
        if (isRecommend) {
            switch_menu_content.setVisibility(View.GONE);
            subpage_tbl.setVisibility(View.GONE);
            tv_menu.setVisibility(View.GONE);
            tv_search.setVisibility(View.GONE);
            query_add_book_question_tv.setVisibility(View.GONE);
            ddml.setVisibility(View.GONE);
            recommendedFragment = RecommendedFragment.newInstance(SharedPrefHelper.getInstance().getExamId(),"2");
            // The custom layout must be in place before getLayout(5) is called, because the views
            // below are looked up inside it.
            replaceStatusView(R.layout.exam_no_permission, 5);
            View view_no_permission = mStatusLayoutManager.getLayout(5);
            TextView view = view_no_permission.findViewById(R.id.app_no_permission_tv);
            TextView textView_no_permossion_hint = view_no_permission.findViewById(R.id.app_no_permission_hint);
            // The visible button routes to onClick, where app_no_permission_bt opens the book
            // activation screen.
            TextView textView_no_permossion_bt = view_no_permission.findViewById(R.id.app_no_permission_bt);
            textView_no_permossion_hint.setVisibility(View.VISIBLE);

            textView_no_permossion_bt.setVisibility(View.VISIBLE);
            textView_no_permossion_bt.setOnClickListener(this);

            getSupportFragmentManager().beginTransaction().add(R.id.app_no_permission_recommended_container, recommendedFragment).commit();

        } else {
            // Makes the menu row, tab strip, menu button, search and add buttons visible again.
            switch_menu_content.setVisibility(View.VISIBLE);
            subpage_tbl.setVisibility(View.VISIBLE);
            tv_menu.setVisibility(View.VISIBLE);
            tv_search.setVisibility(View.VISIBLE);
            query_add_book_question_tv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected StatusLayoutManager.OnRetryListener addRetryListener() {
        return new StatusLayoutManager.OnRetryListener() {
            @Override
            public void onRetry(View v) {
                // Retry runs the same initial load as initData.
                mPresenter.initData();
            }
        };
    }

    /**
     * Moves the pager to the saved query position when it differs from the visible tab. ViewPager
     * clamps an index past the last page, such as a stored 3, to the last tab.
     */
    @Subscribe
    public void onEventMainThread(QuerySuccessEvent event){
        int position = SharedPrefHelper.getInstance().getQueryPosition();
        if (position != subpage_vp.getCurrentItem()) {
            subpage_vp.setCurrentItem(position);
        }

    }

}
