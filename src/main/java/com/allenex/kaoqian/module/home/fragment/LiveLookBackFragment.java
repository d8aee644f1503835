/*
 * Lists an exam's past live lessons in the same item layout as the free-lesson list, using the
 * findOldLiveNumberList request. The exam id comes from the arguments, falling back to the stored
 * exam id. An anonymous presenter reads it each time a request is built and stamps it on every
 * item.
 */
package com.allenex.kaoqian.module.home.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.home.R;
import com.allenex.kaoqian.module.home.bean.LiveBean;
import com.allenex.kaoqian.module.home.service.HomeService;
import com.allenex.kaoqian.module.home.view.HomeLiveItemView;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.view.list.nopage.AbstractSimpleNoPageFragment;
import com.allenex.lib.base.view.list.nopage.BaseListPresenter;
import com.allenex.lib.base.view.list.nopage.IListView;
import com.allenex.lib.base.view.list.nopage.NoPageInterface;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

public class LiveLookBackFragment extends AbstractSimpleNoPageFragment<LiveBean, BaseListPresenter<LiveBean, IListView<LiveBean>>> {
    private String examId;

    /**
     * Returns the plain Fragment type; the exam id travels in the arguments bundle so it survives
     * fragment recreation.
     */
    public static Fragment getInstance(String examId) {
        LiveLookBackFragment fragment = new LiveLookBackFragment();
        Bundle bundle = new Bundle();
        bundle.putString("examId", examId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        examId = getArguments().getString("examId", CommunicationSp.getExamId());
        // Must follow the examId assignment, since the presenter's observable reads that field.
        getPresenter().getData();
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
    protected BaseListPresenter<LiveBean, IListView<LiveBean>> createPresenter() {
        // Anonymous presenter, so it sees the fragment's examId without a constructor argument; a
        // new service instance is created for every request.
        return new BaseListPresenter<LiveBean, IListView<LiveBean>>() {
            @Override
            protected Observable<NoPageInterface<LiveBean>> getDataObservable() {
                return ServiceGenerator.createService(HomeService.class)
                        .findOldLiveNumberList(examId)
                        .compose(BaseResTransformers.baseRes2ObjTransformer())
                        .compose(RxUtils.parseJsonListTransformer("liveNumberList", LiveBean.class))
                        .map(new Function<List<LiveBean>, NoPageInterface<LiveBean>>() {
                            @Override
                            public NoPageInterface<LiveBean> apply(List<LiveBean> liveBeans) throws Exception {
                                return new NoPageInterface<LiveBean>() {
                                    @Override
                                    public List<LiveBean> getList() {
                                        // Stamping runs inside getList, so it repeats on every
                                        // call and uses examId as it is at that moment.
                                        for (LiveBean liveBean : liveBeans) {
                                            liveBean.setExamId(examId);
                                        }
                                        return liveBeans;
                                    }
                                };
                            }
                        });
            }
        };
    }
}
