// Stand-in for VasSonic (com.tencent.sonic.sdk), which no registry here serves. Written from this app's
// callers: only the members they use. No page cache: a session is a pass-through that has its client load
// the URL itself and serves no resources, so the web view fetches everything.
package com.tencent.sonic.sdk;

/** Per-session settings. */
public class SonicSessionConfig {

    final boolean supportLocalServer;

    SonicSessionConfig(boolean supportLocalServer) {
        this.supportLocalServer = supportLocalServer;
    }

    public static class Builder {
        private boolean supportLocalServer;

        public Builder setSupportLocalServer(boolean supportLocalServer) {
            this.supportLocalServer = supportLocalServer;
            return this;
        }

        public SonicSessionConfig build() {
            return new SonicSessionConfig(supportLocalServer);
        }
    }
}
