/*
 * Shows the paged list of hot topics with no pull-to-refresh; each row has an image, counts, a
 * click-through to topic details and a follow button. Paging is driven by the update date of the
 * last row bound: convertItem records it, and onLoadMoreRequested passes it to TopicListPresenter
 * before the base fragment asks for the next page. Loading first starts in onViewCreated and again
 * in refresh, both of which reset the date to empty with type 0. Following a topic checks login
 * and user info, calls the presenter, then updates the row and posts FollowStatusChangedEvent.
 */
package com.allenex.kaoqian.module.community.dynamic.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.event.FollowStatusChangedEvent;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.lib.communication.utils.NumberUtils;
import com.allenex.kaoqian.module.community.R;
import com.allenex.kaoqian.module.community.constants.CommunityUtils;
import com.allenex.kaoqian.module.community.dynamic.activity.TopicDetailsActivity;
import com.allenex.kaoqian.module.community.service.CommunityService;
import com.allenex.kaoqian.module.community.sp.CommunitySp;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.imageloader.ILoader;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxBus;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment;
import com.allenex.lib.db.entity.community.HotTopic;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.router.Router;

public class TopicListFragment extends AbstractSimplePageFragment<
        HotTopic, TopicListPresenter> {

    /**
     * The paging cursor: it holds the update date of the last row bound and starts empty, which
     * the presenter sends for the first page.
     */
    private String updateDate =  "";

    public static TopicListFragment newInstance() {
        return new TopicListFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //设置禁止刷新列表
        swipeRefresh.setEnableRefresh(false);
        //初始化列表数据
        getPresenter().setUpdateDate("", 0);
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
        return R.layout.topic_list_fragment_item;
    }

    @Override
    protected void convertItem(BaseViewHolder helper, HotTopic item) {
        // Only the row at the last data index updates the cursor. For example, with 20 topics,
        // binding position 19 stores that topic's date for the next page request.
        if (helper.getAdapterPosition() == data.size() - 1) {
            updateDate = item.getUpdateDate();
        }

        ImageView imageView = helper.getView(R.id.fragment_topic_list_iv);
        //带圆角
        ILoader.Options options = ILoader.Options.defaultOptions();
        options.loadErrorResId = R.drawable.dynamic_list_img_bg;
        options.loadingResId = R.drawable.dynamic_list_img_bg;
        // The image uses a 10dp corner radius, and the same placeholder drawable is used while
        // loading and on error.
        ILFactory.getLoader().loadCorner(imageView, item.getSloganUrl(), SizeUtils.dp2px(10), options);

        helper.setText(R.id.fragment_topic_list_title_tv, item.getTopicName());
        if (ObjectUtils.isNotEmpty(item.getSlogan())) {
            helper.getView(R.id.fragment_topic_list_slogan_tv).setVisibility(View.VISIBLE);
            helper.setText(R.id.fragment_topic_list_slogan_tv, item.getSlogan());
        } else {
            // INVISIBLE rather than GONE, so rows without a slogan keep the same layout height.
            helper.getView(R.id.fragment_topic_list_slogan_tv).setVisibility(View.INVISIBLE);
        }
        helper.setText(R.id.fragment_topic_list_browseCount_tv, NumberUtils.getFormatNumber(item.getBrowseCount()) + "人浏览");
        helper.setText(R.id.fragment_topic_list_discussCount_tv, NumberUtils.getFormatNumber(item.getDiscussCount()) + "人讨论");

        helper.itemView.setOnClickListener(v -> {
            //跳转到话题详情
            TopicDetailsActivity.startTopicDetailsActivity(getActivity(), item.getTopicId());

            // The event name ends in the row's adapter position, read at click time, for example
            // "b-community-index.hot_topic.3" for the fourth row.
            AnalyticsManager.getInstance().traceClickEvent(String.format("b-community-index.hot_topic.%d", helper.getAdapterPosition()),
                    "communityName", "动态", "examId",
                    CommunicationSp.getExamId(), "name", item.getTopicName(),
                    "topicId", item.getTopicId(), "modelLevel1", "热门话题");
        });


        // The follow button is shown only when isFollow equals DYNAMIC_LIST_NOT_GOOD; any other
        // value hides it.
        if (item.getIsFollow() == CommunityUtils.DYNAMIC_LIST_NOT_GOOD) {
            helper.setVisible(R.id.fragment_topic_list_attention_tv, true);
        } else {
            helper.setVisible(R.id.fragment_topic_list_attention_tv, false);
        }

        helper.getView(R.id.fragment_topic_list_attention_tv).setOnClickListener(v -> {
            if (CommunicationSp.isLogin()) {
                //先检查用户信息
                if (CommunitySp.checkUserInfo()) {
                    //关注话题
                    getPresenter().changeTopicFollowStatus(1, item.getTopicId())
                            .subscribe(data -> {
                                showToast("关注成功");
                                item.setIsFollow(CommunityUtils.DYNAMIC_LIST_YES_GOOD);
                                helper.setVisible(R.id.fragment_topic_list_attention_tv, false);

                                //通知关注状态刷新
                                RxBus.getDefault().post(new FollowStatusChangedEvent());
                            }, new ErrorHandler.ToastErrorHandler(TopicListFragment.this));
                }
            } else {
                // A user who is not logged in is sent to login and no request is made.
                Router.goToLogin();
            }
        });
    }

    @Override
    protected TopicListPresenter createPresenter() {
        return new TopicListPresenter(
                ServiceGenerator.createService(CommunityService.class));
    }

    @Override
    protected int getStatusId() {
        return R.id.multiple_status_view;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.all_dynamic_list_fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        // The cursor must be set before super runs, because the base class requests the next page,
        // which reads the presenter's updateDate.
        getPresenter().setUpdateDate(updateDate);
        super.onLoadMoreRequested();
    }

    /**
     * 刷新页面
     */
    public void refresh() {
        if (getPresenter() != null) {
            // The presenter can be null before it is created, so refresh does nothing in that
            // case.
            getPresenter().setUpdateDate("", 0);
        }
    }
}
