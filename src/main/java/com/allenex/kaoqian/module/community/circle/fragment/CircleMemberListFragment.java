/*
 * Shows the paged member list of one circle, with pull-to-refresh turned off. The circle id
 * reaches CircleMemberListPresenter either in onViewCreated or through setCircleId, which also
 * reloads when the presenter already exists. Each member row shows avatar, name, identity,
 * address, exam tags and days since joining, and tapping a row opens that member's personal page.
 */
package com.allenex.kaoqian.module.community.circle.fragment;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.community.R;
import com.allenex.kaoqian.module.community.bean.CircleMemberListBean;
import com.allenex.kaoqian.module.community.service.CommunityService;
import com.allenex.kaoqian.module.community.view.DynamicListUserInfoView;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.imageloader.ILoader;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.router.Router;

/**
 * 圈子成员
 */
public class CircleMemberListFragment extends AbstractSimplePageFragment<CircleMemberListBean.MemberListBean, CircleMemberListPresenter> {

    /**
     * Used both for the member request and for the circleId field of the click analytics event.
     */
    private String circleId;

    public static CircleMemberListFragment newInstance() {
        return new CircleMemberListFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefresh.setEnableRefresh(false);
        // The id must reach the presenter before getData, because the page request reads it. If
        // setCircleId ran before the view existed, this is where the id is passed on.
        getPresenter().setCircleId(this.circleId);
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
        return R.layout.circle_member_list_fragment_item;
    }

    @Override
    protected void convertItem(BaseViewHolder helper, final CircleMemberListBean.MemberListBean item) {
        DynamicListUserInfoView dynamicListUserInfoView = helper.getView(R.id.circle_member_list_fragment_item_email_recycler);
        if (item.getExamList() != null) {
            dynamicListUserInfoView.setCircleEmailView(item.getExamList());
        }
        // For the signed-in user's own row, the locally stored avatar and name replace the server
        // values when they are non-empty. Other rows, and empty local values, use the item's own
        // fields.
        if (item.getUserId().equals(CommunicationSp.getUserId()) && ObjectUtils.isNotEmpty(CommunicationSp.getUserInfoImg())) {
            ILFactory.getLoader().loadCircle((ImageView) helper.getView(R.id.circle_member_list_fragment_item_head_iv), CommunicationSp.getUserInfoImg(), ILoader.Options.defaultOptions());
        } else {
            ILFactory.getLoader().loadCircle((ImageView) helper.getView(R.id.circle_member_list_fragment_item_head_iv), item.getHeadImageUrl(), ILoader.Options.defaultOptions());
        }
        if (item.getUserId().equals(CommunicationSp.getUserId()) && ObjectUtils.isNotEmpty(CommunicationSp.getUserInfoName())) {
            helper.setText(R.id.circle_member_list_fragment_item_name_tv, CommunicationSp.getUserInfoName());
        } else {
            helper.setText(R.id.circle_member_list_fragment_item_name_tv, item.getNickName());
        }
        // An empty identity or address is written as "" so that a reused row holder does not keep
        // text from an earlier item.
        if (ObjectUtils.isNotEmpty(item.getIdentity())) {
            helper.setText(R.id.circle_member_list_fragment_item_identity_tv, item.getIdentity());
        } else {
            helper.setText(R.id.circle_member_list_fragment_item_identity_tv, "");
        }
        if (ObjectUtils.isNotEmpty(item.getAddress())) {
            // The " · " separator is added only when an identity is also present: address "A" with
            // an identity gives "A · ", and without one just "A".
            if(ObjectUtils.isNotEmpty(item.getIdentity())){
                helper.setText(R.id.circle_member_list_fragment_item_address_tv, item.getAddress() + " · ");
            } else{
                helper.setText(R.id.circle_member_list_fragment_item_address_tv, item.getAddress());
            }

        } else {
            helper.setText(R.id.circle_member_list_fragment_item_address_tv, "");
        }
        String joinDays = "入圈" + item.getJoinDays() + "天";

        SpannableStringBuilder style = new SpannableStringBuilder(joinDays);
        // The colour span runs from index 2, after the two-character prefix, to length - 1, before
        // the trailing "天", so only the number is coloured. For 15 days the text "入圈15天" has
        // length 5, and the span covers "15" at indices 2 and 3.
        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_accent)), 2, joinDays.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        helper.setText(R.id.circle_member_list_fragment_item_join_days, style);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Router.goPersonalPage(item.getUserId());
                // The event name carries the adapter position at click time; the first row gives
                // ".user_list.0".
                AnalyticsManager.getInstance().traceClickEvent(String.format("b-community-index.user_list.%d", helper.getAdapterPosition()),
                        "communityName", "圈子",
                        "examId", CommunicationSp.getExamId(),
                        "circleId", circleId,
                        "name", item.getNickName(),
                        "memberId", item.getUserId());
            }
        });
    }

    @Override
    protected CircleMemberListPresenter createPresenter() {
        return new CircleMemberListPresenter(ServiceGenerator.createService(CommunityService.class));
    }

    @Override
    protected int getStatusId() {
        return R.id.multiple_status_view;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.circle_member_list_fragment;
    }

    /**
     * Can be called before or after view creation. Before it, the presenter is still null, so only
     * the field is set and onViewCreated passes it on. After it, the presenter gets the new id and
     * reloads at once.
     */
    public void setCircleId(String circleId) {
        this.circleId = circleId;
        if (getPresenter() != null) {
            getPresenter().setCircleId(circleId);
            getPresenter().getData();
        }
    }
}
