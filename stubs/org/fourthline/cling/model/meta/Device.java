/* Stand-in for cling (org.fourthline.cling 2.x, UPnP/DLNA control point), which no registry serves: written from the app's callers, only the members they call. */
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.DeviceType;
import org.fourthline.cling.model.types.ServiceType;

public abstract class Device<DI extends DeviceIdentity, D extends Device, S extends Service> {
    private final DI identity;
    private final DeviceType type;
    private final DeviceDetails details;
    private final S[] services;

    protected Device(DI identity, DeviceType type, DeviceDetails details, S[] services) {
        this.identity = identity;
        this.type = type;
        this.details = details;
        this.services = services;
    }

    public DI getIdentity() {
        return identity;
    }

    public DeviceType getType() {
        return type;
    }

    public DeviceDetails getDetails() {
        return details;
    }

    public S findService(ServiceType serviceType) {
        for (S service : services) {
            if (service.getServiceType().equals(serviceType)) {
                return service;
            }
        }
        return null;
    }
}
