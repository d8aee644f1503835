package com.allenex.kaoqian.module.home.main;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Shows one of the adapter's fragments at a time in a container view. Fragments are created on
 * first show, tagged with the adapter's tag, and afterwards hidden and shown again rather than
 * re-created. The current position survives a restart through onSaveInstanceState/onCreate.
 */
public class FragmentNavigator {

    private static final String EXTRA_CURRENT_POSITION = "extra_current_position";

    private final FragmentManager mFragmentManager;
    private final FragmentNavigatorAdapter mAdapter;
    @IdRes
    private final int mContainerViewId;

    private int mCurrentPosition = -1;
    private int mDefaultPosition;

    public FragmentNavigator(FragmentManager fragmentManager, FragmentNavigatorAdapter adapter, @IdRes int containerViewId) {
        this.mFragmentManager = fragmentManager;
        this.mAdapter = adapter;
        this.mContainerViewId = containerViewId;
    }

    /**
     * The position taken when there is no saved state.
     */
    public void setDefaultPosition(int defaultPosition) {
        this.mDefaultPosition = defaultPosition;
        if (mCurrentPosition == -1) {
            mCurrentPosition = defaultPosition;
        }
    }

    /**
     * Restores the current position saved by onSaveInstanceState, or takes the default one.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mCurrentPosition = savedInstanceState.getInt(EXTRA_CURRENT_POSITION, mDefaultPosition);
        } else {
            mCurrentPosition = mDefaultPosition;
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(EXTRA_CURRENT_POSITION, mCurrentPosition);
    }

    /**
     * Shows the fragment at the position, creating and adding it the first time, and hides the
     * others that are added.
     */
    public void showFragment(int position) {
        mCurrentPosition = position;
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            if (i == position) {
                continue;
            }
            Fragment other = mFragmentManager.findFragmentByTag(mAdapter.getTag(i));
            if (other != null && !other.isHidden()) {
                transaction.hide(other);
            }
        }
        String tag = mAdapter.getTag(position);
        Fragment fragment = mFragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = mAdapter.onCreateFragment(position);
            transaction.add(mContainerViewId, fragment, tag);
        } else {
            transaction.show(fragment);
        }
        if (mFragmentManager.isStateSaved()) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
        mFragmentManager.executePendingTransactions();
    }

    /**
     * The fragment at the position once it has been added, else null.
     */
    public Fragment getFragment(int position) {
        return mFragmentManager.findFragmentByTag(mAdapter.getTag(position));
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }
}
