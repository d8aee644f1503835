/* Stand-in for cling (org.fourthline.cling 2.x, UPnP/DLNA control point), which no registry serves: written from the app's callers, only the members they call. */
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.model.TransportInfo;

public abstract class GetTransportInfo extends ActionCallback {
    public GetTransportInfo(Service service) {
        super(invocation(service, "GetTransportInfo"));
    }

    @Override
    public void success(ActionInvocation invocation) {
        received(invocation, null);
    }

    public abstract void received(ActionInvocation invocation, TransportInfo result);
}
