/*
 * Lets the user choose one subject under one exam from a list of exams, each drawn as a header
 * with a flow of subject tags. onCreate builds the handleResult consumer and then calls getData.
 * getData loads the course exam list from ExamCache's local copy when offline, or from
 * CommonService when online. Both paths pass through courseExamTran and end in handleResult, which
 * installs a new adapter. The adapter marks the stored selection. An allowed tag pick saves the
 * exam and subject through CommunicationSp, returns both beans as the activity result, broadcasts
 * an exam change and finishes.
 */
package com.allenex.kaoqian.module.home.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.bean.ExamBean;
import com.allenex.kaoqian.lib.communication.cache.ExamCache;
import com.allenex.kaoqian.lib.communication.service.CommonService;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.lib.communication.utils.CommonLocalBroadcastObserver;
import com.allenex.kaoqian.module.home.R;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.core.BaseToolBarStatusActivity;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.IView;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxLifecycleUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.router.provider.VipProvider;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Set;

/**
 * Description: (选择考试和科目页面)
 */
public class CourseHomeSelectExamActivity extends BaseToolBarStatusActivity implements IView {

    private RecyclerView mRecyclerView;
    private CourseHomeSelectExamAdapter mAdapter;
    /**
     * Shared by both load paths and by retries; every delivery builds a fresh adapter, so a
     * retried load replaces the old rows rather than appending to them.
     */
    private Consumer<List<ExamBean>> handleResult;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        findViewById(R.id.iv_close).setOnClickListener(v -> onBackPressed());
        // Assigned before getData is called below, since both subscribe calls hand this consumer
        // over.
        handleResult = examBeanList -> {
            mAdapter = new CourseHomeSelectExamAdapter(examBeanList, new CourseHomeSelectExamAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(ExamBean exam, ExamBean.SubjectBean subject) {
                    // The current exam id is stored first; the subject id, name and ask-service
                    // flag that follow are keyed by that exam id as a string, so picking a subject
                    // under exam 12 writes them under "12".
                    CommunicationSp.setExamId(exam.getExamId() + "");
                    VipProvider vipProvider = ARouter.getInstance().navigation(VipProvider.class);
                    // The VIP provider comes from ARouter and may be null; when present it is
                    // closed and then shown again, the second step only when an Application is
                    // available.
                    if (vipProvider != null) {
                        vipProvider.closeVip();
                        if (getApplication() != null) vipProvider.showVip(getApplication());
                    }
                    CommunicationSp.setSubjectId(exam.getExamId() + "", subject.getId());
                    CommunicationSp.setSubjectName(exam.getExamId() + "", subject.getName());
                    CommunicationSp.setAskService(exam.getExamId() + "", exam.isAskService());
                    // A new intent carries the chosen beans back under the keys "subject_bean" and
                    // "exam_bean" with RESULT_OK.
                    Intent intent = new Intent();
                    intent.putExtra("subject_bean", subject);
                    intent.putExtra("exam_bean", exam);
                    setResult(RESULT_OK, intent);
                    AnalyticsManager.getInstance().traceClickEvent("b-subject.change_subject_type.$", "examId", exam.getExamId(), "subjectId", subject.getId(), "name", subject.getName());
                    // The broadcast goes out after the preferences and result are set and before
                    // finish, so by the time it is sent the new ids are already stored.
                    CommonLocalBroadcastObserver.sendBroadcast(CommonLocalBroadcastObserver.ACTION_EXAM_CHANGE);
                    finish();
                }
            });
            mRecyclerView.setAdapter(mAdapter);
            showContent();
        };
        getData();
    }

    private void getData() {
        // Offline path: the list comes from ExamCache's local copy, and any failure there is shown
        // as a fixed not-connected message instead of the throwable's text.
        if (!NetworkUtils.isConnected()) {
            ExamCache.loadLocalCourseExamList()
                    .compose(courseExamTran())
                    .as(RxLifecycleUtils.bindLifecycle(this))
                    .subscribe(handleResult, new ErrorHandler.BaseError() {
                        @Override
                        public void handler(Throwable throwable) throws Exception {
                            showError("您还没有连接网络");
                        }
                    });
        } else {
            // Online path: the raw response passes ExamCache.courseExamListCacheTransformer before
            // parsing, and failures pass the throwable's message to showError.
            ServiceGenerator.createService(CommonService.class)
                    .getCourseExamList()
                    .compose(ExamCache.courseExamListCacheTransformer())
                    .compose(courseExamTran())
                    .as(RxLifecycleUtils.bindLifecycle(this))
                    .subscribe(handleResult, new ErrorHandler.BaseError() {
                        @Override
                        public void handler(Throwable throwable) throws Exception {
                            showError(throwable.getMessage());
                        }
                    });
        }

    }

    /**
     * Parses the "examList" array of the incoming JSON string into ExamBean objects, then applies
     * RxUtils.showLoadingScheduler for this activity; both load paths use it, so handleResult
     * always receives the same list type.
     */
    private ObservableTransformer<String, List<ExamBean>> courseExamTran() {
        return upstream -> upstream.compose(RxUtils.parseJsonListTransformer("examList", ExamBean.class))
                .compose(RxUtils.showLoadingScheduler(this));
    }

    /**
     * A retry re-runs getData, which checks connectivity again and so may switch between the
     * cached and network paths.
     */
    @Override
    protected void onRetryClick() {
        super.onRetryClick();
        getData();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.course_home_select_exam_activity;
    }

    @Override
    protected int getStatusId() {
        return R.id.multiple_status_view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsManager.getInstance().tracePageEvent(this, "b-subject");
    }

    /**
     * Binds one row per exam; the row's TagFlowLayout holds that exam's subjects, and the examId
     * and subjectId fields hold the one selection shared across all rows.
     */
    static class CourseHomeSelectExamAdapter extends BaseQuickAdapter<ExamBean, BaseViewHolder> {

        public interface OnItemClickListener {
            void onItemClick(ExamBean exam, ExamBean.SubjectBean subject);
        }

        private final OnItemClickListener onItemClickListener;

        /**
         * Current selection. Both start from CommunicationSp, are overwritten when an allowed tag
         * is picked, and are read by every row bind, so a notifyDataSetChanged redraw moves the
         * highlight to the new row.
         */
        private String subjectId;
        private String examId;

        public CourseHomeSelectExamAdapter(List<ExamBean> list, OnItemClickListener onItemClickListener) {
            super(R.layout.course_home_select_exam_item_header, list);
            this.onItemClickListener = onItemClickListener;
            examId = CommunicationSp.getCourseExamId();
            subjectId = CommunicationSp.getSubjectId(examId);
            // If the stored exam is not in the list, the first exam becomes the current one while
            // subjectId keeps the value read for the stored exam. Example: stored "7", list holds
            // 3 and 5, so examId becomes "3". With an empty list examId keeps the stored value.
            boolean isExamSelect = false;
            for (ExamBean examBean : list) {
                if (examId.equals(examBean.getExamId() + "")) {
                    isExamSelect = true;
                }
            }
            if (!isExamSelect) {
                if (ObjectUtils.isNotEmpty(list)) {
                    examId = list.get(0).getExamId() + "";
                }
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, ExamBean item) {
            helper.setText(R.id.tv_head_name, item.getExamName());
            TagFlowLayout tagFlowLayout = (TagFlowLayout) helper.getView(R.id.id_flowlayout);
            // Each row allows at most one selected tag, so the listener's position set holds zero
            // or one entry.
            tagFlowLayout.setMaxSelectCount(1);
            // Only the row whose exam id equals the current examId can pre-select a tag.
            boolean finalIsExamSelect = examId.equals(item.getExamId() + "");
            tagFlowLayout.setAdapter(new TagAdapter<ExamBean.SubjectBean>(item.getSubjectList()) {

                @Override
                public View getView(FlowLayout parent, int position, ExamBean.SubjectBean subjectBean) {
                    View view = mLayoutInflater.inflate(R.layout.course_home_select_exam_item_item, tagFlowLayout, false);
                    TextView tv2 = view.findViewById(R.id.tv2);
                    ImageView ivLock = view.findViewById(R.id.iv_lock);
                    View line = view.findViewById(R.id.line);
                    TextView tv = view.findViewById(R.id.tv1);
                    // Service 0 shows only the name in dark text; 1 adds the divider line and the
                    // second label; 2 and any other value hide the label, show the lock icon and
                    // use light text.
                    switch (subjectBean.getService()) {
                        case 0:
                            line.setVisibility(View.GONE);
                            tv2.setVisibility(View.GONE);
                            ivLock.setVisibility(View.GONE);
                            tv.setTextColor(ContextCompat.getColor(view.getContext(), R.color.text_dark));
                            break;
                        case 1:
                            line.setVisibility(View.VISIBLE);
                            tv2.setVisibility(View.VISIBLE);
                            ivLock.setVisibility(View.GONE);
                            tv.setTextColor(ContextCompat.getColor(view.getContext(), R.color.text_dark));
                            break;
                        case 2:
                        default:
                            line.setVisibility(View.VISIBLE);
                            tv2.setVisibility(View.GONE);
                            ivLock.setVisibility(View.VISIBLE);
                            tv.setTextColor(ContextCompat.getColor(view.getContext(), R.color.text_light));
                            break;
                    }
                    tv.setText(subjectBean.getName());
                    return view;
                }

                // Pre-selects a tag when its row is the current exam and its subject id equals
                // subjectId.
                @Override
                public boolean setSelected(int position, ExamBean.SubjectBean subjectBean) {
                    return finalIsExamSelect && subjectId.equals(subjectBean.getId());
                }

                @Override
                public void onSelected(int position, View view) {
                    super.onSelected(position, view);
                    selected(view);
                }

                @Override
                public void unSelected(int position, View view) {
                    super.unSelected(position, view);
                    // Resolves to the private one-argument overload below, not back to this
                    // two-argument method, so it restyles the view rather than recursing.
                    unSelected(view);
                }

                private void selected(View view) {
                    view.setBackgroundResource(R.drawable.course_home_select_exam_menu_selected_bg);
                    ((TextView) view.findViewById(R.id.tv1)).setTextColor(ContextCompat.getColor(view.getContext(), R.color.home_select_exam_menu_selected));
                    ((TextView) view.findViewById(R.id.tv2)).setTextColor(ContextCompat.getColor(view.getContext(), R.color.home_select_exam_menu_selected));
                    view.findViewById(R.id.line).setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.home_select_exam_menu_line_selected));
                }

                private void unSelected(View view) {
                    view.setBackgroundResource(R.drawable.course_home_select_exam_menu_unselect_bg);
                    ((TextView) view.findViewById(R.id.tv1)).setTextColor(ContextCompat.getColor(view.getContext(), R.color.text_dark));
                    ((TextView) view.findViewById(R.id.tv2)).setTextColor(ContextCompat.getColor(view.getContext(), R.color.home_select_exam_menu_experience));
                    view.findViewById(R.id.line).setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.home_select_exam_menu_line_unselected));
                }

            });
            // For each selected position, a subject with service 2 is refused with a not-purchased
            // toast; otherwise the shared selection moves to this row's exam and subject before
            // the item listener runs. notifyDataSetChanged then rebinds every row, so the
            // highlight leaves the previously selected row and a refused tap is reset through
            // setSelected.
            tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                    for (Integer integer : selectPosSet) {
                        // The position indexes the same subject list the tag adapter was built
                        // from.
                        ExamBean.SubjectBean subjectBean = item.getSubjectList().get(integer);
                        if (subjectBean.getService() == 2) {
                            ToastUtils.showToast("您还未购买本科目");
                            continue;
                        }
                        examId = item.getExamId() + "";
                        subjectId = subjectBean.getId();
                        onItemClickListener.onItemClick(item, item.getSubjectList().get(integer));
                    }
                    notifyDataSetChanged();
                }
            });
            // The dot beside the exam name is red when hasService is true and gray otherwise.
            if (item.hasService()) {
                helper.setImageResource(R.id.iv_dot_red, R.mipmap.icon_dot_red);
            } else {
                helper.setImageResource(R.id.iv_dot_red, R.mipmap.icon_dot_gray);
            }

        }

    }

}
