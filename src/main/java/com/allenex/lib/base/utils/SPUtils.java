/*
 * Caches one SharedPreferences wrapper per file name in a static map, so repeated getInstance
 * calls with the same name share one instance. Each put opens an editor, writes one key and
 * applies it; getters read straight from the preferences, and the one-argument forms fall back to
 * fixed defaults.
 */
package com.allenex.lib.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * SharedPreferences by file name. Writes are applied asynchronously.
 */
public final class SPUtils {

    private static final String DEFAULT_NAME = "spUtils";

    /**
     * Guarded by its own lock in getInstance; entries are never removed, so each instance lives as
     * long as the process.
     */
    private static final Map<String, SPUtils> INSTANCES = new HashMap<>();

    private final SharedPreferences sp;

    private SPUtils(String name) {
        sp = Utils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance() {
        return getInstance(DEFAULT_NAME);
    }

    /**
     * The preferences of the given file; a blank name means the default file.
     */
    public static SPUtils getInstance(String name) {
        // A null or whitespace-only name such as "  " maps to the default file, so getInstance("
        // ") returns the same instance as getInstance().
        if (name == null || name.trim().isEmpty()) {
            name = DEFAULT_NAME;
        }
        // Lookup and insert run under one lock, so two threads asking for a new name at once get
        // the same instance.
        synchronized (INSTANCES) {
            SPUtils instance = INSTANCES.get(name);
            if (instance == null) {
                instance = new SPUtils(name);
                INSTANCES.put(name, instance);
            }
            return instance;
        }
    }

    public void put(String key, String value) {
        // apply returns before the write reaches disk; a read right after still sees the value
        // through the in-memory preferences.
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void put(String key, Set<String> value) {
        sp.edit().putStringSet(key, value).apply();
    }

    /**
     * The stored string, or "" when absent.
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    /**
     * The stored int, or -1 when absent.
     */
    public int getInt(String key) {
        // A stored -1 cannot be told apart from an absent key here; pass an explicit default where
        // that difference matters.
        return getInt(key, -1);
    }

    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    /**
     * The stored long, or -1 when absent.
     */
    public long getLong(String key) {
        return getLong(key, -1L);
    }

    public long getLong(String key, long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    /**
     * The stored boolean, or false when absent.
     */
    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    /**
     * The stored set, or an empty set when absent.
     */
    public Set<String> getStringSet(String key) {
        return getStringSet(key, Collections.<String>emptySet());
    }

    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        return sp.getStringSet(key, defaultValue);
    }
}
