/*
 * Entry activity for WeChat callbacks, used in two ways. Launched with a "name" extra, it sends a
 * request to open that mini program and closes. Launched without one, it hands its intent to the
 * WeChat API, which calls onResp. onResp reports a payment result to the callback held by the
 * WXEntryCallback singleton and closes the activity, and onDestroy clears that callback.
 */
package com.allenex.kaoqian.phone.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.phone.R;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.payment.wx.WXEntryCallback;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * <p>Title: WXPayEntryActivity</p>
 * <p>Description: 微信支付回调</p>
 */
public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    /**
     * Created in onCreate on both branches; onNewIntent relies on it already being set.
     */
    private IWXAPI api;

    @Autowired(name = "name")
    String name;

    @Autowired(name = "path")
    String path = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before name is read below, because it fills name and path from the intent
        // extras.
        ARouter.getInstance().inject(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.payment_wxentry_activity);
        // An empty or null name means WeChat started this activity to deliver a result.
        if (TextUtils.isEmpty(name)) {
            api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
            try {
                // Exceptions while handling the intent are printed and swallowed, which leaves the
                // activity open with its layout.
                api.handleIntent(getIntent(), this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = name;
            // A missing extra arrives as null, so it is replaced by "" before the request is sent.
            req.path = ObjectUtils.isEmpty(path) ? "" : path;
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 0-正式版，1-测试版，2-体验版
            api.sendReq(req);
            // Closes right after sending the request.
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls see it rather than the launching
        // one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // errCode 0 counts as success; any other code, negative ones included, takes the
            // failure branch.
            if (resp.errCode == 0) {
                //支付成功
                ToastUtils.showToast("支付成功");
                if (WXEntryCallback.getInstance().getPaymentCallback() != null) {
                    WXEntryCallback.getInstance().getPaymentCallback().onSuccess(resp.transaction);
                }
            } else {
                //支付失败
                ToastUtils.showToast("支付失败");
                if (WXEntryCallback.getInstance().getPaymentCallback() != null) {
                    // The code is placed directly before the text, so code -1 with errStr "x"
                    // becomes "-1ErrorCode: x".
                    WXEntryCallback.getInstance().getPaymentCallback().onFailure(resp.errCode + "ErrorCode: " + resp.errStr);
                }
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) resp;
            String extraData = launchMiniProgramResp.extMsg; //对应小程序组件 <button open-type="launchApp"> 中的 app-parameter 属性
        }
        // Runs for every response type, so the activity never stays open after a response.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the singleton's reference to the callback when this activity is destroyed.
        WXEntryCallback.getInstance().setPaymentCallback(null);
    }
}
