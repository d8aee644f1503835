/*
 * A web view that reports single taps on its central area through OnClickCenter, unless the tap
 * opened a link. Every constructor installs the same client pair and registers the chrome client
 * with VdsAgent. Touches record the down position and feed a gesture detector. The URL-loading
 * client marks link clicks, and the confirmed single tap checks the centre, clears that mark and
 * calls the listener.
 */
package com.allenex.kaoqian.module.ebook.view

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.view.GestureDetectorCompat

import com.growingio.android.sdk.autoburry.VdsAgent

class MyEbookWebview : WebView {

    /**
     * Becomes true on the first touch and is not reset here, so URL loads before any touch do not
     * mark a link click.
     */
    var isTouched = false
    /**
     * Set by URL loading after a touch and cleared on each confirmed single tap, so it blocks the
     * centre callback for the next confirmed tap only.
     */
    var isClickHyperText = false
    var onClickCenter:OnClickCenter?=null
    private var gestureDetectorCompat:GestureDetectorCompat = GestureDetectorCompat(getContext(),MyGestureDetector())
    constructor(context: Context) : super(context){
        webViewClient = MyWebViewClient()
        val client = MyWebViewChromClient()
        webChromeClient = client
        VdsAgent.setWebChromeClient(this, client)
    }
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet){
        webViewClient = MyWebViewClient()
        val client = MyWebViewChromClient()
        webChromeClient = client
        VdsAgent.setWebChromeClient(this, client)
    }
    constructor(context: Context,attributeSet: AttributeSet,defStyle:Int):super(context,attributeSet,defStyle){
        webViewClient = MyWebViewClient()
        val client = MyWebViewChromClient()
        webChromeClient = client
        VdsAgent.setWebChromeClient(this, client)
    }

    var lastDownX = 0f
    var lastDownY = 0f

    override fun onTouchEvent(event: MotionEvent): Boolean {
        isTouched = true
        val result = super.onTouchEvent(event)
        if(event.action == MotionEvent.ACTION_DOWN){
            lastDownX = event.x
            lastDownY = event.y
        }
        // The detector sees every event, but its result is ignored; the web view's own handling
        // decides the return value.
        gestureDetectorCompat.onTouchEvent(event)
        return result
    }

    private inner class MyGestureDetector: GestureDetector.SimpleOnGestureListener() {

        override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
            val isCenterClick = isClickCenter()
            // The centre check runs before the flag is cleared, so a link click still blocks this
            // one callback.
            isClickHyperText = false
            if(isCenterClick){
                onClickCenter?.onClickCenter()
            }
            return super.onSingleTapConfirmed(e)
        }
    }

    private fun isClickCenter():Boolean{
        // The area is the middle ninth of the view. With width 900 and height 1500, x must be from
        // 300 to 600 and y at least 500 and below 1000; link clicks are excluded.
        return lastDownX >= width/3 && lastDownX <= width*2/3
                && lastDownY >= height/3 && lastDownY < height*2/3
                && !isClickHyperText
    }

    private inner class MyWebViewClient: WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            if(!TextUtils.isEmpty(url) && isTouched){
                isClickHyperText = true
            }
            // Every URL is loaded into this same view and true is returned, so navigation always
            // stays inside this view.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                val s = request.url.toString()
                view.loadUrl(s)
                VdsAgent.loadUrl(view, s)
            }else{
                val s = request.toString()
                view.loadUrl(s)
                VdsAgent.loadUrl(view, s)
            }
            return true
        }

        @Suppress("OverridingDeprecatedMember", "DEPRECATION")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if(!TextUtils.isEmpty(url) && isTouched){
                isClickHyperText = true
            }
            view.loadUrl(url)
            VdsAgent.loadUrl(view, url)
            return true
        }
    }

    private inner class MyWebViewChromClient: WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            VdsAgent.onProgressChangedStart(view, newProgress)
            super.onProgressChanged(view, newProgress)
            VdsAgent.onProgressChangedEnd(view, newProgress)
        }
    }

    interface OnClickCenter{
        fun onClickCenter()
    }
}
