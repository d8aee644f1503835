/*
 * Shows one online question thread and its replies. The thread is requested from the presenter
 * using the "qaId" and "userId" arguments, read again at each request: when the view is created,
 * when the fragment is shown again, on pull-to-refresh, after a cancel is confirmed and after a
 * removal notice that leaves more than one row. setAnswerList takes a detail bean and rebuilds the
 * list and its header from it. It also writes the last reply time and a mapped read status into an
 * activity-scoped AnswerOnlineListStateViewModel, so other screens of the same activity can read
 * them.
 */
package com.allenex.kaoqian.vip.answer.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.allenex.kaoqian.vip.R
import com.allenex.kaoqian.vip.adapter.AnswerDetailAdapter
import com.allenex.kaoqian.vip.answer.vm.AnswerOnlineListStateViewModel
import com.allenex.kaoqian.vip.bean.AnswerOnlineDetailBean
import com.allenex.lib.picture.GlideEngine
import com.allenex.lib.picture.PictureSelector
import com.allenex.lib.view.dialog.Dialog
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnBindViewListener
import com.allenex.lib.view.dialog.listener.OnViewClickListener
import com.allenex.lib.view.refresh.DaRefreshHeader
import com.growingio.android.sdk.autoburry.VdsAgent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.footer.ClassicsFooter

class AnswerOnlineDetailFragment : BaseAnswerDetailView(),
    View.OnClickListener {

    /**
     * Replaced by a new adapter on every setAnswerList call. It stays uninitialized until the
     * first one, which is why notifyOnlineAnswerRemoved checks isInitialized.
     */
    private lateinit var answerDetailAdapter: AnswerDetailAdapter

    /**
     * Reloads each time the fragment becomes visible again after being hidden. Missing keys fall
     * back to empty ids.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if(!hidden){
            arguments?.apply {
                val examId = getString("qaId","")
                val examineId = getString("userId","")
                // The presenter takes the "userId" value first and the "qaId" value second. The
                // same order is used at every call site.
                presenter.requestOnlineAnswerDetail(examineId, examId)
            }
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.vip_fragment_answer_online_detail
    }

    override fun getStatusId(): Int {
        return R.id.status_answer_online_detail
    }

    override fun createPresenter(): AnswerOnlineDetailPresenter {
        return AnswerOnlineDetailPresenter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.apply {
            val examId = getString("qaId","")
            val examineId = getString("userId","")
            // The refresh listener captures the ids read here, once per view creation.
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_answer_online_detail)
                .setRefreshHeader(DaRefreshHeader(context))
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_answer_online_detail)
                .setRefreshFooter(ClassicsFooter(context))
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_answer_online_detail)
                .setOnRefreshListener {
                    presenter.requestOnlineAnswerDetail(examineId, examId)
                }
            // Initial load. Without arguments nothing is requested, but the back button is still
            // wired below.
            presenter.requestOnlineAnswerDetail(examineId, examId)
        }

        // 返回
        requireView().findViewById<ImageView>(R.id.tv_answer_online_detail_title_back).setOnClickListener(this)

    }

    override fun setAnswerList(answerOnlineDetailBean: AnswerOnlineDetailBean) {

        // Stops the pull-to-refresh indicator whenever data arrives, whichever request produced
        // it.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_answer_online_detail).finishRefresh()
        // A fresh adapter per load drops the previous header and click listeners.
        answerDetailAdapter = AnswerDetailAdapter(
            answerOnlineDetailBean.id,
            answerOnlineDetailBean.memberId,
            answerOnlineDetailBean.isCanCancelOrUpdate,
            answerOnlineDetailBean.isCanContinueAsk
        )

        activity?.let {
            val model: AnswerOnlineListStateViewModel =
                ViewModelProvider(it).get(AnswerOnlineListStateViewModel::class.java)

            // Takes the replyTime of the last entry. It is 0L when the list is null or empty or
            // that time is null; for reply times 100 and 250 the result is 250.
            val replyTime = answerOnlineDetailBean.infoApiVoList?.lastOrNull()?.replyTime ?:0L

            model.replyDate = replyTime
        }

        // The RecyclerView is passed only for layout params, with attachToRoot false. The layout's
        // root must be a TextView or the cast fails.
        val headerNoticeView: TextView = LayoutInflater.from(context).inflate(
            R.layout.vip_header_answer_online_detail_notice,
            requireView().findViewById(R.id.rv_answer_online_detail), false
        ) as TextView
        answerDetailAdapter.setHeaderView(headerNoticeView)

        activity?.let {
            val model: AnswerOnlineListStateViewModel =
                ViewModelProvider(it).get(AnswerOnlineListStateViewModel::class.java)
            // Statuses 1 and 2 are both published as 3, and any other value passes through
            // unchanged. For example, 0 stays 0 and 3 stays 3.
            if (answerOnlineDetailBean.readStatus == 1 || answerOnlineDetailBean.readStatus ==2 ) {
                model.viewState.value = 3
            }else{
                model.viewState.value = answerOnlineDetailBean.readStatus
            }
        }

        val status = answerOnlineDetailBean.readStatus
        // Only status 0 keeps the notice header. Every other status removes it, and an unknown
        // status also yields empty text.
        val headerNoticeMsg = when (status) {
            0 -> getString(R.string.vip_answer_detail_read_status_wait_reply)
            1 -> {
                answerDetailAdapter.removeAllHeaderView()
                getString(R.string.vip_answer_status_wait_check)
            }
            2 -> {
                answerDetailAdapter.removeAllHeaderView()
                getString(R.string.vip_answer_status_changing)
            }
            3 -> {
                answerDetailAdapter.removeAllHeaderView()
                getString(R.string.vip_answer_status_changing)
            }
            else -> {
                answerDetailAdapter.removeAllHeaderView()
                ""
            }
        }

        // The text is set even when the header was removed, so it then has no visible effect.
        headerNoticeView.text = headerNoticeMsg

        // The adapter is attached first, then filled with the reply list.
        requireView().findViewById<RecyclerView>(R.id.rv_answer_online_detail).adapter = answerDetailAdapter
        answerDetailAdapter.setNewData(answerOnlineDetailBean.infoApiVoList)

        // The callback receives an index and an image list from the adapter and opens an external
        // preview starting at that index.
        answerDetailAdapter.onPreviewPhotoListener = { index, images ->
            PictureSelector.create(this)
                .themeStyle(R.style.picture_preview_style)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .obtainSelector()
                .externalPicturePreview(index, images)
        }

        answerDetailAdapter.onPreCancelAnswerListener = {
            showCancelDialog()
        }

    }

    /**
     * The click is passed to VdsAgent before being handled. The back button's id is looked up
     * again on every click and compared with the clicked view's id.
     */
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        when (v?.id) {
            // 返回
            requireView().findViewById<ImageView>(R.id.tv_answer_online_detail_title_back).id -> {
                findNavController().navigateUp()
            }
        }
    }

    /**
     * No dialog is shown when the fragment has no arguments.
     */
    private fun showCancelDialog() {
        arguments?.apply {
            val examId = getString("qaId","")
            val examineId = getString("userId","")
            Dialog.Builder(fragmentManager)
                .setLayoutRes(R.layout.dialog_common)
                .setScreenWidthAspect(0.8F)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .addOnClickListener(R.id.btn_dialog_cancel, R.id.btn_dialog_confirm, R.id.iv_dialog_close)
                .setOnBindViewListener(object : OnBindViewListener {
                    override fun bindView(viewHolder: BindViewHolder) {
                        viewHolder
                            .setGone(R.id.tv_dialog_content, false)
                            .setText(R.id.tv_dialog_title, getString(R.string.vip_answer_detail_dialog_cancel_content))
                            .setText(R.id.btn_dialog_confirm, getString(R.string.vip_answer_detail_cancel))
                            .setText(R.id.btn_dialog_cancel, getString(R.string.vip_answer_detail_dialog_cancel_dismiss))
                    }
                })
                .setOnViewClickListener(object : OnViewClickListener {
                    override fun onViewClick(
                        viewHolder: BindViewHolder,
                        view: View,
                        dialog: Dialog
                    ) {
                        // Confirm sends the cancel request and then immediately requests the
                        // detail again. The close and cancel buttons send nothing.
                        if (view.id == R.id.btn_dialog_confirm) {
                            presenter.requestCancelAnswer(examineId,examId)
                            presenter.requestOnlineAnswerDetail(examineId,examId)
                        }
                        // Every registered button dismisses the dialog, including confirm.
                        dialog.dismissAllowingStateLoss()
                    }
                })
                .create().show()
        }

    }

    override fun notifyOnlineAnswerRemoved() {
        super.notifyOnlineAnswerRemoved()

        // Item count minus header count is the number of data rows. With one header and one row, 2
        // − 1 = 1, so the screen closes; with one header and three rows, 4 − 1 = 3, so it reloads.
        if (this::answerDetailAdapter.isInitialized && answerDetailAdapter.itemCount - answerDetailAdapter.headerLayoutCount <=1) {

            activity?.let {
                val model: AnswerOnlineListStateViewModel =
                    ViewModelProvider(it).get(AnswerOnlineListStateViewModel::class.java)
                // Sets the shared state to 1 before navigating back.
                model.state.value = 1
            }

            findNavController().navigateUp()
        } else {
            // When no data has ever been loaded, a removal notice does nothing here beyond the
            // base class call.
            if (this::answerDetailAdapter.isInitialized) {

                arguments?.apply {
                    val examId = getString("qaId","")
                    val examineId = getString("userId","")
                    presenter.requestOnlineAnswerDetail(examineId, examId)
                }
            }
        }
    }


}
