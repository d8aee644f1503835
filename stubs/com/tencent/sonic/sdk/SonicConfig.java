// Stand-in for VasSonic (com.tencent.sonic.sdk), which no registry here serves. Written from this app's
// callers: only the members they use. No page cache: a session is a pass-through that has its client load
// the URL itself and serves no resources, so the web view fetches everything.
package com.tencent.sonic.sdk;

/** Engine-wide settings (none are read by the pass-through engine). */
public class SonicConfig {

    public static class Builder {
        public SonicConfig build() {
            return new SonicConfig();
        }
    }
}
