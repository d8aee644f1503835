/*
 * Screen for one e-book note: it hosts a NoteEbookCommentFragment in fl_note_ebook and forwards
 * the toolbar and bottom-bar clicks to it. The like state lives here in isSupported and
 * supportCount and is first set by the fragment through onShowBottom. After that, each like tap
 * asks the fragment to send the new state and flips the local state at once through onState.
 * initView must run before initFragment because the fragment is created with the noteId that
 * initView reads. Every action except back is refused with a toast while offline.
 */
package com.allenex.kaoqian.module.ebook.detail;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.allenex.kaoqian.module.ebook.R;
import com.allenex.lib.base.core.BaseActivity;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.ToastUtils;

public class NoteEbookDetailActivity extends BaseActivity implements View.OnClickListener, NoteEbookCommentFragment.CallBack {

    /**
     * Package-visible so ARouter's injector can assign it; initView reads the same extra again.
     */
    String noteId;

    private NoteEbookCommentFragment noteEbookCommentFragment;
    private LottieAnimationView mNoteEbookSupport;
    private TextView mTvNoteSupportCount;
    /**
     * Whether the note is liked; it holds the server state only after onShowBottom has run.
     */
    private boolean isSupported = false;
    private int supportCount;//点赞数
    private LinearLayout mLlNoteEbookTop;
    private LinearLayout mLlNoteReplyBottom;
    /**
     * The "more" button: hidden at startup when there is no network, and shown again once
     * onShowBottom runs.
     */
    private View reportMore;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initFragment();
    }

    private void initView() {
        findViewById(R.id.tv_note_ebook_share).setOnClickListener(this);
        reportMore = findViewById(R.id.tv_note_ebook_more);
        reportMore.setOnClickListener(this);
        findViewById(R.id.tv_note_ebook_back).setOnClickListener(this);

        ((LottieAnimationView) findViewById(R.id.note_ebook_support)).setOnClickListener(this);
        mLlNoteReplyBottom = findViewById(R.id.ll_note_reply_bottom);
        TextView tvReplyContent = findViewById(R.id.tv_note_reply_content);
        mNoteEbookSupport = findViewById(R.id.note_ebook_support);
        mTvNoteSupportCount = findViewById(R.id.tv_note_support_count);
        mLlNoteEbookTop = findViewById(R.id.ll_note_ebook_top);
        tvReplyContent.setOnClickListener(this);

        noteId = getIntent().getStringExtra("noteId");

        // INVISIBLE keeps the button's space in the layout; onShowBottom makes it visible again.
        if (!NetworkUtils.isConnected())
            reportMore.setVisibility(View.INVISIBLE);
    }

    private void initFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        noteEbookCommentFragment = NoteEbookCommentFragment.newNoteEbookCommentFragment(noteId);
        noteEbookCommentFragment.setStateCallBack(this);
        fragmentTransaction.add(R.id.fl_note_ebook, noteEbookCommentFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.mine_note_ebook_detail_activity;
    }

    @Override
    public void onClick(View v) {
        // Back is checked first so leaving works offline; every other action needs a connection.
        if (v.getId() == R.id.tv_note_ebook_back) {
            finish();
        } else {
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort(R.string.network_toast_error_message);
                return;
            }
            if (v.getId() == R.id.tv_note_ebook_more) {//更多
                if (ObjectUtils.isNotEmpty(noteEbookCommentFragment))
                    noteEbookCommentFragment.showRightDialog(v);
            } else if (v.getId() == R.id.tv_note_ebook_share) {//分享
                if (noteEbookCommentFragment != null) noteEbookCommentFragment.shareFriends();
            } else if (v.getId() == R.id.note_ebook_support) {//点赞 取消点赞
                initSupportState();
            } else if (v.getId() == R.id.tv_note_reply_content) {//回复笔记
                if (ObjectUtils.isNotEmpty(noteEbookCommentFragment)) {
                    noteEbookCommentFragment.showReplyNoteDialog();
                }
            }
        }
    }

    //切换点赞状态
    private void initSupportState() {
        // Ignoring taps while the Lottie animation plays stops a second tap from toggling the
        // state mid-animation.
        if (mNoteEbookSupport.isAnimating()) return;
        if (!ObjectUtils.isEmpty(noteEbookCommentFragment)) {
            // The fragment gets the target state, the opposite of the current flag, before onState
            // flips that flag, so the two stay in step.
            noteEbookCommentFragment.supportNote(!isSupported);
            onState();
        }
    }


    /**
     * 操作点赞的状态
     *
     */
    public void onState() {
        // Updates the UI optimistically, without waiting for a reply. Example: liked with
        // supportCount 1 becomes unliked with 0, the animation is reset to its first frame and the
        // label is blanked. Unliked with 4 becomes liked with 5, the animation plays and the label
        // shows 5.
        if (isSupported) {
            isSupported = false;
            supportCount--;
            mNoteEbookSupport.setProgress(0f);
            mTvNoteSupportCount.setTextColor(Color.parseColor("#717378"));
            if (supportCount == 0) {
                mTvNoteSupportCount.setText("");
            } else {
                mTvNoteSupportCount.setText(supportCount + "");
            }
        } else {
            isSupported = true;
            supportCount++;
            mNoteEbookSupport.playAnimation();
            mTvNoteSupportCount.setTextColor(Color.parseColor("#FF402A"));
            mTvNoteSupportCount.setText(supportCount + "");
        }

    }

    @Override
    public void onShowBottom(int supportCount, boolean note_ebook_support) {
        this.supportCount = supportCount;
        mLlNoteReplyBottom.setVisibility(View.VISIBLE);
        if (reportMore.getVisibility() != View.VISIBLE)
            reportMore.setVisibility(View.VISIBLE);
        isSupported = note_ebook_support;
        if (isSupported) {
            mNoteEbookSupport.setProgress(1f);
            mTvNoteSupportCount.setTextColor(Color.parseColor("#FF402A"));
        } else {
            mNoteEbookSupport.setProgress(0f);
            mTvNoteSupportCount.setTextColor(Color.parseColor("#717378"));
        }

        if (supportCount == 0) {
            mTvNoteSupportCount.setText("");
        } else {
            mTvNoteSupportCount.setText(supportCount + "");
        }
    }
}
