/*
 * Hosts one child fragment in circle_fragment_fl and picks it each time initData runs. The details
 * fragment is chosen for a logged-in user whose stored circle ID is present and whose circle check
 * value is not 2. In every other case the circle list is shown. The host registers itself as the
 * listener on whichever child it creates, and onDestroyView unhooks both children and drops them.
 * onActivityResult forwards results only to the details child.
 */
package com.allenex.kaoqian.module.community.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.community.R;
import com.allenex.kaoqian.module.community.circle.fragment.CircleDetailsFragment;
import com.allenex.kaoqian.module.community.circle.fragment.CircleListFragment;
import com.allenex.kaoqian.module.community.sp.CommunitySp;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.core.fragment.BaseFragment;
import com.allenex.lib.base.utils.ObjectUtils;

public class CircleFragment extends BaseFragment implements CircleListFragment.OnJoinCircleSuccessListener,
        CircleDetailsFragment.OnCircleAuditFailedListener {

    /**
     * Only one of these two references is freshly created on each initData run. The other keeps
     * its old instance until onDestroyView clears it.
     */
    private CircleListFragment circleListFragment;
    private CircleDetailsFragment circleDetailsFragment;

    public static CircleFragment newInstance() {
        return new CircleFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after the view exists, so the child transaction has a container to target.
        initData();
    }

    private void initData() {
        // Guards the later refresh() calls: getChildFragmentManager needs the fragment to be
        // attached.
        if (!this.isAdded()) {
            return;
        }
        //圈子ID不为空 && 审核状态!=2 && 登录状态
        if (ObjectUtils.isNotEmpty(CommunicationSp.getCircleId()) && CommunitySp.getCircleCheck() != 2) {
            // A stored circle ID without a login still falls through to the list.
            if (CommunicationSp.isLogin()) {
                circleDetailsFragment = CircleDetailsFragment.newInstance(CommunicationSp.getCircleId(), "2");
                if (circleListFragment != null) {
                    // commitAllowingStateLoss lets these transactions run even after state has
                    // been saved, without throwing. The cost is that the change may be lost if the
                    // activity is restored.
                    getChildFragmentManager().beginTransaction().remove(circleListFragment).commitAllowingStateLoss();
                }
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.circle_fragment_fl, circleDetailsFragment)
                        .commitAllowingStateLoss();

                // The listener is set after the transaction is queued. This works because commits
                // run asynchronously, so the child is not yet attached at this point.
                circleDetailsFragment.setOnCircleAuditFailedListener(this);
            } else {
                circleListFragment = CircleListFragment.newInstance();
                if (circleDetailsFragment != null) {
                    getChildFragmentManager().beginTransaction().remove(circleDetailsFragment).commitAllowingStateLoss();
                }
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.circle_fragment_fl, circleListFragment)
                        .commitAllowingStateLoss();

                circleListFragment.setOnJoinCircleSuccessListener(CircleFragment.this);
            }
        } else {
            circleListFragment = CircleListFragment.newInstance();
            if (circleDetailsFragment != null) {
                getChildFragmentManager().beginTransaction().remove(circleDetailsFragment).commitAllowingStateLoss();
            }
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.circle_fragment_fl, circleListFragment)
                    .commitAllowingStateLoss();

            circleListFragment.setOnJoinCircleSuccessListener(CircleFragment.this);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.circle_fragment;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Reports a page view with the current exam ID each time the fragment becomes visible.
        AnalyticsManager.getInstance().tracePageEvent(getActivity(), "b-community-index",
                "examId", CommunicationSp.getExamId(),
                "communityName", "圈子");
    }

    /**
     * 加入圈子成功
     */
    @Override
    public void onShowAlreadyFragment() {
        // Only forwards the event to mListener. No child is swapped here, so the view changes only
        // when refresh() or a new onViewCreated reruns initData.
        if (mListener != null) {
            mListener.onCircleDetailFragment();
        }
    }

    /**
     * Set by the owner through setOnJoinCircleListener. It may be null, which the forwarding above
     * checks.
     */
    private OnJoinCircleListener mListener;

    public interface OnJoinCircleListener {
        void onCircleDetailFragment();
    }

    public void setOnJoinCircleListener(OnJoinCircleListener onJoinCircleListener) {
        this.mListener = onJoinCircleListener;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Re-evaluates login and circle state and rebuilds the child each time. Because it calls
     * initData, it does nothing while the fragment is detached.
     */
    public void refresh() {
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results to the details child only. A list child receives none from here.
        if (circleDetailsFragment != null) {
            circleDetailsFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing the listeners stops the children from calling back into a destroyed view.
        // Nulling the references makes the next initData start clean.
        if (circleListFragment != null) {
            circleListFragment.setOnJoinCircleSuccessListener(null);
            circleListFragment = null;
        }
        if (circleDetailsFragment != null) {
            circleDetailsFragment.setOnCircleAuditFailedListener(null);
            circleDetailsFragment = null;
        }
        super.onDestroyView();
    }
}
