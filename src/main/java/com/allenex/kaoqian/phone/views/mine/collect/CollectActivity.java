/*
 * Shows the user's collected items, filtered by a four-level cascading menu of type, exam, subject
 * and year (season), and saves the chosen combination in shared preferences so onCreate can
 * restore it next time. onCreate works out the starting selection from the intent or the saved
 * string. initView asks the presenter for the menu, and initMenu builds four ListViews inside the
 * drop-down layout. Picking an item at any level resets the levels below it, and every path ends
 * in resetYearMenu, which saves the selection and asks the presenter for data. The refresh and
 * load-more callbacks pass requests and results between the swipe layout, the list adapter and the
 * presenter.
 */
package com.allenex.kaoqian.phone.views.mine.collect;

import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.allenex.core.app.AppManager;
import com.allenex.core.utils.ToastBarUtils;
import com.allenex.data.local.SharedPrefHelper;
import com.allenex.data.model.mine.ExamMenu;
import com.allenex.data.model.mine.TypeMenu;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseMvpActivity;
import com.allenex.lib.router.Router;
import com.allenex.kaoqian.phone.views.mall.adapter.ShopMenuAdapter;
import com.allenex.lib.view.droup.down.menu.DropDownMenuLayout;
import com.allenex.lib.view.droup.down.menu.DropDownMenuTitle;
import com.allenex.kaoqian.phone.views.mine.utils.ExamMenuAdapter;
import com.allenex.kaoqian.phone.views.mine.utils.MenuHelper;
import com.allenex.kaoqian.phone.views.mine.utils.SeasonMenuAdapter;
import com.allenex.kaoqian.phone.views.mine.utils.SubjectMenuAdapter;
import com.allenex.kaoqian.phone.views.mine.utils.TypeMenuAdapter;
import com.allenex.kaoqian.phone.widget.loadmoreview.AppViewLoadMore;
import com.allenex.kaoqian.phone.widget.statuslayoutmanager.StatusLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 收藏夹
 */
public class CollectActivity extends BaseMvpActivity<CollectView, CollectPresenter> implements
        CollectView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.common_switch_menu)
    LinearLayout common_switch_menu;

    @BindView(R.id.ddml)
    DropDownMenuLayout ddml;

    @BindView(R.id.subpage_rcv)
    RecyclerView subpage_rcv;
    @BindView(R.id.subpage_srl)
    SwipeRefreshLayout subpage_srl;
    @BindView(R.id.type_ddmt_ll)
    LinearLayout type_ddmt_ll;

    @BindView(R.id.exam_ddmt_ll)
    LinearLayout exam_ddmt_ll;

    @BindView(R.id.type_ddmt)
    DropDownMenuTitle type_ddmt;

    @BindView(R.id.exam_ddmt)
    DropDownMenuTitle exam_ddmt;

    @BindView(R.id.subject_ddmt)
    DropDownMenuTitle subject_ddmt;

    @BindView(R.id.year_ddmt)
    DropDownMenuTitle year_ddmt;

    // 菜单选择缓存: typeId-examId-subjectId-sSubjectId
    private String[] cache;

    /**
     * The current selection, read by the getters at the end of the class. Each reset method below
     * overwrites one of these from the chosen menu item.
     */
    private int typeId;
    private String examId;
    private String subjectId;
    private String sSubjectId;

    // 考试 菜单
    private ExamMenuAdapter examMenuAdapter;
    // 行业 菜单
    private TypeMenuAdapter typeMenuAdapter;
    // 科目 菜单
    private SubjectMenuAdapter subjectMenuAdapter;
    // 年份 菜单
    private SeasonMenuAdapter seasonMenuAdapter;

    /**
     * Index of the selected row in each of the four menus. A tap on the row that is already
     * selected only closes the menu and does not reload anything.
     */
    private int currentTypeMenuPosition = 0;
    private int currentExamMenuPosition = 0;
    private int currentSubjectMenuPosition = 0;
    private int currentSeasonMenuPosition = 0;
    // 标记菜单栏状态
    private boolean isMenuInitialized = false;
    // 适配器
    private BaseQuickAdapter mAdapter;

    // 适配器的LoadMore状态的view
    private AppViewLoadMore mAppViewLoadMore = new AppViewLoadMore();

    @Override
    protected void onCreate(Bundle savedInstnceState) {
        // The starting selection comes from the intent extras; a missing typeId reads as 0.
        Intent intent = getIntent();
        typeId = intent.getIntExtra("typeId", 0);
        examId = intent.getStringExtra("examId");
        subjectId = intent.getStringExtra("subjectId");
        sSubjectId = intent.getStringExtra("sSubjectId");
        // If any of the four values is absent, all four are replaced together from the saved
        // string, so a partial intent never mixes with cached values. With no saved string they
        // stay as the intent gave them.
        if (typeId == 0 || TextUtils.isEmpty(examId)
                || TextUtils.isEmpty(subjectId) || TextUtils.isEmpty(sSubjectId)) {
            String menuCache = SharedPrefHelper.getInstance().getCollectMenuCache();
            if (!TextUtils.isEmpty(menuCache)) {
                // The saved string has the form typeId-examId-subjectId-sSubjectId, so
                // "3-e1-s2-y5" gives typeId 3, examId "e1", subjectId "s2" and sSubjectId "y5".
                // The split array stays in cache and resetYearMenu reuses it.
                cache = menuCache.split("-");
                typeId = Integer.parseInt(cache[0]);
                examId = cache[1];
                subjectId = cache[2];
                sSubjectId = cache[3];
            }
        }
        // The fields are filled before super.onCreate, so they already hold the selection when the
        // base class's creation steps run.
        super.onCreate(savedInstnceState);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.common_switvh_menu_activity;
    }

    @Override
    protected int getContentResId() {
        return R.layout.subpage_fragment;
    }

    @Override
    protected void initInject() {
        getAppComponent().inject(this);
    }

    @Override
    public void initView() {
        mToolbar.setTitleText("我的收藏");
        subpage_rcv.setLayoutManager(new LinearLayoutManager(this));
        subpage_srl.setOnRefreshListener(this);
        // The menu comes back through initMenu. Until resetTypeMenu runs there, mAdapter stays
        // null, which onRefresh checks for.
        mPresenter.getMenu();
    }

    // 行业 菜单数据
    private List<TypeMenu> typeList;
    // 考试 菜单列表数据
    private List<ExamMenu> examList;
    // 科目 菜单列表数据
    private List<ExamMenu.SubjectMenu> subjectList;
    // 年份 菜单列表数据
    private List<ExamMenu.SubjectMenu.SeasonMenu> seasonList;

    @Override
    public void initMenu(List<ExamMenu> examMenuList) {
        // With a null or empty exam menu no filters are built. The no-permission state is shown
        // instead, with its button relabelled "去购买". Tapping that button is handled in
        // addRetryListener, which opens the shop and closes this screen.
        if (examMenuList == null || examMenuList.size() == 0) {
            Button app_action_no_permission_btn = (Button) mRootFrameLayout.getLayout(6)
                    .findViewById(R.id.app_action_no_permission_btn);
            app_action_no_permission_btn.setVisibility(View.VISIBLE);
            app_action_no_permission_btn.setText("去购买");
            showNoPermission();
        } else {
            type_ddmt_ll.setVisibility(View.VISIBLE);
            exam_ddmt_ll.setVisibility(View.VISIBLE);

            // All four titles share this activity's onClick, which maps each title to a menu
            // index.
            type_ddmt.setOnClickListener(this);
            exam_ddmt.setOnClickListener(this);
            subject_ddmt.setOnClickListener(this);
            year_ddmt.setOnClickListener(this);

            // 行业 菜单
            typeList = MenuHelper.getTypeMenuAll();
            typeMenuAdapter = new TypeMenuAdapter(typeList);
            ListView typeListview = getMenuListview(typeMenuAdapter);
            // The type menu is set up first, and resetTypeMenu swaps in a fresh list adapter. This
            // means mAdapter exists before the resetYearMenu call further down triggers the first
            // data load.
            resetTypeMenu(MenuHelper.getTypeMenuPosition(typeId));
            typeListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Choosing a new type keeps exam, subject and year at their current indexes
                    // but reapplies each one, rebuilding the subject and season lists from the
                    // current exam and subject. The chain ends in resetYearMenu, which saves the
                    // selection and reloads data for the new type.
                    if (currentTypeMenuPosition == position) {
                        ddml.closeMenu();
                    } else {
                        resetTypeMenu(position);
                        resetExamMenu(currentExamMenuPosition);
                        subjectList.clear();
                        subjectList.addAll(examList.get(currentExamMenuPosition).getMemberSubjectList());
                        subjectMenuAdapter.notifyDataSetChanged();
                        resetSubjectMenu(currentSubjectMenuPosition);
                        seasonList.clear();
                        seasonList.addAll(subjectList.get(currentSubjectMenuPosition).getMemberSeasonSubjectList());
                        seasonMenuAdapter.notifyDataSetChanged();
                        resetYearMenu(currentSeasonMenuPosition);
                        ddml.closeMenu();
                    }
                }
            });
            // 考试 菜单
            examList = examMenuList;
            examMenuAdapter = new ExamMenuAdapter(examList);
            ListView examListview = getMenuListview(examMenuAdapter);
            resetExamMenu(MenuHelper.getExamMenuPosition(examId));
            examListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (currentExamMenuPosition == position) {
                        ddml.closeMenu();
                    } else {
                        // A new exam refills the subject list from that exam and resets subject
                        // and year to their first rows. Each exam therefore needs at least one
                        // subject that carries a season list.
                        resetExamMenu(position);
                        // 科目 菜单数据变动
                        subjectList.clear();
                        subjectList.addAll(examList.get(position).getMemberSubjectList());
                        subjectMenuAdapter.notifyDataSetChanged();
                        resetSubjectMenu(0);
                        // 年份 菜单数据变动
                        seasonList.clear();
                        seasonList.addAll(examList.get(position).getMemberSubjectList().get(0).getMemberSeasonSubjectList());
                        seasonMenuAdapter.notifyDataSetChanged();
                        resetYearMenu(0);
                        ddml.closeMenu();
                    }
                }
            });
            // 科目 菜单
            subjectList = new ArrayList<>();
            // The first subject and season lists are filled from the positions MenuHelper finds
            // for the starting ids, so they match the rows the reset calls then select.
            subjectList.addAll(examList.get(MenuHelper.getExamMenuPosition(examId)).getMemberSubjectList());
            subjectMenuAdapter = new SubjectMenuAdapter(subjectList);
            ListView subjectListview = getMenuListview(subjectMenuAdapter);
            resetSubjectMenu(MenuHelper.getSubjectMenuPosition(examId, subjectId));
            subjectListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (currentSubjectMenuPosition == position) {
                        ddml.closeMenu();
                    } else {
                        // A new subject only refills the season list and moves the year back to
                        // its first row.
                        resetSubjectMenu(position);
                        // 年份 菜单数据变动
                        seasonList.clear();
                        seasonList.addAll(subjectList.get(position).getMemberSeasonSubjectList());
                        seasonMenuAdapter.notifyDataSetChanged();
                        resetYearMenu(0);
                        ddml.closeMenu();
                    }
                }
            });
            // 年份 菜单
            seasonList = new ArrayList<>();
            seasonList.addAll(subjectList.get(MenuHelper.getSubjectMenuPosition(examId, subjectId)).getMemberSeasonSubjectList());
            seasonMenuAdapter = new SeasonMenuAdapter(seasonList);
            ListView yearListview = getMenuListview(seasonMenuAdapter);
            // This first resetYearMenu call saves the starting selection and issues the first data
            // request.
            resetYearMenu(MenuHelper.getSeasonMenuPosition(examId, subjectId, sSubjectId));
            yearListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (currentSeasonMenuPosition == position) {
                        ddml.closeMenu();
                    } else {
                        resetYearMenu(position);
                        ddml.closeMenu();
                    }
                }
            });

            // The menu views are added in the order type, exam, subject, year. Their indexes 0 to
            // 3 therefore match the ones used by onClick and by the open/close listener below.
            ddml.addMenuView(typeListview);
            ddml.addMenuView(examListview);
            ddml.addMenuView(subjectListview);
            ddml.addMenuView(yearListview);

            common_switch_menu.setVisibility(View.VISIBLE);
            // Once this is true, a retry after an error reloads the data instead of the menu.
            isMenuInitialized = true;

            // Keeps each title's open or closed state in step with the drop-down layout, using the
            // same 0 to 3 index.
            ddml.setOnOpenCloseListener(new DropDownMenuLayout.OnOpenCloseListener() {
                @Override
                public void onCloseMenu(int position) {
                    switch (position) {
                        case 0:
                            type_ddmt.closeMenu();
                            break;
                        case 1:
                            exam_ddmt.closeMenu();
                            break;
                        case 2:
                            subject_ddmt.closeMenu();
                            break;
                        case 3:
                            year_ddmt.closeMenu();
                            break;
                    }
                }

                @Override
                public void onOpenMenu(int position) {
                    switch (position) {
                        case 0:
                            type_ddmt.openMenu();
                            break;
                        case 1:
                            exam_ddmt.openMenu();
                            break;
                        case 2:
                            subject_ddmt.openMenu();
                            break;
                        case 3:
                            year_ddmt.openMenu();
                            break;
                    }
                }
            });
        }
    }

    /**
     * Besides updating the title and typeId, every type change gets a new list adapter from the
     * presenter. It also stops load-more from firing while the first page does not fill the
     * screen.
     */
    private void resetTypeMenu(int position) {
        typeMenuAdapter.setSelect(position);
        currentTypeMenuPosition = position;
        type_ddmt.setText(typeList.get(position).getTypeName());
        typeId = typeList.get(position).getTypeId();
        mAdapter = mPresenter.swapAdapter(subpage_rcv, mAppViewLoadMore, this);
        mAdapter.disableLoadMoreIfNotFullPage();
    }

    private void resetExamMenu(int position) {
        examMenuAdapter.setSelect(position);
        currentExamMenuPosition = position;
        exam_ddmt.setText(examList.get(position).getExamName());
        examId = examList.get(position).getExamId();
    }

    private void resetSubjectMenu(int position) {
        subjectMenuAdapter.setSelect(position);
        currentSubjectMenuPosition = position;
        subject_ddmt.setText(subjectList.get(position).getSubjectName());
        subjectId = subjectList.get(position).getSubjectId();
    }

    /**
     * The last step of every selection change: it records the chosen season, saves all four ids
     * and asks the presenter for data. Callers must set typeId, examId and subjectId before
     * calling it.
     */
    private void resetYearMenu(int position) {
        seasonMenuAdapter.setSelect(position);
        currentSeasonMenuPosition = position;
        year_ddmt.setText(seasonList.get(position).getSSubjectYear());
        this.sSubjectId = seasonList.get(position).getSSubjectId();
        // The array is created here when onCreate found no saved string.
        if (cache == null) {
            cache = new String[4];
        }
        cache[0] = typeId + "";
        cache[1] = examId;
        cache[2] = subjectId;
        cache[3] = sSubjectId;
        // Joins the four entries with dashes, so {"3","e1","s2","y5"} becomes "3-e1-s2-y5", the
        // same form onCreate splits.
        String menuCache = "";
        for (int i = 0; i < cache.length; i++) {
            if (i == cache.length - 1) {
                menuCache += cache[i];
            } else {
                menuCache += cache[i] + "-";
            }
        }
        SharedPrefHelper.getInstance().setCollectMenuCache(menuCache);
        mPresenter.getData();
    }

    @Override
    public void initData() {

    }

    @Override
    protected StatusLayoutManager.OnRetryListener addRetryListener() {
        return new StatusLayoutManager.OnRetryListener() {
            @Override
            public void onRetry(View v) {
                switch (v.getId()) {
                    case R.id.app_action_nonetwork_btn:
                    case R.id.app_action_error_btn:
                        // Network and error retries repeat the menu request until the menu is
                        // built, and the data request after that.
                        if (!isMenuInitialized) {
                            mPresenter.getMenu();
                        } else {
                            mPresenter.getData();
                        }
                        break;
                    // This button is the one initMenu relabels when the exam menu is empty.
                    case R.id.app_action_no_permission_btn:
                        Router.goToHomeShopActivity();
                        AppManager.getAppManager().finishActivity(CollectActivity.this);
                        break;
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.type_ddmt:
                ddml.switchMenu(0);
                break;
            case R.id.exam_ddmt:
                ddml.switchMenu(1);
                break;
            case R.id.subject_ddmt:
                ddml.switchMenu(2);
                break;
            case R.id.year_ddmt:
                ddml.switchMenu(3);
                break;
        }
    }

    @Override
    public void showError(String message) {
        ToastBarUtils.showToast(this, message);
    }

    /**
     * Each menu is a ListView with no divider or scroll bar that fills the width and is created
     * hidden (GONE).
     */
    private ListView getMenuListview(ShopMenuAdapter adapter) {
        ListView listView = new ListView(context());
        listView.setFastScrollAlwaysVisible(false);
        listView.setVerticalScrollBarEnabled(false);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        listView.setBackgroundColor(ContextCompat.getColor(context(), R.color.white_menu_list_bg));
        listView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listView.setVisibility(View.GONE);
        return listView;
    }

    @Override
    public void onRefresh() {
        // A refresh is refused while there is no adapter yet or a load-more is running. The
        // spinner is stopped so it does not keep spinning.
        if (mAdapter == null || mAdapter.isLoading()) {
            subpage_srl.setRefreshing(false);
        } else {
            mPresenter.onRefresh();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more is not started during a pull refresh; the adapter's load-more is ended
        // instead.
        if (subpage_srl.isRefreshing()) {
            mAdapter.loadMoreEnd(true);
        } else {
            mPresenter.onLoadMore();
        }
    }

    @Override
    public void onRefreshComplete() {
        subpage_srl.setRefreshing(false);
    }

    @Override
    public void onLoadMoreComplete(int status) {
        // Statuses 1 and 2 both mark the page as loaded, 3 reports a failure and 4 marks the end
        // of the data. Any other value leaves the footer as it is.
        switch (status) {
            case 1:
            case 2:
                mAdapter.loadMoreComplete();
                break;
            case 3:
                mAdapter.loadMoreFail();
                break;
            case 4:
                mAdapter.loadMoreEnd();
                break;
        }
    }

    /**
     * These getters expose the current selection, which matches what resetYearMenu last saved.
     */
    @Override
    public String getsSubjectId() {
        return sSubjectId;
    }

    @Override
    public String getSubjectId() {
        return subjectId;
    }

    @Override
    public int getTypeId() {
        return typeId;
    }

}
