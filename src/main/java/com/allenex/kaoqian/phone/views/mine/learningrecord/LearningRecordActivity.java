/*
 * Shows the learning-record list, filtered by a four-level drop-down: question bank (type), exam,
 * subject and year. The starting selection comes from the intent extras. If any of the four is
 * missing, all four are taken from a dash-joined cache in SharedPreferences instead. initMenu
 * receives the exam list and builds one ListView per level into ddml. Picking an item at a higher
 * level rebuilds the levels below it. Every cascade ends in resetYearMenu, which saves the
 * selection and calls mPresenter.getData(). Refresh and load-more go to the presenter, and the
 * completion callbacks update the list adapter's state.
 */
package com.allenex.kaoqian.phone.views.mine.learningrecord;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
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
 * 学习记录
 */
public class LearningRecordActivity extends BaseMvpActivity<LearningRecordView, LearningRecordPresenter>
        implements LearningRecordView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener{
    @BindView(R.id.common_switch_menu)
    LinearLayout common_switch_menu;
    @BindView(R.id.subpage_rcv)
    RecyclerView subpage_rcv;
    @BindView(R.id.subpage_srl)
    SwipeRefreshLayout subpage_srl;
    @BindView(R.id.type_ddmt)
    DropDownMenuTitle type_ddmt;
    @BindView(R.id.type_ddmt_ll)
    LinearLayout type_ddmt_ll;
    @BindView(R.id.exam_ddmt_ll)
    LinearLayout exam_ddmt_ll;
    @BindView(R.id.exam_ddmt)
    DropDownMenuTitle exam_ddmt;
    @BindView(R.id.subject_ddmt)
    DropDownMenuTitle subject_ddmt;
    @BindView(R.id.year_ddmt)
    DropDownMenuTitle year_ddmt;
    @BindView(R.id.ddml)
    DropDownMenuLayout ddml;

    /**
     * 0 counts as "not given" in onCreate and triggers the cache fallback.
     */
    private int typeId;//题库id
    private String examId;
    private String subjectId;
    private String sSubjectId;// 年份id
    /**
     * Holds typeId, examId, subjectId and sSubjectId in that order. It is filled by splitting the
     * saved string in onCreate, and rewritten and joined with "-" in resetYearMenu.
     */
    private String[] cache;

    /**
     * examList is the list passed to initMenu. subjectList and seasonList are cleared and refilled
     * in place, with notifyDataSetChanged on their adapters, rather than being replaced.
     */
    private List<TypeMenu> typeList;
    private List<ExamMenu> examList;
    private List<ExamMenu.SubjectMenu> subjectList;
    private List<ExamMenu.SubjectMenu.SeasonMenu> seasonList;

    private TypeMenuAdapter typeMenuAdapter;
    private ExamMenuAdapter examMenuAdapter;
    private SubjectMenuAdapter subjectMenuAdapter;
    private SeasonMenuAdapter seasonMenuAdapter;

    /**
     * The current index of each level. A click on that same index only closes the menu, and the
     * type listener rebuilds the lower levels at these indexes.
     */
    private int currentTypeMenuPosition = 0;
    private int currentExamMenuPosition = 0;
    private int currentSubjectMenuPosition = 0;
    private int currentSeasonMenuPosition = 0;

    /**
     * Set at the end of a successful initMenu. The retry listener uses it to choose between
     * re-requesting the menu and re-requesting the data.
     */
    private boolean isMenuInitialized = false;
    /**
     * Null until the first resetTypeMenu, and replaced on every type change by
     * mPresenter.swapAdapter. onRefresh checks it for null.
     */
    private BaseQuickAdapter mAdapter;
    private AppViewLoadMore mAppViewLoadMore = new AppViewLoadMore();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        // getIntExtra returns 0 when the extra is absent, which the check below treats as missing.
        typeId = intent.getIntExtra("typeId", 0);
        examId = intent.getStringExtra("examId");
        subjectId = intent.getStringExtra("subjectId");
        sSubjectId = intent.getStringExtra("sSubjectId");

        //若菜单参数有一个为空，就启用缓存数据
        if(typeId == 0 || TextUtils.isEmpty(examId) || TextUtils.isEmpty(subjectId) || TextUtils.isEmpty(sSubjectId)){
            String menuCache = SharedPrefHelper.getInstance().getLearningRecordMenuCache();
            if (!TextUtils.isEmpty(menuCache)) {
                cache = menuCache.split("-");
                // A non-numeric first segment makes parseInt throw. A string with fewer than four
                // segments makes the array reads throw.
                typeId = Integer.parseInt(cache[0]);
                examId = cache[1];
                subjectId = cache[2];
                sSubjectId = cache[3];
            }
        }

        // The four selection fields are already set when super.onCreate runs, so anything it
        // triggers sees the final values.
        super.onCreate(savedInstanceState);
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
    protected void initView() {
        mToolbar.setTitleText("学习记录");

        //考试菜单初始化
        mPresenter.getMenu();

        //列表布局初始化
        subpage_rcv.setLayoutManager(new LinearLayoutManager(this));
        subpage_rcv.setBackgroundResource(R.color.x_bg);
        subpage_srl.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * 初始化下拉菜单
     */
    @Override
    public void initMenu(List<ExamMenu> examMenuList) {
        //考试列表为空，显示无权限页面
        if(null == examMenuList || examMenuList.size() == 0){
            // Shows the buy button in the no-permission layout. The app_action_no_permission_btn
            // case in addRetryListener opens the shop and closes this screen.
            Button app_action_no_permission_btn = (Button) mRootFrameLayout.getLayout(6).findViewById(R.id.app_action_no_permission_btn);
            app_action_no_permission_btn.setVisibility(View.VISIBLE);
            app_action_no_permission_btn.setText("去购买");//无考试权限时显示购买按钮
            showNoPermission();
            // Returning here leaves the menus unbuilt and isMenuInitialized false, so the error
            // and no-network retries will ask for the menu again.
            return;
        }

        type_ddmt_ll.setVisibility(View.VISIBLE);
        exam_ddmt_ll.setVisibility(View.VISIBLE);
        // Title clicks go to onClick, which maps each title to its menu index in ddml.
        type_ddmt.setOnClickListener(this);
        exam_ddmt.setOnClickListener(this);
        subject_ddmt.setOnClickListener(this);
        year_ddmt.setOnClickListener(this);

        /*******************题库**********************/
        typeList = MenuHelper.getTypeMenuWithoutAnswer();//不含答案的题库菜单
        typeMenuAdapter = new TypeMenuAdapter(typeList);
        ListView typeListview = getMenuListview(typeMenuAdapter);//listview的初始化方法
        // resetTypeMenu touches no exam, subject or season state, so it can run before those lists
        // exist.
        resetTypeMenu(MenuHelper.getTypeMenuPosition(typeId));//设置题库的默认选中
        // The exam list does not depend on the type. A type change therefore re-applies the
        // current exam, subject and year positions instead of resetting them to 0. The final
        // resetYearMenu saves the new typeId and loads data into the adapter that resetTypeMenu
        // just swapped in.
        typeListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {/*三级联动*/
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(currentTypeMenuPosition == position){
                    ddml.closeMenu();/*点击同一题库选项，不做重新加载*/
                }else{
                    resetTypeMenu(position);/*重置题库选项*/

                    /*把数据源下的科目详情赋值给subjectList,用subjectList来初始化科目的Adapter*/
                    resetExamMenu(currentExamMenuPosition);
                    subjectList.clear();
                    subjectList.addAll(examList.get(currentExamMenuPosition).getMemberSubjectList());
                    subjectMenuAdapter.notifyDataSetChanged();
                    resetSubjectMenu(currentSubjectMenuPosition);

                    /*初始化年份选项*/
                    seasonList.clear();
                    seasonList.addAll(subjectList.get(currentSubjectMenuPosition).getMemberSeasonSubjectList());
                    seasonMenuAdapter.notifyDataSetChanged();
                    resetYearMenu(currentSeasonMenuPosition);

                    ddml.closeMenu();
                }
            }
        });

        /*******************考试**********************/
        examList = examMenuList;
        examMenuAdapter = new ExamMenuAdapter(examList);
        ListView examListview = getMenuListview(examMenuAdapter);
        // The position from MenuHelper must be a valid index into examList. The same lookup is
        // repeated below to fill the subject list.
        resetExamMenu(MenuHelper.getExamMenuPosition(examId));
        examListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {/*三级联动*/
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A new exam resets subject and year to index 0. The code assumes the exam has at
                // least one subject and that subject has at least one season.
                if(currentExamMenuPosition == position){
                    ddml.closeMenu();/*点击同一考试选项，不做重新加载*/
                }else{
                    resetExamMenu(position);/*重置考试选项*/

                    /*初始化科目选项*/
                    subjectList.clear();
                    subjectList.addAll(examList.get(position).getMemberSubjectList());
                    subjectMenuAdapter.notifyDataSetChanged();
                    resetSubjectMenu(0);

                    /*初始化年份选项*/
                    seasonList.clear();
                    // Reads the seasons from the exam's first subject, the same subject that
                    // resetSubjectMenu(0) just selected.
                    seasonList.addAll(examList.get(position).getMemberSubjectList().get(0).getMemberSeasonSubjectList());
                    seasonMenuAdapter.notifyDataSetChanged();
                    resetYearMenu(0);

                    ddml.closeMenu();
                }
            }
        });

        /*******************科目**********************/
        subjectList = new ArrayList<>();
        // Fills subjects from the exam chosen by the same MenuHelper lookup used for resetExamMenu
        // above, so the two agree.
        subjectList.addAll(examList.get(MenuHelper.getExamMenuPosition(examId)).getMemberSubjectList());
        subjectMenuAdapter = new SubjectMenuAdapter(subjectList);
        ListView subjectListview = getMenuListview(subjectMenuAdapter);
        resetSubjectMenu(MenuHelper.getSubjectMenuPosition(examId, subjectId));
        subjectListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {/*三级联动*/
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A new subject resets only the year to index 0. Type and exam stay as they are.
                if(currentSubjectMenuPosition == position){
                    ddml.closeMenu();/*点击同一科目选项，不做重新加载*/
                }else{
                    resetSubjectMenu(position);/*重置科目选项*/

                    /*初始化年份选项*/
                    seasonList.clear();
                    seasonList.addAll(subjectList.get(position).getMemberSeasonSubjectList());
                    seasonMenuAdapter.notifyDataSetChanged();
                    resetYearMenu(0);

                    ddml.closeMenu();
                }
            }
        });

        /*******************年份**********************/
        seasonList = new ArrayList<>();
        // The subject index here must match the one used for resetSubjectMenu above, or the
        // seasons shown would belong to a different subject.
        seasonList.addAll(subjectList.get(MenuHelper.getSubjectMenuPosition(examId, subjectId)).getMemberSeasonSubjectList());
        seasonMenuAdapter = new SeasonMenuAdapter(seasonList);
        ListView yearListview = getMenuListview(seasonMenuAdapter);
        // This is the last of the initial selections and the one that saves the cache and issues
        // the first data request. It runs only after all four levels hold a value.
        resetYearMenu(MenuHelper.getSeasonMenuPosition(examId, subjectId, sSubjectId));
        yearListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A year change only re-runs resetYearMenu, which saves the cache and fetches data
                // again.
                if(currentSeasonMenuPosition == position){
                    ddml.closeMenu();
                }else{
                    resetYearMenu(position);/*重置年份选项*/
                    ddml.closeMenu();
                }
            }
        });

        // The order of adding sets the indexes 0 to 3. Both onClick and the open/close listener
        // below rely on this order.
        ddml.addMenuView(typeListview);
        ddml.addMenuView(examListview);
        ddml.addMenuView(subjectListview);
        ddml.addMenuView(yearListview);

        common_switch_menu.setVisibility(View.VISIBLE);
        // Set only after every menu is built and shown.
        isMenuInitialized = true;

        // Keeps each title's open or closed look in step with the panel ddml opens or closes at
        // the same index.
        ddml.setOnOpenCloseListener(new DropDownMenuLayout.OnOpenCloseListener() {
            @Override
            public void onOpenMenu(int pos) {
                switch (pos) {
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
                    default:
                        break;
                }
            }

            @Override
            public void onCloseMenu(int pos) {
                switch (pos) {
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
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 设置题库默认选中
     */
    private void resetTypeMenu(int position) {
        // Besides updating the selection, title and typeId, this swaps in a fresh list adapter
        // through the presenter. It does not fetch data itself; the caller's cascade ends in
        // resetYearMenu, which does.
        typeMenuAdapter.setSelect(position);
        currentTypeMenuPosition = position;
        type_ddmt.setText(typeList.get(position).getTypeName());
        typeId = typeList.get(position).getTypeId();
        mAdapter = mPresenter.swapAdapter(subpage_rcv, mAppViewLoadMore, this);
        // Turns off load-more on the new adapter when its items do not fill the page.
        mAdapter.disableLoadMoreIfNotFullPage();
    }

    /**
     * 设置考试默认选中
     */
    private void resetExamMenu(int position) {
        // Only updates selection, title and examId. No data is fetched here.
        examMenuAdapter.setSelect(position);
        currentExamMenuPosition = position;
        exam_ddmt.setText(examList.get(position).getExamName());
        examId = examList.get(position).getExamId();
    }

    /**
     * 设置科目默认选中
     */
    private void resetSubjectMenu(int position) {
        // Only updates selection, title and subjectId. It depends on subjectList already holding
        // the current exam's subjects.
        subjectMenuAdapter.setSelect(position);
        currentSubjectMenuPosition = position;
        subject_ddmt.setText(subjectList.get(position).getSubjectName());
        subjectId = subjectList.get(position).getSubjectId();
    }

    /**
     * 设置年份默认选中
     */
    private void resetYearMenu(int position) {
        // The only reset that saves the selection and requests data. Every menu path, both at
        // start-up and on a click, ends here.
        seasonMenuAdapter.setSelect(position);
        currentSeasonMenuPosition = position;
        year_ddmt.setText(seasonList.get(position).getSSubjectYear());
        sSubjectId = seasonList.get(position).getSSubjectId();

        //缓存
        if(cache == null){
            cache = new String[4];
        }
        cache[0] = typeId + "";
        cache[1] = examId;
        cache[2] = subjectId;
        cache[3] = sSubjectId;

        // Joins the four slots with "-" and no trailing dash. For example, typeId 3 with "e1",
        // "s2" and "y5" gives "3-e1-s2-y5". A null id is written as the text "null".
        String menuCache = "";
        for(int i=0; i < cache.length; i++){
            if(i == cache.length - 1){
                menuCache += cache[i];
            }else{
                menuCache += cache[i] + "-";
            }
        }
        SharedPrefHelper.getInstance().setLearningRecordMenuCache(menuCache);

        // Runs after the selection fields are updated, so any read through the getters below sees
        // the new values.
        mPresenter.getData();
    }

    /**
     * 设置Listview
     */
    private ListView getMenuListview(ShopMenuAdapter adapter){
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
    public void onClick(View v) {
        // Title ids map to the menu indexes fixed by the addMenuView order in initMenu.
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

    /*
     *==============================================error====================================
     */
    @Override
    public void showError(String message) {
        ToastBarUtils.showToast(this, message);
    }

    /*
     *===============================================SwipeRefresh,LoadMore========================
     */
    @Override
    public void onRefresh() {
        // If no adapter exists yet or a load-more is running, the spinner is simply stopped and no
        // refresh is requested.
        if (mAdapter == null || mAdapter.isLoading()) {
            subpage_srl.setRefreshing(false);
        }else{
            mPresenter.onRefresh();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more is ended instead of started while a pull-to-refresh is running.
        if (subpage_srl.isRefreshing()) {
            mAdapter.loadMoreEnd(true);
        }else {
            mPresenter.onLoadMore();
        }
    }

    @Override
    public void onRefreshComplete() {
        subpage_srl.setRefreshing(false);
    }

    @Override
    public void onLoadMoreComplete(int status) {
        // Statuses 1 and 2 complete the load, 3 marks it failed and 4 marks the end. Any other
        // value leaves the adapter unchanged.
        switch (status){
            case 1:
            case 2:
                mAdapter.loadMoreComplete();break;
            case 3:
                mAdapter.loadMoreFail();break;
            case 4:
                mAdapter.loadMoreEnd();break;
        }
    }

    /*
     *==========================================RetryListener==========================================
     */
    @Override
    protected StatusLayoutManager.OnRetryListener addRetryListener() {
        return new StatusLayoutManager.OnRetryListener() {
            @Override
            public void onRetry(View v) {
                switch (v.getId()){
                    case R.id.app_action_error_btn:
                    case R.id.app_action_nonetwork_btn:
                        // Before the menu is built, retry asks for the menu again. After that, it
                        // reloads the data for the current selection.
                        if(!isMenuInitialized){
                            mPresenter.getMenu();
                        }else{
                            mPresenter.getData();
                        }
                        break;
                    case R.id.app_action_no_permission_btn:
                        //购买
                        Router.goToHomeShopActivity();
                        // Closes this screen through AppManager once the shop is opened.
                        AppManager.getAppManager().finishActivity(LearningRecordActivity.this);
                        break;
                }
            }
        };
    }

    /*
     *==========================================LearningRecordView参数方法==========================================
     */
    @Override
    public String getsSubjectId() {
        // Returns the selection as last set by onCreate or the reset methods. examId has no getter
        // here.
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
