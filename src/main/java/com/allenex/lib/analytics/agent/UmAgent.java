/*
 * Wraps Umeng's static MobclickAgent API behind the app's IUmAgent interface, one SDK call per
 * method with arguments unchanged. Only registerPreProperties reshapes its input: it builds JSON
 * from a format and params with the same escaping as GioAgent, then registers the parsed object.
 * UmConfig carries the channel, app key, device type and secret, with setters that return this for
 * chaining.
 */
package com.allenex.lib.analytics.agent;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.allenex.lib.analytics.configure.UmConfigureImpl;
import com.allenex.lib.analytics.interfaces.Config;
import com.allenex.lib.analytics.interfaces.IUmAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

public class UmAgent extends UmConfigureImpl implements IUmAgent {

    /**
     * getSdkId returns a fixed 1, distinct from GrowingIO's 2 and the Track config's 4.
     */
    public static class UmConfig implements Config {
        private String channel;
        private String appKey;
        private int deviceType;
        private String secret;

        public String getChannel() {
            return channel;
        }

        public UmConfig setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public String getAppKey() {
            return appKey;
        }

        public UmConfig setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public UmConfig setDeviceType(int deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        public String getSecret() {
            return secret;
        }

        public UmConfig setSecret(String secret) {
            this.secret = secret;
            return this;
        }

        @Override
        public int getSdkId() {
            return 1;
        }

    }

    @Override
    public void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    @Override
    public void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    @Override
    public void onPageStart(String viewName) {
        MobclickAgent.onPageStart(viewName);
    }

    @Override
    public void onPageEnd(String viewName) {
        MobclickAgent.onPageEnd(viewName);
    }

    /**
     * There are two sign-in forms: by user id alone, or with a provider name as well.
     * AnalyticsManager.login uses the id-only form.
     */
    @Override
    public void onProfileSignIn(String userID) {
        MobclickAgent.onProfileSignIn(userID);
    }

    @Override
    public void onProfileSignIn(String provider, String ID) {
        MobclickAgent.onProfileSignIn(provider, ID);
    }

    @Override
    public void onProfileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    @Override
    public void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    @Override
    public void onEvent(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId, label);
    }

    /**
     * The Map overloads differ in value type: onEvent takes String values and onEventObject takes
     * Object values. onEventValue adds an int du, passed through as given.
     */
    @Override
    public void onEvent(Context context, String eventId, Map<String, String> map) {
        MobclickAgent.onEvent(context, eventId, map);
    }

    @Override
    public void onEventObject(Context context, String eventId, Map<String, Object> map) {
        MobclickAgent.onEventObject(context, eventId, map);
    }

    @Override
    public void onEventValue(Context context, String eventId, Map<String, String> map, int du) {
        MobclickAgent.onEventValue(context, eventId, map, du);
    }

    @Override
    public void setFirstLaunchEvent(Context context, List<String> events) {
        MobclickAgent.setFirstLaunchEvent(context, events);
    }

    /**
     * Errors can be reported as a message string or as a Throwable; both go straight to the SDK.
     */
    @Override
    public void reportError(Context context, String error) {
        MobclickAgent.reportError(context, error);
    }

    @Override
    public void reportError(Context context, Throwable e) {
        MobclickAgent.reportError(context, e);
    }

    @Override
    public void registerPreProperties(Context context, String[] params, String format) {
        // Example: format {"city":"%s"} with params a"b yields {"city":"a\"b"}. Unlike GioAgent's
        // track overloads, no eventId key is removed, so every key becomes a preset property. The
        // substituted text must be valid JSON.
        Map data = JSONObject.parseObject(formatJson(format, params), Map.class);
        MobclickAgent.registerPreProperties(context, new org.json.JSONObject(data));
    }

    @Override
    public void unregisterPreProperty(Context context, String property) {
        MobclickAgent.unregisterPreProperty(context, property);
    }

    /**
     * Returns the SDK's own org.json object as it comes back, with no copy made here.
     */
    @Override
    public org.json.JSONObject getPreProperties(Context context) {
        return MobclickAgent.getPreProperties(context);
    }

    @Override
    public void clearPreProperties(Context context) {
        MobclickAgent.clearPreProperties(context);
    }

    @Override
    public void setLocation(double latitude, double longitude) {
        MobclickAgent.setLocation(latitude, longitude);
    }

    @Override
    public void onKillProcess(Context context) {
        MobclickAgent.onKillProcess(context);
    }

    /**
     * Delegates to GioAgent's package-private static helper, which is reachable because both
     * classes share a package.
     */
    private String formatJson(String format, Object[] args) {
        return GioAgent.formatJson(format, args);
    }
}
