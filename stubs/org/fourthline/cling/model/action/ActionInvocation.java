/* Stand-in for cling (org.fourthline.cling 2.x, UPnP/DLNA control point), which no registry serves: written from the app's callers, only the members they call. */
package org.fourthline.cling.model.action;

import org.fourthline.cling.model.meta.Service;

public class ActionInvocation<S extends Service> {
    private final S service;
    private final String action;

    public ActionInvocation(S service, String action) {
        this.service = service;
        this.action = action;
    }
}
