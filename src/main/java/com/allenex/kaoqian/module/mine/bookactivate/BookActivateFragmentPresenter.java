/*
 * Sends the activation request that matches the view's item tag and records an analytics click
 * event. Tag "1" sends the code as a book card label code. Tag "2" sends it as a Tmall order
 * number, together with the stored user name, a fixed "1" and a local IPv4 address. Both requests
 * unwrap the base response, show a loading dialog until they finish and are bound to the
 * lifecycle. They report success or a failure message back to the view, but offline failures
 * become a toast instead.
 */
package com.allenex.kaoqian.module.mine.bookactivate;

import android.util.Log;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.mine.MineService;
import com.allenex.kaoqian.module.mine.R;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.ActivityUtils;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.network.expception.ApiException;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public class BookActivateFragmentPresenter extends BasePresenter<BookActivateFragmentView> {

    public void getData(String key) {
        // Analytics payload holding the event name, the entered code and, for the two known tags,
        // the activation type label.
        Map<String, String> itemBeanMap = new HashMap<>(3);
        itemBeanMap.put("name", "激活");
        itemBeanMap.put("activeNo", key);
        // Any other tag sends no request and adds no activeType entry, but the click event below
        // is still traced. For known tags, the request is started before the event is recorded.
        switch (getMvpView().getItemTag()) {
            case "1":
                bookCardActivate(key);
                itemBeanMap.put("activeType", "标签码激活");
                break;
            case "2":
                tmallOrderActivate(key);
                itemBeanMap.put("activeType", "天猫订单激活");
                break;
        }

        AnalyticsManager.getInstance().traceClickEvent("b-active-book.confirm_button.$", itemBeanMap);
    }

    public void bookCardActivate(String key) {
        ServiceGenerator.createService(MineService.class).bookCardActivate(key)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle()).subscribe(s -> {
            getMvpView().activationSuccessful();
        }, new ErrorHandler.BaseError() {
            @Override
            public void handler(Throwable e) throws Exception {
                // Offline failures get a toast. Online, the error message reaches the hint text.
                if (!NetworkUtils.isConnected()) {
                    // The no-network text is read from the resources of the current top activity.
                    getMvpView().showToast(ActivityUtils.getTopActivity().getResources().getString(R.string.no_network_view_hint));
                } else {
                    if (e instanceof ApiException) {
                        // An ApiException carries the server's own message. Any other error is
                        // turned into a display message by ErrorHandler.
                        getMvpView().activationFailed(e.getMessage());
                    } else {
                        getMvpView().activationFailed(ErrorHandler.getToastErrorMessage(e));
                    }
                }
            }
        });
    }

    private void tmallOrderActivate(String key) {
        ServiceGenerator.createService(MineService.class).tmallOrderActivate(CommunicationSp.getUserName(), key, "1", getLocalIpAddress())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle()).subscribe(s -> {
            getMvpView().activationSuccessful();
        }, new ErrorHandler.BaseError() {
            @Override
            public void handler(Throwable e) throws Exception {
                if (!NetworkUtils.isConnected()) {
                    getMvpView().showToast(ActivityUtils.getTopActivity().getResources().getString(R.string.no_network_view_hint));
                } else {
                    if (e instanceof ApiException) {
                        getMvpView().activationFailed(e.getMessage());
                        // For Tmall orders, a server error shows in the hint and also as a toast,
                        // except for code -30000, which goes only to the hint.
                        if (((ApiException) e).getCode() != -30000) {
                            getMvpView().showToast(e.getMessage());
                        }

                    } else {
                        getMvpView().activationFailed(ErrorHandler.getToastErrorMessage(e));
                    }
                }
            }
        });

    }

    /**
     * Walks every network interface and its addresses, skipping IPv6 addresses and 127.0.0.1. The
     * break leaves only the inner loop, so the outer loop continues: the value kept is the first
     * match of the last interface that had one. The result is "" when no address matches or a
     * SocketException occurs.
     */
    private String getLocalIpAddress() {
        String ipAddress = "";
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface networkInterface = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!(inetAddress instanceof Inet6Address) && !"127.0.0.1".equals(inetAddress.getHostAddress())) {
                        ipAddress = inetAddress.getHostAddress();
                        break;
                    }
                }
            }
        } catch (SocketException e) {
            Log.i("获取ip地址", "SocketException");
            e.printStackTrace();
        }
        return ipAddress;
    }

}
