/*
 * Fetches the open-class list and submits course-opening requests through MineService, feeding the
 * results back to OpenClassView. getData is the initial load: it shows a loading state and reports
 * errors through the status view. refreshData runs without a loading state and reports errors as a
 * toast. Both show content and then either the empty state or the list. openCourse sends the
 * stored user name, the order and subject ids and a local IPv4 address, and on error returns the
 * same ids to the view. Each subscription is bound to the view's lifecycle.
 */
package com.allenex.kaoqian.module.mine.couseservice;

import android.util.Log;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.mine.MineService;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class OpenClassPresenter extends BasePresenter<OpenClassView> {

    /**
     * Created once per presenter from ServiceGenerator and shared by all three requests.
     */
    private MineService mineService = ServiceGenerator.createService(MineService.class);


    public void getData() {
        mineService.requestOpenClassList()
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.showLoadingScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(openClassListBeans -> {
                    // showContent comes first, so the loading status and any refresh end even when
                    // the result is empty.
                    getMvpView().showContent();
                    // An empty result goes to the empty state, so responseOpenClassList is only
                    // called with groups to show.
                    if (ObjectUtils.isEmpty(openClassListBeans)) {
                        getMvpView().showEmpty("");
                    } else {
                        getMvpView().responseOpenClassList(openClassListBeans);
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                        // Initial-load failures replace the page with the error status, from which
                        // onRetryClick reloads.
                        getMvpView().showError(e.getMessage());
                    }
                });
    }

    public void refreshData() {
        // No loading scheduler is used here because the refresh header already shows progress;
        // only the io-to-main scheduling is applied.
        mineService.requestOpenClassList()
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .as(bindLifecycle())
                .subscribe(openClassListBeans -> {
                    getMvpView().showContent();
                    if (ObjectUtils.isEmpty(openClassListBeans)) {
                        getMvpView().showEmpty("");
                    } else {
                        getMvpView().responseOpenClassList(openClassListBeans);
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                        // Refresh failures leave the current list untouched and only show a toast;
                        // the fragment's showToast override also ends the refresh.
                        getMvpView().showToast(e.getMessage());
                    }
                });
    }

    public void openCourse(String orderId, String orderNo, String orderDetailId, String subId) {
        // The local address comes from getLocalIpAddress and is an empty string when none is
        // found.
        mineService.openCourse(CommunicationSp.getUserName(), orderId, orderNo, orderDetailId, subId, getLocalIpAddress())
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .as(bindLifecycle())
                .subscribe(s -> {
                    getMvpView().openCourseSuccess();
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                        // Any error is passed back with the original ids so the view can offer a
                        // retry dialog.
                        getMvpView().openCourseFail(orderId, orderNo, orderDetailId, subId);
                    }
                });
    }

    /**
     * 获取ip地址
     */
    private String getLocalIpAddress() {
        String IP = "";
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                 en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (inetAddress instanceof Inet6Address || "127.0.0.1".equals(inetAddress.getHostAddress())) {
                        continue;
                    }
                    IP = inetAddress.getHostAddress();
                    break;
                }
            }
        } catch (SocketException ex) {
            Log.i("获取ip地址", "SocketException");
            ex.printStackTrace();

        }
        // Returns the empty string, not null, when nothing was found.
        return IP;
    }
}
