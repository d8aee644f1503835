/*
 * Shows a topic's detail page: a header, a follow button and a button for posting under the topic.
 * onCreate reads topicId from the intent and adds a TopicDetailsFragment that reports back through
 * OnTopicDetailsListener. OnTopicDetailsData fills the header and stores jumpUrl and topicName.
 * changeTopicFollowupStatus redraws the button from a 0/1 status. Follow and unfollow requests go
 * to the fragment, with isFollowUp and a one-shot toast flag shared between the click handler and
 * that callback.
 */
package com.allenex.kaoqian.module.community.dynamic.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.lib.communication.utils.NumberUtils;
import com.allenex.kaoqian.module.community.R;
import com.allenex.kaoqian.module.community.bean.TopicDetailsBean;
import com.allenex.kaoqian.module.community.dynamic.fragment.TopicDetailsFragment;
import com.allenex.kaoqian.module.community.sp.CommunitySp;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.core.BaseToolBarActivity;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.common.CommonButton;
import com.allenex.lib.view.dialog.CommonDialog;
import com.gyf.immersionbar.ImmersionBar;

/**
 * @describe 话题详情
 */
public class TopicDetailsActivity extends BaseToolBarActivity implements TopicDetailsFragment.OnTopicDetailsListener {
    private TopicDetailsFragment fragment;

    /**
     * onCreate sets this from the "topicId" extra whatever the annotation injects.
     */
    @Autowired
    String topicId;
    /**
     * Null until OnTopicDetailsData receives data. The post button and the unfollow dialog both
     * read it.
     */
    String topicName;

    private TextView topicDetailsFragmentName;
    private TextView topicDetailsFragmentSlogan;
    private TextView topicDetailsFragmentBrowseCount;
    private TextView topicDetailsFragmentDiscussCount;
    private ImageView topicDetailsFragmentRightIv;
    private LinearLayout topicDetailsFragmentLl;
    private ImageView imageView;
    //关注按钮
    private TextView textViewFollowup;
    private CommonButton commonButtonPost;
    //不能整页 跳转 需要自己逻辑跳转
    private String jumpUrl;
    //连接线
    private View topicDetailsFragmentLine;
    //0未关注 1已经关注
    private int isFollowUp = -1;
    /**
     * Armed only by a user click, so a toast follows a user's change but not the status that
     * arrives with the page data.
     */
    private boolean canToastTopicFollowUpStatusChange = false;

    /**
     * Passes topicId under the "topicId" key, which is the key onCreate reads.
     */
    public static void startTopicDetailsActivity(Context context, String topicId) {
        Intent intent = new Intent(context, TopicDetailsActivity.class);
        intent.putExtra("topicId", topicId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has its own back button, so the base toolbar is hidden.
        getToolbar().setVisibility(View.GONE);
        findViewById();
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        topicId = getIntent().getStringExtra("topicId");
        // The whole extras bundle is passed along with topicId.
        fragment = TopicDetailsFragment.newInstance(topicId, getIntent().getExtras());
        fragment.setOnTopicDetailsListener(this);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.topic_details_activity_fl, fragment);
        fragmentTransaction.commit();
    }

    /**
     * A no-argument overload, separate from Activity.findViewById(int), that binds the views and
     * sets their click listeners.
     */
    private void findViewById() {
        topicDetailsFragmentName = findViewById(R.id.topic_details_fragment_name);
        topicDetailsFragmentSlogan = findViewById(R.id.topic_details_fragment_slogan);
        topicDetailsFragmentBrowseCount = findViewById(R.id.topic_details_fragment_browseCount);
        topicDetailsFragmentDiscussCount = findViewById(R.id.topic_details_fragment_discussCount);
        topicDetailsFragmentRightIv = findViewById(R.id.topic_details_fragment_right_iv);
        topicDetailsFragmentLl = findViewById(R.id.topic_details_fragment_ll);
        topicDetailsFragmentLine = findViewById(R.id.topic_details_fragment_line);
        textViewFollowup = findViewById(R.id.topic_details_fragment_top_followup_tv);
        commonButtonPost = findViewById(R.id.topic_details_activity_join_bt);
        // Sends topicId and topicName, and topicName is still null if the header data has not
        // arrived.
        commonButtonPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转 到发布动态 要选中此话题
                Router.goToCommunityRelease(TopicDetailsActivity.this, null, topicId, topicName, 2, -1);
            }
        });
        textViewFollowup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guests are sent to login. Logged-in users proceed only if checkUserInfo() holds,
                // and only then is the toast flag armed.
                if (CommunicationSp.isLogin()) {
                    if (CommunitySp.checkUserInfo()) {
                        canToastTopicFollowUpStatusChange = true;
                        // Unfollowing asks for confirmation first; any other state, including -1,
                        // changes status at once.
                        if (isFollowUp == 1) {
                            showUnFollowUpDialog();
                        } else {
                            changeTopicFollowStatus();
                        }
                    }
                } else {
                    Router.goToLogin();
                }
            }
        });

        // The header opens jumpUrl through the router only when the topic supplied one.
        findViewById(R.id.topic_details_fragment_rl).setOnClickListener(view -> {
            if (ObjectUtils.isNotEmpty(jumpUrl)) {
                Router.executorProtocol(jumpUrl);
            }
        });
    }

    @Override
    protected void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(false)
                .statusBarColor(android.R.color.transparent)
                .init();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.topic_details_activity;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a page view tagged with topicId each time the page resumes.
        AnalyticsManager.getInstance()
                .tracePageEvent(this, "b-hot-topic-list", "topicId", topicId);
    }

    @Override
    public void OnTopicDetailsData(TopicDetailsBean.TopicInfoBean data) {
        // Empty data hides the header and makes its background transparent. Otherwise the header
        // is filled, and jumpUrl and topicName are updated.
        if (ObjectUtils.isNotEmpty(data)) {
            findViewById(R.id.topic_details_fragment_rl).setBackground(getResources().getDrawable(R.mipmap.community_topic_bg));
            topicDetailsFragmentLl.setVisibility(View.VISIBLE);
            topicDetailsFragmentLine.setVisibility(View.VISIBLE);
            topicDetailsFragmentName.setText(data.getTopicName());
            topicDetailsFragmentSlogan.setText(data.getSlogan());
            topicDetailsFragmentBrowseCount.setText(NumberUtils.getFormatNumber(data.getBrowseCount()) + "人浏览");
            topicDetailsFragmentDiscussCount.setText(NumberUtils.getFormatNumber(data.getDiscussCount()) + "人讨论");
            // The post button shows only when canPost is 1.
            commonButtonPost.setVisibility(data.getCanPost() == 1 ? View.VISIBLE : View.GONE);
            topicDetailsFragmentRightIv.setVisibility(ObjectUtils.isEmpty(data.getJumpUrl()) ? View.GONE : View.VISIBLE);
            // Uses the same path as a follow reply. The toast flag is false here unless an earlier
            // click armed it.
            changeTopicFollowupStatus(data.getIsFollow());
            jumpUrl = data.getJumpUrl();
            topicName = data.getTopicName();
        } else {
            findViewById(R.id.topic_details_fragment_rl).setBackgroundColor(getResources().getColor(R.color.transparent));
            topicDetailsFragmentLl.setVisibility(View.GONE);
            topicDetailsFragmentLine.setVisibility(View.GONE);
        }
    }

    /**
     * 改变按钮显示状态
     *
     * @param isFollow 是否关注 0未关注 1已关注
     */
    @Override
    public void changeTopicFollowupStatus(int isFollow) {
        // An invisible button is shown when the first status arrives.
        if (textViewFollowup.getVisibility() == View.INVISIBLE) {
            textViewFollowup.setVisibility(View.VISIBLE);
        }
        if (canToastTopicFollowUpStatusChange) {
            if (isFollow == 1) {
                ToastUtils.showShort("关注成功");
            } else {
                ToastUtils.showShort("已取消关注，30分钟后生效");
            }
        }
        // Reset after one use, so each armed click gives at most one toast.
        canToastTopicFollowUpStatusChange = false;
        isFollowUp = isFollow;
        textViewFollowup.setText(isFollow == 1 ? "已关注" : "关注");
        textViewFollowup.setTextColor(isFollow == 1 ? Color.parseColor("#717378") : Color.parseColor("#FFFFFF"));
        textViewFollowup.setBackgroundResource(isFollow == 1 ? R.drawable.personal_page_followed_btn_bg
                : R.drawable.personal_page_follow_btn_bg);
    }

    /**
     * The dialog names the topic. Confirming changes the status, and cancelling clears the
     * dialog's activity reference.
     */
    private void showUnFollowUpDialog() {
        CommonDialog commonDialog = new CommonDialog();
        commonDialog.setActivity(this);
        commonDialog.showCommonDialog(new CommonDialog.CommonDialogListener() {
            @Override
            public void dialogConfirmBtn() {
                changeTopicFollowStatus();
            }

            @Override
            public void dialogCancelBtn() {
                commonDialog.setActivity(null);
            }
        }, String.format("确定不再关注%s吗？", topicName), "确定", "取消");
        commonDialog.showDialog("commonDialog");
    }

    private void changeTopicFollowStatus() {
        if (fragment != null) {
            // isFollowUp % 2 + 1 maps 1 to 2 and 0 to 1. It maps -1 to 0, because Java's remainder
            // keeps the sign of the dividend.
            fragment.changeTopicFollowStatus(topicId, isFollowUp % 2 + 1);
        }
    }
}
