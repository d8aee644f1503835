/*
 * Shows the recommended-circle list for the current exam and lets the user create a circle, browse
 * all circles, open a circle or join one from its row. On view creation and on pull-to-refresh it
 * asks RecommendCircleListPresenter for the list and, when the user is logged in and a join
 * listener is set, for the user's personal and circle info, passing the listener along. A join tap
 * first stores the tapped circle's id, logo and name in fields. The presenter later calls
 * joinCircleSuccess, which saves those fields to shared preferences and then calls the listener's
 * onShowAlreadyFragment.
 */
package com.allenex.kaoqian.module.community.circle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.community.R;
import com.allenex.kaoqian.module.community.bean.CircleListBean;
import com.allenex.kaoqian.module.community.circle.activity.CircleAllActivity;
import com.allenex.kaoqian.module.community.circle.activity.CircleDetailsActivity;
import com.allenex.kaoqian.module.community.circle.activity.CreateCircleActivity;
import com.allenex.kaoqian.module.community.service.CommunityService;
import com.allenex.kaoqian.module.community.sp.CommunitySp;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.view.list.nopage.AbstractSimpleNoPageFragment;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.common.CommonButton;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class CircleListFragment extends AbstractSimpleNoPageFragment<CircleListBean, RecommendCircleListPresenter> implements RecommendCircleListView {

    private LinearLayout circleNotAddFragmentAllCircleLl;
    private CommonButton circleNotAddFragmentBtn;
    private String lastId;
    /**
     * Circle chosen by the most recent join tap; it is kept together with circleLogo and
     * circleName until joinCircleSuccess saves them. A second tap before the first request answers
     * overwrites all three, so the later tap's values are the ones saved.
     */
    private String circleId;
    // 头像
    private String circleLogo;
    // 圈子名称
    private String circleName;

    public static CircleListFragment newInstance() {
        return new CircleListFragment();
    }

    /**
     * Optional callback set by the host. It must be set before onViewCreated, because a null
     * listener skips the personal-info request made there.
     */
    private OnJoinCircleSuccessListener mListener;

    /**
     * Callback run from joinCircleSuccess after the joined circle has been saved locally.
     */
    public interface OnJoinCircleSuccessListener{
        void onShowAlreadyFragment();
    }

    public void setOnJoinCircleSuccessListener(OnJoinCircleSuccessListener onJoinCircleSuccessListener) {
        this.mListener = onJoinCircleSuccessListener;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The personal and circle info request needs both a logged-in user and a listener, because
        // the listener is handed to the presenter together with the user id.
        if(CommunicationSp.isLogin()){
            if(mListener != null){
                getPresenter().getPersonalAndCircleInfo(CommunicationSp.getUserId(), mListener);
            }
        }

        getPresenter().getData();
        // The create button and the all-circles row come from the fragment layout, so they must be
        // found before setListener attaches handlers; calling setListener first would throw
        // NullPointerException.
        findViewById(view);
        setListener();

    }

    private void findViewById(View view){
        circleNotAddFragmentBtn = view.findViewById(R.id.circle_not_add_fragment_btn);
        circleNotAddFragmentAllCircleLl = view.findViewById(R.id.circle_not_add_fragment_all_circle_ll);
    }

    private void setListener(){
        circleNotAddFragmentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Creating a circle is gated in this order: a logged-out user goes to login, a
                // blocked account only gets a toast, a profile missing avatar or name goes to
                // profile completion, and only a complete profile opens CreateCircleActivity.
                if (CommunicationSp.isLogin()) {
                    if (CommunicationSp.isUserBlackStatus()) {
                        showToast("您已被锁定社交权限");
                    } else if (ObjectUtils.isEmpty(CommunicationSp.getUserInfoImg()) || ObjectUtils.isEmpty(CommunicationSp.getUserInfoName())) {
                        Router.goToCompleteUserInfo();
                    } else {
                        startActivity(new Intent(getActivity(), CreateCircleActivity.class));
                    }
                } else {
                    Router.goToLogin(true);
                }
                // The click event is logged whichever branch ran, including when the user was sent
                // to login.
                AnalyticsManager.getInstance().traceClickEvent("b-community-index.create_circle.$",
                        "communityName", "圈子",
                        "examId", CommunicationSp.getExamId(),
                        "name", "创建圈子");
            }
        });

        circleNotAddFragmentAllCircleLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), CircleAllActivity.class));
            }
        });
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
        return R.layout.circle_list_fragment_item;
    }

    /**
     * Binds one recommended circle: the logo with rounded corners, the verified badge shown or
     * hidden so recycled rows do not keep it, the name, the member count (12 becomes "12位成员") and
     * the introduction. It then wires the join button and the row click.
     */
    @Override
    protected void convertItem(BaseViewHolder helper, final CircleListBean item) {
        ImageView imageView = helper.getView(R.id.circle_list_fragment_item_logo_iv);
        ILFactory.getLoader().loadCorner(imageView, item.getCircleLogo(), 20);
        if (item.isIsV()) {
            helper.getView(R.id.circle_list_fragment_item_v_iv).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.circle_list_fragment_item_v_iv).setVisibility(View.GONE);
        }
        helper.setText(R.id.circle_list_fragment_item_name_tv, item.getCircleName());
        helper.setText(R.id.circle_list_fragment_item_memberCount_tv, item.getMemberCount() + "位成员");
        helper.setText(R.id.circle_list_fragment_item_circleIntroduction_tv, item.getCircleIntroduction());
        // 标记最后一个 id
        if (helper.getAdapterPosition() == data.size() - 1) {
            lastId = item.getCircleId();
        }
        helper.getView(R.id.circle_list_fragment_item_btn).setOnClickListener(v -> {
            // Join checks run in order: network, then login, blocked status and profile
            // completeness (avatar and name both non-empty). A request is sent only when all of
            // them pass.
            if (NetworkUtils.isConnected()) {
                if (CommunicationSp.isLogin()) {
                    if (CommunicationSp.isUserBlackStatus()) {
                        showToast("您已被锁定社交权限");
                    } else if (ObjectUtils.isEmpty(CommunicationSp.getUserInfoImg()) || ObjectUtils.isEmpty(CommunicationSp.getUserInfoName())) {
                        Router.goToCompleteUserInfo();
                    } else {
                        // When the stored circle-check value is 2 the presenter's deleteCircle is
                        // used, otherwise joinCircle; both pass the string "0". In either branch
                        // the tapped circle's id, logo and name are captured first, so that
                        // joinCircleSuccess can save them.
                        if (CommunitySp.getCircleCheck() == 2) {
                            circleId = item.getCircleId();
                            circleLogo = item.getCircleLogo();
                            circleName = item.getCircleName();
                            getPresenter().deleteCircle(circleId, "0");
                        } else {
                            circleId = item.getCircleId();
                            circleLogo = item.getCircleLogo();
                            circleName = item.getCircleName();
                            getPresenter().joinCircle(circleId, "0");
                        }
                    }
                } else {
                    Router.goToLogin();
                }
            } else {
                showToast(R.string.network_toast_error_message);
            }
            // The event name embeds the row's adapter position read at click time; position 3
            // gives "b-community-index.recommend_circle.3". The event is sent even when no request
            // was made.
            AnalyticsManager.getInstance().traceClickEvent(String.format("b-community-index.recommend_circle.%d", helper.getAdapterPosition()),
                    "communityName", "圈子",
                    "examId", CommunicationSp.getExamId(),
                    "name", "加入",
                    "circleId", item.getCircleId());
        });
        // Tapping elsewhere on the row opens the circle details page by id and logs the same event
        // name, with the circle name in place of "加入".
        helper.itemView.setOnClickListener(v -> {
            CircleDetailsActivity.startCircleDetailsActivity(getActivity(), item.getCircleId());
            AnalyticsManager.getInstance().traceClickEvent(String.format("b-community-index.recommend_circle.%d", helper.getAdapterPosition()),
                    "communityName", "圈子",
                    "examId", CommunicationSp.getExamId(),
                    "name", item.getCircleName(),
                    "circleId", item.getCircleId());
        });
    }

    // 加入圈子成功后，保存圈子信息并通知监听者
    @Override
    public void joinCircleSuccess() {
        showToast("加入成功");
        CommunicationSp.setCircleId(circleId);
        CommunicationSp.setCircleDetailsLogo(circleLogo);
        CommunitySp.setCircleName(circleName);
        if(mListener != null){
            mListener.onShowAlreadyFragment();
        }
    }

    @Override
    protected RecommendCircleListPresenter createPresenter() {
        return new RecommendCircleListPresenter(ServiceGenerator.createService(CommunityService.class), 0);
    }

    @Override
    protected int getStatusId() {
        return R.id.multiple_status_view;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.circle_list_fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        if (NetworkUtils.isConnected()) {
            if(CommunicationSp.isLogin()){
                if(mListener != null){
                    getPresenter().getPersonalAndCircleInfo(CommunicationSp.getUserId(), mListener);
                }
            }
            getPresenter().getData();
            if (null != swipeRefresh) {
                swipeRefresh.finishRefresh();
            }
        } else {
            showNoNetwork("");
        }
    }

    @Override
    protected void onRetryClick() {
        super.onRetryClick();
        if (NetworkUtils.isConnected()) {
            if(CommunicationSp.isLogin()){
                if(mListener != null){
                    getPresenter().getPersonalAndCircleInfo(CommunicationSp.getUserId(), mListener);
                }
            }
        } else {
            showNoNetwork("");
        }
    }

}
