/* Stand-in for cling (org.fourthline.cling 2.x, UPnP/DLNA control point), which no registry serves: written from the app's callers, only the members they call. */
package org.fourthline.cling.support.model;

public class MediaInfo {
    private final String currentURI;

    public MediaInfo(String currentURI) {
        this.currentURI = currentURI;
    }
}
