/*
 * Lets the user approve or reject a login request identified by a token, with a time limit.
 * `start` passes the token and a limit in minutes. `initView` starts a one-shot timer that puts
 * the screen into an expired state, and the visibility of the prompt view is the flag `onClick`
 * checks to choose between closing and sending a status. The confirm button sends "10305" and
 * opens home, the cancel button sends "10306" and closes, and the toolbar back arrow sends "10304"
 * through `updateQRCodeStatus` before closing.
 */
package com.allenex.kaoqian.module.scan

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.allenex.kaoqian.lib.communication.bean.BaseBean
import com.allenex.kaoqian.module.scan.service.ScanService
import com.allenex.lib.base.core.BaseToolBarStatusActivity
import com.allenex.lib.base.utils.NetworkUtils
import com.allenex.lib.base.utils.RxLifecycleUtils
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import com.allenex.lib.router.Router
import com.allenex.lib.view.common.CommonButton

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class ScanAccountLoginActivity : BaseToolBarStatusActivity(), View.OnClickListener {

    /**
     * Starts empty and is replaced in onCreate by the "tokenId" extra; every request this screen
     * sends uses it.
     */
    private var tokenId = ""

    private val service: ScanService = ServiceGenerator.createService(ScanService::class.java)

    override fun getLayoutRes(): Int {
        return R.layout.scan_account_login_activity
    }

    override fun onCreate(savedInstnceState: Bundle?) {
        super.onCreate(savedInstnceState)
        tokenId = intent.getStringExtra("tokenId")
        initView()
    }

    override fun getStatusId(): Int {
        return R.id.msv_account_login
    }

    companion object {
        /**
         * validateTime is a number of minutes, and initView reads it to schedule the expiry of the
         * request.
         */
        fun start(context: Context, tokenId: String, validateTime: Int) {
            val intent = Intent(context, ScanAccountLoginActivity::class.java)
            intent.putExtra("tokenId", tokenId)
            intent.putExtra("validateTime", validateTime)
            context.startActivity(intent)
        }
    }

    private fun initView() {
        setTitle("账户登录")
        // 顶部返回按钮
        toolbar.setNavigationOnClickListener {
            updateQRCodeStatus(tokenId)
        }

        val confirmButton = findViewById<CommonButton>(R.id.btn_account_login_confirm)
        confirmButton.setOnClickListener(this)
        findViewById<Button>(R.id.btn_account_login_cancel).setOnClickListener(this)

        // Falls back to 1 minute when the extra is absent. For example, with validateTime 3, after
        // three minutes the prompt appears, cancel hides and confirm reads "重新扫码".
        Observable.timer(intent.getIntExtra("validateTime", 1).toLong(), TimeUnit.MINUTES)
                .compose(RxUtils.io2MainSchedulers())
                .`as`(RxLifecycleUtils.bindLifecycle<Long>(this))
                .subscribe {
                    findViewById<TextView>(R.id.tv_account_login_prompt).run {
                        visibility = View.VISIBLE
                    }
                    findViewById<Button>(R.id.btn_account_login_cancel).run {
                        visibility = View.INVISIBLE
                    }
                    findViewById<CommonButton>(R.id.btn_account_login_confirm).run {
                        text = "重新扫码"
                    }
                }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_account_login_confirm -> {
                val prompt = findViewById<TextView>(R.id.tv_account_login_prompt)
                // A visible prompt means the timer has already fired, so confirm just closes
                // instead of authorizing an expired token.
                if (prompt.visibility == View.VISIBLE) {
                    finish()
                } else {
                    authorizeAccountLogin(tokenId, "10305")
                }
            }

            R.id.btn_account_login_cancel -> {
                authorizeAccountLogin(tokenId, "10306")
            }
        }
    }

    private fun authorizeAccountLogin(tokenId: String, status: String) {
        service.authorizeAccountLogin(tokenId, status)
                .compose(BaseResTransformers.baseRes2ObjTransformer<Any>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    showDialogLoading()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    hideDialogLoading()
                }
                .`as`(RxLifecycleUtils.bindLifecycle<Any>(this))
                .subscribe({
                    // onClick only passes "10305" or "10306". Only "10305" leads on to the home
                    // screen, and any other value would leave the screen open.
                    when (status) {
                        "10305" -> {
                            Router.goToHomeActivity()
                            finish()
                        }

                        "10306" -> {
                            finish()
                        }
                    }
                }, {

                    // When the device is online, the failure message is shown and the screen
                    // closes. When it is offline, the screen stays so the user can try again.
                    if (NetworkUtils.isConnected()
                    ) {
                        showToast(it.message)
                        finish()
                    } else {
                        showToast("您的网络不太顺畅")
                    }
                })
    }

    private fun updateQRCodeStatus(tokenId: String) {
        // Both success and error call finish, so the back arrow always closes the screen once the
        // request settles.
        service
                .updateQRCodeStatus(tokenId, "10304")
                .compose(BaseResTransformers.baseRes2ObjTransformer<Any>())
                .compose(RxUtils.io2MainSchedulers())
                .`as`(RxLifecycleUtils.bindLifecycle<Any>(this))
                .subscribe({
                    finish()
                }, {
                    finish()
                })
    }
}
