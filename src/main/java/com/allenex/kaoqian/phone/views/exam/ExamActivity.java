/*
 * Drives the question-bank screen, where two drop-down menus choose a subject and then one of its
 * season entries, and a three-column grid lists the practice types returned for that choice.
 * initData first asks the presenter for subjects. initMenu then builds both menus from
 * mPresenter.subjectList, restores the last choices saved in SharedPrefHelper, sets isInitMenuDone
 * and requests data, which showData renders. Later refreshes, menu changes, retries and
 * ExamPostOrSaveSuccess events call getData directly. When the subject list is empty, the menus
 * and list are hidden and a no-permission layout with a recommendation fragment takes their place.
 */
package com.allenex.kaoqian.phone.views.exam;

import android.content.Intent;
import android.os.Bundle;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.allenex.core.utils.NetWorkUtils;
import com.allenex.data.local.SharedPrefHelper;
import com.allenex.data.model.exam.newmodle.ExamMain;
import com.allenex.data.model.play.Ssubject;
import com.allenex.data.model.play.Subject;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseMvpActivity;
import com.allenex.kaoqian.phone.views.exam.adapter.ExamMainPracticeAdapter;
import com.allenex.kaoqian.phone.views.exam.event.ExamPostOrSaveSuccess;
import com.allenex.kaoqian.phone.views.main.fragemnt.RecommendedFragment;
import com.allenex.kaoqian.module.exam.paperdetail.widget.manager.FullyGridLayoutManager;
import com.allenex.kaoqian.phone.views.mall.adapter.ShopMenuAdapter;
import com.allenex.lib.view.droup.down.menu.DropDownMenuLayout;
import com.allenex.lib.view.droup.down.menu.DropDownMenuTitle;
import com.allenex.kaoqian.phone.views.mine.booksactivate.BooksActivateActivity;
import com.allenex.kaoqian.phone.views.mine.collect.CollectActivity;
import com.allenex.kaoqian.phone.views.mine.errors.ErrorsActivity;
import com.allenex.kaoqian.phone.views.mine.notes.MyNotesActivity;
import com.allenex.kaoqian.phone.views.query.QueryActivity;
import com.allenex.kaoqian.phone.widget.CommonToolbar;
import com.allenex.kaoqian.phone.widget.EmptyViewLayout;
import com.allenex.kaoqian.phone.widget.pop.HintPopupWindow;
import com.allenex.kaoqian.phone.widget.statuslayoutmanager.StatusLayoutManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExamActivity extends BaseMvpActivity<ExamView, ExamPersenter> implements ExamView {
    @BindView(R.id.subject_ddmt)
    DropDownMenuTitle subject_ddmt;
    @BindView(R.id.year_ddmt)
    DropDownMenuTitle year_ddmt;
    @BindView(R.id.exam_main_body_coo)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.exam_main_body)
    NestedScrollView nestedScrollView;
    @BindView(R.id.exam_main_body_ll)
    LinearLayout linearLayout_body;
    @BindView(R.id.exam_main_continue_tv)
    TextView textView_continue;
    @BindView(R.id.exam_main_rc)
    RecyclerView recyclerView;
    @BindView(R.id.exam_amin_arctive_img)
    ImageView imageView_arctive;
    @BindView(R.id.exam_amin_arctive_tv)
    TextView textView_arctive;
    @BindView(R.id.exam_main_swip)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.toolbar)
    CommonToolbar toolbar;
    @BindView(R.id.exam_main_empty)
    RelativeLayout relativeLayout_empty;
    @BindView(R.id.tv_menu) TextView textView_menu;
    @BindView(R.id.exam_main_select_body) LinearLayout linearLayout_select_body;
    private EmptyViewLayout emptyViewLayout;
    private ExamMainPracticeAdapter examMainPracticeAdapter;
    /**
     * Becomes true once showData receives a non-empty type list, and is never reset here; from
     * then on showLoading skips the base loading view, so refreshes keep the current content on
     * screen.
     */
    private boolean isLoadData;
    /**
     * Backs the first drop-down menu (index 0) and lists mPresenter.subjectList directly.
     */
    private QueryActivity.ExamMenuAdapter examMenuAdapter;
    /**
     * Backs the second drop-down menu (index 1); it shares the subjectList instance, so clearing
     * and refilling that list changes what this menu shows.
     */
    private QueryActivity.SubjectMenuAdapter subjectMenuAdapter;
    @BindView(R.id.ddml)
    DropDownMenuLayout ddml;
    /**
     * Holds the season entries of the currently chosen Subject. Its size decides whether
     * showNetworkError, the refresh listener and the retry listener treat subjects as still
     * unloaded.
     */
    private List<Ssubject> subjectList = new ArrayList<>();
    private RecommendedFragment recommendedFragment;
    /**
     * Set only at the end of the non-empty branch of initMenu; initData uses it to choose between
     * loading subjects and loading data.
     */
    private boolean isInitMenuDone=false;
    private ExamMain examMain;
    /**
     * Index into mPresenter.subjectList for the first menu; getSubject, getSsubject and the popup
     * intents all read it.
     */
    private int currentExamMenuPosition;
    /**
     * Index into subjectList (the season entries) for the second menu; it is reset to 0 whenever
     * the subject changes.
     */
    private int currentSubjectMenuPosition;
    private HintPopupWindow hintPopupWindow;
    /**
     * Popup titles, built on first use by initPopBottom and kept for reuse.
     */
    private ArrayList<String> list;

    @Override
    protected void onCreate(Bundle savedInstnceState) {
        super.onCreate(savedInstnceState);
        // Registration here is paired with unregister in onDestroy, so refreshData only receives
        // events while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initInject() {
        getAppComponent().inject(this);
    }


    /**
     * Handles every view that registered this activity as its listener, including the
     * no-permission button that initMenu wires up.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.subject_ddmt:
                // Menu indexes 0 and 1 match the order in which initMenu adds the two list views
                // to ddml.
                ddml.switchMenu(0);
                break;
            case R.id.year_ddmt:
                ddml.switchMenu(1);
                break;
            case R.id.exam_main_continue_tv:
                MobclickAgent.onEvent(ExamActivity.this, "Course_continueExercise");
                // Relies on examMain having a record; showData only makes this text visible when
                // getRecord() was non-null.
                ExamEngine.getInstance().continueExamFromRecord(ExamActivity.this, examMain.getRecord().getExamRecordId());
                break;
            case R.id.tv_menu:
                initPopBottom(textView_menu);
                break;
            case R.id.exam_amin_arctive_img:
            case R.id.exam_amin_arctive_tv:
            // The no-permission button shares the book-activation path with the activation image
            // and text.
            case R.id.app_no_permission_bt:
                MobclickAgent.onEvent(this, "Exercise_activeBook");
                Intent intent_actice = new Intent(this, BooksActivateActivity.class);
                startActivity(intent_actice);
                break;
            case R.id.exam_main_empty:
                // Tapping the empty placeholder reloads data for the current selection.
                mPresenter.getData();
                break;
        }
    }

    /**
     * The message is not shown; the base class error-data state is displayed instead.
     */
    @Override
    public void showError(String message) {
        super.showErrorData();
    }

    @Override
    public void showNetworkError() {
        super.showNetworkError();
        // With no subjects loaded, the toolbar menu stays hidden, because its popup entries need a
        // current subject.
        if (subjectList.size() == 0){
            toolbar.setMenuLayoutVisibility(View.GONE);
        }
    }

    @Override
    public void showPracticeEmpty() {

    }

    @Override
    public void showPracticeError() {

    }

    @Override
    public void showPracticeNetError() {

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.exam_main1;
    }

    @Override
    protected int getContentResId() {
        return R.layout.exam_main_content;
    }

    @Override
    protected void initView() {
        subject_ddmt.setOnClickListener(this);
        year_ddmt.setOnClickListener(this);
        toolbar.setTitleText("题库");
        toolbar.setMenuLayoutVisibility(View.GONE);
        // Pull-to-refresh has three outcomes: offline, it stops the spinner at once, since no
        // request is made that could stop it later; with subjects loaded, it reloads data only;
        // otherwise it starts again from getSubjects.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!NetWorkUtils.isNetworkAvailable(ExamActivity.this)){
                    swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(ExamActivity.this, "网络不可用", Toast.LENGTH_SHORT).show();
                }else if (subjectList != null && subjectList.size() > 0){
                    mPresenter.getData();
                }else {
                    mPresenter.getSubjects();
                }
            }
        });
        // The empty and error views wrap the swipe layout, and both buttons rerun initData, which
        // picks the right step from isInitMenuDone.
        emptyViewLayout = new EmptyViewLayout(this, swipeRefreshLayout);
        emptyViewLayout.setEmptyButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        emptyViewLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        relativeLayout_empty.setOnClickListener(this);
        textView_continue.setOnClickListener(this);
        imageView_arctive.setOnClickListener(this);
        textView_arctive.setOnClickListener(this);
        textView_menu.setOnClickListener(this);
    }

    @Override
    public void showLoading() {
        // Suppresses the full loading view after the first successful load, so refreshes rely on
        // the swipe spinner instead.
        if (!isLoadData){
            super.showLoading();
        }
    }

    @Override
    protected void initData() {
        if (!isInitMenuDone){
            mPresenter.getSubjects();
        }else {
            mPresenter.getData();
        }
    }



    /**
     * Stores the result for getData and the continue link. Both branches stop the swipe spinner
     * and show the continue text when a record exists. Only a non-empty type list fills the grid;
     * otherwise the empty-data state is shown.
     */
    @Override
    public void showData(ExamMain examMain) {
        this.examMain = examMain;
        emptyViewLayout.showContentView();
        hideLoading();

        if (examMain.getTypeList() != null && examMain.getTypeList().size() != 0 ){
            relativeLayout_empty.setVisibility(View.GONE);
            isLoadData = true;
            if (examMain.getRecord() != null){
                textView_continue.setVisibility(View.VISIBLE);
                textView_continue.setText("继续做题："+ examMain.getRecord().getPaperName());
            }else {
                textView_continue.setVisibility(View.GONE);
            }
            swipeRefreshLayout.setRefreshing(false);
            // The adapter, layout manager and decoration are set up only on the first non-empty
            // result. addItemDecoration adds another decoration each time it is called, so
            // repeating it on refresh would stack spacing. Nested scrolling is turned off so the
            // grid scrolls with the enclosing NestedScrollView.
            if (examMainPracticeAdapter == null){
                examMainPracticeAdapter = new ExamMainPracticeAdapter(this,examMain.getTypeList());
                recyclerView.setLayoutManager(new FullyGridLayoutManager(this, 3));
                recyclerView.addItemDecoration(new ExamPaperCardFragment.MyDec());
                recyclerView.setAdapter(examMainPracticeAdapter);
                recyclerView.setNestedScrollingEnabled(false);
            }else {
                // Later results replace the adapter's list and redraw it in place.
                examMainPracticeAdapter.setExamPaperTypeList(examMain.getTypeList());
                examMainPracticeAdapter.notifyDataSetChanged();
            }
        }else {
            swipeRefreshLayout.setRefreshing(false);
            showEmptyData();
            if (examMain.getRecord() == null){
                textView_continue.setVisibility(View.GONE);
            }else {
                textView_continue.setVisibility(View.VISIBLE);
                textView_continue.setText("继续做题："+ examMain.getRecord().getPaperName());
            }
        }


    }

    /**
     * Valid only after initMenu has set currentExamMenuPosition against a non-empty subject list.
     */
    @Override
    public Subject getSubject() {
        return mPresenter.subjectList.get(currentExamMenuPosition);
    }

    @Override
    public Ssubject getSsubject() {
        // Reads the season list from the presenter's Subject rather than from subjectList, but
        // both come from the same subject, so the indexes line up.
        return mPresenter.subjectList.get(currentExamMenuPosition).getMemberSeasonSubjectList().get(currentSubjectMenuPosition);
    }

    /**
     * Builds both menus when subjects exist, otherwise switches to the no-permission view. The
     * second menu's contents depend on the first menu's restored position, so the subject menu
     * must be resolved first.
     */
    @Override
    public void initMenu() {
        swipeRefreshLayout.setRefreshing(false);
        // Clearing first keeps entries from a previous call from being duplicated when subjects
        // are reloaded.
        subjectList.clear();
        if (mPresenter.subjectList != null && mPresenter.subjectList.size() != 0){
            textView_menu.setVisibility(View.VISIBLE);
            linearLayout_select_body.setVisibility(View.VISIBLE);
            examMenuAdapter = new QueryActivity.ExamMenuAdapter(mPresenter.subjectList);
            ListView examListview = getMenuListview(examMenuAdapter);
            // Restores the saved subject id. For example, if it matches the subject at index 2,
            // that row is selected and its name becomes the title. If there is no match, or
            // nothing is saved, index 0 is chosen and its id overwrites the saved one.
            if (!TextUtils.isEmpty(SharedPrefHelper.getInstance().getMainSubjectId())){
                boolean end = false;
                for (int i = 0; i < mPresenter.subjectList.size(); i++) {
                    if (mPresenter.subjectList.get(i).getSubjectId().equals(SharedPrefHelper.getInstance().getMainSubjectId())){
                        examMenuAdapter.setSelect(i);
                        currentExamMenuPosition = i;
                        subject_ddmt.setText(mPresenter.subjectList.get(i).getSubjectName());
                        end = true;
                        break;
                    }
                }
                if (!end){
                    examMenuAdapter.setSelect(0);
                    currentExamMenuPosition = 0;
                    SharedPrefHelper.getInstance().setMainSubjectId(mPresenter.subjectList.get(0).getSubjectId());
                    subject_ddmt.setText(mPresenter.subjectList.get(0).getSubjectName());
                }
            }else {
                examMenuAdapter.setSelect(0);
                currentExamMenuPosition = 0;
                SharedPrefHelper.getInstance().setMainSubjectId(mPresenter.subjectList.get(0).getSubjectId());
                subject_ddmt.setText(mPresenter.subjectList.get(0).getSubjectName());
            }
            examListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping the row already selected only closes the menu, so no request is
                    // sent.
                    if (currentExamMenuPosition == position) {
                        ddml.closeMenu();
                    } else {
                        // A new subject saves its id, refills subjectList with its season entries,
                        // and resets the second menu to entry 0 and its year title. It then starts
                        // the spinner by hand, because showLoading draws nothing once isLoadData
                        // is true, and fetches data.
                        Subject bean = mPresenter.subjectList.get(position);
                        SharedPrefHelper.getInstance().setMainSubjectId(bean.getSubjectId());
                        currentExamMenuPosition = position;
                        examMenuAdapter.setSelect(position);
                        subject_ddmt.setText(bean.getSubjectName());
                        subjectList.clear();
                        subjectList.addAll(bean.getMemberSeasonSubjectList());
                        subjectMenuAdapter.notifyDataSetChanged();
                        subjectMenuAdapter.setSelect(0);
                        year_ddmt.setText(subjectList.get(0).getsSubjectYear());
                        currentSubjectMenuPosition = 0;
                        swipeRefreshLayout.setRefreshing(true);
                        mPresenter.getData();
                        ddml.closeMenu();
                    }
                }
            });

            // Fills the season list only after currentExamMenuPosition has been restored, so the
            // second menu matches the chosen subject.
            subjectList.addAll(mPresenter.subjectList.get(currentExamMenuPosition).getMemberSeasonSubjectList());
            subjectMenuAdapter = new QueryActivity.SubjectMenuAdapter(subjectList);
            subjectMenuAdapter.setShowYear(true);
            ListView subjectListview = getMenuListview(subjectMenuAdapter);
            // The season choice is restored the same way, using the saved season id: the matching
            // index is selected, and when there is no match or no saved id, index 0 is used and
            // saved.
            if (!TextUtils.isEmpty(SharedPrefHelper.getInstance().getMainSsubjectId())){
                boolean end = false;
                for (int i = 0; i < subjectList.size(); i++) {
                    if (subjectList.get(i).getsSubjectId().equals(SharedPrefHelper.getInstance().getMainSsubjectId())){
                        subjectMenuAdapter.setSelect(i);
                        currentSubjectMenuPosition = i;
                        year_ddmt.setText(subjectList.get(i).getsSubjectYear());
                        end = true;
                        break;
                    }
                }
                if (!end){
                    subjectMenuAdapter.setSelect(0);
                    currentSubjectMenuPosition = 0;
                    year_ddmt.setText(subjectList.get(0).getsSubjectYear());
                    SharedPrefHelper.getInstance().setMainSsubjectId(subjectList.get(0).getsSubjectId());
                }
            }else {
                subjectMenuAdapter.setSelect(0);
                currentSubjectMenuPosition = 0;
                year_ddmt.setText(subjectList.get(0).getsSubjectYear());
                SharedPrefHelper.getInstance().setMainSsubjectId(subjectList.get(0).getsSubjectId());
            }
            subjectListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Choosing a different season saves its id, updates the year title and
                    // reloads. Unlike the subject menu, this path does not start the swipe
                    // spinner.
                    if (currentSubjectMenuPosition == position) {
                        ddml.closeMenu();
                    } else {
                        currentSubjectMenuPosition = position;
                        SharedPrefHelper.getInstance().setMainSsubjectId(subjectList.get(currentSubjectMenuPosition).getsSubjectId());
                        subjectMenuAdapter.setSelect(position);
                        Ssubject bean = subjectList.get(position);
                        year_ddmt.setText(bean.getsSubjectYear());
                        mPresenter.getData();
                        ddml.closeMenu();
                    }
                }
            });
            // The order in which the views are added sets the indexes used by switchMenu and by
            // the open/close listener below.
            ddml.addMenuView(examListview);
            ddml.addMenuView(subjectListview);
            // Keeps each title's open or closed look in step with the panel that ddml opens or
            // closes.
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
            // The flag is set before the fetch, so any later initData call goes straight to
            // getData.
            isInitMenuDone=true;
            mPresenter.getData();
        }else {
            // With no subjects, the menus, toolbar menu and list are hidden, and status layout 5
            // is replaced with the no-permission layout. Its button routes back to onClick's
            // activation path, and a RecommendedFragment for the saved exam id is added to the
            // container inside that layout.
            hideLoading();
            recommendedFragment = RecommendedFragment.newInstance(SharedPrefHelper.getInstance().getExamId(), "2");
            linearLayout_select_body.setVisibility(View.GONE);
            ddml.setVisibility(View.GONE);
            toolbar.setMenuLayoutVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.GONE);
            replaceStatusView(R.layout.exam_no_permission, 5);
            View view_no_permission = mStatusLayoutManager.getLayout(5);
            TextView textView_no_permossion_hint = (TextView) view_no_permission.findViewById(R.id.app_no_permission_hint);
            TextView textView_no_permossion_bt = (TextView) view_no_permission.findViewById(R.id.app_no_permission_bt);
            textView_no_permossion_hint.setVisibility(View.VISIBLE);
            textView_no_permossion_bt.setVisibility(View.VISIBLE);
            textView_no_permossion_bt.setOnClickListener(this);
            getSupportFragmentManager().beginTransaction().add(R.id.app_no_permission_recommended_container, recommendedFragment).commit();
        }

    }


    /**
     * Returns the last ExamMain passed to showData, or null before the first result.
     */
    public ExamMain getData(){
       return examMain;
    }

    /**
     * Builds a full-width list that starts hidden, with no divider or scroll bar, for use as a
     * drop-down panel in ddml.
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

    /**
     * Builds the titles and the popup once and reuses them on later taps. Positions 0, 1 and 2
     * open collections, notes and errors for the current subject.
     */
    private void initPopBottom(View view){
        if (list == null) {
            String[] titles = {"我的收藏", "我的笔记", "我的错题",};
            list = new ArrayList<>();
            for (int i = 0; i < titles.length; i++) {
                list.add(titles[i]);
            }
        }
        if (hintPopupWindow == null){
            hintPopupWindow = new HintPopupWindow(ExamActivity.this,list, new HintPopupWindow.TopRightClick() {
                @Override
                public void clickPosition(int position) {
                    // The popup is dismissed before the chosen screen starts.
                    hintPopupWindow.dismissPopupWindow();
                    switch (position){
                        case 0:
                            //我的收藏
                            Intent intent_mine_favor = new Intent(ExamActivity.this,CollectActivity.class);
                            // Collections and notes both receive typeId 2 plus the exam, subject
                            // and season ids. The errors screen gets only the exam and subject
                            // ids.
                            intent_mine_favor.putExtra("typeId",2);
                            intent_mine_favor.putExtra("examId", SharedPrefHelper.getInstance().getExamId());
                            intent_mine_favor.putExtra("subjectId",mPresenter.subjectList.get(currentExamMenuPosition).getSubjectId());
                            intent_mine_favor.putExtra("sSubjectId",subjectList.get(currentSubjectMenuPosition).getsSubjectId());
                            startActivity(intent_mine_favor);
                            break;
                        case 1:
                            //我的笔记
                            Intent intent_mine_note = new Intent(ExamActivity.this, MyNotesActivity.class);
                            intent_mine_note.putExtra("typeId",2);
                            intent_mine_note.putExtra("examId", SharedPrefHelper.getInstance().getExamId());
                            intent_mine_note.putExtra("subjectId",mPresenter.subjectList.get(currentExamMenuPosition).getSubjectId());
                            intent_mine_note.putExtra("sSubjectId",subjectList.get(currentSubjectMenuPosition).getsSubjectId());
                            startActivity(intent_mine_note);
                            break;
                        case 2:
                            //我的错题
                            Intent intent_mine_error = new Intent(ExamActivity.this, ErrorsActivity.class);
                            intent_mine_error.putExtra("examId", SharedPrefHelper.getInstance().getExamId());
                            intent_mine_error.putExtra("subjectId",mPresenter.subjectList.get(currentExamMenuPosition).getSubjectId());
                            startActivity(intent_mine_error);
                            break;
                    }
                }
            });
        }
        hintPopupWindow.showPopupWindow(view);
    }

    /**
     * Runs on the main thread for each posted ExamPostOrSaveSuccess and reloads data for the
     * current selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(ExamPostOrSaveSuccess examPostOrSaveSuccess){

        mPresenter.getData();

    }

    @Override
    protected StatusLayoutManager.OnRetryListener addRetryListener() {
        // Mirrors the refresh listener without the network check: with no season entries it
        // reloads subjects, otherwise it reloads data.
        return new StatusLayoutManager.OnRetryListener() {
            @Override
            public void onRetry(View v) {
                if (subjectList.size() == 0){
                    mPresenter.getSubjects();
                }else {
                    mPresenter.getData();
                }
            }
        };
    }


}
