/*
 * Builds the class home message feed, where each bean's itemType selects one of seven message
 * kinds spread over four layouts. convert first does per-kind setup: view visibility, a check
 * button that opens a web page or runs a router protocol, member avatars and summary text. It then
 * fills the shared parts: sender name and time, a title whose %s markers are replaced by
 * highlighted args and rendered as HTML, and the header image. On member-sent kinds, avatar taps
 * pass userExtendId to the listener given at construction.
 */
package com.allenex.kaoqian.module.easylearn.adapter

import android.os.Build
import android.text.Html
import android.widget.ImageView
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.ClassMessBean
import com.allenex.lib.base.imageloader.ILFactory
import com.allenex.lib.base.imageloader.ILoader
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.base.utils.StringUtils
import com.allenex.lib.router.Router
import com.example.lib_muic.extensions.hide
import com.example.lib_muic.extensions.show

import io.reactivex.functions.Consumer

/**
 * desc: 班级主页消息列表adapter
 */
class ClassMessAdapter(userHeaderClickListener: UserHeaderClickListener) : BaseMultiItemQuickAdapter<ClassMessBean.ClassMessListBean, BaseViewHolder>(null) {
    /**
     * Stored as nullable, so the callbacks below reach it through safe calls.
     */
    private val mUserHeaderClickListener: UserHeaderClickListener? = userHeaderClickListener

    /**
     * Tutorial, materials and open-room share one layout, and class-change and exam-info share
     * another. Because of this, the tutorial, materials and open-room branches each set the shared
     * views' visibility themselves.
     */
    init {
        addItemType(ClassMessType.TUTORIAL.tag, R.layout.easy_learn_class_home_item_ao)
        addItemType(ClassMessType.MATERIALS.tag, R.layout.easy_learn_class_home_item_ao)
        addItemType(ClassMessType.OPENROOM.tag, R.layout.easy_learn_class_home_item_ao)
        addItemType(ClassMessType.CLASSCHANGE.tag, R.layout.easy_learn_class_home_item_content)
        addItemType(ClassMessType.EXAMINFO.tag, R.layout.easy_learn_class_home_item_content)
        addItemType(ClassMessType.EXCHANGE.tag, R.layout.easy_learn_class_home_item_exchange)
        addItemType(ClassMessType.SUMMARY.tag, R.layout.easy_learn_class_home_item_summary)
    }

    override fun convert(helper: BaseViewHolder, item: ClassMessBean.ClassMessListBean) {
        val titleContent: String
        // Default sender name, kept for tutorial and materials rows; time stays empty for those
        // and for exchange and summary rows.
        var nickName = "小Ao"
        var time = ""
        val headImageView: ImageView = helper.getView(R.id.iv_user_header)
        if (item.itemType == ClassMessType.TUTORIAL.tag) {
            helper.setGone(R.id.tv_mess_content, true)
            helper.setGone(R.id.ll_class_member_header, false)
            helper.setText(R.id.tv_class_check, "查看")
            RxUtils.clicksNotRepeat(helper.getView(R.id.tv_class_check), Consumer {
                Router.goToWebPage(item.url, "班级说明")
            })
            helper.setText(R.id.tv_mess_content, item.content)
            // Clears any avatar click left by a recycled row of another kind, since this kind
            // registers no avatar callback.
            headImageView.setOnClickListener(null)
        } else if (item.itemType == ClassMessType.MATERIALS.tag) {
            helper.setGone(R.id.tv_mess_content, true)
            helper.setGone(R.id.ll_class_member_header, false)
            helper.setText(R.id.tv_class_check, "查看")
            RxUtils.clicksNotRepeat(helper.getView(R.id.tv_class_check), Consumer {
                Router.goToWebPage(item.url, item.title)
            })
            helper.setText(R.id.tv_mess_content, item.content)
            headImageView.setOnClickListener(null)
        } else if (item.itemType == ClassMessType.OPENROOM.tag) {
            nickName = item.nickName.orEmpty()
            time = item.date
            helper.setGone(R.id.tv_mess_content, false)
            helper.setText(R.id.tv_class_check, "加入")
            RxUtils.clicksNotRepeat(helper.getView(R.id.tv_class_check), Consumer {
                Router.executorProtocol(item.url)
            })
            val linearLayout: LinearLayout = helper.getView(R.id.ll_class_member_header)
            // The header row is taken to hold at least three ImageView children. Slots 0 to 2 show
            // the first three members and hide the rest, so two members leave the third slot
            // hidden, and more than three members show only three.
            if (ObjectUtils.isNotEmpty(item.userExtendList)) {
                linearLayout.show()
                for (i in 0..2) {
                    val userBean = item.userExtendList.getOrNull(i)
                    val imageView = linearLayout.getChildAt(i) as ImageView
                    if (userBean != null) {
                        imageView.show()
                        ILFactory.getLoader().loadCircle(imageView, userBean.headImageUrl,
                                ILoader.Options(R.mipmap.easy_learn_user_default_img, R.mipmap.easy_learn_user_default_img))
                    } else {
                        imageView.hide()
                    }
                }
            } else {
                linearLayout.hide()
            }
            RxUtils.clicksNotRepeat(headImageView, Consumer {
                mUserHeaderClickListener?.idCallBack(item.userExtendId)
            })
        } else if (item.itemType == ClassMessType.CLASSCHANGE.tag || item.itemType == ClassMessType.EXAMINFO.tag) {
            nickName = item.nickName.orEmpty()
            time = item.date
            RxUtils.clicksNotRepeat(headImageView, Consumer {
                mUserHeaderClickListener?.idCallBack(item.userExtendId)
            })
        } else if (item.itemType == ClassMessType.EXCHANGE.tag) {
            nickName = item.nickName.orEmpty()
            // Loads the prize image with a corner radius of 8, using the gift background as its
            // placeholder images.
            ILFactory.getLoader().loadCorner(helper.getView(R.id.iv_class_exchange), item.prizeImageUrl, 8,
                    ILoader.Options(R.mipmap.easy_learn_class_exchange_gift_bg, R.mipmap.easy_learn_class_exchange_gift_bg))
            RxUtils.clicksNotRepeat(helper.getView(R.id.tv_class_check), Consumer {
                Router.executorProtocol(item.url)
            })
            RxUtils.clicksNotRepeat(headImageView, Consumer {
                mUserHeaderClickListener?.idCallBack(item.userExtendId)
            })
        } else if (item.itemType == ClassMessType.SUMMARY.tag) {
            nickName = item.nickName.orEmpty()
            // Summary rows expect at least two subTitle entries, each with content holding one %s
            // and at least one arg. Each text is split around the marker into three views, so
            // "a%sb" with arg "x" fills "a", "x" and "b".
            val text1 = (item.subTitle[0] as ClassMessBean.ClassMessListBean.subTitleBean).content
            val texts1 = text1.split("%s")
            val text2 = (item.subTitle[1] as ClassMessBean.ClassMessListBean.subTitleBean).content
            val texts2 = text2.split("%s")
            helper.setText(R.id.tv_class_summary1, texts1[0])
                    .setText(R.id.tv_class_summary2, (item.subTitle[0] as ClassMessBean.ClassMessListBean.subTitleBean).args[0].arg)
                    .setText(R.id.tv_class_summary3, texts1[1])
                    .setText(R.id.tv_class_summary4, texts2[0])
                    .setText(R.id.tv_class_summary5, (item.subTitle[1] as ClassMessBean.ClassMessListBean.subTitleBean).args[0].arg)
                    .setText(R.id.tv_class_summary6, texts2[1])
            RxUtils.clicksNotRepeat(headImageView, Consumer {
                mUserHeaderClickListener?.idCallBack(item.userExtendId)
            })
        } else {
            // Unknown kinds get an empty name and no type-specific setup.
            nickName = ""
        }
        val avatarUrl: String?
        if (nickName.isEmpty()) {
            nickName = ""
        }
        // When the message comes from the current user, the locally stored formatted name and
        // avatar replace the bean's values.
        if (CommunicationSp.getUserExtendId() == item.userExtendId.toString()) {
            nickName = CommunicationSp.getFormatUserName()
            avatarUrl =  CommunicationSp.getUserInfoImg()
        } else {
            avatarUrl = item.headImageUrl
        }
        // Phone formatting is applied to every name here, including the default and the current
        // user's.
        helper.setText(R.id.tv_user_name, StringUtils.formatPhoneNumber(nickName))
        helper.setText(R.id.tv_mess_time, time)
        // Each %s in the title is replaced in turn by the matching arg wrapped in a blue font tag.
        // For "A%sB%sC" with args x and y, the loop builds "A", x, "B", y, then reaches the last
        // piece and appends "C". Titles without %s are used as they are.
        titleContent = if (item.title.contains("%s")) {
            var spanString = ""
            val texts = item.title.split("%s")
            for ((i, text) in texts.withIndex()) {
                if (i >= item.args.size || i == texts.lastIndex) {
                    spanString += text
                    break
                }
                spanString = spanString + text + "<font color='#1B93FB'>" + item.args[i].arg + "</font>"
            }
            spanString
        } else {
            item.title
        }
        // The flag-taking fromHtml exists from API 24; older devices use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            helper.setText(R.id.tv_mess_title, Html.fromHtml(titleContent, Html.FROM_HTML_MODE_COMPACT))
        } else {
            helper.setText(R.id.tv_mess_title, Html.fromHtml(titleContent))
        }
        // Tutorial and materials rows always show the bundled header drawable. Other rows load the
        // sender avatar as a circle, with the default user image as placeholder.
        if (item.itemType == ClassMessType.TUTORIAL.tag || item.itemType == ClassMessType.MATERIALS.tag) {
            ILFactory.getLoader().loadResource(headImageView, R.mipmap.easy_learn_class_header_ao, null)
        } else {
            ILFactory.getLoader().loadCircle(headImageView, avatarUrl,
                    ILoader.Options(R.mipmap.easy_learn_user_default_img, R.mipmap.easy_learn_user_default_img))
        }
    }

    /**
     * Receives the sender's userExtendId when an avatar is tapped.
     */
    interface UserHeaderClickListener {
        fun idCallBack(userExtendId: Int)
    }
}
