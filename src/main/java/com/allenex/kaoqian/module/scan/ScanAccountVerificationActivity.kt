/*
 * Shows a confirm-or-cancel screen for a scanned code and reports the user's choice for tokenId to
 * the server through ScanService. start() passes tokenId and validateTime as intent extras, and
 * onCreate reads them before initView wires the buttons. A one-shot timer of validateTime minutes
 * switches the screen to an expired state. The prompt's isEnabled flag records that state, and
 * onClick reads it to decide whether confirm sends a request or only closes. A successful request
 * closes both CaptureActivity and this activity.
 */
package com.allenex.kaoqian.module.scan

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.allenex.kaoqian.module.scan.service.ScanService
import com.allenex.lib.base.core.BaseToolBarStatusActivity
import com.allenex.lib.base.utils.ActivityUtils
import com.allenex.lib.base.utils.NetworkUtils
import com.allenex.lib.base.utils.RxLifecycleUtils
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.scan_account_verification_activity.*
import java.util.concurrent.TimeUnit

class ScanAccountVerificationActivity : BaseToolBarStatusActivity(), View.OnClickListener {

    /**
     * Filled from the intent in onCreate and sent unchanged with every verification request.
     */
    private var tokenId = ""
    override fun getLayoutRes() = R.layout.scan_account_verification_activity

    override fun getStatusId() = R.id.msv_account_verification

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tokenId = intent.getStringExtra("tokenId")
        initView()
    }

    private fun initView() {
        setTitle("扫描二维码验证")
        toolbar.setNavigationOnClickListener {
            // The toolbar back arrow sends the same status as the cancel button, but with
            // isBackClicked true so no loading dialog appears.
            verificationAccountIp(tokenId, "10306", true)
        }
        btn_account_verification_confirm.setOnClickListener(this)
        btn_account_verification_cancel.setOnClickListener(this)


        // Falls back to 1 minute when the extra is absent, though start() always supplies it.
        val validateTime = intent.getIntExtra("validateTime", 1)
        tv_account_verification_prompt.text = "如${validateTime}分钟内不确定验证，则自动取消验证"
        // While disabled, the prompt marks the verification as still pending; the timer below
        // enables it on expiry.
        tv_account_verification_prompt.isEnabled = false
        // Emits once after validateTime minutes, so a value of 3 expires the screen after 3
        // minutes; it is bound to this activity through RxLifecycleUtils.
        Observable.timer(validateTime.toLong(), TimeUnit.MINUTES)
            .compose(RxUtils.io2MainSchedulers())
            .`as`(RxLifecycleUtils.bindLifecycle(this))
            .subscribe {
                tv_account_verification_prompt.text = "${validateTime}分钟内未验证，验证已取消，请重新扫码"
                // Enabling the prompt turns the confirm button, now labelled for rescanning, into
                // a plain close button; see onClick.
                tv_account_verification_prompt.isEnabled = true
                btn_account_verification_cancel.visibility = View.INVISIBLE
                btn_account_verification_confirm.text = "重新扫码"
            }
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_account_verification_confirm -> {
                // After expiry, confirm only finishes and sends no request.
                if (tv_account_verification_prompt.isEnabled) {
                    finish()
                } else {
                    verificationAccountIp(tokenId, "10305", false)
                }
            }
            R.id.btn_account_verification_cancel -> verificationAccountIp(tokenId, "10306", false)
        }
    }

    /**
     * The loading dialog is shown on subscribe unless the call came from the back arrow, and
     * doFinally hides it after either success or error; a successful response closes the scanner
     * screen and this one.
     */
    private fun verificationAccountIp(tokenId: String, status: String, isBackClicked: Boolean) {
        ServiceGenerator.createService(ScanService::class.java)
            .verificationAccountIp(tokenId, status)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { if (!isBackClicked) showDialogLoading() }
            .compose(BaseResTransformers.baseRes2ObjTransformer<Any>())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideDialogLoading() }
            .`as`(RxLifecycleUtils.bindLifecycle<Any>(this))
            .subscribe(Consumer {
                //关闭二维码界面，退出当前activity
                ActivityUtils.finishActivity(CaptureActivity::class.java)
                finish()
            }, Consumer { e ->
                when (status) {
                    "10306" -> {
                        //关闭二维码界面，退出当前activity
                        ActivityUtils.finishActivity(CaptureActivity::class.java)
                        finish()
                    }
                    "10305" -> if (NetworkUtils.isConnected()) {
                        showToast(e.message)
                        finish()
                    } else showToast(getString(R.string.app_nonetwork_message))
                }
            })
    }

    private fun initData() {}


    companion object {
        /**
         * The only shown way to launch this screen; both extras it puts are read back in onCreate
         * and initView.
         */
        fun start(context: Context, tokenId: String, validateTime: Int) {
            val intent = Intent(context, ScanAccountVerificationActivity::class.java)
            intent.putExtra("tokenId", tokenId)
            intent.putExtra("validateTime", validateTime)
            context.startActivity(intent)
        }
    }
}
