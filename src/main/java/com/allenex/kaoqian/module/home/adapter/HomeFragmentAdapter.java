/*
 * Feeds a ViewPager with one fragment per tab bean. The tab whose category id is -1 gets a
 * recommendation page, and every other tab gets an information list filtered by its category. Each
 * fragment receives the same exam bean in its arguments. As a FragmentStatePagerAdapter it can
 * destroy off-screen fragments and rebuild them later through getItem. setPrimaryItem records the
 * fragment the pager shows, and getCurrentFragment returns it.
 */
package com.allenex.kaoqian.module.home.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.allenex.kaoqian.lib.communication.bean.ExamBean;
import com.allenex.kaoqian.module.home.bean.AdvertTabListBean;
import com.allenex.kaoqian.module.home.fragment.InformationListFragment;
import com.allenex.kaoqian.module.home.fragment.RecommendFragment;

import java.util.List;

public class HomeFragmentAdapter extends FragmentStatePagerAdapter {

    private final List<AdvertTabListBean.TabListBean> tabList;
    private final ExamBean mExamBean;
    /**
     * Null until the pager first calls setPrimaryItem.
     */
    private Fragment currentFragment;

    public HomeFragmentAdapter(FragmentManager fm, List<AdvertTabListBean.TabListBean> tabList, ExamBean mExamBean) {
        super(fm);
        this.tabList = tabList;
        this.mExamBean = mExamBean;
    }

    @Override
    public Fragment getItem(int position) {
        // A new Bundle is built on each call, and both fragment kinds get the exam bean under the
        // exam_bean key.
        Bundle bundle = new Bundle();
        bundle.putSerializable("exam_bean", mExamBean);
        // Category id -1 marks the recommendation tab, e.g. tabs with ids [-1, 12] give a
        // RecommendFragment at 0 and an InformationListFragment for category 12 at 1.
        if (tabList.get(position).getCategoryId() == -1) {
            RecommendFragment recommendFragment = RecommendFragment.newInstance();
            recommendFragment.setArguments(bundle);
            return recommendFragment;
        } else {
            // Only information lists receive the title and categoryId keys.
            bundle.putString("title", tabList.get(position).getCategory());
            bundle.putInt("categoryId", tabList.get(position).getCategoryId());
            InformationListFragment informationListFragment = InformationListFragment.newInstance();
            informationListFragment.setArguments(bundle);
            return informationListFragment;
        }
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public int getCount() {
        return tabList.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The pager calls this whenever its primary page changes, so the stored fragment follows
        // the visible tab.
        currentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }
}
