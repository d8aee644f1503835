/*
 * Decides whether the display has a notch by asking several vendor-specific sources, and
 * separately reads the status bar height from platform resources. hasNotchScreen ORs four probes
 * in order and stops at the first true: a system property read by reflection only when the
 * manufacturer string matches, two reflective calls into vendor classes, and a package-manager
 * feature query. The reflective probes catch their lookup and invocation errors and fall back to 0
 * or false, so a device lacking those classes simply reports no notch. No mutable state is kept.
 */
package com.allenex.kaoqian.module.ebook.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build

import java.lang.reflect.InvocationTargetException

object CheckPhoneIsLiuHai {
    //判断小米手机
    private val isXiaomi get() = "Xiaomi" == Build.MANUFACTURER

    /**
     * Returns 0 when the named dimension does not exist, since getIdentifier then yields 0;
     * otherwise returns its size in pixels.
     */
    fun getStatusBarHeight(context: Context): Int {
        var result = 0
        val resourceId = context.resources.getIdentifier(
            "status_bar_height",
            "dimen",
            "android"
        )
        if (resourceId > 0) {
            result = context.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    /**
     * 判断是否刘海屏
     * [activity]上下文
     * @return true 刘海屏
     */
    fun hasNotchScreen(activity: Activity): Boolean {
        // Only a property value of exactly 1 counts as a notch.
        return getInt("ro.miui.notch", activity) == 1 || hasNotchAtHuawei(activity.getApplication())
                || hasNotchAtOPPO(activity.getApplication()) || hasNotchAtVivo(activity.getApplication())
    }


    /**
     * 反射类android.os.SystemProperties中getInt方法
     */
    fun getInt(key: String, activity: Activity): Int {
        var result = 0
        //小米的方法
        if (isXiaomi) {
            try {
                val classLoader = activity.classLoader
                @SuppressLint("PrivateApi") val SystemProperties =
                    classLoader.loadClass("android.os.SystemProperties")
                //参数类型
                val paramTypes = arrayOfNulls<Class<*>>(2)
                paramTypes[0] = String::class.java
                // Integer.TYPE is the primitive int, matching getInt(String, int); the boxed class
                // would not resolve.
                paramTypes[1] = Integer.TYPE
                val get = SystemProperties.getMethod("getInt", *paramTypes)
                //参数
                val params = arrayOfNulls<Any>(2)
                params[0] = String(key.toCharArray())
                // This default is returned for an unset key, and the caller reads it as no notch.
                params[1] = 0
                result = get.invoke(SystemProperties, *params) as Int
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            }
        }
        return result
    }

    /**
     * 判断华为手机是否刘海屏
     */
    private fun hasNotchAtHuawei(application: android.app.Application): Boolean {
        var ret = false
        try {
            val classLoader = application.classLoader
            @SuppressLint("PrivateApi") val HwNotchSizeUtil =
                classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil")
            val get = HwNotchSizeUtil.getMethod("hasNotchInScreen")
            ret = get.invoke(HwNotchSizeUtil) as Boolean
        } catch (e: Throwable) {
        } finally {
            // Returning from finally yields false for any failure, including a missing class or
            // method.
            return ret
        }
    }

    private const val VIVO_NOTCH = 0x00000020//是否有刘海

    /**
     * 判断vivo手机是否刘海屏
     */
    @SuppressLint("PrivateApi")
    private fun hasNotchAtVivo(application: android.app.Application): Boolean {
        var ret = false
        try {
            val classLoader = application.classLoader
            val FtFeature = classLoader.loadClass("android.util.FtFeature")
            val get = FtFeature.getMethod("isFeatureSupport", Integer.TYPE)
            ret = get.invoke(FtFeature, VIVO_NOTCH) as Boolean
        } catch (e: Throwable) {
        } finally {
            return ret
        }
    }

    /**
     * 判断oppo手机是否刘海屏
     */
    private fun hasNotchAtOPPO(application: android.app.Application): Boolean {
        // This is a plain feature query with no reflection; it returns false when the feature is
        // absent.
        return application.packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism")
    }
}
