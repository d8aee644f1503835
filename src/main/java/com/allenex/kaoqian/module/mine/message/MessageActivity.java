/*
 * Lets three rows each open MessageListActivity with a different flag, and shows unread counts for
 * likes and comments on me as badges. The counts are fetched in onResume rather than onCreate, so
 * they are read again each time the screen comes back. The request is built from the base-response
 * transformer and the IO-to-main schedulers, and is bound to this activity through
 * RxLifecycleUtils. Errors are only printed, so the badges keep their last state.
 */
package com.allenex.kaoqian.module.mine.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.mine.MineService;
import com.allenex.kaoqian.module.mine.R;
import com.allenex.kaoqian.module.mine.bean.MessageUnRead;
import com.allenex.kaoqian.module.mine.message.toplist.MessageListActivity;
import com.allenex.lib.base.core.BaseToolBarActivity;
import com.allenex.lib.base.utils.RxLifecycleUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

/**
 * 消息中心: likes, comments on me and my comments, each opening its list; the first two show
 * their unread counts, read again whenever the screen comes back.
 */
public class MessageActivity extends BaseToolBarActivity implements View.OnClickListener {

    /**
     * Badge views looked up in onCreate and updated only through showMsgNums.
     */
    private TextView tvLikeNum;
    private TextView tvCommentMeNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbar().setTitleText("消息");
        tvLikeNum = findViewById(R.id.tv_message_like_num);
        tvCommentMeNum = findViewById(R.id.tv_message_comment_me_num);
        findViewById(R.id.ll_message_like).setOnClickListener(this);
        findViewById(R.id.ll_message_comment_me).setOnClickListener(this);
        findViewById(R.id.ll_message_my_comment).setOnClickListener(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.mine_message_center_activity;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request is repeated on every resume with the current user id from CommunicationSp.
        ServiceGenerator.createService(MineService.class).getMsgNums(CommunicationSp.getUserId())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(RxLifecycleUtils.bindLifecycle(this))
                .subscribe(this::showMsgNums, Throwable::printStackTrace);
    }

    void showMsgNums(MessageUnRead messageUnRead) {
        // A null response or a missing count object counts as zero, which hides both badges.
        MessageUnRead.UnReadMsgCountBean count = messageUnRead == null ? null : messageUnRead.getUnReadMsgCount();
        setNum(tvLikeNum, count == null ? 0 : count.getGive_me_like());
        setNum(tvCommentMeNum, count == null ? 0 : count.getComment_on_me());
    }

    /**
     * 0 hides the badge; more than 99 shows "99+".
     */
    private static void setNum(TextView textView, int num) {
        // Only num > 0 makes the badge visible, so negative counts are hidden too.
        textView.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        textView.setText(num > 99 ? "99+" : String.valueOf(num));
    }

    @Override
    public void onClick(View v) {
        // Any view other than the first two rows falls to MESSAGE_ME_COMMENT. onCreate registers
        // this listener on only three rows, so that branch means the my-comments row.
        int flag;
        if (v.getId() == R.id.ll_message_like) {
            flag = MessageListActivity.MESSAGE_LIKE;
        } else if (v.getId() == R.id.ll_message_comment_me) {
            flag = MessageListActivity.MESSAGE_COMMENT_ME;
        } else {
            flag = MessageListActivity.MESSAGE_ME_COMMENT;
        }
        // The choice travels as the int extra named flag.
        startActivity(new Intent(this, MessageListActivity.class).putExtra("flag", flag));
    }
}
