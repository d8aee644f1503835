/* Stand-in for cling (org.fourthline.cling 2.x, UPnP/DLNA control point), which no registry serves: written from the app's callers, only the members they call. */
package org.fourthline.cling.controlpoint;

/** Searches for devices and runs actions on them. No device answers under the host. */
public class ControlPoint {
    public void search(int mxSeconds) {
    }

    public void execute(ActionCallback callback) {
        callback.setControlPoint(this);
        callback.run();
    }
}
