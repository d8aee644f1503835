/*
 * Shows a page-loaded list of another user's followings (index 0) or fans (any other index), using
 * the targetUserId and index arguments read in onCreate and handed to the presenter. Loading
 * starts in onViewCreated, and each row is bound in convertItem. For the viewer's own row,
 * convertItem prefers locally stored profile values, and it shows a follow button only to
 * logged-in users. Follow and follow-back taps go straight to the presenter, while unfollow taps
 * first pass through a confirmation dialog. The presenter then updates the row's status and asks
 * the adapter to redraw that position.
 */
package com.allenex.kaoqian.module.community.follow.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.community.R;
import com.allenex.kaoqian.module.community.bean.FollowedBean;
import com.allenex.kaoqian.module.community.sp.CommunitySp;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.imageloader.ILoader;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;
import com.allenex.lib.view.multiple.status.CustomEmptyView;
import com.allenex.lib.view.multiple.status.MultipleStatusView;

public class OthersFollowedFragment extends AbstractSimplePageFragment<FollowedBean, OthersFollowedPresenter> implements FollowedView {
    /**
     * Built lazily on the first empty result and reused afterwards, so its message is fixed by the
     * index at that time.
     */
    private CustomEmptyView emptyView;
    private String targetUserId;
    /**
     * 0 selects the followings list and any other value the fans list; it drives both the
     * presenter's request and the empty-state text.
     */
    private int index;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Missing keys fall back to an empty user id and index 0, the followings list.
        targetUserId = arguments.getString("targetUserId", "");
        index = arguments.getInt("index", 0);
    }

    @Override
    protected boolean needRefresh() {
        return false;
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.followed_recycle_item;
    }

    @Override
    protected OthersFollowedPresenter createPresenter() {
        // Depends on the fields set in onCreate, so the arguments must have been read before the
        // presenter is built.
        return new OthersFollowedPresenter(index, targetUserId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the first page load once the view exists; the presenter reads the adapter's
        // current items to build its paging cursor.
        getPresenter().getData();
    }

    @Override
    protected void convertItem(BaseViewHolder helper, FollowedBean item) {
        ILoader.Options options = new ILoader.Options(R.mipmap.community_edit_info_head_img, R.mipmap.community_edit_info_head_img);

        // When the row is the logged-in user, the locally saved avatar and name win over the
        // server values, with the item's values used only when the saved ones are empty.
        if (item.getUserId().equals(CommunicationSp.getUserId())) {
            ILFactory.getLoader().loadCircle(helper.getView(R.id.iv_followed_avatar),
                ObjectUtils.isNotEmpty(CommunicationSp.getUserInfoImg()) ? CommunicationSp.getUserInfoImg() : item.getHeadImageUrl(), options);
            helper.setText(R.id.tv_followed_name, ObjectUtils.isNotEmpty(CommunicationSp.getUserInfoName()) ? CommunicationSp.getUserInfoName() : item.getNickName());
        } else {
            ILFactory.getLoader().loadCircle(helper.getView(R.id.iv_followed_avatar), item.getHeadImageUrl(), options);
            helper.setText(R.id.tv_followed_name, item.getNickName());
        }

        // The format string receives the fans count first, then the dynamic count; the badge is
        // shown only when isBlueV equals exactly 1.
        helper.setText(R.id.tv_followed_dynamic, String.format(getString(R.string.follow_followed_dynamic), item.getFansNum(), item.getDynamicNum()))
            .setVisible(R.id.iv_followed_v, 1 == item.getIsBlueV());

        // Follow status codes handled here are 0 to 4; the button is shown only for a logged-in
        // viewer.
        if (CommunicationSp.isLogin()) {
            switch (item.getFollowStatus()) {
                case 0:
                    // Status 0: tapping follows directly, sending previous status 0 and action 1
                    // once checkUserInfo passes.
                    helper.setText(R.id.tv_followed_status, "+关注")
                        .setTextColor(R.id.tv_followed_status, ContextCompat.getColor(getContext(), R.color.color_accent))
                        .setBackgroundRes(R.id.tv_followed_status, R.mipmap.image_rounded_border_blue)
                        .setVisible(R.id.tv_followed_status, true);
                    helper.getView(R.id.tv_followed_status).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (CommunitySp.checkUserInfo()) {
                                // The adapter position is read at click time, not bind time, so it
                                // matches the row even after earlier rows changed.
                                getPresenter().changeUserFollowStatus(helper.getAdapterPosition(), item, 0, 1);
                            }
                        }
                    });
                    break;
                case 1:
                    // Status 1: unfollowing goes through the confirmation dialog with previous
                    // status 1.
                    helper.setText(R.id.tv_followed_status, "已关注")
                        .setTextColor(R.id.tv_followed_status, ContextCompat.getColor(getContext(), R.color.text_middle))
                        .setBackgroundRes(R.id.tv_followed_status, R.mipmap.image_rounded_border_gray)
                        .setVisible(R.id.tv_followed_status, true);
                    helper.getView(R.id.tv_followed_status).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (CommunitySp.checkUserInfo()) {
                                showCancelFollowDialog(helper.getAdapterPosition(), item, 1);
                            }
                        }
                    });
                    break;
                case 2:
                    // Status 2: tapping follows back, sending previous status 2 and action 1.
                    helper.setText(R.id.tv_followed_status, "回粉")
                        .setTextColor(R.id.tv_followed_status, ContextCompat.getColor(getContext(), R.color.color_accent))
                        .setBackgroundRes(R.id.tv_followed_status, R.mipmap.image_rounded_border_blue)
                        .setVisible(R.id.tv_followed_status, true);
                    helper.getView(R.id.tv_followed_status).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (CommunitySp.checkUserInfo()) {
                                getPresenter().changeUserFollowStatus(helper.getAdapterPosition(), item, 2, 1);
                            }
                        }
                    });

                    break;
                case 3:
                    // Status 3: unfollowing goes through the confirmation dialog with previous
                    // status 3.
                    helper.setText(R.id.tv_followed_status, "相互关注")
                        .setTextColor(R.id.tv_followed_status, ContextCompat.getColor(getContext(), R.color.text_middle))
                        .setBackgroundRes(R.id.tv_followed_status, R.mipmap.image_rounded_border_gray)
                        .setVisible(R.id.tv_followed_status, true);
                    helper.getView(R.id.tv_followed_status).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (CommunitySp.checkUserInfo()) {
                                showCancelFollowDialog(helper.getAdapterPosition(), item, 3);
                            }
                        }
                    });
                    break;
                case 4:
                    // Status 4 hides the button and clears its listener, so a recycled view keeps
                    // no click handler from an earlier row.
                    helper.setVisible(R.id.tv_followed_status, false);
                    helper.getView(R.id.tv_followed_status).setOnClickListener(null);
                    break;
                // Any other status leaves the button as the view already had it.
                default:
                    break;
            }
        } else {
            // Logged-out viewers get no follow button and no click handler.
            helper.setVisible(R.id.tv_followed_status, false);
            helper.getView(R.id.tv_followed_status).setOnClickListener(null);
        }


        // Tapping anywhere else on the row opens that user's personal page.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.goPersonalPage(item.getUserId());
            }
        });
    }

    /**
     * 取消关注
     *
     * @param statusType 当前关注状态
     */
    private void showCancelFollowDialog(int position, FollowedBean item, int statusType) {
        // Only the confirm button sends action 2 with the unchanged previous status; the close,
        // confirm and cancel views all dismiss the dialog.
        new Dialog.Builder(getChildFragmentManager())
            .setLayoutRes(R.layout.dialog_common)
            .setScreenWidthAspect(0.84f)
            .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
            .addOnClickListener(R.id.iv_dialog_close, R.id.btn_dialog_confirm, R.id.btn_dialog_cancel)
            .setOnBindViewListener(holder ->
                holder.setText(R.id.tv_dialog_title, "提示")
                    .setText(R.id.tv_dialog_content, "确定不再关注TA吗？")
                    .setText(R.id.btn_dialog_confirm, "确定")
                    .setText(R.id.btn_dialog_cancel, "取消"))
            .setOnViewClickListener(new OnViewClickListener() {
                @Override
                public void onViewClick(BindViewHolder holder, View view, Dialog dialog) {
                    if (view.getId() == R.id.btn_dialog_confirm) {
                        // The presenter uses statusType to pick the status to restore, for example
                        // 3 becomes 2 and 1 becomes 0.
                        getPresenter().changeUserFollowStatus(position, item, statusType, 2);
                    }
                    dialog.dismiss();
                }
            }).create().show();
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // Exposes the list adapter so the presenter can read loaded items for its cursor and
        // refresh single rows.
        return mAdapter;
    }

    @Override
    public void showEmpty(String message) {
        if (null != mainStatusView) {
            if (emptyView == null) {
                emptyView = new CustomEmptyView(mainStatusView.getContext());
                // The text depends on index: 0 gets the no-followings message, anything else the
                // no-fans message.
                emptyView.setMessage(index == 0 ? "TA还没有关注" : "TA还没有粉丝");
            }
            mainStatusView.showEmpty(emptyView, MultipleStatusView.DEFAULT_LAYOUT_PARAMS);
        }
    }
}
