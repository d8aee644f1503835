/*
 * Defers data loading until the fragment is actually shown, along two separate paths.
 * setUserVisibleHint and onActivityCreated feed tryLoadData, which needs a created view, user
 * visibility and a visible lazy parent. onHiddenChanged feeds tryLoadData1, which only checks that
 * the lazy parent is not hidden. Both paths call lazyLoadData once unless isNeedReload returns
 * true, set isDataLoaded, then push the attempt down to child fragments of the same type.
 * onDestroy resets every flag, so a recreated instance loads again.
 */
package com.allenex.lib.base.core.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * 懒加载Fragment：在ViewPager中（setUserVisibleHint）或通过show()/hide()（onHiddenChanged）变为可见时才加载数据，
 * 并把加载继续分发给可见的子Fragment
 */
public abstract class AbstractLazyLoadFragment extends BaseFragment {

    /**
     * 标识Fragment数据是否刷新过
     */
    private boolean isDataLoaded;

    /**
     * 用于标识Fragment是否创建了Views的标志，保证数据的刷新动作必须是在有Views的前提下
     */
    private boolean isViewCreated;

    /**
     * 用于结合UserVisibleHint判断是否需要刷新数据
     */
    private boolean isVisibleToUser;

    /**
     * Fragment是否被hide()，用于{@code tryLoadData1()}相关逻辑
     */
    private boolean isHidden = true;

    /**
     * The hint can arrive before the view exists; tryLoadData then does nothing, and
     * onActivityCreated retries once isViewCreated is set.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        tryLoadData();
    }

    public boolean isVisibleToUser() {
        return isVisibleToUser;
    }

    /**
     * Sets the flag without a load attempt, unlike setUserVisibleHint.
     */
    public void setVisibleToUser(boolean visibleToUser) {
        isVisibleToUser = visibleToUser;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set here rather than in onViewCreated, so loading also waits for the host activity to be
        // created.
        isViewCreated = true;
        tryLoadData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        // Only showing triggers a load; hiding just records the state that children read through
        // isParentHidden.
        if (!hidden) {
            tryLoadData1();
        }
    }

    private boolean isParentVisible() {
        Fragment fragment = getParentFragment();
        // A top-level fragment counts as visible, but a parent that is not an
        // AbstractLazyLoadFragment counts as not visible, so its children never load through
        // tryLoadData.
        return fragment == null || (fragment instanceof AbstractLazyLoadFragment && ((AbstractLazyLoadFragment) fragment).isVisibleToUser);
    }

    private void dispatchParentVisibleState() {
        FragmentManager fragmentManager = getChildFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments.isEmpty()) {
            return;
        }
        for (Fragment child : fragments) {
            // Only children whose own hint is already true are retried, since their earlier
            // attempt was blocked by this parent being invisible.
            if (child instanceof AbstractLazyLoadFragment && ((AbstractLazyLoadFragment) child).isVisibleToUser) {
                ((AbstractLazyLoadFragment) child).tryLoadData();
            }
        }
    }

    /**
     * 判断Fragment是否刷新过数据，或者数据有更新的情况需要重新刷新
     */
    public void tryLoadData() {
        if (isViewCreated) {
            // Example: with the default isNeedReload of false, the first visible hint loads once,
            // and a later true hint does nothing because isDataLoaded is already true.
            if (isVisibleToUser && isParentVisible() && (isNeedReload() || !isDataLoaded)) {
                lazyLoadData();
                isDataLoaded = true;
                dispatchParentVisibleState();
            }
        }
    }

    private void dispatchParentHiddenState() {
        FragmentManager fragmentManager = getChildFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments.isEmpty()) {
            return;
        }
        for (Fragment child : fragments) {
            //只处理未被hide()的子Fragment
            if (child instanceof AbstractLazyLoadFragment && !((AbstractLazyLoadFragment) child).isHidden) {
                ((AbstractLazyLoadFragment) child).tryLoadData1();
            }
        }
    }

    private boolean isParentHidden() {
        Fragment fragment = getParentFragment();
        if (fragment == null) {
            return false;
        }
        // Defaults to true, so a parent that is not an AbstractLazyLoadFragment blocks
        // tryLoadData1, while having no parent at all allows it.
        boolean isParentHidden = true;
        if (fragment instanceof AbstractLazyLoadFragment) {
            isParentHidden = ((AbstractLazyLoadFragment) fragment).isHidden;
        }
        return isParentHidden;
    }

    /**
     * 通过show()/hide()切换显示时的加载逻辑，父Fragment未隐藏时才加载
     */
    public void tryLoadData1() {
        // Unlike tryLoadData, this path checks neither isViewCreated nor isVisibleToUser.
        if (!isParentHidden()) {
            if (isNeedReload() || !isDataLoaded) {
                lazyLoadData();
                isDataLoaded = true;
                dispatchParentHiddenState();
            }
        }
    }

    @Override
    public void onDestroy() {
        //重置状态
        isViewCreated = false;
        isVisibleToUser = false;
        isDataLoaded = false;
        // isHidden starts and resets as true, so dispatchParentHiddenState reaches a child only
        // after that child's own onHiddenChanged(false).
        isHidden = true;
        super.onDestroy();
    }

    /**
     * 子类可重写
     */
    protected boolean isNeedReload() {
        return false;
    }

    /**
     * 子类可重写
     */
    protected void lazyLoadData() {
    }
}
