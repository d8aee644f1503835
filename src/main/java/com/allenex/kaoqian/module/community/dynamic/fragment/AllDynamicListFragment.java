/*
 * Binds a paged feed of community posts into list rows, each with author info, images, topic tags,
 * like, comment, share and a delete/report/unfollow menu. The presenter loads pages and performs
 * the network actions, and it calls back into getReportType and deleteSuccess. The type field
 * picks which feed the presenter loads and labels every analytics event. While rows are bound,
 * convertItem records a paging cursor in seat or publishTime, and onLoadMoreRequested hands that
 * cursor to the presenter. setType resets the cursor and reloads.
 */
package com.allenex.kaoqian.module.community.dynamic.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.event.FollowStatusChangedEvent;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.lib.communication.utils.NumberUtils;
import com.allenex.kaoqian.lib.communication.utils.ShareUrlUtils;
import com.allenex.kaoqian.module.community.R;
import com.allenex.kaoqian.module.community.adapter.DynamicListHotAdapter;
import com.allenex.kaoqian.module.community.adapter.DynamicListImgAdapter;
import com.allenex.kaoqian.module.community.bean.ReportTypeBean;
import com.allenex.kaoqian.module.community.constants.CommunityUtils;
import com.allenex.kaoqian.module.community.dynamic.activity.TopicDetailsActivity;
import com.allenex.kaoqian.module.community.sp.CommunitySp;
import com.allenex.kaoqian.module.community.utils.CommunityFollowDialogUtil;
import com.allenex.kaoqian.module.community.utils.CommunityListPopUtil;
import com.allenex.kaoqian.module.community.view.DynamicListUserInfoView;
import com.allenex.kaoqian.module.community.view.ExpandableTextView;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.imageloader.ILoader;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxBus;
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
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 全部动态
 * 全部、打卡、热点话题、问题求助、名师互动、精选答疑
 */
public class AllDynamicListFragment extends AbstractSimplePageFragment<DynamicDate, DynamicListPresenter> implements DynamicListView {

    /**
     * Holds the label most recently produced by getTypeName; it is overwritten on every call.
     */
    private String typeName;

    /**
     * Stores type under the "type" key, reusing the caller's bundle when one is given so its other
     * arguments travel with it. A new bundle is created only when args is null.
     */
    public static AllDynamicListFragment newInstance(int type, Bundle args) {
        AllDynamicListFragment fragment = new AllDynamicListFragment();
        Bundle bundle = args;
        if (args == null) {
            bundle = new Bundle();
        }
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    // 加载更多所传参数
    private String publishTime = "";
    /**
     * Together with publishTime this forms the load-more cursor. Each bound row overwrites exactly
     * one of the two, so they describe the most recently bound post rather than a fixed page
     * boundary.
     */
    private String seat = "";
    // 动态列表类型
    private int type = 0;
    /**
     * Layout position of the row bound last; convertItem reads it to decide where the hot-topic
     * strip goes.
     */
    private int position;

    /**
     * Set on each menu tap from the author's follow state, just before it is passed to the popup.
     */
    private boolean isShowUnFollowBtn;
    /**
     * Name of the report reason picked last. It is kept across report dialogs, so a later dialog
     * highlights the same name again.
     */
    private String selected;

    /**
     * Turns off pull-to-refresh and clears the release flag. When the home-refresh flag is set, it
     * scrolls back to the top. The scroll is posted 100 ms later on the status view so the list
     * has a chance to lay out first.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefresh.setEnableRefresh(false);
        CommunitySp.setIsRelease(false);
        if (CommunitySp.isHomeRefresh()) {
            mainStatusView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recycler.scrollToPosition(0);
                }
            }, 100);
        }
    }

    /**
     * Reloads the current type only when a post ID is stored and the home-refresh flag is set. The
     * user-info and topic click handlers clear that flag before leaving, which is how returning
     * from those pages avoids this reload.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (ObjectUtils.isNotEmpty(CommunitySp.getDynamicId()) && CommunitySp.isHomeRefresh()) {
            getPresenter().setType(type);
            getPresenter().getData();
        }
    }

    @Override
    protected int getRefreshId() {
        return R.id.swipe_refresh;
    }

    @Override
    protected int getRecyclerId() {
        return R.id.recycler;
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.all_dynamic_list_fragment_item;
    }

    @Override
    protected DynamicListPresenter createPresenter() {
        return new DynamicListPresenter();
    }

    @Override
    protected int getStatusId() {
        return R.id.multiple_status_view;
    }

    /**
     * Called for every row bind, including recycled views. For that reason every visibility, text
     * and listener is set in both branches, so nothing carries over from the post the view showed
     * before. Click handlers capture item and helper, and they change item in place when a follow,
     * like or comment succeeds.
     */
    @Override
    protected void convertItem(final BaseViewHolder helper, final DynamicDate item) {
        // A post that has a seat updates seat; otherwise its publish time updates publishTime.
        // Example: binding posts with seat "", then "s9", then "" leaves seat "s9" and publishTime
        // set from the third post.
        if (ObjectUtils.isNotEmpty(item.getDynamic().getSeat())) {
            seat = item.getDynamic().getSeat();
        } else {
            publishTime = item.getDynamic().getPublishTime();
        }

        // The exam-list strip is hidden only when the list is null; a non-null empty list still
        // shows the view.
        DynamicListUserInfoView userInfoView = helper.getView(R.id.email_recycler);
        if (item.getUserInfo().getExamList() != null) {
            userInfoView.setVisibility(View.VISIBLE);
            userInfoView.setEmailView(item.getUserInfo().getExamList());
        } else {
            userInfoView.setVisibility(View.GONE);
        }

        ILoader.Options options = ILoader.Options.defaultOptions();
        options.loadingResId = R.mipmap.community_edit_info_head_img;
        options.loadErrorResId = R.mipmap.community_edit_info_head_img;

        // For the signed-in user's own posts, the locally stored avatar wins over the URL in the
        // post, as long as a local one is stored. The same placeholder is used while loading and
        // on error.
        if (item.getUserInfo().getUserId().equals(CommunicationSp.getUserId()) && ObjectUtils.isNotEmpty(CommunicationSp.getUserInfoImg())) {
            ILFactory.getLoader().loadCircle(helper.getView(R.id.user_head_iv), CommunicationSp.getUserInfoImg(), options);
        } else {
            ILFactory.getLoader().loadCircle(helper.getView(R.id.user_head_iv), item.getUserInfo().getHeadImageUrl(), options);
        }

        // 用户头像蓝V认证
        if (item.getUserInfo().getIsBlueV() == CommunityUtils.DYNAMIC_LIST_NOT_GOOD) {
            // Only the not-good constant hides the blue-V badge; any other value shows it.
            helper.setVisible(R.id.user_head_blue_v_iv, false);
        } else {
            helper.setVisible(R.id.user_head_blue_v_iv, true);
        }

        // Same precedence as the avatar: the locally stored name replaces the post's nickname on
        // the user's own posts.
        if (item.getUserInfo().getUserId().equals(CommunicationSp.getUserId()) && ObjectUtils.isNotEmpty(CommunicationSp.getUserInfoName())) {
            helper.setText(R.id.user_name_tv, CommunicationSp.getUserInfoName());
        } else {
            helper.setText(R.id.user_name_tv, item.getUserInfo().getNickName());
        }

        // Role "1" shows the teacher badge. Every other role, including "0", hides it.
        if (item.getUserInfo().getUserRole().equals("1")) {
            // 老师
            helper.getView(R.id.user_teacher_v_iv).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.user_teacher_v_iv).setVisibility(View.GONE);
        }

        // 动态中图片列表
        final List<DynamicDate.DynamicBean.PicUrlListBean> picUrlList = item.getDynamic().getPicUrlList();
        // Each bind with images builds a fresh horizontal layout manager and adapter for the
        // nested list. With a null or empty list, the nested list is hidden.
        if (picUrlList != null && picUrlList.size() > 0) {
            final RecyclerView iconRecycler = helper.getView(R.id.icon_recycler);
            helper.setGone(R.id.icon_recycler, true);
            iconRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            DynamicListImgAdapter dynamicListImgAdapter = new DynamicListImgAdapter(this, picUrlList);
            iconRecycler.setAdapter(dynamicListImgAdapter);
        } else {
            helper.setGone(R.id.icon_recycler, false);
        }

        // Cleared to an empty string instead of hidden, so a recycled row never shows the previous
        // author's identity.
        if (ObjectUtils.isNotEmpty(item.getUserInfo().getIdentity())) {
            helper.setText(R.id.user_identity_tv, item.getUserInfo().getIdentity());
        } else {
            helper.setText(R.id.user_identity_tv, "");
        }

        // The " · " separator is added only when an identity is also shown. Example: address
        // "Beijing" with identity "Student" gives "Beijing · ". With no identity it gives
        // "Beijing".
        if (ObjectUtils.isNotEmpty(item.getUserInfo().getAddress())) {
            if (ObjectUtils.isNotEmpty(item.getUserInfo().getIdentity())) {
                helper.setText(R.id.user_address_tv, item.getUserInfo().getAddress() + " · ");
            } else {
                helper.setText(R.id.user_address_tv, item.getUserInfo().getAddress());
            }
        } else {
            helper.setText(R.id.user_address_tv, "");
        }

        final ExpandableTextView contentView = helper.getView(R.id.dynamic_list_content);
        if (ObjectUtils.isNotEmpty(item.getDynamic().getContent())) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(item.getDynamic().getContent());
        } else {
            contentView.setVisibility(View.GONE);
        }

        // The tag row disappears only when both topicId and typeId are empty. If either is set,
        // the type and topic labels then show or hide on their own.
        if (ObjectUtils.isEmpty(item.getDynamic().getTopicId()) && ObjectUtils.isEmpty(item.getDynamic().getTypeId())) {
            helper.getView(R.id.dynamic_list_topic_ll).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.dynamic_list_topic_ll).setVisibility(View.VISIBLE);
            if (ObjectUtils.isNotEmpty(item.getDynamic().getTypeName())) {
                helper.getView(R.id.dynamic_list_typeName).setVisibility(View.VISIBLE);
                helper.setText(R.id.dynamic_list_typeName, item.getDynamic().getTypeName());
            } else {
                helper.getView(R.id.dynamic_list_typeName).setVisibility(View.GONE);
            }

            // The divider line and topic icon follow the topic name. This keeps a lone type label
            // from showing a dangling separator.
            if (ObjectUtils.isNotEmpty(item.getDynamic().getTopicName())) {
                helper.getView(R.id.dynamic_list_topicName).setVisibility(View.VISIBLE);
                helper.getView(R.id.dynamic_list_type_line).setVisibility(View.VISIBLE);
                helper.getView(R.id.dynamic_list_topic_img).setVisibility(View.VISIBLE);
                helper.setText(R.id.dynamic_list_topicName, item.getDynamic().getTopicName());
            } else {
                helper.getView(R.id.dynamic_list_topicName).setVisibility(View.GONE);
                helper.getView(R.id.dynamic_list_type_line).setVisibility(View.GONE);
                helper.getView(R.id.dynamic_list_topic_img).setVisibility(View.GONE);
            }
        }

        final TextView userAttentionTv = helper.getView(R.id.user_attention_tv);
        // The follow button can only appear for a logged-in viewer, on a post by someone else
        // whose role is exactly "0". For all other posts, the featured badge follows isGood alone.
        if (!CommunicationSp.isLogin() || item.getUserInfo().getUserId().equals(CommunicationSp.getUserId())
                || !item.getUserInfo().getUserRole().equals("0")) {
            userAttentionTv.setVisibility(View.GONE);
            if (item.getDynamic().getIsGood() == CommunityUtils.DYNAMIC_LIST_NOT_GOOD) {
                helper.getView(R.id.user_choiceness_iv).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.user_choiceness_iv).setVisibility(View.VISIBLE);
            }
        } else {
            // The follow button and the featured badge are never both visible. While the author is
            // unfollowed, the button shows and the badge is hidden, whatever isGood says.
            if (item.getUserInfo().getIsFollow() == CommunityUtils.DYNAMIC_LIST_NOT_GOOD) {
                userAttentionTv.setVisibility(View.VISIBLE);
                helper.getView(R.id.user_choiceness_iv).setVisibility(View.GONE);
            } else {
                userAttentionTv.setVisibility(View.GONE);
                if (item.getDynamic().getIsGood() == CommunityUtils.DYNAMIC_LIST_NOT_GOOD) {
                    helper.getView(R.id.user_choiceness_iv).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.user_choiceness_iv).setVisibility(View.VISIBLE);
                }
            }
        }

        // Reached only when the button is visible. Nothing happens unless checkUserInfo passes.
        userAttentionTv.setOnClickListener(v -> {
            if (CommunitySp.checkUserInfo()) {
                // Action code 1 is used for follow here; the unfollow path uses 2. On success the
                // row switches from button to badge, using the same isGood rule as the bind.
                getPresenter().changeUserFollowStatus(1, item.getUserInfo().getUserId()).subscribe(bean -> {
                    showToast("关注成功");
                    userAttentionTv.setVisibility(View.GONE);
                    item.getUserInfo().setIsFollow(CommunityUtils.DYNAMIC_LIST_YES_GOOD);
                    if (item.getDynamic().getIsGood() == CommunityUtils.DYNAMIC_LIST_NOT_GOOD) {
                        helper.getView(R.id.user_choiceness_iv).setVisibility(View.GONE);
                    } else {
                        helper.getView(R.id.user_choiceness_iv).setVisibility(View.VISIBLE);
                    }
                    // Announces the change on the shared bus so subscribers outside this row can
                    // react.
                    RxBus.getDefault().post(new FollowStatusChangedEvent());
                }, new ErrorHandler.ToastErrorHandler(this));
            }
        });

        // Zero shows the placeholder text; any other count goes through NumberUtils formatting.
        if (item.getDynamic().getCommentsCount() == 0) {
            helper.setText(R.id.dynamic_list_commentsCount_tv, "评论");
        } else {
            helper.setText(R.id.dynamic_list_commentsCount_tv, NumberUtils.getFormatNumber(item.getDynamic().getCommentsCount()));
        }

        final LottieAnimationView praiseIv = helper.getView(R.id.dynamic_list_praiseCount_iv);
        final TextView praiseCountTv = helper.getView(R.id.dynamic_list_praiseCount_tv);
        // The animation is paused before the progress is set, so an animation started for another
        // post on a recycled view cannot keep running. Progress 0 shows the unliked frame and 1
        // the final liked frame.
        if (item.getDynamic().getIsPraise() == CommunityUtils.DYNAMIC_LIST_NOT_GOOD) {
            praiseIv.pauseAnimation();
            praiseIv.setProgress(0);
            praiseCountTv.setTextColor(ContextCompat.getColor(getContext(), R.color.text_middle));
        } else {
            praiseIv.pauseAnimation();
            praiseIv.setProgress(1);
            praiseCountTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_primary));
        }

        // Zero shows the "赞" placeholder instead of a number, matching the unlike path below.
        if (item.getDynamic().getPraiseCount() == 0) {
            helper.setText(R.id.dynamic_list_praiseCount_tv, "赞");
        } else {
            helper.setText(R.id.dynamic_list_praiseCount_tv, NumberUtils.getFormatNumber(item.getDynamic().getPraiseCount()));
        }

        // Not logged in leads to login, and an incomplete profile leads to the profile page. The
        // analytics event after the if/else fires on every tap, whichever branch ran.
        praiseIv.setOnClickListener(v -> {
            if (CommunicationSp.isLogin()) {
                if (ObjectUtils.isEmpty(CommunicationSp.getUserInfoImg()) || ObjectUtils.isEmpty(CommunicationSp.getUserInfoName())) {
                    // 完善个人资料
                    Router.goToCompleteUserInfo();
                } else {
                    // Sends the opposite of the current state. The local state flips only in the
                    // success callback, so a failed request leaves the row unchanged.
                    getPresenter().doLike(item.getDynamic().getDynamicId(),
                            item.getDynamic().getIsPraise() == CommunityUtils.DYNAMIC_LIST_NOT_GOOD ?
                                    CommunityUtils.DYNAMIC_LIST_YES_GOOD : CommunityUtils.DYNAMIC_LIST_NOT_GOOD)
                            .subscribe(new Consumer<BaseBean<String>>() {
                                @Override
                                public void accept(BaseBean<String> stringBaseBean) throws Exception {
                                    int count = 0;
                                    try {
                                        // The current count is taken from the item, not the
                                        // label. The "赞" placeholder stands for 0, so a first
                                        // like then shows 1.
                                        count = item.getDynamic().getPraiseCount();
                                    } catch (Exception e) {

                                    }
                                    // Liking replays the animation from frame 0 and adds one.
                                    // Example: count 5 becomes 6 and the label turns the primary
                                    // colour.
                                    if (item.getDynamic().getIsPraise() == CommunityUtils.DYNAMIC_LIST_NOT_GOOD) {
                                        item.getDynamic().setIsPraise(CommunityUtils.DYNAMIC_LIST_YES_GOOD);
                                        praiseIv.setProgress(0);
                                        praiseIv.playAnimation();
                                        count++;
                                        praiseCountTv.setText(NumberUtils.getFormatNumber(count));
                                        item.getDynamic().setPraiseCount(count);
                                        praiseCountTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_primary));
                                    } else {
                                        item.getDynamic().setIsPraise(CommunityUtils.DYNAMIC_LIST_NOT_GOOD);
                                        praiseIv.pauseAnimation();
                                        praiseIv.setProgress(0);
                                        count--;
                                        item.getDynamic().setPraiseCount(count);
                                        praiseCountTv.setTextColor(ContextCompat.getColor(getContext(), R.color.text_middle));
                                        // Unliking a post whose count was 1 reaches 0, so the
                                        // label falls back to the "赞" placeholder instead of "0".
                                        if (count == 0) {
                                            praiseCountTv.setText("赞");
                                        } else {
                                            praiseCountTv.setText(NumberUtils.getFormatNumber(count));
                                        }
                                    }
                                }

                            }, new ErrorHandler.ToastErrorHandler(this));
                }
            } else {
                // 未登录跳转到登陆页面
                Router.goToLogin(true);
            }
            // The %d slot takes the adapter position at tap time, not the position captured when
            // the row was bound.
            AnalyticsManager.getInstance().traceClickEvent(String.format("b-community-index.post_list.%d", helper.getAdapterPosition()),
                    "communityName", "动态", "examId", CommunicationSp.getExamId(), "name", "点赞", "modelLevel1", getTypeName(type),
                    "dynamicId", item.getDynamic().getDynamicId());
        });

        // Tapping the text opens the same detail page as tapping the row, with 0 as the third
        // argument.
        contentView.setOnClickListener(v -> {
            Router.goCommunityDynamicDetail(getActivity(), item.getDynamic().getDynamicId(), 0);
        });

        // Checks in order: network, login, locked social status, then a complete profile (avatar
        // and name). The analytics event below fires whatever the outcome.
        helper.getView(R.id.dynamic_list_share_ll).setOnClickListener(v -> {
            if (NetworkUtils.isConnected()) {
                if (CommunicationSp.isLogin()) {
                    if (CommunicationSp.isUserBlackStatus()) {
                        showToast("您已被锁定社交权限");
                    } else {
                        if (!ObjectUtils.isEmpty(CommunicationSp.getUserInfoImg()) && !ObjectUtils.isEmpty(CommunicationSp.getUserInfoName())) {
                            String s = "我正在星云学习会计通关秘籍，快来和我一起加入会计圈儿！";
                            // Falls back to the fixed invite text when the post has no content,
                            // and to an empty image URL when it has no pictures. Otherwise it uses
                            // the first picture's small URL.
                            Router.startShareForResult(String.valueOf(10000), ObjectUtils.isEmpty(item.getDynamic().getContent()) ? s : item.getDynamic().getContent(), "星云22年,品质如约",
                                    ObjectUtils.isEmpty(item.getDynamic().getPicUrlList()) ? "" : item.getDynamic().getPicUrlList().get(0).getSmallUrl(), ShareUrlUtils.getShareDynamic(item.getDynamic().getDynamicId()));
                        } else {
                            Router.goToCompleteUserInfo();
                        }
                    }
                } else {
                    Router.goToLogin(true);
                }
            } else {
                showToast(R.string.network_toast_error_message);
            }

            AnalyticsManager.getInstance().traceClickEvent(String.format("b-community-index.post_list.%d", helper.getAdapterPosition()), "communityName",
                    "动态", "examId", CommunicationSp.getExamId(), "name", "分享", "dynamicId", item.getDynamic().getDynamicId(), "modelLevel1",
                    getTypeName(type));
        });

        // Role "1" opens the teacher page for the current exam; any other role opens the personal
        // page.
        helper.getView(R.id.dynamic_list_userinfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared before navigating so that onResume skips its reload when the user comes
                // back.
                CommunitySp.setHomeRefresh(false);
                if (item.getUserInfo().getUserRole().equals("1")) {
                    //  判断是否是老师
                    Router.goToHomeTeacherDetailActivity(CommunicationSp.getExamId(), item.getUserInfo().getUserId());
                } else {
                    Router.goPersonalPage(item.getUserInfo().getUserId());
                }
                AnalyticsManager.getInstance().traceClickEvent(String.format("b-community-index.post_list.%d", helper.getAdapterPosition()),
                        "communityName", "动态", "examId", CommunicationSp.getExamId(), "name", item.getUserInfo().getNickName(), "modelLevel1", getTypeName(type), "memberId", item.getUserInfo().getUserId());
            }
        });

        // Uses the same gate chain as sharing, but there is no analytics event here.
        helper.getView(R.id.dynamic_list_del_or_report_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtils.isConnected()) {
                    if (CommunicationSp.isLogin()) {
                        if (CommunicationSp.isUserBlackStatus()) {
                            showToast("您已被锁定社交权限");
                        } else {
                            if (ObjectUtils.isEmpty(CommunicationSp.getUserInfoImg()) || ObjectUtils.isEmpty(CommunicationSp.getUserInfoName())) {
                                // 完善个人资料
                                Router.goToCompleteUserInfo();
                            } else {
                                // 已关注就显示取消关注
                                if (item.getUserInfo().getIsFollow() == CommunityUtils.DYNAMIC_LIST_NOT_GOOD) {
                                    // The popup offers unfollow only when the author is already
                                    // followed.
                                    isShowUnFollowBtn = false;
                                } else {
                                    isShowUnFollowBtn = true;
                                }
                                // 举报列表框
                                CommunityListPopUtil.showPopupDialog(view, getActivity(), item.getUserInfo().getUserId(), isShowUnFollowBtn, new CommunityListPopUtil.onDialogClickListener() {
                                    // Hands the adapter position at tap time, together with the
                                    // post ID, to the presenter for deletion.
                                    @Override
                                    public void deleteClick(String reportId) {
                                        // 删除
                                        getPresenter().deleteDynamic(helper.getAdapterPosition(), item.getDynamic().getDynamicId());
                                    }

                                    @Override
                                    public void reportClick() {
                                        // 举报
                                        getPresenter().getReportType(item.getDynamic().getDynamicId());
                                        AnalyticsManager.getInstance().traceClickEvent(String.format("b-community-index.post_list.%d", helper.getAdapterPosition()),
                                                "communityName", "动态", "examId", CommunicationSp.getExamId(), "name", "举报", "dynamicId",
                                                item.getDynamic().getDynamicId(), "modelLevel1", getTypeName(type));
                                    }

                                    // Asks for confirmation first; the request is sent only from
                                    // the confirm callback.
                                    @Override
                                    public void unFollowClick() {
                                        // 取消关注
                                        CommunityFollowDialogUtil.Companion.showDialog(getActivity(), "提示", "确定不再关注TA吗", new CommunityFollowDialogUtil.OnConfirmClickListener() {
                                            @Override
                                            public void onClickListener() {
                                                // Action code 2 unfollows. On success the row goes
                                                // back to the unfollowed look, with the badge hidden
                                                // and the follow button shown.
                                                getPresenter().changeUserFollowStatus(2, item.getUserInfo().getUserId()).subscribe((Consumer<BaseBean>) o -> {
                                                    showToast("已取消关注，30分钟后生效");
                                                    item.getUserInfo().setIsFollow(CommunityUtils.DYNAMIC_LIST_NOT_GOOD);
                                                    helper.getView(R.id.user_choiceness_iv).setVisibility(View.GONE);
                                                    userAttentionTv.setVisibility(View.VISIBLE);
                                                    RxBus.getDefault().post(new FollowStatusChangedEvent());
                                                }, new ErrorHandler.ToastErrorHandler(AllDynamicListFragment.this));
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    } else {
                        // 未登录跳转到登陆页面
                        Router.goToLogin(true);
                    }
                } else {
                    showToast(R.string.network_toast_error_message);
                }
            }
        });

        // Captured so that showDialog can update this row's comment label in place after a
        // successful post.
        final TextView commentsCountTv = helper.getView(R.id.dynamic_list_commentsCount_tv);
        // Uses the same gate chain as sharing, and opens the bottom comment dialog once every
        // check passes.
        helper.getView(R.id.dynamic_list_commentsCount_ll).setOnClickListener(v -> {
            if (NetworkUtils.isConnected()) {
                if (CommunicationSp.isLogin()) {
                    if (CommunicationSp.isUserBlackStatus()) {
                        showToast("您已被锁定社交权限");
                    } else {
                        if (ObjectUtils.isEmpty(CommunicationSp.getUserInfoImg()) || ObjectUtils.isEmpty(CommunicationSp.getUserInfoName())) {
                            // 完善个人资料
                            Router.goToCompleteUserInfo();
                        } else {
                            showDialog(item.getDynamic().getDynamicId(), item.getUserInfo().getNickName(), commentsCountTv);
                        }
                    }
                } else {
                    // 未登录跳转到登陆页面
                    Router.goToLogin(true);
                }
            } else {
                showToast(R.string.network_toast_error_message);
            }

            AnalyticsManager.getInstance().traceClickEvent(String.format("b-community-index.post_list.%d", helper.getAdapterPosition()),
                    "communityName", "动态", "examId", CommunicationSp.getExamId(), "name", "评论", "dynamicId", item.getDynamic().getDynamicId(),
                    "modelLevel1", getTypeName(type));
        });

        helper.getView(R.id.dynamic_list_topic_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps do nothing when only a type is set. For teacher authors, the tap opens the
                // teacher page instead of the topic page.
                if (ObjectUtils.isNotEmpty(item.getDynamic().getTopicId())) {
                    CommunitySp.setHomeRefresh(false);
                    // 话题
                    if (item.getUserInfo().getUserRole().equals("1")) {
                        //  判断是否是老师
                        Router.goToHomeTeacherDetailActivity(CommunicationSp.getExamId(), item.getUserInfo().getUserId());
                    } else {
                        TopicDetailsActivity.startTopicDetailsActivity(getActivity(), item.getDynamic().getTopicId() + "");
                    }
                }
            }
        });

        // Opens the post detail page and logs the post content as the event name.
        helper.itemView.setOnClickListener(v -> {
            Router.goCommunityDynamicDetail(getActivity(), item.getDynamic().getDynamicId(), 0);
            AnalyticsManager.getInstance().traceClickEvent(String.format("b-community-index.post_list.%d", helper.getAdapterPosition()),
                    "communityName", "动态", "examId", CommunicationSp.getExamId(), "name", item.getDynamic().getContent(), "dynamicId",
                    item.getDynamic().getDynamicId(), "modelLevel1", getTypeName(type));
        });

        // item的索引
        position = helper.getLayoutPosition();
        // The horizontal hot-topic strip shows only on the "全部" feed (type 0), only in the row at
        // layout position 2, and only when that post carries a topic list. Every other row hides
        // it explicitly.
        if (item.getHotTopicListBeans() != null && type == 0) {
            if (position == 2) {
                helper.getView(R.id.all_dynamic_list_fragment_item_hot).setVisibility(View.VISIBLE);
                RecyclerView recycler = helper.getView(R.id.all_dynamic_list_fragment_item_recycler);
                recycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
                DynamicListHotAdapter hotAdapter = new DynamicListHotAdapter(getActivity(), item.getHotTopicListBeans());
                recycler.setAdapter(hotAdapter);
            } else {
                helper.getView(R.id.all_dynamic_list_fragment_item_hot).setVisibility(View.GONE);
            }
        } else {
            helper.getView(R.id.all_dynamic_list_fragment_item_hot).setVisibility(View.GONE);
        }
    }

    /**
     * Maps feed codes 0, 4, 5, 6 and 7 to their labels. Any other code, for example 1 or 8, falls
     * through to "精选答疑".
     */
    private String getTypeName(int type) {
        if (type == 0) {
            typeName = "全部";
        } else if (type == 4) {
            typeName = "打卡";
        } else if (type == 7) {
            typeName = "热点话题";
        } else if (type == 5) {
            typeName = "问题求助";
        } else if (type == 6) {
            typeName = "名师互动";
        } else {
            typeName = "精选答疑";
        }
        return typeName;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.all_dynamic_list_fragment;
    }

    /**
     * Builds a full-width dialog anchored at the bottom, with the comment button as its only
     * registered click view. On a successful post, it bumps the stored count for dynamicId and
     * writes the new number into commentsCount.
     */
    public void showDialog(final String dynamicId, String nickName, final TextView commentsCount) {
        new Dialog.Builder(getActivity().getSupportFragmentManager())
                .setLayoutRes(R.layout.dynamic_fragment_list_comment)
                .setScreenWidthAspect(1f)
                .setGravity(Gravity.BOTTOM)
                .addOnClickListener(R.id.dynamic_fragment_list_comment_btn)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                        final EditText editText = viewHolder.getView(R.id.dynamic_fragment_list_comment_et);
                        final CommonButton btn = viewHolder.getView(R.id.dynamic_fragment_list_comment_btn);
                        // Starts disabled, because a fresh dialog has no text yet.
                        btn.setEnabled(false);
                        editText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // Enabled only for 1 to 100 characters, whitespace included.
                                // Trimming happens later, when the comment is sent.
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
                            // Returning "" drops the whole insertion rather than trimming it, and
                            // null keeps it. The resulting length is the current text minus the
                            // replaced span plus the inserted text; anything over 100 is rejected.
                            if (dest.length() - (dend - dstart) + (end - start) > 100) {
                                // Example: pasting 10 characters into 95 would make 105, so none
                                // of the paste is kept, not even the first 5.
                                return "";
                            }
                            return null;
                        };
                        // The filter only guards later edits; the existing text is not re-checked.
                        // The selection moves the cursor to the end of whatever text is there.
                        editText.requestFocus();
                        editText.setFilters(new InputFilter[]{filter});
                        editText.setSelection(editText.getText().toString().length());
                        // Posted so the keyboard request runs after bindView returns and the
                        // dialog view is in place, with the focused field ready to receive it.
                        editText.post(new Runnable() {

                            @Override
                            public void run() {
                                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                                inputManager.showSoftInput(editText, 0);

                            }
                        });
                    }
                })
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, Dialog dialog) {
                        // The trimmed text is sent. Text of only spaces passes the enable check
                        // but goes out as an empty string.
                        String comment = ((EditText) viewHolder.getView(R.id.dynamic_fragment_list_comment_et)).getText().toString().trim();
                        getPresenter().publishComment(dynamicId, comment).subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String bean) throws Exception {
                                int count = 0;
                                // The count comes from the post's data, as the label reads "评论"
                                // for none and "1.2万" from ten thousand on.
                                for (DynamicDate d : data) {
                                    // Every post in the list with a matching ID is incremented.
                                    // The label is then set from the count of the last match plus
                                    // one, so a post with no comments shows 1.
                                    if (TextUtils.equals(dynamicId, d.getDynamic().getDynamicId())) {
                                        count = d.getDynamic().getCommentsCount();
                                        d.getDynamic().setCommentsCount(count + 1);
                                    }
                                }
                                commentsCount.setText(NumberUtils.getFormatNumber(count + 1));
                                showToast("发布成功");
                            }

                        }, new ErrorHandler.ToastErrorHandler(AllDynamicListFragment.this));
                        // Dismissed right after the request starts, without waiting for it. The
                        // result only reaches the label and the toast.
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Shows the reasons from bean in a bottom list dialog titled "举报投诉". Picking one reports
     * dynamicId with that reason's ID and closes the dialog.
     */
    @Override
    public void getReportType(final ReportTypeBean bean, final String dynamicId) {
        new ListDialog.Builder(getActivity().getSupportFragmentManager())
                .setListLayoutRes(R.layout.edit_info_fragment_list_dialog, 1)
                .setScreenWidthAspect(1f)
                .setGravity(Gravity.BOTTOM)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                        TextView title = viewHolder.getView(R.id.edit_info_fragment_dialog_title);
                        title.setText("举报投诉");
                    }
                })
                .setAdapter(new BaseAdapter<ReportTypeBean.ReportListBean>(R.layout.comment_fragment_report_dialog, bean.getReportList()) {
                    @Override
                    protected void onBind(BindViewHolder viewHolder, int position, ReportTypeBean.ReportListBean item) {
                        viewHolder.setText(R.id.tv, item.getReportName());
                        TextView reportName = viewHolder.getView(R.id.tv);
                        // With no earlier pick, every reason uses the dark colour. Otherwise the
                        // reason whose name equals selected uses the primary colour.
                        if (selected == null) {
                            // 未选中
                            reportName.setTextColor(ContextCompat.getColor(reportName.getContext(), R.color.text_dark));
                        } else {
                            if (item.getReportName().equals(selected)) {
                                // 改变颜色
                                reportName.setTextColor(ContextCompat.getColor(reportName.getContext(), R.color.color_primary));
                            } else {
                                reportName.setTextColor(ContextCompat.getColor(reportName.getContext(), R.color.text_dark));
                            }
                        }
                    }
                })
                .addOnClickListener(R.id.edit_info_fragment_dialog_close)
                .setOnViewClickListener((viewHolder, view, dialog) -> {
                    // The close icon is the only click view registered for this dialog.
                    if (view.getId() == R.id.edit_info_fragment_dialog_close) {
                        dialog.dismiss();
                    }
                })
                .setOnAdapterItemClickListener((helper, position, o, dialog) -> {
                    // Records the picked name through toString, but reports using the reason ID
                    // taken from bean's list at the same position.
                    selected = o.toString();
                    getPresenter().report(dynamicId, bean.getReportList().get(position).getReportId());
                    dialog.dismiss();
                })
                .create()
                .show();
    }

    /**
     * Removes the entry at pos from data. While entries remain, it also removes that index from
     * the adapter's list and animates a single-row removal. When the list is empty, it redraws
     * everything and shows the empty state.
     */
    @Override
    public void deleteSuccess(int pos) {
        showToast("删除成功");
        data.remove(pos);
        if (data.size() > 0) {
            mAdapter.getData().remove(pos);
            mAdapter.notifyItemRangeRemoved(pos, 1);
        } else {
            mAdapter.notifyDataSetChanged();
            showEmpty("");
        }
    }

    /**
     * Clears the release flag after the base refresh, as onViewCreated does.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        CommunitySp.setIsRelease(false);
    }

    /**
     * Does nothing at all when offline: the cursor is not sent and the base load-more is not
     * started.
     */
    @Override
    public void onLoadMoreRequested() {
        if (NetworkUtils.isConnected()) {
            getPresenter().setPublishTime(publishTime, seat);
            // seat is cleared after it is handed over, but publishTime is kept. The next binds
            // fill seat again only for posts that carry one.
            seat = "";
            super.onLoadMoreRequested();
        }
    }

    /**
     * When the presenter does not exist yet, only the type is stored. Otherwise the "全部" feed also
     * reloads its topic list, and then every feed scrolls to the top and reloads from the first
     * page.
     */
    public void setType(int type) {
        this.type = type;
        if (getPresenter() != null) {
            if (type == 0) {
                // 全部
                getPresenter().getTopicList();
            }
            // The delayed run checks recycler for null because the view may not exist when the 100
            // ms delay is over.
            mainStatusView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (recycler != null) {
                        recycler.scrollToPosition(0);
                    }
                }
            }, 100);
            getPresenter().setType(type);
            // Empty cursor values make the next getData start again from the first page, instead
            // of continuing from the previous type's cursor.
            getPresenter().setPublishTime("", "");
            getPresenter().getData();
        }
    }
}
