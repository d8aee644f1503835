/*
 * Shows a paged list of posts for one topic and handles each row's actions: like, follow and
 * unfollow, report, delete, comment and share. onViewCreated reads the topic id from the
 * arguments, sets up the presenter and starts the first load. The presenter then calls back
 * through the TopicDetailsView methods: bindView, getReportType, deleteSuccess,
 * changeTopicFollowupStatus and the error and empty states. Shared state links the calls:
 * publishTime is taken from the last bound row and handed to the presenter as the load-more
 * cursor, and selected keeps the last chosen report reason. A host can register
 * OnTopicDetailsListener to receive the topic info (null on failure) and topic follow changes.
 */
package com.allenex.kaoqian.module.community.dynamic.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.event.FollowStatusChangedEvent;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.lib.communication.utils.ShareUrlUtils;
import com.allenex.kaoqian.module.community.R;
import com.allenex.kaoqian.module.community.adapter.DynamicListImgAdapter;
import com.allenex.kaoqian.module.community.bean.ReportTypeBean;
import com.allenex.kaoqian.module.community.bean.TopicDetailsBean;
import com.allenex.kaoqian.module.community.constants.CommunityUtils;
import com.allenex.kaoqian.module.community.service.CommunityService;
import com.allenex.kaoqian.module.community.sp.CommunitySp;
import com.allenex.kaoqian.module.community.utils.CommunityListPopUtil;
import com.allenex.kaoqian.module.community.view.DynamicListUserInfoView;
import com.allenex.kaoqian.module.community.view.ExpandableTextView;
import com.allenex.kaoqian.module.community.view.FlagImageView;
import com.allenex.kaoqian.module.community.view.TopicDetailsLoadMoreView;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.imageloader.ILoader;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxBus;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment;
import com.allenex.lib.db.entity.community.DynamicDate;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.common.CommonButton;
import com.allenex.lib.view.dialog.CommonDialog;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.ListDialog;
import com.allenex.lib.view.dialog.base.BaseAdapter;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnBindViewListener;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * List fragment over DynamicDate rows, driven by TopicDetailsPresenter. The fields data and
 * mAdapter are not declared here, so they come from AbstractSimplePageFragment.
 */
public class TopicDetailsFragment extends AbstractSimplePageFragment<DynamicDate, TopicDetailsPresenter> implements TopicDetailsView {

    /**
     * Paging cursor. convertItem sets it when the last row is bound, and onLoadMoreRequested hands
     * it to the presenter and then resets it to "". Its starting value is "", which is the same
     * value onViewCreated sends for the first page.
     */
    private String publishTime = "";
    private String topicId;
    /**
     * Custom load-more footer. bindView later tells it whether the topic accepts new posts.
     */
    private TopicDetailsLoadMoreView topicDetailsLoadMoreView = new TopicDetailsLoadMoreView();
    /**
     * Optional host callback. Every use checks it for null first, so a host that never registers
     * one only misses the notifications.
     */
    private OnTopicDetailsListener onTopicDetailsListener;
    /**
     * Name of the report reason picked in the last report dialog, used to highlight it. The
     * item-click handler is the only place that assigns it, so the value carries over into later
     * report dialogs.
     */
    private String selected;


    /**
     * Writes topicId into the given bundle, or into a new one when null, so extra caller arguments
     * are kept. The key "topicId" must match the one read in onViewCreated.
     */
    public static TopicDetailsFragment newInstance(String topicId, Bundle bundle) {
        TopicDetailsFragment fragment = new TopicDetailsFragment();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("topicId", topicId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topicId = getArguments().getString("topicId");
        // The footer is installed before the first getData call, so the first page already has it
        // when it loads.
        mAdapter.setLoadMoreView(topicDetailsLoadMoreView);
        getPresenter().setTopicId(topicId);
        // An empty cursor tells the presenter to fetch the first page. Both setters must run
        // before getData, because the request is built from them.
        getPresenter().setDynamicId("");
        getPresenter().getData();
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
        return R.layout.topic_details_list_fragment_item;
    }

    @Override
    protected void convertItem(BaseViewHolder helper, DynamicDate item) {
        // A row may carry its post under either getDynamic or getDynamicInfo. getDynamic wins when
        // it is present, and every later binding in this method uses the bean chosen here.
        DynamicDate.DynamicBean dynamicBean = item.getDynamic() == null ? item.getDynamicInfo() : item.getDynamic();
        // 记录最后一条的发布时间，作为加载更多的分页参数
        if (helper.getAdapterPosition() == data.size() - 1) {
            publishTime = dynamicBean.getPublishTime();
        }
        // The default head image serves as both the loading placeholder and the error image for
        // the avatar.
        ILoader.Options options = ILoader.Options.defaultOptions();
        options.loadingResId = R.mipmap.community_edit_info_head_img;

        options.loadErrorResId = R.mipmap.community_edit_info_head_img;

        FlagImageView headIV = helper.getView(R.id.user_head_iv);
        // For the signed-in user's own posts, the locally stored avatar is shown when one exists.
        // Otherwise, and for other authors, the row's head image URL is used.
        if (item.getUserInfo().getUserId().equals(CommunicationSp.getUserId()) && ObjectUtils.isNotEmpty(CommunicationSp.getUserInfoImg())) {
            ILFactory.getLoader().loadCircle(headIV, CommunicationSp.getUserInfoImg(), options);
        } else {
            ILFactory.getLoader().loadCircle(headIV, item.getUserInfo().getHeadImageUrl(), options);
        }
        // The flag on the avatar is drawn for every getIsBlueV value except the one equal to
        // DYNAMIC_LIST_NOT_GOOD.
        if (item.getUserInfo().getIsBlueV() == CommunityUtils.DYNAMIC_LIST_NOT_GOOD) {
            headIV.setDrawFlag(false);
        } else {
            headIV.setDrawFlag(true);
        }
        DynamicListUserInfoView dynamicListUserInfoView = helper.getView(R.id.email_recycler);
        // Only a null exam list hides the view. A non-null list, even an empty one, keeps it
        // visible and is passed to setEmailView.
        if (item.getUserInfo().getExamList() != null) {
            dynamicListUserInfoView.setVisibility(View.VISIBLE);
            dynamicListUserInfoView.setEmailView(item.getUserInfo().getExamList());
        } else {
            dynamicListUserInfoView.setVisibility(View.GONE);
        }
        RecyclerView imgRV = helper.getView(R.id.icon_recycler);
        // The image strip is hidden when the picture list is null or empty. Otherwise it gets a
        // fresh horizontal layout manager and a new adapter on every bind.
        List<DynamicDate.DynamicBean.PicUrlListBean> picUrlList = dynamicBean != null ? dynamicBean.getPicUrlList() : null;
        if (ObjectUtils.isEmpty(picUrlList)) {
            imgRV.setVisibility(View.GONE);
        } else {
            imgRV.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            imgRV.setAdapter(new DynamicListImgAdapter(this, picUrlList));
            imgRV.setVisibility(View.VISIBLE);
        }
        // Same rule as for the avatar: the locally stored name is shown for the user's own posts
        // when one exists, else the row's nickname.
        if (item.getUserInfo().getUserId().equals(CommunicationSp.getUserId()) && ObjectUtils.isNotEmpty(CommunicationSp.getUserInfoName())) {
            helper.setText(R.id.user_name_tv, CommunicationSp.getUserInfoName());
        } else {
            helper.setText(R.id.user_name_tv, item.getUserInfo().getNickName());
        }

        if (ObjectUtils.isNotEmpty(item.getUserInfo().getIdentity())) {
            helper.setText(R.id.user_identity_tv, item.getUserInfo().getIdentity());
        } else {
            helper.setText(R.id.user_identity_tv, "");
        }

        // When identity is also present, the address gets a trailing " · " separator. For example,
        // address "A" with a non-empty identity shows "A · ", while without an identity it shows
        // "A". When the address is empty the text is cleared.
        if (ObjectUtils.isNotEmpty(item.getUserInfo().getAddress())) {
            if (ObjectUtils.isNotEmpty(item.getUserInfo().getIdentity())) {
                helper.setText(R.id.user_address_tv, item.getUserInfo().getAddress() + " · ");
            } else {
                helper.setText(R.id.user_address_tv, item.getUserInfo().getAddress());
            }
        } else {
            helper.setText(R.id.user_address_tv, "");
        }

        ExpandableTextView expandableTextView = helper.getView(R.id.dynamic_list_content);
        expandableTextView.setText(dynamicBean.getContent());
        // Tapping the text opens the post detail and logs a click whose event id carries the row
        // position. For row 3 the id is "b-hot-topic-list.post_list.3".
        expandableTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.goCommunityDynamicDetail(dynamicBean.getDynamicId());
                AnalyticsManager.getInstance().traceClickEvent(String.format("b-hot-topic-list.post_list.%d", helper.getAdapterPosition()), "topicId", dynamicBean.getTopicId(), "name", dynamicBean.getContent(), "dynamicId", dynamicBean.getDynamicId());
            }
        });
        helper.setText(R.id.dynamic_list_topicName, dynamicBean.getTopicName());
        helper.setText(R.id.dynamic_list_typeName, dynamicBean.getTypeName());

        TextView praiseCountTV = helper.getView(R.id.dynamic_list_praiseCount_tv);
        LottieAnimationView mLottieAnimationView = helper.getView(R.id.dynamic_list_praiseCount_iv);
        // The Lottie progress shows the like state: 0 is the unliked first frame and 1 is the
        // liked last frame. The count colour follows the same state.
        if (dynamicBean.getIsPraise() == CommunityUtils.DYNAMIC_LIST_NOT_GOOD) {
            mLottieAnimationView.setProgress(0f);
            praiseCountTV.setTextColor(ContextCompat.getColor(getContext(), R.color.text_middle));
        } else {
            mLottieAnimationView.setProgress(1f);
            praiseCountTV.setTextColor(ContextCompat.getColor(getContext(), R.color.color_primary));
        }

        // A zero count shows the label "评论" instead of a number. Later code parses this text back
        // to an int and falls back to 0 when parsing fails, so the label reads as zero.
        if (dynamicBean.getCommentsCount() == 0) {
            helper.setText(R.id.dynamic_list_commentsCount_tv, "评论");
        } else {
            helper.setText(R.id.dynamic_list_commentsCount_tv, dynamicBean.getCommentsCount() + "");
        }

        if (dynamicBean.getPraiseCount() == 0) {
            helper.setText(R.id.dynamic_list_praiseCount_tv, "赞");
        } else {
            helper.setText(R.id.dynamic_list_praiseCount_tv, dynamicBean.getPraiseCount() + "");
        }

        // Likes need, in this order, a signed-in user (else the login page opens) and a stored
        // avatar and name (else the profile-completion page opens). The request asks for the
        // opposite of the current state. The analytics event is logged in every branch.
        mLottieAnimationView.setOnClickListener(v -> {
            if (CommunicationSp.isLogin()) {
                if (!ObjectUtils.isEmpty(CommunicationSp.getUserInfoImg()) && !ObjectUtils.isEmpty(CommunicationSp.getUserInfoName())) {
                    getPresenter().doLike(dynamicBean.getDynamicId(), dynamicBean.getIsPraise() == CommunityUtils.DYNAMIC_LIST_NOT_GOOD ? CommunityUtils.DYNAMIC_LIST_YES_GOOD : CommunityUtils.DYNAMIC_LIST_NOT_GOOD)
                            .subscribe(new Consumer<BaseBean<String>>() {
                                @Override
                                public void accept(BaseBean<String> stringBaseBean) throws Exception {
                                    // The starting count is parsed from the displayed text, not
                                    // the bean. "赞" fails to parse and counts as 0, so liking it
                                    // shows 1, and unliking from "1" goes back to the "赞" label.
                                    int praiseCount = 0;
                                    try {
                                        praiseCount = Integer.valueOf(praiseCountTV.getText().toString());
                                    } catch (Exception e) {

                                    }
                                    // Which branch runs depends on the bean's state when the
                                    // response arrives. The bean is then flipped, so the next
                                    // click requests the other state.
                                    if (dynamicBean.getIsPraise() == CommunityUtils.DYNAMIC_LIST_NOT_GOOD) {
                                        dynamicBean.setIsPraise(CommunityUtils.DYNAMIC_LIST_YES_GOOD);
                                        // The progress is reset to 0 before playing, so the
                                        // animation runs from the first frame even if the view had
                                        // been at frame 1.
                                        mLottieAnimationView.setProgress(0f);
                                        mLottieAnimationView.playAnimation();
                                        praiseCountTV.setText(++praiseCount + "");
                                        dynamicBean.setPraiseCount(praiseCount);
                                        praiseCountTV.setTextColor(ContextCompat.getColor(getContext(), R.color.color_primary));


                                    } else {
                                        dynamicBean.setIsPraise(CommunityUtils.DYNAMIC_LIST_NOT_GOOD);
                                        mLottieAnimationView.pauseAnimation();
                                        mLottieAnimationView.setProgress(0f);
                                        dynamicBean.setPraiseCount(--praiseCount);
                                        praiseCountTV.setTextColor(ContextCompat.getColor(getContext(), R.color.text_middle));

                                        if (praiseCount == 0) {
                                            praiseCountTV.setText("赞");
                                        } else {
                                            praiseCountTV.setText(praiseCount + "");
                                        }
                                    }
                                }
                            }, new ErrorHandler.ToastErrorHandler(TopicDetailsFragment.this));
                } else {
                    Router.goToCompleteUserInfo();
                }
            } else {
                Router.goToLogin(true);
            }
            AnalyticsManager.getInstance().traceClickEvent(String.format("b-hot-topic-list.post_list.%d", helper.getAdapterPosition()), "topicId", dynamicBean.getTopicId(), "name", "点赞", "dynamicId", dynamicBean.getDynamicId());
        });

        // A tap anywhere else on the row also opens the post detail.
        helper.itemView.setOnClickListener(v -> Router.goCommunityDynamicDetail(dynamicBean.getDynamicId()));

        helper.getView(R.id.dynamic_list_userinfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts whose typeId is "6" open the teacher detail page, using the stored exam id
                // and the author id. Any other type opens the author's personal page.
                if (dynamicBean.getTypeId().equals("6")) {
                    Router.goToHomeTeacherDetailActivity(CommunicationSp.getExamId(), item.getUserInfo().getUserId());
                } else {
                    Router.goPersonalPage(item.getUserInfo().getUserId());
                }
                AnalyticsManager.getInstance().traceClickEvent(String.format("b-hot-topic-list.post_list.%d", helper.getAdapterPosition()), "topicId", dynamicBean.getTopicId(), "name", item.getUserInfo().getNickName(), "memberId", item.getUserInfo().getUserId());
            }
        });
        // The more-options menu checks, in order: network, login, the lock flag (which shows a
        // toast), then avatar and name. Only after all of them pass does the popup open, told
        // whether the author is followed (isFollow == 1).
        helper.getView(R.id.dynamic_list_del_or_report_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isConnected()) {
                    if (CommunicationSp.isLogin()) {
                        if (CommunicationSp.isUserBlackStatus()) {
                            showToast("您已被锁定社交权限");
                        } else {
                            if (!ObjectUtils.isEmpty(CommunicationSp.getUserInfoImg()) && !ObjectUtils.isEmpty(CommunicationSp.getUserInfoName())) {
                                CommunityListPopUtil.showPopupDialog(v, getActivity(), item.getUserInfo().getUserId(), item.getUserInfo().getIsFollow() == 1 ? true : false, new CommunityListPopUtil.onDialogClickListener() {
                                    @Override
                                    public void deleteClick(String content) {
                                        // The adapter position is read when delete is clicked and
                                        // passed through the presenter to deleteSuccess, which
                                        // removes that index.
                                        getPresenter().deleteDynamic(helper.getAdapterPosition(), dynamicBean.getDynamicId());
                                    }

                                    @Override
                                    public void unFollowClick() {
                                        // Unfollowing goes through a confirmation dialog before
                                        // any request is sent.
                                        showUnFollowUpTipDialog(helper, item);
                                    }

                                    @Override
                                    public void reportClick() {
                                        getPresenter().getReportType(dynamicBean.getDynamicId());
                                        AnalyticsManager.getInstance().traceClickEvent(String.format("b-hot-topic-list.post_list.%d", helper.getAdapterPosition()), "topicId", dynamicBean.getTopicId(), "name", "举报", "dynamicId", dynamicBean.getDynamicId());
                                    }
                                });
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
            }
        });
        // The comment count view is captured here so the comment dialog can update its text after
        // a successful publish.
        TextView commentsCountTV = helper.getView(R.id.dynamic_list_commentsCount_tv);
        helper.getView(R.id.dynamic_list_commentsCount_ll).setOnClickListener(v -> {
            if (NetworkUtils.isConnected()) {
                if (CommunicationSp.isLogin()) {
                    if (CommunicationSp.isUserBlackStatus()) {
                        showToast("您已被锁定社交权限");
                    } else {
                        if (!ObjectUtils.isEmpty(CommunicationSp.getUserInfoImg()) && !ObjectUtils.isEmpty(CommunicationSp.getUserInfoName())) {
                            showDialog(dynamicBean.getDynamicId(), commentsCountTV);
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
            AnalyticsManager.getInstance().traceClickEvent(String.format("b-hot-topic-list.post_list.%d", helper.getAdapterPosition()), "topicId", dynamicBean.getTopicId(), "name", "评论", "dynamicId", dynamicBean.getDynamicId());
        });

        // Sharing uses the same checks as the menu. An empty post falls back to a fixed text. The
        // image is the first picture's small URL, or "" when the post has none.
        helper.getView(R.id.dynamic_list_share_ll).setOnClickListener(v -> {
            if (NetworkUtils.isConnected()) {
                if (CommunicationSp.isLogin()) {
                    if (CommunicationSp.isUserBlackStatus()) {
                        showToast("您已被锁定社交权限");
                    } else {
                        if (!ObjectUtils.isEmpty(CommunicationSp.getUserInfoImg()) && !ObjectUtils.isEmpty(CommunicationSp.getUserInfoName())) {
                            Router.startShareForResult("1", ObjectUtils.isEmpty(dynamicBean.getContent()) ? "我正在云帆学习会计通关秘籍，快来和我一起加入会计圈儿！" : dynamicBean.getContent(), "云帆22年,品质如约", ObjectUtils.isEmpty(dynamicBean.getPicUrlList()) ? "" : dynamicBean.getPicUrlList().get(0).getSmallUrl(), ShareUrlUtils.getShareDynamic(dynamicBean.getDynamicId()));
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
            AnalyticsManager.getInstance().traceClickEvent(String.format("b-hot-topic-list.post_list.%d", helper.getAdapterPosition()), "topicId", dynamicBean.getTopicId(), "name", "分享", "dynamicId", dynamicBean.getDynamicId());
        });
        // Runs last, so the follow button and badge state reflect the row's current follow flag
        // each time the row is bound.
        checkFollowUpAndChoiceness(helper, item);
    }

    /**
     * isFollow equal to 1 counts as followed. Any other value is treated as not followed.
     */
    private void checkFollowUpAndChoiceness(BaseViewHolder helper, DynamicDate item) {
        if (item.getUserInfo().getIsFollow() == 1) {
            followUp(helper, item);
        } else {
            unFollowUp(helper, item);
        }
    }


    /**
     * A followed author has no follow button. The badge is shown unless isGood equals
     * DYNAMIC_LIST_NOT_GOOD.
     */
    private void followUp(BaseViewHolder helper, DynamicDate item) {
        DynamicDate.DynamicBean dynamicBean = item.getDynamic() == null ? item.getDynamicInfo() : item.getDynamic();
        helper.setGone(R.id.dynamic_list_followup_tv, false);
        if (dynamicBean.getIsGood() == CommunityUtils.DYNAMIC_LIST_NOT_GOOD)
            helper.getView(R.id.user_choiceness_iv).setVisibility(View.GONE);
        else
            helper.getView(R.id.user_choiceness_iv).setVisibility(View.VISIBLE);
    }

    private void unFollowUp(BaseViewHolder helper, DynamicDate item) {
        // setGone with a boolean shows the view when it is true, so the follow button appears only
        // for a signed-in user.
        helper.setGone(R.id.dynamic_list_followup_tv, CommunicationSp.isLogin());
        helper.getView(R.id.dynamic_list_followup_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On success, the row's follow flag is set to 1 and followUp redraws only this
                // holder's views. Status 1 is the value this class sends for follow.
                if (CommunitySp.checkUserInfo()) {
                    getPresenter().changeUserFollowStatus(item.getUserInfo().getUserId(), 1)
                            .subscribe(new Consumer<BaseBean<String>>() {
                                @Override
                                public void accept(BaseBean<String> string) throws Exception {
                                    item.getUserInfo().setIsFollow(1);
                                    followUp(helper, item);
                                    ToastUtils.showShort("关注成功");
                                }
                            }, new ErrorHandler.ToastErrorHandler(TopicDetailsFragment.this));
                }
            }
        });
        // The badge is hidden for authors the user does not follow, whatever the post's isGood
        // value.
        helper.getView(R.id.user_choiceness_iv).setVisibility(View.GONE);

    }

    private void showUnFollowUpTipDialog(BaseViewHolder helper, DynamicDate item) {
        CommonDialog commonDialog = new CommonDialog();
        commonDialog.setActivity(getActivity());
        commonDialog.showCommonDialog(new CommonDialog.CommonDialogListener() {
            @Override
            public void dialogConfirmBtn() {
                // Status 2 is the value sent for unfollow. On success, the flag is set to 0 and
                // unFollowUp rebuilds the follow button and its click handler.
                getPresenter().changeUserFollowStatus(item.getUserInfo().getUserId(), 2)
                        .subscribe(new Consumer<BaseBean<String>>() {
                            @Override
                            public void accept(BaseBean<String> string) throws Exception {
                                item.getUserInfo().setIsFollow(0);
                                unFollowUp(helper, item);
                                ToastUtils.showShort("取消关注");
                            }
                        }, new ErrorHandler.ToastErrorHandler(TopicDetailsFragment.this));
            }

            @Override
            public void dialogCancelBtn() {
                // Cancel only clears the dialog's activity reference, and no request is sent.
                commonDialog.setActivity(null);
            }
        }, "确定不再关注TA吗？", "确定", "取消");
        commonDialog.showDialog("commonDialog");
    }

    /**
     * 评论
     *
     * @param dynamicId
     * @param commentsCountTV
     */
    public void showDialog(String dynamicId, TextView commentsCountTV) {

        // A bottom sheet at full screen width. Registering the publish button as a click view
        // routes its taps to onViewClick below.
        new Dialog.Builder(getActivity().getSupportFragmentManager())
                .setLayoutRes(R.layout.dynamic_fragment_list_comment)
                .setScreenWidthAspect(1.0f)
                .setGravity(Gravity.BOTTOM)
                .addOnClickListener(R.id.dynamic_fragment_list_comment_btn)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                        EditText commentET = viewHolder.getView(R.id.dynamic_fragment_list_comment_et);
                        CommonButton publishBtn = viewHolder.getView(R.id.dynamic_fragment_list_comment_btn);
                        // The button starts disabled and is enabled only while the text is
                        // non-empty and at most 100 characters. For example, an empty field or 101
                        // characters keeps it disabled.
                        publishBtn.setEnabled(false);
                        commentET.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                                if (!ObjectUtils.isEmpty(charSequence)) {
                                    if (charSequence.length() <= 100) {
                                        publishBtn.setEnabled(true);
                                    } else {
                                        publishBtn.setEnabled(false);
                                    }
                                } else {
                                    publishBtn.setEnabled(false);
                                }

                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                        InputFilter[] filters = new InputFilter[]{new InputFilter() {
                            @Override
                            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                                // This rejects the whole insertion, not a truncated part, once the
                                // result could pass 100 characters. For example, with 98
                                // characters present and "abc" typed anywhere, the result is 101,
                                // so nothing is inserted.
                                if (dest.length() - (dend - dstart) + (end - start) > 100) {
                                    return "";
                                }
                                // Returning null accepts the inserted text as typed, under the
                                // InputFilter contract.
                                return null;
                            }
                        }};
                        // Focus is requested, the length filter is installed and the cursor moves
                        // to the end of any existing text. Then the keyboard is opened.
                        commentET.requestFocus();
                        commentET.setFilters(filters);
                        commentET.setSelection(commentET.getText().toString().length());
                        // Posting delays showSoftInput until the queued view work has run, by
                        // which time the field is attached and focused. A direct call at bind time
                        // may not open the keyboard.
                        commentET.post(new Runnable() {
                            public void run() {
                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.showSoftInput(commentET, 0);
                            }
                        });
                    }
                })
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View v, Dialog dialog) {
                        EditText commemtET = viewHolder.getView(R.id.dynamic_fragment_list_comment_et);
                        // Leading and trailing spaces are trimmed from the text before it is sent.
                        // The button's enabled check counted the untrimmed text.
                        String value = commemtET.getText().toString().trim();
                        getPresenter().publishComment(dynamicId, value)
                                .subscribe(new Consumer<String>() {
                                    @Override
                                    public void accept(String string) throws Exception {
                                        // As with likes, the count is parsed from the displayed
                                        // text. The "评论" label parses as 0, so the first comment
                                        // shows "1".
                                        int commentsCount = 0;
                                        try {
                                            commentsCount = Integer.valueOf(commentsCountTV.getText().toString());
                                        } catch (Exception e) {

                                        }
                                        commentsCountTV.setText(++commentsCount + "");
                                        // Writes the new count back into every cached row with a
                                        // matching post id, so rebinding shows the updated number.
                                        for (DynamicDate d : data) {
                                            if (TextUtils.equals(dynamicId, d.getDynamic().getDynamicId())) {
                                                d.getDynamic().setCommentsCount(commentsCount);
                                            }
                                        }
                                        showToast("发布成功");
                                    }
                                }, new ErrorHandler.ToastErrorHandler(TopicDetailsFragment.this));
                        // The dialog closes as soon as the request is subscribed, without waiting
                        // for the result. Success and failure then appear only as toasts.
                        dialog.dismiss();
                    }
                })
                .create().show();

    }


    @Override
    protected int getStatusId() {
        return R.id.multiple_status_view;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.topic_details_fragment;
    }

    @Override
    protected TopicDetailsPresenter createPresenter() {
        // The presenter gets its network service from ServiceGenerator. All the presenter calls in
        // this class go through that service.
        return new TopicDetailsPresenter(ServiceGenerator.createService(CommunityService.class));
    }

    /**
     * Presenter callback with the topic header. canPost == 1 lets the footer allow posting, and
     * the info is passed on to the host listener when one is set.
     */
    @Override
    public void bindView(TopicDetailsBean.TopicInfoBean topicInfo) {
        topicDetailsLoadMoreView.setTopicCanPost(topicInfo.getCanPost() == 1);
        if (onTopicDetailsListener != null) {
            onTopicDetailsListener.OnTopicDetailsData(topicInfo);
        }
    }

    /**
     * Builds a bottom list dialog of report reasons from the presenter's result. A row is drawn in
     * the primary colour only when its name equals selected. With selected still null, every row
     * is drawn dark.
     */
    @Override
    public void getReportType(ReportTypeBean reportTypeBean, String dynamicId) {
        new ListDialog.Builder(getActivity().getSupportFragmentManager())
                .setListLayoutRes(R.layout.edit_info_fragment_list_dialog, 1)
                .setScreenWidthAspect(1.0f)
                .setGravity(Gravity.BOTTOM)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                        TextView title = viewHolder.getView(R.id.edit_info_fragment_dialog_title);
                        title.setText("举报投诉");
                    }
                })
                .setAdapter(new BaseAdapter(R.layout.comment_fragment_report_dialog, reportTypeBean.getReportList()) {
                    @Override
                    protected void onBind(BindViewHolder viewHolder, int position, Object o) {
                        ReportTypeBean.ReportListBean reportListBean = (ReportTypeBean.ReportListBean) o;
                        viewHolder.setText(R.id.tv, reportListBean.getReportName());
                        TextView tv = viewHolder.getView(R.id.tv);
                        if (selected == null) {
                            tv.setTextColor(ContextCompat.getColor(tv.getContext(), R.color.text_dark));
                        } else {
                            if (reportListBean.getReportName().equals(selected)) {
                                tv.setTextColor(ContextCompat.getColor(tv.getContext(), R.color.color_primary));
                            } else {
                                tv.setTextColor(ContextCompat.getColor(tv.getContext(), R.color.text_dark));
                            }
                        }
                    }
                })
                .addOnClickListener(R.id.edit_info_fragment_dialog_close)
                .setOnViewClickListener((viewHolder, v, dialog) -> {
                    //点击取消按钮
                    if (v.getId() == R.id.edit_info_fragment_dialog_close) {
                        dialog.dismiss();
                    }
                })
                .setOnAdapterItemClickListener((viewHolder, position, o, dialog) -> {
                    // Stores o.toString(), which onBind later compares with report names. The
                    // report id is read by position from the same list the adapter shows.
                    selected = o.toString();
                    dialog.dismiss();
                    getPresenter().report(dynamicId, reportTypeBean.getReportList().get(position).getReportId());
                }).create().show();
    }

    /**
     * Drops the row from data. If rows remain, it also removes that index from the adapter's list
     * with a single-item notification. For example, with 3 rows, deleting index 1 leaves 2 and
     * animates that one removal. If none remain, it refreshes the whole list and shows the empty
     * state.
     */
    @Override
    public void deleteSuccess(int adapterPosition) {
        showToast("删除成功");
        data.remove(adapterPosition);
        if (data.size() > 0) {
            mAdapter.getData().remove(adapterPosition);
            mAdapter.notifyItemRangeRemoved(adapterPosition, 1);
        } else {
            mAdapter.notifyDataSetChanged();
            showEmpty("");
        }
    }

    /**
     * The host must call this to receive topic info, failure nulls and follow status changes.
     * Without it those callbacks are skipped.
     */
    public void setOnTopicDetailsListener(OnTopicDetailsListener onTopicDetailsListener) {
        this.onTopicDetailsListener = onTopicDetailsListener;
    }

    /**
     * Passes the last row's publish time to the presenter as the cursor, then clears it before the
     * base class starts the load. Binding the new last row sets it again.
     */
    @Override
    public void onLoadMoreRequested() {
        getPresenter().setDynamicId(publishTime);
        publishTime = "";
        super.onLoadMoreRequested();
    }

    /**
     * After the base no-network state, the host receives null topic info, so it can leave its
     * header empty.
     */
    @Override
    public void showNoNetwork(String msg) {
        super.showNoNetwork(msg);
        if (onTopicDetailsListener != null) {
            onTopicDetailsListener.OnTopicDetailsData(null);
        }
    }

    /**
     * Only delegates to the base class. Unlike the error and no-network paths, the host listener
     * is not notified here.
     */
    @Override
    public void showEmpty(String msg) {
        super.showEmpty(msg);
    }

    @Override
    public void showError(String msg) {
        // Same as the no-network path: the base error state is shown, then the host gets null
        // topic info.
        super.showError(msg);
        if (onTopicDetailsListener != null) {
            onTopicDetailsListener.OnTopicDetailsData(null);
        }
    }

    /**
     * Passes the new topic follow status to the host and posts a FollowStatusChangedEvent on the
     * shared RxBus for any other subscribers.
     */
    @Override
    public void changeTopicFollowupStatus(int followupStatus) {
        if (onTopicDetailsListener != null) {
            onTopicDetailsListener.changeTopicFollowupStatus(followupStatus);
        }
        RxBus.getDefault().post(new FollowStatusChangedEvent());
    }

    /**
     * Entry point for the host to change topic follow status. The presenter answers through
     * changeTopicFollowupStatus.
     */
    public void changeTopicFollowStatus(String topicId, int topicFollowStatusCheckId) {
        getPresenter().changeTopicFollowStatus(topicId, topicFollowStatusCheckId);
    }

    /**
     * Callbacks the host implements to mirror this list's topic header data and topic follow
     * state.
     */
    public interface OnTopicDetailsListener {

        void OnTopicDetailsData(TopicDetailsBean.TopicInfoBean topicInfoBean);

        void changeTopicFollowupStatus(int followupStatus);


    }
}
