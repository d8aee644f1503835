/*
 * Supplies the activity it was built with to the Dagger graph, scoped to one activity.
 */
package com.allenex.kaoqian.phone.dagger.modules;

import androidx.appcompat.app.AppCompatActivity;

import com.allenex.kaoqian.phone.dagger.annotation.PerActivity;

import dagger.Module;
import dagger.Provides;

/**
 * 描述： （Module 容纳各种Provider的工厂类）
 * activity生命周期内有效的module
 */

@Module
public class ActivityModule {

    private AppCompatActivity mActivity;

    public ActivityModule(AppCompatActivity activity) {
        mActivity = activity;
    }

    @PerActivity@Provides
    AppCompatActivity provideActivity() {
        return mActivity;
    }

}
