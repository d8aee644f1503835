/*
 * Shows one subject's exam list: mock-exam entries first, then exam stages that expand into paper
 * types, with a footer used when no exam service is offered. onViewCreated reads the ids from the
 * arguments and calls getData, which hands them to the presenter and starts the load. The
 * presenter then calls setMenu, which stores the menu, saves the sub-subject id and notifies the
 * host listener. Item clicks open a web page or a paper list and set isNeedRefresh, so the next
 * onResume asks the host to continue the paper record. A Messenger handler lets the opened
 * mock-exam web page ask the presenter for share data.
 */
package com.allenex.kaoqian.module.course.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.course.R;
import com.allenex.kaoqian.module.course.home.adapter.CourseHomeExamAdapter;
import com.allenex.kaoqian.module.course.home.bean.ExamStageBean;
import com.allenex.kaoqian.module.course.home.bean.PageTypesBean;
import com.allenex.kaoqian.module.course.home.bean.SSubjectBean;
import com.allenex.kaoqian.module.course.home.view.CourseHomeFooterView;
import com.allenex.kaoqian.module.course.home.view.RecyclerViewScrollListener;
import com.allenex.kaoqian.module.course.util.CourseSp;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.imageloader.ILoader;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.TimeUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.base.view.list.nopage.AbstractSimpleNoPageFragment;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.multiple.status.CustomErrorView;
import com.growingio.android.sdk.autoburry.VdsAgent;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

/**
 * Implements the view the presenter drives and acts as the adapter's click callback, so both list
 * loading and item navigation run through this one instance.
 */
public class CourseHomeExamFragment extends AbstractSimpleNoPageFragment<MultiItemEntity, CourseHomeExamPresenter>
        implements CourseHomeExamView, OnExamChangeListener, CourseHomeExamAdapter.OnExamClick{

    /**
     * Null means the last load reported no exam service; reFreshFooter shows the no-service footer
     * in that case.
     */
    private List<SSubjectBean> sSubjectList;

    private List<ExamStageBean> examStageList;

    /**
     * Current sub-subject id; getData writes it before a load and setMenu overwrites it with the
     * id the server returned.
     */
    private String sSubjectId;

    private ILoader.Options options;

    private CourseHomeFooterView footer;

    /**
     * Host callback for menu, scroll and resume events; it is set only through
     * setOnExamMenuChangeListener.
     */
    OnExamMenuChangeListener onExamMenuChangeListener;

    private String subjectId;

    /**
     * Set after any click that leaves for a paper list or web page; cleared in onResume only when
     * a presenter exists and the user is logged in, so a logged-out resume keeps it pending for a
     * later resume.
     */
    private boolean isNeedRefresh = false;

    /**
     * Created on the first open mock-exam click and then reused; its binder is passed to the web
     * page so the page can send messages back to CourseHomeExamMessengerHanlder.
     */
    private Messenger messengerReceiveWebRequest;

    /**
     * Puts the ids in the argument bundle so they survive fragment recreation; onViewCreated reads
     * subjectId and sSubjectId back from it.
     */
    public static CourseHomeExamFragment getInstance(String subjectId, String sSubjectId, String stage) {
        Bundle bundle = new Bundle();
        bundle.putString("subjectId", subjectId);
        bundle.putString("sSubjectId", sSubjectId);
        bundle.putString("stage", stage);

        CourseHomeExamFragment mFragment = new CourseHomeExamFragment();
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    public void showLoading() {
        // The full-screen loading state appears only when the list has no data, so a reload keeps
        // the current list visible.
        if (ObjectUtils.isEmpty(getData())) {
            super.showLoading();
        }
    }

    @Override
    public void setOnExamMenuChangeListener(OnExamMenuChangeListener onExamMenuChangeListener) {
        this.onExamMenuChangeListener = onExamMenuChangeListener;
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        CourseHomeExamAdapter adapter = new CourseHomeExamAdapter(data);
        // Registers this fragment as the adapter's click callback, so exam item taps reach the
        // click handlers below.
        adapter.setOnCourseClick(this);
        return adapter;
    }

    @Override
    public void initAdapter(List<MultiItemEntity> list) {
        super.initAdapter(list);
        CourseHomeExamAdapter mAdapter = (CourseHomeExamAdapter) this.mAdapter;
        // Expands everything first so each stage's children are inserted, then collapses the
        // stages not saved as expanded.
        mAdapter.expandAll();
        List<MultiItemEntity> data = mAdapter.getData();
        // Walks backward because collapsing removes the child rows after index i. With [A, a1, a2,
        // B, b1], B at 3 collapses first and then A at 0; going forward, collapsing A would move B
        // from index 3 to 1.
        for (int i = data.size() - 1; i >= 0; i--) {
            MultiItemEntity mMultiItemEntity = data.get(i);
            // Type-0 items are cast to ExamStageBean, so only stage headers may use item type 0.
            if (mMultiItemEntity.getItemType() == 0) {
                if (!CourseSp.isExamStageExpand(((ExamStageBean) mMultiItemEntity).getStage())) {
                    mAdapter.collapse(i,false);
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        footer = new CourseHomeFooterView(getContext());
        // The footer is added here, before any load, so reFreshFooter always has a footer to
        // update.
        mAdapter.addFooterView(footer);
        // 滑动监听
        recycler.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            protected void onRecyclerDown() {
                // 滑动->隐藏
                if (onExamMenuChangeListener != null) {
                    onExamMenuChangeListener.OnExamRecyclerDown();
                }
            }

            @Override
            protected void onRecyclerUp() {
                // 停止->展示
                if (onExamMenuChangeListener != null) {
                    onExamMenuChangeListener.onExamRecyclerUp();
                }
            }
        });

        options = ILoader.Options.defaultOptions();
        options.loadErrorResId = -1;
        options.loadingResId = -1;

        // Needs the fragment to be built through getInstance; without arguments getArguments
        // returns null and the next line throws.
        Bundle bundle = getArguments();
        String examId = bundle.getString("examId");
        subjectId = bundle.getString("subjectId");
        sSubjectId = bundle.getString("sSubjectId");
        String stage = bundle.getString("stage");
        // Starts the first load; getData skips the request when the presenter is not yet created.
        getData(subjectId, sSubjectId);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isNeedRefresh) {
            // 考试模块重新拉取数据
            if (getPresenter() == null || !CommunicationSp.isLogin()) {
                return;
            }
            if (onExamMenuChangeListener != null) {
                onExamMenuChangeListener.onContinuePaperRecord();
            }
            isNeedRefresh = false;
        }
    }

    @Override
    protected CourseHomeExamPresenter createPresenter() {
        return new CourseHomeExamPresenter(ServiceGenerator.createService(CourseHomeService.class));
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.course_home_exam_fragment_item;
    }

    @Override
    protected void convertItem(BaseViewHolder helper, MultiItemEntity multiItemEntity) {
    }

    @Override
    protected boolean needRefresh() {
        return false;
    }

    /**
     * 拼接查看万人模考H5页面
     *
     * @return
     */
    private String getThousandsPracticeWebUrl() {
        // Needs the presenter's base URL to be set first. For a base of "page?a=1" and user id 42
        // the result is "page?a=1&userId=42".
        return getPresenter().getJumpIntoWebPageBaseUrl() + "&userId=" + CommunicationSp.getUserId();
    }


    //考试列表页点击
    private void traceClickEvent(int position, int pageTypeId, String pageTypeName, String modelLevel2) {
        // Position 3 gives the target "b-study-index.es_list.3"; the remaining arguments are
        // passed as alternating key and value pairs.
        String target = String.format("b-study-index.es_list.%d", position);
        AnalyticsManager.getInstance().traceClickEvent(target, "examId", CommunicationSp.getExamId(), "subjectId",
                this.subjectId, "modelLevel1", this.sSubjectId, "modelLevel2", modelLevel2, "paperId",
                pageTypeId, "name", pageTypeName);
    }

    /**
     *  设置或刷新考试切换菜单
     * @param sSubjectList
     * @param sSubjectId
     */
    @Override
    public void setMenu(List<SSubjectBean> sSubjectList, String sSubjectId) {
        this.sSubjectList = sSubjectList;
        this.examStageList = examStageList;
        this.sSubjectId = sSubjectId;
        // Saves which sub-subject was shown for this subjectId before the footer and host are
        // updated.
        CommunicationSp.setExamSSubjectId(subjectId, sSubjectId);
        reFreshFooter();
        if (onExamMenuChangeListener != null) {
            onExamMenuChangeListener.onExamMenuChange(sSubjectList, sSubjectId);
        }
    }

    /**
     * A null list shows the no-service footer; any non-null list, even an empty one, hides both
     * the advice text and the footer.
     */
    private void reFreshFooter() {
        //考试为空时，设置footer
        if (sSubjectList == null) {
            footer.showCourseNoService();
        } else {
            TextView adviceView = footer.mCourseHomeCourseFooterAdvice;
            adviceView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(adviceView, View.GONE);
            footer.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(footer, View.GONE);
        }
    }

    /**
     *  更新考试切换菜单
     */
    @Override
    public void updateMenu() {
        // Sends the stored menu to the host again without reloading data.
        if (onExamMenuChangeListener != null) {
            onExamMenuChangeListener.onExamMenuChange(sSubjectList, sSubjectId);
        }
    }

    @Override
    public void showError(String message) {
        if (mainStatusView != null) {
            // An empty message uses the default error view; otherwise one CustomErrorView is built
            // on first use and reused with the new text.
            if (TextUtils.isEmpty(message)) {
                mainStatusView.showError();
            } else {
                if (customErrorView == null) {
                    customErrorView = new CustomErrorView(mainStatusView.getContext());
                }
                customErrorView.setMessage(message);
                mainStatusView.showError(customErrorView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        //防止出错去订阅文案
        onExamMenuChangeListener.onExamMenuChange(null, "");
    }

    private CustomErrorView customErrorView;

    @Override
    public void showEmpty(String message) {
        // The message is ignored; a fixed nested-scroll empty layout fills the page.
        mainStatusView.showEmpty(R.layout.multiple_status_custom_nested_scroll_empty_view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void getData(String subjectId, String sSubjectId) {
        this.subjectId = subjectId;
        this.sSubjectId = sSubjectId;
        if (getPresenter() != null) {
            //设置页面信息
            getPresenter().setData(subjectId, sSubjectId);
            getPresenter().getData();
        }
    }

    /**
     * Static and holding the presenter only weakly, so a messenger still held by the web page does
     * not keep the presenter reachable.
     */
    public static class CourseHomeExamMessengerHanlder extends Handler {
        WeakReference<CourseHomeExamPresenter> presenterWeakReference;

        CourseHomeExamMessengerHanlder(CourseHomeExamPresenter presenter) {
            presenterWeakReference = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            // replyTo is copied to a local before the async call, because the Message may be
            // recycled once handleMessage returns.
            final Messenger clientMessenger = msg.replyTo;
            // Only messages whose what code is 100 are answered, and only while the presenter is
            // still reachable; all others are ignored.
            if (msg.what == 100 && presenterWeakReference.get() != null) {
                presenterWeakReference.get().getAnalogExamShare(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) throws Exception {
                        Message message = Message.obtain();
                        message.setData(bundle);
                        try {
                            if (clientMessenger != null) {
                                // The reply carries the bundle built by getAnalogExamShare, with
                                // resultCode 200 on success or -1 on failure; a failed send is
                                // only logged.
                                clientMessenger.send(message);
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onExamItemClick(int position, PageTypesBean bean) {
        // Locked items open the purchase page without an analytics event; unlocked items open the
        // free or in-module paper list and are traced.
        if (bean.isShowLock()) {
            //进入订阅页
            Router.goToWebPage(bean.getBuyingLinks(), "星河商城");
            isNeedRefresh = true;
        } else {
            if (bean.isFree()) {
                Router.goToFreePaperList(bean.getSSubjectId(), bean.getPapertypeId(), bean.getBuyingLinks(), bean.getPapertypeName());
            } else {
                //模块内列表
                Router.goToPaperList(subjectId, bean.getSSubjectId(), bean.getPapertypeId(), bean.getPapertypeName());
            }
            isNeedRefresh = true;
            traceClickEvent(position, bean.getPapertypeId(), bean.getPapertypeName(), bean.getStage());
        }
    }

    @Override
    public void onTenThousandExamItemClick(int position, PageTypesBean bean) {
        // Open only when the exam open time is before now; otherwise a toast is shown and the
        // click is still traced.
        if (TimeUtils.string2Date(bean.getExamOpenTime()).before(new Date())) {
            //可进入万人模考或全真模拟
            if (bean.getPaperTypeId() != 0) {//万人模考
                if (messengerReceiveWebRequest == null) {
                    messengerReceiveWebRequest = new Messenger(new CourseHomeExamMessengerHanlder(getPresenter()));
                }
                //跳转wenbview
                getPresenter().setJumpIntoPagerTypeId(bean.getAnalogExamId());
                getPresenter().setJumpIntoWebPageBaseUrl(bean.getFrontUrl());
                // The page gets the URL with "&myresult=1" plus the plain URL; the share text uses
                // the user's name, or a fixed fallback when it is empty.
                Router.goToWebPage(getThousandsPracticeWebUrl() + "&myresult=1", getThousandsPracticeWebUrl(),
                        "模考详情", 1, (ObjectUtils.isEmpty(CommunicationSp.getUserInfoName()) ? "星河" : CommunicationSp.getUserInfoName()) +
                                "邀你参加2020初级会计职称万人模考大赛！", "全真模拟，助你提前60+", "",
                        messengerReceiveWebRequest.getBinder());
                traceClickEvent(position, bean.getPapertypeId(), "万人模考", "");
            } else {//全真模拟
                if (bean.isFree()) {
                    Router.goToFreePaperList(bean.getSSubjectId(), bean.getPapertypeId(), bean.getBuyingLinks(), bean.getPapertypeName());
                    traceClickEvent(position, bean.getPapertypeId(), bean.getPapertypeName(), "");
                } else {
                    //模块内列表
                    Router.goToPaperList(subjectId, bean.getSSubjectId(), bean.getPapertypeId(), bean.getPapertypeName());
                    traceClickEvent(position, bean.getPapertypeId(), bean.getPapertypeName(), "");
                }
            }
            // Set for either kind of opened paper, but not when the paper is not yet open.
            isNeedRefresh = true;
        } else {
            ToastUtils.showShort("试卷未开放，敬请期待");
            traceClickEvent(position, bean.getPapertypeId(), bean.getPapertypeName(), "");
        }

    }

    /**
     * 考试阶段、考试科目切换监听
     */
    public interface OnExamMenuChangeListener {
        /**
         * 菜单的改变
         */
        void onExamMenuChange(List<SSubjectBean> sSubjectList, String sSubjectId);

        /**
         * 滑动监听，向下滑动，菜单隐藏
         */
        void OnExamRecyclerDown();

        /**
         * 滑动监听，向上滑动，菜单展示
         */
        void onExamRecyclerUp();

        /**
         * 继续答题记录
         */
        void onContinuePaperRecord();

    }
}
