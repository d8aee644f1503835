/* Stand-in for cling (org.fourthline.cling 2.x, UPnP/DLNA control point), which no registry serves: written from the app's callers, only the members they call. */
package org.fourthline.cling.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.fourthline.cling.UpnpService;
import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

/**
 * The UPnP service the app binds to. Under the host there is no network to search with: a search
 * finds no renderer, so the registry stays empty, and an action fails as with an unreachable device.
 */
public class AndroidUpnpServiceImpl extends Service {
    protected UpnpService upnpService;
    protected Binder binder = new Binder();

    @Override
    public void onCreate() {
        super.onCreate();
        final Registry registry = new Registry();
        final ControlPoint controlPoint = new ControlPoint();
        upnpService = new UpnpService() {
            @Override
            public ControlPoint getControlPoint() {
                return controlPoint;
            }

            @Override
            public Registry getRegistry() {
                return registry;
            }
        };
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    protected class Binder extends android.os.Binder implements AndroidUpnpService {
        @Override
        public UpnpService get() {
            return upnpService;
        }
    }
}
