/*
 * Shows a paged feed of posts (DynamicDate rows) in one of two modes chosen by the type field: "0"
 * is a circle feed keyed by circleId, and any other value is a user's personal page whose header
 * card describes the owner's circle. The host passes settings in through setCircleData or
 * setPersonalData. These may arrive before the view exists, so they are stored in fields that
 * initData applies once onViewCreated runs; later calls reapply them directly. convertItem binds
 * each row, wires its like, comment, share, report and delete actions through the presenter, and
 * records a paging cursor from the last bound row. onLoadMoreRequested hands that cursor to the
 * presenter. The presenter reports back through getReportType and deleteSuccess, and the host is
 * told about shares and deletions through OnCircleShareListener.
 */
package com.allenex.kaoqian.module.community.circle.fragment;

import android.content.Context;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.lib.communication.utils.ShareUrlUtils;
import com.allenex.kaoqian.module.community.R;
import com.allenex.kaoqian.module.community.adapter.DynamicListImgAdapter;
import com.allenex.kaoqian.module.community.bean.CircleListBean;
import com.allenex.kaoqian.module.community.bean.ReportTypeBean;
import com.allenex.kaoqian.module.community.circle.activity.CircleAllActivity;
import com.allenex.kaoqian.module.community.circle.activity.CircleDetailsActivity;
import com.allenex.kaoqian.module.community.circle.activity.CreateCircleActivity;
import com.allenex.kaoqian.module.community.constants.CommunityUtils;
import com.allenex.kaoqian.module.community.dynamic.activity.TopicDetailsActivity;
import com.allenex.kaoqian.module.community.service.CommunityService;
import com.allenex.kaoqian.module.community.sp.CommunitySp;
import com.allenex.kaoqian.module.community.utils.CommunityListPopUtil;
import com.allenex.kaoqian.module.community.view.DynamicListUserInfoView;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.imageloader.ILoader;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment;
import com.allenex.lib.db.entity.community.DynamicDate;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.common.CommonButton;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.ListDialog;
import com.allenex.lib.view.dialog.base.BaseAdapter;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnBindViewListener;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Extends the simple page fragment base, which supplies swipeRefresh, the data list, mAdapter and
 * paging; those inherited members are used throughout without being declared here.
 */
public class CircleDynamicListFragment
        extends AbstractSimplePageFragment<DynamicDate, CircleDynamicListPresenter>
        implements CircleDynamicListView {
    /**
     * "0" selects circle mode. Every other value selects personal-page mode, which shows the
     * header and makes the presenter load by ownerId instead of circleId.
     */
    private String type = "0";
    /**
     * Paging cursor for the next load. In circle mode it holds the last row's dynamic id; in
     * personal mode it holds that row's publish time. It stays empty until the last row has been
     * bound.
     */
    private String publishTime = "";
    /**
     * Optional host callback. Every call site checks it for null first.
     */
    private OnCircleShareListener mListener;
    /**
     * Only 0 hides the list, shows the audit panel and skips loading. Any other value, including
     * the default -1, shows the list and fetches data.
     */
    private int isVerified = -1;
    private LinearLayout communityCircleDynamicListAnnouncementLl;
    private TextView circleDynamicListFragmentItemAnnouncement;
    /**
     * When null or empty, the announcement bar is hidden.
     */
    private String circleAnnouncement;
    private String circleId;
    private View circleAudit, headerView;
    private LinearLayout circleDynamicListFragment;
    private ImageView circlePersonalPageFragmentCircleLogo;
    private TextView circlePersonalPageFragmentCircleName, circlePersonalPageFragmentCircleMemberCount,
            circlePersonalPageFragmentCircleContent,
            circlePersonalPageFragmentCircleCheck, circlePersonalPageFragmentNotAddUserTv,
            circlePersonalPageFragmentAlreadyAddUserTv;
    private LinearLayout circlePersonalPageFragmentNotAddLl, circlePersonalPageFragmentAlreadyAddLl;
    private CommonButton circlePersonalPageFragmentAddCircle, circlePersonalPageFragmentCreateCircle;
    /**
     * Owner of the personal page. showCircleItem calls equals on it, so it must be set before the
     * header is filled.
     */
    private String ownerId;
    /**
     * Circle shown in the personal-page header. When null, showCircleItem treats the owner as
     * having no circle.
     */
    private CircleListBean bean;

    /**
     * Takes no arguments bundle; the host configures the instance afterwards through setCircleData
     * or setPersonalData.
     */
    public static CircleDynamicListFragment newInstance() {
        return new CircleDynamicListFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pull-to-refresh is off. Data reloads only when the host calls setCircleData or
        // setPersonalData, or when load-more runs.
        swipeRefresh.setEnableRefresh(false);
        // The views must be looked up before initData runs, because initData changes their
        // visibility.
        findViewById(view);
        // Applies whatever settings the host stored before the view existed. Setters called after
        // this point update the views themselves.
        initData();
    }

    /**
     * Caches only the views that initData and setCircleData toggle. The header's inner views are
     * looked up later in initHeaderView, and only in personal mode.
     */
    private void findViewById(View view) {
        communityCircleDynamicListAnnouncementLl = view.findViewById(R.id.circle_dynamic_list_announcement_ll);
        circleDynamicListFragmentItemAnnouncement = view.findViewById(R.id.circle_dynamic_list_fragment_item_announcement);
        circleAudit = view.findViewById(R.id.circle_audit_ll);
        circleDynamicListFragment = view.findViewById(R.id.circle_dynamic_list_fragment);
        headerView = view.findViewById(R.id.header_view);
    }

    /**
     * Pushes mode and ids to the presenter, then decides between the audit panel and a fetch. For
     * example, with type "1", ownerId "u1" and isVerified -1, the header is shown and filled, the
     * presenter gets "u1" as personal data, the list is shown and getData loads the first page.
     */
    public void initData() {
        if (type.equals("0")) {
            // The presenter needs the circle id before getData is called below.
            getPresenter().setCircleData(circleId);
        } else {
            // The header is made visible and its views looked up before showCircleItem reads them.
            headerView.setVisibility(View.VISIBLE);
            initHeaderView(ownerId);
            getPresenter().setPersonalData(ownerId);
        }
        // The type is set after the ids and before getData, so the first request uses the right
        // mode.
        getPresenter().setType(type);

        // A value of 0 means the circle is awaiting audit, so no request is made.
        if (isVerified == 0) {
            circleAudit.setVisibility(View.VISIBLE);
            circleDynamicListFragment.setVisibility(View.GONE);
        } else {
            circleAudit.setVisibility(View.GONE);
            circleDynamicListFragment.setVisibility(View.VISIBLE);
            getPresenter().getData();
        }
        // Shows the announcement text only when it is non-empty.
        if (TextUtils.isEmpty(circleAnnouncement)) {
            communityCircleDynamicListAnnouncementLl.setVisibility(View.GONE);
        } else {
            communityCircleDynamicListAnnouncementLl.setVisibility(View.VISIBLE);
            circleDynamicListFragmentItemAnnouncement.setText(circleAnnouncement);
        }
    }

    /**
     * The refresh, recycler, row layout and status view ids below tell the base page fragment
     * which views to drive.
     */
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
        return R.layout.circle_dynamic_list_fragment_item;
    }

    @Override
    protected void convertItem(BaseViewHolder helper, final DynamicDate item) {
        // The default avatar is used both while loading and on error.
        ILoader.Options options =
                new ILoader.Options(R.mipmap.community_edit_info_head_img, R.mipmap.community_edit_info_head_img);

        // On the current user's own posts, the locally stored avatar is used when non-empty;
        // otherwise the URL carried by the item is shown.
        if (item.getUserInfo().getUserId().equals(CommunicationSp.getUserId()) &&
                ObjectUtils.isNotEmpty(CommunicationSp.getUserInfoImg())) {
            ILFactory.getLoader().loadCircle((ImageView) helper.getView(R.id.circle_dynamic_list_fragment_item_head_iv),
                    CommunicationSp.getUserInfoImg(), options);
        } else {
            ILFactory.getLoader()
                    .loadCircle((ImageView) helper.getView(R.id.circle_dynamic_list_fragment_item_head_iv),
                            item.getUserInfo().getHeadImageUrl(), options);
        }
        // The same rule applies to the name: a non-empty stored nickname wins for the user's own
        // posts.
        if (item.getUserInfo().getUserId().equals(CommunicationSp.getUserId()) &&
                ObjectUtils.isNotEmpty(CommunicationSp.getUserInfoName())) {
            helper.setText(R.id.user_name_tv, CommunicationSp.getUserInfoName());
        } else {
            helper.setText(R.id.user_name_tv, item.getUserInfo().getNickName());
        }

        // Only the last row of data updates the cursor. For example, with 20 loaded items, binding
        // position 19 stores that row's id or publish time, and the next onLoadMoreRequested
        // passes it to the presenter.
        if (helper.getAdapterPosition() == data.size() - 1) {
            if (type.equals("0")) {
                publishTime = item.getDynamic().getDynamicId();
            } else {
                publishTime = item.getDynamic().getPublishTime();
            }
        }

        // The blue badge is hidden only when the flag equals DYNAMIC_LIST_NOT_GOOD; any other
        // value shows it.
        if (item.getUserInfo().getIsBlueV() == CommunityUtils.DYNAMIC_LIST_NOT_GOOD) {
            helper.setVisible(R.id.user_head_blue_v_iv, false);
        } else {
            helper.setVisible(R.id.user_head_blue_v_iv, true);
        }
        DynamicListUserInfoView dynamicListUserInfoView =
                helper.getView(R.id.circle_dynamic_list_fragment_item_email_recycler);

        // A null exam list hides the view. A non-null list, even an empty one, is passed to
        // setEmailView.
        if (item.getUserInfo().getExamList() != null) {
            dynamicListUserInfoView.setVisibility(View.VISIBLE);
            dynamicListUserInfoView.setEmailView(item.getUserInfo().getExamList());
        } else {
            dynamicListUserInfoView.setVisibility(View.GONE);
        }

        // A missing identity is written as an empty string, so a recycled row does not keep the
        // previous row's text.
        if (ObjectUtils.isNotEmpty(item.getUserInfo().getIdentity())) {
            helper.setText(R.id.circle_dynamic_list_fragment_item_identity_tv, item.getUserInfo().getIdentity());
        } else {
            helper.setText(R.id.circle_dynamic_list_fragment_item_identity_tv, "");
        }
        // " · " is appended to the address only when an identity is also present. For example,
        // address "A" with identity "B" shows "A · ", while address "A" alone shows "A".
        if (ObjectUtils.isNotEmpty(item.getUserInfo().getAddress())) {
            if (ObjectUtils.isNotEmpty(item.getUserInfo().getIdentity())) {
                helper.setText(R.id.circle_dynamic_list_fragment_item_address_tv,
                        item.getUserInfo().getAddress() + " " + "·" + " ");
            } else {
                helper.setText(R.id.circle_dynamic_list_fragment_item_address_tv, item.getUserInfo().getAddress());
            }
        } else {
            helper.setText(R.id.circle_dynamic_list_fragment_item_address_tv, "");
        }
        // The topic row is hidden only when both the topic name and the type name are empty.
        // Otherwise each part is toggled on its own, and the topic name also controls the divider
        // and the topic icon.
        if (ObjectUtils.isEmpty(item.getDynamic().getTopicName()) &&
                ObjectUtils.isEmpty(item.getDynamic().getTypeName())) {
            helper.getView(R.id.circle_dynamic_list_fragment_item_topic_ll).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.circle_dynamic_list_fragment_item_topic_ll).setVisibility(View.VISIBLE);
            if (ObjectUtils.isNotEmpty(item.getDynamic().getTypeName())) {
                helper.getView(R.id.circle_dynamic_list_fragment_item_typeName).setVisibility(View.VISIBLE);
                helper.setText(R.id.circle_dynamic_list_fragment_item_typeName, item.getDynamic().getTypeName());
            } else {
                helper.getView(R.id.circle_dynamic_list_fragment_item_typeName).setVisibility(View.GONE);
            }
            if (ObjectUtils.isNotEmpty(item.getDynamic().getTopicName())) {
                helper.getView(R.id.circle_dynamic_list_fragment_item_topicName).setVisibility(View.VISIBLE);
                helper.getView(R.id.circle_dynamic_list_fragment_item_type_line).setVisibility(View.VISIBLE);
                helper.getView(R.id.circle_dynamic_list_fragment_item_topic_img).setVisibility(View.VISIBLE);
                helper.setText(R.id.circle_dynamic_list_fragment_item_topicName, item.getDynamic().getTopicName());
            } else {
                helper.getView(R.id.circle_dynamic_list_fragment_item_topicName).setVisibility(View.GONE);
                helper.getView(R.id.circle_dynamic_list_fragment_item_type_line).setVisibility(View.GONE);
                helper.getView(R.id.circle_dynamic_list_fragment_item_topic_img).setVisibility(View.GONE);
            }
        }

        View choicenessIv = helper.getView(R.id.circle_dynamic_list_fragment_item_choiceness_iv);
        helper.setText(R.id.circle_dynamic_list_fragment_item_content, item.getDynamic().getContent());
        RecyclerView imgRecycler = helper.getView(R.id.circle_dynamic_list_fragment_item_icon_recycler);
        List<DynamicDate.DynamicBean.PicUrlListBean> picUrlList = item.getDynamic().getPicUrlList();
        // A new horizontal image adapter is built on every bind with posts that have pictures;
        // posts without pictures hide the strip.
        if (ObjectUtils.isEmpty(picUrlList)) {
            imgRecycler.setVisibility(View.GONE);
        } else {
            imgRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            imgRecycler.setAdapter(new DynamicListImgAdapter(CircleDynamicListFragment.this, picUrlList));
            imgRecycler.setVisibility(View.VISIBLE);
        }
        // The lock icon takes precedence: a locked post never shows the choiceness badge, even if
        // it is marked good.
        if (item.getDynamic().getIsLock() == 1) {
            helper.getView(R.id.circle_dynamic_list_fragment_item_lock_iv).setVisibility(View.VISIBLE);
            choicenessIv.setVisibility(View.GONE);
        } else {
            helper.getView(R.id.circle_dynamic_list_fragment_item_lock_iv).setVisibility(View.GONE);

            if (item.getDynamic().getIsGood() == CommunityUtils.DYNAMIC_LIST_NOT_GOOD) {
                choicenessIv.setVisibility(View.GONE);
            } else {
                choicenessIv.setVisibility(View.VISIBLE);
            }
        }
        // A zero count shows a text label instead of "0". The comment dialog later parses this
        // text back into a number, and the label fails to parse, which gives 0.
        if (item.getDynamic().getCommentsCount() == 0) {
            helper.setText(R.id.circle_dynamic_list_fragment_item_commentsCount_tv, "评论");
        } else {
            helper.setText(R.id.circle_dynamic_list_fragment_item_commentsCount_tv,
                    item.getDynamic().getCommentsCount() + "");
        }

        final LottieAnimationView imageView = helper.getView(R.id.circle_dynamic_list_fragment_item_praiseCount_iv);
        final TextView textView = helper.getView(R.id.circle_dynamic_list_fragment_item_praiseCount_tv);
        // The like state is drawn statically: progress 0 is the unliked frame and 1 the liked end
        // frame. pauseAnimation first stops any animation left running on a recycled view.
        if (item.getDynamic().getIsPraise() == CommunityUtils.DYNAMIC_LIST_NOT_GOOD) {
            imageView.pauseAnimation();
            imageView.setProgress(0);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_middle));
        } else {
            imageView.pauseAnimation();
            imageView.setProgress(1);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_primary));
        }
        if (item.getDynamic().getPraiseCount() == 0) {
            helper.setText(R.id.circle_dynamic_list_fragment_item_praiseCount_tv, "赞");
        } else {
            helper.setText(R.id.circle_dynamic_list_fragment_item_praiseCount_tv,
                    item.getDynamic().getPraiseCount() + "");
        }
        // Requires login and then a completed profile (avatar and name); otherwise it routes to
        // login or profile completion. The request asks for the opposite of the current isPraise.
        // On success the item and views are updated in place, without reloading the list.
        imageView.setOnClickListener(v -> {
            if (CommunicationSp.isLogin()) {
                if (!ObjectUtils.isEmpty(CommunicationSp.getUserInfoImg()) &&
                        !ObjectUtils.isEmpty(CommunicationSp.getUserInfoName())) {
                    getPresenter().doLike(item.getDynamic().getDynamicId(),
                            (item.getDynamic().getIsPraise() == CommunityUtils.DYNAMIC_LIST_NOT_GOOD ?
                                    CommunityUtils.DYNAMIC_LIST_YES_GOOD :
                                    CommunityUtils.DYNAMIC_LIST_NOT_GOOD)).subscribe(new Consumer<BaseBean<String>>() {
                        @Override
                        public void accept(BaseBean<String> bean) throws Exception {
                            // The count is read back from the visible text. The zero-count label
                            // does not parse, so size stays 0. For example, label text then like
                            // gives size 1, and "1".
                            int size = 0;
                            try {
                                size = Integer.valueOf(textView.getText().toString());
                            } catch (Exception e) {

                            }
                            // The branch uses the item's state from before the toggle. The item is
                            // then updated so the next bind and the next click see the new state.
                            if (item.getDynamic().getIsPraise() == CommunityUtils.DYNAMIC_LIST_NOT_GOOD) {
                                item.getDynamic().setIsPraise(CommunityUtils.DYNAMIC_LIST_YES_GOOD);
                                // Resetting to frame 0 before playAnimation makes the like
                                // animation run from its start.
                                imageView.setProgress(0);
                                imageView.playAnimation();
                                size++;
                                textView.setText(size + "");
                                item.getDynamic().setPraiseCount(size);
                                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_primary));
                            } else {
                                item.getDynamic().setIsPraise(CommunityUtils.DYNAMIC_LIST_NOT_GOOD);
                                imageView.pauseAnimation();
                                imageView.setProgress(0);
                                // Unliking from "1" drops the count to 0, and the text falls back
                                // to the zero-count label.
                                size--;
                                item.getDynamic().setPraiseCount(size);
                                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_middle));
                                if (size == 0) {
                                    textView.setText("赞");
                                } else {
                                    textView.setText(size + "");
                                }
                            }
                        }
                    }, new ErrorHandler.ToastErrorHandler(this));
                } else {
                    Router.goToCompleteUserInfo();
                }
            } else {
                Router.goToLogin(true);
            }
            // The analytics event fires on every tap, including taps redirected to login, and uses
            // the adapter position at tap time.
            AnalyticsManager.getInstance()
                    .traceClickEvent(String.format("b-community-index.post_list.%d", helper.getAdapterPosition()), "communityName", "圈子",
                            "name", "点赞", "examId", CommunicationSp.getExamId(), "dynamicId", item.getDynamic().getDynamicId());
        });
        // Blocked users get a toast. Otherwise only circle mode clears the home-refresh flag and
        // opens the author's personal page; in personal mode the tap only records analytics.
        helper.getView(R.id.circle_dynamic_list_fragment_item_user_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommunicationSp.isUserBlackStatus()) {
                    showToast("您已被锁定社交权限");
                } else {
                    if (type.equals("0")) {
                        CommunitySp.setHomeRefresh(false);
                    }
                    if (type.equals("0")) {
                        Router.goPersonalPage(item.getUserInfo().getUserId());
                    }
                }
                AnalyticsManager.getInstance().traceClickEvent(
                        String.format("b-community-index.user_list.%d", helper.getAdapterPosition()), "communityName", "圈子", "name",
                        item.getUserInfo().getNickName(), "examId", CommunicationSp.getExamId(), "circleId", circleId,
                        "memberId", item.getUserInfo().getUserId());
            }
        });
        // Captured so the comment dialog can update this row's visible count after posting.
        final TextView commentsCount =
                helper.getView(R.id.circle_dynamic_list_fragment_item_commentsCount_tv);
        // The checks run in this order: network, login, blocked status, completed profile. The
        // comment dialog opens only when all of them pass.
        helper.getView(R.id.circle_dynamic_list_fragment_item_commentsCount_ll)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NetworkUtils.isConnected()) {
                            if (CommunicationSp.isLogin()) {
                                if (CommunicationSp.isUserBlackStatus()) {
                                    showToast("您已被锁定社交权限");
                                } else {
                                    if (!ObjectUtils.isEmpty(CommunicationSp.getUserInfoImg()) &&
                                            !ObjectUtils.isEmpty(CommunicationSp.getUserInfoName())) {
                                        showDialog(item.getDynamic().getDynamicId(), item.getUserInfo().getNickName(),
                                                commentsCount);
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
                        AnalyticsManager.getInstance().traceClickEvent(
                                String.format("b-community-index.post_list.%d", helper.getAdapterPosition()), "communityName", "圈子",
                                "name", "评论", "examId",
                                CommunicationSp.getExamId(), "dynamicId", item.getDynamic().getDynamicId());
                    }
                });

        // Uses the same check order as comments. An empty post body falls back to a fixed share
        // text, and the image is the first picture's small URL, or empty when there are no
        // pictures. The host is told with true right after the share screen is started.
        helper.getView(R.id.circle_dynamic_list_fragment_item_share_ll)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (NetworkUtils.isConnected()) {
                            if (CommunicationSp.isLogin()) {
                                if (CommunicationSp.isUserBlackStatus()) {
                                    showToast("您已被锁定社交权限");
                                } else {
                                    if (!ObjectUtils.isEmpty(CommunicationSp.getUserInfoImg()) &&
                                            !ObjectUtils.isEmpty(CommunicationSp.getUserInfoName())) {
                                        Router.startShareForResult("10", ObjectUtils.isEmpty(item.getDynamic().getContent()) ? "我正在学海学习会计通关秘籍，快来和我一起加入会计圈儿！": item.getDynamic().getContent(), "学海22年,品质如约", ObjectUtils.isEmpty(item.getDynamic().getPicUrlList()) ? "" : item.getDynamic().getPicUrlList().get(0).getSmallUrl(), ShareUrlUtils.getShareDynamic(item.getDynamic().getDynamicId()));
                                        if (mListener != null) {
                                            mListener.OnCircleShareListener(true);
                                        }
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
                        AnalyticsManager.getInstance().traceClickEvent(
                                String.format("b-community-index.post_list.%d", helper.getAdapterPosition()), "communityName", "圈子",
                                "name", "分享", "examId",
                                CommunicationSp.getExamId(), "dynamicId", item.getDynamic().getDynamicId());
                    }
                });
        // Opens the row's popup menu, passing the author's user id and false. Report asks the
        // presenter for reasons, which return through getReportType. Delete passes the adapter
        // position at tap time, which comes back through deleteSuccess.
        helper.getView(R.id.circle_dynamic_list_fragment_item_del_or_report_ll)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NetworkUtils.isConnected()) {
                            if (CommunicationSp.isLogin()) {
                                if (CommunicationSp.isUserBlackStatus()) {
                                    showToast("您已被锁定社交权限");
                                } else {
                                    if (!ObjectUtils.isEmpty(CommunicationSp.getUserInfoImg()) &&
                                            !ObjectUtils.isEmpty(CommunicationSp.getUserInfoName())) {
                                        CommunityListPopUtil.showPopupDialog(v, getActivity(),
                                                item.getUserInfo().getUserId(), false,
                                                new CommunityListPopUtil.onDialogClickListener() {
                                                    @Override
                                                    public void reportClick() {
                                                        getPresenter().getReportType(item.getDynamic().getDynamicId());
                                                        AnalyticsManager.getInstance().traceClickEvent(
                                                                String.format("b-community-index.post_list.%d", helper.getAdapterPosition()), "communityName", "圈子", "name", "举报", "examId",
                                                                CommunicationSp.getExamId(), "dynamicId", item.getDynamic().getDynamicId());
                                                    }

                                                    @Override
                                                    public void unFollowClick() {

                                                    }

                                                    @Override
                                                    public void deleteClick(String content) {
                                                        getPresenter().deleteDynamic(helper.getAdapterPosition(), item.getDynamic().getDynamicId());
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
        // Tapping the text opens the post detail with 0 as the last argument and logs the post
        // content as the event name.
        helper.getView(R.id.circle_dynamic_list_fragment_item_content).setOnClickListener(v -> {
            Router.goCommunityDynamicDetail(getActivity(), item.getDynamic().getDynamicId(), 0);
            AnalyticsManager.getInstance().traceClickEvent(
                    String.format("b-community-index.post_list.%d", helper.getAdapterPosition()), "communityName", "圈子",
                    "examId", CommunicationSp.getExamId(), "name", item.getDynamic().getContent(), "dynamicId",
                    item.getDynamic().getDynamicId());
        });
        // Opens the topic only when the topic id is non-empty, so rows showing just a type name do
        // nothing beyond the home-refresh flag in circle mode.
        helper.getView(R.id.circle_dynamic_list_fragment_item_topic_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommunicationSp.isUserBlackStatus()) {
                    showToast("您已被锁定社交权限");
                } else {
                    if (type.equals("0")) {
                        CommunitySp.setHomeRefresh(false);
                    }
                    if (ObjectUtils.isNotEmpty(item.getDynamic().getTopicId())) {
                        TopicDetailsActivity.startTopicDetailsActivity(getActivity(),
                                item.getDynamic().getTopicId() + "");
                    }
                }
            }
        });
        // Tapping anywhere else on the row opens the same detail screen, with no analytics event.
        helper.itemView.setOnClickListener(v -> Router.goCommunityDynamicDetail(getActivity(),
                item.getDynamic().getDynamicId(), 0));
    }

    /**
     * Opens a full-width bottom dialog for writing a comment. The send button is enabled only for
     * 1 to 100 characters. On send, the comment is published, the row's visible count and every
     * matching item in data are updated, and the dialog closes at once without waiting for the
     * result.
     */
    public void showDialog(String dynamicId, String name, TextView commentsCount) {
        new Dialog.Builder(getActivity().getSupportFragmentManager())
                .setLayoutRes(R.layout.dynamic_fragment_list_comment)
                .setScreenWidthAspect(1)
                .setGravity(Gravity.BOTTOM)
                .addOnClickListener(R.id.dynamic_fragment_list_comment_btn)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                        final EditText editText = (EditText) viewHolder.getView(R.id.dynamic_fragment_list_comment_et);
                        final CommonButton btn = (CommonButton) viewHolder.getView(R.id.dynamic_fragment_list_comment_btn);
                        // Starts disabled because the field opens empty.
                        btn.setEnabled(false);
                        editText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // Enables the button only when the text length is between 1 and
                                // 100 inclusive.
                                if (ObjectUtils.isEmpty(s)) {
                                    btn.setEnabled(false);
                                } else {
                                    if (s.length() <= 100) {
                                        btn.setEnabled(true);
                                    } else {
                                        btn.setEnabled(false);
                                    }
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }

                        });
                        // Caps comment input at 100 characters by rejecting whole insertions
                        // rather than truncating them. Any insertion with the caret at offset 100
                        // is dropped. Otherwise an insertion is dropped when the resulting text
                        // would exceed 100 characters. For example, pasting 5 characters into 98
                        // existing characters gives 103, so the whole paste is discarded.
                        // Returning null keeps the source as typed.
                        InputFilter[] filters = {(source, start, end, dest, dstart, dend) -> {
                            if (dstart == 100) {
                                return "";
                            } else {
                                if (dest.length() - (dend - dstart) + (end - start) > 100) {
                                    return "";
                                } else {
                                    return null;
                                }
                            }
                        }};

                        // Focuses the field, installs the length filter and puts the caret at the
                        // end.
                        editText.requestFocus();
                        editText.setFilters(filters);
                        editText.setSelection(editText.getText().toString().length());
                        // The keyboard request is posted, so it runs after the current message,
                        // once the dialog's view is attached and focused.
                        editText.post(new Runnable() {

                            @Override
                            public void run() {
                                // 发表评论弹框弹起键盘
                                InputMethodManager imm = (InputMethodManager) getActivity()
                                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.showSoftInput(editText, 0);
                            }
                        });
                    }
                })
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, Dialog dialog) {
                        // Reads the trimmed text. Errors from publishing are shown as a toast
                        // through the fragment.
                        final EditText editText = (EditText) viewHolder.getView(R.id.dynamic_fragment_list_comment_et);
                        String content = editText.getText().toString().trim();
                        getPresenter().publishComment(dynamicId, content).subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s2) throws Exception {
                                // The current count is parsed from the row's text; the zero-count
                                // label gives 0. For example, label text becomes "1", and "4"
                                // becomes "5". Every item in data with the same dynamic id gets
                                // the new count, so later binds agree with the screen.
                                int size = 0;
                                try {
                                    size = Integer.valueOf(commentsCount.getText().toString());
                                } catch (Exception e) {

                                }
                                commentsCount.setText((size + 1) + "");
                                for (DynamicDate d : data) {
                                    if (TextUtils.equals(dynamicId, d.getDynamic().getDynamicId())) {
                                        d.getDynamic().setCommentsCount(size + 1);
                                    }
                                }
                                showToast("发布成功");
                            }
                        }, new ErrorHandler.ToastErrorHandler(CircleDynamicListFragment.this));
                        // Runs right after subscribing, so the dialog closes whether or not
                        // publishing succeeds.
                        dialog.dismiss();

                    }
                })
                .create()
                .show();
    }

    @Override
    protected CircleDynamicListPresenter createPresenter() {
        // The presenter gets a CommunityService instance from ServiceGenerator and uses it for all
        // network calls above.
        return new CircleDynamicListPresenter(ServiceGenerator.createService(CommunityService.class));
    }

    @Override
    protected int getStatusId() {
        return R.id.multiple_status_view;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.circle_dynamic_list_fragment;
    }

    /**
     * 刷新页面,重新请求数据
     */
    public void setCircleData(String announcementStr, String type, String circleId, int isVerified) {
        // The values are stored first so that initData can apply them if the view has not been
        // created yet.
        circleAnnouncement = announcementStr;
        this.type = type;
        this.circleId = circleId;
        this.isVerified = isVerified;
        // Null views mean onViewCreated has not run; initData will apply the stored values then.
        if (this.circleAudit == null || this.circleDynamicListFragment == null) {
            return;
        }
        if (TextUtils.isEmpty(circleAnnouncement)) {
            communityCircleDynamicListAnnouncementLl.setVisibility(View.GONE);
        } else {
            communityCircleDynamicListAnnouncementLl.setVisibility(View.VISIBLE);
            circleDynamicListFragmentItemAnnouncement.setText(circleAnnouncement);
        }
        // Same audit rule as initData: 0 shows the audit panel and skips loading; anything else
        // reloads the list.
        if (isVerified == 0) {
            circleAudit.setVisibility(View.VISIBLE);
            circleDynamicListFragment.setVisibility(View.GONE);
        } else {
            circleAudit.setVisibility(View.GONE);
            circleDynamicListFragment.setVisibility(View.VISIBLE);
            // Mode and circle id are passed again before getData, so the reload uses the new
            // values.
            if (getPresenter() != null) {
                getPresenter().setType(type);
                getPresenter().setCircleData(circleId);
                getPresenter().getData();
            }
        }
    }

    /**
     * Stores the personal-page settings. Once the presenter exists, it refreshes the header and
     * reloads by owner. This path relies on initHeaderView having looked up the header views
     * already.
     */
    public void setPersonalData(String type, CircleListBean bean, String ownerId) {
        this.type = type;
        this.ownerId = ownerId;
        this.bean = bean;
        if (getPresenter() != null) {
            showCircleItem(ownerId);
            getPresenter().setType(type);
            getPresenter().setPersonalData(ownerId);
            getPresenter().getData();
        }

    }

    /**
     * Called from initData only in personal mode. It looks up the header's views, attaches the
     * button actions and fills the card through showCircleItem.
     */
    private void initHeaderView(String ownerId) {
        circlePersonalPageFragmentCircleLogo =
                headerView.findViewById(R.id.circle_personal_page_fragment_circle_logo);
        circlePersonalPageFragmentCircleName =
                (TextView) headerView.findViewById(R.id.circle_personal_page_fragment_circle_name);
        circlePersonalPageFragmentCircleMemberCount =
                (TextView) headerView.findViewById(R.id.circle_personal_page_fragment_circle_member_count);
        circlePersonalPageFragmentCircleContent =
                (TextView) headerView.findViewById(R.id.circle_personal_page_fragment_circle_content);
        circlePersonalPageFragmentNotAddLl =
                (LinearLayout) headerView.findViewById(R.id.circle_personal_page_fragment_not_add_ll);
        circlePersonalPageFragmentCircleCheck =
                (TextView) headerView.findViewById(R.id.circle_personal_page_fragment_circle_check);
        circlePersonalPageFragmentAddCircle =
                (CommonButton) headerView.findViewById(R.id.circle_personal_page_fragment_add_circle);
        circlePersonalPageFragmentCreateCircle =
                (CommonButton) headerView.findViewById(R.id.circle_personal_page_fragment_create_circle);
        circlePersonalPageFragmentAlreadyAddUserTv =
                (TextView) headerView.findViewById(R.id.circle_personal_page_fragment_already_add_user_tv);
        circlePersonalPageFragmentNotAddUserTv =
                (TextView) headerView.findViewById(R.id.circle_personal_page_fragment_not_add_user_tv);
        circlePersonalPageFragmentAlreadyAddLl =
                (LinearLayout) headerView.findViewById(R.id.circle_personal_page_fragment_already_add_ll);

        // The bean is read when the button is clicked, so a later setPersonalData takes effect. A
        // verified circle (1) opens its details; any other state opens the create screen with the
        // circle id.
        circlePersonalPageFragmentCircleCheck.setOnClickListener(v -> {
            if (bean.getIsVerified() == 1) {
                CircleDetailsActivity.startCircleDetailsActivity(getActivity(), bean.getCircleId());
            } else {
                CreateCircleActivity.startCreateCircleActivity(getActivity(), bean.getCircleId());
            }
        });
        // Join opens the list of all circles; create opens the create screen with no circle id.
        circlePersonalPageFragmentAddCircle.setOnClickListener(v -> startActivity(new Intent(getActivity(), CircleAllActivity.class)));
        circlePersonalPageFragmentCreateCircle.setOnClickListener(v -> startActivity(new Intent(getActivity(), CreateCircleActivity.class)));

        showCircleItem(ownerId);
    }

    /**
     * With a circle bean, fills the card and the status button. Without one, the not-joined panel
     * appears only on the user's own page; on another user's page both panels are hidden.
     */
    private void showCircleItem(String ownerId) {
        if (ObjectUtils.isNotEmpty(bean)) {
            circlePersonalPageFragmentNotAddLl.setVisibility(View.GONE);

            // The logo is drawn with a corner radius of 20, using the same background drawable
            // while loading and on error.
            ILoader.Options options = ILoader.Options.defaultOptions();
            options.loadErrorResId =
                    com.allenex.kaoqian.module.community.R.drawable.dynamic_list_img_bg;
            options.loadingResId =
                    com.allenex.kaoqian.module.community.R.drawable.dynamic_list_img_bg;
            ILFactory.getLoader()
                    .loadCorner(circlePersonalPageFragmentCircleLogo, bean.getCircleLogo(), 20, options);
            circlePersonalPageFragmentCircleName.setText(bean.getCircleName());
            circlePersonalPageFragmentCircleMemberCount.setText(bean.getMemberCount() + "位成员");
            circlePersonalPageFragmentCircleContent.setText(bean.getCircleIntroduction());
            // The user's own circle is always listed. Another user's circle is listed only when
            // isVerified is neither 0 nor 2; for example, 1 shows it and 0 hides it.
            if (ownerId.equals(CommunicationSp.getUserId())) {
                circlePersonalPageFragmentAlreadyAddUserTv.setText("我的圈子");
                circlePersonalPageFragmentAlreadyAddLl.setVisibility(View.VISIBLE);
            } else {
                circlePersonalPageFragmentAlreadyAddUserTv.setText("TA的圈子");
                if (bean.getIsVerified() != 0 && bean.getIsVerified() != 2) {
                    circlePersonalPageFragmentAlreadyAddLl.setVisibility(View.VISIBLE);
                } else {
                    circlePersonalPageFragmentAlreadyAddLl.setVisibility(View.GONE);
                }
            }
            // The status button shows three labels: 0 for awaiting audit, 1 for view, and any
            // other value for audit failed, each with its own background.
            if (bean.getIsVerified() == 0) {
                circlePersonalPageFragmentCircleCheck.setText(R.string.circle_personal_page_to_audit);
                circlePersonalPageFragmentCircleCheck.setTextColor(
                        ContextCompat.getColor(getActivity(), android.R.color.white));
                circlePersonalPageFragmentCircleCheck.setBackgroundResource(
                        R.drawable.circle_list_fragment_item_already_add_btn_bg);
            } else if (bean.getIsVerified() == 1) {
                circlePersonalPageFragmentCircleCheck.setText(R.string.circle_personal_page_check);
                circlePersonalPageFragmentCircleCheck.setBackgroundResource(
                        R.drawable.circle_list_fragment_item_not_add_btn_bg);
                circlePersonalPageFragmentCircleCheck.setTextColor(
                        ContextCompat.getColor(getContext(), R.color.color_accent));
            } else {
                circlePersonalPageFragmentCircleCheck.setText(R.string.circle_personal_page_audit_failed);
                circlePersonalPageFragmentCircleCheck.setBackgroundResource(
                        R.drawable.circle_list_fragment_item_already_add_btn_bg);
            }
        } else {
            // There is no circle here, so only the current user sees the prompt panel to join or
            // create one.
            if (ownerId.equals(CommunicationSp.getUserId())) {
                circlePersonalPageFragmentAlreadyAddLl.setVisibility(View.GONE);
                circlePersonalPageFragmentNotAddLl.setVisibility(View.VISIBLE);
                if (ownerId.equals(CommunicationSp.getUserId())) {
                    circlePersonalPageFragmentNotAddUserTv.setText("我的圈子");
                } else {
                    circlePersonalPageFragmentNotAddUserTv.setText("TA的圈子");
                }
            } else {
                circlePersonalPageFragmentAlreadyAddLl.setVisibility(View.GONE);
                circlePersonalPageFragmentNotAddLl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds the reason picked last time, kept across report dialogs so that entry is highlighted
     * next time. Null means no entry is highlighted.
     */
    private String selected;

    @Override
    public void getReportType(ReportTypeBean bean, String dynamicId) {
        new ListDialog.Builder(getActivity().getSupportFragmentManager()).setListLayoutRes(R.layout.edit_info_fragment_list_dialog,
                1).setScreenWidthAspect(1)
                .setGravity(Gravity.BOTTOM).setOnBindViewListener(new OnBindViewListener() {
            @Override
            public void bindView(BindViewHolder viewHolder) {
                TextView exampleTv =
                        (TextView) viewHolder.getView(R.id.edit_info_fragment_dialog_title);
                exampleTv.setText("举报投诉");
            }
        }).setAdapter(new BaseAdapter<ReportTypeBean.ReportListBean>(R.layout.comment_fragment_report_dialog,
                bean.getReportList()) {
            @Override
            protected void onBind(BindViewHolder holder, int position, ReportTypeBean.ReportListBean item) {

                holder.setText(R.id.tv, item.getReportName());
                TextView textView = ((TextView) holder.getView(R.id.tv));
                // With no earlier choice, every entry is drawn in the dark text color. Otherwise
                // only the entry whose name equals selected is drawn in the primary color.
                if (selected == null) {
                    textView.setTextColor(ContextCompat.getColor(textView.getContext(),
                            R.color.text_dark));
                } else {
                    if (item.getReportName().equals(selected)) {
                        textView.setTextColor(ContextCompat.getColor(textView.getContext(),
                                R.color.color_primary));
                    } else {
                        textView.setTextColor(ContextCompat.getColor(textView.getContext(),
                                R.color.text_dark));
                    }
                }
            }
        }).addOnClickListener(R.id.edit_info_fragment_dialog_close)
                .setOnViewClickListener((viewHolder, view, dialog) -> {
                    if (view.getId() == R.id.edit_info_fragment_dialog_close) {
                        dialog.dismiss();
                    }
                })
                .setOnAdapterItemClickListener((viewHolder, position, data, dialog) -> {
                    // Stores the clicked item's string form, which onBind compares with each
                    // report name.
                    selected = data.toString();
                    dialog.dismiss();
                    getPresenter().report(dynamicId, bean.getReportList().get(position).getReportId());
                })
                .create()
                .show();

    }

    @Override
    public void deleteSuccess(int position) {
        showToast("删除成功");
        data.remove(position);
        // When rows remain, only the one row is removed with an animation. When the list becomes
        // empty, the whole adapter is refreshed and the empty state is shown.
        if (data.size() > 0) {
            mAdapter.getData().remove(position);
            mAdapter.notifyItemRangeRemoved(position, 1);
        } else {
            mAdapter.notifyDataSetChanged();
            showEmpty("");
        }
        if (mListener != null) {
            mListener.OnCircleDeleteListener();
        }
    }

    /**
     * A single listener is kept; each call replaces the previous one.
     */
    public void setOnCircleShareListener(OnCircleShareListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Host callbacks: the share method gets true after the share screen starts, and the delete
     * method fires after a successful removal.
     */
    public interface OnCircleShareListener {
        public void OnCircleShareListener(boolean isShare);

        public void OnCircleDeleteListener();
    }

    @Override
    public void onLoadMoreRequested() {
        if (NetworkUtils.isConnected()) {
            getPresenter().setPublishTime(publishTime);
            super.onLoadMoreRequested();
        } else {
            showNoNetwork("");
        }

    }
}
