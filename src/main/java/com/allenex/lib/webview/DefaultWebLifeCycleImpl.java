/*
 * Forwards resume and pause to one WebView. On destroy, it releases the CommandDispatcher and, on
 * the main thread, dismantles the view.
 */
package com.allenex.lib.webview;

import android.os.Looper;
import android.view.ViewGroup;

import com.allenex.lib.webview.command.CommandDispatcher;
import com.allenex.lib.webview.interfaces.WebLifeCycle;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.smtt.sdk.WebView;

public class DefaultWebLifeCycleImpl implements WebLifeCycle {

    private WebView mWebView;


    public DefaultWebLifeCycleImpl(WebView webView) {
        this.mWebView = webView;
    }

    @Override
    public void onResume() {

        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    public void onPause() {

        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    public void onDestroy() {

        if (mWebView != null) {
            clearWebView(mWebView);
        }
    }

    /**
     * 处理界面关闭而空指针引用没有完全释放导致的 内存泄漏
     *
     * @param view
     */
    private void clearWebView(WebView view) {
        if (view == null) return;

        /**
         * 添加关闭 CommandDispatcher 的引用
         */
        CommandDispatcher.getInstance().release();

        // 只在主线程中释放 WebView
        if (Looper.myLooper() != Looper.getMainLooper()) return;

        // The dispatcher release above runs on any thread, but the teardown runs only on the main
        // thread; on any other thread the method returns with the view intact.
        view.stopLoading();
        if (view.getHandler() != null) {
            view.getHandler().removeCallbacksAndMessages(null);


        }
        view.removeAllViews();

        // Detaching from the parent comes before destroy, which expects a view no longer in the
        // hierarchy.
        ViewGroup viewGroup = (ViewGroup) view.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(view);

        }
        // Clients and tag are cleared so their references are dropped before the view is
        // destroyed.
        view.setWebChromeClient(null);
        VdsAgent.setWebChromeClient(view,null);
        view.setWebViewClient(null);
        view.setTag(null);
        view.clearHistory();
        view.destroy();

    }


}
