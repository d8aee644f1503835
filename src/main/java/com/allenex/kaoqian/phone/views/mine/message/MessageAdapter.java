/*
 * Binds each message entry's update date, title and content to the three text views of the message
 * item layout.
 */
package com.allenex.kaoqian.phone.views.mine.message;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.data.model.mine.MessageListBean;
import com.allenex.kaoqian.phone.R;

public class MessageAdapter extends BaseQuickAdapter<MessageListBean.ListBean, BaseViewHolder> {

    public MessageAdapter() {
        super(R.layout.mine_message_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListBean.ListBean item) {
        helper.setText(R.id.message_item_date_tv, item.getUpdateDateStr());
        helper.setText(R.id.message_item_title_tv, item.getTitle());
        helper.setText(R.id.message_item_content_tv, item.getContent());
    }
}
