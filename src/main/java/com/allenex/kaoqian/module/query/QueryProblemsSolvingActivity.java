/*
 * Shows a question's solution text, passed in the launching intent, and lets the user either keep
 * asking or mark the question understood. onCreate sets the title, wires the two buttons, then
 * renders the text in the HtmlTextView, or in a WebView inflated lazily from a ViewStub when the
 * HTML check flags the content. Both buttons go through toQuery. toQuery logs the choice to the
 * server and only after a successful reply opens QuerySubmitActivity for a result or closes the
 * screen. A RESULT_OK from the submit screen closes this one too. The intent extras supply
 * questionId, qaType and problems_solving.
 */
package com.allenex.kaoqian.module.query;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.lib.communication.utils.HtmlCheckUtil;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.core.BaseToolBarActivity;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.RxLifecycleUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.utils.StringUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.network.bean.BaseRes;
import com.allenex.lib.view.webview.AdaptiveWebViewClient;
import com.growingio.android.sdk.autoburry.VdsAgent;

import io.reactivex.functions.Consumer;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class QueryProblemsSolvingActivity extends BaseToolBarActivity {

    private final String encoding = "utf-8";
    private final String mimeType = "text/html";
    /**
     * Request code for the submit screen; onActivityResult reacts only to results tagged with it.
     */
    private static final int QUERY_REQUEST = 100;
    private HtmlTextView queryQuestionSolution;
    private ViewStub mTitleWebStub;
    /**
     * Stays null until HTML content first needs the WebView, then holds the view inflated from
     * mTitleWebStub.
     */
    private WebView mQueryQuestionSolutionWeb;

    @Override
    protected int getLayoutRes() {
        return R.layout.query_problems_solving_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("解题思路");
        initView();
        initData();


        // getExtras() is dereferenced directly, so the activity has to be launched with an extras
        // bundle.
        AnalyticsManager.getInstance().tracePageEvent(this,
                "b-question-solutions",
                "examId", CommunicationSp.getExamId(),
                "questionId", getIntent().getExtras().getString("questionId"));
    }

    private void initView(){
        findViewById(R.id.query_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                AnalyticsManager.getInstance().traceClickEvent("b-question-solutions.confirm_button.$",
                        "examId", CommunicationSp.getExamId(),
                        "questionId", getIntent().getExtras().getString("questionId"),
                        "name", "还是不懂，继续提问");
                // true makes toQuery log actionType 1 and, on success, open the submit screen.
                toQuery(true);
            }
        });
        findViewById(R.id.query_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                AnalyticsManager.getInstance().traceClickEvent("b-question-solutions.unconfirm_button.$",
                        "examId", CommunicationSp.getExamId(),
                        "questionId", getIntent().getExtras().getString("questionId"),
                        "name", "我会了");
                // false logs actionType 2 and finishes this screen once the server replies
                // successfully.
                toQuery(false);
            }
        });

        queryQuestionSolution = findViewById(R.id.query_solving);
        mTitleWebStub = findViewById(R.id.vs_query_solving_web);

    }

    private void initData(){
        setTitleText(getIntent().getStringExtra("problems_solving"));
    }

    private void setTitleText(String content){
        // Null or empty text leaves both views as the layout defines them.
        if(StringUtils.isEmpty(content))return;
        if(!HtmlCheckUtil.isHtmlContent(content)){
            queryQuestionSolution.setHtml(content);
            queryQuestionSolution.setTextSize(15);
        }else{
            // The plain text view is hidden so only the WebView shows the content.
            queryQuestionSolution.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(queryQuestionSolution, View.GONE);
            // ViewStub.inflate works only once because the stub replaces itself in the layout, so
            // the inflated WebView is cached and reused on later calls.
            if(mQueryQuestionSolutionWeb == null){
                mQueryQuestionSolutionWeb = (WebView) mTitleWebStub.inflate();
            }
            mQueryQuestionSolutionWeb.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mQueryQuestionSolutionWeb, View.VISIBLE);
            mQueryQuestionSolutionWeb.setBackgroundColor(Color.TRANSPARENT);
            mQueryQuestionSolutionWeb.getSettings().setJavaScriptEnabled(true);
            mQueryQuestionSolutionWeb.setWebViewClient(new AdaptiveWebViewClient());
            // The content is wrapped in a 15px font tag, paralleling the text size of 15 set in
            // the non-HTML branch.
            mQueryQuestionSolutionWeb.loadDataWithBaseURL("", "<font style='font-size:15px;'>" + content + "</font>", "text/html", encoding, "");
            // VdsAgent is passed the same WebView, data, MIME type and encoding as the load above.
            VdsAgent.loadDataWithBaseURL(mQueryQuestionSolutionWeb, "", "<font style='font-size:15px;'>" + content + "</font>", "text/html", encoding, "");
            mQueryQuestionSolutionWeb.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so the WebView's default long-press
                    // handling does not start.
                    return true;
                }
            });
        }
    }

    private void toQuery(boolean is){
        // Checked before the request is built, so an offline tap only shows the toast and makes no
        // network call.
        if(!NetworkUtils.isConnected()){
            showToast(R.string.network_toast_error_message);
            return;
        }

        // actionType is 1 for "continue asking" and 2 for "understood". qaType falls back to 0
        // when the extra is absent, as Bundle.getInt does.
        ServiceGenerator.createService(QueryService.class)
                .saveQaQuestionSolutionLog(CommunicationSp.getUserId(),getIntent().getExtras().getString("questionId"),is ? 1 : 2,getIntent().getExtras().getInt("qaType"))
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(RxLifecycleUtils.bindLifecycle(this))
                .subscribe(new Consumer<BaseRes<String>>() {
                    @Override
                    public void accept(BaseRes<String> stringBaseRes) throws Exception {
                        if(is){
                            Intent intent = new Intent(QueryProblemsSolvingActivity.this,QuerySubmitActivity.class);
                            // Forwards every extra, so the submit screen sees the same questionId
                            // and qaType.
                            intent.putExtras(getIntent().getExtras());
                            startActivityForResult(intent,QUERY_REQUEST);
                        }else{
                            finish();
                        }
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                        // On failure the screen stays open, so the user can tap again.
                        showToast(R.string.network_toast_error_message);
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen after the submit screen reports success; a cancel or any other code
        // leaves it open.
        if(requestCode == QUERY_REQUEST && resultCode == RESULT_OK)finish();
    }
}
