/*
 * Shows one tab per course (by lecturer name), each a paper list for the same subject and paper
 * type, and remembers the selected course between visits. Extras are injected in onCreate. onStart
 * asks PaperListInCoursePresenter for the courses only while none are loaded. The presenter
 * answers through showCourseList, which builds the indicator once, rebuilds the pages, and
 * reselects the course saved in ExamSp. onStop writes the current page's course id back to ExamSp,
 * so that value is shared by onStop and showCourseList.
 */
package com.allenex.kaoqian.module.exam.paperlist;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.module.exam.R;
import com.allenex.kaoqian.module.exam.data.ExamCourseBean;
import com.allenex.kaoqian.module.exam.utils.ExamSp;
import com.allenex.lib.base.mvp.AbstractSimpleMvpActivity;
import com.allenex.lib.view.indicator.AbsSimpleNavigatorAdapter;
import com.allenex.lib.view.indicator.TextPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class PaperListInCourseActivity extends AbstractSimpleMvpActivity<PaperListInCoursePresenter> implements IPaperListInCourseView {

    private ViewPager mViewPager;

    private MagicIndicator mIndicator;

    private AbsSimpleNavigatorAdapter mIndicatorAdapter;

    private ArrayList<Fragment> mFragments;

    /**
     * Public so the injector can write them; they are passed unchanged to every page and to the
     * course request.
     */
    public long sSubjectid;
    public int paperType;
    public String paperTypeName;

    /**
     * Stays null until the presenter delivers a list. onStart and onStop use null to mean "not
     * loaded yet".
     */
    private List<ExamCourseBean> mCourses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setTitle and before onStart issues the request, or the fields still hold
        // their defaults.
        ARouter.getInstance().inject(this);
        setTitle(paperTypeName);
        mIndicator = findViewById(R.id.exam_paper_teacher_indicator);
        mViewPager = findViewById(R.id.exam_paper_teacher_viewpager);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loads only once per activity instance, so returning from another screen does not
        // refetch. Failures are recovered through onRetryClick instead.
        if (mCourses == null) {
            getPresenter().getTeacherList(sSubjectid);
        }
    }

    @Override
    protected void onStop() {
        // remember the selected course so it can be restored next time
        if(mViewPager != null && mCourses != null){
            int currentItem = mViewPager.getCurrentItem();
            // Guards against a page index outside the list, for example when the pager has no
            // adapter yet and reports page 0 of an empty list.
            if(currentItem < mCourses.size()){
                ExamSp.setCoursePaperlistId(mCourses.get(currentItem).getCourseId());
            }
        }
        super.onStop();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.exam_paperlist_in_course_activity;
    }

    @Override
    protected PaperListInCoursePresenter createPresenter() {
        return new PaperListInCoursePresenter();
    }

    @Override
    public void showCourseList(List<ExamCourseBean> courses) {
        showContent();
        mCourses = courses;
        // The presenter always appends an "all" entry, so size 1 means no real courses came back.
        // A tab strip with one tab is hidden.
        if(mCourses.size() == 1){
            mIndicator.setVisibility(View.GONE);
        }
        updateIndicator();
        updateFragment();
        // A stored 0 is read as "nothing remembered". For example, if the saved id is 42 and the
        // list is [17, 42, -1], page 1 is selected. If 42 is absent, the pager stays on page 0.
        long paperlistId = ExamSp.getCoursePaperlistId();
        if(paperlistId != 0){
            for(int i = 0; i < mCourses.size(); i++){
                if(mCourses.get(i).getCourseId() == paperlistId){
                    mViewPager.setCurrentItem(i);
                    return;
                }
            }
        }
    }

    private void updateIndicator(){
        // The navigator is created only on the first call. Its getCount and getTitleView read
        // mCourses live rather than a copy.
        if(mIndicatorAdapter == null){
            initIndicator();
        }
    }

    private void updateFragment(){
        // Null shows the empty state instead of building pages.
        if(mCourses == null){
            showEmpty("");
            return;
        }
        if(mFragments == null){
            mFragments = new ArrayList<>();
        }
        // Reused list is cleared so repeated calls do not duplicate pages. Each call also installs
        // a new adapter.
        mFragments.clear();
        for (ExamCourseBean course : mCourses) {
            // One fragment per course in list order, so page i always matches mCourses.get(i). The
            // course id -1 of the "all" entry is passed through like any other id.
            PaperListFragment paperListFragment = PaperListFragment.newInstance(sSubjectid, paperType, course.getCourseId(),
                    false, null, paperTypeName);
            mFragments.add(paperListFragment);
        }
        // Keeps up to five pages on each side of the current one alive, so switching tabs among a
        // few courses does not recreate their lists.
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.setAdapter(new PaperListFragmentAdapter(getSupportFragmentManager(), mFragments));
        // Links the indicator to pager scrolling and selection, so swiping moves the highlighted
        // tab.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    private void initIndicator(){
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(mIndicatorAdapter = new AbsSimpleNavigatorAdapter(){

            @Override
            public int getCount() {
                return mCourses == null ? 0 : mCourses.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ExamCourseBean courseBean = mCourses.get(index);
                TextPagerTitleView titleView = new TextPagerTitleView(context);
                titleView.setText(courseBean.getLecturerName());
                // Tapping a tab jumps the pager to that index, which then updates the indicator
                // through the binding.
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

        });
        // With adjust mode off, titles keep their own width and the strip scrolls, rather than
        // sharing the screen width equally.
        commonNavigator.setAdjustMode(false);
        mIndicator.setNavigator(commonNavigator);
    }

    @Override
    protected void onRetryClick() {
        // Repeats the same request made by onStart after a load error.
        getPresenter().getTeacherList(sSubjectid);
    }

    /**
     * Serves the fragments from the shared list by position. The list must not change while this
     * adapter is attached, because getCount reads its size on each call.
     */
    public class PaperListFragmentAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragmentList;

        public PaperListFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns the base class's default title; the tab text comes from the indicator
            // adapter instead.
            return super.getPageTitle(position);
        }
    }
}
