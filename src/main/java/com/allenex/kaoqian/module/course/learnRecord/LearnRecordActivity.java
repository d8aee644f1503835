/*
 * Shows two pages, course learning records and exam records, under a drop-down that picks the
 * subject. The presenter hands the subscribed subjects to subjectList, which picks the subject
 * stored for examId, builds the drop-down list once and calls refreshData to push the subject id
 * and selected year into both page fragments. onPageSelected makes the visible page's fragment the
 * only one that reports menu changes back here. onCourseMenuChange and onExamMenuChange then
 * switch the shared header between a study-period label and a year selector. The two year popups
 * store their choice in courseYearSelect or examYearSelect and refresh only their own fragment.
 */
package com.allenex.kaoqian.module.course.learnRecord;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.home.bean.SubjectListBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.course.R;
import com.allenex.kaoqian.module.course.data.CourseLearnRecordBean;
import com.allenex.kaoqian.module.course.data.ExamRecordBean;
import com.allenex.kaoqian.module.course.widget.LearnRecordBelongYearPop;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.droup.down.menu.DropDownMenuLayout;
import com.allenex.lib.view.droup.down.menu.DropDownMenuTitle;
import com.allenex.lib.view.indicator.AbsSimpleNavigatorAdapter;
import com.allenex.lib.view.indicator.TextPagerTitleView;
import com.allenex.lib.view.pager.BasicViewPagerAdapter;
import com.allenex.lib.view.popup.ListPopup;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import razerdp.basepopup.BasePopupWindow;

public class LearnRecordActivity extends BaseMvpActivity<LearnRecordPresenter> implements ILearnRecordView, View.OnClickListener, ViewPager.OnPageChangeListener, LearnRecordCourseFragment.OnCourseMenuChangeListener, LearnRecordExamFragment.OnExamMenuChangeListener {


    /**
     * Filled by ARouter.inject in onCreate from the intent extra "examId". It is the key for the
     * stored subject id, is sent with the page analytics, and is exposed through getExamId.
     */
    @Autowired
    String examId;
    private ImageView imgBack;
    private DropDownMenuTitle drpTitle;

    private List<String> mDataList; //存放学习记录与考试记录的头部分类
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;

    private BasicViewPagerAdapter adapter; //ViewPager适配器
    private DropDownMenuLayout menuLayout;

    /**
     * Set in onCreate and cleared by the first onResume, so that resume does not request subjects
     * again right after creation.
     */
    private boolean isCreate;           //标记是否是首次进入页面
    /**
     * Null until subjectList or a subject click sets it. refreshData, the history click and both
     * year popups read its id, so those paths rely on subjects having loaded.
     */
    private SubjectListBean.Subject subject; // 当前选中的科目

    private CourseLearnRecordAdapter subjectAdapter; //科目下啦列表适配器
    /**
     * Built on the first non-empty subject list and added to menuLayout. The null check keeps
     * later reloads from adding a second copy.
     */
    private RecyclerView menuListview; // 科目下拉列表，只添加一次
    /**
     * Last page index seen by onPageSelected. refreshData replays it so the listener binding is
     * restored after fragments are re-captured.
     */
    private int position=0; // viewPager 当前点击页面
    private LearnRecordBelongYearPop popup; // 显示所属年份的提示框

    /**
     * These equal the page indices 0 and 1 in the order the tabs are added, and are also passed to
     * goToLearnHistory as the record type.
     */
    private static int LEARN_RECORD_COURSE=0,LEARN_RECORD_EXAM=1;

    /**
     * 所属学习期
     */
    private TextView learnPeriod;

    private TextView tvLearnTime;
    /**
     * 课程学习弹框
     */
    private ListPopup<String> courseSSubjectPopup;

    /**
     * 考试记录弹框
     */
    private ListPopup<String> examSSubjectPopup;

    /**
     * 考试记录选中的年份
     */
    private String examYearSelect="";

    /**
     * Starts empty and is set to null on a subject change. setYearName then finds no match and
     * falls back to the first year in the list.
     */
    private String courseYearSelect="";
    private RelativeLayout rlLearnRecord;
    private RelativeLayout rlLearnRecordTab;
    /**
     * Holds the course page fragment captured in refreshData, and stays null until that fragment
     * exists. It is named for its role as the receiver of year changes.
     */
    private LearnRecordCourseFragment onCourseChangerListener;
    /**
     * Holds the exam page fragment captured in refreshData, and stays null until that fragment
     * exists.
     */
    private LearnRecordExamFragment onExamChangeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreate = true;
        // Must run before anything reads examId, such as subjectList's stored-subject lookup or
        // the analytics call in onResume.
        ARouter.getInstance().inject(this);
        initView();
        initPopUp();
    }

    private void initView() {
        this.getToolbar().setVisibility(View.GONE);
        this.imgBack=findViewById(R.id.img_back);
        this.drpTitle=findViewById(R.id.drp_title);
        this.magicIndicator=findViewById(R.id.indicator_learn_record);
        this.viewPager=findViewById(R.id.vp_learn_record);
        this.menuLayout=findViewById(R.id.menu_layout);
        this.learnPeriod=findViewById(R.id.tv_learn_period);
        this.tvLearnTime=findViewById(R.id.tv_learn_time);
        rlLearnRecord=findViewById(R.id.rl_learn_record);
        rlLearnRecordTab=findViewById(R.id.rl_learn_record_tab);

        // There are only two pages, so a limit of 2 keeps both fragments alive instead of
        // destroying the off-screen one. Both can then take refreshes and error states.
        this.viewPager.setOffscreenPageLimit(2);
        this.drpTitle.setOnClickListener(this);
        this.imgBack.setOnClickListener(this);
        findViewById(R.id.tv_history).setOnClickListener(this);
        /*
         *监听左右滑动
         * */
        this.viewPager.addOnPageChangeListener(this);
        //隐藏menuLayout原有的子视图
        int childCount = menuLayout.getChildCount();
        mDataList = Arrays.asList(getResources().getStringArray(R.array.course_learn_record));
        for (int i = 0; i < childCount; i++) {
            menuLayout.getChildAt(i).setVisibility(View.GONE);
        }
        subjectAdapter = new CourseLearnRecordAdapter(this);
        //点击切换科目
        subjectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Switching subject clears both year selections to null. The next menu callback
                // then falls back to the new subject's first year instead of keeping a year from
                // the old subject.
                subject = subjectAdapter.getItem(position);
                drpTitle.setText(subject.getName());
                subjectAdapter.setSelectPosition(position);
                menuLayout.closeMenu();
                courseYearSelect=null;
                examYearSelect=null;
                refreshData();
            }
        });
        // Only menu index 0 exists, the subject list, so the title's arrow state follows only that
        // menu.
        menuLayout.setOnOpenCloseListener(new DropDownMenuLayout.OnOpenCloseListener() {
            @Override
            public void onCloseMenu(int position) {
                if (position == 0) {
                    drpTitle.closeMenu();
                }
            }

            @Override
            public void onOpenMenu(int position) {
                if (position == 0) {
                    drpTitle.openMenu();
                }
            }
        });
        //设置学习记录和考试记录
        adapter = new BasicViewPagerAdapter(viewPager, getSupportFragmentManager());
        // The tab order fixes index 0 as the course page and 1 as the exam page, which every
        // getFragment(0 or 1) cast in this class relies on.
        adapter.addTab("", LearnRecordCourseFragment.class, null);
        adapter.addTab("", LearnRecordExamFragment.class, null);

        CommonNavigator navigator = new CommonNavigator(this);
        // This local variable shadows the adapter field, so below this line inside initView the
        // name means the navigator adapter.
        AbsSimpleNavigatorAdapter adapter = new AbsSimpleNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                TextPagerTitleView titleView = new TextPagerTitleView(context);
                titleView.setText(mDataList.get(index));
                // Tapping a title jumps to its page. ViewPagerHelper.bind below keeps the
                // indicator in step when the user swipes instead.
                titleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return titleView;
            }
        };
        navigator.setAdapter(adapter);
        magicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /*
     *获取订阅科目列表
     * */
    @Override
    public void subjectList(SubjectListBean bean) {
        // Shows the tab bar again, since showNoNetwork hides it.
        rlLearnRecordTab.setVisibility(View.VISIBLE);
        if (!ObjectUtils.isEmpty(bean) && ObjectUtils.isNotEmpty(bean.getSubjectList())) {
            drpTitle.setVisibility(View.VISIBLE);
            //校验科目更新后连贯的切换到更新后的科目
            subjectAdapter.setNewData(bean.getSubjectList());
            // Defaults to the first subject, then picks the one whose id equals the id stored for
            // examId. For example, with ids [a, b, c] and stored b, index 1 is selected. If
            // nothing matches, the first subject is kept without calling setSelectPosition.
            subject = bean.getSubjectList().get(0);
            for (int i = 0; i < bean.getSubjectList().size(); i++) {
                if (bean.getSubjectList().get(i).getId().equals(CommunicationSp.getSubjectId(this.examId))) {
                    subjectAdapter.setSelectPosition(i);
                    subject = bean.getSubjectList().get(i);
                    break;
                }
            }
            //显示科目列表
            drpTitle.setText(subject.getName());
            // Runs only on the first successful load. Later reloads just replace the adapter data.
            if (menuListview == null) {
                menuListview = getMenuListview(subjectAdapter);
                menuLayout.addMenuView(menuListview);
            }
            refreshData();
        } else {
            // An empty or missing subject list is shown as an error on both pages.
            showError(getResources().getString(R.string.no_permission_view_hint));
        }
    }

    @Override
    public String getExamId() {
        return examId;
    }


    /**
     *刷新课程与考试记录页面数据
     */
    private void refreshData() {
        // A fragment may not be created yet, so each is checked. The same check stores it as the
        // callback target before refreshing it with the subject id and that page's selected year.
        if(ObjectUtils.isNotEmpty(this.adapter.getFragment(0))){
            onCourseChangerListener=(LearnRecordCourseFragment)this.adapter.getFragment(0);
            ((LearnRecordCourseFragment) this.adapter.getFragment(0)).refreshDatas(this.subject.getId(),courseYearSelect);
        }
        if(ObjectUtils.isNotEmpty(this.adapter.getFragment(1))){
            onExamChangeListener=(LearnRecordExamFragment)this.adapter.getFragment(1);
            ((LearnRecordExamFragment) this.adapter.getFragment(1)).refreshDatas(this.subject.getId(),examYearSelect);
        }
        // Rebinds the menu listener for the current page, because the fragment fields may have
        // just been set.
        onPageSelected(position);
    }

    @Override
    protected LearnRecordPresenter createPresenter() {
        return new LearnRecordPresenter();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.course_activity_learn_record;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume right after onCreate is skipped. Every later resume calls getSubjects
        // again, which leads back through subjectList to refreshData.
        if (isCreate) {
            isCreate = false;
        } else {
            getPresenter().getSubjects();
        }

        // Logs a page event on every resume, including the first.
        AnalyticsManager.getInstance().tracePageEvent(this, "b-study-record",
                "examId", examId, "subjectId", CommunicationSp.getSubjectId(examId));
    }

    @Override
    protected int getStatusId() {
        return 0;
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.drp_title) {
            menuLayout.switchMenu(0);
        } else if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.tv_history) {
            // The current page decides whether the history screen opens course or exam records for
            // the current subject.
            if(viewPager.getCurrentItem()==0){
                Router.goToLearnHistory(subject.getId(),LEARN_RECORD_COURSE);
            }else {
                Router.goToLearnHistory(subject.getId(),LEARN_RECORD_EXAM);
            }
        }
    }


    /**
     * 获取科目列表布局,传进去的是他的适配器
     */
    private RecyclerView getMenuListview(BaseQuickAdapter menuAdapter) {
        // Full width and wrap-content height, and created hidden.
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(menuAdapter);
        recyclerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        recyclerView.setVisibility(View.GONE);
        return recyclerView;
    }

    /*
     * 空数据回调
     * */
    @Override
    public void showEmpty(String emptyMsg) {
        ((LearnRecordCourseFragment) this.adapter.getFragment(0)).showEmpty(emptyMsg);
        ((LearnRecordExamFragment) this.adapter.getFragment(1)).showEmpty(emptyMsg);
    }


    @Override
    public void showLoading() {
        super.showLoading();
    }

    /**
     * Error states are forwarded to both pages rather than shown by the activity.
     */
    @Override
    public void showError(String errorMsg) {
        ((LearnRecordCourseFragment) this.adapter.getFragment(0)).showError(errorMsg);
        ((LearnRecordExamFragment) this.adapter.getFragment(1)).showError(errorMsg);
    }

    /**
     * Hides the tab bar and forwards the message to both pages. A later successful subjectList
     * shows the tab bar again.
     */
    @Override
    public void showNoNetwork(String errorMsg) {
        /*
         * 网络加载失败
         * */
        rlLearnRecordTab.setVisibility(View.GONE);
        ((LearnRecordCourseFragment) this.adapter.getFragment(0)).showNoNetwork(errorMsg);
        ((LearnRecordExamFragment) this.adapter.getFragment(1)).showNoNetwork(errorMsg);
    }

    /**
     * Retries by reloading subjects, which re-runs the whole subjectList and refreshData path.
     */
    public void retryClick() {
        getPresenter().getSubjects();
    }

    private void initPopUp() {
        // Each year popup marks the current selection in its convert callback. On click it stores
        // the year and updates the label, then refreshes only its own page with the current
        // subject id.
        popup = new LearnRecordBelongYearPop(this);
        courseSSubjectPopup = getSubjectPopUp(new ListPopup.OnItemConvertListener<String>() {
            @Override
            public void onItemConvert(BaseViewHolder holder, String data) {
                TextView textView = (TextView) holder.itemView;
                textView.setText(data + "年");
                if (courseYearSelect.equals(data)) {
                    bindRightItemSelected(textView);
                } else {
                    bindRightItemUnSelect(textView);
                }
            }
        }, new ListPopup.OnItemClickListener<String>() {
            @Override
            public void onItemClick(ListPopup<String> popup, int position, String data) {
                tvLearnTime.setText(data+"年");
                courseYearSelect=data;
                // Null until refreshData has captured the course fragment.
                if(onCourseChangerListener!=null){
                    onCourseChangerListener.refreshDatas(subject.getId(),courseYearSelect);
                }
            }
        });
        examSSubjectPopup = getSubjectPopUp(new ListPopup.OnItemConvertListener<String>() {
            @Override
            public void onItemConvert(BaseViewHolder holder, String data) {
                TextView textView = (TextView) holder.itemView;
                textView.setText(data + "考季");
                if (examYearSelect.equals(data)) {
                    bindRightItemSelected(textView);
                } else {
                    bindRightItemUnSelect(textView);
                }
            }

        }, new ListPopup.OnItemClickListener<String>() {
            @Override
            public void onItemClick(ListPopup<String> popup, int position, String data) {
                tvLearnTime.setText(data+"年");
                examYearSelect=data;
                // Null until refreshData has captured the exam fragment.
                if(onExamChangeListener!=null){
                    onExamChangeListener.refreshDatas(subject.getId(),examYearSelect);
                }
            }
        });
    }

    /**
     * Builds a string list popup, using the given item binder and click handler, aligned to the
     * right side of its anchor view.
     */
    private ListPopup<String> getSubjectPopUp(ListPopup.OnItemConvertListener<String> onItemConvertListener, ListPopup.OnItemClickListener<String> onItemClickListener) {
        ListPopup<String> popup = new ListPopup<>(this, R.layout.popup_list_item, onItemConvertListener);
        popup.setOnItemClickListener(onItemClickListener);
        popup.setPopupGravity(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, Gravity.RIGHT);
        return popup;
    }

    //未选中
    private void bindRightItemUnSelect(TextView holderView) {
        // Clears the check mark and resets the text color, which undoes bindRightItemSelected on
        // recycled item views.
        holderView.setCompoundDrawables(null, null, null, null);
        holderView.setTextColor(ContextCompat.getColor(holderView.getContext(), R.color.text_dark));
    }

    private void bindRightItemSelected(TextView holderView) {
        holderView.setTextColor(ContextCompat.getColor(holderView.getContext(), R.color.color_primary));
        Drawable drawable = ContextCompat.getDrawable(holderView.getContext(), R.mipmap.icon_hook);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holderView.setCompoundDrawables(null, null, drawable, null);
    }

    /*
     * 监听左滑右滑变化
     * */
    @Override
    public void onPageSelected(int position) {
        // Only the visible page gets this activity as its menu-change listener, and the other is
        // detached, so a hidden page cannot overwrite the shared header. updateMenu then asks the
        // visible page to report its current data.
        this.position = position;
        if (position == LEARN_RECORD_COURSE) {
            if(onExamChangeListener!=null){
                onExamChangeListener.setOnExamMenuChangeListener(null);
            }
            if(onCourseChangerListener!=null){
                onCourseChangerListener.setOnCourseMenuChangeListener(this);
                onCourseChangerListener.updateMenu();
            }

        } else {
            if(onCourseChangerListener!=null){
                onCourseChangerListener.setOnCourseMenuChangeListener(null);
            }
            if(onExamChangeListener!=null){
                onExamChangeListener.setOnExamMenuChangeListener(this);
                onExamChangeListener.updateMenu();
            }
        }
    }

    @Override
    public void onCourseMenuChange(CourseLearnRecordBean data) {
        if(ObjectUtils.isNotEmpty(data)){
            if(data.isSpecialExam()){
                rlLearnRecord.setVisibility(View.GONE);
                tvLearnTime.setVisibility(View.VISIBLE);
                setYearName(data.getRecentYears(),courseYearSelect,true);
            }else {
                rlLearnRecord.setVisibility(View.VISIBLE);
                tvLearnTime.setVisibility(View.INVISIBLE);
                if(ObjectUtils.isNotEmpty(data.getBelongYear())){
                    learnPeriod.setVisibility(View.VISIBLE);
                    learnPeriod.setText(data.getBelongYear()+"学习期 ");
                }else {
                    learnPeriod.setVisibility(View.GONE);
                }
            }
            // Click listeners are set again on every callback, so they use the latest data's year
            // list and dates.
            tvLearnTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    courseSSubjectPopup.setData(data.getRecentYears());
                    courseSSubjectPopup.showPopupWindow(v);
                }
            });
            learnPeriod.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The period popup opens only when both start and end dates are present. It
                    // shows them as a range joined by "~".
                    if(ObjectUtils.isNotEmpty(data.getStartDate())&&ObjectUtils.isNotEmpty(data.getEndDate())){
                        popup.setData(getTime(data.getStartDate())+"~"+getTime(data.getEndDate()));
                        popup.showPopupWindow(v);
                    }
                }
            });
        }
    }

    @Override
    public void onExamMenuChange(ExamRecordBean bean) {
        if(ObjectUtils.isNotEmpty(bean)){
            if(bean.getSpecialExamFlag()==1){
                rlLearnRecord.setVisibility(View.GONE);
                tvLearnTime.setVisibility(View.VISIBLE);
                setYearName(bean.getRecentYears(),examYearSelect,false);
            }else {
                rlLearnRecord.setVisibility(View.VISIBLE);
                tvLearnTime.setVisibility(View.INVISIBLE);
                if(ObjectUtils.isNotEmpty(bean.getBelongYear())){
                    learnPeriod.setVisibility(View.VISIBLE);
                    learnPeriod.setText(bean.getBelongYear()+"学习期 ");
                }else {
                    learnPeriod.setVisibility(View.GONE);
                }
            }
            tvLearnTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    examSSubjectPopup.setData(bean.getRecentYears());
                    examSSubjectPopup.showPopupWindow(v);
                }
            });
            learnPeriod.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(ObjectUtils.isNotEmpty(bean.getStartDate())&&ObjectUtils.isNotEmpty(bean.getEndDate())){
                        popup.setData(getTime(bean.getStartDate())+"~"+getTime(bean.getEndDate()));
                        popup.showPopupWindow(v);
                    }
                }
            });
        }
    }


    /**
     * With list [x, y] and select y, the label reads y followed by "年". If select is null or not
     * in the list, x is shown and also stored as the course year when type is true, or the exam
     * year when false. An empty or null list changes nothing.
     */
    private void setYearName(List<String> list,String select,boolean type){
        if(ObjectUtils.isNotEmpty(list)){
            String yearName =null;
            for (String s : list) {
                if(s.equals(select)){
                    /*
                     * 已选中的年份仍在列表中
                     * */
                    yearName=select;
                }
            }
            if(yearName==null){
                /*
                 * 若选择的年份在列表中没找到相匹配的，默认选择列表的第一个
                 * */
                yearName=list.get(0);
                if (type){
                    courseYearSelect=list.get(0);
                }else {
                    examYearSelect=list.get(0);
                }
            }
            tvLearnTime.setText(yearName+"年");
        }
    }

    /**
     * 格式化日期
     *
     * @param createTime 创建日期
     * @return 格式化好的时间
     */
    private String getTime(String createTime) {
        // Parses "yyyy-MM-dd HH:mm:ss" and reformats the date as year, month and day with Chinese
        // unit characters. On a parse failure it prints the stack trace and returns null, which
        // the caller's string concatenation turns into "null".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        String timestr = null;
        try {
            date = sdf.parse(createTime);
            sdf = new SimpleDateFormat("yyyy年MM月dd日");

            timestr = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestr;
    }
}
