/*
 * Shows the user's wrong-answer summary for one subject: a count and a three-column grid of
 * question types, picked through two drop-down menus of exams and their subjects. initView asks
 * the presenter for the menu. initMenu builds both list menus and selects the exam and subject
 * from the ids passed in the intent or cached in shared preferences. Each subject selection writes
 * that cache and asks the presenter for data, which comes back through setResult. examId,
 * subjectId and the two current positions are shared selection state, read by the menu handlers,
 * refresh and the redo and statistics buttons.
 */
package com.allenex.kaoqian.phone.views.mine.errors;

import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.allenex.core.app.AppManager;
import com.allenex.core.utils.ToastBarUtils;
import com.allenex.data.local.SharedPrefHelper;
import com.allenex.data.model.mine.ErrorsCountAndTypes;
import com.allenex.data.model.mine.ExamMenu;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseMvpActivity;
import com.allenex.lib.router.Router;
import com.allenex.kaoqian.phone.views.exam.ExamEngine;
import com.allenex.kaoqian.phone.views.mall.adapter.ShopMenuAdapter;
import com.allenex.lib.view.droup.down.menu.DropDownMenuLayout;
import com.allenex.lib.view.droup.down.menu.DropDownMenuTitle;
import com.allenex.kaoqian.phone.views.mine.utils.ExamMenuAdapter;
import com.allenex.kaoqian.phone.views.mine.utils.MenuHelper;
import com.allenex.kaoqian.phone.views.mine.utils.SubjectMenuAdapter;
import com.allenex.kaoqian.phone.widget.statuslayoutmanager.StatusLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ErrorsActivity extends BaseMvpActivity<ErrorsView, ErrorsPresenter> implements ErrorsView, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.common_switch_menu)
    LinearLayout common_switch_menu;
    @BindView(R.id.exam_ddmt)
    DropDownMenuTitle exam_ddmt;
    @BindView(R.id.subject_ddmt)
    DropDownMenuTitle subject_ddmt;
    @BindView(R.id.ddml)
    DropDownMenuLayout ddml;
    @BindView(R.id.errors_number_tv)
    TextView errors_number_tv;
    @BindView(R.id.errors_redo_fl)
    FrameLayout errors_redo_fl;
    @BindView(R.id.errors_statistics_fl)
    FrameLayout errors_statistics_fl;

    @BindView(R.id.errors_srl)
    SwipeRefreshLayout errors_srl;
    @BindView(R.id.year_ddmt_ll)
    LinearLayout year_ddmt_ll;
    @BindView(R.id.exam_ddmt_ll)
    LinearLayout exam_ddmt_ll;

    @BindView(R.id.errors_rcv)
    RecyclerView errors_rcv;
    /**
     * Rebuilt on every setResult, so it always belongs to the latest result rather than being
     * updated in place.
     */
    private ErrorsTopicAdapter mAdapter;

    //考试列表
    private List<ExamMenu> examList;
    //科目列表
    private List<ExamMenu.SubjectMenu> subjectList;
    //当前选中的考试
    private int currentExamMenuPosition = 0;
    //当前选中的科目
    private int currentSubjectMenuPosition = 0;
    /**
     * Selected exam id: it starts from the intent extra or the cache and is overwritten by
     * resetExamMenu whenever an exam is chosen.
     */
    private String examId;
    /**
     * Selected subject id, handed to the presenter through getSubjectId; getData loads nothing
     * while it is empty.
     */
    private String subjectId;
    private ExamMenuAdapter examMenuAdapter;
    private SubjectMenuAdapter subjectMenuAdapter;
    //判断考试菜单和科目菜单是否初始化
    private boolean isMenuInitialized = false;

    @Override
    protected void onCreate(Bundle savedInstnceState) {
        Intent intent = getIntent();
        examId = intent.getStringExtra("examId");
        subjectId = intent.getStringExtra("subjectId");
        //如果传递过来为空，尝试从缓存读取菜单
        if (TextUtils.isEmpty(examId) || TextUtils.isEmpty(subjectId)) {
            // Falls back to the cached selection when either extra is missing. The cache is a
            // '-'-joined string written by resetSubjectMenu whose first two fields are the exam
            // and subject ids, so "E1-S2-a-b" gives examId E1 and subjectId S2.
            String menuCache = SharedPrefHelper.getInstance().getErrorsMenuCache();
            if (!TextUtils.isEmpty(menuCache)) {
                // The split array is kept in the cache field so resetSubjectMenu can reuse it and
                // rewrite only its first two entries.
                cache = menuCache.split("-");
                examId = cache[0];
                subjectId = cache[1];
            }
        }
        // The ids are resolved before super.onCreate so they are already in place for any setup
        // the base class runs.
        super.onCreate(savedInstnceState);
    }

    @Override
    protected void initInject() {
        this.getAppComponent().inject(this);
    }

    @Override
    public void onClick(View v) {
        // The two titles open drop-down panels 0 (exams) and 1 (subjects), matching the order
        // initMenu adds the lists to ddml. The redo and statistics buttons act on the subject
        // currently selected.
        switch (v.getId()) {
            case R.id.exam_ddmt:
                ddml.switchMenu(0);
                break;
            case R.id.subject_ddmt:
                ddml.switchMenu(1);
                break;
            case R.id.errors_redo_fl:
                ExamEngine.getInstance().showMyWrongExamPaper(context(), getSubjectId(), "");
                break;
            case R.id.errors_statistics_fl:
                Bundle bundle = new Bundle();
                bundle.putString("subjectId", subjectId);
                // The statistics screen gets the current subjectId; on return, onResume reloads
                // this screen's numbers.
                gotoActivity(ErrorsStatisticActivity.class, false, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void showError(String message) {
        ToastBarUtils.showToast(context(), message);
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.common_switvh_menu_activity;
    }

    @Override
    protected int getContentResId() {
        return R.layout.mine_errors_content;
    }

    @Override
    protected void initView() {
        mToolbar.setTitleText("我的错题");
        errors_srl.setVisibility(View.INVISIBLE);
        // Only the menu is requested here; the first data request follows from resetSubjectMenu
        // once initMenu has selected a subject.
        mPresenter.getMenu();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return to the screen, so the count and types are
        // reloaded each time. The spinner turned on here is turned off by onRefreshComplete.
        errors_srl.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        this.mPresenter.onRefresh();
    }

    @Override
    protected StatusLayoutManager.OnRetryListener addRetryListener() {
        // The no-permission button, shown by initMenu for an empty menu, sends the user to the
        // shop and closes this screen. Error and no-network retries repeat the request that can
        // have failed: the menu while isMenuInitialized is false, otherwise the data.
        return new StatusLayoutManager.OnRetryListener() {
            @Override
            public void onRetry(View v) {
                switch (v.getId()) {
                    case R.id.app_action_no_permission_btn:
                        Router.goToHomeShopActivity();
                        AppManager.getAppManager().finishActivity(ErrorsActivity.this);
                        break;
                    case R.id.app_action_error_btn:
                    case R.id.app_action_nonetwork_btn:
                        if (!isMenuInitialized) {
                            mPresenter.getMenu();
                        } else {
                            mPresenter.getData();
                        }
                        break;
                }
            }
        };
    }

    @Override
    public void onRefreshComplete() {
        // Guarded so a completion that arrives without a running refresh leaves the layout
        // untouched.
        if (errors_srl.isRefreshing()) {
            errors_srl.setRefreshing(false);
        }
    }

    @Override
    public void setResult(ErrorsCountAndTypes result) {
        // These listeners are attached only once a non-empty result arrives, so pull-to-refresh
        // and the two buttons do nothing before the first successful load.
        errors_srl.setOnRefreshListener(this);
        errors_redo_fl.setOnClickListener(this);
        errors_statistics_fl.setOnClickListener(this);

        //rcv
        errors_rcv.setLayoutManager(new GridLayoutManager(this, 3));
        // A fresh adapter is bound each time, replacing whatever the grid showed before.
        mAdapter = new ErrorsTopicAdapter();
        mAdapter.bindToRecyclerView(errors_rcv);
        //number
        setErrorsNumber(result.getErrorCount());
        //topic type
        addTopicType(result.getChoicetypeList());
    }

    public void setErrorsNumber(int errorsNumber) {
        // Appending "" turns the int into text; passing the bare int to setText would be read as a
        // string resource id.
        this.errors_number_tv.setText(errorsNumber + "");
    }

    public void addTopicType(List<ErrorsCountAndTypes.ChoicetypeBean> choicetypes) {
        // The subject id is set before the data so the items are shown for the subject they were
        // loaded for.
        mAdapter.setSubjectId(getSubjectId());
        mAdapter.setNewData(choicetypes);
    }

    @Override
    public void initMenu(List<ExamMenu> examMenuList) {
        // A null or empty list means there is nothing to choose; the else branch shows the
        // no-permission state instead.
        if (examMenuList != null && examMenuList.size() != 0) {
            //切换前隐藏年份
            year_ddmt_ll.setVisibility(View.GONE);
            exam_ddmt_ll.setVisibility(View.VISIBLE);

            //考试菜单选中
            exam_ddmt.setOnClickListener(this);
            //科目菜单选中
            subject_ddmt.setOnClickListener(this);

            //初始化考试菜单适配器
            this.examList = examMenuList;
            // examList is shared with this adapter and is later indexed by position in
            // resetExamMenu.
            this.examMenuAdapter = new ExamMenuAdapter(examList);
            ListView examListview = getMenuListview(examMenuAdapter);
            //初始化选择考试菜单
            resetExamMenu(MenuHelper.getExamMenuPosition(examId));
            //考试菜单监听
            examListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //重复退出
                    if (currentExamMenuPosition == position) {
                        // Tapping the exam already selected only closes the panel, so no reload
                        // happens.
                        ddml.closeMenu();
                    } else {
                        // Selecting the exam first makes examId current before resetSubjectMenu
                        // caches it. subjectList is then refilled in place; the subject adapter
                        // holds that same list object, so notifyDataSetChanged is enough. Subject
                        // 0 of the new exam is then selected, which saves the cache and loads its
                        // data.
                        resetExamMenu(position);

                        subjectList.clear();
                        subjectList.addAll(examList.get(position).getMemberSubjectList());
                        subjectMenuAdapter.notifyDataSetChanged();

                        resetSubjectMenu(0);

                        ddml.closeMenu();
                    }
                }
            });

            //初始化科目菜单适配器
            subjectList = new ArrayList<>();
            // subjectList is created after the exam listener is set but before any tap can reach
            // it. It starts with the subjects of the exam chosen from examId.
            subjectList.addAll(examList.get(MenuHelper.getExamMenuPosition(examId)).getMemberSubjectList());

            // The adapter must exist before the initial resetSubjectMenu call, which selects
            // through it and immediately requests data for the chosen subject.
            subjectMenuAdapter = new SubjectMenuAdapter(subjectList);
            ListView subjectListview = getMenuListview(subjectMenuAdapter);
            //初始化选择科目菜单
            resetSubjectMenu(MenuHelper.getSubjectMenuPosition(examId, subjectId));

            subjectListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Same rule as the exam menu: the current subject only closes the panel, and
                    // any other subject is selected, cached and loaded.
                    if (currentSubjectMenuPosition == position) {
                        ddml.closeMenu();
                    } else {
                        resetSubjectMenu(position);
                        ddml.closeMenu();
                    }
                }
            });

            //dropdownmenu
            //考试菜单添加到ddml中
            ddml.addMenuView(examListview);
            // Added after the exam list, so the subject panel has index 1, matching switchMenu(1)
            // and the open/close listener below.
            ddml.addMenuView(subjectListview);

            common_switch_menu.setVisibility(View.VISIBLE);

            // Set only here, so onRetry keeps retrying the menu until one non-empty list has been
            // built.
            isMenuInitialized = true;

            // Keeps each title's open or closed look in step with its panel, matched by the same
            // 0/1 indices.
            ddml.setOnOpenCloseListener(new DropDownMenuLayout.OnOpenCloseListener() {
                @Override
                public void onCloseMenu(int position) {
                    switch (position) {
                        case 0:
                            exam_ddmt.closeMenu();
                            break;
                        case 1:
                            subject_ddmt.closeMenu();
                            break;
                    }
                }

                @Override
                public void onOpenMenu(int position) {
                    switch (position) {
                        case 0:
                            exam_ddmt.openMenu();
                            break;
                        case 1:
                            subject_ddmt.openMenu();
                            break;
                    }
                }
            });
        } else {
            // The status layout's no-permission button is made visible and relabelled 去购买 ("go
            // buy"); onRetry routes its tap to the shop.
            Button app_action_no_permission_btn = (Button) this.mRootFrameLayout.getLayout(6).findViewById(R.id.app_action_no_permission_btn);
            app_action_no_permission_btn.setVisibility(View.VISIBLE);
            app_action_no_permission_btn.setText("去购买");
            showNoPermission();
        }
    }

    /**
     * Updates the adapter highlight, the remembered position, the title text and examId together.
     * It neither caches nor loads; that is left to resetSubjectMenu.
     */
    private void resetExamMenu(int position) {
        examMenuAdapter.setSelect(position);
        currentExamMenuPosition = position;
        exam_ddmt.setText(examList.get(position).getExamName());
        examId = examList.get(position).getExamId();
    }

    /**
     * Selection fields joined with '-'. Entries 0 and 1 are the exam and subject ids, and any
     * further entries loaded from an earlier cache are written back unchanged.
     */
    private String[] cache;

    /**
     * Takes subjectId from the adapter item at position and rewrites the first two cache entries.
     * It then joins all entries with '-' and no trailing dash, so a four-entry array {E3, S4, a,
     * b} becomes "E3-S4-a-b". The string is saved and getData reloads for the new subject.
     */
    private void resetSubjectMenu(int position) {
        subjectMenuAdapter.setSelect(position);
        currentSubjectMenuPosition = position;
        subject_ddmt.setText(subjectList.get(position).getSubjectName());
        subjectId = subjectMenuAdapter.getItem(position).getSubjectId();

        //缓存菜单
        if( cache == null) {
            // Four slots are allocated when onCreate did not load a cached array.
            cache = new String[4];
        }
        cache[0] = examId;
        cache[1] = subjectId;
        String menuCache = "";
        for (int i = 0;i < cache.length; i++) {
            if (i == cache.length - 1) {
                menuCache += cache[i];
            } else {
                menuCache += (cache[i] + "-");
            }
        }
        SharedPrefHelper.getInstance().setErrorsMenuCache(menuCache);
        //加载数据
        mPresenter.getData();
    }

    /**
     * 新建考试科目列表调用
     */
    private ListView getMenuListview(ShopMenuAdapter adapter) {
        // Typed as ShopMenuAdapter so both the exam and the subject adapters fit. The list has no
        // dividers or scroll bar and starts GONE, so it stays hidden until its panel is opened.
        ListView listView = new ListView(context());
        listView.setFastScrollAlwaysVisible(false);
        listView.setVerticalScrollBarEnabled(false);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        listView.setBackgroundColor(ContextCompat.getColor(context(), R.color.white_menu_list_bg));
        listView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        listView.setVisibility(View.GONE);
        return listView;
    }

    @Override
    public String getSubjectId() {
        // The presenter reads this to decide which subject to load, in getData and onRefresh
        // alike.
        return subjectId;
    }
}
