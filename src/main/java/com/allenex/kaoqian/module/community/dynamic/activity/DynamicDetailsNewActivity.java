/*
 * Shows one community post with its comments and a bottom bar for liking and replying. The
 * layout's buttons trigger actions, while the hosted DynamicDetailsCommentFragment loads the data
 * and does the work. The fragment calls back onShowBottom with the like count and the user's own
 * like, and onShowTop to reveal the more button. Like taps are forwarded to the fragment, and the
 * bar is updated locally at once. Leaving by the back button or the back key returns supportState,
 * so the caller learns how the like changed.
 */
package com.allenex.kaoqian.module.community.dynamic.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.community.R;
import com.allenex.kaoqian.module.community.dynamic.fragment.DynamicDetailsCommentFragment;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.core.BaseActivity;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.router.Router;

public class DynamicDetailsNewActivity extends BaseActivity implements View.OnClickListener, DynamicDetailsCommentFragment.CallBack {
    private DynamicDetailsCommentFragment dynamicDetailCommentFragment;
    private LottieAnimationView mNoteEbookSupport;
    private LinearLayout mLlNoteReplyBottom;
    private TextView mTvNoteReplyContent,mTvNoteSupportCount;
    private LinearLayout mLlNoteEbookTop;
    /**
     * Like count as shown: set by the fragment in onShowBottom and changed by one on each toggle
     * in onState.
     */
    private int supportCount;
    /**
     * Whether the bar currently shows the post as liked.
     */
    private boolean isSupported = false;
    /**
     * Net change against the loaded state: 1 means liked now but not before, -1 means liked before
     * but not now, 0 means the same as loaded. Example: the post loads as liked, one tap gives -1,
     * and a second tap gives 0.
     */
    private int supportState = 0;
    /**
     * The user's like as loaded from the server; toggles never change it, and supportState is
     * measured against it.
     */
    private boolean isMineSupport;
    private View reportMore;

    /**
     * Assigned in initView from the "dynamicId" intent extra, before initFragment passes it to the
     * fragment and before onResume reports it.
     */
    @Autowired
    String dynamicId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first because it sets dynamicId, which initFragment hands to the
        // fragment.
        initView();
        initFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsManager.getInstance().tracePageEvent(this, "b-post-detail", "dynamicId",dynamicId);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dynamic_details_activity;
    }

    private void initFragment() {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        dynamicDetailCommentFragment = DynamicDetailsCommentFragment.newNoteEbookCommentFragment(dynamicId);
        dynamicDetailCommentFragment.setStateCallBack(this);
        beginTransaction.add(R.id.fl_note_ebook, dynamicDetailCommentFragment);
        beginTransaction.commit();
    }

    private void initView() {
        findViewById(R.id.tv_note_ebook_share).setOnClickListener(this);
        reportMore = findViewById(R.id.tv_note_ebook_more);
        reportMore.setOnClickListener(this);
        findViewById(R.id.tv_note_ebook_back).setOnClickListener(this);
        mNoteEbookSupport = findViewById(R.id.note_ebook_support);
        mNoteEbookSupport.setOnClickListener(this);
        mLlNoteReplyBottom = findViewById(R.id.ll_note_reply_bottom);
        mTvNoteReplyContent = findViewById(R.id.tv_note_reply_content);
        mNoteEbookSupport = findViewById(R.id.note_ebook_support);
        mTvNoteSupportCount = findViewById(R.id.tv_note_support_count);
        mLlNoteEbookTop = findViewById(R.id.ll_note_ebook_top);
        mTvNoteReplyContent.setOnClickListener(this);
        dynamicId=getIntent().getStringExtra("dynamicId");
        // When offline at start, the more button is hidden but keeps its space; onShowTop makes it
        // visible once the fragment reports data.
        if (!NetworkUtils.isConnected()){
            reportMore.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_note_ebook_back) {
            Intent intent = new Intent();
            intent.putExtra("supportState", supportState);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            if (!NetworkUtils.isConnected()) {
                showToast(R.string.network_toast_error_message);
                return;
            }
            if (!CommunicationSp.isLogin()) {
                Router.goToLogin();
                return;
            }
            if (!CommunicationSp.checkUserBlackAndUserInfo()) {
                return;
            }

            if (v.getId() == R.id.tv_note_ebook_more) {
                if (ObjectUtils.isNotEmpty(dynamicDetailCommentFragment)) {
                    dynamicDetailCommentFragment.showRightDialog(v);
                }
            } else if (v.getId() == R.id.tv_note_ebook_share) {
                if (dynamicDetailCommentFragment != null) {
                    dynamicDetailCommentFragment.shareFriends();
                }
            }
            else if (v.getId() == R.id.note_ebook_support) {
                initSupportState();
            }
            else if (v.getId() == R.id.tv_note_reply_content) {
                if (ObjectUtils.isNotEmpty(dynamicDetailCommentFragment)) {
                    dynamicDetailCommentFragment.showReplyNoteDialog();//回复笔记/电子书Dialog
                }
            }
        }
    }

    /**
     * 支持状态
     */
    private void initSupportState() {
        // Ignoring taps while the like animation plays prevents a second toggle before the first
        // one finishes.
        if (mNoteEbookSupport.isAnimating()) {
            return;
        }
        if (ObjectUtils.isEmpty(dynamicDetailCommentFragment)){
            return;
        }
        // The request asks for the opposite of the shown state; onState then flips the bar without
        // waiting for a response.
        dynamicDetailCommentFragment.supportNote(!isSupported);
        onState();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key-down event ends the screen and returns supportState in the
        // result intent.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction()== KeyEvent.ACTION_DOWN) {
            Intent intent = new Intent();
            intent.putExtra("supportState", supportState);
            setResult(RESULT_OK, intent);
            finish();
            // Returning true consumes the key, so the default back handling does not also run.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Toggles the shown like state. Unliking: a count of 5 becomes 4, the icon jumps to its first
     * frame, the text turns grey, and a count of 0 shows as empty text. Liking: the count becomes
     * 6, the animation plays, and the text uses the primary color. supportState is then set from
     * isMineSupport as described on that field.
     */
    public void onState() {

        if (isSupported) {
            isSupported = false;
            supportCount = supportCount - 1;
            mNoteEbookSupport.setProgress(0);//停止在首帧
            mTvNoteSupportCount.setTextColor(Color.parseColor("#717378"));
            if (supportCount == 0) {
                mTvNoteSupportCount.setText("");
            } else {
                mTvNoteSupportCount.setText("" + supportCount);
            }
            if (isMineSupport) {
                supportState = -1;
            } else {
                supportState = 0;
            }

        } else {
            isSupported = true;
            supportCount = supportCount + 1;
            mNoteEbookSupport.playAnimation();
            mTvNoteSupportCount.setTextColor(getResources().getColor(R.color.color_primary));
            mTvNoteSupportCount.setText("" + supportCount);
            if (!isMineSupport) {
                supportState = 1;
            } else {
                supportState = 0;
            }
        }
    }


    @Override
    public void onShowBottom(int supportCount, boolean mineSupport) {
      // Called by the fragment with the loaded data; it resets both like flags to the server value
      // and shows the bar. A liked post shows the last animation frame and the count, even when
      // that count is 0; an unliked post shows the first frame, with 0 shown as empty text.
      this.supportCount=supportCount;
        mLlNoteReplyBottom.setVisibility(View.VISIBLE);
        this.isMineSupport = mineSupport;
        this.isSupported = mineSupport;
        if (mineSupport) {
            mNoteEbookSupport.setProgress(1);//停止在尾帧
            mTvNoteSupportCount.setTextColor(getResources().getColor(R.color.color_primary));
            mTvNoteSupportCount.setText("" +supportCount);
        } else {
            mNoteEbookSupport.setProgress(0);//停止在首帧
            mTvNoteSupportCount.setTextColor(Color.parseColor("#717378"));
            if (supportCount == 0) {
                mTvNoteSupportCount.setText("");
            } else {
                mTvNoteSupportCount.setText("" + supportCount);
            }
        }

    }

    @Override
    public void onShowTop() {

        // Reveals the more button that initView hid when the screen started offline.
        if (reportMore.getVisibility()!=View.VISIBLE){
            reportMore.setVisibility(View.VISIBLE);
        }

    }
}
