/*
 * Declares a wrapper over the GrowingIO SDK. track sends named events, optionally with a number
 * and extra arguments, and setUserId and clearUserId handle the user identity. setEvar and
 * setVisitor set key-value variables, with a String[] key path as an alternative to a single key.
 * The page, view and fragment methods attach names and variables to Activities, Fragments and
 * Views, or exclude them from tracking.
 */
package com.allenex.lib.analytics.interfaces;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

/**
 * <a href="http://www.growingio.com">growingio</a>埋点统计事件
 */
public interface IGioAgent {
    void track(String eventName);
    void track(String eventName, Number number);
    /**
     * Overloads that take a String[] of track arguments put them before the event name, so their
     * argument order differs from the first two overloads.
     */
    void track(String[] trackArgs, String eventName);
    void track(Number number, String[] trackArgs, String eventName);
    void setUserId(String uid);
    void clearUserId();
    void setEvar(String key, Number value);
    void setEvar(String key, String value);
    void setEvar(String key, Boolean value);
    void setEvar(String[] keyPath, String value);
    void setVisitor(String[] keyPath, String value);
    /**
     * Methods with the X suffix take an androidx Fragment, while their unsuffixed twins take an
     * AppCompatActivity.
     */
    void setPageVariableX(Fragment fragment, String key, Number value);
    void setPageVariableX(Fragment fragment, String key, String value);
    void setPageVariableX(Fragment fragment, String key, Boolean value);
    void setPageVariableX(Fragment fragment, String[] keyPath, String value);
    void setPageVariable(AppCompatActivity activity, String key, Number value);
    void setPageVariable(AppCompatActivity activity, String key, String value);
    void setPageVariable(AppCompatActivity activity, String key, Boolean value);
    void setPageVariable(AppCompatActivity activity, String[] keyPath, String value);
    void setPageNameX(Fragment fragment, String pageName);
    void setPageName(AppCompatActivity activity, String pageName);
    void setViewID(View view, String viewId);
    void setViewContent(View view, String viewContent);
    void setViewInfo(View view, String viewInfo);
    void ignoreFragmentX(AppCompatActivity activity, Fragment fragment);
    void ignoredView(View rootView);
    void trackFragmentX(AppCompatActivity activity, Fragment fragment);
    /**
     * Overload for fragments in a ViewPager; it takes a replacement View and the current
     * fragment's name instead of a Fragment object.
     */
    void trackFragmentX(AppCompatActivity activity, ViewPager viewPager,
                        View replaceView, String currentFragmentName);
}
