/* Stand-in for cling (org.fourthline.cling 2.x, UPnP/DLNA control point), which no registry serves: written from the app's callers, only the members they call. */
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.model.MediaInfo;

public abstract class GetMediaInfo extends ActionCallback {
    public GetMediaInfo(Service service) {
        super(invocation(service, "GetMediaInfo"));
    }

    @Override
    public void success(ActionInvocation invocation) {
        received(invocation, null);
    }

    public abstract void received(ActionInvocation invocation, MediaInfo result);
}
