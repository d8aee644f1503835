/*
 * Builds one pager page per question, using the grouped-question fragment when the question is a
 * group and the normal fragment otherwise. Every group fragment gets the same questionPosition
 * given at construction. Pages are always reported as changed, so replacing the list and notifying
 * the adapter rebuilds every page.
 */
package com.allenex.kaoqian.bookassistant.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.allenex.kaoqian.bookassistant.bean.QuestionsBean;
import com.allenex.kaoqian.bookassistant.fragment.ExerciseAnalysisGroupFragment;
import com.allenex.kaoqian.bookassistant.fragment.ExerciseAnalysisNormalFragment;

import java.util.List;

public class ExerciseAnalysisGroupAdapter extends FragmentStatePagerAdapter {

    private List<QuestionsBean> data;

    private int questionPosition;

    /**
     * Only swaps the list; the caller must still notify the adapter so the pager refreshes.
     */
    public void setData(List<QuestionsBean> data) {
        this.data = data;
    }

    public ExerciseAnalysisGroupAdapter(FragmentManager fragmentManager, List<QuestionsBean> data, int questionPosition) {
        // Only the page on screen is resumed; neighbouring pages stay started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.data = data;
        this.questionPosition = questionPosition;
    }

    @Override
    public Fragment getItem(int position) {
        QuestionsBean bean = data.get(position);
        // Only the value 1 selects the group fragment; 0 or any other value gives a normal page.
        if (bean.getIsGroup() == 1) {
            return ExerciseAnalysisGroupFragment.newInstance(bean, questionPosition);
        } else {
            return ExerciseAnalysisNormalFragment.newInstance(bean);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate each fragment after a data change,
        // instead of keeping pages built from the old list.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }
}
