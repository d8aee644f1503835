/*
 * Builds one ExerciseAnalysisNormalFragment per question in the list, in list order. Only the
 * visible page is resumed, and a null list gives zero pages.
 */
package com.allenex.kaoqian.bookassistant.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.allenex.kaoqian.bookassistant.bean.QuestionsBean;
import com.allenex.kaoqian.bookassistant.fragment.ExerciseAnalysisNormalFragment;

import java.util.List;

/**
 * 普通试题adapter
 */
public class ExerciseAnalysisNormalAdapter extends FragmentStatePagerAdapter {

    private List<QuestionsBean> data;

    public ExerciseAnalysisNormalAdapter(FragmentManager fragmentManager, List<QuestionsBean> data) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.data = data;
    }


    @Override
    public Fragment getItem(int position) {
        return ExerciseAnalysisNormalFragment.newInstance(data.get(position));
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }
}
