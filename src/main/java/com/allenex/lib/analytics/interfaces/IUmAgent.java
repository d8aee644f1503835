package com.allenex.lib.analytics.interfaces;

import android.content.Context;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * <a href="https://www.umeng.com/">友盟</a>埋点统计事件
 */
public interface IUmAgent {
    /**
     * 设置地理位置上下文场景。
     *
     * @param latitude  纬度。
     * @param longitude 经度。
     */
    void setLocation(double latitude, double longitude);

    /**
     * 在Activity中需要统计页面时使用。
     *
     * @param activityName activityName指定要统计时长的Activity label，不能为空或null。
     */
    void onPageStart(String activityName);

    /**
     * 在Activity中需要统计页面时使用。
     *
     * @param activityName activityName指定退出页面的名称，不能为空或null。
     */
    void onPageEnd(String activityName);

    /**
     * Activity或Fragment复用类型时建议使用。
     */
    void onResume(Context context);

    /**
     * Activity或Fragment复用类型时建议使用。
     */
    void onPause(Context context);

    /**
     * 杀进程时可以调用该接口，保证数据已保存。
     */
    void onKillProcess(Context context);

    /**
     * 统计不带参数事件的触发次数。
     *
     * @param eventId 事件ID
     */
    void onEvent(Context context, String eventId);

    /**
     * 统计带参数事件触发次数和单个参数内容被触发次数
     *
     * @param eventId 事件ID
     * @param label   同一事件ID下的不同属性名称
     */
    void onEvent(Context context, String eventId, String label);

    /**
     * 统计带参数事件触发次数和多个参数内容被触发次数
     *
     * @param eventId 事件ID
     * @param map     事件属性
     */
    void onEvent(Context context, String eventId, Map<String,String> map);

    /**
     * 统计数值型事件的触发次数和事件的数值。
     *
     * @param eventId 事件ID
     * @param map     事件属性
     * @param value   事件的数值(不可为负数)
     */
    void onEventValue(Context context, String eventId, Map<String,String> map, int value);

    /**
     * 计算数值型事件 object的触发次数和事件的数值
     */
    void onEventObject(Context context, String eventId, Map<String, Object> object);

    /**
     * Error报错上传
     *
     * @param error   Error描述
     */
    void reportError(Context context, String error);

    /**
     * 捕获程序中try...catch中的异常并发送到后台
     */
    void reportError(Context context, Throwable e);

    /**
     * 登录统计服务，当拥有账号体系的时候建议使用。
     *
     * @param userId userId指定登录用户的ID账号，不能为空或null。
     */
    void onProfileSignIn(String userId);

    /**
     * 多账号登录统计接口（允许一个终端上有多个账户体系的用户登录）或需要多维度来统计用户属性的，建议使用此接口。
     *
     * @param provider provider指定账号来源，不能为空或null。
     * @param userId   开发者帐号
     */
    void onProfileSignIn(String provider, String userId);

    /**
     * 注销登录统计服务。与{@link #onProfileSignIn(String)}
     * 对应使用，如果调用了登录接口，需要在账户退出的时候调用此接口。
     */
    void onProfileSignOff();

    /**
     * 添加预置事件的属性
     *
     * @param keys    属性字段
     * @param value   属性值
     */
    void registerPreProperties(Context context, String[] keys, String value);

    /**
     * 获取预置事件添加的属性
     *
     * @return 返回预置事件的属性
     */
    JSONObject getPreProperties(Context context);

    /**
     * 清除所有预置事件的属性字段
     */
    void clearPreProperties(Context context);

    /**
     * 删除指定的事件属性字段
     *
     * @param key     属性字段
     */
    void unregisterPreProperty(Context context, String key);

    /**
     * 设置首次启动事件可以自定义想要统计的事件id。
     */
    void setFirstLaunchEvent(Context context, List<String> eventId);
}
