/*
 * Shows one day's class PK result and that day's per-user ranking, and opens a bottom dialog with
 * a ranked user's profile. newInstance packs the Day into the arguments, and onViewCreated then
 * builds the adapter, restores the Day and asks PKRankPresenter for the rank list. The presenter
 * answers through showPkData, which fills the header, the score bar and the adapter. An avatar tap
 * in a row comes back through ImageIconClick and asks for that user's profile, which arrives in
 * initPersonalInfo and opens the dialog. An encourage tap calls presenter.postLike, and
 * postLikeState then updates the open dialog found through the shared personalInfoDialog field.
 */
package com.allenex.kaoqian.module.easylearn.clazz

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.graphics.drawable.Drawable

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.lib.communication.App
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.PKRankBean
import com.allenex.kaoqian.module.easylearn.bean.PKRecordTimeBean
import com.allenex.kaoqian.module.easylearn.bean.PersonalInformationBean
import com.allenex.lib.base.imageloader.ILFactory
import com.allenex.lib.base.imageloader.ILoader
import com.allenex.lib.base.mvp.BaseMvpFragment
import com.allenex.lib.base.utils.NetworkUtils
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.base.utils.StringUtils
import com.allenex.lib.base.utils.Utils
import com.allenex.lib.router.Router
import com.allenex.lib.view.dialog.Dialog
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnBindViewListener

class PKRankFragment : BaseMvpFragment<PKRankPresenter>(), PkRankView, ImageIconClick {

    /**
     * Set only in initView from the arguments and read by getData, so reading it before initView
     * has run throws UninitializedPropertyAccessException.
     */
    private lateinit var timeData: PKRecordTimeBean.Day

    companion object {
        /**
         * The Day is stored as a Serializable under the key "timeData", which initView reads back,
         * so both places must use the same key.
         */
        fun newInstance(timeData: PKRecordTimeBean.Day): PKRankFragment {
            val fragment = PKRankFragment()
            val bundle = Bundle()
            bundle.putSerializable("timeData", timeData)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Created in initView before the first request, so showPkData can always call setNewData on
     * it.
     */
    lateinit var rankingAdapter: RankingAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run before getData because getData reads timeData, which initView assigns.
        initView()
        getData()
    }

    fun initView() {
        rankingAdapter = RankingAdapter(ArrayList(), this)
        view!!.findViewById<RecyclerView>(R.id.recycler).adapter = rankingAdapter

        // Expects the Day placed by newInstance and casts it directly.
        arguments?.getSerializable("timeData").apply {
            timeData = this as PKRecordTimeBean.Day
        }
    }

    fun getData() {
        // Only days of type 1 are fetched, and every other type goes straight to the empty state
        // without a request.
        if (timeData.type == 1) {
            if (NetworkUtils.isConnected()) {
                presenter.getRankList(timeData.date)
            } else {
                showNoNetwork(null)
            }
        } else {
            showEmpty(null)
        }

    }

    /**
     * Called by the presenter with the day's PK result and fills the header, the win/lose badge,
     * the score bar and the ranking list.
     */
    override fun showPkData(pkRankBean: PKRankBean) {
        if (ObjectUtils.isNotEmpty(pkRankBean)) {
            view!!.findViewById<TextView>(R.id.tv_battle_time).text = "班级PK·${pkRankBean.battleTime}"
            view!!.findViewById<TextView>(R.id.tv_class_left).text = pkRankBean.className
            view!!.findViewById<TextView>(R.id.tv_score_left).text = pkRankBean.score.toString()
            view!!.findViewById<TextView>(R.id.tv_class_other).text = pkRankBean.otherClass.className
            view!!.findViewById<TextView>(R.id.tv_score_other).text = pkRankBean.otherClass.score.toString()
            // A pkResult of "2" shows the win badge, and any other value, including null, shows
            // the lose badge.
            if (pkRankBean.pkResult == "2") {
                //胜利
                view!!.findViewById<ImageView>(R.id.img_win_lose).setImageResource(R.mipmap.easy_learn_pk_win)
            } else {
                view!!.findViewById<ImageView>(R.id.img_win_lose).setImageResource(R.mipmap.easy_learn_pk_lose)
            }
            // The bar's progress is the other class's share of the combined score in percent, and
            // integer division truncates it, so scores 30 and 10 give 10*100/40 = 25.
            view!!.findViewById<ProgressBar>(R.id.pb_rate).progress =
                if (pkRankBean.score <= 0L && pkRankBean.otherClass.score <= 0L) {
                    // When neither class scored, the full secondary progress paints the whole bar
                    // in the neutral colour and progress stays 0.
                    view!!.findViewById<ProgressBar>(R.id.pb_rate).secondaryProgress = 100 //无人答题 暂定灰色
                    0
                } else {
                    // Reset to 0 so a grey bar left from an earlier no-score result doesn't stay
                    // behind the real split.
                    view!!.findViewById<ProgressBar>(R.id.pb_rate).secondaryProgress = 0
                    val l = pkRankBean.otherClass.score * 100 / (pkRankBean.score + pkRankBean.otherClass.score)
                    l.toInt()
                }
            // Replaces the whole list instead of appending, so an update for another day shows
            // only that day's ranking.
            rankingAdapter.setNewData(pkRankBean.userRankList)
        } else {
            showEmpty(null)
        }

    }

    /**
     * Refreshes for the given day through presenter.updateList instead of getRankList, and without
     * network it shows a toast instead of switching to the no-network page.
     */
    fun update(timeData: PKRecordTimeBean.Day) {
        if (timeData.type == 1) {
            if (NetworkUtils.isConnected()) {
                presenter.updateList(timeData.date)
            } else {
                showToast(resources.getString(R.string.no_network_view_hint))
            }
        } else {
            showEmpty(null)
        }
    }

    /**
     * Binds each ranked user to a row and sends avatar taps to the listener, which is the fragment
     * itself.
     */
    class RankingAdapter(rankList: List<PKRankBean.UserRankList>, val listener: ImageIconClick) :
        BaseQuickAdapter<PKRankBean.UserRankList, BaseViewHolder>(
            R.layout.easy_learn_pk_record_fragment_item, rankList
        ) {

        override fun convert(helper: BaseViewHolder, item: PKRankBean.UserRankList) {
            helper.setText(R.id.tv_rank, item.rank)
                .setText(R.id.tv_nick_name, StringUtils.formatPhoneNumber(item.nickName))
                .setText(R.id.tv_credit, "${item.score}积分")
                .setText(R.id.tv_coupon_num, item.physicalBond)

            ILFactory.getLoader().loadCircle(
                helper.getView<ImageView>(R.id.img_icon), item.headImageUrl, ILoader.Options(
                    R.mipmap.easy_learn_user_default_img,
                    R.mipmap.easy_learn_user_default_img
                )
            )

            // A new listener is set on every bind, so a recycled holder always reports the extend
            // id of the item it now shows.
            helper.getView<ImageView>(R.id.img_icon).setOnClickListener {
                listener.iconClick(item.userExtendId)
            }

            // The signed-in user's row is highlighted, with a rounded top stroke at position 0, a
            // rounded bottom stroke at the last position and a flat tint elsewhere. If the list
            // has one row, it takes the top style.
            if (CommunicationSp.getUserExtendId() == item.userExtendId) {
                if (helper.adapterPosition == 0) {
                    helper.setBackgroundRes(R.id.cl_rank, R.drawable.easy_learn_stroke_corner_top_bg)
                } else if (data.size - 1 == helper.adapterPosition) {
                    helper.setBackgroundRes(R.id.cl_rank, R.drawable.easy_learn_stroke_corner_bottom_bg)
                } else {
                    helper.setBackgroundColor(R.id.cl_rank, Color.parseColor("#FFEBE9"))
                }
            } else {
                // Other rows get a transparent background explicitly, because recycled holders may
                // still carry the highlight from an earlier bind.
                helper.setBackgroundColor(R.id.cl_rank, Color.TRANSPARENT)
            }
        }
    }

    override fun getStatusId() = R.id.multi_pk_content

    override fun getLayoutRes() = R.layout.easy_learn_pk_record_fragment

    override fun createPresenter() = PKRankPresenter()

    /**
     * Requests the tapped user's profile, and the presenter delivers it to initPersonalInfo, which
     * opens the dialog.
     */
    override fun iconClick(extendId: String) {
        if (NetworkUtils.isConnected()) {
            presenter.getPersonalInformation(extendId)
        } else {
            showToast(R.string.app_nonetwork_message)
        }
    }

    /**
     * Holds the open profile dialog so postLikeState can reach its views, and it is null when no
     * dialog is showing.
     */
    private var personalInfoDialog: Dialog? = null

    override fun initPersonalInfo(personalInfo: PersonalInformationBean) {
        showPersonalInfoDialog(personalInfo)
    }

    override fun onRetryClick() {
        getData()
    }

    private fun showPersonalInfoDialog(personalInfo: PersonalInformationBean) {
        personalInfoDialog = Dialog.Builder(fragmentManager)
            .setLayoutRes(com.allenex.kaoqian.module.easylearn.R.layout.easy_learn_class_personal_info)
            .setCancelableOutside(true)// 弹窗点击窗外面消失
            .setScreenWidthAspect(1.0f)//设置尺寸
            .setGravity(Gravity.BOTTOM)//设置dialog显示的位置
            .setDialogAnimationRes(R.style.layoutReportStyle)
            .setOnDismissListener(object : DialogInterface.OnDismissListener {
                // Clearing the reference on dismiss stops postLikeState from editing a dialog that
                // is gone. The App hook runs only when the application context is an App.
                override fun onDismiss(dialog: DialogInterface?) {
                    personalInfoDialog = null
                    if (context?.applicationContext is App)
                        (context?.applicationContext as App).kickOutProcessed()
                }

            })
            .setOnBindViewListener(object : OnBindViewListener {
                @SuppressLint("ResourceType")
                override fun bindView(holder: BindViewHolder) {
                    val tvClassUserName = holder.getView<TextView>(R.id.tv_class_user_name)
                    // For the signed-in user, the avatar and name come from CommunicationSp
                    // instead of the server bean. Other users' names pass through
                    // StringUtils.formatPhoneNumber. Both cases overwrite the bean's fields.
                    if (CommunicationSp.getUserExtendId() == personalInfo.userExtendId) {
                        personalInfo.headImageUrl = CommunicationSp.getUserInfoImg()
                        personalInfo.nickName = CommunicationSp.getFormatUserName()
                    } else {
                        personalInfo.nickName = StringUtils.formatPhoneNumber(personalInfo.nickName)
                    }
                    tvClassUserName.text = personalInfo.nickName
                    // Gender 1 puts the male icon on the right of the name, gender 2 puts the
                    // female icon there, and any other value adds no icon.
                    if (personalInfo.gender == 1) {
                        tvClassUserName.setCompoundDrawablesWithIntrinsicBounds(
                            null, null, AppCompatResources.getDrawable(
                                tvClassUserName.context, R.mipmap.easy_learn_class_personal_info_man
                            ), null
                        )
                    } else if (personalInfo.gender == 2) {
                        tvClassUserName.setCompoundDrawablesWithIntrinsicBounds(
                            null, null, AppCompatResources.getDrawable(
                                tvClassUserName.context, R.mipmap.easy_learn_class_personal_woman
                            ), null
                        )
                    }
                    // Gender is also added to the info line, so address "A", identity "B" and
                    // gender 2 give "A  B  女", and an unknown gender leaves the line as "A  B".
                    val classHint = personalInfo.address +
                            "  " + personalInfo.identity +
                            (if (personalInfo.gender == 1) "  男" else if (personalInfo.gender == 2) "  女" else "")
                    holder.setText(R.id.tv_class_user_info, classHint)
                    holder.setText(R.id.tv_class_encourage_count, personalInfo.encouragementNumber.toString())
                    // An isEncourageStatus of 1 shows the not-yet-encouraged icon, and any other
                    // value shows the encouraged one. The click handler below uses the same test.
                    val drawableLeft: Drawable =
                        if (personalInfo.isEncourageStatus == 1) AppCompatResources.getDrawable(
                            holder.getView<TextView>(R.id.tv_class_encourage_count).context,
                            R.mipmap.easy_learn_class_personal_unencourage
                        )!!
                        else AppCompatResources.getDrawable(
                            holder.getView<TextView>(R.id.tv_class_encourage_count).context,
                            R.mipmap.easy_learn_class_personal_encourage
                        )!!
                    val encource = holder.getView(R.id.tv_class_encourage_count) as TextView
                    encource.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null)
                    val recyclerView = holder.getView<RecyclerView>(R.id.recycler_subject_info)
                    setSubjectInfo(recyclerView, personalInfo, Utils.getApp())
                    // The visibility of the home-page link depends on both the avatar URL and the
                    // nickname being non-empty, after the substitution above.
                    holder.setGone(
                        R.id.tv_community_home_page,
                        !TextUtils.isEmpty(personalInfo.headImageUrl) && !TextUtils.isEmpty(personalInfo.nickName)
                    )
                    //加载头像
                    ILFactory.getLoader().loadCircle(
                        holder.getView<ImageView>(R.id.iv_user_header), personalInfo.headImageUrl, ILoader.Options(
                            R.mipmap.easy_learn_user_default_img,
                            R.mipmap.easy_learn_user_default_img
                        )
                    )
                }

            })
            .addOnClickListener(R.id.tv_community_home_page, R.id.iv_personal_info_close, R.id.ll_class_encourage)
            .setOnViewClickListener { holder, view, dialog ->
                when (view.id) {
                    R.id.tv_community_home_page -> {
                        Router.goToPersonalPage(personalInfo.userId, 0)
                    }
                    // A post is sent only when the status is 1, and otherwise the 24-hour limit
                    // toast is shown without a request.
                    R.id.ll_class_encourage -> {
                        if (personalInfo.isEncourageStatus == 1)
                            presenter.postLike(personalInfo.userExtendId)
                        else
                            showToast("24小时内只能鼓励一次")
                    }
                    else -> {
                        // Of the three registered ids, only the close button reaches this branch.
                        dialog.dismiss()
                    }
                }

            }
            .create()
            .show()
    }

    /**
     * Runs after a successful encourage post and acts only while the profile dialog is still open.
     */
    override fun postLikeState(state: String) {
        if (personalInfoDialog != null) {
            personalInfoDialog!!.view?.findViewById<TextView>(R.id.tv_class_encourage_count)?.run {
                // Adds one to the count shown on screen instead of reloading it, so the text must
                // hold a plain integer as set in bindView.
                text = (text.toString().toInt() + 1).toString()
                this.setCompoundDrawablesWithIntrinsicBounds(
                    AppCompatResources.getDrawable(
                        this.context, R.mipmap.easy_learn_class_personal_encourage
                    ), null, null, null
                )
            }
            // A new click listener replaces the dialog's handler on this view, so further taps
            // only show the limit toast and send no more posts.
            personalInfoDialog!!.view?.findViewById<LinearLayout>(R.id.ll_class_encourage)?.run {
                this.setOnClickListener {
                    showToast("24小时内只能鼓励一次")
                }
            }
        }
    }
}
