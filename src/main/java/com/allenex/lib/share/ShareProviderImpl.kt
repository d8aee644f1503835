/*
 * Implements ShareProvider on top of the ShareSDK wrappers. share picks a platform-specific
 * builder and hands it to ShareUtils, passing this object as the SDK callback, and it stores the
 * caller's callback and platform. The SDK then calls onComplete, onError or onCancel, which show a
 * toast where applicable and forward the result to the stored callback along with the stored
 * platform. Because these are instance fields, results are reported against the most recent share
 * call. share must run before any SDK callback, since platform is lateinit.
 * submitPolicyGrantResult forwards the privacy-consent result to MobSDK.
 */
package com.allenex.lib.share

import android.content.Context

import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.tencent.qzone.QZone
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.allenex.lib.base.utils.L
import com.allenex.lib.base.utils.showToast
import com.allenex.lib.router.provider.ShareProvider
import com.allenex.lib.share.builder.ShareQQParams
import com.allenex.lib.share.builder.ShareQZoneParams
import com.allenex.lib.share.builder.ShareSinaWeiboParams
import com.allenex.lib.share.builder.ShareWechatMomentsParams
import com.allenex.lib.share.builder.ShareWechatParams
import com.allenex.lib.share.interfaces.Callback
import com.allenex.lib.share.util.ShareUtils
import com.mob.MobSDK
import com.mob.OperationCallback

import java.util.HashMap

class ShareProviderImpl : ShareProvider,Callback{
    private val TAG = "ShareProviderImpl"

    override fun init(context: Context) {
    }

    override fun submitPolicyGrantResult(granted: Boolean) {
        // The outcome of the submission is only logged; nothing is retried or reported back to the
        // caller.
        MobSDK.submitPolicyGrantResult(granted, object : OperationCallback<Void>() {
            override fun onComplete(data: Void?) {
                L.d(TAG,"MobTech隐私协议授权结果提交：成功")
            }
            override fun onFailure(t: Throwable) {
                L.d(TAG,"MobTech隐私协议授权结果提交：失败")
            }
        })
    }

    private var callback:ShareProvider.Callback?=null
    private lateinit var platform:ShareProvider.Platform

    override fun share(
        platform: ShareProvider.Platform,
        title: String,
        description: String,
        image: String?,
        link: String,
        callback: ShareProvider.Callback?
    ) {
        this.callback=callback
        this.platform=platform
        // Dispatch compares enum names, so each listed constant maps to exactly one builder; a
        // platform without a branch here starts no share and never triggers a callback.
        when(platform.name){
            ShareProvider.Platform.WECHAT.name->{
                ShareUtils.share(ShareWechatParams.ShareWebpageBuilder()
                    .setUrl(link)
                    .setImageUrl(image)
                    .setTitle(title)
                    .setText(description), this)
            }
            ShareProvider.Platform.WECHAT_MOMENTS.name->{
                ShareUtils.share(ShareWechatMomentsParams.ShareWebpageBuilder()
                    .setUrl(link)
                    .setImageUrl(image)
                    .setTitle(title)
                    .setText(description), this)
            }
            ShareProvider.Platform.QQ.name->{
                ShareUtils.share(ShareQQParams.ShareImageTextLinkBuilder()
                    .setTitle(title)
                    .setTitleUrl(link)
                    .setText(description)
                    .setImageUrl(image), this)
            }
            ShareProvider.Platform.Q_ZONE.name->{
                // Q-Zone passes the image string through setImagePath, while the other branches
                // use setImageUrl.
                ShareUtils.share(ShareQZoneParams.ShareImageTextLinkBuilder()
                    .setImagePath(image)
                    .setTitle(title)
                    .setText(description)
                    .setTitleUrl(link), this)
            }
            ShareProvider.Platform.SINA_WEIBO.name->{
                // This builder gets no title; title and description are joined with the platform
                // line separator, e.g. "A" and "B" become "A\nB" on Android.
                ShareUtils.share(ShareSinaWeiboParams.ShareImageTextLinkBuilder()
                    .setImageUrl(image)
                    .setLink(link)
                    .setText(title + System.lineSeparator() + description), this)
            }
        }
    }

    override fun onComplete(
        sdkPlatform: cn.sharesdk.framework.Platform?,
        action: Int,
        data: HashMap<String, Any>?
    ) {
        showToast("分享成功")
        // action and data are passed on from the SDK unchanged; only the SDK platform is swapped
        // for the stored enum value.
        callback?.onComplete(platform,action,data)
    }

    override fun onError(sdkPlatform: cn.sharesdk.framework.Platform?, action: Int, throwable: Throwable?) {
        // If throwable is null on a WeChat, Q-Zone or QQ failure, the !! throws and the catch only
        // logs it, so neither the toast nor callback.onError runs.
        try{
            // Tell the user which client app is missing when the SDK reports it
            val errorText = if(sdkPlatform?.name == Wechat.NAME || sdkPlatform?.name == WechatMoments.NAME){
                when {
                    throwable!!.javaClass.name == "cn.sharesdk.wechat.utils.WechatClientNotExistException" -> {
                        "请下载手机微信客户端"
                    }
                    else -> {
                        "分享失败"
                    }
                }
            }else if(sdkPlatform?.name == QZone.NAME){
                when {
                    throwable!!.javaClass.name == "cn.sharesdk.tencent.qzone.QQClientNotExistException" -> {
                        "请下载QQ空间客户端"
                    }
                    else -> {
                        "分享失败"
                    }
                }
            }else if(sdkPlatform?.name== QQ.NAME){
                when {
                    // QQ is recognised by the exception message, unlike the other two branches,
                    // which compare the exception class name.
                    throwable!!.message == "QQClientNotExistException" -> {
                        "请下载手机QQ客户端"
                    }
                    else -> {
                        "分享失败"
                    }
                }
            }else{
                "分享失败"
            }
            showToast(errorText)
            callback?.onError(platform,action,throwable)
        }catch (e:Exception){
            L.e(TAG,e)
        }
    }



    override fun onCancel(sdkPlatform: cn.sharesdk.framework.Platform?, action: Int) {
        // Cancellation shows no toast and is only forwarded.
        callback?.onCancel(platform,action)
    }
}
