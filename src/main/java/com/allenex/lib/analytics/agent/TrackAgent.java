/*
 * Forwards each tracking call unchanged to the Track singleton and defines TrackConfig, a chained
 * settings holder for that library. Page, click, custom, operation and network events, login state
 * and the public info bean all pass straight through, and TrackAgent adds no fields of its own.
 */
package com.allenex.lib.analytics.agent;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.allenex.lib.analytics.configure.TrackConfigureImpl;
import com.allenex.lib.analytics.interfaces.Config;
import com.allenex.lib.analytics.interfaces.ITrackAgent;
import com.allenex.lib.track.Track;
import com.allenex.lib.track.bean.OperationParams;
import com.allenex.lib.track.bean.PublicInfo;

import java.util.Map;

import okhttp3.Response;

public class TrackAgent extends TrackConfigureImpl implements ITrackAgent {
    private static final String TAG = "TrackAgent";


    /**
     * Settings for the Track library: upload endpoints, user identity, project code, debug and
     * test switches, and uploadNowEventName. Each setter returns this so calls chain. getSdkId
     * returns a fixed 4, distinct from the 1 and 2 of the Umeng and GrowingIO configs.
     */
    public static class TrackConfig implements Config {

        private String channel;
        /**
         * Both URLs start as empty strings, so their getters return null only if a caller sets
         * null.
         */
        private String monitorUrl = "";
        private String marketingUrl = "";
        private String userId;
        private String userName;
        private String projectCode;
        private boolean debug;
        /**
         * The array is stored and returned as passed, not copied, so later changes to it show
         * through.
         */
        private String[] uploadNowEventName;
        private boolean test;

        public String getChannel() {
            return channel;
        }

        public TrackConfig setChannel(String channel) {
            // A null or empty channel falls back to acme. For example, setChannel("") stores acme
            // while setChannel("web") keeps web.
            this.channel = TextUtils.isEmpty(channel) ? "acme" : channel;
            return this;
        }

        public String getMonitorUrl() {
            return monitorUrl;
        }

        public TrackConfig setMonitorUrl(String monitorUrl) {
            this.monitorUrl = monitorUrl;
            return this;
        }

        public String getMarketingUrl() {
            return marketingUrl;
        }

        public TrackConfig setMarketingUrl(String marketingUrl) {
            this.marketingUrl = marketingUrl;
            return this;
        }

        public String getUserId() {
            return userId;
        }

        public TrackConfig setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public String getUserName() {
            return userName;
        }

        public TrackConfig setUserName(String userName) {
            this.userName = userName;
            return this;
        }


        public String getProjectCode() {
            return projectCode;
        }

        public TrackConfig setProjectCode(String projectCode) {
            this.projectCode = projectCode;
            return this;
        }

        public boolean isDebug() {
            return debug;
        }

        public TrackConfig setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public String[] getUploadNowEventName() {
            return uploadNowEventName;
        }

        public TrackConfig setUploadNowEventName(String[] uploadNowEventName) {
            this.uploadNowEventName = uploadNowEventName;
            return this;
        }

        public boolean isTest() {
            return test;
        }

        public TrackConfig setTest(boolean test) {
            this.test = test;
            return this;
        }

        @Override
        public int getSdkId() {
            return 4;
        }

    }

    @Override
    public void trackOperationEvent(String eventCode, OperationParams params) {
        Track.getInstance().trackOperationEvent(eventCode, params);
    }

    @Override
    public void trackNetworkEvent(Response response) {
        Track.getInstance().trackNetworkEvent(response);
    }

    @Override
    public void trackFragmentPageEvent(Fragment fragment) {
        Track.getInstance().trackFragmentPageEvent(fragment);
    }

    @Override
    public void trackCustomEvent(String eventCode, Map content) {
        Track.getInstance().trackCustomEvent(eventCode, content);
    }

    @Override
    public void tracePageEvent(Activity activity, String eventCode, Map content) {
        Track.getInstance().tracePageEvent(activity, eventCode, content);
    }

    /**
     * The varargs overloads pass the array itself as content, so the Track library receives the
     * Map and Object... forms through separate calls.
     */
    @Override
    public void tracePageEvent(Activity activity, String eventCode, Object... content) {
        Track.getInstance().tracePageEvent(activity, eventCode, content);
    }

    @Override
    public void traceClickEvent(String eventCode, Map content) {
        Track.getInstance().traceClickEvent(eventCode, content);
    }

    @Override
    public void traceClickEvent(String eventCode, Object... content) {
        Track.getInstance().traceClickEvent(eventCode, content);
    }

    /**
     * login and logout hand identity changes to the Track singleton; AnalyticsManager calls them
     * last, after Umeng and GrowingIO.
     */
    @Override
    public void login(String userId, String userName) {
        Track.getInstance().login(userId, userName);
    }

    @Override
    public void logout() {
        Track.getInstance().logout();
    }

    @Override
    public PublicInfo getTrackInfo() {
        // Returns the library's PublicInfo bean; AnalyticsManager turns it into a Map through a
        // JSON round trip.
        return Track.getInstance().getInfo();
    }
}
