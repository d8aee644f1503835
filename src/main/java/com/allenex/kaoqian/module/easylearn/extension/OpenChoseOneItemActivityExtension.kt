/*
 * Shows a full-width dialog that slides up from the bottom and lists the activity's items so the
 * user can pick one. When the dialog binds its views, it sets the optional title and fills the
 * RecyclerView with an adapter built from the activity's data list. Tapping an item stores its
 * position, reports it through onChoseResult, and dismisses the dialog through the shared
 * top-level mDialog. The close button dismisses it without reporting a choice.
 */
package com.allenex.kaoqian.module.easylearn.extension

import android.view.Gravity
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.exam.OpenChoseOneItemActivity
import com.allenex.kaoqian.module.easylearn.exam.OpenChoseSubjectAdapter
import com.allenex.lib.view.dialog.Dialog
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnBindViewListener
import com.example.lib_muic.extensions.addOnItemClick
import androidx.recyclerview.widget.RecyclerView

const val OPEN_CHOSE_SUBJECT_DIALOG_TAG = "OpenChoseSubjectDialog"

/**
 * Top-level and shared, so each call overwrites it; the item-click handler dismisses whichever
 * dialog was stored here last.
 */
var mDialog: Dialog? = null

fun <T> OpenChoseOneItemActivity<T>.openChoseOneItemDialog(dialogTitle: String = ""){
    // Returns without showing anything when the fragment manager is null.
    val manager = supportFragmentManager()?.run {
        this
    } ?: return

    mDialog = Dialog.Builder(manager)
        .setLayoutRes(R.layout.easy_learn_chose_one_item_dialog) //底部弹出
        .setScreenWidthAspect(1.0f)
        .setGravity(Gravity.BOTTOM)
        .setTag(OPEN_CHOSE_SUBJECT_DIALOG_TAG)
        .setCancelableOutside(true)
        .setDialogAnimationRes(R.style.anim_controller_dialog)
        .setOnBindViewListener(object : OnBindViewListener {
            override fun bindView(viewHolder: BindViewHolder) {
                // With the default empty title, the layout's own title text is kept.
                if (dialogTitle.isNotEmpty()){
                    viewHolder.setText(
                        R.id.easy_learn_chose_subject_title,
                        dialogTitle
                    )
                }
                val mRecyclerView = viewHolder.getView<RecyclerView>(R.id.easy_learn_chose_subject_rv)
                val adapter = recyclerBindAdapter(recyclerViewBindDataList())
                mRecyclerView.adapter = adapter

                mRecyclerView.addOnItemClick{ position, _ ->
                    adapter.currentSelectPosition = position
                    (mRecyclerView.adapter as? OpenChoseSubjectAdapter<T>)?.let {
                        onChoseResult(it.currentSelectPosition)
                    }

                    mDialog?.dismissAllowingStateLoss()
                }
            }
        })
        .addOnClickListener(
            R.id.easy_learn_chose_subject_close
        )
        .setOnViewClickListener { _, view, dialog ->
            when (view.id) {
                // Only the close view is registered through addOnClickListener, so it is the only
                // id handled here.
                R.id.easy_learn_chose_subject_close -> {
                    dialog.dismissAllowingStateLoss()
                }
            }
        }
        .create()
        .show()
}
