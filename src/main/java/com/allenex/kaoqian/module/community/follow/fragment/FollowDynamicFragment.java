/*
 * Shows a paged list of posts, each with its author's avatar, name, exam info, text, pictures,
 * topic and type tags, and controls to like, comment, share and open more actions. Loading starts
 * through the presenter, either when the view is created or through onRefresh, and only when the
 * user is logged in. When logged out, onRefresh shows the empty state directly. Each status method
 * first tells the OnFinishRefreshListener to stop its refresh, then changes the status view.
 * convertItem binds one row and attaches click handlers that call presenter methods, then update
 * the row's model and text in place. Reporting takes two steps: the popup's report entry calls
 * getReportType, and the choice list is built in the FollowDynamicView callback
 * showReportTypeDialog.
 */
package com.allenex.kaoqian.module.community.follow.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.event.CommunityTabSelectEvent;
import com.allenex.kaoqian.lib.communication.event.CommunityTypeTabEvent;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.lib.communication.utils.ShareUrlUtils;
import com.allenex.kaoqian.module.community.R;
import com.allenex.kaoqian.module.community.adapter.DynamicListImgAdapter;
import com.allenex.kaoqian.module.community.bean.ReportTypeBean;
import com.allenex.kaoqian.module.community.dynamic.activity.TopicDetailsActivity;
import com.allenex.kaoqian.module.community.follow.interfaces.OnFinishRefreshListener;
import com.allenex.kaoqian.module.community.sp.CommunitySp;
import com.allenex.kaoqian.module.community.view.DynamicListUserInfoView;
import com.allenex.kaoqian.module.community.view.ExpandableTextView;
import com.allenex.kaoqian.module.community.view.FollowStatusView;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.imageloader.ILoader;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxBus;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment;
import com.allenex.lib.db.entity.community.DynamicDate;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.common.CommonButton;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.ListDialog;
import com.allenex.lib.view.dialog.base.BaseAdapter;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnBindViewListener;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;
import com.allenex.lib.view.multiple.status.MultipleStatusView;
import com.allenex.lib.view.popup.ListPopup;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Page fragment over DynamicDate rows. data, mAdapter, recycler and mainStatusView are not
 * declared here, so they come from AbstractSimplePageFragment.
 */
public class FollowDynamicFragment extends AbstractSimplePageFragment<DynamicDate, FollowDynamicPresenter> implements FollowDynamicView {
    /**
     * Label and icon pairs for the more-action popup. Order matters because the popup's click
     * handler chooses the action by index: 0 unfollows and 1 reports.
     */
    private List<Pair<String, Integer>> popData;
    /**
     * Holds the last picked report item as a string. It outlives a single dialog, so later report
     * dialogs compare each row's name against it. Null means no row is highlighted.
     */
    private String selected;
    /**
     * Starts as "0". It is overwritten with the id of whichever post is bound at adapter position
     * data.size() - 1.
     */
    private String dynamicId = "0";
    /**
     * Built on the first empty state and reused by every later call.
     */
    private FollowStatusView emptyView;
    /**
     * May be null. When set, every status method below notifies it before touching the status
     * view.
     */
    private OnFinishRefreshListener onFinishRefreshListener;

    public static FollowDynamicFragment newInstance() {
        return new FollowDynamicFragment();
    }

    /**
     * Replaces any earlier listener. Passing null turns the notifications off.
     */
    public void setOnFinishRefreshListener(OnFinishRefreshListener onFinishRefreshListener) {
        this.onFinishRefreshListener = onFinishRefreshListener;
    }


    @Override
    protected boolean needRefresh() {
        return false;
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.follow_dynamic_recycle_item;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The capacity of two matches the two entries; the popup lists them in this order.
        popData = new ArrayList<>(2);
        popData.add(new Pair<>("取消关注", R.mipmap.icon_dynamic_cancel_follow));
        popData.add(new Pair<>("举报", R.mipmap.icon_dynamic_report));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paints the list white, whatever background the base layout gives it.
        recycler.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.white));
        // A logged-out user gets neither a request nor an empty state from this path, unlike
        // onRefresh.
        if (CommunicationSp.isLogin()) {
            getPresenter().getData();
        }
    }

    @Override
    protected FollowDynamicPresenter createPresenter() {
        return new FollowDynamicPresenter();
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Entry point for an outer refresh. Logged in, it reloads through the presenter. Logged out,
     * it goes straight to the empty state, which also ends the outer refresh through showEmpty.
     */
    public void onRefresh() {
        if (CommunicationSp.isLogin()) {
            getPresenter().getData();
        } else {
            showEmpty("");
        }
    }

    /**
     * The tip passed in is ignored; the custom empty view carries its own image, message and
     * button.
     */
    @Override
    public void showEmpty(String noDataTips) {
        // Stops the outer refresh first, so it ends even when mainStatusView is null and nothing
        // else happens.
        if (onFinishRefreshListener != null) {
            onFinishRefreshListener.finishRefresh();
        }
        if (mainStatusView != null) {
            // Because the view is created lazily, its context comes from mainStatusView on the
            // first call.
            if (emptyView == null) {
                emptyView = new FollowStatusView(mainStatusView.getContext());
                emptyView.setImageResource(R.mipmap.img_special_nothing);
                emptyView.setMessage("您还没有关注～");
                emptyView.setButtonText("去关注");
                emptyView.setButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button posts a CommunityTabSelectEvent and a CommunityTypeTabEvent
                        // on RxBus, both with 0; the fragment does nothing else on this click.
                        RxBus.getDefault().post(new CommunityTabSelectEvent(0));
                        RxBus.getDefault().post(new CommunityTypeTabEvent(0));
                    }
                });
            }
            mainStatusView.showEmpty(emptyView, MultipleStatusView.DEFAULT_LAYOUT_PARAMS);
        }
    }

    /**
     * Same pattern as showEmpty: end the outer refresh, then let the base class show its own error
     * state.
     */
    @Override
    public void showError(String tips) {
        if (onFinishRefreshListener != null) {
            onFinishRefreshListener.finishRefresh();
        }
        super.showError(tips);
    }

    /**
     * Ending the outer refresh here keeps its indicator from running after rows appear;
     * showNoPermission and showNoNetwork below follow the same order.
     */
    @Override
    public void showContent() {
        if (onFinishRefreshListener != null) {
            onFinishRefreshListener.finishRefresh();
        }
        super.showContent();
    }

    @Override
    public void showNoPermission(String tips) {
        if (onFinishRefreshListener != null) {
            onFinishRefreshListener.finishRefresh();
        }
        super.showNoPermission(tips);
    }

    @Override
    public void showNoNetwork(String tips) {
        if (onFinishRefreshListener != null) {
            onFinishRefreshListener.finishRefresh();
        }
        super.showNoNetwork(tips);
    }

    /**
     * Binds one row. Every listener is recreated on each bind and captures this row's item, so a
     * recycled view acts on the post it currently shows.
     */
    @Override
    protected void convertItem(BaseViewHolder helper, DynamicDate item) {
        //加载
        if (helper.getAdapterPosition() == data.size() - 1) {
            // Example: with 20 rows in data, binding adapter position 19 stores that post's id;
            // any other position leaves the field unchanged.
            dynamicId = item.getDynamic().getDynamicId();
        }
        //头像
        ILFactory.getLoader().loadCircle(
                helper.getView(R.id.iv_user_avatar),
                item.getUserInfo().getHeadImageUrl(),
                new ILoader.Options(R.mipmap.community_edit_info_head_img, R.mipmap.community_edit_info_head_img));
        //用户其他信息view设置onclick事件
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Role "1" opens the teacher page with the stored exam id. Any other role, null
                // included, opens the personal page with 0 as the second argument.
                if ("1".equals(item.getUserInfo().getUserRole())) {
                    Router.goToHomeTeacherDetailActivity(CommunicationSp.getExamId(), item.getUserInfo().getUserId());
                } else {
                    Router.goToPersonalPage(item.getUserInfo().getUserId(), 0);
                }
            }
        };
        // One listener is shared by the avatar, the name and the address line, so all three open
        // the same page.
        helper.getView(R.id.iv_user_avatar).setOnClickListener(onClickListener);
        //用户名称
        helper.setText(R.id.tv_user_name, item.getUserInfo().getNickName());
        helper.getView(R.id.tv_user_name).setOnClickListener(onClickListener);
        //认证
        helper.setVisible(R.id.iv_follow_v, item.getUserInfo().getIsBlueV() == 1);
        //地址+身份
        StringBuilder builder = new StringBuilder();
        // Address is appended when non-empty, and identity follows a "·" separator. Example:
        // address "A" with identity "B" gives "A·B", identity alone gives "·B", and neither gives
        // an empty line.
        if (!TextUtils.isEmpty(item.getUserInfo().getAddress()))
            builder.append(item.getUserInfo().getAddress());
        if (!TextUtils.isEmpty(item.getUserInfo().getIdentity())) {
            builder.append("·");
            builder.append(item.getUserInfo().getIdentity());
        }
        helper.setText(R.id.tv_user_address_identity, builder.toString());
        helper.getView(R.id.tv_user_address_identity).setOnClickListener(onClickListener);


        // The exam-info view is hidden for a null or empty exam list and filled from the list
        // otherwise.
        DynamicListUserInfoView dluiv_email = helper.getView(R.id.dluiv_email);
        //报考信息展示
        if (ObjectUtils.isNotEmpty(item.getUserInfo().getExamList())) {
            dluiv_email.setVisibility(View.VISIBLE);
            dluiv_email.setEmailView(item.getUserInfo().getExamList());
        } else {
            dluiv_email.setVisibility(View.GONE);
        }
        //动态内容
        ExpandableTextView etv_dynamic_content = helper.getView(R.id.etv_dynamic_content);
        // Null or empty content hides the text view. When shown, tapping the text opens the post
        // detail, as a tap on the row does.
        if (TextUtils.isEmpty(item.getDynamic().getContent())) {
            etv_dynamic_content.setVisibility(View.GONE);
        } else {
            etv_dynamic_content.setVisibility(View.VISIBLE);
            etv_dynamic_content.setText(item.getDynamic().getContent());
            etv_dynamic_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.goCommunityDynamicDetail(item.getDynamic().getDynamicId());
                }
            });
        }
        //图片
        RecyclerView rv_image_list = helper.getView(R.id.rv_image_list);
        // A new horizontal LinearLayoutManager and DynamicListImgAdapter are built on every bind,
        // so the strip always reflects this post's pictures. A null or empty list hides it.
        List<DynamicDate.DynamicBean.PicUrlListBean> picUrlList = item.getDynamic().getPicUrlList();
        if (ObjectUtils.isEmpty(picUrlList)) {
            rv_image_list.setVisibility(View.GONE);
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            rv_image_list.setLayoutManager(layoutManager);
            DynamicListImgAdapter dynamicListImgAdapter = new DynamicListImgAdapter(this, picUrlList);
            rv_image_list.setAdapter(dynamicListImgAdapter);
            rv_image_list.setVisibility(View.VISIBLE);
        }

        // In BaseViewHolder, setGone(id, false) hides a view and true shows it. There are four
        // cases: neither name hides the tag row; both show topic and type, with " Ⅰ " before the
        // type as a divider; type alone is shown without the prefix; topic alone is shown by
        // itself.
        if (TextUtils.isEmpty(item.getDynamic().getTopicName()) && TextUtils.isEmpty(item.getDynamic().getTypeName())) {
            helper.setGone(R.id.ll_dynamic_class_type, false);
        } else if (!TextUtils.isEmpty(item.getDynamic().getTopicName()) && !TextUtils.isEmpty(item.getDynamic().getTypeName())) {
            helper.setGone(R.id.ll_dynamic_class_type, true)
                    .setText(R.id.tv_dynamic_topic, item.getDynamic().getTopicName()).setGone(R.id.tv_dynamic_topic, true)
                    .setText(R.id.tv_dynamic_type, " Ⅰ " + item.getDynamic().getTypeName()).setGone(R.id.tv_dynamic_type, true);
        } else if (TextUtils.isEmpty(item.getDynamic().getTopicName())) {
            helper.setGone(R.id.ll_dynamic_class_type, true)
                    .setGone(R.id.tv_dynamic_topic, false)
                    .setText(R.id.tv_dynamic_type, item.getDynamic().getTypeName()).setGone(R.id.tv_dynamic_type, true);
        } else if (TextUtils.isEmpty(item.getDynamic().getTypeName())) {
            helper.setGone(R.id.ll_dynamic_class_type, true)
                    .setGone(R.id.tv_dynamic_type, false)
                    .setText(R.id.tv_dynamic_topic, item.getDynamic().getTopicName()).setGone(R.id.tv_dynamic_topic, true);
        }

        // The click does nothing unless the post has a topic id. With one, it clears the
        // home-refresh flag, then opens the teacher page for role "1" authors or the topic detail
        // page for everyone else.
        helper.getView(R.id.ll_dynamic_class_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ObjectUtils.isNotEmpty(item.getDynamic().getTopicId())) {
                    CommunitySp.setHomeRefresh(false);
                    if ("1".equals(item.getUserInfo().getUserRole()))
                        Router.goToHomeTeacherDetailActivity(CommunicationSp.getExamId(), item.getUserInfo().getUserId());
                    else
                        TopicDetailsActivity.startTopicDetailsActivity(getActivity(), item.getDynamic().getTopicId());
                }
            }
        });

        //精选展示与否
        helper.setVisible(R.id.iv_user_choice, item.getDynamic().getIsGood() != 0);

        //动态点赞
        TextView tv_dynamic_praise_count = helper.getView(R.id.tv_dynamic_praise_count);
        LottieAnimationView lav_dynamic_praise_count = helper.getView(R.id.lav_dynamic_praise_count);
        //根据是否点赞播放我们赞动画
        if (item.getDynamic().getIsPraise() == 0) {
            // Progress 0 is the unliked frame with text_middle text. Progress 1 jumps to the last
            // liked frame with color_primary text, without playing, so a rebound row shows its
            // state at once.
            lav_dynamic_praise_count.setProgress(0f);
            tv_dynamic_praise_count.setTextColor(ContextCompat.getColor(getContext(), R.color.text_middle));
        } else {
            lav_dynamic_praise_count.setProgress(1f);
            tv_dynamic_praise_count.setTextColor(ContextCompat.getColor(getContext(), R.color.color_primary));
        }

        //点赞动画事件
        lav_dynamic_praise_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Liking needs a complete profile, meaning both the stored avatar and name are
                // non-empty; otherwise the user is sent to complete their info and no request is
                // made.
                if (!ObjectUtils.isEmpty(CommunicationSp.getUserInfoImg()) &&
                        !ObjectUtils.isEmpty(CommunicationSp.getUserInfoName())) {
                    // Sends the opposite of the current state: 1 when isPraise is 0, else 0. The
                    // stream is subscribed here, and errors become a toast.
                    getPresenter().doLike(item.getDynamic().getDynamicId(), item.getDynamic().getIsPraise() == 0 ? 1 : 0)
                            .subscribe(new Consumer<BaseBean<String>>() {
                                @Override
                                public void accept(BaseBean<String> baseBean) throws Exception {
                                    // The new count is derived from the text on screen, not from
                                    // the model. The placeholder label fails to parse, is logged,
                                    // and leaves num at 0, so a first like shows 1.
                                    int num = 0;
                                    try {
                                        num = Integer.valueOf(tv_dynamic_praise_count.getText().toString());
                                    } catch (Exception e) {
                                        L.e(TAG, e);
                                    }
                                    //判断是点赞还是取消点赞
                                    if (item.getDynamic().getIsPraise() == 0) {
                                        // Example: text "5" with isPraise 0 becomes isPraise 1,
                                        // the animation replays from frame 0, and both the text
                                        // and the model become 6.
                                        item.getDynamic().setIsPraise(1);
                                        lav_dynamic_praise_count.setProgress(0f);
                                        lav_dynamic_praise_count.playAnimation();
                                        tv_dynamic_praise_count.setText((num + 1) + "");
                                        item.getDynamic().setPraiseCount(num + 1);
                                        tv_dynamic_praise_count.setTextColor(ContextCompat.getColor(getContext(), R.color.color_primary));
                                    } else {
                                        // Unliking stops the animation at frame 0. Example: text
                                        // "3" gives 2, while text "1" gives 0, which shows the
                                        // placeholder label instead of a number.
                                        item.getDynamic().setIsPraise(0);
                                        lav_dynamic_praise_count.pauseAnimation();
                                        lav_dynamic_praise_count.setProgress(0f);
                                        item.getDynamic().setPraiseCount(num - 1);
                                        tv_dynamic_praise_count.setTextColor(ContextCompat.getColor(getContext(), R.color.text_middle));
                                        if (num - 1 == 0) {
                                            tv_dynamic_praise_count.setText("赞");
                                        } else
                                            tv_dynamic_praise_count.setText((num - 1) + "");
                                    }
                                }
                            }, new ErrorHandler.ToastErrorHandler(FollowDynamicFragment.this));
                } else {
                    Router.goToCompleteUserInfo();
                }
            }
        });

        // A count of 0 shows the placeholder label; the like callback later parses this text,
        // which is why it falls back to 0 on a parse failure.
        if (item.getDynamic().getPraiseCount() == 0) {
            helper.setText(R.id.tv_dynamic_praise_count, "赞");
        } else {
            helper.setText(R.id.tv_dynamic_praise_count,
                    String.valueOf(item.getDynamic().getPraiseCount()));
        }
        // Comments follow the same rule: 0 shows the label, which the publish callback also reads
        // back as 0.
        if (item.getDynamic().getCommentsCount() == 0) {
            helper.setText(R.id.tv_dynamic_comments_count, "评论");
        } else {
            helper.setText(R.id.tv_dynamic_comments_count, String.valueOf(item.getDynamic().getCommentsCount()));
        }
        //更多事件
        helper.getView(R.id.iv_dynamic_more_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: no network shows a toast, a locked account shows a toast,
                // an incomplete profile goes to complete info, and only then does the popup open.
                // The adapter position is read at click time, not at bind time.
                if (NetworkUtils.isConnected()) {
                    if (CommunicationSp.isUserBlackStatus())
                        showToast("您已被锁定社交权限");
                    else if (!ObjectUtils.isEmpty(CommunicationSp.getUserInfoImg()) &&
                            !ObjectUtils.isEmpty(CommunicationSp.getUserInfoName())) {
                        showMoreActionPopListDialog(v, item, helper.getAdapterPosition());
                    } else {
                        Router.goToCompleteUserInfo();
                    }
                } else {
                    showToast(R.string.network_toast_error_message);
                }
            }
        });

        //评论事件
        TextView tv_dynamic_comments_count = helper.getView(R.id.tv_dynamic_comments_count);
        // Adds a login check before the lock and profile checks; logged-out users go to login. The
        // count view is passed on so a successful publish can update it.
        helper.getView(R.id.tv_dynamic_comments_count).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (NetworkUtils.isConnected()) {
                    if (CommunicationSp.isLogin()) {
                        if (CommunicationSp.isUserBlackStatus())
                            showToast("您已被锁定社交权限");
                        else if (!ObjectUtils.isEmpty(CommunicationSp.getUserInfoImg()) &&
                                !ObjectUtils.isEmpty(CommunicationSp.getUserInfoName())) {
                            showCommentsDialog(item.getDynamic().getDynamicId(), tv_dynamic_comments_count);
                        } else {
                            Router.goToCompleteUserInfo();
                        }
                    } else {
                        Router.goToLogin(true);
                    }
                } else {
                    showToast(R.string.network_toast_error_message);
                }
            }
        });

        //分享事件
        helper.getView(R.id.tv_dynamic_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isConnected()) {
                    if (CommunicationSp.isLogin()) {
                        if (CommunicationSp.isUserBlackStatus())
                            showToast("您已被锁定社交权限");
                        else if (!ObjectUtils.isEmpty(CommunicationSp.getUserInfoImg()) &&
                                !ObjectUtils.isEmpty(CommunicationSp.getUserInfoName())) {
                            // Runs after the same checks as commenting. Empty content falls back
                            // to a fixed text, the image is the first picture's small URL or ""
                            // when there are none, and the link is built from the post id.
                            Router.startShareForResult(String.valueOf(10000),
                                    ObjectUtils.isEmpty(item.getDynamic().getContent()) ?
                                            "我正在云帆学习会计通关秘籍，快来和我一起加入会计圈儿！" : item.getDynamic().getContent(),
                                    "云帆22年,品质如约",
                                    ObjectUtils.isEmpty(item.getDynamic().getPicUrlList()) ? "" :
                                            item.getDynamic().getPicUrlList().get(0).getSmallUrl(),
                                    ShareUrlUtils.getShareDynamic(item.getDynamic().getDynamicId()));
                        } else {
                            Router.goToCompleteUserInfo();
                        }
                    } else {
                        Router.goToLogin(true);
                    }
                } else {
                    showToast(R.string.network_toast_error_message);
                }
            }
        });


        // A tap anywhere else on the row opens the post's detail page.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.goCommunityDynamicDetail(item.getDynamic().getDynamicId());
            }
        });
    }

    /**
     * Opens a popup beside the right side of the more button, shifted 5dp down and 5dp left. Index
     * 0 asks to confirm unfollowing; index 1 asks the presenter for report types. position is the
     * row's adapter position, passed through to cancelFollow.
     */
    private void showMoreActionPopListDialog(View anchor, DynamicDate data, final int position) {
        // 自定义一个基于 adapter 的ListPopup
        ListPopup<Pair<String, Integer>> listPopup = new ListPopup<>(
                getActivity(),
                R.layout.comment_list_expand_adapter_pop,
                new ListPopup.OnItemConvertListener<Pair<String, Integer>>() {
                    @Override
                    public void onItemConvert(final BaseViewHolder holder, Pair<String, Integer> items) {
                        holder.setText(R.id.pop_text, items.first)
                                .setImageResource(R.id.pop_img, items.second);
                    }
                });
        listPopup.setOnItemClickListener(new ListPopup.OnItemClickListener<Pair<String, Integer>>() {
            @Override
            public void onItemClick(ListPopup<Pair<String, Integer>> list, int position1, Pair<String, Integer> item) {
                if (position1 == 0)
                    showCancelFollowDialog(data, position);
                else if (position1 == 1) {
                    getPresenter().getReportType(data.getDynamic().getDynamicId());
                }
            }
        });
        listPopup.setPopupGravity(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, Gravity.RIGHT)
                .setOffsetY(SizeUtils.dp2px(5))
                .setOffsetX(SizeUtils.dp2px(-5));
        listPopup.setData(popData);
        listPopup.showPopupWindow(anchor);
    }

    /**
     * Confirmation dialog hosted by the child fragment manager, at 84% of the screen width. Its
     * message includes the author's nickname.
     */
    private void showCancelFollowDialog(final DynamicDate data, int position) {
        new Dialog.Builder(getChildFragmentManager())//传入fragmentManager
                .setLayoutRes(R.layout.dialog_common)
                .setScreenWidthAspect(0.84f)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .addOnClickListener(R.id.iv_dialog_close, R.id.btn_dialog_cancel, R.id.btn_dialog_confirm)//点击id
                .setOnBindViewListener(holder -> holder.setText(R.id.tv_dialog_title, "提示")
                        .setText(R.id.tv_dialog_content, "确定不再关注" + data.getUserInfo().getNickName() + "吗？")
                        .setText(R.id.btn_dialog_cancel, "取消")
                        .setText(R.id.btn_dialog_confirm, "确定")

                )
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder holder, View view, Dialog dialog) {
                        // Close, cancel and confirm are all registered, but only confirm sends the
                        // unfollow request with the row position and item; every registered click
                        // closes the dialog.
                        if (view.getId() == R.id.btn_dialog_confirm) {
                            getPresenter().cancelFollow(position, data);
                        }
                        dialog.dismissAllowingStateLoss();
                    }
                })
                .create().show();
    }

    /**
     * Full-width bottom list hosted by the activity's fragment manager, with one row per entry in
     * bean's report list.
     */
    @Override
    public void showReportTypeDialog(ReportTypeBean bean, String dynamicId) {
        ListDialog.Builder builder = new ListDialog.Builder(getActivity().getSupportFragmentManager())
                .setListLayoutRes(R.layout.edit_info_fragment_list_dialog, 1)
                .setScreenWidthAspect(1f)
                .setGravity(Gravity.BOTTOM)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder holder) {
                        holder.setText(R.id.edit_info_fragment_dialog_title, "举报投诉");
                    }
                })
                .setAdapter(new BaseAdapter<ReportTypeBean.ReportListBean>(R.layout.comment_fragment_report_dialog, bean.getReportList()) {
                    @Override
                    protected void onBind(BindViewHolder holder, int position, ReportTypeBean.ReportListBean bean) {
                        holder.setText(R.id.tv, bean.getReportName());
                        TextView view = holder.getView(R.id.tv);
                        // Row color: with no selection yet, or a different name, the text is
                        // text_dark; a name equal to selected gets color_primary.
                        if (selected == null)
                            view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.text_dark));
                        else if (bean.getReportName().equals(selected)) {
                            view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.color_primary));
                        } else
                            view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.text_dark));
                    }
                })
                .addOnClickListener(R.id.edit_info_fragment_dialog_close)
                .setOnViewClickListener((holder, view, dialog) -> {
                    if (view.getId() == R.id.edit_info_fragment_dialog_close) {
                        dialog.dismiss();
                    }
                })
                .setOnAdapterItemClickListener((holder, position, item, dialog) -> {
                    // Stores item.toString() in selected and sends the report with the reportId at
                    // the clicked position. The dialog closes right after the request starts, not
                    // after it finishes.
                    selected = item.toString();
                    getPresenter().report(dynamicId, bean.getReportList().get(position).getReportId());
                    dialog.dismiss();
                });
        builder.create().show();
    }

    /**
     * Bottom comment sheet for one post. The send button is the only registered click, so the
     * click listener below runs only for it.
     */
    private void showCommentsDialog(final String dynamicId, final TextView tv_dynamic_comments_count) {
        Dialog.Builder builder = new Dialog.Builder(getActivity().getSupportFragmentManager())
                .setLayoutRes(R.layout.dynamic_fragment_list_comment)
                .setScreenWidthAspect(1f)
                .setGravity(Gravity.BOTTOM)
                .addOnClickListener(R.id.dynamic_fragment_list_comment_btn)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder holder) {
                        final EditText editText = holder.getView(R.id.dynamic_fragment_list_comment_et);
                        final CommonButton btn = holder.getView(R.id.dynamic_fragment_list_comment_btn);
                        // The watcher fires only on changes, so the button must start disabled to
                        // match the initially empty field.
                        btn.setEnabled(false);
                        editText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // Enables the button only for 1 to 100 characters. Whitespace
                                // counts here; trimming happens only at send time.
                                if (!ObjectUtils.isEmpty(s)) {
                                    if (s.length() <= 100) {
                                        btn.setEnabled(true);
                                    } else {
                                        btn.setEnabled(false);
                                    }
                                } else {
                                    btn.setEnabled(false);
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                        // 评论最多输入100字
                        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
                            // Length after the edit is current length minus the replaced span plus
                            // the inserted span. Example: 98 characters with 3 inserted gives 98 -
                            // 0 + 3 = 101, so the whole insertion is rejected rather than cut.
                            // Null keeps the edit.
                            if (dest.length() - (dend - dstart) + (end - start) > 100) return "";
                            return null;
                        };
                        editText.requestFocus();
                        editText.setFilters(new InputFilter[]{filter});
                        // Puts the cursor after any text already in the field.
                        editText.setSelection(editText.getText().toString().length());
                        // The keyboard request is posted so it runs after this bind returns, once
                        // the focused field is in place.
                        editText.post(new Runnable() {
                            @Override
                            public void run() {
                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getContext().INPUT_METHOD_SERVICE);
                                imm.showSoftInput(editText, 0);
                            }
                        });
                    }
                })
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder holder, View view, Dialog dialog) {
                        // Sends the trimmed text. The success callback below runs later, when the
                        // request completes.
                        String trim = ((EditText) holder.getView(R.id.dynamic_fragment_list_comment_et)).getText().toString().trim();
                        getPresenter().publishComment(dynamicId, trim)
                                .subscribe(new Consumer<String>() {
                                    @Override
                                    public void accept(String s) throws Exception {
                                        // The new count comes from the text on screen. The
                                        // placeholder label fails to parse silently and counts as
                                        // 0, so a first comment shows 1.
                                        int num = 0;
                                        try {
                                            num = Integer.valueOf(tv_dynamic_comments_count.getText().toString());
                                        } catch (Exception e) {
                                        }
                                        tv_dynamic_comments_count.setText((num + 1) + "");
                                        // Here data is the fragment's list. Every row with this
                                        // post id gets the new count, so a later rebind shows it
                                        // too.
                                        for (DynamicDate d : data) {
                                            if (TextUtils.equals(dynamicId, d.getDynamic().getDynamicId())) {
                                                d.getDynamic().setCommentsCount(num + 1);
                                            }
                                        }
                                        showToast("发布成功");
                                    }
                                }, new ErrorHandler.ToastErrorHandler(FollowDynamicFragment.this));
                        // Closes the sheet without waiting for the publish result, so failures
                        // surface only as the error toast.
                        dialog.dismiss();
                    }
                });

        builder.create().show();
    }
}
