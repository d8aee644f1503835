/*
 * Shows an exam's public-course list, loaded once the view is created and bound through
 * HomePublicCourseListView's helper, with a fixed footer under the list. The presenter built here
 * reads the fragment's examId each time a request is made.
 */
package com.allenex.kaoqian.module.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.home.R;
import com.allenex.kaoqian.module.home.bean.HomePublicCourseItemBean;
import com.allenex.kaoqian.module.home.service.HomeService;
import com.allenex.kaoqian.module.home.view.HomePublicCourseListView;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.view.list.nopage.AbstractSimpleNoPageFragment;
import com.allenex.lib.base.view.list.nopage.BaseListPresenter;
import com.allenex.lib.base.view.list.nopage.IListView;
import com.allenex.lib.base.view.list.nopage.NoPageInterface;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.Observable;

import java.util.List;

public class PublicCourseListFragment extends AbstractSimpleNoPageFragment<HomePublicCourseItemBean, BaseListPresenter<HomePublicCourseItemBean, IListView>> {
    private String examId;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The caller must set arguments. Unlike the live lists, an empty id also falls back to the
        // stored exam id, not only a missing one.
        examId = getArguments().getString("examId");
        if (ObjectUtils.isEmpty(examId)) {
            examId = CommunicationSp.getExamId();
        }
        // examId must already be resolved here, because the observable reads it when the request
        // is built.
        getPresenter().getData();
        recycler.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        // Added once per view creation, after the base onViewCreated has built mAdapter; nothing
        // here removes it.
        mAdapter.addFooterView(LayoutInflater.from(view.getContext()).inflate(R.layout.home_public_course_list_footer, null, false));
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.home_fragment_public_course_item;
    }

    @Override
    protected void convertItem(BaseViewHolder helper, HomePublicCourseItemBean item) {
        HomePublicCourseListView.ItemViewHelper(helper, item);
    }

    @Override
    protected BaseListPresenter<HomePublicCourseItemBean, IListView> createPresenter() {
        // One service instance per presenter, captured by the anonymous class and reused for every
        // request.
        HomeService homeService = ServiceGenerator.createService(HomeService.class);
        return new BaseListPresenter<HomePublicCourseItemBean, IListView>() {
            @Override
            public Observable<NoPageInterface<HomePublicCourseItemBean>> getDataObservable() {
                // The list parsed from the "list" key is wrapped in a lambda acting as the
                // NoPageInterface.
                return homeService
                        .getHomeOpenCourseList(examId)
                        .compose(BaseResTransformers.baseRes2ObjTransformer())
                        .compose(RxUtils.parseJsonListTransformer("list", HomePublicCourseItemBean.class))
                        .map(list -> () -> list);
            }


        };
    }
}
