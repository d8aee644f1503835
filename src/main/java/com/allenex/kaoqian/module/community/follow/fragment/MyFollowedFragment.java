/*
 * Shows one tab of a user's follow lists, people followed at index 0 and followers at index 1, as
 * a paged list whose rows carry a follow-status button. onCreate reads the tab index and target
 * user id from the arguments, and createPresenter passes them to MyFollowedPresenter, which loads
 * the pages once the view exists. convertItem binds each row and sends button taps either straight
 * to the presenter or through a confirmation dialog first. The presenter calls back into
 * getAdapter and showEmpty to edit rows and to swap in a lazily built empty state.
 */
package com.allenex.kaoqian.module.community.follow.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.event.CommunityTabSelectEvent;
import com.allenex.kaoqian.lib.communication.event.CommunityTypeTabEvent;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.community.R;
import com.allenex.kaoqian.module.community.bean.FollowedBean;
import com.allenex.kaoqian.module.community.dynamic.activity.ReleaseActivity;
import com.allenex.kaoqian.module.community.sp.CommunitySp;
import com.allenex.kaoqian.module.community.view.FollowStatusView;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.utils.RxBus;
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;
import com.allenex.lib.view.multiple.status.MultipleStatusView;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * description:我关注/关注我 fragment
 * <br>
 * 1.我关注tab界面中，取消关注后，从列表中remove
 * <br>
 * 2.关注我tab界面中，取消关注后保持在列表中，关注TA按钮状态变更为"回粉"
 */
public class MyFollowedFragment extends AbstractSimplePageFragment<FollowedBean, MyFollowedPresenter> implements FollowedView {


    /**
     * Built on the first showEmpty call and reused after that, so its text and click handler are
     * fixed by the index of that moment.
     */
    private FollowStatusView emptyView;
    private String targetUserId;
    /**
     * 我关注tab界面index=0
     * <br>
     * 关注我tab界面index=1
     */
    private int index;

    @Override
    protected int getItemLayoutResId() {
        return R.layout.followed_recycle_item;
    }

    /**
     * Reads index and targetUserId, so it gives correct values only after onCreate has filled them
     * from the arguments.
     */
    @Override
    protected MyFollowedPresenter createPresenter() {
        return new MyFollowedPresenter(index, targetUserId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // getArguments() is dereferenced directly, so this fragment must be created with an
        // arguments bundle; missing keys fall back to an empty user id and tab 0.
        targetUserId = arguments.getString("targetUserId", "");
        index = arguments.getInt("index", 0);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first page is requested only here, after the view and adapter exist, because the
        // presenter reads the adapter's current data to build the paging cursor.
        getPresenter().getData();
    }

    /**
     * 展示"取消关注"的确认弹窗
     */
    private void showCancelFollowDialog(final int position, final FollowedBean item) {
        new Dialog.Builder(getChildFragmentManager())
                .setLayoutRes(R.layout.dialog_common)
                .setScreenWidthAspect(0.84f)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .addOnClickListener(R.id.iv_dialog_close, R.id.btn_dialog_confirm, R.id.btn_dialog_cancel)
                .setOnBindViewListener(viewHolder -> viewHolder.setText(R.id.tv_dialog_title, "提示")
                        .setText(R.id.tv_dialog_content, "确定不再关注TA吗？")
                        .setText(R.id.btn_dialog_confirm, "确定")
                        .setText(R.id.btn_dialog_cancel, "取消"))
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, Dialog fragment) {
                        // Only the confirm button triggers the unfollow request, sending status 2;
                        // the close and cancel buttons just reach the dismiss below.
                        if (view.getId() == R.id.btn_dialog_confirm) {
                            //取消关注
                            getPresenter().changeUserFollowStatus(position, item, 2);
                        }
                        fragment.dismiss();
                    }
                })
                .create()
                .show();
    }

    @Override
    protected void convertItem(BaseViewHolder helper, final FollowedBean item) {
        // The follow-count text takes two format arguments, fan count first and post count second,
        // so the order must match the string resource's placeholders.
        ILFactory.getLoader().loadCircle((ImageView) helper.getView(R.id.iv_followed_avatar), item.getHeadImageUrl());
        helper.setText(R.id.tv_followed_name, item.getNickName())
                .setText(R.id.tv_followed_dynamic, String.format(getString(R.string.follow_followed_dynamic),
                        item.getFansNum(), item.getDynamicNum()))
                .setVisible(R.id.iv_followed_v, 1 == item.getIsBlueV());
        //检查用户登录状态
        if (CommunicationSp.isLogin()) {
            // The button is styled and wired only for statuses 1 (following), 2 (follows you,
            // offered as "follow back") and 3 (mutual); the status is read at bind time, so a
            // change made elsewhere needs notifyItemChanged before it shows here.
            switch (item.getFollowStatus()) {
                case 1:
                    //已关注，点击展示取消关注弹窗
                    helper.setText(R.id.tv_followed_status, "已关注")
                            .setTextColor(R.id.tv_followed_status, ContextCompat.getColor(getContext(), R.color.text_middle))
                            .setBackgroundRes(R.id.tv_followed_status, R.mipmap.image_rounded_border_gray)
                            .setVisible(R.id.tv_followed_status, true);
                    helper.getView(R.id.tv_followed_status).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            if (CommunitySp.checkUserInfo()) {
                                // The position is read at click time instead of bind time, so rows
                                // removed since binding do not shift the presenter's remove or
                                // notify onto the wrong item.
                                showCancelFollowDialog(helper.getAdapterPosition(), item);
                            }

                        }
                    });
                    break;
                case 2:
                    //关注，点击关注，followStatus=1:已关注
                    helper.setText(R.id.tv_followed_status, "回粉")
                            .setTextColor(R.id.tv_followed_status, ContextCompat.getColor(getContext(), R.color.color_accent))
                            .setBackgroundRes(R.id.tv_followed_status, R.mipmap.image_rounded_border_blue)
                            .setVisible(R.id.tv_followed_status, true);
                    helper.getView(R.id.tv_followed_status).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            if (CommunitySp.checkUserInfo()) {
                                // Following back sends status 1 with no dialog; the presenter then
                                // marks the row mutual.
                                getPresenter().changeUserFollowStatus(helper.getAdapterPosition(), item, 1);
                            }
                        }
                    });
                    break;
                case 3:
                    //相互关注，展示取消关注弹窗，followStatus=2:关注
                    helper.setText(R.id.tv_followed_status, "相互关注")
                            .setTextColor(R.id.tv_followed_status, ContextCompat.getColor(getContext(), R.color.text_middle))
                            .setBackgroundRes(R.id.tv_followed_status, R.mipmap.image_rounded_border_gray)
                            .setVisible(R.id.tv_followed_status, true);
                    helper.getView(R.id.tv_followed_status).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            if (CommunitySp.checkUserInfo()) {
                                // Mutual rows take the same confirmation path as plain follows,
                                // and the presenter chooses between removing the row and reverting
                                // it by tab.
                                showCancelFollowDialog(helper.getAdapterPosition(), item);
                            }
                        }
                    });
                    break;
            }
        } else {
            // Logged-out users get no button, and the listener is cleared so a recycled row cannot
            // keep a handler from an earlier bind.
            helper.setVisible(R.id.tv_followed_status, false);
            helper.getView(R.id.tv_followed_status).setOnClickListener(null);
        }
        // Tapping anywhere on the row opens the user's personal page, whatever the login state.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Router.goPersonalPage(item.getUserId());
            }
        });
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // Gives the presenter the adapter. It may be null before the list is set up, which the
        // presenter checks for before editing rows.
        return mAdapter;
    }

    @Override
    public void showEmpty(String msg) {
        if (mainStatusView != null) {
            // The msg argument is ignored; the text depends only on the tab, for example index 1
            // shows the follower prompt with a post button.
            if (emptyView == null) {
                emptyView = new FollowStatusView(mainStatusView.getContext());
                emptyView.setMessage(index == 0 ? "您还没有关注～" : "您还没有粉丝，发帖吸粉吧～");
                emptyView.setButtonText(index == 0 ? "去关注" : "去发帖");
                emptyView.setButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // With index 0, the user is sent to the community home, and two bus events
                        // select its first top tab and first sub-tab.
                        if (index == 0) {
                            //跳转社区首页
                            Router.goToHomeCommunicationActivity();
                            //切换一级tab
                            RxBus.getDefault().post(new CommunityTabSelectEvent(0));
                            //切换二级tab
                            RxBus.getDefault().post(new CommunityTypeTabEvent(0));
                        } else if (index == 1) {
                            // Users whose social features are blocked get a toast instead of the
                            // post screen.
                            if (CommunicationSp.isUserBlackStatus()) {
                                showToast("您已被锁定社交权限");
                            } else {
                                startActivity(new Intent(getActivity(), ReleaseActivity.class));
                            }
                        }
                    }
                });
            }
            //展示空态布局
            mainStatusView.showEmpty(emptyView, MultipleStatusView.DEFAULT_LAYOUT_PARAMS);
        }
    }

    @Override
    protected boolean needRefresh() {
        // Returns false, passing this setting to the base page fragment.
        return false;
    }
}
