/*
 * Chrome client for the X5 WebView that forwards titles and progress to a BaseWebView and reports
 * error pages it detects from the title. HTML5 full-screen video is shown by adding the player
 * view to the activity's decor view. On hide, the saved UI flags and orientation are restored.
 * File-chooser requests store their ValueCallback and launch a picker, and the host must pass the
 * result to onActivityResult so the stored callback is answered.
 */
package com.allenex.lib.webview.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.Utils;
import com.allenex.lib.webview.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class BaseWebChromeClient extends WebChromeClient {
    public static final String TAG = "BaseWebChromeClient";
    /**
     * Non-null exactly while a full-screen custom view is on screen; it guards against nested
     * shows and unmatched hides.
     */
    private View mCustomView;
    private IX5WebChromeClient.CustomViewCallback mCustomViewCallback;
    private FragmentActivity mActivity;
    private Fragment mFragment;
    /**
     * The orientation and UI flags captured at show time and put back on hide.
     */
    private int mOriginalOrientation;
    private int mOriginalSystemUiVisibility;
    private static final String ERROR = "Error";
    private static final String ERROR_404 = "404";
    private static final String ERROR_500 = "500";
    private static final String ERROR_CANNOT_OPENED = "网页无法打开";
    /**
     * Sentinel meaning no error was found; it is never passed to onPageError.
     */
    private static final int ERROR_CODE_NON = -1111;
    /**
     * Codes sent to onPageError; 600 and 700 stand for title matches, not HTTP statuses.
     */
    public static final int ERROR_CODE_OTHER = 700;
    public static final int ERROR_CODE_404 = 404;
    public static final int ERROR_CODE_500 = 500;
    public static final int ERROR_CODE_CANNOT_OPENED = 600;

    public BaseWebChromeClient(FragmentActivity activity) {
        this.mActivity = activity;
    }

    public BaseWebChromeClient(Fragment fragment) {
        this.mFragment = fragment;
        // The activity is read once here, so a fragment that is not yet attached leaves mActivity
        // null.
        this.mActivity = fragment.getActivity();
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        if (webView instanceof BaseWebView) {
            BaseWebView baseWebView = (BaseWebView) webView;
            if (baseWebView.getWebPageCallback() != null) {
                // The title is forwarded before the error checks, and no error detection happens
                // when the view has no page callback.
                baseWebView.getWebPageCallback().onReceivedTitle(webView, title);
                int errorCode = ERROR_CODE_NON;
                // Below API 23 the title is checked in order and later matches overwrite earlier
                // ones: "500 Error" first sets 500, then becomes 700 because it also contains
                // "Error".
                if (Build.VERSION.SDK_INT < 23) {
                    if (title.contains(ERROR_404)) {
                        errorCode = ERROR_CODE_404;
                    }
                    if (title.contains(ERROR_500)) {
                        errorCode = ERROR_CODE_500;
                    }
                    if (title.contains(ERROR)) {
                        errorCode = ERROR_CODE_OTHER;
                    }
                }
                // Checked on every API level and checked last, so it wins over any earlier match.
                if (title.contains(ERROR_CANNOT_OPENED)) {
                    errorCode = ERROR_CODE_CANNOT_OPENED;
                }
                if (errorCode != ERROR_CODE_NON) {
                    baseWebView.getWebPageCallback().onPageError(errorCode, title, webView.getUrl());
                }
            }
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        VdsAgent.onProgressChangedStart(view, newProgress);
        if (view instanceof BaseWebView) {
            ((BaseWebView) view).onProgressChanged(view, newProgress);
        }
        VdsAgent.onProgressChangedEnd(view, newProgress);
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        try {
            return super.getDefaultVideoPoster();
        } catch (Exception e) {
            L.e(TAG, "getDefaultVideoPoster:" + e);
            // Falls back to a bundled poster image when the default lookup throws.
            return BitmapFactory.decodeResource(Utils.getApp().getResources(), R.mipmap.img_default_video_poster);
        }
    }

    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        onShowCustomView(view, 0, callback);
    }

    @Override
    public void onShowCustomView(View view, int orientation, IX5WebChromeClient.CustomViewCallback callback) {
        super.onShowCustomView(view, orientation, callback);

        // A second show while one is already displayed is refused at once by telling its callback
        // the view is hidden.
        if (mCustomView != null) {
            callback.onCustomViewHidden();
            return;
        }

        // Assumes mActivity is non-null and that its window's decor view is a FrameLayout.
        FrameLayout decorView = (FrameLayout) mActivity.getWindow().getDecorView();
        mCustomView = view;
        mCustomView.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.black));
        mOriginalSystemUiVisibility = decorView.getSystemUiVisibility();
        mOriginalOrientation = mActivity.getRequestedOrientation();
        mCustomViewCallback = callback;
        decorView.addView(mCustomView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // The layout and hide flags together with immersive mode give a full-screen view with the
        // system bars hidden.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
        // Full sensor lets the video rotate to any orientation until hide restores the saved
        // value.
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();

        // A hide without a matching show does nothing.
        if (mCustomView == null) {
            return;
        }
        FrameLayout decorView = (FrameLayout) mActivity.getWindow().getDecorView();
        mCustomView.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.transparent));
        decorView.removeView(mCustomView);
        mCustomView = null;
        decorView.setSystemUiVisibility(mOriginalSystemUiVisibility);
        mActivity.setRequestedOrientation(mOriginalOrientation);
        // The player is told last, after the window state is restored, and its callback is dropped
        // so it is used only once.
        mCustomViewCallback.onCustomViewHidden();
        mCustomViewCallback = null;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        // This older single-file path only offers images, whatever acceptType asks for.
        this.mValueCallback1 = valueCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_FILE_CHOOSE);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        this.mValueCallback2 = filePathCallback;
        // Returning true tells the WebView that the callback will be answered later, which
        // onActivityResult does.
        startActivityForResult(fileChooserParams.createIntent(), REQUEST_CODE_FILE_CHOOSE);
        return true;
    }

    /**
     * The fragment is preferred so the result reaches the fragment's onActivityResult. A launch
     * failure is logged and the stored callback is answered with null.
     */
    private void startActivityForResult(Intent intent, int requestCode) {
        try {
            if (this.mFragment != null) {
                this.mFragment.startActivityForResult(intent, requestCode);
            } else if (this.mActivity != null) {
                this.mActivity.startActivityForResult(intent, requestCode);
            }
        } catch (Exception e) {
            L.e(TAG, e);
            // Going through onActivityResult also clears the stored callback field.
            onActivityResult(requestCode, Activity.RESULT_CANCELED, null);
        }
    }

    /**
     * Hosts that forward results must pass this code unchanged, or onActivityResult ignores the
     * result.
     */
    public static final int REQUEST_CODE_FILE_CHOOSE = 6666;
    private ValueCallback<Uri> mValueCallback1;
    private ValueCallback<Uri[]> mValueCallback2;

    /**
     * Only one pending callback is answered per result, the single-file one first. Each callback
     * is nulled after use so a later result cannot reach it twice.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_CODE_FILE_CHOOSE) {
            if (null != this.mValueCallback1) {
                // A cancel or a missing intent yields null.
                Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                this.mValueCallback1.onReceiveValue(result);
                this.mValueCallback1 = null;
            } else if (null != this.mValueCallback2) {
                Uri[] result = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
                this.mValueCallback2.onReceiveValue(result);
                this.mValueCallback2 = null;
            }
        }
    }
}
