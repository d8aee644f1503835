/* Stand-in for cling (org.fourthline.cling 2.x, UPnP/DLNA control point), which no registry serves: written from the app's callers, only the members they call. */
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.DeviceType;

public class RemoteDevice extends Device<DeviceIdentity, RemoteDevice, Service> {
    public RemoteDevice(DeviceIdentity identity, DeviceType type, DeviceDetails details, Service[] services) {
        super(identity, type, details, services);
    }
}
