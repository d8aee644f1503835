/*
 * Gates entry to the activation flow for the current exam. onCreate first checks the routed examId
 * against the one stored in CommunicationSp. It then uses the cached status to decide whether to
 * close, fetch the status from the server, or show the welcome content. requestUserExtendId
 * fetches the status for the stored user and exam, writes the user extend id and status back to
 * CommunicationSp, and closes or shows content depending on the isShow and activeStatus flags. The
 * toolbar text button only closes the screen; the activation button marks the welcome as shown and
 * routes to the activation screen.
 */
package com.allenex.kaoqian.module.easylearn.dialogue

import android.os.Bundle
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.allenex.kaoqian.lib.communication.bean.EasyLearnStatusBean
import com.allenex.kaoqian.lib.communication.service.CommonService
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.lib.base.core.BaseToolBarStatusActivity
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.mvp.IView
import com.allenex.lib.base.utils.NetworkUtils
import com.allenex.lib.base.utils.RxLifecycleUtils
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import com.allenex.lib.network.expception.ApiException
import com.allenex.lib.router.Router

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.active_welcome_activity.*

class ActiveWelcomeActivity : BaseToolBarStatusActivity(), IView {
    // Set from CommunicationSp in onCreate only when a cached status exists; the path with no
    // cached status never assigns it.
    private lateinit var userExtendId: String
    // Filled from the launch intent by ARouter injection in onCreate; examId falls back to the
    // stored exam id when it is empty.
    @JvmField
    var examId: String? = null

    @JvmField
    var examName: String? = null

    override fun getLayoutRes(): Int {
        return R.layout.active_welcome_activity
    }

    override fun getStatusId(): Int {
        return R.id.multiple_status_view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        // Injection runs after initView, so examId and examName are valid only from this point;
        // the click handlers read neither.
        ARouter.getInstance().inject(this)
        // An empty routed id adopts the stored one. A different non-empty id closes the screen
        // with a toast naming examName, or a fixed fallback label, without any request.
        if (examId.isNullOrEmpty()) {
            examId = CommunicationSp.getExamId()
        } else if (CommunicationSp.getExamId() != examId) {
            showToast("激活失败，请切换至“${examName ?: "初级"}”学习首页")
            finish()
            return
        }
        val easyLearn = CommunicationSp.getEasyLearnStatus()
        // A cached status with activeStatus 1 closes at once. Otherwise content shows immediately
        // if a user extend id is stored. Only a missing id or a missing status triggers a network
        // request.
        if (easyLearn != null) {
            if (easyLearn.activeStatus == 1) {
                showToast("已经激活")
                finish()
                return
            }
            userExtendId = CommunicationSp.getUserExtendId()
            if (userExtendId.isNullOrEmpty()) {
                requestUserExtendId()
            } else {
                showContent()
            }
        } else {
            requestUserExtendId()
        }
    }

    private fun requestUserExtendId() {
        // The loading transformer shows progress while the request runs, and the lifecycle binding
        // disposes the subscription with the activity.
        ServiceGenerator.createService(CommonService::class.java)
            .getEasyLearnStatus(CommunicationSp.getUserId(), examId)
            .compose(BaseResTransformers.baseRes2ObjTransformer<EasyLearnStatusBean>())
            .compose(RxUtils.showLoadingScheduler(this))
            .`as`(RxLifecycleUtils.bindLifecycle(this))
            .subscribe(Consumer {
                CommunicationSp.setUserExtendId(it.userExtendId)
                CommunicationSp.setEasyLearnStatus(it)
                // isShow 0 closes with a failure toast. Otherwise activeStatus 1 closes as already
                // active, and any other value clears the EasyLearn system flag so the welcome
                // stays usable.
                if (it.isShow == 0) {
                    showToast("激活失败")
                    finish()
                } else {
                    CommunicationSp.setUserExtendId(it.userExtendId)
                    CommunicationSp.setEasyLearnStatus(it)
                    if (it.activeStatus == 1) {
                        showToast("已经激活")
                        finish()
                    } else {
                        CommunicationSp.setEasyLearnSystem(false)
                    }
                }
                showContent()
            }, object : ErrorHandler.SimpleErrorBase(this) {
                override fun dataError(exception: ApiException) {
                    super.dataError(exception)
                    showToast("激活失败")
                    finish()
                }

                override fun otherError(throwable: Throwable) {
                    super.otherError(throwable)
                    showToast("激活失败")
                    finish()
                }
            })
    }

    // Retry always goes back to the server rather than re-reading the cached status.
    override fun onRetryClick() {
        super.onRetryClick()
        requestUserExtendId()
    }

    private fun initView() {
        // Removing the navigation icon leaves the text menu as the only way out besides system
        // back.
        toolbar.setNavigationIcon(null)
        toolbar.setTextMenuText("普通模式")
            .setOnClickListener(View.OnClickListener {
                finish()
            })
        tv_active_ai.setOnClickListener(View.OnClickListener {
            // Activation needs network. The welcome-shown flag is written only when routing
            // proceeds, so an offline tap leaves it unset.
            if (NetworkUtils.isConnected()) {
                CommunicationSp.setEasyLearnWelcomeShowed(true)
                Router.goToActiveEasyLearn()
                finish()
            } else {
                showToast(getString(R.string.network_toast_error_message))
            }
        })

    }
}
