/*
 * Lists an exam's free live lessons, marking each one the logged-in user has booked, and falls
 * back to the exam's past lessons when the free list comes back empty. The inner presenter reads
 * the fragment's examId and shares an isBack flag that both sides read and write. When the flag is
 * false, the presenter fetches free lessons zipped with booked ids; when it is true, it fetches
 * the past list. showEmpty sets the flag and refetches once, showContent or a second empty result
 * resets it, and initAdapter uses it to decide whether to attach the footer linking to the
 * look-back screen.
 */
package com.allenex.kaoqian.module.home.fragment;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.home.R;
import com.allenex.kaoqian.module.home.bean.LiveBean;
import com.allenex.kaoqian.module.home.service.HomeService;
import com.allenex.kaoqian.module.home.view.HomeLiveItemView;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.view.list.nopage.AbstractSimpleNoPageFragment;
import com.allenex.lib.base.view.list.nopage.BaseListPresenter;
import com.allenex.lib.base.view.list.nopage.IListView;
import com.allenex.lib.base.view.list.nopage.NoPageInterface;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.network.expception.ApiException;
import com.allenex.lib.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 某考试某学科的公开课
 */
public class LiveListFragment extends AbstractSimpleNoPageFragment<LiveBean, LiveListFragment.LiveListPresenter> {
    private String examId;
    private View footer;

    public static LiveListFragment newInstance(String examId) {
        Bundle bundle = new Bundle();
        bundle.putString("examId", examId);
        LiveListFragment fragment = new LiveListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the stored exam id when the key is missing or maps to null; an empty string is kept
        // as is.
        examId = getArguments().getString("examId", CommunicationSp.getExamId());
        // Inflated once per view and reused; initAdapter removes old footers before attaching it,
        // so reloads never stack copies.
        footer = getLayoutInflater().inflate(R.layout.home_live_list_footer, null);
        footer.findViewById(R.id.tv_live_list_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Router.goToLiveLookBackActivity(examId);
            }
        });
        // The first load must come after examId is set, because getDataObservable reads that field
        // when it builds the request.
        getPresenter().getData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The presenter can still be null if the visibility hint arrives early, so it is checked
        // first; after that, every time the page becomes visible it reloads.
        if (isVisibleToUser && getPresenter() != null) {
            getPresenter().getData();
        }
    }

    @Override
    public void initAdapter(List<LiveBean> data) {
        for (LiveBean datum : data) {
            datum.setExamId(examId);
        }
        super.initAdapter(data);
        // isBack is false only for the free-lesson result, so the look-back footer sits under free
        // lessons and is not added for the fallback past list.
        if (!getPresenter().isBack) {
            mAdapter.removeAllFooterView();
            mAdapter.addFooterView(footer);
            getPresenter().isBack = false;
        }
    }

    @Override
    protected void onRetryClick() {
        super.onRetryClick();
        //重新请求接口
        getPresenter().getData();
    }

    @Override
    protected LiveListPresenter createPresenter() {
        return new LiveListPresenter(ServiceGenerator.createService(HomeService.class));
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.home_live_item_view;
    }

    @Override
    protected void convertItem(BaseViewHolder helper, LiveBean item) {
        ((HomeLiveItemView) helper.itemView).bindData(item, helper.getAdapterPosition());
    }

    @Override
    public void showContent() {
        super.showContent();
        // Clears the fallback flag once the past list is shown, so the next load starts from free
        // lessons again.
        if (getPresenter().isBack) {
            getPresenter().isBack = false;
        }
    }

    @Override
    public void showEmpty(String emptyMsg) {
        // Example: the free list is empty with isBack false, so isBack is set and the past list is
        // fetched. If that is empty too, isBack is now true, so the empty state shows and the flag
        // resets. At most one fallback request is made per load.
        if (getPresenter().isBack) {
            super.showEmpty(emptyMsg);
            getPresenter().isBack = false;
        } else {
            getPresenter().isBack = true;
            getPresenter().getData();
        }
    }

    /**
     * Non-static so it can read the fragment's examId; isBack has package access because the
     * fragment toggles it.
     */
    public class LiveListPresenter extends BaseListPresenter<LiveBean, IListView<LiveBean>> {
        HomeService mService;
        boolean isBack = false;

        public LiveListPresenter(HomeService HomeService) {
            this.mService = HomeService;
        }

        @Override
        public Observable<NoPageInterface<LiveBean>> getDataObservable() {
            // The flag picks the source when the observable is built. Either list is wrapped in a
            // lambda that acts as NoPageInterface's getList. The fallback path creates a fresh
            // service rather than using mService.
            return (isBack
                    ? ServiceGenerator.createService(HomeService.class)
                    .findOldLiveNumberList(examId)
                    .compose(BaseResTransformers.baseRes2ObjTransformer())
                    .compose(RxUtils.parseJsonListTransformer("liveNumberList", LiveBean.class))
                    : zipFreeList(examId))
                    .map(list -> () -> list);
        }

        @Override
        protected Consumer<? super Throwable> getErrorHandler(IListView<LiveBean> mvpView) {
            return new ErrorHandler.BaseViewError(mvpView) {
                @Override
                protected void netError(Throwable exception) {
                    mvpView.showNoNetwork(exception.getMessage());
                }

                @Override
                protected void dataError(ApiException exception) {
                    // These three codes go to showEmpty instead of an error screen. If the
                    // attached view is this fragment, they therefore start the same one-time
                    // fallback as an empty result.
                    switch (exception.getCode()) {
                        case 20028:
                        case 20031:
                        case 20036:
                            mvpView.showEmpty("");
                            break;
                        default:
                            mvpView.showError(exception.getMsg());
                            break;
                    }
                }

                @Override
                protected void otherError(Throwable exception) {
                    mvpView.showError(exception.getMessage());
                }
            };
        }

        private Observable<List<LiveBean>> getFreeLive(String examId) {
            // 获取传入考试id下的公开课
            return mService.getFreeLive(examId)
                    .compose(BaseResTransformers.baseRes2ObjTransformer())
                    .compose(RxUtils.parseJsonListTransformer("liveNumberList", LiveBean.class));
        }

        private Observable<List<Integer>> findMemberAppointLiveNumberIds(String examId) {
            // A logged-out user or a failed request yields an empty id list, so zip still emits
            // and no lesson is marked booked.
            if (CommunicationSp.isLogin()) {
                // 获取某用户已经预约的公开课id列表
                return mService.findMemberAppointLiveNumberIds(examId)
                        .compose(RxUtils.noShowLoadingNoShowContentTransformer())
                        .compose(RxUtils.parseJsonListTransformer("appointList", Integer.class))
                        // 数据请求失败返回空集合，在结果中均不标记成已预约
                        .onErrorReturnItem(new ArrayList<>());
            } else {
                return Observable.just(new ArrayList<>());
            }

        }

        private Observable<List<LiveBean>> zipFreeList(String examId) {
            // 已预约公开课和所有公开课合并，根据id标记所有公开课的已预约与否
            return Observable.zip(getFreeLive(examId), findMemberAppointLiveNumberIds(examId), (list, appointIds) -> {
                for (LiveBean liveBean : list) {
                    for (Integer appointId : appointIds) {
                        // Example: lessons 3, 7, 9 with booked ids [7] → only lesson 7 gets status
                        // 1; the others keep the status the server sent.
                        if (liveBean.getLiveNumberId() == appointId) {
                            liveBean.setAppointStatus(1);
                            break;
                        }
                    }
                }
                return list;
            });
        }
    }
}
