/* Stand-in for the carrier one-key sign-in SDK (com.mobile.auth.gatewayauth, not served by any registry): the host has no SIM or carrier gateway, so every token request fails with 600008 and the caller falls back to password sign-in. */
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class PhoneNumberAuthHelper {
    /** No carrier network on this host. */
    public static final String CODE_NO_NETWORK = "600008";

    private static PhoneNumberAuthHelper instance;

    private TokenResultListener listener;
    private final List<AuthRegisterXmlConfig> xmlConfigs = new ArrayList<>();
    private AuthUIConfig uiConfig;
    private AuthUIControlClickListener uiClickListener;
    private final Reporter reporter = new Reporter();

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public void setAuthSDKInfo(String secretInfo) {
    }

    public Reporter getReporter() {
        return reporter;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void checkEnvAvailable(int type) {
    }

    /**
     * This ignores context and timeout, and no authorisation page opens as it would in the SDK.
     * The failure JSON with code 600008 is posted to the main thread and goes to whichever
     * listener is set when it runs.
     */
    public void getLoginToken(Context context, int timeout) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onTokenFailed("{\"code\":\"" + CODE_NO_NETWORK + "\",\"msg\":\"no carrier network\"}");
            }
        });
    }

    public void quitLoginPage() {
    }

    public void hideLoginLoading() {
    }

    public void removeAuthRegisterXmlConfig() {
        xmlConfigs.clear();
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        xmlConfigs.add(config);
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
        this.uiClickListener = listener;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        this.uiConfig = config;
    }

    public static class Reporter {
        public void setLoggerEnable(boolean enable) {
        }
    }
}
