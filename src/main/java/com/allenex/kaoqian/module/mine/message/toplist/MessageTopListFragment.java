/*
 * Shows a paged list of received messages, either likes or comments on the user's content,
 * selected by the int "flag" argument that newInstance sets. onViewCreated reads the flag, then
 * has the presenter load data, and the presenter asks getType for the server's message type key.
 * Each row gets an icon, a two-colour title, a time and an unread dot. Tapping a row routes by the
 * item's click action and, for unread items, asks the presenter to mark it read; the presenter
 * then calls back updateMsgStatus to update the row and the message counts.
 */
package com.allenex.kaoqian.module.mine.message.toplist;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.query.QueryInstance;
import com.allenex.kaoqian.module.mine.R;
import com.allenex.kaoqian.module.mine.bean.MessageBean;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment;
import com.allenex.lib.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class MessageTopListFragment
        extends AbstractSimplePageFragment<MessageBean.MessageListBean, MessageTopListFragmentPresenter>
        implements MessageTopView<MessageBean.MessageListBean> {

    private int flag;

    public static MessageTopListFragment newInstance(int flag){
        MessageTopListFragment fragment = new MessageTopListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The flag must be set before getData, since getType reads it; with no arguments it stays
        // 0, which gives the like list.
        if (getArguments() != null){
            flag = getArguments().getInt("flag");
        }
        if(NetworkUtils.isConnected()) {
            getPresenter().getData();
        } else {
            showNoNetwork("");
        }
    }

    @Override
    public String getType() {
        // Flag 0 maps to "give_me_like"; every other flag, including 1, maps to "comment_on_me".
        if (flag == 0){
            return "give_me_like";
        }
        return "comment_on_me";
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.mine_message_me_item;
    }

    @Override
    protected void convertItem(final BaseViewHolder helper, final MessageBean.MessageListBean item) {
        if (flag == 0){
            helper.setImageResource(R.id.img_icon, R.mipmap.mine_like_me_item);
        }else {
            helper.setImageResource(R.id.img_icon, R.mipmap.mine_comment_me_item);
        }
        CharSequence content_title = getTitle(item.getMsgBody(), item.getBizTypeName());

        helper.setText(R.id.tv_nickname, content_title);
        helper.setText(R.id.tv_time, item.getDate());
        // red dot is shown while the message is unread (read status 1 means read)
        helper.setGone(R.id.tv_red, item.getReadStatus() != 1);
        final int actionType = item.getClickActionType();
        helper.getView(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Action type 2 runs an in-app protocol and 3 opens a web page titled with
                // msgTitle; other types only mark the item read.
                if (actionType == 2) {
                    Router.executorProtocol(item.getClickAction());
                } else if (actionType == 3) {
                    Router.goToWebPage(item.getClickAction(), item.getMsgTitle());
                }
                if (NetworkUtils.isConnected() && item.getReadStatus() != 1) {
                    // The position is read at click time, not bind time, because the holder may
                    // have been rebound to another row.
                    getPresenter().updateMsgStatus(helper.getAdapterPosition(), item.getMsPushId());
                }
            }
        });
    }

    @Override
    public void updateMsgStatus(int position) {
        if (mAdapter != null) {
            getData().get(position).setReadStatus(1);
            mAdapter.notifyItemChanged(position);
        }
        QueryInstance.getInstance().refreshMsgNums();
    }

    /**
     * The first part is coloured text_dark and the rest text_middle; for "Amy" + "liked", the dark
     * span covers 0 to 3 and the middle span covers 3 to 8.
     */
    private CharSequence getTitle(String nick_name, String bizTypeName) {
        String title = nick_name + bizTypeName;
        SpannableString spannableString = new SpannableString(title);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.text_dark));
        spannableString.setSpan(colorSpan, 0, nick_name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.text_middle));
        spannableString.setSpan(colorSpan1, nick_name.length(), title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    @Override
    protected MessageTopListFragmentPresenter createPresenter() {
        return new MessageTopListFragmentPresenter();
    }

    @Override
    protected void onRetryClick() {
        if(NetworkUtils.isConnected()) {
            getPresenter().getData();
        } else {
            showNoNetwork("");
        }
    }
}
