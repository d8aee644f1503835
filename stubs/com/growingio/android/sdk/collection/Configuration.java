// Stand-in for the GrowingIO SDK class com.growingio.android.sdk.collection.Configuration.
// Only keeps the values the app sets; nothing is collected or sent.
package com.growingio.android.sdk.collection;

public class Configuration {
    private boolean mutiprocess;
    private boolean multiProcessCircle;
    private boolean trackAllFragments;
    private boolean trackWebView;
    private String channel;
    private boolean hashTagEnable;
    private boolean testMode;
    private boolean debugMode;

    public Configuration setMutiprocess(boolean mutiprocess) {
        this.mutiprocess = mutiprocess;
        return this;
    }

    public Configuration supportMultiProcessCircle(boolean support) {
        this.multiProcessCircle = support;
        return this;
    }

    public Configuration trackAllFragments() {
        this.trackAllFragments = true;
        return this;
    }

    public Configuration setTrackWebView(boolean trackWebView) {
        this.trackWebView = trackWebView;
        return this;
    }

    public Configuration setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public Configuration setHashTagEnable(boolean hashTagEnable) {
        this.hashTagEnable = hashTagEnable;
        return this;
    }

    public Configuration setTestMode(boolean testMode) {
        this.testMode = testMode;
        return this;
    }

    public Configuration setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }
}
