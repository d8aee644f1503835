/*
 * Shows a teacher's paid courses as a paged list. It can also stack a section of free-trial rows
 * above that list as adapter headers. After the view is created, the arguments supply the exam,
 * teacher, title, tracking source and whether to show trials, and the inner presenter then loads
 * paid pages of 20 through HomeService. When the adapter is built, initAdapter adds the
 * paid-section title and, if trials are enabled, asks the presenter for the free list, which comes
 * back through showTryList. The free-trial row holders are kept so onFreeTryPaying can mark the
 * playing video, and haveTryData keeps an empty paid list from hiding the trials.
 */
package com.allenex.kaoqian.module.home.course;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.course.OnPublicCourseClickListener;
import com.allenex.kaoqian.lib.communication.home.bean.SellCourseBean;
import com.allenex.kaoqian.lib.communication.home.view.HomeSellCourseItemView;
import com.allenex.kaoqian.module.home.R;
import com.allenex.kaoqian.module.home.bean.FreeCourseListBean;
import com.allenex.kaoqian.module.home.service.HomeService;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment;
import com.allenex.lib.base.view.list.page.BasePageListPresenter;
import com.allenex.lib.base.view.list.page.PageInterface;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.growingio.android.sdk.autoburry.VdsAgent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SellCourseFragment extends AbstractSimplePageFragment<SellCourseBean, SellCourseFragment.SellPresenter> implements SellCourseView, OnPublicCourseClickListener.OnFreeTryPlayingListener {
    private String examId;
    private int from;
    private String teacherId;
    private String title;
    /**
     * Read from the home_teacher_show_try argument. When true, initAdapter requests the free-trial
     * list.
     */
    private boolean showTry = false;
    /**
     * Set once showTryList has inserted trial rows. After that, showEmpty shows content instead of
     * the empty state, because the trials are on screen even when there are no paid courses.
     */
    private boolean haveTryData = false;

    @Override
    protected boolean needRefresh() {
        return false;
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.home_sell_course_view;
    }

    /**
     * Stamps each item with this fragment's exam and teacher ids and a zero-based index before
     * binding. The index subtracts the header count so headers do not shift it. With the
     * free-trial title, three trial rows and the paid title as headers (5), the first course at
     * adapter position 5 gets index 0.
     */
    @Override
    protected void convertItem(BaseViewHolder helper, SellCourseBean item) {
        HomeSellCourseItemView itemView = (HomeSellCourseItemView) helper.itemView;
        item.setExamId(examId);
        item.setTeacherId(teacherId);
        item.setIndex(helper.getAdapterPosition() - mAdapter.getHeaderLayoutCount());
        itemView.bindData(item, from);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() must be non-null, so the fragment has to be created with a Bundle.
        // Missing keys give null strings, 0 for trackFrom and false for the trial flag.
        examId = getArguments().getString("examId");
        teacherId = getArguments().getString("teacherId");
        title = getArguments().getString("title");
        from = getArguments().getInt("trackFrom");
        showTry = getArguments().getBoolean("home_teacher_show_try", false);
        // Loads only after the arguments are read, because getPageDataObserver sends examId and
        // teacherId with every page request.
        getPresenter().getData();
    }

    @Override
    public void initAdapter(List<SellCourseBean> list) {
        super.initAdapter(list);
        View headerView = getLayoutInflater().inflate(R.layout.home_sell_course_header, null, false);
        ((TextView) headerView.findViewById(R.id.tv_sell_course_header)).setText(title);
        // The paid-section title header is added only when the first batch has courses; otherwise
        // the inflated view is dropped.
        if (list.size() > 0) {
            mAdapter.addHeaderView(headerView);
        }
        // The trial request starts here, not in onViewCreated, because showTryList inserts headers
        // only once mAdapter exists.
        if (showTry) {
            getPresenter().getTry();
        }
    }

    @Override
    public void showEmpty(String s) {
        if (haveTryData) {
            showContent();
        } else {
            super.showEmpty(s);
        }
    }

    @Override
    protected SellPresenter createPresenter() {
        return new SellPresenter(ServiceGenerator.createService(HomeService.class));
    }

    /**
     * Holds one holder per free-trial row inserted, so onFreeTryPaying can reach every row's
     * playing icon.
     */
    private List<FreeTryHeaderViewHolder> freeTryHeaderViewHolders = new ArrayList<>();

    @Override
    public void showTryList(FreeCourseListBean freeCourseListBean) {

        // Does nothing when the free list is empty, which leaves haveTryData false.
        if (mAdapter != null && ObjectUtils.isNotEmpty(freeCourseListBean.getFreeList())) {
            // Walks the list backwards and inserts each row at header index 0, so the rows end in
            // list order. For [A, B, C] the headers become C, then B C, then A B C.
            for (int i = freeCourseListBean.getFreeList().size() - 1; i >= 0; i--) {
                FreeCourseListBean.FreeListBean listBean = freeCourseListBean.getFreeList().get(i);
                // The loop index becomes the row's click-tracking tag, so the tag is the row's
                // position in the free list whatever the insertion order.
                FreeTryHeaderViewHolder itemView = new FreeTryHeaderViewHolder(i, listBean, freeCourseListBean.getTeacherId());
                freeTryHeaderViewHolders.add(itemView);
                mAdapter.addHeaderView(itemView.getRoot(), 0);

            }
            View headerView = getLayoutInflater().inflate(R.layout.home_sell_course_header, null, false);
            ((TextView) headerView.findViewById(R.id.tv_sell_course_header)).setText("免费试听");
            // Inserted at 0 after the rows, so the free-trial title sits on top, followed by the
            // rows and then the paid title added in initAdapter.
            mAdapter.addHeaderView(headerView, 0);
            haveTryData = true;
            // Calls showContent as well, because an empty paid list may already have switched the
            // screen to the empty state.
            showContent();
        }
    }

    /**
     * Shows and starts the icon animation on the row whose videoId equals the given one, and hides
     * and stops the icon on every other row. An id that matches no row stops them all. The icon's
     * drawable must be an AnimationDrawable for the casts to succeed.
     */
    @Override
    public void onFreeTryPaying(String videoId) {
        for (FreeTryHeaderViewHolder holder : freeTryHeaderViewHolders) {
            if (TextUtils.equals(holder.getFreeListBean().getVideoId(), videoId)) {
                holder.ivPlaying.setVisibility(View.VISIBLE);
                AnimationDrawable drawable = (AnimationDrawable) holder.ivPlaying.getDrawable();
                drawable.start();
            } else {
                holder.ivPlaying.setVisibility(View.GONE);
                AnimationDrawable drawable = (AnimationDrawable) holder.ivPlaying.getDrawable();
                drawable.stop();
            }
        }
    }

    /**
     * Inner rather than static, because it uses the fragment's inflater, from, examId and host
     * activity. Each instance inflates and fills one free-trial row and keeps that row's bean and
     * playing icon.
     */
    public class FreeTryHeaderViewHolder {
        View root;
        final TextView tvTitle;
        final FreeCourseListBean.FreeListBean freeListBean;
        private final ImageView ivPlaying;

        public FreeTryHeaderViewHolder(int position, FreeCourseListBean.FreeListBean listBean, String teacherId) {
            this.freeListBean = listBean;
            root = getLayoutInflater().inflate(R.layout.home_sell_course_free_view, null);
            ImageView imageView = root.findViewById(R.id.iv_home_cell_course_img);
            ILFactory.getLoader().loadNet(imageView, listBean.getCourseImageUrl());
            tvTitle = root.findViewById(R.id.tv_home_sell_course_title);
            tvTitle.setText(listBean.getCourseTitle());
            TextView tvDiscount = root.findViewById(R.id.tv_home_sell_course_price);
            tvDiscount.setText(listBean.getDescription());
            TextView tvTeacher = root.findViewById(R.id.tv_update_time);
            tvTeacher.setText("讲师：" + listBean.getTeacherName());
            ivPlaying = root.findViewById(R.id.iv_ing_icon);
            // The tag carries the list position into the click handler, where it completes the
            // analytics event name.
            root.setTag("" + position);
            root.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                // Analytics are sent only when the trackFrom argument was 1. The click is
                // forwarded whenever the host activity implements OnPublicCourseClickListener.
                if (from == 1) {

                    AnalyticsManager.getInstance().
                            traceClickEvent("b-teacher-detail.free_class." + v.getTag()
                                    , "teacherId", teacherId
                                    , "examId", examId
                                    , "name", listBean.getCourseTitle()
                                    , "videoId", listBean.getVideoId());
                }
                if (requireActivity() != null && requireActivity() instanceof OnPublicCourseClickListener) {

                    ((OnPublicCourseClickListener) requireActivity()).onPublicCourseClick(listBean.getCourseTitle(), listBean.getVideoId());

                }

            });

        }

        public FreeCourseListBean.FreeListBean getFreeListBean() {
            return freeListBean;
        }

        public View getRoot() {
            return root;
        }
    }

    /**
     * Inner presenter that shares the fragment's examId and teacherId. The base class calls
     * getPageDataObserver for each page, and getTry is a separate one-shot request.
     */
    class SellPresenter extends BasePageListPresenter<SellCourseBean, SellCourseView> {
        private final HomeService service;

        public SellPresenter(HomeService service) {
            this.service = service;
        }

        /**
         * Requests the teacher's paid courses 20 per page, and baseRes2ObjTransformer unwraps each
         * response into a page.
         */
        @Override
        public Observable<PageInterface<SellCourseBean>> getPageDataObserver(int currentPage) {
            return service.getTeacherPaidCourseList(examId, teacherId, currentPage, 20).compose(BaseResTransformers.baseRes2ObjTransformer());
        }

        /**
         * Runs the free-list request on the io scheduler, delivers it on the main thread so
         * showTryList can touch views, and binds it to the lifecycle. Failures go to
         * SimpleErrorBase with the same view.
         */
        public void getTry() {
            service.getFreeCourseList(examId, teacherId).compose(BaseResTransformers.baseRes2ObjTransformer())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).
                    as(bindLifecycle()).subscribe(new Consumer<FreeCourseListBean>() {
                @Override
                public void accept(FreeCourseListBean history) throws Exception {
                    getMvpView().showTryList(history);
                }
            }, new ErrorHandler.SimpleErrorBase(getMvpView()));
        }

    }
}
