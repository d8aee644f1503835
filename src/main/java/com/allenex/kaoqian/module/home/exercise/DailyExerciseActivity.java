/*
 * Hosts the daily exercise screen, which is a subject drop-down above an embedded
 * DailyExerciseFragment. ARouter injection sets code and examId first, and the presenter requests
 * the subject list for getExamId. subjectList picks the stored subject, or else the first one,
 * attaches the list as drop-down menu 0 and calls refreshData. refreshData hands code and the
 * subject id to the fragment, and picking another subject in the menu repeats that step. The
 * fragment reports a day count and date back through onPunchCardExerciseChange, which renders the
 * count as styled text.
 */
package com.allenex.kaoqian.module.home.exercise;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.allenex.kaoqian.lib.communication.home.bean.SubjectListBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.home.R;
import com.allenex.kaoqian.module.home.exercise.adapter.DailyExerciseAdapter;
import com.allenex.kaoqian.module.home.exercise.fragment.DailyExerciseFragment;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.base.utils.CenterAlignImageSpan;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.base.widget.toolbar.CommonToolbar;
import com.allenex.lib.view.droup.down.menu.DropDownMenuLayout;
import com.allenex.lib.view.droup.down.menu.DropDownMenuTitle;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class DailyExerciseActivity extends BaseMvpActivity<DailyExercisePresenter> implements DailyExerciseView, View.OnClickListener, DailyExerciseFragment.OnPunchCardExerciseChangeListener {
    // Filled in by DailyExerciseActivity$$ARouter$$Autowired
    String code;
    /**
     * Both fields stay package-private so the injector class in the same package can assign them.
     * examId is what getExamId hands the presenter.
     */
    String examId;

    private DropDownMenuTitle drpTitle;
    private DailyExerciseAdapter subjectAdapter;
    private DropDownMenuLayout menuLayout;
    private DailyExerciseFragment fragment;
    /**
     * Holds the chosen subject, set by subjectList or by a menu click. refreshData reads its id,
     * so it must be set before refreshData runs.
     */
    private SubjectListBean.Subject subject;
    private TextView numDays;
    private TextView tvDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs first, so code and examId are set before the base setup and the view and
        // data setup below.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        // initView must come before initData, which uses menuLayout and drpTitle.
        initView();
        initData();
    }

    @Override
    protected int getStatusId() {
        return R.id.multiple_status_view;
    }

    private void initView() {
        CommonToolbar toolbar = getToolbar();
        // Hides the base toolbar, because this layout supplies its own back button, title
        // drop-down and right-hand action.
        toolbar.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(toolbar, View.GONE);
        drpTitle = findViewById(R.id.drp_title);
        menuLayout = findViewById(R.id.menu_layout);
        numDays = findViewById(R.id.daily_exercise_tv_num_days);
        tvDate = findViewById(R.id.daily_exercise_tv_date);
        drpTitle.setOnClickListener(this);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.tv_title_right).setOnClickListener(this);
    }

    private void initData() {
        // Starts every child already in the menu layout hidden. The subject list added later is
        // also created hidden.
        final int subChildCount = menuLayout.getChildCount();
        for (int i = 0; i < subChildCount; i++) {
            View child = menuLayout.getChildAt(i);
            child.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(child, View.GONE);
        }
        subjectAdapter = new DailyExerciseAdapter(this);
        subjectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Picking a subject updates the title, moves the selection mark, closes the menu
                // and reloads the fragment for the new subject id.
                subject = (SubjectListBean.Subject) subjectAdapter.getItem(position);
                drpTitle.setText(subject.getName());
                subjectAdapter.setSelectPosition(position);
                menuLayout.closeMenu();
                refreshData();
            }
        });
        menuLayout.setOnOpenCloseListener(new DropDownMenuLayout.OnOpenCloseListener() {
            @Override
            public void onCloseMenu(int index) {
                // The subject list is menu 0, the index onClick switches, so only that index
                // drives the title's open and closed state.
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
        // The fragment reports back through onPunchCardExerciseChange, and it gets data only when
        // refreshData passes code and a subject id.
        fragment = DailyExerciseFragment.newIntentFragment();
        fragment.setOnPunchCardExerciseChangeListener(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FragmentTransaction added = transaction.add(R.id.punch_card_exercise_fl, fragment);
        VdsAgent.onFragmentTransactionAdd(transaction, R.id.punch_card_exercise_fl, fragment, added);
        added.commit();
    }

    @Override
    public String getExamId() {
        return examId;
    }


    /**
     * On a non-empty list, selects the first subject whose id matches the stored subject id for
     * the stored exam. For a stored id b in [a, b, c] that is position 1; with no match it falls
     * back to entry 0. It then sets the title, attaches the list as a menu and loads the fragment.
     * A null or empty list shows the error state with the no_permission_view_hint text.
     */
    @Override
    public void subjectList(SubjectListBean subjectList) {
        if (!ObjectUtils.isEmpty(subjectList) && !ObjectUtils.isEmpty(subjectList.getSubjectList())) {
            drpTitle.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(drpTitle, View.VISIBLE);
            subjectAdapter.setNewData(subjectList.getSubjectList());
            subject = subjectList.getSubjectList().get(0);
            for (int i = 0; i < subjectList.getSubjectList().size(); i++) {
                if (subjectList.getSubjectList().get(i).getId().equals(CommunicationSp.getSubjectId(CommunicationSp.getExamId()))) {
                    subjectAdapter.setSelectPosition(i);
                    subject = subjectList.getSubjectList().get(i);
                    break;
                }
            }
            drpTitle.setText(subject.getName());
            RecyclerView menuListView = getMenuListView(subjectAdapter);
            menuLayout.addMenuView(menuListView);
            refreshData();
        } else {
            showError(getResources().getString(R.string.no_permission_view_hint));
        }
    }


    private void refreshData() {
        // Skips when there is no fragment; otherwise it passes the route's code and the chosen
        // subject's id.
        if(ObjectUtils.isNotEmpty(fragment)){
            fragment.refresh(code, subject.getId());
        }
    }

    @Override
    protected DailyExercisePresenter createPresenter() {
        return new DailyExercisePresenter();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.daily_exercise_activity;
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        // drp_title toggles menu 0, img_back closes the screen, and tv_title_right opens
        // PrizeListActivity.
        if (id == R.id.drp_title) {
            menuLayout.switchMenu(0);
        } else if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.tv_title_right) {
            startActivity(new Intent(DailyExerciseActivity.this, PrizeListActivity.class));
        }
    }

    /**
     * Wraps the adapter in a vertical list that is full width and content height. The list starts
     * hidden, like the other menu children.
     */
    private RecyclerView getMenuListView(BaseQuickAdapter adapter) {
        RecyclerView listView = new RecyclerView(this);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
        listView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(listView, View.GONE);
        return listView;
    }

    /**
     * Reloads the subjects through the presenter, whose success path calls subjectList again.
     */
    public void retryClick() {
        getPresenter().getSubjects();
    }

    @Override
    public void onPunchCardExerciseChange(int num, String date) {
        // A negative count hides the line, but the text below is still built and set with that
        // number.
        if (num < 0) {
            numDays.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(numDays, View.GONE);
        } else {
            numDays.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(numDays, View.VISIBLE);
        }
        // For num 12 this gives a leading space, a three-character prefix, "12" and a
        // five-character suffix, 11 characters in all.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(" 已累计" + num + "天打卡练习");
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_daily_exercise_days);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The day icon, sized to its minimum width and height, replaces the leading space, index 0
        // to 1.
        spannableString.setSpan(new CenterAlignImageSpan(drawable), 0, 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The range from index 4 up to length minus 5 is exactly the number; for num 12 that is 4
        // to 6. The colour, the 22sp size and the bold span all use this range.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_primary)), 4, spannableString.length() - 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(SizeUtils.sp2px(22)), 4, spannableString.length() - 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 4, spannableString.length() - 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        numDays.setText(spannableString);
        tvDate.setText(date);
    }
}
