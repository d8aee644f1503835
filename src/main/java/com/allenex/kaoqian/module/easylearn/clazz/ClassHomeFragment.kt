/*
 * Shows a class home screen backed by ClassHomePresenter. Each list load also passes class
 * headlines and the class id to initClassTop, which fills a vertical text flipper and wires the
 * detail and data buttons to routes for that class. Tapping a user header in the list asks the
 * presenter for that person's details, which return through initPersonalInfo and open a bottom
 * dialog. Pressing encourage there calls presenter.postLike, whose result updates the still-open
 * dialog via postLikeState, so the dialog field is shared between these steps and cleared on
 * dismiss.
 */
package com.allenex.kaoqian.module.easylearn.clazz

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.lib.communication.App
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.adapter.ClassMessAdapter
import com.allenex.kaoqian.module.easylearn.bean.ClassMessBean
import com.allenex.kaoqian.module.easylearn.bean.PersonalInformationBean
import com.allenex.kaoqian.module.easylearn.util.UserInfoUtil
import com.allenex.lib.base.imageloader.ILFactory
import com.allenex.lib.base.imageloader.ILoader
import com.allenex.lib.base.utils.NetworkUtils
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.base.utils.StringUtils
import com.allenex.lib.base.utils.Utils
import com.allenex.lib.base.view.list.nopage.AbstractSimpleNoPageFragment
import com.allenex.lib.network.receiver.NetStateChangeReceiver
import com.allenex.lib.router.Router
import com.allenex.lib.view.TextView.AutoVerticalTextViewFlipper
import com.allenex.lib.view.dialog.Dialog

class ClassHomeFragment : AbstractSimpleNoPageFragment<ClassMessBean.ClassMessListBean, ClassHomePresenter>(), ClassHomeView<ClassMessBean.ClassMessListBean> {
    /**
     * Kept so it can be unregistered before re-registering and in onDestroy; lateinit because it
     * is first built in onViewCreated.
     */
    private lateinit var netStateChangeObserver: NetStateChangeReceiver.NetStateChangeObserver
    /**
     * The open personal-info dialog, or null; postLikeState writes into it and the dismiss
     * listener resets it.
     */
    private var personalInfoDialog: Dialog? = null
    /**
     * Row rendering belongs to ClassMessAdapter, so convertItem and getItemLayoutResId do nothing
     * here; this fragment only supplies the header-click callback.
     */
    override fun createAdapter(): BaseQuickAdapter<*, *> {
        return ClassMessAdapter(object: ClassMessAdapter.UserHeaderClickListener{
            override fun idCallBack(userExtendId: Int) {
                if (!NetworkUtils.isConnected()) {
                    showToast(getString(R.string.network_toast_error_message))
                    return
                }
                // Another user's id always triggers a fetch; the viewer's own id does so only when
                // UserInfoUtil.checkUserInfo() is true. For example, with stored id "12", tapping
                // 12 while the check is false does nothing.
                if (CommunicationSp.getUserExtendId() != userExtendId.toString() || UserInfoUtil.checkUserInfo()) {
                    presenter.getPersonalInformation(userExtendId.toString())
                }
            }
        })
    }


    override fun getStatusId(): Int {
        return R.id.multiple_status_view
    }


    override fun initPersonalInfo(personalInfo: PersonalInformationBean) {
        showPersonalInfoDialog(personalInfo)
    }


    /**
     * Each time the fragment becomes visible it reloads through onRetryClick, but only when a user
     * extend id is stored; offline it shows the no-network state instead.
     */
    override fun onVisible() {
        super.onVisible()
        if (NetworkUtils.isConnected()) {
            if (!CommunicationSp.getUserExtendId().isNullOrEmpty()) {
                onRetryClick()
            }
        } else {
            showNoNetwork(null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initFloatView()
        registerNetworkReceiver()
    }

    /**
     * Removing any earlier observer first means repeated view creation leaves just one registered
     * observer from this fragment.
     */
    private fun registerNetworkReceiver() {
        if (::netStateChangeObserver.isInitialized) {
            NetStateChangeReceiver.unregisterObserver(netStateChangeObserver)
        }
        netStateChangeObserver = object : NetStateChangeReceiver.NetStateChangeObserver {
            // On reconnect the presenter reloads directly, again only with a stored user extend
            // id; disconnects change nothing.
            override fun onNetConnected(networkType: NetworkUtils.NetworkType?) {
                if (!CommunicationSp.getUserExtendId().isNullOrEmpty()) {
                    presenter.getData()
                }
            }

            override fun onNetDisconnected() {
            }
        }
        NetStateChangeReceiver.registerObserver(netStateChangeObserver)
    }

    override fun convertItem(helper: BaseViewHolder, item: ClassMessBean.ClassMessListBean) {
    }


    /**
     * Called from the presenter's data stream on every load, so both click listeners are
     * reassigned each time and capture the latest classId.
     */
    override fun initClassTop(tops: ArrayList<String>, classId: Long) {
        startVerticalAutoPlay(tops)


        view!!.findViewById<TextView>(R.id.tv_class_detail).setOnClickListener{
            // Connectivity is checked at tap time, so an offline tap shows a toast instead of
            // routing.
            if (!NetworkUtils.isConnected()) {
                showToast(getString(R.string.network_toast_error_message))
                return@setOnClickListener
            }
            Router.goToEasyClassDetailRanking(classId)
        }

        view!!.findViewById<ImageView>(R.id.iv_class_to_data_float).setOnClickListener {
            if (!NetworkUtils.isConnected()) {
                showToast(getString(R.string.network_toast_error_message))
                return@setOnClickListener
            }
            Router.goToEasyClassDetailData(classId)
        }

    }

    override fun getLayoutRes(): Int {
        return R.layout.class_home_fragment
    }


    override fun getItemLayoutResId(): Int {
        return 0
    }

    override fun createPresenter(): ClassHomePresenter {
        return ClassHomePresenter()
    }



    private fun startVerticalAutoPlay(mClassMess: ArrayList<String>) {
        view!!.findViewById<AutoVerticalTextViewFlipper>(R.id.vtv_class_top).initFlipperData(mClassMess)
    }
    /**
     * Builds and shows a full-width bottom dialog for one user. The bind listener fills its views
     * from personalInfo, and taps on the home-page link, close button and encourage area all reach
     * the single view-click listener.
     */
    private fun showPersonalInfoDialog(personalInfo: PersonalInformationBean) {
        personalInfoDialog = Dialog.Builder(fragmentManager)
            .setLayoutRes(R.layout.easy_learn_class_personal_info)
            .setCancelableOutside(true)
            .setScreenWidthAspect(1.0f)
            .setGravity(Gravity.BOTTOM)
            .setDialogAnimationRes(R.style.layoutReportStyle)
            .setOnDismissListener {
                // Clearing the field keeps postLikeState from writing into a dismissed dialog;
                // kickOutProcessed runs on every dismiss when the application context is App.
                personalInfoDialog = null
                val applicationContext = context?.applicationContext
                if (applicationContext is App) {
                    applicationContext.kickOutProcessed()
                }
            }
            .setOnBindViewListener { holder ->
                val tvUserName = holder.getView<TextView>(R.id.tv_class_user_name)
                // For the viewer's own profile, the locally stored avatar and formatted name
                // replace the server values; other users' nicknames go through formatPhoneNumber.
                // These writes change the bean itself.
                if (CommunicationSp.getUserExtendId() == personalInfo.userExtendId) {
                    personalInfo.headImageUrl =  CommunicationSp.getUserInfoImg()
                    personalInfo.nickName = CommunicationSp.getFormatUserName()
                } else {
                    personalInfo.nickName =
                        StringUtils.formatPhoneNumber(personalInfo.nickName)
                }
                tvUserName.setText(personalInfo.nickName)
                // Gender 1 and 2 each choose an end icon; any other value leaves the name without
                // one.
                when (personalInfo.gender) {
                    1 -> {
                        tvUserName.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            AppCompatResources.getDrawable(
                                tvUserName.context,
                                R.mipmap.easy_learn_class_personal_info_man
                            ),
                            null
                        )
                    }
                    2 -> {
                        tvUserName.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            AppCompatResources.getDrawable(
                                tvUserName.context,
                                R.mipmap.easy_learn_class_personal_woman
                            ),
                            null
                        )
                    }
                }
                // The info line joins address, identity and, for gender 1 or 2, a gender label,
                // with two spaces between parts; for example "A  B  男".
                val sb = StringBuilder()
                sb.append(personalInfo.address).append("  ").append(personalInfo.identity)
                    .append(
                        if (personalInfo.gender == 1) "  男" else if (personalInfo.gender == 2) "  女" else ""
                    )
                holder.setText(
                    R.id.tv_class_user_info,
                    sb.toString()
                )
                holder.setText(
                    R.id.tv_class_encourage_count,
                    personalInfo.encouragementNumber.toString()
                )
                val tvEncourageCount = holder.getView<TextView>(R.id.tv_class_encourage_count)
                // isEncourageStatus 1 marks a user the viewer can still encourage; this shows the
                // unencourage icon, and the click handler below posts a like only in that state.
                val drawable =
                    if (personalInfo.isEncourageStatus == 1) {
                        AppCompatResources.getDrawable(
                            tvEncourageCount.context,
                            R.mipmap.easy_learn_class_personal_unencourage
                        )!!
                    } else {
                        AppCompatResources.getDrawable(
                            tvEncourageCount.context,
                            R.mipmap.easy_learn_class_personal_encourage
                        )!!
                    }
                tvEncourageCount.setCompoundDrawablesWithIntrinsicBounds(
                    drawable,
                    null,
                    null,
                    null
                )
                // setSubjectInfo also inserts a class-rank entry at the front of
                // personalInfo.stageList before showing it.
                setSubjectInfo(holder.getView<RecyclerView>(R.id.recycler_subject_info), personalInfo, Utils.getApp())
                // The flag passed is true only when both the avatar URL and the nickname are
                // non-empty.
                holder.setGone(
                    R.id.tv_community_home_page,
                    !(TextUtils.isEmpty(personalInfo.headImageUrl) || TextUtils.isEmpty(personalInfo.nickName))
                )
                // Loads the avatar as a circle, with the default user image given for both option
                // resources.
                ILFactory.getLoader().loadCircle(
                    holder.getView<ImageView>(R.id.iv_user_header),
                    personalInfo.headImageUrl,
                    ILoader.Options(
                        R.mipmap.easy_learn_user_default_img,
                        R.mipmap.easy_learn_user_default_img,
                    )
                )
            }.addOnClickListener(
                R.id.tv_community_home_page,
                R.id.iv_personal_info_close,
                R.id.ll_class_encourage
            )
            .setOnViewClickListener { _, view, dialog ->
                if (view.id == R.id.tv_community_home_page) {
                    //跳转个人主页
                    Router.goToPersonalPage(personalInfo.userId, 0)
                } else if (view.id == R.id.ll_class_encourage) {
                    // Only state 1 sends a like; any other state shows the once-per-24-hours toast
                    // instead.
                    if (personalInfo.isEncourageStatus == 1) {
                        presenter.postLike(personalInfo.userExtendId)
                    } else {
                        showToast("24小时内只能鼓励一次")
                    }
                } else {
                    // Among the three registered views, the remaining one is the close button.
                    dialog.dismiss()
                }
            }.create()
        personalInfoDialog?.show()
    }

    /**
     * Runs after a successful postLike, without reading the state string. It raises the shown
     * count by one locally, for example "3" to "4", switches to the encourage icon, and replaces
     * the encourage area's click handler so later taps only show the 24-hour toast.
     */
    override fun postLikeState(state: String) {
        personalInfoDialog?.let {
            val tvNumber = it.view?.findViewById<TextView>(R.id.tv_class_encourage_count)
            if (tvNumber != null) {
                tvNumber.text = (tvNumber.text.toString().toInt() + 1).toString()
                tvNumber.setCompoundDrawablesWithIntrinsicBounds(
                    AppCompatResources.getDrawable(tvNumber.context, R.mipmap.easy_learn_class_personal_encourage),
                    null,
                    null,
                    null
                )
            }
            val encouragementLayout =  it.view?.findViewById<LinearLayout>(R.id.ll_class_encourage)
            encouragementLayout?.setOnClickListener {
                showToast("24小时内只能鼓励一次")
            }
        }
    }

    /**
     * Removes the network observer registered in onViewCreated.
     */
    override fun onDestroy() {
        super.onDestroy()
        NetStateChangeReceiver.unregisterObserver(netStateChangeObserver)
    }

    private fun initFloatView() {
    }

}

/**
 * Builds an entry whose subject is a class-rank label and whose stage is classRank, puts it first
 * in stageList (or creates a list holding only it when stageList is empty), then shows the list
 * horizontally with PersonInfoAdapter. For example, classRank 5 and stages [A, B] give [rank 5, A,
 * B].
 */
fun setSubjectInfo(recycleView: RecyclerView, personalInfo: PersonalInformationBean, context: Context) {
    val topList = PersonalInformationBean.StageListBean()
    topList.subjectName = "班级排名"
    topList.stageName = personalInfo.classRank.toString()
    if (ObjectUtils.isNotEmpty(personalInfo.stageList)) {
        personalInfo.stageList.add(0,topList)
    } else {
        personalInfo.stageList = mutableListOf(topList)
    }
    recycleView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    recycleView.adapter = PersonInfoAdapter(personalInfo.stageList)
}
