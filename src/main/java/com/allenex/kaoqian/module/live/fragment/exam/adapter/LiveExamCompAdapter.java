/*
 * Pages through a competition's questions, creating one LiveCompItemFragment per question with its
 * zero-based index. setDatas must run before the pager first asks for the count. The list is held
 * by reference, so later edits to it show up here.
 */
package com.allenex.kaoqian.module.live.fragment.exam.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.allenex.kaoqian.module.live.bean.ExamAnswerBean;
import com.allenex.kaoqian.module.live.fragment.exam.competition.LiveCompItemFragment;

import java.util.List;

public class LiveExamCompAdapter extends FragmentStatePagerAdapter {
    private Context context;
    private List<ExamAnswerBean.DataBean.ExamListBean> examListBeans;

    public LiveExamCompAdapter(FragmentManager fm,Context context) {
        super(fm);
        this.context = context;

    }

    public void setDatas(List<ExamAnswerBean.DataBean.ExamListBean> examListBeans) {
        this.examListBeans = examListBeans;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new page; the index becomes the page's question number and is what
        // the page reports back with the user's answer.
        return LiveCompItemFragment.getInstance(examListBeans.get(position), position);
    }

    @Override
    public int getCount() {
        return examListBeans.size();
    }

    /**
     * 返回 POSITION_NONE，使 notifyDataSetChanged() 时重新创建页面
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
