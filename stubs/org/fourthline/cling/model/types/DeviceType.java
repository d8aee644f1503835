/* Stand-in for cling (org.fourthline.cling 2.x, UPnP/DLNA control point), which no registry serves: written from the app's callers, only the members they call. */
package org.fourthline.cling.model.types;

public class DeviceType {
    private final String namespace;
    private final String type;

    public DeviceType(String namespace, String type) {
        this.namespace = namespace;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DeviceType && namespace.equals(((DeviceType) o).namespace) && type.equals(((DeviceType) o).type);
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }
}
