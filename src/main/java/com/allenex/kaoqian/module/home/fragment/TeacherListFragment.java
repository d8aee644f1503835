/*
 * Shows a paged list of one exam's teachers. The presenter asks HomeService for each page with the
 * fragment's examId, and each row binds a TeacherBean into a HomeTeacherItemView whose click
 * routes to the teacher detail page. The exam id comes from the fragment arguments, with the saved
 * current exam as fallback, and is resolved in onViewCreated before the first page is requested.
 */
package com.allenex.kaoqian.module.home.fragment;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.home.bean.TeacherBean;
import com.allenex.kaoqian.lib.communication.home.view.HomeTeacherItemView;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.home.R;
import com.allenex.kaoqian.module.home.service.HomeService;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment;
import com.allenex.lib.base.view.list.page.BasePageListPresenter;
import com.allenex.lib.base.view.list.page.PageInterface;
import com.allenex.lib.base.view.list.page.PageListView;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.router.Router;

import io.reactivex.Observable;

/**
 * Paged list of the teachers of one exam. Tapping a teacher opens the teacher's detail page.
 */
public class TeacherListFragment extends AbstractSimplePageFragment<TeacherBean, BasePageListPresenter<TeacherBean, PageListView<TeacherBean>>> {

    /**
     * Both the page request and the row click read this field, so it has to be resolved before
     * getData runs.
     */
    private String examId;

    public static TeacherListFragment newInstance(String examId) {
        TeacherListFragment fragment = new TeacherListFragment();
        Bundle bundle = new Bundle();
        // Stored under the same key that onViewCreated reads back.
        bundle.putString("examId", examId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // examId must be set before getData, because the request reads it.
        examId = getArguments() == null ? null : getArguments().getString("examId");
        // A null or empty argument falls back to the saved current exam.
        if (ObjectUtils.isEmpty(examId)) {
            examId = CommunicationSp.getExamId();
        }
        // The first page is requested here, only after examId has its final value.
        getPresenter().getData();
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.home_teacher_list_item_view;
    }

    @Override
    protected void convertItem(BaseViewHolder helper, TeacherBean item) {
        ((HomeTeacherItemView) helper.itemView).bindData(item);
        // The teacher id goes to the router as a string built by String.valueOf, together with the
        // exam id that this fragment resolved.
        helper.itemView.setOnClickListener(v -> Router.goToHomeTeacherDetailActivity(examId, String.valueOf(item.getTeacherId())));
    }

    @Override
    protected BasePageListPresenter<TeacherBean, PageListView<TeacherBean>> createPresenter() {
        // The service is created once per presenter, and the anonymous presenter captures it for
        // every page request.
        HomeService service = ServiceGenerator.createService(HomeService.class);
        return new BasePageListPresenter<TeacherBean, PageListView<TeacherBean>>() {
            @Override
            public Observable<PageInterface<TeacherBean>> getPageDataObserver(int pageNum) {
                // Sends the exam id, the page number being loaded and the inherited PAGE_NUMBER
                // constant. baseRes2ObjTransformer then unwraps the response into the page object.
                return service.getHomeTeacherList(examId, pageNum, PAGE_NUMBER)
                        .compose(BaseResTransformers.baseRes2ObjTransformer());
            }
        };
    }
}
