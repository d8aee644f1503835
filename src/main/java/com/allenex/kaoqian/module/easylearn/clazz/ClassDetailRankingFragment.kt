/*
 * Shows a class ranking in a three-column grid and, when a user's header is tapped, a bottom
 * dialog with that user's profile. The class id is read from the arguments in onCreate and handed
 * to the presenter, and lazy loading or retry asks the presenter for ranking data, which comes
 * back through initRankingData. A header tap requests personal information, which comes back to
 * initPersonalInfo and opens the dialog. Encouraging posts through the presenter, and
 * postLikeState then edits the still-open dialog in place. One flag defers a ranking reload to the
 * next onResume.
 */
package com.allenex.kaoqian.module.easylearn.clazz

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.allenex.kaoqian.lib.communication.App
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.adapter.ClassDetailRankingAdapter
import com.allenex.kaoqian.module.easylearn.bean.ClassDetailRankingBean
import com.allenex.kaoqian.module.easylearn.bean.PersonalInformationBean
import com.allenex.kaoqian.module.easylearn.util.UserInfoUtil
import com.allenex.lib.base.imageloader.ILFactory
import com.allenex.lib.base.imageloader.ILoader
import com.allenex.lib.base.mvp.BaseMvpFragment
import com.allenex.lib.base.utils.NetworkUtils
import com.allenex.lib.base.utils.StringUtils
import com.allenex.lib.base.utils.Utils
import com.allenex.lib.router.Router
import com.allenex.lib.view.dialog.Dialog

class ClassDetailRankingFragment : BaseMvpFragment<ClassDetailRankingPresenter>(),
    ClassDetailRankingView {

    /**
     * Stays 0 when no arguments were set, because Bundle.getLong returns 0 for a missing key;
     * createPresenter passes whatever value has been read by the time it is called.
     */
    private var classId: Long = 0

    /**
     * Null until the first initRankingData call, and that null check decides between building the
     * list and only refreshing it.
     */
    private var rankingAdapter: ClassDetailRankingAdapter? = null

    /**
     * Kept so postLikeState can reach the open dialog's views; cleared on dismiss, so a like
     * result arriving after the dialog closes is dropped.
     */
    private var personalInfoDialog: Dialog? = null

    companion object {

        fun newInstance(classId: Long): ClassDetailRankingFragment {
            val fragment = ClassDetailRankingFragment()
            val args = Bundle()
            // The key must match the one read back in onCreate.
            args.putLong("classId", classId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set when the current user taps their own header and UserInfoUtil.checkUserInfo returns
     * false; onResume then reloads the ranking once.
     */
    private var toRefreshLocalData = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            classId = getLong("classId")
        }
    }

    override fun createPresenter(): ClassDetailRankingPresenter {
        return ClassDetailRankingPresenter(classId)
    }

    override fun getLayoutRes(): Int {
        return R.layout.easy_learn_class_detail_ranking_fragment
    }

    override fun onRetryClick() {
        presenter.getRankingData()
    }

    override fun lazyLoadData() {
        presenter.getRankingData()
    }

    override fun getStatusId(): Int {
        return R.id.msv_easy_learn_class_ranking
    }

    override fun initRankingData(list: List<ClassDetailRankingBean.ListBean>) {
        // Only the first call sets up the adapter, footer and layout manager; later calls hand the
        // new list to refreshData.
        if (null == rankingAdapter) {
            rankingAdapter = ClassDetailRankingAdapter(list, object : ClassDetailRankingAdapter.UserHeaderClickListener {
                override fun onClick(userExtendId: Int) {
                    // Without a connection nothing is requested and only a toast is shown.
                    if (!NetworkUtils.isConnected()) {
                        showToast(getString(R.string.network_toast_error_message))
                        return
                    }
                    // The stored id is a string, so the tapped Int id is converted before
                    // comparing; for the user's own header with a failed check, no dialog is
                    // requested.
                    if (CommunicationSp.getUserExtendId() == userExtendId.toString() && !UserInfoUtil.checkUserInfo()) {
                        toRefreshLocalData = true
                    } else {
                        presenter.getPersonalInformation(userExtendId.toString())
                    }
                }

            })
            // The footer sits after all items, at position list.size, which the span lookup gives
            // a full row.
            rankingAdapter?.addFooterView(LayoutInflater.from(context).inflate(R.layout.easy_learn_class_ranking_explain, null))
            // Relies on the fragment's view already existing; the !! throws otherwise.
            view!!.findViewById<RecyclerView>(R.id.rv_ranking).adapter = rankingAdapter
            val layoutManager = GridLayoutManager(context, 3)
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(p: Int): Int {
                    // With three columns, item types 1, 2, 3, 5 and 6 take one span each, and
                    // every other type and any position past the list takes all three. For types
                    // [1,2,3,4], the first three share a row, and the type-4 item and the footer
                    // at position 4 each fill a row.
                    return if (p < list.size && (list[p].itemType == 1 || list[p].itemType == 2 || list[p].itemType == 3 || list[p].itemType == 5 || list[p].itemType == 6)) {
                        1
                    } else {
                        3
                    }
                }
            }
            view!!.findViewById<RecyclerView>(R.id.rv_ranking).layoutManager = layoutManager
        } else {
            rankingAdapter?.refreshData(list)
        }
    }

    override fun initPersonalInfo(personalInfo: PersonalInformationBean) {
        showPersonalInfoDialog(personalInfo)
    }

    private fun showPersonalInfoDialog(personalInformationBean: PersonalInformationBean) {
        // Full-width dialog anchored to the bottom; each call replaces the stored reference.
        personalInfoDialog = Dialog.Builder(fragmentManager)
                .setLayoutRes(R.layout.easy_learn_class_personal_info).setCancelableOutside(true)
                .setScreenWidthAspect(1.0f).setGravity(Gravity.BOTTOM)
                .setDialogAnimationRes(R.style.layoutReportStyle)
                .setOnDismissListener {
                    // Also calls kickOutProcessed on the application object when the context's
                    // application is an App.
                    personalInfoDialog = null
                    (context?.applicationContext as? App)?.kickOutProcessed()
                }
                .setOnBindViewListener { viewHolder ->
                    val tvClassUserName = viewHolder.getView<TextView>(R.id.tv_class_user_name)
                    // Only genders 1 and 2 get an icon; any other value leaves none and adds no
                    // gender label to the info text.
                    if (personalInformationBean.gender == 1) {
                        tvClassUserName.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(tvClassUserName.context, R.mipmap.easy_learn_class_personal_info_man), null)
                    } else if (personalInformationBean.gender == 2) {
                        tvClassUserName.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(tvClassUserName.context, R.mipmap.easy_learn_class_personal_woman), null)
                    }
                    // Two spaces separate each part: address "A", identity "B" and gender 2 give
                    // "A  B  女".
                    val userAddressContent = "${personalInformationBean.address}  ${personalInformationBean.identity}${if (personalInformationBean.gender == 1) "  男" else if (personalInformationBean.gender == 2) "  女" else ""}"
                    viewHolder.setText(R.id.tv_class_user_info, userAddressContent)
                    viewHolder.setText(R.id.tv_class_encourage_count, personalInformationBean.encouragementNumber.toString())
                    // For the user's own profile, the locally stored image and formatted name
                    // replace the server values. Other users' nicknames go through
                    // formatPhoneNumber. The bean is changed in place, so the link visibility and
                    // the avatar below use these values.
                    if (CommunicationSp.getUserExtendId() == personalInformationBean.userExtendId) {
                        personalInformationBean.headImageUrl = CommunicationSp.getUserInfoImg()
                        personalInformationBean.nickName = CommunicationSp.getFormatUserName()
                    } else {
                        personalInformationBean.nickName = StringUtils.formatPhoneNumber(personalInformationBean.nickName)
                    }
                    tvClassUserName.text = personalInformationBean.nickName
                    val tvClassEncourageCount = viewHolder.getView<TextView>(R.id.tv_class_encourage_count)
                    // Status 1 selects the unencourage icon and is the only state in which tapping
                    // the encourage row posts a like.
                    val drawable = if (personalInformationBean.isEncourageStatus == 1) {
                        AppCompatResources.getDrawable(tvClassEncourageCount.context, R.mipmap.easy_learn_class_personal_unencourage)!!
                    } else {
                        AppCompatResources.getDrawable(tvClassEncourageCount.context, R.mipmap.easy_learn_class_personal_encourage)!!
                    }
                    tvClassEncourageCount.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                    val subjectInfoRecyclerView = viewHolder.getView<RecyclerView>(R.id.recycler_subject_info)
                    setSubjectInfo(subjectInfoRecyclerView, personalInformationBean, Utils.getApp())
                    // The flag passed is true only when both the head image URL and the nickname
                    // are non-empty.
                    viewHolder.setGone(R.id.tv_community_home_page, !(TextUtils.isEmpty(personalInformationBean.headImageUrl) || TextUtils.isEmpty(personalInformationBean.nickName)))
                    ILFactory.getLoader().loadCircle(viewHolder.getView<ImageView>(R.id.iv_user_header), personalInformationBean.headImageUrl, ILoader.Options(R.mipmap.easy_learn_user_default_img, R.mipmap.easy_learn_user_default_img))
                }
                .addOnClickListener(R.id.tv_community_home_page, R.id.iv_personal_info_close, R.id.ll_class_encourage)
                .setOnViewClickListener { viewHolder, view, dialog ->
                    if (view.id == R.id.tv_community_home_page) {
                        // Opens the personal page using the bean's userId, not its userExtendId.
                        Router.goToPersonalPage(personalInformationBean.userId, 0)
                    } else if (view.id == R.id.ll_class_encourage) {
                        if (personalInformationBean.isEncourageStatus == 1) {
                            val userExtendId = personalInformationBean.userExtendId
                            presenter.postLike(userExtendId)
                        } else {
                            showToast("24小时内只能鼓励一次")
                        }
                    } else {
                        // Reached only from the close button, the one registered view left.
                        dialog.dismiss()
                    }
                }.create().show()
    }

    override fun onResume() {
        super.onResume()
        // The flag is reset after reloading, so later resumes do not reload again.
        if (toRefreshLocalData) {
            lazyLoadData()
            toRefreshLocalData = false
        }
    }

    override fun postLikeState(state: String) {
        //鼓励成功后调用：鼓励数加一并换成已鼓励的图标，
        // 之后再点击只提示不能重复鼓励
        val dialog = personalInfoDialog ?: return
        // Despite its name, this is the encourage count TextView.
        val recyclerviewInfo = dialog.getView()?.findViewById<TextView>(R.id.tv_class_encourage_count)

        recyclerviewInfo?.let { view ->
            val encourageCount = view.text.toString().toInt()+1
            view.text = encourageCount.toString()
            // Shows the encourage icon, the one binding uses for a status other than 1.
            view.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable((view).context, R.mipmap.easy_learn_class_personal_encourage), null, null, null)
        }

        // Replaces the row's click handler so further taps only toast; the bean's
        // isEncourageStatus is left unchanged.
        dialog.getView()?.findViewById<LinearLayout>(R.id.ll_class_encourage)?.setOnClickListener {
            showToast("24小时内只能鼓励一次")
        }
    }

}
