/*
 * Manages one lazily created handout web view: it moves the view between containers, loads handout
 * URLs, and passes messages to and from the page through a JS bridge. The view is only created
 * when addLectureView gets its first non-null container, so loadUrl and setLecturePosition do
 * nothing before that call and after release. The page reports load state to every
 * OnLectureLoadingListener. When the page reaches full progress, the manager sends the last
 * remembered "1" position back to it. Page events from the bridge go to the single
 * OnLectureClickListener, and callHandler sends times and notes into the page.
 */
package com.allenex.kaoqian.module.easylearn.play.handount

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.allenex.kaoqian.module.easylearn.widget.HandoutWebView
import com.allenex.lib.router.Router
import com.allenex.lib.webview.interfaces.RequestHandler
import com.allenex.lib.webview.view.wvjb.WVJBWebView
import com.allenex.lib.webview.view.wvjb.WVJBWebViewClient
import com.growingio.android.sdk.autoburry.VdsAgent
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import org.json.JSONObject
import java.util.HashSet

/**
 * 课件加载管理
 */
class HandoutManager {
    /**
     * Null before the first attach and after release, so members that use it must check it first.
     */
    private var lectureView: HandoutWebView? = null
    /**
     * Compared by equality in addLectureView, so attaching to the same container again does
     * nothing.
     */
    internal var currentParent: ViewGroup? = null
    private var myWebViewClient: MyWebViewClient? = null
    /**
     * Being a set, a listener added twice is stored once. Listeners are never removed and are kept
     * after release.
     */
    private val mLoadedListeners = HashSet<OnLectureLoadingListener>()
    /**
     * Holds the last time passed with type "1", so a page that finishes loading after the position
     * was set still jumps to it. A value of 0 means nothing is resent.
     */
    private var mTime: Long = 0
    /**
     * Empty until the first non-empty URL is loaded. It is used by reloadHandout and by the
     * same-URL check.
     */
    var mUrl = ""

    private fun getLectureView(context: Context): View? {
        if (null == lectureView) {
            initWebView(context)
        }
        return lectureView
    }

    /**
     * force skips the same-URL check, so the current page is reloaded with its cache cleared. If
     * mUrl is empty, the failure text is shown instead.
     */
    fun reloadHandout() {
        loadUrl(mUrl, true)
    }

    /**
     * 初始化WebView
     */
    @Synchronized
    private fun initWebView(context: Context) {
        lectureView = HandoutWebView(context)
        lectureView!!.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        lectureView!!.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // At 100% this fires alongside onPageFinished, so listeners can get onLoaded more
                // than once for a single load.
                if (newProgress == 100) {
                    notifyLoadedListener()
                    if (mTime > 0) {
                        setLecturePosition(mTime, "1")
                    }
                }
            }
        }

        lectureView!!.settings.defaultTextEncodingName = "UTF-8"
        // 允许js自动打开窗口
        lectureView!!.settings.javaScriptCanOpenWindowsAutomatically = true
        // 开启DOM storage API 功能
        lectureView!!.settings.domStorageEnabled = true
        // 设置是否保存表单数据
        lectureView!!.settings.saveFormData = false
        // 设置是否支持缩放
        lectureView!!.settings.setSupportZoom(false)
        // Appends a marker to the existing user agent so the page can tell which host it runs in.
        var userAgent = lectureView!!.settings.getUserAgentString()
        lectureView!!.settings.userAgentString = "$userAgent;allenex/android/PayH5"
        //混合内容处理
        lectureView!!.settings.mixedContentMode = 0

        // The bridge handlers are registered in this client's constructor, so they exist as soon
        // as the view is created.
        myWebViewClient = MyWebViewClient(lectureView as WVJBWebView)
        lectureView!!.webViewClient = myWebViewClient
    }

    private fun notifyLoadedListener() {
        for (i in mLoadedListeners) {
            i.onLoaded()
        }
    }


    /**
     * Removes both clients before destroy so no more callbacks reach this manager. mUrl, mTime and
     * the listeners are kept.
     */
    fun release() {
        if (lectureView != null) {
            lectureView!!.webViewClient = null
            lectureView!!.webChromeClient = null
            lectureView!!.removeAllViews()
            lectureView!!.destroy()
            lectureView = null
        }
        if (null != myWebViewClient) {
            myWebViewClient = null
        }
    }

    /**
     * Puts the handout where an exercise ended (seconds of the lecture): the playing position.
     */
    fun setPositionByExerciseEnd(time: Long) {
        setLecturePosition(time, "1")
    }

    /**
     * 设置讲义位置
     *
     * @param time
     */
    fun setLecturePosition(time: Long, type: String) {
        // Only type "1" is remembered in mTime. Other types are sent once and not replayed.
        if ("1" == type) {
            mTime = time
        }
        // Before the view exists, the time is stored but nothing is sent.
        if (null == myWebViewClient) {
            return
        }
        if (null == lectureView) {
            return
        }
        // For time 90 and type "1", the page receives a JSON string with "time" set to "90" and
        // "type" set to "1".
        var lecturejson: JSONObject? = null
        try {
            lecturejson = JSONObject()
            lecturejson.put("time", time.toString() + "")
            lecturejson.put("type", type)
        } catch (e: Exception) {
        }

        val lecture = lecturejson!!.toString()
        lectureView!!.callHandler("getLectureTime", lecture)
    }

    inner class MyWebViewClient (wvjbWebView: WVJBWebView) : WVJBWebViewClient(wvjbWebView) {

        init {
            // Page data is passed to the click listener unchanged, and the callback is never
            // answered. With no listener set, the call is dropped.
            wvjbWebView.registerHandler("setLectureQuestion", RequestHandler { data, callback -> mLectureClickListener?.onQuestion(data) })
            wvjbWebView.registerHandler("setLectureNote",
                    RequestHandler { data, callback -> mLectureClickListener?.onNote(data) })
            wvjbWebView.registerHandler("setLectureTime", RequestHandler { data, callback -> mLectureClickListener?.onSetTime(data) })
        }

        override fun isIgnoreTmallAndTaobaoLinkJump(): Boolean {
            return true
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Links with this scheme go to the Router and are not loaded in the view. All other
            // links use the base behaviour.
            if (url.startsWith("cloudclass:")) {
                Router.executorProtocol(url)
                return true
            }
            return super.shouldOverrideUrlLoading(view, url)
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            for (i in mLoadedListeners) {
                i.onLoaing()
            }
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            for (i in mLoadedListeners) {
                i.onLoaded()
            }
        }
    }

    // 添加到容器
    fun addLectureView(containerView: ViewGroup?) {
        // 移除操作
        if (containerView == null) {
            // 已经移除了
            if (currentParent == null) {
                return
            }
            // 从parent中移除
            currentParent!!.removeView(lectureView)
            // A null container detaches the view but keeps it alive, so it can be attached
            // elsewhere later.
            currentParent = null
            return
        }
        if (containerView == currentParent) {
            return
        }

        // The first real container creates the view, using that container's context.
        if (lectureView == null) {
            getLectureView(containerView.context)
        }
        // A view can have only one parent, so it is taken out of its old container first.
        if (lectureView!!.parent != null) {
            currentParent!!.removeView(lectureView)
        }
        lectureView!!.setInitLayout(false)
        currentParent = containerView
        containerView.addView(lectureView)
    }

    fun loadUrl(webUrl: String) {
        loadUrl(webUrl, false)
    }

    fun loadUrl(webUrl: String, force: Boolean) {
        // Returns silently if addLectureView has not yet created the view.
        if (this.lectureView == null) {
            return
        }
        // An empty URL shows a failure message and leaves mUrl unchanged, so a later load of the
        // old URL is still skipped.
        if (TextUtils.isEmpty(webUrl)) {
            this.lectureView!!.loadDataWithBaseURL("", "讲义加载失败", "text/html", "UTF-8", "")
            return
        }

        if (!force && webUrl == mUrl) {
            return
        }
         mUrl = webUrl

        // Cache and history are cleared on every real load, so a changed handout is fetched fresh.
        this.lectureView!!.clearCache(true)
        this.lectureView!!.clearHistory()
        this.lectureView!!.loadUrl(mUrl)
        // Also reports the load to the VdsAgent tracking SDK.
        VdsAgent.loadUrl(this.lectureView as View, mUrl)
    }


    /**
     * onLoaing fires when a page starts loading. onLoaded fires when it finishes and again at full
     * progress.
     */
    interface OnLectureLoadingListener {
        fun onLoaing()
        fun onLoaded()
    }

    fun setLectureLoadedListener(listener: OnLectureLoadingListener) {
        this.mLoadedListeners.add(listener)
    }

    /**
     * Only one listener is held, and setting a new one replaces the old.
     */
    private var mLectureClickListener: HandoutManager.OnLectureClickListener? = null

    fun setLectureClickListener(onLectureClickListener: HandoutManager.OnLectureClickListener) {
        this.mLectureClickListener = onLectureClickListener
    }

    interface OnLectureClickListener {
        fun onQuestion(data: Any)
        fun onNote(data: Any)
        fun onSetTime(data: Any)
    }

    /**
     * 向讲义页面传入笔记
     * @param webNote
     */
    fun setLectureNote(webNote: String) {
        // Unlike setLecturePosition, this has no null check, so call it only while the view
        // exists.
        lectureView!!.callHandler("getLectureNote", webNote)

    }

    fun getWebView(): HandoutWebView? {
        return lectureView
    }

    fun getCurrentParent(): ViewGroup? {
        return currentParent
    }
}
