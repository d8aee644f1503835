// Stand-in for the GrowingIO SDK class com.growingio.android.sdk.collection.GrowingIO.
// Keeps the values the app sets (configuration, user id, page names and variables, evars,
// visitor attributes, view tags) in memory and sends nothing.
package com.growingio.android.sdk.collection;

import android.app.Application;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class GrowingIO {
    private static final GrowingIO INSTANCE = new GrowingIO();
    private static final Map<View, Map<String, String>> VIEW_TAGS = new WeakHashMap<>();

    private Application application;
    private Configuration configuration;
    private String userId;
    private JSONObject visitor;
    private final Map<String, Object> evars = new HashMap<>();
    private final Map<Object, String> pageNames = new WeakHashMap<>();
    private final Map<Object, Map<String, Object>> pageVariables = new WeakHashMap<>();

    public static GrowingIO startWithConfiguration(Application application, Configuration configuration) {
        synchronized (INSTANCE) {
            INSTANCE.application = application;
            INSTANCE.configuration = configuration;
        }
        return INSTANCE;
    }

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public static void setViewContent(View view, String content) {
        putViewTag(view, "content", content);
    }

    public static void setViewID(View view, String id) {
        putViewTag(view, "id", id);
    }

    /**
     * This only records an "ignored" tag that nothing here reads, while the GrowingIO SDK leaves
     * such a view out of its automatic tracking.
     */
    public static void ignoredView(View view) {
        putViewTag(view, "ignored", "true");
    }

    public static void setViewInfo(View view, String info) {
        putViewTag(view, "info", info);
    }

    private static void putViewTag(View view, String key, String value) {
        if (view == null) {
            return;
        }
        synchronized (VIEW_TAGS) {
            Map<String, String> tags = VIEW_TAGS.get(view);
            if (tags == null) {
                tags = new HashMap<>();
                VIEW_TAGS.put(view, tags);
            }
            tags.put(key, value);
        }
    }

    public synchronized GrowingIO setPageName(AppCompatActivity activity, String name) {
        pageNames.put(activity, name);
        return this;
    }

    public synchronized GrowingIO setPageNameX(Fragment fragment, String name) {
        pageNames.put(fragment, name);
        return this;
    }

    /**
     * This does nothing in this stub, while in the GrowingIO SDK it registers the fragment to be
     * tracked as a page.
     */
    public GrowingIO trackFragmentX(AppCompatActivity activity, Fragment fragment) {
        return this;
    }

    public synchronized GrowingIO trackFragmentX(AppCompatActivity activity, ViewPager viewPager, View view, String pageName) {
        if (view != null) {
            pageNames.put(view, pageName);
        }
        return this;
    }

    /**
     * This is also a no-op here, whereas the SDK stops tracking that fragment as a page.
     */
    public GrowingIO ignoreFragmentX(AppCompatActivity activity, Fragment fragment) {
        return this;
    }

    /**
     * Each track overload has an empty body in this stub, so event ids, numbers and attributes are
     * dropped; the GrowingIO SDK records them as custom events.
     */
    public void track(String eventId) {
    }

    public void track(String eventId, Number number) {
    }

    public void track(String eventId, JSONObject attributes) {
    }

    public void track(String eventId, Number number, JSONObject attributes) {
    }

    public GrowingIO setPageVariable(AppCompatActivity activity, String key, String value) {
        putPageVariable(activity, key, value);
        return this;
    }

    public GrowingIO setPageVariable(AppCompatActivity activity, String key, Number value) {
        putPageVariable(activity, key, value);
        return this;
    }

    public GrowingIO setPageVariable(AppCompatActivity activity, String key, Boolean value) {
        putPageVariable(activity, key, value);
        return this;
    }

    public GrowingIO setPageVariable(AppCompatActivity activity, JSONObject variables) {
        putPageVariables(activity, variables);
        return this;
    }

    public GrowingIO setPageVariableX(Fragment fragment, String key, String value) {
        putPageVariable(fragment, key, value);
        return this;
    }

    public GrowingIO setPageVariableX(Fragment fragment, String key, Number value) {
        putPageVariable(fragment, key, value);
        return this;
    }

    public GrowingIO setPageVariableX(Fragment fragment, String key, Boolean value) {
        putPageVariable(fragment, key, value);
        return this;
    }

    public GrowingIO setPageVariableX(Fragment fragment, JSONObject variables) {
        putPageVariables(fragment, variables);
        return this;
    }

    private synchronized void putPageVariable(Object page, String key, Object value) {
        if (page == null || key == null) {
            return;
        }
        Map<String, Object> variables = pageVariables.get(page);
        if (variables == null) {
            variables = new HashMap<>();
            pageVariables.put(page, variables);
        }
        variables.put(key, value);
    }

    private void putPageVariables(Object page, JSONObject variables) {
        if (variables == null) {
            return;
        }
        java.util.Iterator<String> keys = variables.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            putPageVariable(page, key, variables.opt(key));
        }
    }

    public synchronized GrowingIO setEvar(String key, String value) {
        evars.put(key, value);
        return this;
    }

    public synchronized GrowingIO setEvar(String key, Number value) {
        evars.put(key, value);
        return this;
    }

    public synchronized GrowingIO setEvar(String key, Boolean value) {
        evars.put(key, value);
        return this;
    }

    public synchronized GrowingIO setEvar(JSONObject attributes) {
        if (attributes != null) {
            java.util.Iterator<String> keys = attributes.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                evars.put(key, attributes.opt(key));
            }
        }
        return this;
    }

    public synchronized GrowingIO setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public synchronized GrowingIO clearUserId() {
        this.userId = null;
        return this;
    }

    public synchronized GrowingIO setVisitor(JSONObject visitor) {
        this.visitor = visitor;
        return this;
    }
}
