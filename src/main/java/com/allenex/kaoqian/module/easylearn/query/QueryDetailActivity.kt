/*
 * Shows one answered question, identified by the solveId extra, as a web page in a
 * QueryWebViewFragment, with a native toolbar, a collect toggle and dialogs around it. onCreate
 * reads the extras and sets up the view, then initDatas asks the presenter for the detail, and the
 * presenter answers through QueryDetailView methods such as showTopAndBottom and showWebView. Each
 * action from the page arrives through a named JavaScript handler and becomes a
 * QueryDetailCallBackBean tagged with that name, which goes to the presenter, while the handler's
 * response callback is kept under the same name. The follow-up and modify screens are started for
 * a result, and a successful return reloads the detail. showTopAndBottom has to run before the
 * follow-up, modify, collect or unlock actions, because they read queryDetailBean, examId and
 * subjectId, which it sets.
 */
package com.allenex.kaoqian.module.easylearn.query

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONObject
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.QueryDetailBean
import com.allenex.kaoqian.module.easylearn.bean.QueryDetailCallBackBean
import com.allenex.kaoqian.module.easylearn.bean.QueryEvaluationLabelBean
import com.allenex.lib.analytics.AnalyticsManager
import com.allenex.lib.base.mvp.BaseMvpActivity
import com.allenex.lib.base.utils.NetworkUtils
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.router.Router
import com.allenex.lib.view.common.CommonButton
import com.allenex.lib.view.dialog.Dialog
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnBindViewListener
import com.allenex.lib.view.dialog.listener.OnViewClickListener
import com.allenex.lib.view.multiple.status.MultipleStatusView
import com.allenex.lib.webview.interfaces.RequestHandler
import com.allenex.lib.webview.interfaces.ResponseCallback

/**
 * des  答疑详情
 */
class QueryDetailActivity : BaseMvpActivity<QueryDetailPresenter>(), QueryDetailView, QueryEvaluateDialogFragment.SubmitListener {

    private var webViewFragment: QueryWebViewFragment? = null
    /**
     * Holds one ResponseCallback per handler name, so a second request of the same kind replaces
     * the first and only the latest one can still be answered.
     */
    private val callbacks = HashMap<String, ResponseCallback>()
    private lateinit var solveId: String
    /**
     * Set only in showTopAndBottom; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var queryDetailBean: QueryDetailBean
    /**
     * Reassigned on every showEvaluateDialog call, so it always refers to the most recently shown
     * evaluation dialog.
     */
    private lateinit var mEvaluateDialog: QueryEvaluateDialogFragment
    lateinit var examId: String
    lateinit var subjectId: String

    /**
     * True only when the screen is opened through startExamQueryDetailActivity; it hides the link
     * to the original question.
     */
    private var hideFrom: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        // The extras must be read before initView, which branches on hideFrom.
        getIntentData()
        initView()
    }

    override fun createPresenter(): QueryDetailPresenter {
        return QueryDetailPresenter()
    }

    override fun getStatusId(): Int {
        return R.id.msv_detail
    }

    override fun getLayoutRes(): Int {
        return R.layout.easy_learn_query_detail_activity
    }

    private fun initView() {
        toolbar.setTitleText("答疑详情")
        if (hideFrom) {
            findViewById<TextView>(R.id.querydetail_original_tv).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.querydetail_original_tv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.querydetail_original_tv).setOnClickListener { presenter.original() }
        }
    }

    /**
     * Loads the detail only when a network is connected; otherwise the status view shows the
     * no-network hint and onRetryClick tries again.
     */
    override fun initDatas() {
        if (NetworkUtils.isConnected()) {
            presenter.getData(solveId)
        } else {
            showNoNetwork(resources.getString(R.string.no_network_view_hint))
        }
    }

    fun getIntentData() {
        // Both launch helpers in the companion object put SOLVE_ID, so the extra is present when
        // the screen is opened through them.
        solveId = intent.getStringExtra(SOLVE_ID)
        hideFrom = intent.getBooleanExtra(COME_FROM, false)
    }

    /**
     * 去追问界面
     */
    override fun gotoAskContinue(qaId: String, solveId: String) {
        // Opens the submit screen as a follow-up with type 4, passing the current solveId;
        // BACK_RESULT makes onActivityResult reload the detail once it returns RESULT_OK.
        QuerySubmitActivity.startQuerySubmitActivity(
            this, queryDetailBean.getQuestionId(), subQuestionId = "", questionNo = "",
            subjectId = queryDetailBean.getSubjectId(), seasonId = queryDetailBean.getSSubjectId(), source = "",
            solveId = solveId, qaId = qaId, plainContent = "", type = 4, examId = queryDetailBean.getExamId(), requestCode = BACK_RESULT
        )
    }

    /**
     * 去修改界面
     */
    override fun gotoAskModify(qaId: String) {
        // Opens the submit screen to edit with type 1, passing an empty solveId and prefilling the
        // last submitted content from queryDetailBean.
        QuerySubmitActivity.startQuerySubmitActivity(
            this, queryDetailBean.getQuestionId(), subQuestionId = "", questionNo = "",
            subjectId = queryDetailBean.getSubjectId(), seasonId = queryDetailBean.getSSubjectId(), source = "",
            solveId = "", qaId = qaId, plainContent = queryDetailBean.getLastContent(), type = 1, examId = queryDetailBean.getExamId(), requestCode = BACK_RESULT
        )
    }

    override fun showCollect(isCollect: Boolean) {
        toolbar.imageMenu.isSelected = isCollect
    }

    /**
     * 显示答疑详情网页，已加载过则重新加载地址
     */
    override fun showWebView(url: String) {
        // On the first call it creates the fragment and registers the JS handlers before the
        // fragment is added, so they exist by the time the page loads; later calls reuse the
        // fragment and only load the new URL.
        if (webViewFragment == null) {
            webViewFragment = QueryWebViewFragment.newInstance(url)
            registerHandler()
            webViewFragment!!.setLoadClearHistory(true)
            addFragment(R.id.querydetail_fl, webViewFragment!!)
        } else {
            webViewFragment!!.loadUrl(url)
        }
    }

    private fun registerHandler() {
        webViewFragment!!.run {
            // All six handlers follow the same pattern: store the page's callback under the action
            // name, then hand the payload to callLocal under that same name.
            registerHandler("queryEvaluate", RequestHandler { data, callback ->
                callbacks["queryEvaluate"] = callback
                callLocal(data, "queryEvaluate")
            })
            registerHandler("queryLike", RequestHandler { data, callback ->
                callbacks["queryLike"] = callback
                callLocal(data, "queryLike")
            })
            registerHandler("queryContinue", RequestHandler { data, callback ->
                callbacks["queryContinue"] = callback
                callLocal(data, "queryContinue")
            })
            registerHandler("queryDelete", RequestHandler { data, callback ->
                callbacks["queryDelete"] = callback
                callLocal(data, "queryDelete")
            })
            registerHandler("queryModify", RequestHandler { data, callback ->
                callbacks["queryModify"] = callback
                callLocal(data, "queryModify")
            })
            registerHandler("queryOriginTitle", RequestHandler { data, callback ->
                callbacks["queryOriginTitle"] = callback
                callLocal(data, "queryOriginTitle")
            })
        }
    }

    private fun callLocal(data: Any, callBackName: String) {
        // An empty payload yields a default bean; otherwise fastjson parses the payload's string
        // form into a QueryDetailCallBackBean.
        var bean = if (ObjectUtils.isEmpty(data)) {
            QueryDetailCallBackBean()
        } else {
            JSONObject.parseObject(data.toString(), QueryDetailCallBackBean::class.java) as QueryDetailCallBackBean
        }
        // The name tells the presenter which page action this is, and callbackToJs uses it to find
        // the stored callback.
        bean.setCallBackName(callBackName)
        presenter.processNewIntent(bean)
    }

    private fun addFragment(containerViewId: Int, fragment: Fragment) {
        supportFragmentManager.beginTransaction().apply {
            add(containerViewId, fragment)
            // commitAllowingStateLoss does not throw if the transaction happens after
            // onSaveInstanceState, at the cost that the add can be lost if state is later
            // restored.
            commitAllowingStateLoss()
        }
    }


    override fun showDeleteDialog(qaId: String) {
        // Confirms cancelling a question. Every registered click (close, confirm or cancel)
        // dismisses the dialog, but only confirm asks the presenter to delete qaId.
        Dialog.Builder(supportFragmentManager)
            .setLayoutRes(R.layout.dialog_common)
            .setScreenWidthAspect(0.84f)
            .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
            .setOnBindViewListener(object : OnBindViewListener {
                override fun bindView(holder: BindViewHolder) {
                    holder.addOnClickListener(R.id.iv_dialog_close)
                        .setText(R.id.tv_dialog_title, "确定取消提问？")
                        .setGone(R.id.tv_dialog_content, false)
                        .setText(R.id.btn_dialog_confirm, "确定")
                        .setText(R.id.btn_dialog_cancel, "取消")
                        .addOnClickListener(R.id.btn_dialog_confirm)
                        .addOnClickListener(R.id.btn_dialog_cancel)
                }
            })
            .setOnViewClickListener(object : OnViewClickListener {
                override fun onViewClick(holder: BindViewHolder, view: View, dialog: Dialog) {
                    when (view.id) {
                        R.id.btn_dialog_confirm -> presenter.delete(qaId)
                    }
                    dialog.dismiss()
                }
            })
            .create().show()
    }

    override fun showTopAndBottom(bean: QueryDetailBean) {
        queryDetailBean = bean
        subjectId = bean.getSubjectId()
        examId = bean.getExamId()
        // A collect value of 2 shows the uncollect icon with no click listener. Otherwise 1 means
        // selected; for example, tapping while selected sets collect to 0, deselects the icon and
        // sends presenter.collect(solveId, 0).
        if (bean.getCollect() != 2) {
            toolbar.setImageMenuRes(R.drawable.easy_learn_query_collection_selector)
            val imageMenu = toolbar.imageMenu
            imageMenu.run {
                isSelected = bean.getCollect() == 1
                setOnClickListener {
                    bean.setCollect(if (isSelected) 0 else 1)
                    isSelected = bean.getCollect() == 1
                    presenter.collect(solveId, bean.getCollect())
                }
            }

        } else {
            toolbar.setImageMenuRes(R.mipmap.easy_learn_query_uncollect)
        }
    }

    override fun cancelResult(status: String, isMainId: Boolean) {
        // Only status "1" shows the toast and closes the screen; any other status leaves it
        // unchanged.
        if ("1" == status) {
            showToast("取消提问成功")
            finish()
        }
    }

    /**
     * Answers the page through the callback stored under the bean's name; it does nothing when
     * there is no fragment, the bean is null or no callback was stored.
     */
    private fun callbackToJs(callBackBean: QueryDetailCallBackBean?, result: String) {
        if (webViewFragment != null && callBackBean != null) {
            callbacks[callBackBean.getCallBackName()]?.callback(result)
        }
    }

    /**
     * Informational dialog with a single confirm button; any registered click just closes it.
     */
    override fun showTitleDialog() {
        Dialog.Builder(supportFragmentManager)
            .setLayoutRes(R.layout.dialog_common)
            .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
            .setScreenWidthAspect(0.84f)
            .setOnBindViewListener(object : OnBindViewListener {
                override fun bindView(holder: BindViewHolder) {
                    holder.addOnClickListener(R.id.iv_dialog_close)
                        .setText(R.id.tv_dialog_title, resources.getString(R.string.query_detail_dialog_title))
                        .setText(R.id.tv_dialog_content, resources.getString(R.string.query_detail_dialog_content))
                        .setText(R.id.btn_dialog_confirm, "我知道了")
                        .setGone(R.id.btn_dialog_cancel, false)
                        .addOnClickListener(R.id.btn_dialog_confirm)
                }
            })
            .setOnViewClickListener(object : OnViewClickListener {
                override fun onViewClick(holder: BindViewHolder, view: View, dialog: Dialog) {
                    dialog.dismiss()
                }
            })
            .create().show()
    }

    companion object {
        private const val SOLVE_ID = "solveId"
        private const val COME_FROM = "come_from"
        /**
         * Request code shared by the follow-up and modify screens, checked in onActivityResult.
         */
        private const val BACK_RESULT = 66

        fun startQueryDetailActivity(activity: Activity, solveId: String) {
            val intent = Intent(activity, QueryDetailActivity::class.java).apply {
                putExtra(SOLVE_ID, solveId)
            }
            activity.startActivity(intent)
        }

        fun startExamQueryDetailActivity(activity: Activity, solveId: String) {
            val intent = Intent(activity, QueryDetailActivity::class.java).apply {
                putExtra(SOLVE_ID, solveId)
                putExtra(COME_FROM, true)
            }
            activity.startActivity(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a RESULT_OK return from those screens triggers a reload, and when it fails for lack
        // of network it shows the network-error message rather than the no-network hint.
        if (requestCode == BACK_RESULT && resultCode == Activity.RESULT_OK) {
            if (NetworkUtils.isConnected())
                presenter.getData(solveId)
            else
                showNoNetwork(resources.getString(R.string.network_view_error_message))
        }
        // The super call still runs for every result so the base class and fragments can handle
        // their own request codes.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun submitEvaluateSuccess(callBackBean: QueryDetailCallBackBean) {
        showToast("评价成功")
        // Reloads the page so it reflects the new evaluation before the dialog is closed.
        webViewFragment!!.refresh()
        if (mEvaluateDialog != null)
            mEvaluateDialog.dismiss()
    }

    override fun showEvaluateDialog(evaluate: QueryEvaluationLabelBean) {
        mEvaluateDialog = QueryEvaluateDialogFragment.newInstance(evaluate)
        mEvaluateDialog.isCancelable = true
        mEvaluateDialog.show(supportFragmentManager, "evaluate")
    }

    /**
     * Same connectivity check as initDatas, except the no-network view is shown with an empty
     * message.
     */
    override fun onRetryClick() {
        if (NetworkUtils.isConnected()) {
            presenter.getData(solveId)
        } else {
            showNoNetwork("")
        }
    }

    override fun showNoPermission(message: String?) {
        toolbar.setTitleText("解锁答疑服务")
        val permission = View.inflate(this, R.layout.query_custom_no_permission, null)
        // The shop button sends the user to the goods list for the examId and subjectId taken from
        // showTopAndBottom, and records an analytics click.
        permission.findViewById<CommonButton>(R.id.bt_shop).setOnClickListener {
            Router.goToGoodsList(
                examId,
                subjectId
            )
            AnalyticsManager.getInstance().traceClickEvent("b-unlock.confirm_button.$", "name", "解锁答疑")
        }
        // The no-permission layout fills the status view.
        findViewById<MultipleStatusView>(R.id.msv_detail)!!.showNoPermission(permission, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))

        // Records a page view for the unlock screen each time it is shown.
        AnalyticsManager.getInstance().tracePageEvent(this,"b-unlock")
    }

    /**
     * Passes the content, label ids and label type chosen in the evaluation dialog to the
     * presenter; success comes back through submitEvaluateSuccess.
     */
    override fun submit(mEvaluate: QueryEvaluationLabelBean) {
        presenter.evaluateSubmit(mEvaluate.getDetailBean().getContent(),mEvaluate.getLableIds(),mEvaluate.getDetailBean().getLableType())
    }
}
