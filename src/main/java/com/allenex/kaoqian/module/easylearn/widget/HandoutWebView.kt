/*
 * A web view for handout pages that works with a MyViewPager so table content can be swiped
 * sideways. Construction enables JavaScript, registers a JavaScriptInterface under the name
 * imagelistner and installs MyWebViewClient. When a page reaches full progress, the client injects
 * a script that adds touchstart listeners to every table. Those listeners call openTable, which
 * clears the pager's isIntercept and sets isSplideTable. onTouchEvent restores both flags on down
 * and up. Layout runs only once until setInitLayout(false) clears the guard.
 */
package com.allenex.kaoqian.module.easylearn.widget

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.WindowManager
import android.webkit.JavascriptInterface
import com.allenex.lib.webview.view.wvjb.WVJBWebView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView

class HandoutWebView : WVJBWebView {

    /**
     * Set true by openTable the first time any table is touched; nothing here sets it back.
     */
    var isHaveTable = false

    /**
     * 初始化要只进行一次
     */
    private var isInitLayout = false

    /**
     * Null until setViewPager or a direct assignment; every flag change below checks for it.
     */
    var myViewPager: MyViewPager? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributes: AttributeSet?) : super(context, attributes) {
        this.initMyWebView(context)
    }

    /**
     * Only the first call reaches super.onLayout, and later passes keep children where they were
     * until setInitLayout(false) clears the flag.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (!isInitLayout) {
            super.onLayout(changed, left, top, right, bottom)
            isInitLayout = !isInitLayout
        }
    }

    /**
     * 初始化配置
     */
    private fun initMyWebView(context: Context) {
        settings.setJavaScriptEnabled(true)
        val dm = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(dm)
        addJavascriptInterface(JavaScriptInterface(context, this), "imagelistner")
        val myWebViewClient = MyWebViewClient()
        webChromeClient = myWebViewClient
        VdsAgent.setWebChromeClient(this, myWebViewClient)
    }

    /**
     * 供viewpager调用的方法
     */
    fun setViewPager(viewPager: MyViewPager) {
        myViewPager = viewPager
    }

    /**
     * 对viewpager的拦截进行处理,需要注意的是:每一次viewpager被拦去的时候注意将值重置，否则会造成无法滑动
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // Down and up give the pager interception back and clear the table flag, so a gesture
            // that never touches a table leaves the pager in control.
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP -> if (myViewPager != null) {
                myViewPager?.isIntercept = true
                //如果有多个表格放在一行的情况可以将此删除
                myViewPager?.isSplideTable = false
            }
            else -> {
            }
        }
        // The event still reaches the web view after the flags change.
        return super.onTouchEvent(event)
    }

    /**
     * 设置是否已初始化布局，防止重复初始化
     */
    fun setInitLayout(initLayout: Boolean) {
        isInitLayout = initLayout
    }

    class MyWebViewClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            VdsAgent.onProgressChangedStart(view, newProgress)
            super.onProgressChanged(view, newProgress)
            // At 100 the listeners go on every table in capture phase, each passing its table's
            // innerHTML to openTable.
            if (newProgress == 100) {
                view!!.loadUrl("javascript:(function(){function touchMyTable(){window.imagelistner.openTable(this.innerHTML);}var tables = document.getElementsByTagName(\"table\");for(var i=0;i<tables.length;i++){tables[i].addEventListener(\"touchstart\",touchMyTable,true)}})()")
                VdsAgent.loadUrl(
                    view,
                    "javascript:(function(){function touchMyTable(){window.imagelistner.openTable(this.innerHTML);}var tables = document.getElementsByTagName(\"table\");for(var i=0;i<tables.length;i++){tables[i].addEventListener(\"touchstart\",touchMyTable,true)}})()"
                )
            }
            VdsAgent.onProgressChangedEnd(view, newProgress)
        }
    }

    /**
     * 注入js供webview调用
     */
    class JavaScriptInterface constructor(
        context: Context,
        private val webView: HandoutWebView
    ) {

        /**
         * 页面中的表格被触摸时由js调用，交由webview处理横向滑动
         */
        @JavascriptInterface
        fun openTable(body: String) {
            // body is not read; only the view and pager flags change.
            webView.isHaveTable = true
            if (webView.myViewPager != null) {
                webView.myViewPager?.isIntercept = false
                webView.myViewPager?.isSplideTable = true
            }
        }

    }
}
