/* Stand-in for cling (org.fourthline.cling 2.x, UPnP/DLNA control point), which no registry serves: written from the app's callers, only the members they call. */
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.ServiceType;

public class Service<D extends Device, S extends Service> {
    private final ServiceType serviceType;
    private final String[] actions;

    public Service(ServiceType serviceType, String... actions) {
        this.serviceType = serviceType;
        this.actions = actions;
    }

    public ServiceType getServiceType() {
        return serviceType;
    }

    public boolean hasActions() {
        return actions.length > 0;
    }
}
