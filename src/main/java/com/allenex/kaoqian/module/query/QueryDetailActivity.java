/*
 * Shows the detail of one question-and-answer item: a web view fragment renders the page, a bottom
 * bar offers collect and original-question buttons, and dialogs handle cancelling a question and
 * rating an answer. Intent extras are read in initView, partly through ARouter injection; the
 * presenter then loads data by qaId and sourceType and calls back into view methods such as
 * showWebView, showBottom and showCollect. Actions from the web page arrive through named
 * handlers. Each stores its ResponseCallback in callbacks under its name and hands the presenter a
 * QueryDetailCallBackBean carrying that name, which callbackToJs later uses to answer the page.
 * queryDetailBean, set in showBottom, feeds the follow-up, edit, collect-count and delete paths.
 */
package com.allenex.kaoqian.module.query;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.allenex.kaoqian.lib.communication.query.QueryInstance;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.query.bean.QueryDetailBean;
import com.allenex.kaoqian.module.query.bean.QueryDetailCallBackBean;
import com.allenex.kaoqian.module.query.bean.QueryEvaluate;
import com.allenex.kaoqian.module.query.fragment.QueryEvaluateDialogFragment;
import com.allenex.kaoqian.module.query.fragment.QueryWebViewFragment;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.common.CommonButton;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;
import com.allenex.lib.view.multiple.status.MultipleStatusView;
import com.allenex.lib.webview.interfaces.RequestHandler;
import com.allenex.lib.webview.interfaces.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

public class QueryDetailActivity extends BaseMvpActivity<QueryDetailPresenter> implements QueryDetailView, QueryEvaluateDialogFragment.SubmitListener, View.OnClickListener {

    /**
     * Request code for every QuerySubmitActivity launch; onActivityResult reloads the detail
     * whenever this code comes back, whatever the result code.
     */
    private static final int BACK_RESULT = 66;

    private FrameLayout querydetailCollectFl;
    private TextView querydetail_original_tv;
    private FrameLayout querydetailOriginalFl;
    private TextView querydetailCollectTv;

    /**
     * Key for loading, collecting and deleting, and passed on to the submit screen.
     */
    @Autowired
    String qaId;
    /**
     * Starts as the intent extra but is overwritten with the server value in showBottom, so
     * original, follow-up and goods-list actions use the loaded value once data has arrived.
     */
    @Autowired
    String subjectId;

    /**
     * Used for the original-question action and for tracking; follow-up and edit send the bean's
     * sSubjectId instead.
     */
    @Autowired
    String sSubjectId;

    private LinearLayout llDetailBottom;
    private MultipleStatusView statusView;
    private FrameLayout querydetailFl;
    private String title;
    /**
     * The value "2" makes showBottom hide both bottom buttons.
     */
    private String sourceType;
    /**
     * Taken from the launching intent with a default of -1; it is compared against the loaded
     * bean's qaType in showBottom, and deleteEbookResult acts only when it is 5.
     */
    private int qaType;


    /**
     * Chooses which tracking event eventData sends, or none when empty.
     */
    private String examScene;

    /**
     * Read from the "queryInExam" extra and passed to the presenter's original call.
     */
    private boolean examInQuery;
    private String qaSource;
    private String questionId;

    private String bookQaType;
    private String bookQaId;
    private String pageNum;
    private String bookId;

    /**
     * Created on the first showWebView call and reused afterwards, so the handlers are registered
     * only once.
     */
    private QueryWebViewFragment webViewFragment;

    /**
     * Holds one pending page callback per handler name; a newer request under the same name
     * replaces the older one, so only the latest request can be answered.
     */
    private Map<String, ResponseCallback> callbacks = new HashMap<>();
    /**
     * Null until showBottom runs; follow-up and edit do nothing while it is null.
     */
    private QueryDetailBean queryDetailBean;
    /**
     * The most recently shown rating dialog, dismissed after a successful submit.
     */
    private QueryEvaluateDialogFragment mEvaluateDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Default title, set before initView so that a non-empty "title" extra read in
        // getIntentData replaces it.
        getToolbar().setTitleText("答疑详情");
        initView();
    }

    @Override
    protected QueryDetailPresenter createPresenter() {
        return new QueryDetailPresenter();
    }

    @Override
    protected int getStatusId() {
        return R.id.mult_detail;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.query_detail_activity;
    }

    private void initView() {
        // Must run first so that qaId, subjectId and sSubjectId hold their intent values before
        // any click or load uses them.
        ARouter.getInstance().inject(this);
        statusView = (MultipleStatusView) findViewById(R.id.mult_detail);
        querydetailFl = (FrameLayout) findViewById(R.id.querydetail_fl);
        llDetailBottom = (LinearLayout) findViewById(R.id.ll_detail_bottom);
        querydetailCollectFl = (FrameLayout) findViewById(R.id.querydetail_collect_fl);
        querydetail_original_tv = (TextView) findViewById(R.id.querydetail_original_tv);
        querydetailOriginalFl = (FrameLayout) findViewById(R.id.querydetail_original_fl);
        querydetailCollectTv = (TextView) findViewById(R.id.querydetail_collect_tv);


        // The frame and the count text both lead to collect in onClick; showBottom turns
        // clickability on or off for both together.
        querydetailCollectFl.setOnClickListener(this);
        querydetailOriginalFl.setOnClickListener(this);
        querydetailCollectTv.setOnClickListener(this);
        getIntentData();
    }

    @Override
    public void initDatas() {
        // Loads only when connected; otherwise the status view shows the no-network hint.
        if (NetworkUtils.isConnected()) {
            getPresenter().getData(qaId, sourceType);
        } else {
            showNoNetwork(getResources().getString(R.string.no_network_view_hint));
        }
    }

    /**
     * Missing extras leave the string fields null, qaType at -1 and examInQuery false.
     */
    public void getIntentData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        sourceType = intent.getStringExtra("sourceType");
        qaType = intent.getIntExtra("qaType", -1);
        examInQuery = intent.getBooleanExtra("queryInExam", false);
        examScene = intent.getStringExtra("examScene");
        qaSource = intent.getStringExtra("qaSource");
        questionId = intent.getStringExtra("questionId");

        bookId = intent.getStringExtra("bookId");
        pageNum = intent.getStringExtra("pageNum");
        bookQaType = intent.getStringExtra("bookQaType");
        bookQaId = intent.getStringExtra("bookQaId");
        if (!TextUtils.isEmpty(title)) {
            getToolbar().setTitleText(title);
        }
    }


    @Override
    public String getSourceType() {
        return sourceType;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Collect sends only qaId; original sends both subject ids and the exam flag.
        if (id == R.id.querydetail_collect_fl || id == R.id.querydetail_collect_tv) {
            getPresenter().collect(qaId);
        } else if (id == R.id.querydetail_original_fl) {
            getPresenter().original(subjectId, sSubjectId, examInQuery);
        }
    }

    /**
     * Does nothing until data is loaded. When the bean allows follow-ups, it opens the submit
     * screen in mode 2 with the bean's ids; otherwise it shows a toast saying no follow-ups
     * remain.
     */
    @Override
    public void gotoAskContinue() {
        if (queryDetailBean != null) {
            if (queryDetailBean.isCanClosely()) {
                Intent intent = new Intent(QueryDetailActivity.this, QuerySubmitActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("submit_type", 2);
                bundle.putInt("qaType", queryDetailBean.getQaType());
                bundle.putString("subjectId", subjectId);
                bundle.putString("sSubjectId", queryDetailBean.getsSubjectId());
                bundle.putString("ebookId", queryDetailBean.getEbookId());
                bundle.putString("courseId", queryDetailBean.getCourseId());
                bundle.putString("bookId", queryDetailBean.getBookId());
                bundle.putString("questionId", queryDetailBean.getQuestionId());
                bundle.putString("qaId", qaId);
                bundle.putString("replyId", "");
                intent.putExtras(bundle);
                startActivityForResult(intent, BACK_RESULT);
            } else {
                showToast("您的追问次数已用完");
            }
        }

    }

    /**
     * Opens the submit screen in mode 1 without any follow-up check, passing the last content and
     * the child count so that screen can start from the current question.
     */
    @Override
    public void gotoAskModify() {
        if (queryDetailBean != null) {
            Intent intent = new Intent(QueryDetailActivity.this, QuerySubmitActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("submit_type", 1);
            bundle.putString("qaId", qaId);
            bundle.putString("replyId", "");
            bundle.putInt("qaType", queryDetailBean.getQaType());
            bundle.putString("title", queryDetailBean.getTitle());
            bundle.putString("subjectId", subjectId);
            bundle.putString("sSubjectId", queryDetailBean.getsSubjectId());
            bundle.putString("ebookId", queryDetailBean.getEbookId());
            bundle.putString("bookId", queryDetailBean.getBookId());
            bundle.putString("questionId", queryDetailBean.getQuestionId());
            bundle.putString("content", queryDetailBean.getLastContent());
            bundle.putInt("childNum", queryDetailBean.getChildrenNum());
            intent.putExtras(bundle);
            startActivityForResult(intent, BACK_RESULT);
        }

    }

    /**
     * Both branches show the bean's collect count; only the selected state and text colour depend
     * on isLike. The home and my-collections lists are then asked to refresh with argument 2
     * either way.
     */
    @Override
    public void showCollect(boolean isLike) {
        if (isLike) {
            querydetailCollectTv.setSelected(true);
            querydetailCollectTv.setText("" + queryDetailBean.getCollectNum());
            querydetailCollectTv.setTextColor(getResources().getColor(R.color.color_primary));
        } else {
            querydetailCollectTv.setSelected(false);
            querydetailCollectTv.setText("" + queryDetailBean.getCollectNum());
            querydetailCollectTv.setTextColor(getResources().getColor(R.color.text_middle));
        }
        QueryInstance.getInstance().refreshHome(2);
        QueryInstance.getInstance().refreshMineCollect(2);
    }


    @Override
    public void showWebView(String url) {
        // On the first call the handlers are registered on the new fragment before it is added to
        // querydetail_fl. Later calls only load the new URL into the same fragment.
        if (webViewFragment == null) {
            webViewFragment = QueryWebViewFragment.newInstance(url);
            registerHandler();
            webViewFragment.setLoadClearHistory(true);
            addFragment(R.id.querydetail_fl, webViewFragment);
        } else {
            webViewFragment.loadUrl(url);
        }
    }

    /**
     * Registers six page actions. Each one stores its callback under its own name and forwards the
     * payload through callLocal with that same name, so the presenter's answer can be routed back.
     */
    private void registerHandler() {
        webViewFragment.registerHandler("queryEvaluate", new RequestHandler() {
            @Override
            public void request(Object o, ResponseCallback responseCallback) {
                callbacks.put("queryEvaluate", responseCallback);
                callLocal(o, "queryEvaluate");
            }
        });
        webViewFragment.registerHandler("queryLike", new RequestHandler() {
            @Override
            public void request(Object o, ResponseCallback responseCallback) {
                callbacks.put("queryLike", responseCallback);
                callLocal(o, "queryLike");
            }
        });
        webViewFragment.registerHandler("queryContinue", new RequestHandler() {
            @Override
            public void request(Object o, ResponseCallback responseCallback) {
                callbacks.put("queryContinue", responseCallback);
                callLocal(o, "queryContinue");
            }
        });
        webViewFragment.registerHandler("queryDelete", new RequestHandler() {
            @Override
            public void request(Object o, ResponseCallback responseCallback) {
                callbacks.put("queryDelete", responseCallback);
                callLocal(o, "queryDelete");
                // Deleting also records an analytics click with qaId, before any confirmation
                // dialog is shown.
                AnalyticsManager.getInstance().traceClickEvent("b-qa.qa_cancel.$", "qaId_var", qaId);
            }
        });
        webViewFragment.registerHandler("queryModify", new RequestHandler() {
            @Override
            public void request(Object o, ResponseCallback responseCallback) {
                callbacks.put("queryModify", responseCallback);
                callLocal(o, "queryModify");
            }
        });
        webViewFragment.registerHandler("queryOriginTitle", new RequestHandler() {
            @Override
            public void request(Object o, ResponseCallback responseCallback) {
                callbacks.put("queryOriginTitle", responseCallback);
                callLocal(o, "queryOriginTitle");
            }
        });
    }

    /**
     * The payload is parsed with fastjson from its toString form; an empty payload gives a blank
     * bean. For example, a "queryLike" request yields a bean named "queryLike", and likeResult
     * then answers callbacks.get("queryLike").
     */
    private void callLocal(Object o, String callBackName) {
        QueryDetailCallBackBean bean;
        if (!ObjectUtils.isEmpty(o)) {
            bean = com.alibaba.fastjson.JSONObject.parseObject(o.toString(), QueryDetailCallBackBean.class);
        } else {
            bean = new QueryDetailCallBackBean();
        }
        bean.setCallBackName(callBackName);
        getPresenter().processNewIntent(bean);
    }

    private void addFragment(int containerId, Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(containerId, fragment);
        // commitAllowingStateLoss does not throw if the activity state has already been saved,
        // though the add can then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Deletes the qaId passed in, not the field. For an e-book question (bean qaType 5) it also
     * passes the bean's locationId, otherwise an empty string. Every click, whether confirm,
     * cancel or close, dismisses the dialog.
     */
    @Override
    public void showDeleteDialog(String qaId) {
        Dialog.Builder builder = new Dialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_common)
                .setScreenWidthAspect(0.84f)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setOnBindViewListener(holder -> holder.addOnClickListener(R.id.iv_dialog_close)
                        .setText(R.id.tv_dialog_title, "确定取消提问？")
                        .setGone(R.id.tv_dialog_content, false)
                        .setText(R.id.btn_dialog_confirm, "确定")
                        .setText(R.id.btn_dialog_cancel, "取消")
                        .addOnClickListener(R.id.btn_dialog_confirm)
                        .addOnClickListener(R.id.btn_dialog_cancel))
                .setOnViewClickListener((holder, view, dialog) -> {
                    if (view.getId() == R.id.btn_dialog_confirm) {
                        if (queryDetailBean != null && queryDetailBean.getQaType() == 5) {
                            //电子书提问
                            getPresenter().delete(qaId, queryDetailBean.getLocationId());
                        } else {
                            //非电子书提问
                            getPresenter().delete(qaId, "");
                        }
                        AnalyticsManager.getInstance().traceClickEvent("b-qa.qa_cancel_confirm.$","qaId_var",qaId);
                    }
                    dialog.dismiss();
                });
        builder.create().show();
    }

    /**
     * Stores the bean and takes subjectId from it. Source type "2" hides both buttons and returns
     * early, skipping the collect styling and the eventData tracking.
     */
    @Override
    public void showBottom(QueryDetailBean queryDetailBean) {
        this.queryDetailBean = queryDetailBean;
        this.subjectId = queryDetailBean.getSubjectId();
        if ("2".equals(sourceType)) {
            querydetailOriginalFl.setVisibility(View.GONE);
            querydetailCollectFl.setVisibility(View.GONE);
            return;
        }
        // Example: a bean of qaType 1 opened with an intent qaType of -1 shows the original
        // button, while the same bean opened with an intent qaType of 3 hides it. Types 2 and 4
        // hide the button, and other types leave it as it is.
        switch (queryDetailBean.getQaType()) {
            case 1:
            case 3:
            case 5:
                //qaType=1 这类icon点击进入id答疑详情时，无原文模考按钮
                if (this.qaType == 1 || this.qaType == 3 || this.qaType == 5) {
                    querydetailOriginalFl.setVisibility(View.GONE);
                } else {
                    querydetailOriginalFl.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
            case 4:
                querydetailOriginalFl.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // An item that is already collected stays clickable even when canCollect is false, so it
        // can still be un-collected. Otherwise the button is greyed, made non-clickable and given
        // the light icon.
        if (queryDetailBean.isCanCollect() || queryDetailBean.isCollect()) {
            querydetailCollectTv.setTextColor(queryDetailBean.isCollect() ? getResources().getColor(R.color.color_primary) : getResources().getColor(R.color.text_middle));
            querydetailCollectFl.setClickable(true);
            querydetailCollectTv.setClickable(true);
            querydetailCollectTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.query_detail_collect), null, null, null);
        } else {
            querydetailCollectTv.setTextColor(Color.parseColor("#CACACC"));
            querydetailCollectFl.setClickable(false);
            querydetailCollectTv.setClickable(false);
            querydetailCollectTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.query_light_collect), null, null, null);
        }
        querydetailCollectTv.setText(queryDetailBean.getCollectNum() + "");
        querydetailCollectTv.setSelected(queryDetailBean.isCollect());
        eventData(1);
    }


    @Override
    public void likeResult(QueryDetailCallBackBean queryDetailCallBackBean, String result) {
        // The page is answered before the result is checked, so it also hears about failures;
        // lists refresh only on "1".
        callbackToJs(queryDetailCallBackBean, result);
        if ("1".equals(result)) {
            QueryInstance.getInstance().refreshHome(-1);
            QueryInstance.getInstance().refreshRecommend();
            QueryInstance.getInstance().refreshMineCollect(2);
        }
    }

    @Override
    public void deleteResult(QueryDetailCallBackBean queryDetailCallBackBean, String result, boolean isEbook) {
        // Only "1" has an effect. An e-book question closes the screen; any other reloads the
        // detail. The stored queryDelete page callback is not answered here.
        if ("1".equals(result)) {
            showToast("取消提问成功");
            QueryInstance.getInstance().refreshHome(1);
            if (isEbook) {
                finish();
            }else {
                getPresenter().getData(qaId, sourceType);
            }
        }

    }

    @Override
    public void deleteEbookResult() {
        // Uses the intent's qaType, not the bean's, to decide whether to go to the e-book at the
        // bean's location.
        if (qaType == 5) {
            Router.goToEbookAfterDeleteQuery(queryDetailBean.getLocationId());
        }
    }

    private void callbackToJs(QueryDetailCallBackBean queryDetailCallBackBean, String result) {
        // Quietly skips the answer when there is no fragment, no bean, or no stored callback under
        // the bean's name; the stored callback is kept after use.
        if (webViewFragment != null && queryDetailCallBackBean != null) {
            String callBackName = queryDetailCallBackBean.getCallBackName();
            ResponseCallback responseCallback = callbacks.get(callBackName);
            if (responseCallback != null) {
                responseCallback.callback(result);
            }
        }
    }

    /**
     * A one-button information dialog: the cancel button is hidden and any registered click
     * dismisses it.
     */
    @Override
    public void showTitleDialog() {
        Dialog.Builder builder = new Dialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_common)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setScreenWidthAspect(0.84f)
                .setOnBindViewListener(holder -> holder.addOnClickListener(R.id.iv_dialog_close)
                        .setText(R.id.tv_dialog_title, getResources().getString(R.string.query_detail_dialog_title))
                        .setText(R.id.tv_dialog_content, getResources().getString(R.string.query_detail_dialog_content))
                        .setText(R.id.btn_dialog_confirm, "我知道了")
                        .setGone(R.id.btn_dialog_cancel, false)
                        .addOnClickListener(R.id.btn_dialog_confirm))
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder holder, View view, Dialog dialog) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();

    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public void showEvaluateDialog(QueryEvaluate queryEvaluate) {
        // A new dialog is created on each call and replaces the field; its submit comes back
        // through submit().
        mEvaluateDialog = QueryEvaluateDialogFragment.newInstance(queryEvaluate);
        mEvaluateDialog.setCancelable(true);
        mEvaluateDialog.show(getSupportFragmentManager(), "evaluate");
    }

    @Override
    public void submit(QueryEvaluate queryEvaluate) {
        getPresenter().evaluateSubmit(queryEvaluate);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //通用提问 返回后  需刷新
        if (requestCode == BACK_RESULT) {
            if (NetworkUtils.isConnected()) {
                getPresenter().getData(qaId, sourceType);
            } else {
                showNoNetwork(getResources().getString(R.string.network_view_error_message));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void submitEvaluateSuccess(QueryDetailCallBackBean queryDetailCallBackBean) {
        showToast("评价成功");
        callbackToJs(queryDetailCallBackBean, "1");
        if (mEvaluateDialog != null) {
            mEvaluateDialog.dismiss();
        }
    }

    @Override
    protected void onRetryClick() {
        // Same as initDatas, except that the no-network view gets an empty message.
        if (NetworkUtils.isConnected()) {
            getPresenter().getData(qaId, sourceType);
        } else {
            showNoNetwork("");
        }
    }

    /**
     * Replaces the content with an unlock view whose button opens the goods list for the stored
     * exam id and the current subjectId. It then records the page view and sends eventData with
     * the no-permission type.
     */
    @Override
    public void showNoPermission(String errorMsg) {
        getToolbar().setTitleText("解锁答疑服务");
        View viewNo = View.inflate(QueryDetailActivity.this, R.layout.query_custom_no_permission, null);
        CommonButton commonButton = (CommonButton) viewNo.findViewById(R.id.bt_shop);
        commonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.goToGoodsList(
                        CommunicationSp.getExamId(), subjectId);
                AnalyticsManager.getInstance().traceClickEvent("b-unlock.confirm_button.$","name","解锁答疑");
            }
        });
        statusView.showNoPermission(viewNo, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AnalyticsManager.getInstance().tracePageEvent(QueryDetailActivity.this,"b-unlock");
        eventData(0);
    }

    /**
     * 数据埋点
     *
     * @param type 无权限0，正常1
     */
    private void eventData(int type) {
        // The book scene is tested first because it is also non-empty; any other non-empty scene
        // sends the question variant, and a null or empty scene sends nothing.
        if ("图书提问".equals(examScene)) {
            //icon点击进入电子书答疑详情 数据埋点
            AnalyticsManager.getInstance().traceClickEvent("b-qa.click_qa_rec_title.$", "qaType_var", "图书", "qaScene_var", examScene, "seasonId_var", sSubjectId, "bookId_var", bookId, "pageNum_var", pageNum, "bookQaType_var", bookQaType, "bookQaId_var", bookQaId, "qaId_var", qaId, "recType_var", qaSource, "permissionType_var", type == 0 ? "无权限" : "正常");
        } else if (!TextUtils.isEmpty(examScene)) {
            //icon点击进入试题答疑详情 数据埋点
            AnalyticsManager.getInstance().traceClickEvent("b-qa.click_qa_rec_title.$", "qaType_var", "试题", "qaScene_var", examScene, "seasonId_var", sSubjectId, "questionId_var", questionId, "qaId_var", qaId, "recType_var", qaSource, "permissionType_var", type == 0 ? "无权限" : "正常");
        }
    }
}
