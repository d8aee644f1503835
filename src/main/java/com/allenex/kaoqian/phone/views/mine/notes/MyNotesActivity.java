/*
 * Shows the user's notes in a pull-to-refresh, paged RecyclerView filtered by four cascading
 * drop-down menus: type, exam, subject and season. The four filter values come from the launching
 * Intent, fall back to a '-'-joined string in SharedPrefHelper, and are written back there every
 * time the season menu is reset. Menu data arrives through initMenu after mPresenter.getMenu().
 * Each menu click resets its own level and every level below it, and the season reset is what
 * calls mPresenter.getData(). Refresh and load-more events go to the presenter, which reports back
 * through onRefreshComplete and onLoadMoreComplete.
 */
package com.allenex.kaoqian.phone.views.mine.notes;

import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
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
 * 我的笔记
 */
public class MyNotesActivity extends BaseMvpActivity<MyNotesView, MyNotesPresenter> implements MyNotesView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.common_switch_menu)
    LinearLayout common_switch_menu;
    @BindView(R.id.type_ddmt)
    DropDownMenuTitle type_ddmt;
    @BindView(R.id.exam_ddmt)
    DropDownMenuTitle exam_ddmt;
    @BindView(R.id.subject_ddmt)
    DropDownMenuTitle subject_ddmt;
    @BindView(R.id.year_ddmt)
    DropDownMenuTitle year_ddmt;
    @BindView(R.id.ddml)
    DropDownMenuLayout ddml;
    @BindView(R.id.subpage_rcv)
    RecyclerView subpage_rcv;
    @BindView(R.id.subpage_srl)
    SwipeRefreshLayout subpage_srl;

    /**
     * Wrappers around the type and exam titles; they are made visible only when initMenu receives
     * a non-empty list.
     */
    @BindView(R.id.type_ddmt_ll)
    LinearLayout type_ddmt_ll;

    @BindView(R.id.exam_ddmt_ll)
    LinearLayout exam_ddmt_ll;

    private TypeMenuAdapter typeMenuAdapter;
    private ExamMenuAdapter examMenuAdapter;
    private SubjectMenuAdapter subjectMenuAdapter;
    private SeasonMenuAdapter seasonMenuAdapter;

    private List<TypeMenu> typeList;

    private List<ExamMenu> examList;
    /**
     * subjectList and seasonList are cleared and refilled in place rather than replaced, so the
     * adapters built on them keep the same list objects; each refill is followed by
     * notifyDataSetChanged.
     */
    private List<ExamMenu.SubjectMenu> subjectList;
    private List<ExamMenu.SubjectMenu.SeasonMenu> seasonList;

    /**
     * The four filter values in menu order: typeId, examId, subjectId, sSubjectId. The array is
     * filled by splitting the saved string in onCreate or created in resetYearMenu, then reused to
     * rebuild that string.
     */
    private String[] cache;

    /**
     * Selected index in each menu; clicking the row that is already selected only closes the menu
     * instead of reloading.
     */
    private int currentTypeMenuPosition = 0;
    private int currentExamMenuPosition = 0;
    private int currentSubjectMenuPosition = 0;
    private int currentSeasonMenuPosition = 0;

    /**
     * Current filter values. A typeId of 0 or any empty id in onCreate triggers the
     * saved-selection fallback.
     */
    private int typeId = 0;
    private String examId;
    private String subjectId;
    private String sSubjectId;

    /**
     * List adapter returned by mPresenter.swapAdapter. It is replaced on each type change and
     * stays null until initMenu first resets the type menu, which onRefresh checks for.
     */
    private BaseQuickAdapter mAdapter;

    /**
     * Stays false until initMenu has built the menus, so onRetry knows whether to repeat the menu
     * request or the data request.
     */
    private boolean isMenuInitialized = false;
    private AppViewLoadMore mAppViewLoadMore = new AppViewLoadMore();

    @Override
    protected void onCreate(Bundle savedInstnceState) {
        // Filters are read before super.onCreate so they are already set when the base activity's
        // creation code runs.
        Intent intent = getIntent();
        typeId = intent.getIntExtra("typeId", 0);
        examId = intent.getStringExtra("examId");
        subjectId = intent.getStringExtra("subjectId");
        sSubjectId = intent.getStringExtra("sSubjectId");

        // If any of the four filters is missing, all four are replaced from the saved string; for
        // example '2-e1-s3-y5' gives typeId 2, examId 'e1', subjectId 's3' and sSubjectId 'y5'.
        if (typeId == 0 || TextUtils.isEmpty(examId)
                || TextUtils.isEmpty(subjectId)
                || TextUtils.isEmpty(sSubjectId)) {
            String menuCache = SharedPrefHelper.getInstance().getNotesMenuCache();
            if (!TextUtils.isEmpty(menuCache)) {
                cache = menuCache.split("-");
                typeId = Integer.parseInt(cache[0]);
                examId = cache[1];
                subjectId = cache[2];
                sSubjectId = cache[3];
            }
        }
        super.onCreate(savedInstnceState);
    }

    @Override
    protected void initInject() {
        getAppComponent().inject(this);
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
    protected StatusLayoutManager.OnRetryListener addRetryListener() {
        return new StatusLayoutManager.OnRetryListener() {
            @Override
            public void onRetry(View v) {
                // Error and no-network retries repeat the request that is still needed: the menu
                // if it never loaded, otherwise the list data.
                switch (v.getId()) {
                    case R.id.app_action_error_btn:
                    case R.id.app_action_nonetwork_btn:
                        if(!isMenuInitialized){
                            mPresenter.getMenu();
                        }else{
                            mPresenter.getData();
                        }
                        break;
                    // The no-permission button sends the user to the shop home screen and closes
                    // this screen.
                    case R.id.app_action_no_permission_btn:
                        Router.goToHomeShopActivity();
                        AppManager.getAppManager().finishActivity(MyNotesActivity.this);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    protected void initView() {
        mToolbar.setTitleText("我的笔记");
        // The menu is requested first; data is requested only once initMenu has resolved a full
        // selection, or on retry.
        mPresenter.getMenu();
        subpage_rcv.setLayoutManager(new LinearLayoutManager(this));
        subpage_srl.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onRefresh() {
        // With no adapter yet, or while a load-more is running, the refresh is dropped and the
        // spinner stopped so the two loads never overlap.
        if (mAdapter == null || mAdapter.isLoading()) {
            subpage_srl.setRefreshing(false);
        } else {
            mPresenter.onRefresh();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // A load-more that arrives during a refresh is ended at once instead of being passed to
        // the presenter.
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
        // Statuses 1 and 2 both finish the current page normally, 3 marks it failed, and 4 marks
        // the end of data; any other value leaves the footer unchanged.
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
     * 初始化菜单栏
     *
     * @param examMenuList
     */
    @Override
    public void initMenu(List<ExamMenu> examMenuList) {
        // A null or empty exam list means nothing is available. The no-permission layout is shown
        // with its button made visible and relabelled, and the menus stay hidden.
        if (examMenuList == null || examMenuList.size() == 0) {
            Button app_action_no_permission_btn = (Button) mRootFrameLayout.getLayout(6).findViewById(R.id.app_action_no_permission_btn);
            app_action_no_permission_btn.setVisibility(View.VISIBLE);
            app_action_no_permission_btn.setText("去购买");
            showNoPermission();
            return;
        }
        type_ddmt_ll.setVisibility(View.VISIBLE);
        exam_ddmt_ll.setVisibility(View.VISIBLE);
        type_ddmt.setOnClickListener(this);
        exam_ddmt.setOnClickListener(this);
        subject_ddmt.setOnClickListener(this);
        year_ddmt.setOnClickListener(this);

        // Menus are built top-down. Each reset reads the list for its own level, and the subject
        // and season lists are seeded from the positions just chosen above them.
        typeList = MenuHelper.getTypeMenuWithoutAnswer();
        typeMenuAdapter = new TypeMenuAdapter(typeList);
        ListView typeListview = getMenuListview(typeMenuAdapter);
        // This first type reset also creates mAdapter through swapAdapter; the season reset at the
        // end of initMenu then loads the data.
        resetTypeMenu(MenuHelper.getTypeMenuPosition(typeId));
        typeListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A new type swaps in a fresh adapter. The current exam, subject and season
                // positions are then re-applied so that the final resetYearMenu saves the new
                // typeId and reloads data.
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
                    // Changing the exam moves subject and season to their first entries. Index 0
                    // requires each exam to have at least one subject and each subject at least
                    // one season.
                    resetExamMenu(position);
                    subjectList.clear();
                    subjectList.addAll(examList.get(position).getMemberSubjectList());
                    subjectMenuAdapter.notifyDataSetChanged();
                    resetSubjectMenu(0);
                    seasonList.clear();
                    seasonList.addAll(examList.get(position).getMemberSubjectList().get(0).getMemberSeasonSubjectList());
                    seasonMenuAdapter.notifyDataSetChanged();
                    resetYearMenu(0);
                    ddml.closeMenu();
                }
            }
        });

        subjectList = new ArrayList<>();
        // Seeded from the exam position that MenuHelper finds for the restored examId.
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
                    // Changing the subject keeps the exam and restarts the season at index 0,
                    // which reloads data.
                    resetSubjectMenu(position);
                    seasonList.clear();
                    seasonList.addAll(subjectList.get(position).getMemberSeasonSubjectList());
                    seasonMenuAdapter.notifyDataSetChanged();
                    resetYearMenu(0);
                    ddml.closeMenu();
                }
            }
        });

        seasonList = new ArrayList<>();
        seasonList.addAll(subjectList.get(MenuHelper.getSubjectMenuPosition(examId, subjectId)).getMemberSeasonSubjectList());
        seasonMenuAdapter = new SeasonMenuAdapter(seasonList);
        ListView yearListview = getMenuListview(seasonMenuAdapter);
        resetYearMenu(MenuHelper.getSeasonMenuPosition(examId, subjectId, sSubjectId));
        yearListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (currentSeasonMenuPosition == position) {
                    ddml.closeMenu();
                } else {
                    // Only the season changes here; resetYearMenu saves the selection and reloads
                    // data.
                    resetYearMenu(position);
                    ddml.closeMenu();
                }
            }
        });


        // Menu views are added in the order 0 type, 1 exam, 2 subject, 3 season. onClick and the
        // open/close listener rely on these indexes.
        ddml.addMenuView(typeListview);
        ddml.addMenuView(examListview);
        ddml.addMenuView(subjectListview);
        ddml.addMenuView(yearListview);

        common_switch_menu.setVisibility(View.VISIBLE);
        // This is set only after every menu exists, so a later retry asks for data instead of
        // menus.
        isMenuInitialized = true;

        // Keeps each title's open or closed look in step with the ddml panel at the same index.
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

    /**
     * Besides moving the row selection and the title, a type change replaces the list adapter.
     * disableLoadMoreIfNotFullPage stops load-more when the first page does not fill the list.
     * Unlike the season reset, this method does not request data.
     */
    private void resetTypeMenu(int position) {
        typeMenuAdapter.setSelect(position);
        currentTypeMenuPosition = position;
        type_ddmt.setText(typeList.get(position).getTypeName());
        typeId = typeList.get(position).getTypeId();
        mAdapter = mPresenter.swapAdapter(subpage_rcv, mAppViewLoadMore, this);
        mAdapter.disableLoadMoreIfNotFullPage();
    }

    /**
     * Updates only the selection, the title and examId. The caller must rebuild the lists below
     * and finish with resetYearMenu to load data.
     */
    private void resetExamMenu(int position) {
        examMenuAdapter.setSelect(position);
        currentExamMenuPosition = position;
        exam_ddmt.setText(examList.get(position).getExamName());
        examId = examList.get(position).getExamId();
    }

    /**
     * Same contract as resetExamMenu, one level down: only subjectId changes, and the season list
     * must be refilled by the caller.
     */
    private void resetSubjectMenu(int position) {
        subjectMenuAdapter.setSelect(position);
        currentSubjectMenuPosition = position;
        subject_ddmt.setText(subjectList.get(position).getSubjectName());
        subjectId = subjectList.get(position).getSubjectId();

    }

    /**
     * Last step of every selection change. It stores all four filters and requests data, so the
     * higher levels must already have set their ids.
     */
    private void resetYearMenu(int position) {
        seasonMenuAdapter.setSelect(position);
        currentSeasonMenuPosition = position;
        year_ddmt.setText(seasonList.get(position).getSSubjectYear());
        sSubjectId = seasonList.get(position).getSSubjectId();

        if (cache == null) {
            cache = new String[4];
        }
        cache[0] = typeId + "";
        cache[1] = examId;
        cache[2] = subjectId;
        cache[3] = sSubjectId;

        // Joins the four values with '-'. For example, typeId 2 with ids e1, s3 and y5 gives
        // '2-e1-s3-y5', the format onCreate splits.
        String menuCache = "";
        for (int i = 0; i < cache.length; i++) {
            if (i == (cache.length - 1)) {
                menuCache += cache[i];
            } else {
                menuCache += cache[i] + "-";
            }
        }
        SharedPrefHelper.getInstance().setNotesMenuCache(menuCache);
        mPresenter.getData();
    }

    /**
     * Builds one hidden, divider-free panel with FrameLayout sizing, for ddml to show and hide.
     */
    private ListView getMenuListview(ShopMenuAdapter adapter) {
        ListView listView = new ListView(context());
        listView.setFastScrollAlwaysVisible(false);
        listView.setVerticalScrollBarEnabled(false);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        listView.setBackgroundColor(ContextCompat.getColor(context(), R.color.white_menu_list_bg));
        // The list starts hidden.
        listView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        listView.setVisibility(View.GONE);
        return listView;
    }


    @Override
    public void onClick(View v) {
        // Each title toggles the ddml panel at the index it was added with in initMenu.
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

    /**
     * typeId, subjectId and sSubjectId expose the current selection through MyNotesView.
     */
    @Override
    public int getTypeId() {
        return typeId;
    }

    @Override
    public String getSubjectId() {
        return subjectId;
    }

    @Override
    public String getsSubjectId() {
        return sSubjectId;
    }

    @Override
    public void showError(String message) {
        // Errors are shown as a toast.
        ToastBarUtils.showToast(this, message);
    }
}
