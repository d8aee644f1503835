/*
 * Feeds the reply list under one comment to a list, showing at most two rows until expanded. The
 * item count and the view type are both derived from mList and the mOpen flag, so the two must
 * agree. Collapsed, row 1 becomes the see-more row. Open, one extra trailing row at index size
 * acts as the hide row.
 */
package com.allenex.kaoqian.module.community.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.community.R;
import com.allenex.kaoqian.module.community.bean.CommentListBean;

import java.util.List;

public class CommentListAdapter extends BaseQuickAdapter<CommentListBean.ListBean.CommentInfoBean.ReplyListBean, BaseViewHolder> {

    private Context context;
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_SEE_MORE = 1;
    private static final int TYPE_HIDE = 2;
    /**
     * 是否展开
     */
    private boolean mOpen = false;
    private boolean isLike = false;

    private List<CommentListBean.ListBean.CommentInfoBean.ReplyListBean> mList;

    public CommentListAdapter(Context context, List<CommentListBean.ListBean.CommentInfoBean.ReplyListBean> mList) {
        super(R.layout.comment_list_fragment_adapter_child_item);
        this.context = context;
        this.mList = mList;
    }

    /**
     * With two or fewer replies every row is normal. With 5 replies collapsed, row 0 is normal and
     * row 1 is see-more. Opened, rows 0 to 4 are normal and row 5 is the hide row.
     */
    @Override
    public int getItemViewType(int position) {
        if (mList.size() <= 2) {
            return TYPE_NORMAL;
        } else if (mOpen) {
            if (position == mList.size()) {
                return TYPE_HIDE;
            } else {
                return TYPE_NORMAL;
            }
        } else {
            if (position == 1) {
                return TYPE_SEE_MORE;
            } else {
                return TYPE_NORMAL;
            }
        }
    }

    /**
     * Examples: 3 replies collapsed give 2 rows; opened, they give 4 rows, the extra one being the
     * hide row.
     */
    @Override
    public int getItemCount() {
        if (mList != null && mList.size() != 0) {
            //默认展示两条数据，如果超出两条，显示查看更多的footer
            if (mList.size() > 2) {
                if (mOpen) {
                    return mList.size() + 1;
                } else {
                    return 2;
                }
            } else {
                return mList.size();
            }
        }
        return 0;
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentListBean.ListBean.CommentInfoBean.ReplyListBean replyListBean) {
    }
}
