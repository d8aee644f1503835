package com.allenex.kaoqian.phone.views.mine.answer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allenex.core.app.AppManager;
import com.allenex.core.utils.ToastBarUtils;
import com.allenex.data.local.SharedPrefHelper;
import com.allenex.data.model.mine.ExamMenu;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseMvpActivity;
import com.allenex.kaoqian.phone.views.MainActivity;
import com.allenex.kaoqian.phone.views.mall.adapter.ShopMenuAdapter;
import com.allenex.kaoqian.phone.views.mall.view.DropDownMenuLayout;
import com.allenex.kaoqian.phone.views.mall.view.DropDownMenuTitle;
import com.allenex.kaoqian.phone.views.mine.utils.ExamMenuAdapter;
import com.allenex.kaoqian.phone.views.mine.utils.MenuHelper;
import com.allenex.kaoqian.phone.views.mine.utils.SeasonMenuAdapter;
import com.allenex.kaoqian.phone.views.mine.utils.SubjectMenuAdapter;
import com.allenex.kaoqian.phone.views.query.fragment.QueryFragment;
import com.allenex.kaoqian.phone.widget.statuslayoutmanager.StatusLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen for the user's Q&A list, filtered by three cascading drop-down menus (exam, subject,
 * season); the chosen ids are saved so the next visit reopens on the same filter.
 */
public class AnswerActivity extends BaseMvpActivity<AnswerView, AnswerPresenter> implements AnswerView {

    /**
     * Title views map to menu indexes 0, 1 and 2, the same order the list views are added to ddml
     * in initMenu.
     */
    @Override
    @OnClick({R.id.exam_ddmt, R.id.subject_ddmt, R.id.year_ddmt})
    public void onClick(View v) {
        if (v.getId() == R.id.exam_ddmt) {
            ddml.switchMenu(0);
        } else if (v.getId() == R.id.subject_ddmt) {
            ddml.switchMenu(1);
        } else if (v.getId() == R.id.year_ddmt) {
            ddml.switchMenu(2);
        }
    }

    @BindView(R.id.common_switch_menu)
    LinearLayout common_switch_menu;
    @BindView(R.id.ddml)
    DropDownMenuLayout ddml;
    @BindView(R.id.exam_ddmt)
    DropDownMenuTitle exam_ddmt;
    @BindView(R.id.subject_ddmt)
    DropDownMenuTitle subject_ddmt;
    @BindView(R.id.year_ddmt)
    DropDownMenuTitle year_ddmt;
    @BindView(R.id.exam_ddmt_ll)
    LinearLayout exam_ddmt_ll;

    private List<ExamMenu> examList;
    private List<ExamMenu.SubjectMenu> subjectList;
    private ArrayList<ExamMenu.SubjectMenu.SeasonMenu> seasonList;
    private int currentExamMenuPosition = 0;
    private ExamMenuAdapter examMenuAdapter;
    private int currentSubjectMenuPosition = 0;
    private SubjectMenuAdapter subjectMenuAdapter;
    private int currentSeasonMenuPosition = 0;
    private SeasonMenuAdapter seasonMenuAdapter;

    // 菜单缓存，格式为 examId-subjectId-sSubjectId-...
    private String cache[];
    private String examId;
    private String subjectId;
    private String sSubjectId;


    @Override
    protected void onCreate(Bundle savedInstnceState) {
        // The ids are settled here, before super.onCreate, so they are already in place when the
        // base setup runs.
        Intent intent = getIntent();
        examId = intent.getStringExtra("examId");
        subjectId = intent.getStringExtra("subjectId");
        sSubjectId = intent.getStringExtra("sSubjectId");
        // If any of the three extras is missing, all three are replaced from the saved cache,
        // split on "-" in the order examId, subjectId, sSubjectId. If the cache is empty, the
        // extras stay as they came.
        if (TextUtils.isEmpty(examId) || TextUtils.isEmpty(subjectId) || TextUtils.isEmpty(sSubjectId)) {
            String cache = SharedPrefHelper.getInstance().getAnswerMenuCache();
            if (!TextUtils.isEmpty(cache)) {
                // The split array is kept, so resetYearMenu writes back into it and keeps any
                // slots past the third.
                this.cache = cache.split("-");
                examId = this.cache[0];
                subjectId = this.cache[1];
                sSubjectId = this.cache[2];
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
        return R.layout.mine_answer_activity;
    }

    @Override
    protected int getContentResId() {
        return R.layout.mine_answer_content;
    }

    @Override
    protected void initView() {
        mToolbar.setTitleText("我的答疑");
        mPresenter.getMenu();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void showError(String message) {
        ToastBarUtils.showToast(this, message);
    }

    @Override
    public void initMenu(List<ExamMenu> examMenuList) {
        // A null or empty menu means nothing is available to filter, so the no-permission state is
        // shown with its button relabelled "去购买"; the retry listener sends that button to the
        // mall.
        if (examMenuList == null || examMenuList.size() == 0) {
            Button app_action_no_permission_btn = (Button) mRootFrameLayout.getLayout(6)
                    .findViewById(R.id.app_action_no_permission_btn);
            app_action_no_permission_btn.setVisibility(View.VISIBLE);
            app_action_no_permission_btn.setText("去购买");
            showNoPermission();
        } else {
            exam_ddmt_ll.setVisibility(View.VISIBLE);
            examList = examMenuList;
            examMenuAdapter = new ExamMenuAdapter(examList);
            ListView examListview = getMenuListview(examMenuAdapter);
            // resetExamMenu overwrites examId with the id at the resolved position, so the subject
            // and season lookups below use that id.
            resetExamMenu(MenuHelper.getExamMenuPosition(examId));
            examListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping the current item only closes the menu, so no change event is posted.
                    if (currentExamMenuPosition == position) {
                        ddml.closeMenu();
                    } else {
                        // Switching exam resets subject and season to their first entries. Every
                        // exam therefore needs at least one subject, and that subject at least one
                        // season, or get(0) fails.
                        resetExamMenu(position);
                        subjectList.clear();
                        subjectList.addAll(examList.get(position).getMemberSubjectList());
                        subjectMenuAdapter.notifyDataSetChanged();
                        resetSubjectMenu(0);
                        seasonList.clear();
                        seasonList.addAll(examList.get(position).getMemberSubjectList().get(0).getMemberSeasonSubjectList());
                        seasonMenuAdapter.notifyDataSetChanged();
                        resetYearMenu(0, false);
                        ddml.closeMenu();
                    }
                }
            });

            // The subject list is built only after the exam position is resolved; resetExamMenu
            // above touches exam state only, so subjectList is not needed yet.
            subjectList = new ArrayList<>();
            subjectList.addAll(examList.get(MenuHelper.getExamMenuPosition(examId)).getMemberSubjectList());
            subjectMenuAdapter = new SubjectMenuAdapter(subjectList);
            ListView subjectListview = getMenuListview(subjectMenuAdapter);
            // resetSubjectMenu also overwrites subjectId, which the season lookup below depends
            // on.
            resetSubjectMenu(MenuHelper.getSubjectMenuPosition(examId, subjectId));
            subjectListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (currentSubjectMenuPosition == position) {
                        ddml.closeMenu();
                    } else {
                        resetSubjectMenu(position);
                        seasonList.clear();
                        seasonList.addAll(subjectList.get(position).getMemberSeasonSubjectList());
                        seasonMenuAdapter.notifyDataSetChanged();
                        resetYearMenu(0, false);
                        ddml.closeMenu();
                    }
                }
            });

            // The season reset runs last because it saves all three ids and adds the query
            // fragment, so exam and subject must already be resolved.
            seasonList = new ArrayList<>();
            seasonList.addAll(subjectList.get(MenuHelper.getSubjectMenuPosition(examId, subjectId)).getMemberSeasonSubjectList());
            seasonMenuAdapter = new SeasonMenuAdapter(seasonList);
            ListView yearListview = getMenuListview(seasonMenuAdapter);
            // true marks the first fill: it adds the fragment instead of posting a change event.
            resetYearMenu(MenuHelper.getSeasonMenuPosition(examId, subjectId, sSubjectId), true);
            yearListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (currentSeasonMenuPosition == position) {
                        ddml.closeMenu();
                    } else {
                        resetYearMenu(position, false);
                        ddml.closeMenu();
                    }
                }
            });

            // The order of these calls sets the menu indexes used by onClick and the open/close
            // listener.
            ddml.addMenuView(examListview);
            ddml.addMenuView(subjectListview);
            ddml.addMenuView(yearListview);
            common_switch_menu.setVisibility(View.VISIBLE);
            // Keeps each title's open/closed look in step with the menu that ddml opens or closes
            // at that index.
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
                        case 2:
                            year_ddmt.closeMenu();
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
                        case 2:
                            year_ddmt.openMenu();
                            break;
                    }
                }
            });
        }

    }

    /**
     * 重置考试菜单
     *
     * @param position 菜单当前选中的项
     */
    private void resetExamMenu(int position) {
        examMenuAdapter.setSelect(position);
        currentExamMenuPosition = position;
        exam_ddmt.setText(examList.get(position).getExamName());
        examId = examList.get(position).getExamId();
    }

    /**
     * 重置科目菜单
     *
     * @param position 菜单当前选中的项
     */
    private void resetSubjectMenu(int position) {
        subjectMenuAdapter.setSelect(position);
        currentSubjectMenuPosition = position;
        subject_ddmt.setText(subjectList.get(position).getSubjectName());
        subjectId = subjectList.get(position).getSubjectId();
    }

    /**
     * 重置年份菜单
     *
     * @param position  菜单当前选中的项
     * @param isFristIn 是不是处于初次赋值
     */
    private void resetYearMenu(int position, boolean isFristIn) {
        seasonMenuAdapter.setSelect(position);
        currentSeasonMenuPosition = position;
        year_ddmt.setText(seasonList.get(position).getSSubjectYear());
        sSubjectId = seasonList.get(position).getSSubjectId();
        // Four slots, though only the first three are written here.
        if (this.cache == null) {
            this.cache = new String[4];
        }
        this.cache[0] = examId;
        this.cache[1] = subjectId;
        this.cache[2] = sSubjectId;
        String cache = "";
        // Joins the slots with "-" and no trailing dash, e.g. {"a","b","c","d"} gives "a-b-c-d".
        for (int i = 0; i < this.cache.length; i++) {
            if (i == this.cache.length - 1) {
                cache += this.cache[i];
            } else {
                cache += this.cache[i] + "-";
            }
        }
        SharedPrefHelper.getInstance().setAnswerMenuCache(cache);
        if (isFristIn) {
            addQueryFragment();
        } else {
            EventBus.getDefault().post(new AnswerMenuChangedEvent(subjectId, sSubjectId));
        }
    }

    /**
     * The fragment gets the subject and season ids as arguments; the exam id is not passed.
     */
    private void addQueryFragment() {
        QueryFragment queryFragment = new QueryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sSubjectId", sSubjectId);
        bundle.putString("subjectId", subjectId);
        queryFragment.setArguments(bundle);
        addFragment(R.id.answer_fl, queryFragment);
    }

    /**
     * 创建下拉菜单使用的列表
     *
     * @param shopMenuAdapter 列表的适配器
     */
    private ListView getMenuListview(ShopMenuAdapter shopMenuAdapter) {
        // The list starts as GONE; it is shown only when the drop-down menu opens it.
        ListView menuListview = new ListView(this);
        menuListview.setFastScrollAlwaysVisible(false);
        menuListview.setVerticalScrollBarEnabled(false);
        menuListview.setDividerHeight(0);
        menuListview.setAdapter(shopMenuAdapter);
        menuListview.setBackgroundColor(ContextCompat.getColor(this, R.color.white_menu_list_bg));
        menuListview.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        menuListview.setVisibility(View.GONE);
        return menuListview;
    }

    @Override
    protected StatusLayoutManager.OnRetryListener addRetryListener() {
        // Error and no-network retries fetch the menu again. The no-permission button opens the
        // mall and closes this screen.
        return new StatusLayoutManager.OnRetryListener() {
            @Override
            public void onRetry(View v) {
                switch (v.getId()) {
                    case R.id.app_action_error_btn:
                    case R.id.app_action_nonetwork_btn:
                        mPresenter.getMenu();
                        break;
                    case R.id.app_action_no_permission_btn:
                        MainActivity.startMallFragment(context(), null);
                        AppManager.getAppManager().finishActivity(AnswerActivity.this);
                        break;
                }
            }
        };
    }

}
