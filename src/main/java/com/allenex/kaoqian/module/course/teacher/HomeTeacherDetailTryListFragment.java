/*
 * List fragment with no paging for a teacher's detail page. It is created with an exam id and a
 * teacher id. Those ids are read from the arguments in onCreateView and handed to a presenter
 * built in createPresenter, together with a TeacherService from ServiceGenerator. The base class
 * AbstractSimpleNoPageFragment drives loading through the presenter's getDataObservable and binds
 * each PaidListBean through convertItem, using the item layout returned here.
 */
package com.allenex.kaoqian.module.course.teacher;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.course.R;
import com.allenex.lib.base.view.list.nopage.AbstractSimpleNoPageFragment;
import com.allenex.lib.base.view.list.nopage.BaseListPresenter;
import com.allenex.lib.base.view.list.nopage.NoPageInterface;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.Observable;

public class HomeTeacherDetailTryListFragment extends AbstractSimpleNoPageFragment<PaidCourseListBean.PaidListBean, BaseListPresenter<PaidCourseListBean, HomeTeacherDetailTryListView>> {
    private String examId;
    private String teacherId;

    /**
     * Stores both ids in the arguments so they can be read back when the view is created.
     */
    public static HomeTeacherDetailTryListFragment getInstance(String examId, String teacherId) {
        Bundle bundle = new Bundle();
        bundle.putString("examId", examId);
        bundle.putString("teacherId", teacherId);
        HomeTeacherDetailTryListFragment homeTeacherDetailTryListFragment = new HomeTeacherDetailTryListFragment();
        homeTeacherDetailTryListFragment.setArguments(bundle);
        return homeTeacherDetailTryListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both ids are read before the base class builds the view, so the fields are already set
        // when createPresenter passes them on.
        examId = getArguments().getString("examId");
        teacherId = getArguments().getString("teacherId");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.home_list_menu_layout_item;
    }

    @Override
    protected void convertItem(BaseViewHolder helper, PaidCourseListBean.PaidListBean item) {

    }

    @Override
    protected boolean needRefresh() {
        return false;
    }

    @Override
    protected BaseListPresenter<PaidCourseListBean, HomeTeacherDetailTryListView> createPresenter() {
        HomeTeacherDetailTryListPresenter friendlyListPresenter =
                new HomeTeacherDetailTryListPresenter(ServiceGenerator.createService(TeacherService.class), examId, teacherId);
        return friendlyListPresenter;
    }



    /**
     * Holds the service and the two ids for building the list request. The ids are final, so they
     * cannot change after construction.
     */
    static class HomeTeacherDetailTryListPresenter extends BaseListPresenter<PaidCourseListBean, HomeTeacherDetailTryListView> {
        TeacherService homeService;
        private final String examId;
        private final String teacherId;

        public HomeTeacherDetailTryListPresenter(TeacherService homeService, String examId, String teacherId) {
            this.homeService = homeService;
            this.examId = examId;
            this.teacherId = teacherId;
        }

        @Override
        protected Observable<NoPageInterface<PaidCourseListBean>> getDataObservable() {
            return null;
        }

    }

}
