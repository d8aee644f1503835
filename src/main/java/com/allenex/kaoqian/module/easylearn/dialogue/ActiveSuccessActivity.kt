/*
 * Confirms an activation with the server and animates the result. onCreate wires the two buttons
 * and then calls initData. initData reports completion, and on success it runs a counter animation
 * up to the returned activation number, starts download-status setup and fetches the fresh status.
 * That status is saved in CommunicationSp before an RxBus event is posted. The counter's start
 * triggers the staggered slide-in of both buttons; reactivating goes back to activation, and
 * starting to learn sets the system flag and opens the course home.
 */
package com.allenex.kaoqian.module.easylearn.dialogue

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONObject
import com.app.hubert.guide.listener.AnimationListenerAdapter
import com.allenex.kaoqian.lib.communication.bean.EasyLearnStatusBean
import com.allenex.kaoqian.lib.communication.event.EasyLearnRestoreStateEvent
import com.allenex.kaoqian.lib.communication.service.CommonService
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.service.EasyLearnService
import com.allenex.lib.base.core.BaseActivity
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.utils.NetworkUtils
import com.allenex.lib.base.utils.RxBus
import com.allenex.lib.base.utils.RxLifecycleUtils
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.base.utils.ScreenAdapterUtil
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import com.allenex.lib.router.Router
import com.allenex.lib.router.provider.EasyLearnProvider
import com.gyf.immersionbar.ImmersionBar

import io.reactivex.functions.Consumer

/**
 * @describe 激活成功页面
 */
class ActiveSuccessActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ActiveSuccessActivity::class.java))
        }
    }

    /**
     * Picks the notch layout whenever ScreenAdapterUtil reports a notch; initStatusBar uses the
     * same test, so layout and status bar always match.
     */
    override fun getLayoutRes(): Int = if (ScreenAdapterUtil.hasNotchScreen(this)) {
        R.layout.active_success_notch_activity
    } else {
        R.layout.active_success_activity
    }

    override fun initStatusBar() {
        //如果是刘海屏，改变状态栏颜色
        if (ScreenAdapterUtil.hasNotchScreen(this)) {
            // On notched screens the bar is black with light icons and content is not padded for
            // system windows; other screens keep the base behavior.
            ImmersionBar.with(this)
                .statusBarDarkFont(false, 0.2f)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.black)
                .init()
        } else {
            super.initStatusBar()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initData()
    }

    private fun initView() {
        // Start learning saves the easy-learn flag before routing, so the course home can read it
        // when it opens.
        findViewById<TextView>(R.id.tv_reactivate).setOnClickListener { renewActivate() }
        findViewById<TextView>(R.id.tv_start_learn).setOnClickListener {
            CommunicationSp.setEasyLearnSystem(true)
            Router.goToHomeCourseActivity()
        }

    }

    /**
     * Offline, only a toast is shown and no request is made. Online, success opens the activation
     * page and closes this one; errors toast their message only when a throwable is present.
     */
    private fun renewActivate() {
        if (NetworkUtils.isConnected()) {
            ServiceGenerator.createService(EasyLearnService::class.java)
                .renewActivate(CommunicationSp.getUserExtendId())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .`as`(RxLifecycleUtils.bindLifecycle<String>(this))
                .subscribe(Consumer {
                    Router.goToActiveEasyLearn()
                    finish()
                }, object : ErrorHandler.BaseError() {
                    override fun handler(throwable: Throwable?) {
                        throwable?.let {
                            showToast(ErrorHandler.getToastErrorMessage(throwable))
                        }
                    }
                })
        } else {
            showToast(getString(R.string.network_toast_error_message))
        }
    }

    /**
     * Stores userExtendId and the whole status first and posts EasyLearnRestoreStateEvent
     * afterwards, so any subscriber that reads CommunicationSp on the event sees the new values.
     */
    fun getEasyLearnStatus() {
        ServiceGenerator.createService(CommonService::class.java).getEasyLearnStatus(
            CommunicationSp.getUserId(),
            CommunicationSp.getExamId()
        )
            .compose(BaseResTransformers.baseRes2ObjTransformer())
            .compose(RxUtils.io2MainSchedulers())
            .`as`(RxLifecycleUtils.bindLifecycle<EasyLearnStatusBean>(this))
            .subscribe(Consumer {
                CommunicationSp.setUserExtendId(it.userExtendId)
                CommunicationSp.setEasyLearnStatus(it)
                RxBus.getDefault().post(EasyLearnRestoreStateEvent())
            }, object : ErrorHandler.BaseError() {
                override fun handler(throwable: Throwable?) {
                    throwable?.let {
                        showToast(ErrorHandler.getToastErrorMessage(throwable))
                    }
                }
            })
    }

    private fun initData() {
        ServiceGenerator.createService(EasyLearnService::class.java)
            .completeActive(CommunicationSp.getUserExtendId())
            .compose(BaseResTransformers.baseRes2ObjTransformer())
            .compose(RxUtils.io2MainSchedulers())
            .`as`(RxLifecycleUtils.bindLifecycle<JSONObject>(this))
            .subscribe(Consumer {
                // The counter starts from the fixed value 14698, and download setup and the status
                // fetch run only after completion succeeds.
                var acivateNumber= it.getIntValue("activationNum")
                startTextAnim(14698, acivateNumber)
                //激活易学，开始下载考点
                ARouter.getInstance().navigation(EasyLearnProvider::class.java).initDownloadStatus()
                getEasyLearnStatus()
            }, object : ErrorHandler.BaseError() {
                override fun handler(throwable: Throwable?) {
                    throwable?.let {
                        showToast(ErrorHandler.getToastErrorMessage(throwable))
                    }
                }
            })
    }


    private fun startTextAnim(start: Int, end: Int) {
        // If start is greater than end, the target is start + end, otherwise end. For example,
        // start 14698 with end 5 counts from 14698 to 14703, while end 20000 counts from 14698 to
        // 20000. Each frame rewrites tv_ai_number with the current value.
        val valueAnimator = ValueAnimator.ofInt(start, if (start > end) start + end else end)
        valueAnimator.duration = 1000
        valueAnimator.addUpdateListener { valueAnimator ->
            (findViewById<View>(R.id.tv_ai_number) as TextView).text =
                "第 " + valueAnimator.animatedValue as Int + " 位AI导师"
        }
        // The buttons begin sliding as soon as the counting starts, not when it ends.
        valueAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator?) {
                super.onAnimationStart(animation)
                startButtonAnim()
            }
        })
        valueAnimator.start()
    }

    /**
     * 重新激活 开始学习 按钮动画
     */
    private fun startButtonAnim() {
        val tvReactivate = findViewById<View>(R.id.tv_reactivate) as TextView
        // Starts 1.1 parent heights below its place and decelerates into it over 600 ms. The view
        // is set VISIBLE in onAnimationStart, so it shows only once the slide is running.
        val reactivateAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_PARENT, 1.1f, Animation.RELATIVE_TO_SELF, 0f
        )
        reactivateAnimation.duration = 600
        reactivateAnimation.interpolator = DecelerateInterpolator()
        reactivateAnimation.setAnimationListener(object : AnimationListenerAdapter() {
            override fun onAnimationStart(animation: Animation?) {
                super.onAnimationStart(animation)
                tvReactivate.visibility = View.VISIBLE
            }
        })
        tvReactivate.startAnimation(reactivateAnimation)

        val tvStartLearn = findViewById<View>(R.id.tv_start_learn) as TextView
        // Starts further down, at 1.2 parent heights, and takes 900 ms, so it lands after the
        // reactivate button.
        val startLearnAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_PARENT, 1.2f, Animation.RELATIVE_TO_SELF, 0f
        )
        startLearnAnimation.duration = 900
        startLearnAnimation.interpolator = DecelerateInterpolator()
        startLearnAnimation.setAnimationListener(object : AnimationListenerAdapter() {
            override fun onAnimationStart(animation: Animation?) {
                super.onAnimationStart(animation)
                tvStartLearn.visibility = View.VISIBLE
            }
        })
        tvStartLearn.startAnimation(startLearnAnimation)
    }
}
