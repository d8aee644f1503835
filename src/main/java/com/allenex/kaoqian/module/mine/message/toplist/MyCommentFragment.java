/*
 * Shows the comments the user has written as a single, unpaged list, loaded by
 * MyCommentFragmentPresenter when the view is created or on retry; when offline it shows a
 * no-network state instead. Each row builds a sentence from the item's biz type and the other
 * person's nickname and hides the unread dot. On tap, the row routes by the item's click action.
 */
package com.allenex.kaoqian.module.mine.message.toplist;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.mine.R;
import com.allenex.kaoqian.module.mine.bean.MyCommentBean;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.view.list.nopage.AbstractSimpleNoPageFragment;
import com.allenex.lib.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class MyCommentFragment extends AbstractSimpleNoPageFragment<MyCommentBean, MyCommentFragmentPresenter> {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(NetworkUtils.isConnected()) {
            getPresenter().getData();
        } else {
            showNoNetwork("");
        }
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.mine_message_me_item;
    }

    @Override
    protected void convertItem(final BaseViewHolder helper, final MyCommentBean item) {
        helper.setImageResource(R.id.img_icon, R.mipmap.mine_my_comment_item);
        // A null or empty nickname becomes "", so the quotes in the title are left empty rather
        // than showing "null".
        String nick = TextUtils.isEmpty(item.getNickName())? "" : item.getNickName();
        CharSequence content_title = getTitle(item.getBizType(), nick);

        helper.setText(R.id.tv_nickname, content_title);
        helper.setText(R.id.tv_time, item.getPublishTime());
        // Written comments carry no read state here, so the dot is always hidden.
        helper.setGone(R.id.tv_red, false);
        final String actionType = item.getClickActionType();
        helper.getView(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The action type is a string here; comparing from the literal keeps a null type
                // from throwing, and such a tap simply does nothing.
                if ("2".equals(actionType)) {
                    Router.executorProtocol(item.getClickAction());
                } else if ("3".equals(actionType)) {
                    // The web page opens with an empty title.
                    Router.goToWebPage(item.getClickAction(), "");
                }
            }
        });
    }


    /**
     * Unknown biz types fall back to the dynamics wording. For "note_comment" and nickname "Amy"
     * the result is 我评论了“Amy”的笔记: its first character 我 gets text_dark and the remaining 11
     * characters get text_middle.
     */
    private CharSequence getTitle(String bizType, String nickName) {
        String content;
        if ("note_comment".equals(bizType)){
            content = "我评论了“"+nickName+"”的笔记";
        }else if ("dynamics_comment".equals(bizType)){
            content = "我评论了“"+nickName+"”的动态";
        }else if ("comment_me_comment".equals(bizType)){
            content = "我回复了“"+nickName+"”的评论";
        }else if ("reply_comment".equals(bizType)){
            content = "我评论了“"+nickName+"”的回复";
        }else {
            content = "我评论了“"+nickName+"”的动态";
        }
        SpannableString spannableString = new SpannableString(content);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.text_dark));
        spannableString.setSpan(colorSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.text_middle));
        spannableString.setSpan(colorSpan1, 1, content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    @Override
    protected MyCommentFragmentPresenter createPresenter() {
        return new MyCommentFragmentPresenter();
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
