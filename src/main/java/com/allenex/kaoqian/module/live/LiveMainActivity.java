/*
 * Hosts the live-course home screen, with two bottom tabs (a weekly schedule fragment and a course
 * list fragment) and a toolbar menu icon whose target depends on the selected tab. The presenter
 * loads subjects for examId and calls subjectList. A non-empty list is stored in the static
 * subjects field, both fragments are built, and the weekly one is shown. An empty list hides the
 * menu icon and shows the empty state. Bottom-bar taps go through switchFragment, which adds each
 * fragment once and then only shows and hides, tracking the visible one in currentFragment. The
 * static list is cleared in onDestroy.
 */
package com.allenex.kaoqian.module.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.lib.communication.home.bean.SubjectListBean;
import com.allenex.kaoqian.module.live.fragment.LiveListFragment;
import com.allenex.kaoqian.module.live.fragment.WeekListFragment;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;

import java.util.List;

public class LiveMainActivity extends BaseMvpActivity<LiveMainPresenter> implements View.OnClickListener, LiveMainView {
    private LinearLayout llBottomLeft;
    private LinearLayout llBottomRight;
    /**
     * Static so it can be read without a reference to this activity; it is set only by subjectList
     * and reset to null in onDestroy.
     */
    public static List<SubjectListBean.Subject> subjects;
    /**
     * 0 means the weekly tab and 1 means the course tab; the toolbar menu reads it to choose which
     * screen to open.
     */
    private int index;
    private CheckedTextView tvLeft;
    private CheckedTextView tvRight;
    /**
     * Both fragments stay null until subjectList gets a non-empty list, and onClick ignores taps
     * until then.
     */
    private Fragment weekListFragment;
    private Fragment myCourseFragment;
    /**
     * Filled by ARouter.inject in onCreate, then passed to both fragments, the analytics event and
     * the screens opened from the menu.
     */
    @Autowired
    String examId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Autowired fields from the launching intent, so examId stays null until this
        // call.
        ARouter.getInstance().inject(this);
        initView();
    }


    /**
     * Leaves out super, so the framework gets no saved state to restore, including the fragment
     * manager's. On recreation, no old fragments come back into fram_content alongside the new
     * ones that switchFragment adds.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends a page event with the exam id every time the screen comes back to the foreground,
        // not only the first time.
        AnalyticsManager.getInstance().tracePageEvent(this,"b-live-list","examId",examId);
    }

    @Override
    protected int getStatusId() {
        return R.id.live_main_status;
    }

    @Override
    protected LiveMainPresenter createPresenter() {
        return new LiveMainPresenter();
    }

    @Override
    public void subjectList(List<SubjectListBean.Subject> subjects) {
        if(!ObjectUtils.isEmpty(subjects)){
            LiveMainActivity.subjects = subjects;
            weekListFragment = WeekListFragment.newInstance(examId);
            myCourseFragment = LiveListFragment.newInstance(examId);
            // currentFragment is still null at this point, so switchFragment takes its first-time
            // branch and adds the weekly fragment.
            switchFragment(weekListFragment);
        }else{
            // With no subjects there is nothing for the record or statistics screens to show, so
            // their entry icon is hidden.
            getToolbar().getImageMenu().setVisibility(View.GONE);
            showEmpty("");
        }
    }

    @Override
    public void showNoPermission(String message) {
        super.showNoPermission(message);
        // Hides the same menu icon as the empty case, so a user without permission cannot open the
        // record or statistics screens.
        getToolbar().getImageMenu().setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // When offline the request is not made, and the retry button calls initData again through
        // onRetryClick.
        if (NetworkUtils.isConnected()) {
            getPresenter().getSubjects(examId);
        } else {
            showNoNetwork("");
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.live_main_activity;
    }

    private void initView() {
        getToolbar().setTitleText("本周课表");
        getToolbar().setNavigationIcon(R.mipmap.live_back_new);
        getToolbar().setImageMenuRes(R.mipmap.live_stastical_ico);
        // Passes examId as the "examId" extra. Tab index 1 opens the learning record screen, and
        // any other value opens the statistics screen.
        getToolbar().getImageMenu().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("examId",examId);
                if(index==1){
                    gotoActivity(LiveRecordActivity.class,bundle);
                }else{
                    gotoActivity(LiveStasticalActivity.class,bundle);
                }
            }
        });
        llBottomLeft = findViewById(R.id.ll_bottom_left);
        llBottomRight = findViewById(R.id.ll_bottom_right);
        llBottomLeft.setOnClickListener(this);
        llBottomRight.setOnClickListener(this);
        tvLeft = findViewById(R.id.tv_left);
        tvRight = findViewById(R.id.tv_right);
    }

    private void gotoActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        // Taps made before the subjects have loaded do nothing, because no fragment exists to
        // switch to yet.
        if (weekListFragment == null || myCourseFragment == null) {
            return;
        }
        if (i == R.id.ll_bottom_left) {
            index = 0;
            tvLeft.setChecked(true);
            tvRight.setChecked(false);
            switchFragment(weekListFragment);
            getToolbar().setTitleText("本周课表");
            // Each tab sets its own title and menu icon, so the icon always matches the screen the
            // menu will open.
            getToolbar().setImageMenuRes(R.mipmap.live_stastical_ico);
        } else if (i == R.id.ll_bottom_right) {
            index = 1;
            tvLeft.setChecked(false);
            tvRight.setChecked(true);
            switchFragment(myCourseFragment);
            getToolbar().setTitleText("我的课程");
            getToolbar().setImageMenuRes(R.mipmap.live_log_ico);
        }
    }

    /**
     * The fragment now visible in fram_content, or null before the first switch.
     */
    private Fragment currentFragment;

    /**
     * The first call adds the target and makes it current. Later calls with a different target
     * show it, adding it first if it is not yet attached, and hide the old one. A call with the
     * fragment that is already current does nothing.
     */
    private void switchFragment(Fragment targetFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (currentFragment == null) {
            currentFragment = targetFragment;
            fragmentTransaction.add(R.id.fram_content, targetFragment);
            fragmentTransaction.show(targetFragment);
            fragmentTransaction.commit();
        } else {
            if (currentFragment != targetFragment) {
                if (!targetFragment.isAdded()) {
                    fragmentTransaction.add(R.id.fram_content, targetFragment);
                    fragmentTransaction.show(targetFragment);
                    fragmentTransaction.commit();
                } else {
                    fragmentTransaction.show(targetFragment);
                    fragmentTransaction.commit();
                }
                fragmentTransaction.hide(currentFragment);
                currentFragment = targetFragment;
            }
        }
    }

    @Override
    protected void onRetryClick() {
        // Retry repeats the same network check and subject request as the first load.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static list so it does not keep this activity's subjects after the screen is
        // gone.
        subjects = null;
    }
}
