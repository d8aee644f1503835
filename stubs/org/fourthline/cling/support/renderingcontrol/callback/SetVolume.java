/* Stand-in for cling (org.fourthline.cling 2.x, UPnP/DLNA control point), which no registry serves: written from the app's callers, only the members they call. */
package org.fourthline.cling.support.renderingcontrol.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.meta.Service;

public abstract class SetVolume extends ActionCallback {
    public SetVolume(Service service, long newVolume) {
        super(invocation(service, "SetVolume"));
    }
}
