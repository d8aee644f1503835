/*
 * Declares the app-facing analytics contract. login takes a user id and platform, and logout takes
 * nothing. Generic methods report operation, click, page, fragment, custom and network events.
 * Each GrowingIO method reports one named event and takes the same values as the constructor of
 * the matching event class in the gio packages, for example regSuccess and RegSuccess, or
 * clickScan and ClickScanEvent. Click and page reporting come in Map and varargs overloads, and
 * network reporting takes an OkHttp Response.
 */
package com.allenex.lib.analytics.interfaces;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.util.List;
import java.util.Map;

import okhttp3.Response;

public interface IAppAnalytics {
    /**
     * Returns a raw Map, while ITrackAgent.getTrackInfo returns a typed PublicInfo.
     */
    Map getTrackInfo();

    /**
     * The platform string is passed alongside the user id, while the matching logout takes no
     * arguments.
     */
    void login(String user_id, String platform);

    void logout();

    /*============================================= 埋点 ==========================================*/
    //以下为用户行为上报需要埋点的事件
    /**
     * 操作事件上报
     */
    void trackOperationEvent(String operation_name, String operation_status
            , String operation_position, List<String> operation_params
            , String operation_result, String operation_url);

    //自定义点击
    void traceClickEvent(String click_name, Map map);

    //自定义点击
    void traceClickEvent(String click_name, Object... param);
    /**
     * The Map and varargs overloads take the same Activity and page name and differ only in how
     * extra page parameters are passed.
     */
    void tracePageEvent(Activity activity, String page_name, Map map);

    //页面事件
    void tracePageEvent(Activity activity, String page_name, Object... param);

    //fragment
    void trackFragmentPageEvent(Fragment fragment);

    //自定义事件
    void trackCustomEvent(String eventId, String key, String value);

    //网络请求
    void trackNetworkEvent(Response response);

    /**
     * 首页Tab点击
     */
    void homePageTabClick(String click_name, String tab_name);

    /**
     * 社区创建帖子点击
     */
    void communityCreate(String trigger_page, int trigger_button);


    /**
     * GrowingIO打点 -- 课程通知
     */
    void noticeCourse(String examination_type, String notice_detailetype, String notice_name, String notice_url);

    /**
     * GrowingIO打点 -- 学习工具
     */
    void studyTools(String tools_name, String trigger_button, String examination_type);


    /**
     * GrowingIO打点 - 信息点击
     */
    void clickInformation(String information_position, String information_type, String information_url);

    /**
     * GrowingIO打点 -- 进入首页
     */
    void homePageEnter(String enter_mode);


    /**
     * GrowingIO打点 -- 首页广告点击
     */
    void clickAdvertise(String advertise_position, String examination_type, String advertisement_url);


    /**
     * GrowingIO打点 --注册事件
     * regSuccess(*position_var, huodong_var,  userid_var)
     */
    void regSuccess(String position_var, String huodong_var, String userid_var);

    /**
     * GrowingIO打点 --支付订单成功事件
     * orderSuccess(*orderID_var, num_amount_var)
     */
    void orderSuccess(String orderID_var, String num_amount_var);

    /**
     * GrowingIO打点 --确认下单事件
     * confirmationOrder(*goods_name, goods_number, examination_type, goods_price)
     */
    void confirmationOrder(String examination_type, String goods_name, String goods_price, String goods_number);

    /**
     * GrowingIO打点 --CRM点击
     * <p>
     * clickScan(before_from, scan_function, scan_name, scan_type)
     */
    void clickScan(String before_from, String scan_type, String scan_function, String scan_name);

    /**
     * GrowingIO打点 --领取排位
     * <p>
     * clickScanActivated(scantype_click , scanAdvertisement_name, scan_url, scanbook_name)
     */
    void clickScanActivated(String scantype_click, String scanAdvertisement_name, String scan_url, String scanbook_name);


    /**
     * GrowingIO打点 点击扫码解锁
     * <p>
     * clickScanUnlocked(before_from , scanCourse_name, scan_name)
     */
    void clickScanUnlocked(String before_from, String scanCourse_name, String scanAdvertisement_name);

    /**
     * GrowingIO打点 扫码解锁课程点击
     * <p>
     * clickScanUnlockedClicked(scantype_click , scanAdvertisement_name, scanbook_name, scan_url)
     */
    void clickScanUnlockedClicked(String scantype_click, String scanAdvertisement_name, String scanbook_name, String scan_url);

}
