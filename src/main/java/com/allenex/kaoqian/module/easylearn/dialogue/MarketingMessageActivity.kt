/*
 * Shows one marketing message: the title goes into a TextView, and the body is rendered as HTML in
 * an embedded web view fragment. onCreate injects messageId and operateParam from the intent
 * before the base setup, creates the service and configures the fragment. Every onStart refetches
 * the detail, so returning to the screen reloads it. Offline, loading, error and content states
 * are switched through the status view, and retry repeats the same fetch.
 */
package com.allenex.kaoqian.module.easylearn.dialogue

import android.os.Bundle
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.MarketingMessageBean
import com.allenex.kaoqian.module.easylearn.service.EasyLearnService
import com.allenex.lib.base.core.BaseToolBarStatusActivity
import com.allenex.lib.base.utils.L
import com.allenex.lib.base.utils.NetworkUtils
import com.allenex.lib.base.utils.RxLifecycleUtils
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import com.allenex.lib.webview.OrdinaryWebViewFragment
import com.tencent.smtt.sdk.WebSettings

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class MarketingMessageActivity : BaseToolBarStatusActivity() {
    private var fragmentMarketingMessage: OrdinaryWebViewFragment? = null
    /**
     * Stays empty until injection fills it from the intent.
     */
    @JvmField
    var messageId: String = ""
    /**
     * A null value is sent to the service as an empty string.
     */
    @JvmField
    var operateParam: String? = null
    private lateinit var service: EasyLearnService
    override fun getLayoutRes(): Int {
        return R.layout.marketing_message_activity
    }

    override fun getStatusId(): Int {
        return R.id.msv_marketing_message
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so both fields are set before any base setup
        // runs.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        service = ServiceGenerator.createService(EasyLearnService::class.java)
        initView()
    }

    private fun initView() {
        // The non-null cast means a missing or differently typed fragment in the layout throws
        // here.
        fragmentMarketingMessage =
            supportFragmentManager.findFragmentById(R.id.fragment_marketing_message) as OrdinaryWebViewFragment
        fragmentMarketingMessage?.let {
            // The fragment's own progress bar stays hidden because loading is shown through the
            // status view; text is fixed at normal size and 100 percent zoom.
            it.setAlwaysHideProgressBar(true)
            it.webSettings.textSize = WebSettings.TextSize.NORMAL
            it.webSettings.setTextZoom(100)
        }
    }

    override fun onStart() {
        super.onStart()
        getData()
    }

    private fun getData() {
        // Offline, no request is made and the no-network state is shown; retry checks connectivity
        // again.
        if (NetworkUtils.isConnected()) {
            // The request subscribes on io because the subscribeOn nearest the source wins. The
            // later main-thread subscribeOn makes doOnSubscribe call showLoading on the main
            // thread.
            service.getMarketingMessageDetail(CommunicationSp.getUserExtendId(), messageId, operateParam ?: "")
                .subscribeOn(Schedulers.io()).doOnSubscribe {
                    showLoading()
                }.subscribeOn(AndroidSchedulers.mainThread())
                .compose(BaseResTransformers.baseRes2ObjTransformer<MarketingMessageBean>()).observeOn(
                    AndroidSchedulers.mainThread()
                )
                .`as`(RxLifecycleUtils.bindLifecycle(this))
                .subscribe(Consumer {
                    // The title view is looked up on each result rather than cached.
                    findViewById<TextView>(R.id.tv_marketing_message).apply {
                        text = it.pushName
                    }
                    // Stretch images and tables to the page width before showing the message body
                    fragmentMarketingMessage?.loadData(
                        "<script type='text/javascript'> \n" +
                                "window.onload = function()\n" +
                                "{var \$img = document.getElementsByTagName('img');" +
                                "for(var p in \$img){" +
                                "\$img[p].style.width = '100%'; " +
                                "\$img[p].style.height ='auto'" +
                                "};" +
                                "var \$table = document.getElementsByTagName('table');" +
                                "for(var p in \$table){" +
                                "\$table[p].style.width = '100%';" +
                                "}}" +
                                "</script>" +
                                it.manualEdit
                    )
                    // The content state is shown only after the HTML has been handed to the
                    // fragment.
                    showContent()
                }, Consumer {
                    // Any failure, including one raised by the response transformer, shows the
                    // error state with its message and is logged under this activity's tag.
                    showError(it.message)
                    L.e("MarketingMessageActivity", it)
                })
        } else {
            showNoNetwork("")
        }
    }

    override fun onRetryClick() {
        super.onRetryClick()
        getData()
    }
}
