/*
 * Supplies one page fragment per question to a ViewPager. Group questions get
 * GroupQuestionFragment; real, non-objective questions get AnswerableSubjectiveQuestionFragment
 * when the mode allows it; all others get ObjectiveQuestionFragment. Each page receives its
 * question and the sub-question flag in its arguments. Created pages are recorded by position in
 * fragmentsMap, so font-size and view updates can be passed on to the pages that are currently
 * alive.
 */
package com.allenex.kaoqian.module.exam.paperdetail.base.question.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.allenex.kaoqian.module.exam.data.PaperVo;
import com.allenex.kaoqian.module.exam.data.SeasonQuestionVo;
import com.allenex.kaoqian.module.exam.paperdetail.base.question.IQuestionPage;
import com.allenex.kaoqian.module.exam.paperdetail.base.question.page.AnswerableSubjectiveQuestionFragment;
import com.allenex.kaoqian.module.exam.paperdetail.base.question.page.GroupQuestionFragment;
import com.allenex.kaoqian.module.exam.paperdetail.base.question.page.ObjectiveQuestionFragment;
import com.allenex.kaoqian.module.exam.utils.QuestionUtils;
import com.allenex.lib.base.utils.L;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 题目ViewPager嵌套Fragment公共Adapter
 */
public class QuestionPagerAdapter extends FragmentStatePagerAdapter implements IQuestionPage {

    private final static String TAG = "QuestionPagerAdapter";

    //是否支持主观题作答页
    private boolean isSupportSubjectiveAnswer;

    /**
     * A null list gives a count of 0.
     */
    List<SeasonQuestionVo> mDataList;
    /**
     * Passed unchanged to every page as its "isSubQuestion" argument.
     */
    boolean mIsSubQuestion;

    /**
     * Keyed by pager position; destroyed pages stay as null values rather than being removed.
     */
    HashMap<Integer, Fragment> fragmentsMap = new HashMap<>();


    /**
     * Delegates with a null paper.
     */
    public QuestionPagerAdapter(FragmentManager fm, List<SeasonQuestionVo> list, boolean isSubQuestion, boolean isSupportSubjectiveAnswer) {
        this(fm, list, isSubQuestion, isSupportSubjectiveAnswer, null);
    }

    public QuestionPagerAdapter(FragmentManager fm, List<SeasonQuestionVo> list, boolean isSubQuestion, boolean isSupportSubjectiveAnswer, PaperVo paperVo) {
        super(fm);
        mDataList = list;
        mIsSubQuestion = isSubQuestion;
        this.isSupportSubjectiveAnswer = isSupportSubjectiveAnswer;
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment on each call; a null question gives null.
        return getQuestionFragment(mDataList.get(position), mIsSubQuestion);
    }

    /**
     * Returns null for positions never created or already destroyed.
     */
    public Fragment getExistFragment(int position){
        return fragmentsMap.get(position);
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        L.i(TAG, "instantiateItem() position:" + position);
        // The base class returns either a restored fragment or one built by getItem; recording
        // after that call keeps the map in step with what the pager actually holds.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        //记录已创建的fragment
        fragmentsMap.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        L.i(TAG, "destroyItem() position:" + position);

        // Clears the slot before the base class tears the page down, so the fan-out methods stop
        // reaching it.
        fragmentsMap.put(position, null);
        super.destroyItem(container, position, object);
    }

    public Fragment getQuestionFragment(SeasonQuestionVo questionVo, boolean isSubQuestion) {

        if (null == questionVo)
            return null;

        //相关资料题
        Fragment fragment;
        // The group check comes first, so a group question gets the group page even when it is
        // subjective.
        if (questionVo.isGroup()) {
            fragment = new GroupQuestionFragment();

        } else if (needSubjectivePage(questionVo)) {
            fragment = new AnswerableSubjectiveQuestionFragment();

        } else {
            fragment = new ObjectiveQuestionFragment();
        }

        Bundle bundle = new Bundle();
        // The question is passed as a Serializable under "question_info" and the flag under
        // "isSubQuestion"; the page fragments get their input only through these keys.
        bundle.putSerializable("question_info", questionVo);
        bundle.putBoolean("isSubQuestion", isSubQuestion);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * All three gates must pass: a real question that is not objective, in a mode that supports
     * subjective answering. The first gate that fails logs its reason and returns false.
     */
    private boolean needSubjectivePage(SeasonQuestionVo questionVo) {

        if (!QuestionUtils.isRealQuestion(questionVo)) {
            L.v(TAG, "needSubjectivePage() false! NOT Real Question:" + questionVo);
            return false;
        }

        if (QuestionUtils.isObjectQuestion(questionVo)) {
            L.v(TAG, "needSubjectivePage() false! Is isObjectQuestion:" + questionVo);
            return false;
        }

        if (!isSupportSubjectiveAnswer) {
            L.v(TAG, "needSubjectivePage() false! Current mode unsupport! " + questionVo);
            return false;
        }

        L.v(TAG, "needSubjectivePage() TRUE! " + questionVo);
        return true;
    }

    @Override
    public void resetFontSize(int newSize) {
        L.i(TAG, "resetFontSize() newSize:" + newSize);
        // Only pages that are alive and implement IQuestionPage receive the call; null entries for
        // destroyed pages fail instanceof and are skipped.
        for (Map.Entry<Integer, Fragment> entry : fragmentsMap.entrySet()) {
            Fragment fragment = entry.getValue();

            if (fragment instanceof IQuestionPage) {
                ((IQuestionPage) fragment).resetFontSize(newSize);
            }
        }
    }

    @Override
    public void updateView() {
        L.i(TAG, "updateView()");
        for (Map.Entry<Integer, Fragment> entry : fragmentsMap.entrySet()) {
            Fragment fragment = entry.getValue();

            if (fragment instanceof IQuestionPage) {
                ((IQuestionPage) fragment).updateView();
            }
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes every notifyDataSetChanged destroy and rebuild all pages,
        // so a changed list shows even at unchanged positions.
        return FragmentStatePagerAdapter.POSITION_NONE;
    }

    public SeasonQuestionVo getQuestion(int index) {

        // Returns null for a null or empty list or an index out of range: with 5 questions, index
        // 5 or -1 gives null.
        if (mDataList == null || mDataList.size()==0 ||  index< 0 || index >= mDataList .size() ) {
            return null;
        }

        return mDataList.get(index);
    }
}
