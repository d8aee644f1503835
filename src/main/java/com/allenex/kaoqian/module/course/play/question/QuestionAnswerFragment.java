/*
 * Shows the questions and answers attached to the current handout and, when an argument enables
 * it, an entry for asking a new question. The host activity supplies the course and lecture
 * through IPlayView. loadLectureQuertion stores the subject, season and handout ids and triggers
 * lazyLoadData, which asks the presenter for the permission check and the list. The presenter
 * answers through getAuthority, which sets the state the question button consults, and through
 * getQuestionAnswers, which fills the adapter. Error and no-network states hide the question entry
 * and mark the data for reload. The fragment registers with QueryInstance so an outside refresh
 * re-fetches the list.
 */
package com.allenex.kaoqian.module.course.play.question;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.query.IQueryRecommendRefresh;
import com.allenex.kaoqian.lib.communication.query.QueryInstance;
import com.allenex.kaoqian.lib.communication.utils.NumberUtils;
import com.allenex.kaoqian.module.course.R;
import com.allenex.kaoqian.module.course.data.CourseQuestionAnswer;
import com.allenex.kaoqian.module.course.play.IPlayView;
import com.allenex.kaoqian.module.course.widget.CourseErrorView;
import com.allenex.lib.base.mvp.BaseMvpFragment;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class QuestionAnswerFragment
        extends BaseMvpFragment<QuestionAnswerPresenter>
        implements IQueationAnswerView, BaseQuickAdapter.OnItemClickListener, IQueryRecommendRefresh {
    private String hanConId;
    private IPlayView iPlayView;
    private TextView time;
    private TextView timeTip;
    private TextView question;
    private RecyclerView recyclerView;
    private CourseQuestionAnswerAdapter adapter;
    private CourseErrorView emptyView;//空布局
    private CourseErrorView networkView;//无网络布局
    private CourseErrorView errorView;//错误布局
    private String seasonId;
    private String subjectId;//科目Id
    private String sSubjectId;
    private String courseName;
    /**
     * Permission state: "1" means not yet checked, "2" may ask, "3" may not. Only "2" opens the
     * submission screen, and only "1" triggers a check in lazyLoadData.
     */
    private String authority = "1";
    /**
     * Set when new ids arrive or a load fails, and cleared once a load starts; the base fragment
     * reads it through isNeedReload().
     */
    private boolean isNeedReload = false;
    boolean examQuestionEnabled;//提问入口开关

    /**
     * Requires the host activity to implement IPlayView and the arguments bundle to be present;
     * otherwise the cast or the getArguments() call fails here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        iPlayView = (IPlayView) getActivity();
        examQuestionEnabled = getArguments().getBoolean("examQuestionEnabled");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Makes this fragment the refresh target until onDetach sets it back to null.
        QueryInstance.getInstance().setiQueryRecommendRefresh(this);
        time = view.findViewById(R.id.course_fragment_qa_header_time);
        timeTip = view.findViewById(R.id.course_fragment_qa_header_times);
        question = view.findViewById(R.id.question);
        adapter = new CourseQuestionAnswerAdapter();
        recyclerView = view.findViewById(R.id.listview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // The adapter's own empty view, shown when a loaded list has no items; it is separate from
        // the status-layer views below.
        CourseErrorView courseErrorView = new CourseErrorView(getContext());
        courseErrorView.setErrorMessage("看来大家都没有问题呢");
        courseErrorView.setErrorImage(R.mipmap.defaultimg_null_big);
        courseErrorView.setErrorBtnVisible(false);
        courseErrorView.setId(R.id.empty_view);
        courseErrorView.setVerticalSpaceVisible(false);
        adapter.setEmptyView(courseErrorView);
        adapter.setOnItemClickListener(this);
        // The entry checks connectivity first and then the permission state. A tap before the
        // check returns sees "1" and gets the no-permission toast.
        if (examQuestionEnabled) {
            question.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(question, View.VISIBLE);
            question.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (NetworkUtils.isConnected()) {
                        if (authority.equals("2")) {
                            Router.querySubmitCourse(subjectId, sSubjectId, iPlayView.getCourseId(), courseName, iPlayView.getLecture().getId(), iPlayView.getLecture().getName(), hanConId);
                        } else {
                            ToastUtils.showShort("您还没有提问权限");
                        }
                    } else {
                        ToastUtils.showShort(R.string.network_toast_error_message);
                    }
                }
            });
        }

    }

    /**
     * Swaps the content for the status layer's empty view, built once and reused; the question
     * entry is hidden here and shown again by getQuestionAnswers.
     */
    @Override
    public void showEmpty(String msg) {
        question.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(question, View.GONE);
        if (emptyView == null) {
            emptyView = new CourseErrorView(getContext());
            emptyView.setErrorMessage(getString(R.string.empty_view_hint));
            emptyView.setErrorImage(R.mipmap.defaultimg_null_big);
            emptyView.setErrorBtnVisible(false);
            emptyView.setId(R.id.empty_view);
            emptyView.setVerticalSpaceVisible(false);
        }
        getStatusView().showEmpty(emptyView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * The no-network view keeps the message from when it was first created; later calls reuse it
     * without updating the text, and showError behaves the same way.
     */
    @Override
    public void showNoNetwork(String msg) {
        isNeedReload = true;
        question.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(question, View.GONE);
        if (networkView == null) {
            networkView = new CourseErrorView(getContext());
            networkView.setErrorMessage(msg);
            networkView.setVerticalSpaceVisible(false);
        }
        getStatusView().showNoNetwork(networkView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void showError(String msg) {
        isNeedReload = true;
        question.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(question, View.GONE);
        if (errorView == null) {
            errorView = new CourseErrorView(getContext());
            errorView.setId(R.id.error_view);
            errorView.setErrorMessage(msg);
            errorView.setVerticalSpaceVisible(false);
        }
        getStatusView().showError(errorView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Retry is also forwarded to the host activity's onRetryClick.
     */
    @Override
    protected void onRetryClick() {
        super.onRetryClick();
        iPlayView.onRetryClick();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.course_fragment_question_answer_layout;
    }

    @Override
    protected int getStatusId() {
        return R.id.multiple_status_view;
    }

    @Override
    protected QuestionAnswerPresenter createPresenter() {
        return new QuestionAnswerPresenter();
    }

    /**
     * Emits once on the main thread, so callers on any thread can update the header; AutoDispose
     * drops the update when the fragment's lifecycle ends.
     */
    public void setHeader(String headerContent) {
        Observable.just("")
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(s -> {
                    time.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(time, View.VISIBLE);
                    timeTip.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(timeTip, View.VISIBLE);
                    time.setText(headerContent);
                });

    }

    /**
     * @param folderName 课程名称
     * @param subjectId  科目id
     * @param sSubjectId 子科目Id
     * @param seasonId   期次id
     */
    public void loadLectureQuertion(String folderName, String subjectId, String sSubjectId, String seasonId, String hanConId) {
        this.courseName = folderName;
        this.subjectId = subjectId;
        this.sSubjectId = sSubjectId;
        this.hanConId = hanConId;
        this.seasonId = seasonId;
        // Hides the header until setHeader shows it for the new lecture. The load runs now only if
        // the fragment is visible; otherwise isNeedReload() keeps reporting true until a load
        // starts.
        time.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(time, View.GONE);
        timeTip.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(timeTip, View.GONE);
        isNeedReload = true;
        if (isVisibleToUser()) {
            lazyLoadData();
        }
    }

    /**
     * Does nothing until the subject and season ids are set and a presenter exists. The permission
     * check runs only while authority is "1", so once a check succeeds it is not repeated.
     */
    @Override
    protected void lazyLoadData() {
        super.lazyLoadData();
        if (ObjectUtils.isEmpty(subjectId)
                || ObjectUtils.isEmpty(seasonId)
                || getPresenter() == null) {
            return;
        }
        if (authority.equals("1")) {
            getPresenter().authorityQuestionAnswer(iPlayView.getCourseId(), seasonId);
        }
        getPresenter().loadLectureQuertion(subjectId, hanConId);
        isNeedReload = false;
    }

    @Override
    protected boolean isNeedReload() {
        return isNeedReload;
    }

    /**
     * Shows the question entry again after the status views hid it, then replaces the adapter
     * data; an empty list brings up the adapter's empty view.
     */
    @Override
    public void getQuestionAnswers(List<CourseQuestionAnswer> data) {
        if (examQuestionEnabled) {
            question.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(question, View.VISIBLE);
        }
        adapter.setNewData(data);
    }

    @Override
    public void getAuthority(boolean hasPermission) {
        if (hasPermission) {
            authority = "2";
        } else {
            authority = "3";
        }
    }

    /**
     * Opens the detail for the tapped item, passing the current subject id, the fixed value 3 and
     * the item's source type as text; offline taps show a toast instead.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (NetworkUtils.isConnected()) {
            CourseQuestionAnswer item = (CourseQuestionAnswer) adapter.getData().get(position);
            Router.queryDetial(subjectId, item.getId(), 3, item.getSourceType() + "");
        } else {
            ToastUtils.showShort(R.string.network_toast_error_message);
        }

    }

    /**
     * Re-runs the presenter's last list query with the ids it stored.
     */
    @Override
    public void onQueryRefresh() {
        getPresenter().getData();
    }

    /**
     * Exam refresh events are ignored here.
     */
    @Override
    public void onQueryRefreshExam(String paperId, String paperName, String subjectId, String seasonId, String courseId, String courseName, String classHourId, String classHourName, String hanconId, String courseFolderId, String answerId, String commentId) {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        QueryInstance.getInstance().setiQueryRecommendRefresh(null);
    }


    class CourseQuestionAnswerAdapter extends BaseQuickAdapter<CourseQuestionAnswer, BaseViewHolder> {

        public CourseQuestionAnswerAdapter() {
            super(R.layout.course_fragment_question_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, CourseQuestionAnswer item) {
            helper.setText(R.id.course_fragment_qa_item_title, item.getTitle());
            // Items with essence 1 or source type 2 show the answer as is and reveal the
            // course_fragment_qa_item_serum view; all others get the teacher-reply prefix and hide
            // it.
            if (item.getEssence() == 1 || item.getSourceType() == 2) {
                helper.setText(R.id.course_fragment_qa_item_content, item.getOneAnswer());
            } else {
                helper.setText(R.id.course_fragment_qa_item_content, "老师回复：" + item.getOneAnswer());
            }
            helper.setText(R.id.course_fragment_qa_item_date, NumberUtils.commentTimeFormat(item.getCreateDate()));
            // A missing like count shows as 0.
            helper.setText(R.id.course_fragment_qa_item_thumbs, (TextUtils.isEmpty(item.getLikeNum()) ? "0" : item.getLikeNum()) + "点赞");
            helper.setGone(R.id.course_fragment_qa_item_serum, item.getEssence() == 1 || item.getSourceType() == 2);
            // The collect count is shown only for source type 1; other types get empty text.
            helper.setText(R.id.course_fragment_qa_item_collect, item.getSourceType() == 1 ? item.getCollectNum() + "收藏" : "");
            // The last row shows the spacer and the list-bottom background with no divider. For
            // example, with 3 items, position 2 gets that style while positions 0 and 1 get a
            // divider on white.
            if (helper.getLayoutPosition() == getData().size() - 1) {
                helper.setGone(R.id.course_fragment_qa_item_space, true);
                helper.setGone(R.id.course_fragment_qa_item_divider, false);
                helper.setBackgroundRes(R.id.course_fragment_qa_item_layout, R.drawable.course_question_answer_list_bottom_bg);
            } else {
                helper.setGone(R.id.course_fragment_qa_item_space, false);
                helper.setGone(R.id.course_fragment_qa_item_divider, true);
                helper.setBackgroundColor(R.id.course_fragment_qa_item_layout, Color.WHITE);
            }

        }
    }
}
