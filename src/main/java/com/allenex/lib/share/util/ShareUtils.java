/*
 * Wraps ShareSDK for three jobs: checking that a platform's client is usable, third-party login
 * and sharing. Login and share both install a platform listener that holds the caller's Callback
 * only weakly and reposts every result to the main looper. Login can finish at once, when a stored
 * authorization can be reused, and then returns the platform. Otherwise it starts an asynchronous
 * user fetch and returns null, and the result arrives later through the callback. Share finds its
 * platform from the @SharePlatform annotation on the builder's class, not from a parameter.
 */
package com.allenex.lib.share.util;

import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.allenex.lib.base.utils.L;
import com.allenex.lib.share.annotation.SharePlatform;
import com.allenex.lib.share.interfaces.Callback;
import com.allenex.lib.share.interfaces.IBuilder;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ShareUtils {
    private final static String TAG = "ShareUtils";

    private ShareUtils() {

    }

    /**
     * 判断客户端是否安装
     */
    public static boolean isClientValid(ThirdPlatform thirdPlatform) {
        // A null platform, meaning the name is not known to ShareSDK, is reported as not valid
        // rather than throwing.
        Platform platform = ShareSDK.getPlatform(thirdPlatform.toString());
        return platform != null && platform.isClientValid();
    }

    /**
     * 第三方平台登录
     */
    public static Platform thirdPlatformLogin(ThirdPlatform thirdPlatform, final Callback callback) {
        L.i(TAG, "thirdPlatformLogin()" + thirdPlatform);
        // A weak reference lets a caller such as a closed screen be garbage-collected while login
        // is pending; a collected callback simply gets no result.
        final WeakReference<Callback> cbwr = new WeakReference<Callback>(callback);
        Platform platform = ShareSDK.getPlatform(thirdPlatform.toString());
        if (platform.isAuthValid()) {
            // When this check matches, the caller hears of the existing authorization right away,
            // on the calling thread rather than the main looper, with action code 1 and null data.
            if (thirdPlatform.name() == QQ.NAME) {
                callback.onComplete(platform, 1, null);
                return platform;
            }

            // Other platforms reuse the authorization only when a user id is cached; no callback
            // fires then, so the returned platform is the whole result.
            if (platform.getDb().getUserId() != null) {
                return platform;
            }
        }
        // From here a fresh login starts; each listener result is posted to the main looper so the
        // callback can touch the UI.
        platform.setPlatformActionListener(new PlatformActionListener() {

            private Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void onComplete(final Platform platform, final int i, final HashMap<String, Object> hashMap) {
                final Callback cb = cbwr.get();
                if (cb != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onComplete(platform, i, hashMap);
                        }
                    });
                }
            }

            @Override
            public void onCancel(final Platform platform, final int i) {

                final Callback cb = cbwr.get();
                if (cb != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onCancel(platform, i);
                        }
                    });
                }
            }

            @Override
            public void onError(final Platform platform, final int i, final Throwable throwable) {

                final Callback cb = cbwr.get();
                if (cb != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onError(platform, i, throwable);
                        }
                    });
                }

                // On any error the stored account is removed, so the next login does not treat a
                // broken authorization as valid.
                platform.removeAccount(true);

            }

        });

        platform.SSOSetting(false);
        // showUser(null) asks for the current user's own profile, authorizing first if needed; its
        // outcome reaches the listener above.
        platform.showUser(null);

        // Null tells the caller that login is still in progress and the outcome will come through
        // the callback.
        return null;

    }

    /**
     * 分享
     */
    public static void share(IBuilder builder, final Callback callback) {

        // The target platform name comes from @SharePlatform on the builder's concrete class; a
        // builder without it gets null from getAnnotation and fails on the next line.
        Class<? extends IBuilder> clazz = builder.getClass();
        SharePlatform sharePlatform = clazz.getAnnotation(SharePlatform.class);
        String tpName = sharePlatform.value();
        Platform platform = ShareSDK.getPlatform(tpName);

        L.i(TAG, "share() platform=" + platform);

        final WeakReference<Callback> cbwr = new WeakReference<Callback>(callback);

        // Uses the same main-looper relay as login, except that an error here leaves the stored
        // account untouched.
        platform.setPlatformActionListener(new PlatformActionListener() {

            private Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void onComplete(final Platform platform, final int i, final HashMap<String, Object> hashMap) {
                final Callback cb = cbwr.get();
                if (cb != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onComplete(platform, i, hashMap);
                        }
                    });
                }
            }

            @Override
            public void onCancel(final Platform platform, final int i) {
                final Callback cb = cbwr.get();
                if (cb != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onCancel(platform, i);
                        }
                    });
                }
            }

            @Override
            public void onError(final Platform platform, final int i, final Throwable throwable) {

                final Callback cb = cbwr.get();
                if (cb != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onError(platform, i, throwable);
                        }
                    });
                }
            }

        });
        // The listener is set before share starts, so every result from this share reaches it.
        platform.share(builder.build());

    }
}
