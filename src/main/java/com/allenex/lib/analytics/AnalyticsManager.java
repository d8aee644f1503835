/*
 * Single entry point for app analytics that sends each call on to three agents: a Umeng wrapper, a
 * GrowingIO wrapper and a wrapper over the Track library. Typed business events such as scans,
 * orders and tab clicks are built here and sent to the GrowingIO agent. Page, click, network,
 * operation and custom events go to the Track agent. Login and logout reach all three agents so
 * user identity changes together. The agents are created on first use into fields inherited from
 * AnalyticsConfigureImpl, and clearTrackDb empties the stored Track events on an IO thread.
 */
package com.allenex.lib.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.allenex.lib.analytics.agent.GioAgent;
import com.allenex.lib.analytics.agent.TrackAgent;
import com.allenex.lib.analytics.agent.UmAgent;
import com.allenex.lib.analytics.configure.AnalyticsConfigureImpl;
import com.allenex.lib.analytics.event.gio.community.CommunityCreate;
import com.allenex.lib.analytics.event.gio.course.StudyTools;
import com.allenex.lib.analytics.event.gio.home.ClickInformationEvent;
import com.allenex.lib.analytics.event.gio.home.HomePageEnterEvent;
import com.allenex.lib.analytics.event.gio.home.HomePageTabClickEvent;
import com.allenex.lib.analytics.event.gio.login.RegSuccess;
import com.allenex.lib.analytics.event.gio.notice.NoticeCourse;
import com.allenex.lib.analytics.event.gio.other.ClickAdvertiseEvent;
import com.allenex.lib.analytics.event.gio.payment.OrderSuccessEvent;
import com.allenex.lib.analytics.event.gio.scan.ClickScanActivatedEvent;
import com.allenex.lib.analytics.event.gio.scan.ClickScanEvent;
import com.allenex.lib.analytics.event.gio.scan.ClickScanUnlockedClickEvent;
import com.allenex.lib.analytics.event.gio.scan.ClickScanUnlockedEvent;
import com.allenex.lib.analytics.event.gio.shop.ConfirmationOrderEvent;
import com.allenex.lib.analytics.interfaces.IAppAnalytics;
import com.allenex.lib.track.TrackUploadActivity;
import com.allenex.lib.track.bean.OperationParams;
import com.allenex.lib.track.db.TrackDao;
import com.allenex.lib.base.utils.ThreadUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class AnalyticsManager extends AnalyticsConfigureImpl implements IAppAnalytics {
    /**
     * volatile lets the double-checked locking in getInstance hand a fully built instance to other
     * threads.
     */
    private static volatile AnalyticsManager mInstance;

    private AnalyticsManager() {
    }

    public static AnalyticsManager getInstance() {
        if (mInstance == null) {
            synchronized (AnalyticsManager.class) {
                // Checked again under the lock so two threads that both saw null on the first
                // check do not each create an instance.
                if (mInstance == null) {
                    mInstance = new AnalyticsManager();
                }
            }
        }
        return mInstance;
    }


    /**
     * umAgent, gioAgent and trackAgent are not declared here, so these getters fill the inherited
     * fields on the first call and return the same object afterwards.
     */
    private UmAgent getUmAgent() {
        if (umAgent == null) {
            umAgent = new UmAgent();
        }
        return umAgent;
    }

    private GioAgent getGioAgent() {
        if (gioAgent == null) {
            gioAgent = new GioAgent();
        }
        return gioAgent;
    }

    private TrackAgent getTrackAgent() {
        if (trackAgent == null) {
            trackAgent = new TrackAgent();
        }
        return trackAgent;
    }

    /**
     * Opens the Track library's upload screen from the given Context.
     */
    public void startTrackUploadActivity(Context context) {
        TrackUploadActivity.start(context);
    }

    @Override
    public void trackNetworkEvent(Response response) {
        getTrackAgent().trackNetworkEvent(response);
    }

    @Override
    public void trackOperationEvent(String eventName, String errorTYpe, String classId, List<String> urls,
                                    String tsUrl, String msg) {
        // Packs the loose arguments into one OperationParams object, the form the Track agent
        // accepts.
        OperationParams params = new OperationParams();
        params.setErrorType(errorTYpe);
        params.setClassId(classId);
        params.setUrls(urls);
        params.setTsUrl(tsUrl);
        params.setMsg(msg);
        getTrackAgent().trackOperationEvent(eventName, params);
    }

    @Override
    public void trackFragmentPageEvent(Fragment fragment) {
        getTrackAgent().trackFragmentPageEvent(fragment);
    }

    @Override
    public void trackCustomEvent(String eventName, String et, String msg) {
        // Raw map with two keys, et and msg. msg must not be null because replaceAll is called on
        // it. Each double quote becomes a space, so say "hi" turns into say  hi with a trailing
        // space.
        Map map = new HashMap();
        map.put("et", et);
        map.put("msg", msg.replaceAll("\"", " "));
        getTrackAgent().trackCustomEvent(eventName, map);
    }

    /**
     * The Map and varargs overloads of page and click events pass through unchanged, and the Track
     * agent keeps the two forms apart.
     */
    @Override
    public void tracePageEvent(Activity activity, String className, Map params) {
        getTrackAgent().tracePageEvent(activity, className, params);
    }

    @Override
    public void tracePageEvent(Activity activity, String className, Object... params) {
        getTrackAgent().tracePageEvent(activity, className, params);
    }

    @Override
    public void traceClickEvent(String className, Map params) {
        getTrackAgent().traceClickEvent(className, params);
    }

    @Override
    public void traceClickEvent(String className, Object... params) {
        getTrackAgent().traceClickEvent(className, params);
    }

    @Override
    public void clickScan(String adClientId, String code, String codeUrl, String version) {
        // Each GrowingIO method below wraps its arguments in a typed event object; GioAgent.track
        // serializes that object to JSON and sends it under the event's own id.
        getGioAgent().track(new ClickScanEvent(adClientId, code, codeUrl, version));
    }

    @Override
    public void clickScanActivated(String adClientId, String code, String codeUrl, String version) {
        getGioAgent().track(new ClickScanActivatedEvent(adClientId, code, codeUrl, version));
    }

    @Override
    public void clickScanUnlocked(String activationTime, String usedCount, String updateTime) {
        getGioAgent().track(new ClickScanUnlockedEvent(activationTime, usedCount, updateTime));
    }

    @Override
    public void clickScanUnlockedClicked(String code, String expireTime, String usedCount, String identifyStatus) {
        getGioAgent().track(new ClickScanUnlockedClickEvent(code, expireTime, usedCount, identifyStatus));
    }

    @Override
    public void clickAdvertise(String activityId, String activityName, String province) {
        getGioAgent().track(new ClickAdvertiseEvent(activityId, activityName, province));
    }

    @Override
    public void clickInformation(String activityId, String activityName, String province) {
        getGioAgent().track(new ClickInformationEvent(activityId, activityName, province));
    }

    @Override
    public void noticeCourse(String activityId, String activityName, String province, String classId) {
        getGioAgent().track(new NoticeCourse(activityId, activityName, province, classId));
    }

    @Override
    public void studyTools(String activityId, String activityName, String province) {
        getGioAgent().track(new StudyTools(activityId, activityName, province));
    }

    @Override
    public void homePageTabClick(String position, String tabName) {
        getGioAgent().track(new HomePageTabClickEvent(position, tabName));
    }

    @Override
    public void homePageEnter(String source) {
        getGioAgent().track(new HomePageEnterEvent(source));
    }

    @Override
    public void confirmationOrder(String goodsId, String goodsName, String goodsType, String activityId) {
        getGioAgent().track(new ConfirmationOrderEvent(goodsId, goodsName, goodsType, activityId));
    }

    @Override
    public void orderSuccess(String orderId, String money) {
        getGioAgent().track(new OrderSuccessEvent(orderId, money));
    }

    @Override
    public void communityCreate(String classID, int postType){
        getGioAgent().track(new CommunityCreate(classID,postType));
    }

    @Override
    public void regSuccess(String loginType, String accountType, String platformType) {
        getGioAgent().track(new RegSuccess(loginType, accountType, platformType));
    }

    @Override
    public void login(String userId, String userName) {
        // Sign-in order: Umeng profile first, then GrowingIO, whose setUserId tracks a
        // LoginSuccessEvent before storing the id, then the Track library with both id and name.
        getUmAgent().onProfileSignIn(userId);
        getGioAgent().setUserId(userId);
        getTrackAgent().login(userId, userName);
    }


    @Override
    public void logout() {
        // Clears the identity in all three agents; unlike login, GrowingIO goes first here and no
        // event is tracked.
        getGioAgent().clearUserId();
        getUmAgent().onProfileSignOff();
        getTrackAgent().logout();
    }

    @Override
    public Map getTrackInfo() {
        // Round-trips the Track library's PublicInfo through fastjson so callers get a plain Map
        // of its serialized properties instead of the bean type.
        return JSON.parseObject(JSON.toJSONString(getTrackAgent().getTrackInfo()), Map.class);
    }


    public void clearTrackDb() {
        // Both deletes run on an IO thread through ThreadUtils, so this returns before the tables
        // are empty. Only success is logged.
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                TrackDao.getInstance().deleteAllMarketingEvent();
                TrackDao.getInstance().deleteAllMonitorEvent();
                return null;
            }

            @Override
            public void onSuccess(Object result) {
                Log.d("AnalyticsManager", "清除埋点库数据成功");
            }
        }, 10);
    }
}
