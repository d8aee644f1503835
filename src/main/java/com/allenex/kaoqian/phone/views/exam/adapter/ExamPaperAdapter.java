/*
 * Supplies the pages of an exam-question ViewPager, choosing each page from shared state on the
 * ExamEngine singleton (isShowQueDetail, seasonQuestionVo, isShowCard) together with this
 * adapter's childPosition. In detail mode with no child selected there is one page. With a whole
 * paper there is one page per PaperQuestionLinkVo, plus an answer-card page at the end when
 * isShowCard is set. With a child selected the pages follow the SeasonQuestionVo list. getCount
 * and getItem branch on the same flags, so the engine state has to be set before the pager asks
 * for pages. Fragments built from the paper list are kept by position so callers can reach them
 * through getIndexFragment.
 */
package com.allenex.kaoqian.phone.views.exam.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.allenex.data.model.exam.newmodle.PaperQuestionLinkVo;
import com.allenex.data.model.exam.newmodle.SeasonQuestionVo;
import com.allenex.kaoqian.phone.views.exam.ExamEngine;
import com.allenex.kaoqian.phone.views.exam.ExamPaperCardFragment;
import com.allenex.kaoqian.phone.views.exam.ExamQuestionComplexFragment;
import com.allenex.kaoqian.phone.views.exam.ExamQuestionNormalFragment;

import java.util.HashMap;
import java.util.List;

/**
 * 考试题目适配器
 */
public class ExamPaperAdapter extends FragmentStatePagerAdapter {

    private List<PaperQuestionLinkVo> paperQuestionLinkVoList;
    private List<SeasonQuestionVo> seasonQuestionVoList;
    private FragmentManager fragmentManager;
    private boolean isFirstIn;
    private int oldPosition;
    private boolean isChildQues;
    /**
     * -1 means no child question is selected; getCount and getItem both test for -1 to choose
     * between the paper/detail modes and the child list, and getItem resets it to -1 whenever
     * isChildQues is false.
     */
    private int childPosition = -1;
    private ExamPaperCardFragment examPaperCardFragment;

    /**
     * Paper mode: pages come from the PaperQuestionLinkVo list; seasonQuestionVoList stays null
     * and childPosition keeps -1.
     */
    public ExamPaperAdapter(FragmentManager fm, List<PaperQuestionLinkVo> paperQuestionLinkVoList) {
        super(fm);
        fragmentManager = fm;
        this.paperQuestionLinkVoList = paperQuestionLinkVoList;
        examPaperCardFragment = ExamPaperCardFragment.newInstance();
        isFirstIn = true;
    }

    /**
     * Child mode: paperQuestionLinkVoList stays null, so getItem takes the SeasonQuestionVo branch
     * and hands childPosition to every question fragment it builds.
     */
    public ExamPaperAdapter(FragmentManager fm, List<SeasonQuestionVo> seasonQuestionVoList, boolean isChildQues, int childPosition, int currentPage) {
        super(fm);
        fragmentManager = fm;
        this.seasonQuestionVoList = seasonQuestionVoList;
        this.isChildQues = isChildQues;
        this.childPosition = childPosition;
        isFirstIn = true;
    }


    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // Detail mode applies only when no child is selected; getCount then returns 1, and the
        // engine's current seasonQuestionVo picks between the plain and the complex fragment.
        if (ExamEngine.getInstance().isShowQueDetail && childPosition == -1) {
            if (ExamEngine.getInstance().seasonQuestionVo.getIsGroup() == 0) {
                fragment = ExamQuestionNormalFragment.newInstance(position, -1);
            } else {
                fragment = ExamQuestionComplexFragment.newInstance(position, childPosition);
            }
        } else {
            if (paperQuestionLinkVoList == null && seasonQuestionVoList != null) {
                fragment = ExamQuestionNormalFragment.newInstance(position, childPosition);
            } else {
                // With isShowCard set, getCount adds one page past the last question; e.g. 20
                // questions give 21 pages and position 20 becomes the answer card. Without the
                // flag, position never reaches the list size.
                if (position == paperQuestionLinkVoList.size()) {
                    fragment = ExamPaperCardFragment.newInstance();
                } else {
                    // Outside child mode the stored childPosition is cleared before it is handed
                    // to the question fragment.
                    if (!isChildQues) {
                        childPosition = -1;
                    }
                    // isGroup 0 takes the plain question fragment; any other value takes the
                    // complex fragment.
                    if (paperQuestionLinkVoList.get(position).getSeasonQuestionVo().getIsGroup() == 0) {
                        fragment = ExamQuestionNormalFragment.newInstance(position, childPosition);
                    } else {
                        fragment = ExamQuestionComplexFragment.newInstance(position, childPosition);
                    }
                }
                // Only fragments built from the paper list are recorded, so getIndexFragment finds
                // nothing for detail-mode or child-list pages. Rebuilding a position overwrites
                // its entry.
                fragmentHashMap.put(position, fragment);
            }
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    /**
     * POSITION_NONE makes each notifyDataSetChanged drop and rebuild every current page, so a
     * change in the engine flags or the lists shows at once.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Nested choice: detail mode with no child gives 1. With no child otherwise, the paper list
     * size, plus one for the card when isShowCard is set and not in child mode. With a child
     * selected, the SeasonQuestionVo list size.
     */
    @Override
    public int getCount() {
        return (ExamEngine.getInstance().isShowQueDetail && childPosition == -1 ? 1 : childPosition == -1 ? ExamEngine.getInstance().isShowCard && !isChildQues ? paperQuestionLinkVoList.size() + 1 : paperQuestionLinkVoList.size() : seasonQuestionVoList.size());
    }

    public void setFirstIn(boolean isFirstIn) {
    }

    private static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    //运行中的碎片
    private HashMap<Integer, Fragment> fragmentHashMap = new HashMap<>();

    /**
     * Returns the fragment getItem last recorded for this position, or null when none was built
     * through the paper-list path.
     */
    public Fragment getIndexFragment(int indext) {
        return fragmentHashMap.get(indext);
    }

}
