/*
 * Adapts the app's GrowingIO interface to the GrowingIO SDK. Most methods forward their arguments
 * one to one. The overloads taking a String array and a format build JSON text by placing
 * JSON-escaped params into the format, parse it into a Map with fastjson and pass it on as an
 * org.json object. In the track variants that JSON must carry an eventId key, which is taken out
 * and used as the event name. Typed AbsGioEvent objects are serialized whole and tracked under
 * their own id.
 */
package com.allenex.lib.analytics.agent;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allenex.lib.analytics.configure.GioConfigureImpl;
import com.allenex.lib.analytics.event.gio.AbsGioEvent;
import com.allenex.lib.analytics.event.gio.other.LoginSuccessEvent;
import com.allenex.lib.analytics.interfaces.Config;
import com.allenex.lib.analytics.interfaces.IGioAgent;
import com.growingio.android.sdk.collection.GrowingIO;

import java.util.Map;

import org.json.JSONException;

public class GioAgent extends GioConfigureImpl implements IGioAgent {

    private static final String TAG = "GioAgent";

    /**
     * Holds the GrowingIO channel. getSdkId returns a fixed id that differs from the 1 of the
     * Umeng config and the 4 of the Track config.
     */
    public static class GioConfig implements Config {
        private String channel;

        public String getChannel() {
            return channel;
        }

        public GioConfig setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        @Override
        public int getSdkId() {
            return 2;
        }

    }

    @Override
    public void setPageName(AppCompatActivity activity, String pageName) {
        GrowingIO.getInstance().setPageName(activity, pageName);
    }

    @Override
    public void setPageNameX(Fragment fragment, String pageName) {
        GrowingIO.getInstance().setPageNameX(fragment, pageName);
    }

    @Override
    public void trackFragmentX(AppCompatActivity activity, Fragment fragment) {
        GrowingIO.getInstance().trackFragmentX(activity, fragment);
    }

    @Override
    public void trackFragmentX(AppCompatActivity activity, ViewPager viewPager, View view, String pageName) {
        GrowingIO.getInstance().trackFragmentX(activity, viewPager, view, pageName);
    }

    @Override
    public void ignoreFragmentX(AppCompatActivity activity, Fragment fragment) {
        GrowingIO.getInstance().ignoreFragmentX(activity, fragment);
    }

    @Override
    public void setViewContent(View view, String title) {
        GrowingIO.setViewContent(view, title);
    }

    @Override
    public void setViewID(View view, String viewID) {
        GrowingIO.setViewID(view, viewID);
    }

    @Override
    public void ignoredView(View view) {
        GrowingIO.ignoredView(view);
    }

    @Override
    public void setViewInfo(View view, String viewInfo) {
        GrowingIO.setViewInfo(view, viewInfo);
    }

    @Override
    public void track(String eventId) {
        GrowingIO.getInstance().track(eventId);
    }

    @Override
    public void track(String eventId, Number number) {
        GrowingIO.getInstance().track(eventId, number);
    }

    @Override
    public void track(String[] params, String format) {
        // Example: format {"eventId":"%s","page":"%s"} with params buy and a"b becomes
        // {"eventId":"buy","page":"a\"b"}. eventId buy is removed and page stays as the only
        // attribute. A format without eventId leaves the event name null, and the substituted text
        // must be valid JSON for fastjson to parse it.
        Map data = JSONObject.parseObject(formatJson(format, params), Map.class);
        String eventId = (String) data.remove("eventId");
        org.json.JSONObject attributes = new org.json.JSONObject(data);
        GrowingIO.getInstance().track(eventId, attributes);
    }

    public void track(AbsGioEvent event) {
        // fastjson serializes the event's bean properties, so the attributes sent are whatever
        // getters the event exposes. If org.json cannot reparse the text, the stack trace is
        // printed and the event is not sent.
        String json = JSON.toJSONString(event);
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(json);
            GrowingIO.getInstance().track(event.getEventId(), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void track(Number number, String[] params, String format) {
        // Same parsing as the attribute-only track overload, with number passed as the event's
        // numeric value.
        Map data = JSONObject.parseObject(formatJson(format, params), Map.class);
        String eventId = (String) data.remove("eventId");
        org.json.JSONObject attributes = new org.json.JSONObject(data);
        GrowingIO.getInstance().track(eventId, number, attributes);
    }

    @Override
    public void setPageVariable(AppCompatActivity activity, String key, String value) {
        GrowingIO.getInstance().setPageVariable(activity, key, value);
    }

    @Override
    public void setPageVariable(AppCompatActivity activity, String key, Number value) {
        GrowingIO.getInstance().setPageVariable(activity, key, value);
    }

    @Override
    public void setPageVariable(AppCompatActivity activity, String key, Boolean value) {
        GrowingIO.getInstance().setPageVariable(activity, key, value);
    }

    @Override
    public void setPageVariable(AppCompatActivity activity, String[] params, String format) {
        // No key is removed here: every key from the formatted JSON becomes a page variable. The
        // fragment, evar and visitor overloads below work the same way.
        Map data = JSONObject.parseObject(formatJson(format, params), Map.class);
        org.json.JSONObject attributes = new org.json.JSONObject(data);
        GrowingIO.getInstance().setPageVariable(activity, attributes);
    }

    @Override
    public void setPageVariableX(Fragment fragment, String key, String value) {
        GrowingIO.getInstance().setPageVariableX(fragment, key, value);
    }

    @Override
    public void setPageVariableX(Fragment fragment, String key, Number value) {
        GrowingIO.getInstance().setPageVariableX(fragment, key, value);
    }

    @Override
    public void setPageVariableX(Fragment fragment, String key, Boolean value) {
        GrowingIO.getInstance().setPageVariableX(fragment, key, value);
    }

    @Override
    public void setPageVariableX(Fragment fragment, String[] params, String format) {
        Map data = JSONObject.parseObject(formatJson(format, params), Map.class);
        org.json.JSONObject attributes = new org.json.JSONObject(data);
        GrowingIO.getInstance().setPageVariableX(fragment, attributes);
    }

    @Override
    public void setEvar(String key, String value) {
        GrowingIO.getInstance().setEvar(key, value);
    }

    @Override
    public void setEvar(String key, Number value) {
        GrowingIO.getInstance().setEvar(key, value);
    }

    @Override
    public void setEvar(String key, Boolean value) {
        GrowingIO.getInstance().setEvar(key, value);
    }

    @Override
    public void setEvar(String[] params, String format) {
        Map data = JSONObject.parseObject(formatJson(format, params), Map.class);
        org.json.JSONObject attributes = new org.json.JSONObject(data);
        GrowingIO.getInstance().setEvar(attributes);
    }


    @Override
    public void setUserId(String userId) {
        // The LoginSuccessEvent is tracked before the new user id is set; AnalyticsManager.login
        // reaches this after signing in with Umeng.
        track(new LoginSuccessEvent());
        GrowingIO.getInstance().setUserId(userId);
    }

    @Override
    public void clearUserId() {
        GrowingIO.getInstance().clearUserId();
    }

    @Override
    public void setVisitor(String[] params, String format) {
        Map data = JSONObject.parseObject(formatJson(format, params), Map.class);
        org.json.JSONObject attributes = new org.json.JSONObject(data);
        GrowingIO.getInstance().setVisitor(attributes);
    }

    /**
     * Package-private and static so UmAgent can reuse it. Only String args are escaped; numbers
     * and other types go to String.format as they are. A null element is not a String, so it
     * prints as null. A null args array returns the format untouched, with no % sequences
     * processed.
     */
    static String formatJson(String format, Object[] args) {
        if (args == null) {
            return format;
        }
        Object[] escaped = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            escaped[i] = args[i] instanceof String ? escapeJson((String) args[i]) : args[i];
        }
        return String.format(format, escaped);
    }

    private static String escapeJson(String value) {
        // fastjson quotes and escapes the string, and the outer quotes are cut off. For example,
        // a"b gives "a\"b" and then a\"b, ready to sit between quotes in the format.
        String quoted = JSON.toJSONString(value);
        return quoted.substring(1, quoted.length() - 1);
    }
}
