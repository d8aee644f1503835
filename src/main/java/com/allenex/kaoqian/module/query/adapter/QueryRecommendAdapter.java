/*
 * Binds each QueryItemBean to one row of the query_fragment_item layout through BaseQuickAdapter,
 * which calls convert for every row it shows. Each call decides the visibility of the top divider,
 * title icon, answer text, collect count and time for that row. Rows are handled independently,
 * and nothing but the Context is kept between calls. The Context is used only to load the icon
 * drawable.
 */
package com.allenex.kaoqian.module.query.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.query.QueryItemBean;
import com.allenex.kaoqian.lib.communication.query.VerticalImageSpan;
import com.allenex.kaoqian.lib.communication.utils.NumberUtils;
import com.allenex.kaoqian.module.query.R;

public class QueryRecommendAdapter extends BaseQuickAdapter<QueryItemBean, BaseViewHolder> {
    private Context context;

    public QueryRecommendAdapter(Context context) {
        super(R.layout.query_fragment_item);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, QueryItemBean item) {
        // BaseViewHolder.setGone takes a "visible" flag, so false hides the top divider on the
        // first row only.
        if (helper.getAdapterPosition() == 0) {
            helper.setGone(R.id.topline, false);
        } else {
            helper.setGone(R.id.topline, true);
        }
        // For featured items the first character is a placeholder that the image span at [0,1)
        // covers, so the icon shows in its place, followed by a space and the title.
        if ("1".equals(item.getEssence())) {
            String text = "新 " + item.getTitle();
            SpannableString spannableString = new SpannableString(text);
            Drawable drawable = context.getResources().getDrawable(R.mipmap.query_essence);
            // ImageSpan draws within the drawable's bounds, which start at zero, so without this
            // the icon would take no space.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            VerticalImageSpan imageSpan = new VerticalImageSpan(drawable);
            spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            TextView title_tv = helper.getView(R.id.query_item_title_tv);
            title_tv.setText(spannableString);

        } else {
            helper.setText(R.id.query_item_title_tv, item.getTitle());
        }
        // Any sourceType other than "2", null included, gets the teacher-reply prefix and a
        // visible collect count, while "2" shows the bare answer and hides the count.
        if (!"2".equals(item.getSourceType())) {
            String oneAnswer = item.getOneAnswer();
            if (!TextUtils.isEmpty(oneAnswer)) {
                // Removes the quote-bracket pairs of a one-element array, so ["abc"] becomes abc.
                if (oneAnswer.contains("[") && oneAnswer.contains("]")) {
                    oneAnswer = oneAnswer.replace("[\"", "").replace("\"]", "");
                }
            }
            helper.setText(R.id.queryfragment_content_tv, "老师回复：" + oneAnswer);
            helper.setGone(R.id.query_item_collect, true);
            helper.setText(R.id.query_item_collect, item.getCollectNum() + "收藏");
        } else {
            helper.setText(R.id.queryfragment_content_tv, item.getOneAnswer());
            helper.setGone(R.id.query_item_collect, false);
        }
        // Runs after both branches and hides the content view when the answer is null or empty, so
        // "老师回复：null" is never visible.
        if (TextUtils.isEmpty(item.getOneAnswer())) {
            helper.setGone(R.id.queryfragment_content_tv, false);
        } else {
            helper.setGone(R.id.queryfragment_content_tv, true);
        }
        if (!TextUtils.isEmpty(item.getCreateDate())) {
            helper.setGone(R.id.query_time_tv, true);
            helper.setText(R.id.query_time_tv, NumberUtils.commentTimeFormat(item.getCreateDate()));

        } else {
            helper.setGone(R.id.query_time_tv, false);
        }
        helper.setText(R.id.query_item_like, item.getLikeNum() + "点赞");
        helper.setGone(R.id.ll_status, false);
    }
}
