/*
 * Sends the stored user id and device token to the bind endpoint so the account can receive
 * pushes. The response is checked by checkBeanResTransformer, and its result and any error are
 * ignored.
 */
package com.allenex.kaoqian.module.user.push;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

/***  绑定推送设备号 **/
public class PushService {

    public static void bindDeviceToken(){
        String userId = CommunicationSp.getUserId();
        String deviceToken = CommunicationSp.getDeviceToken();
        // If either value is empty, no request is made at all.
        if (ObjectUtils.isNotEmpty(userId)&&ObjectUtils.isNotEmpty(deviceToken)) {
            ServiceGenerator.createService(BindTokenService.class)
                    .bindDeviceToken(userId, deviceToken)
                    .compose(BaseResTransformers.checkBeanResTransformer())
                    .compose(RxUtils.io2MainSchedulers())
                    .subscribe(checkBean -> {

                    }, e -> {

                    });
        }
    }
}
