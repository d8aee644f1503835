package com.allenex.lib.share

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import cn.sharesdk.framework.Platform
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.tencent.qzone.QQClientNotExistException
import cn.sharesdk.tencent.qzone.QZone
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import cn.sharesdk.wechat.utils.WechatClientNotExistException
import cn.sharesdk.wechat.utils.WechatFavoriteNotSupportedException
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.allenex.lib.analytics.AnalyticsManager
import com.allenex.lib.base.core.BaseActivity
import com.allenex.lib.base.imageloader.ILFactory
import com.allenex.lib.base.utils.PermissionUtils
import com.allenex.lib.base.utils.ScreenUtils
import com.allenex.lib.base.utils.StringUtils
import com.allenex.lib.base.utils.ToastUtils
import com.allenex.lib.picture.PictureSaveTask
import com.allenex.lib.router.Router
import com.allenex.lib.share.builder.ShareQQParams
import com.allenex.lib.share.builder.ShareQZoneParams
import com.allenex.lib.share.builder.ShareSinaWeiboParams
import com.allenex.lib.share.builder.ShareWechatMomentsParams
import com.allenex.lib.share.builder.ShareWechatParams
import com.allenex.lib.share.interfaces.Callback
import com.allenex.lib.share.util.ShareUtils
import com.allenex.lib.view.dialog.ListDialog
import com.allenex.lib.view.dialog.base.BaseAdapter
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.webview.WebShareUtils
import kotlinx.android.synthetic.main.lib_share_img_activity.*
import java.util.HashMap

class ShareDialogActivity : BaseActivity(), Callback {
    /**
     * 是否显示保存图片按钮
     */
    private var isShowSaveToPic: Boolean = false
    /**
     * 是否显示发布到社区
     */
    internal var isShowCommunityChannel: Boolean = false
    /**
     * 发布到社区时，是否为打卡的图片
     */
    private var isPuPunchCard: Boolean = false
    /**
     * 是否只分享单张图片
     */
    private var isSingleImageShare: Boolean = false

    @JvmField
    var needImageView: Int = 0

    @JvmField
    var requestCode: String? = null
    @JvmField
    var title: String? = null
    @JvmField
    var description: String? = null
    @JvmField
    var image: String? = null
    @JvmField
    var link: String? = ""
    @JvmField
    var channel: String? = "11111"
    @JvmField
    var objective = 0
    private var learnCover = ""
    /**
     * 标题中以 $$ 分隔出的话题信息，发布到社区时使用
     */
    private var topicId = ""
    private var topicName = ""
    /**
     * 各分享渠道的开关位，二进制位从高到低依次对应微信、朋友圈、QQ、QQ空间、微博
     */
    internal var channelInt = 31
    private var shareResult = -1

    override fun getLayoutRes(): Int {
        return R.layout.lib_share_img_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ARouter.getInstance().inject(this)
        this.link = if (TextUtils.isEmpty(this.link)) "" else this.link!!.takeIf { it.startsWith("http://") || it.startsWith("https://") } ?: "http://" + this.link

        if (!TextUtils.isEmpty(image) && TextUtils.isEmpty(title) && TextUtils.isEmpty(description) && TextUtils.isEmpty(link)) {
            isSingleImageShare = true
        }

        if (!TextUtils.isEmpty(channel))
            channelInt = Integer.valueOf(channel!!, 2)
        super.onCreate(savedInstanceState)
        checkParams()
        initView()
        showViewInAnime()
    }

    private fun showViewInAnime() {
        val slideIn = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in)
        slideIn.fillAfter = true
        bottom_share_panel_layout.startAnimation(slideIn)
        val darkAlpha = AnimationUtils.loadAnimation(this, R.anim.dialog_bg_enter_alpha)
        darkAlpha.fillAfter = true
        share_background.startAnimation(darkAlpha)
    }

    private fun checkParams() {
        title?.takeIf { it.contains("\$\$") }?.let {
            with(it.split("\$\$")) {
                this@ShareDialogActivity.topicName = get(0)
                this@ShareDialogActivity.topicId = get(1)
            }
            isPuPunchCard = false
            isShowCommunityChannel = true
            isShowSaveToPic = true
            isSingleImageShare = true
        } ?: titleCheck()
    }

    /**
     * 标题含“打卡”时按打卡图片分享处理
     */
    private fun titleCheck() {
        title?.let {
            if (it.contains("打卡")) {
                isPuPunchCard = true
                isShowCommunityChannel = true
                isShowSaveToPic = true
                isSingleImageShare = true
            }
        }

    }

    private fun initView() {

        share_background.setOnClickListener {
            shareCancel()
        }
        val data = listOf(
                R.mipmap.lib_share_allenex, R.mipmap.lib_share_wx,
                R.mipmap.lib_share_wxpyq, R.mipmap.lib_share_qq,
                R.mipmap.lib_share_qqkj, R.mipmap.lib_share_weibo) zip
                listOf("示例社区", "微信", "朋友圈", "QQ", "QQ空间", "微博")

        tv_share_dialog_save_to_pic.visibility = if (isShowSaveToPic) View.VISIBLE else View.GONE

        //通过参数直接触发分享，这里传递的 objective 与点击事件中的item位置相对应
        if (objective != 0) {
            shareItemClick(objective)
        }
        tv_share_dialog_save_to_pic.setOnClickListener {
            actionAfterSavePic = {
                showToastMsg("图片保存成功")
                finish()
            }
            pictureSaveTask.downLoadPicture(image)
        }
        val adapter = object : BaseAdapter<Pair<Int, String>>(R.layout.lib_share_recycle_dialog_recycle_item, data) {
            override fun onBind(holder: BindViewHolder, position: Int, t: Pair<Int, String>) {
                holder.setImageResource(R.id.iv_share_dialog_recycle_item, t.first)
                        .setText(R.id.tv_share_dialog_recycle_item, t.second)
                if (!TextUtils.isEmpty(learnCover)) {
                    val ivShareCover = holder.getView<ImageView>(R.id.iv_share_cover)
                    ivShareCover.visibility = View.VISIBLE
                    ILFactory.getLoader().loadNet(ivShareCover, learnCover)
                }
                holder.itemView.layoutParams.let {
                    it.width = when (position) {
                        0 -> isShowCommunityChannel
                        1 -> channelInt.and(0x10) != 0
                        2 -> channelInt.and(0x8) != 0
                        3 -> channelInt.and(0x4) != 0
                        4 -> channelInt.and(0x2) != 0
                        5 -> channelInt.and(0x1) != 0
                        else -> true
                    }.let { flag -> if (flag) ScreenUtils.getAppScreenWidth().div(5) else 0 }
                }
            }

        }
        adapter.setOnAdapterItemClickListener(object : BaseAdapter.OnAdapterItemClickListener<Any> {
            override fun onItemClick(holder: BindViewHolder, position: Int, t: Any?, dialog: ListDialog?) {
                shareItemClick(position)
                AnalyticsManager.getInstance().traceClickEvent("b-system.share_to.$position", "type", data[position].second, "actionUrl", link)
            }
        })
        dialog_recycler_view.adapter = adapter

        tv_share_dialog_cancel.setOnClickListener {
            shareCancel()
        }
        if (needImageView == 1) {
            if (!StringUtils.isEmpty(image)) {
                iv_share_image.visibility = View.VISIBLE
                Glide.with(this)
                        .load(image)
                        .fitCenter()
                        .into(iv_share_image)
            }
        }
    }

    //根据点击的item进行不同图标的分享
    private fun shareItemClick(position: Int) {
        when (position) {
            0 -> {
                if (isPuPunchCard) {
                    Router.goToCommunityRelease(image, isPuPunchCard)
                } else {
                    actionAfterSavePic = {
                        Router.goToCommunityRelease(this@ShareDialogActivity, image, topicId, topicName, 1, 10000)
                    }
                    pictureSaveTask.downLoadPicture(image)
                }
            }
        //分享到微信
            1 -> {
                if (isSingleImageShare) {
                    ShareUtils.share(ShareWechatParams.ShareImageBuilder()
                            .setImageUrl(image), this)
                } else {
                    ShareUtils.share(ShareWechatParams.ShareWebpageBuilder()
                            .setUrl(link).setImageUrl(image ?: "").setTitle(title ?: "")
                            .setText(description ?: ""), this)
                }
            }
        //分享到朋友圈
            2 -> {
                if (isSingleImageShare) {
                    ShareUtils.share(ShareWechatMomentsParams.ShareImageBuilder()
                            .setImageUrl(image), this)
                } else {
                    ShareUtils.share(ShareWechatMomentsParams.ShareWebpageBuilder()
                            .setUrl(link).setImageUrl(image ?: "").setTitle(title
                                    ?: "").setText(description ?: ""), this)
                }
            }

        //分享到qq
            3 -> {
                when {
                    isSingleImageShare -> if (PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ShareUtils.share(ShareQQParams.ShareImageBuilder()
                                .setImageUrl(image), this)
                    } else {
                        PermissionUtils.permission(Manifest.permission_group.STORAGE).callback(object : PermissionUtils.SimpleCallback {
                            override fun onGranted() {
                                ShareUtils.share(ShareQQParams.ShareImageBuilder()
                                        .setImageUrl(image), this@ShareDialogActivity)
                            }

                            override fun onDenied() {
                                showToast("请在系统设置中授予存储权限")
                            }

                        }).request()
                    }
                    else -> ShareUtils.share(ShareQQParams.ShareImageTextLinkBuilder()
                            .setTitle(if (TextUtils.isEmpty(title)) " " else title)
                            .setTitleUrl(link).setText(description ?: "").setImageUrl(image
                                    ?: ""), this)
                }
            }

        //分享到QQ空间
            4 -> {
                if (link.isNullOrEmpty() && !image.isNullOrEmpty()) {
                    ShareUtils.share(ShareQZoneParams.ShareTalkAboutBuilder()
                            .setImageUrl(image).setText(title ?: ""), this)
                } else {
                    ShareUtils.share(ShareQZoneParams.ShareImageTextLinkBuilder()
                            .setImagePath(image ?: "").setTitle(title
                                    ?: "").setText(description ?: "").setTitleUrl(link), this)
                }

            }

        //分享到新浪微博
            5 -> {
                if (isSingleImageShare) {
                    ShareUtils.share(ShareSinaWeiboParams.ShareImageTextLinkBuilder()
                            .setImageUrl(image)
                            .setLink("")
                            .setText(""), this)
                } else {
                    ShareUtils.share(ShareSinaWeiboParams.ShareImageTextLinkBuilder()
                            .setImageUrl(image ?: "").setLink(link).setText(StringBuilder(title
                                    ?: "").append(System.lineSeparator()).append(description
                                    ?: "").toString()), this)
                }
            }
        }
    }


    private fun shareCancel() {
        shareResult = 1
        finish()
    }

    override fun onComplete(platform: Platform?, i: Int, hashMap: HashMap<String, Any>?) {
        shareResult = 0
        showToastMsg("分享成功")
        finish()
    }

    override fun onError(platform: Platform?, i: Int, throwable: Throwable?) {
        shareResult = 2

        var toastMessage: String? = null

        if (platform?.name != Wechat.NAME && platform?.name != WechatMoments.NAME) {
            if (platform?.name == QZone.NAME && throwable is QQClientNotExistException) {
                toastMessage = "请下载QQ空间客户端"
            } else if (platform?.name == QQ.NAME && ("QQClientNotExistException" == throwable?.message || throwable is cn.sharesdk.tencent.qq.QQClientNotExistException)) {
                toastMessage = "请下载QQ客户端"
            } else {
                toastMessage = "分享失败"
            }
        } else if (throwable is WechatClientNotExistException || throwable is WechatFavoriteNotSupportedException) {
            toastMessage = "请下载手机微信客户端"
        }

        toastMessage?.let { showToastMsg(it) }

        finish()
    }

    override fun onCancel(platform: Platform?, i: Int) {
        shareResult = 1
        showToastMsg("分享取消")
        finish()
    }

    override fun onBackPressed() {
        if (!TextUtils.isEmpty(requestCode)) {
            shareResult = 1
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun finish() {
        if (!TextUtils.isEmpty(requestCode)) {
            intent.putExtra("share_result", shareResult)
            setResult(Activity.RESULT_OK, intent)
            WebShareUtils.getInstance().webShareCallBack(shareResult)
        }
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        shareResult = resultCode
        if (requestCode == 10000) {
            when (resultCode) {
                0 -> onComplete(null, resultCode, null)
                1 -> onCancel(null, resultCode)
            }
        }
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1) {
            grantResults.forEachIndexed { _, i ->
                if (i == PackageManager.PERMISSION_GRANTED) {
                    pictureSaveTask.startTaskAfterGeneratePermission()
                } else {
                    ToastUtils.showShort("读取内存卡权限被拒绝")
                }
            }
        }
    }

    private val pictureSaveTask by lazy {
        PictureSaveTask(this).apply {
            setPictureSaveTaskLoadingControl(object : PictureSaveTask.PictureSaveTaskController {
                override fun saveResult(isSuccess: Boolean, path: String?) {
                    if (isSuccess) {
                        this@ShareDialogActivity.image = path
                        if (this@ShareDialogActivity.image != null) {
                            actionAfterSavePic?.invoke()
                        }
                    }
                }

                override fun showPicSaveLoadingDialog() {
                    showDialogLoading()
                }

                override fun dismissSavePicLoadingDialog() {
                    hideDialogLoading()
                }
            })
        }
    }

    internal var actionAfterSavePic: (() -> Unit)? = null

    internal fun showToastMsg(msg: String) {
        if (!TextUtils.isEmpty(requestCode) && requestCode != null && requestCode!!.toInt() == 10001) {
            val intent = Intent()
            intent.action = "toastMsg"
            intent.putExtra("toastMsg", msg)
            sendBroadcast(intent)
        } else {
            ToastUtils.showToast(msg)
        }
    }

    override fun initStatusBar() {}
}
