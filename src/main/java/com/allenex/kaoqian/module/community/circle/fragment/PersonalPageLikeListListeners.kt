/*
 * Click and dialog listeners for rows of the personal page's liked list. Each one holds the
 * PersonalPageLikeListFragment and acts through its presenter, so the presenter must be set before
 * any click because it is read with !!. PraiseClickListener and DeleteOrReportClickListener run
 * login and profile checks before calling doLike, getReportType or deleteDynamic. The comment
 * dialog pairs DialogBindViewListener, which limits input to 100 characters and opens the
 * keyboard, with DialogViewClickListener, which publishes the text. On success, both the row's
 * views and the DynamicDate item are updated in place, so a rebound row shows the same state.
 */
package com.allenex.kaoqian.module.community.circle.fragment

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.community.R
import com.allenex.kaoqian.module.community.constants.CommunityUtils
import com.allenex.kaoqian.module.community.utils.CommunityListPopUtil
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.utils.NetworkUtils
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.db.entity.community.DynamicDate
import com.allenex.lib.router.Router
import com.allenex.lib.view.common.CommonButton
import com.allenex.lib.view.dialog.Dialog
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnBindViewListener
import com.allenex.lib.view.dialog.listener.OnViewClickListener
import com.chad.library.adapter.base.BaseViewHolder

/**
 * Like button of a row in the liked list: sends the opposite of the row's praise state, then
 * updates the count label, its colour and the animation (same rules as the circle dynamic list).
 */
class PraiseClickListener(
    private val fragment: PersonalPageLikeListFragment,
    private val item: DynamicDate,
    private val textView: TextView,
    private val imageView: LottieAnimationView
) : View.OnClickListener {

    override fun onClick(v: View) {
        // If the user is not logged in, this opens the login screen and stops before any request
        // is made.
        if (!CommunicationSp.isLogin()) {
            Router.goToLogin(true)
            return
        }
        // A missing avatar or nickname sends the user to complete the profile instead of liking.
        if (ObjectUtils.isEmpty(CommunicationSp.getUserInfoImg()) || ObjectUtils.isEmpty(CommunicationSp.getUserInfoName())) {
            Router.goToCompleteUserInfo()
            return
        }
        // The request asks for the opposite of the praise state the item holds now.
        val notPraised = item.dynamic.isPraise == CommunityUtils.DYNAMIC_LIST_NOT_GOOD
        fragment.presenter!!.doLike(item.dynamic.dynamicId,
            if (notPraised) CommunityUtils.DYNAMIC_LIST_YES_GOOD else CommunityUtils.DYNAMIC_LIST_NOT_GOOD)
            .subscribe({
                // The new count comes from the label, not from praiseCount. A label that is not a
                // number, such as the word shown at zero, counts as 0.
                var size = textView.text.toString().toIntOrNull() ?: 0
                // isPraise is read again when the answer arrives, rather than reusing notPraised,
                // so the toggle follows the item's state at that moment.
                if (item.dynamic.isPraise == CommunityUtils.DYNAMIC_LIST_NOT_GOOD) {
                    item.dynamic.isPraise = CommunityUtils.DYNAMIC_LIST_YES_GOOD
                    // Rewinding before playing makes the animation run from its first frame even
                    // after an earlier run.
                    imageView.progress = 0f
                    imageView.playAnimation()
                    // For example, a label of 4 becomes 5, and praiseCount is set to 5 as well.
                    size++
                    textView.text = size.toString()
                    item.dynamic.praiseCount = size
                    textView.setTextColor(ContextCompat.getColor(v.context, R.color.color_primary))
                } else {
                    item.dynamic.isPraise = CommunityUtils.DYNAMIC_LIST_NOT_GOOD
                    // Pausing and then rewinding leaves the animation on its idle first frame.
                    imageView.pauseAnimation()
                    imageView.progress = 0f
                    // For example, a label of 1 gives a size of 0, so the label shows the zero
                    // word rather than the digit 0.
                    size--
                    item.dynamic.praiseCount = size
                    // The colour is switched back along with the count, so a rebound row and this
                    // one look the same.
                    textView.setTextColor(ContextCompat.getColor(v.context, R.color.text_middle))
                    textView.text = if (size == 0) "赞" else size.toString()
                }
            }, ErrorHandler.ToastErrorHandler(fragment))
    }
}

/**
 * More button of a row: after the network, login, social-lock and profile checks, shows the
 * report / delete popup for the row's author.
 */
class DeleteOrReportClickListener(
    private val fragment: PersonalPageLikeListFragment,
    private val item: DynamicDate,
    private val helper: BaseViewHolder
) : View.OnClickListener {

    /**
     * The checks run in a fixed order: network, login, social lock, then profile. Each failing
     * check returns before the popup opens.
     */
    override fun onClick(v: View) {
        // When offline, the user gets a toast and no other check runs.
        if (!NetworkUtils.isConnected()) {
            fragment.showToast(R.string.network_toast_error_message)
            return
        }
        if (!CommunicationSp.isLogin()) {
            Router.goToLogin(true)
            return
        }
        // A user whose social rights are locked gets a toast instead of the popup.
        if (CommunicationSp.isUserBlackStatus()) {
            fragment.showToast("您已被锁定社交权限")
            return
        }
        if (ObjectUtils.isEmpty(CommunicationSp.getUserInfoImg()) || ObjectUtils.isEmpty(CommunicationSp.getUserInfoName())) {
            Router.goToCompleteUserInfo()
            return
        }
        // The popup receives the row author's id and false. Only reportClick and deleteClick reach
        // the presenter.
        CommunityListPopUtil.showPopupDialog(v, fragment.activity, item.userInfo.userId, false,
            object : CommunityListPopUtil.onDialogClickListener {
                override fun reportClick() {
                    // Reporting starts by fetching the report reasons for this post's id.
                    fragment.presenter!!.getReportType(item.dynamic.dynamicId)
                }

                override fun unFollowClick() {
                }

                override fun deleteClick(userId: String) {
                    // adapterPosition is read when delete is chosen, not when the popup opened, so
                    // it reflects any row moves made in between.
                    fragment.presenter!!.deleteDynamic(helper.adapterPosition, item.dynamic.dynamicId)
                }
            })
    }
}

/**
 * Binds the comment dialog: the send button is enabled for 1 to 100 characters, longer input is
 * rejected, and the keyboard opens once the dialog is shown.
 */
class DialogBindViewListener(private val fragment: PersonalPageLikeListFragment) : OnBindViewListener {

    override fun bindView(viewHolder: BindViewHolder) {
        val editText = viewHolder.getView<EditText>(R.id.dynamic_fragment_list_comment_et)
        val btn = viewHolder.getView<CommonButton>(R.id.dynamic_fragment_list_comment_btn)
        // The button stays disabled until the text changes, so an untouched dialog cannot send.
        btn.isEnabled = false
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The filter below already caps the length at 100, so this mostly guards against
                // empty text. Whitespace counts as text, so spaces alone enable the button even
                // though the text is trimmed before sending.
                btn.isEnabled = !ObjectUtils.isEmpty(s) && s!!.length <= 100
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        // The filter computes the length after the edit. With 98 characters present and 5
        // inserted, 98 - 0 + 5 = 103 > 100, so the whole insertion is dropped by returning an
        // empty string rather than cut to fit. Returning null keeps the edit.
        editText.filters = arrayOf(InputFilter { _, start, end, dest, dstart, dend ->
            if (dest.length - (dend - dstart) + (end - start) > 100) "" else null
        })
        // Focus and the caret at the end are set first, so the keyboard opens on this field.
        editText.requestFocus()
        editText.setSelection(editText.text.toString().length)
        // The keyboard request is posted so it runs after the dialog is laid out. If the activity
        // or the service is missing, the request is skipped silently.
        editText.post {
            val imm = fragment.activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.showSoftInput(editText, 0)
        }
    }
}

/**
 * Send button of the comment dialog: publishes the trimmed text, adds one to the row's comment
 * count on success, and closes the dialog right away.
 */
class DialogViewClickListener(
    private val fragment: PersonalPageLikeListFragment,
    private val dynamicId: String,
    private val commentsCount: TextView
) : OnViewClickListener {

    override fun onViewClick(viewHolder: BindViewHolder, view: View, dialog: Dialog) {
        val editText = viewHolder.getView<EditText>(R.id.dynamic_fragment_list_comment_et)
        // The text is trimmed, so leading and trailing spaces are not sent.
        val content = editText.text.toString().trim()
        // On success the label goes up by one, so 7 becomes 8. A label that is not a number counts
        // as 0 and becomes 1.
        fragment.presenter!!.publishComment(dynamicId, content).subscribe({
            val size = commentsCount.text.toString().toIntOrNull() ?: 0
            commentsCount.text = (size + 1).toString()
            // Every loaded item with this dynamicId gets the new count, so repeated entries of the
            // post stay in step with the label.
            for (d in fragment.getData()) {
                if (d.dynamic.dynamicId == dynamicId) d.dynamic.commentsCount = size + 1
            }
            // The success toast runs only after the label and the items are updated; on failure
            // the ErrorHandler shows a toast and nothing changes.
            fragment.showToast("发布成功")
        }, ErrorHandler.ToastErrorHandler(fragment))
        // The dialog closes right after subscribing, before the answer arrives. The success
        // handler then writes to the commentsCount view it captured, and on failure the typed text
        // is gone with the dialog.
        dialog.dismiss()
    }
}
