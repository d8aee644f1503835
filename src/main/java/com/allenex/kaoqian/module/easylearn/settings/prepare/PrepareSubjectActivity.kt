/*
 * Shows the subjects being prepared and lets them be reordered, removed or added, sending each
 * change through PrepareSubjectPresenter. Loaded subjects are split into an in-study list, shown
 * by RankingAdapter, and an addable pool, shown by SubjectAdapter in a bottom dialog. After each
 * load or successful save, the current id order is snapshotted into subjectSort. isSortChanged
 * compares against that snapshot to decide whether finishing edit mode or leaving must upload the
 * order. Add and delete both confirm through showEnsureDialog and send the full resulting
 * comma-joined id list to deleteOrAdd, while reordering sends the current order to updateSort.
 */
package com.allenex.kaoqian.module.easylearn.settings.prepare

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.PrepareSubjectBean
import com.allenex.lib.base.mvp.BaseMvpActivity
import com.allenex.lib.base.utils.NetworkUtils
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.view.dialog.Dialog

import java.util.Collections

class PrepareSubjectActivity : BaseMvpActivity<PrepareSubjectPresenter>(), PrepareSubjectView, BottomClickListener {


    /**
     * In-study subjects (flag 0) in display order. This list object is handed to RankingAdapter,
     * and isSortChanged and getChangedIds read the order from it.
     */
    var subjectBeans: MutableList<PrepareSubjectBean> = mutableListOf()
    /**
     * Subjects with any other flag, offered in the add dialog; their isSelected flags record the
     * picks.
     */
    var subjectBeansAdd: MutableList<PrepareSubjectBean> = mutableListOf()
    /**
     * Ids of subjectBeans as of the last load or save. This is the reference order for change
     * detection and the base of the add and delete id lists.
     */
    var subjectSort = mutableListOf<String>()

    /**
     * Created on the first non-empty load and reused with setNewData afterwards.
     */
    var rankingAdapter: RankingAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbar.setTitleText("备考科目")
        toolbar.textMenu.setOnClickListener {
            // The menu text itself holds the mode: the adjust-order label means view mode and
            // anything else means edit mode, so the labels set here and in showSubjectList must
            // match this comparison.
            if (toolbar.textMenu.text == "调整顺序") {
                toolbar.setTextMenuText("完成")
                toolbar.setTextMenuColor(R.color.color_primary)
                rankingAdapter?.isEdit(true)
                // The up and down hint labels are visible only while editing; resetData hides them
                // again on reload.
                findViewById<TextView>(R.id.tv_up).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_down).visibility = View.VISIBLE
            } else {
                // Offline, the screen stays in edit mode and only the toast is shown, so the user
                // can finish again later.
                if (NetworkUtils.isConnected()) {
                    toolbar.setTextMenuText("调整顺序")
                    toolbar.setTextMenuColor(R.color.text_middle)
                    rankingAdapter?.isEdit(false)
                    findViewById<TextView>(R.id.tv_up).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_down).visibility = View.GONE
                    // Uploads only when the order differs from the snapshot; finishing without
                    // moving anything makes no request.
                    if (isSortChanged()) {
                        updateSort()
                    }
                }else{
                    showToast(R.string.app_nonetwork_message)
                }
            }
        }

    }

    override fun onBackPressed() {
        // An unsaved reorder interrupts back navigation with a save prompt instead of leaving
        // directly.
        if (isSortChanged()) {
            showNoticeDialog()
        } else {
            super.onBackPressed()
        }
    }

    private fun showNoticeDialog() {
        Dialog.Builder(supportFragmentManager).setLayoutRes(R.layout.dialog_common)
                .setCancelableOutside(false)
                .setScreenWidthAspect(0.7f)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setOnBindViewListener(NoticeDialogBindListener)
                .setOnViewClickListener { _, view, dialog ->
                    if (view.id == R.id.btn_dialog_confirm) {
                        // Only confirm saves; cancel and close just leave, and the prompt is
                        // dismissed either way.
                        updateSort()
                    }
                    dialog.dismiss()
                    // The screen finishes only when online. Offline the user stays, and a confirm
                    // also produces updateSort's no-network toast.
                    if (NetworkUtils.isConnected()){
                        finish()
                    }
                }.create().show()
    }

    /**
     * Sends the current order to the presenter, or shows the no-network toast. For example, moving
     * b to the top of a,b,c sends "b,a,c".
     */
    private fun updateSort() {
        if (NetworkUtils.isConnected()) {
            presenter.updateSort(getChangedIds())
        }else{
            showToast(R.string.app_nonetwork_message)
        }
    }


    override fun getStatusId(): Int {
        return R.id.multi_prepare
    }

    override fun getLayoutRes(): Int {
        return R.layout.easy_learn_prepare_subject_activity
    }

    override fun createPresenter(): PrepareSubjectPresenter {
        return PrepareSubjectPresenter()
    }

    /**
     * Re-snapshotting makes the saved order the new reference, so isSortChanged returns false
     * until the next move.
     */
    override fun updateSortSuccess() {
        showToast("修改成功")
        recordOriginSort()
    }

    override fun showSubjectList(list: List<PrepareSubjectBean>) {
        // Clears both lists before refilling so a reload does not duplicate entries.
        resetData()
        if (ObjectUtils.isNotEmpty(list)) {
            toolbar.setTextMenuText("调整顺序")
            toolbar.setTextMenuSize(13f)
            toolbar.setTextMenuColor(R.color.text_middle)
            subList(list)
            // The snapshot is taken right after splitting, before any reorder is possible.
            recordOriginSort()
            if (rankingAdapter == null) {
                // The adapter receives subjectBeans itself rather than a copy made here.
                rankingAdapter = RankingAdapter(subjectBeans, this)
                findViewById<RecyclerView>(R.id.recycler).adapter = rankingAdapter
            } else {
                // The property is set directly, without isEdit(false)'s refresh, because
                // setNewData follows and rebinds the rows.
                rankingAdapter!!.isEdit = false
                rankingAdapter!!.setNewData(subjectBeans)
            }
            //列表只有一项时，不显示调整顺序文字
            if (list.size == 1) {
                toolbar.textMenu.visibility = View.GONE
            }
        } else {
            showEmpty(null)
        }
    }

    override fun onRetryClick() {
        // Retry reloads only when online; offline the tap does nothing.
        if (NetworkUtils.isConnected()) {
            presenter.getSubjects()
        }
    }

    private fun resetData() {
        subjectBeans.clear()
        subjectBeansAdd.clear()
        findViewById<TextView>(R.id.tv_up).visibility = View.GONE
        findViewById<TextView>(R.id.tv_down).visibility = View.GONE
    }

    private fun subList(list: List<PrepareSubjectBean>) {
        list.forEach {
            // flag 0 marks a subject already in study; every other flag value puts it in the
            // addable pool.
            if (it.flag == 0) {
                subjectBeans.add(it)
            } else {
                subjectBeansAdd.add(it)
            }
        }
    }

    private fun recordOriginSort() {
        // Clears before refilling, so repeated calls after each load and save leave exactly one
        // entry per subject.
        subjectSort.clear()
        subjectBeans.forEach {
            subjectSort.add(it.subjectId)
        }
    }

    private fun isSortChanged(): Boolean {
        // Compares position by position with the snapshot. For example, current a,c,b against
        // snapshot a,b,c differs at index 1 and returns true; the method returns false only when
        // every position matches.
        subjectBeans.forEachIndexed { index, prepareSubjectBean ->
            if (prepareSubjectBean.subjectId != subjectSort[index]) {
                return true
            }
        }
        return false
    }

    private fun getChangedIds(): String {
        // Joins the ids with commas, skipping the separator before the first one; an empty list
        // yields an empty string.
        var ids = ""
        subjectBeans.forEach {
            ids = if (TextUtils.isEmpty(ids)) {
                it.subjectId
            } else {
                ids + "," + it.subjectId
            }
        }
        return ids
    }

    override fun addClick() {
        if (ObjectUtils.isNotEmpty(subjectBeansAdd)){
            // Selections are cleared on every opening, so the dialog never starts with picks left
            // over from a cancelled attempt.
            subjectBeansAdd.forEach {
                it.isSelected = false
            }
            Dialog.Builder(supportFragmentManager).setLayoutRes(R.layout.easy_learn_prepare_dialog)
                    .setScreenWidthAspect(1f)
                    .setGravity(Gravity.BOTTOM)
                    .setDialogAnimationRes(R.style.layoutReportStyle)
                    .setOnBindViewListener { holder ->
                        holder.addOnClickListener(R.id.tv_sure)
                        val recyclerView = holder.getView<RecyclerView>(R.id.recy_subject)
                        recyclerView.layoutManager = GridLayoutManager(this@PrepareSubjectActivity, 3)
                        // SubjectAdapter toggles isSelected on these same bean objects, which
                        // isSelectedSubjects and getSelectedId read back on confirm.
                        recyclerView.adapter = SubjectAdapter(subjectBeansAdd)

                    }
                    .setOnViewClickListener { _, view, dialog ->
                        if (view.id == R.id.tv_sure) {
                            // The parent picker is passed along so that confirming the prompt
                            // closes both dialogs.
                            if (isSelectedSubjects()) {
                                showEnsureDialog(dialog, "增加备考科目会导致重新安排课表，你确定要增加吗？", getSelectedId(subjectBeansAdd))
                            } else {
                                showToast("请选择科目")
                            }
                        } else {
                            // Any other registered click closes the picker without changes.
                            dialog.dismissAllowingStateLoss()
                        }

                    }.create().show()
        }else{
            showToast("暂无可添加科目")
        }

    }

    private fun isSelectedSubjects(): Boolean {
        subjectBeansAdd.forEach {
            if (it.isSelected) {
                return true
            }
        }
        return false
    }

    /**
     * Builds the full post-add list: the snapshot order followed by each picked id. For example,
     * snapshot a,b with c picked gives "a,b,c". It starts from subjectSort, not from the possibly
     * reordered subjectBeans.
     */
    private fun getSelectedId(result: List<PrepareSubjectBean>): String {
        var ids = ""
        subjectSort.forEach {
            ids = if (TextUtils.isEmpty(ids)) {
                it
            } else {
                ids + "," + it
            }
        }
        result.forEach {
            if (it.isSelected) {
                ids = if (TextUtils.isEmpty(ids)) {
                    it.subjectId
                } else {
                    ids + "," + it.subjectId
                }
            }
        }
        return ids
    }


    /**
     * Renders in-study subjects. In edit mode each row shows move arrows; in view mode it shows a
     * delete button. The last row also carries the add entry, and every action is reported to the
     * activity through BottomClickListener.
     */
    class RankingAdapter(subjectBean: List<PrepareSubjectBean>, private val listener: BottomClickListener) : BaseQuickAdapter<PrepareSubjectBean, BaseViewHolder>(R.layout.easy_learn_prepare_subject_item, subjectBean) {
        var isEdit: Boolean = false


        override fun convert(helper: BaseViewHolder, item: PrepareSubjectBean) {
            helper.setText(R.id.tv_name, item.subjectName)
            if (isEdit) {
                // With BaseViewHolder.setVisible, false makes a view invisible but still laid out.
                helper.setVisible(R.id.tv_delete, false)
                if (data.size == 1) {
                    helper.setVisible(R.id.ll_arrow_down, false)
                    helper.setVisible(R.id.ll_arrow_up, false)
                } else {
                    // Arrows are hidden where a move would leave the list: no up arrow on the
                    // first row, no down arrow on the last, and none when there is only one row.
                    if (helper.adapterPosition == 0) {
                        helper.setVisible(R.id.ll_arrow_down, true)
                        helper.setVisible(R.id.ll_arrow_up, false)
                    } else if (helper.adapterPosition == data.size - 1) {
                        helper.setVisible(R.id.ll_arrow_down, false)
                        helper.setVisible(R.id.ll_arrow_up, true)
                    } else {
                        helper.setVisible(R.id.ll_arrow_down, true)
                        helper.setVisible(R.id.ll_arrow_up, true)
                    }
                }
                helper.getView<LinearLayout>(R.id.ll_arrow_down).setOnClickListener {
                    // Position is read at click time, and the hidden down arrow on the last row
                    // keeps position+1 in range. For example, down on row 0 of A,B,C gives B,A,C.
                    // notifyDataSetChanged then rebinds every row so the arrows and the add entry
                    // follow the new ends.
                    Collections.swap(data, helper.adapterPosition, helper.adapterPosition + 1)
                    notifyDataSetChanged()
                }
                helper.getView<LinearLayout>(R.id.ll_arrow_up).setOnClickListener {
                    // Mirror of the down move; the up arrow is hidden on row 0, so position-1
                    // stays in range.
                    Collections.swap(data, helper.adapterPosition, helper.adapterPosition - 1)
                    notifyDataSetChanged()
                }
            } else {
                helper.setVisible(R.id.ll_arrow_down, false)
                helper.setVisible(R.id.ll_arrow_up, false)
                helper.setVisible(R.id.tv_delete, true)
            }
            //添加
            if (helper.adapterPosition == data.size - 1) {
                helper.setGone(R.id.ll_add, true)
            } else {
                helper.setGone(R.id.ll_add, false)
            }
            helper.getView<LinearLayout>(R.id.ll_add).setOnClickListener {
                listener.addClick()
            }
            helper.getView<TextView>(R.id.tv_delete).setOnClickListener {
                listener.delete(helper.adapterPosition, item)
            }
        }

        /**
         * 切换编辑状态并刷新界面
         */
        fun isEdit(edit: Boolean) {
            isEdit = edit
            notifyDataSetChanged()
        }


    }


    class SubjectAdapter(subjectBean: List<PrepareSubjectBean>) : BaseQuickAdapter<PrepareSubjectBean, BaseViewHolder>(R.layout.easy_learn_subject_item, subjectBean) {

        override fun convert(helper: BaseViewHolder, item: PrepareSubjectBean) {
            helper.setText(R.id.tv_name, item.subjectName)
            // The selected and unselected states each use their own text colour and background
            // drawable.
            if (item.isSelected) {
                helper.setTextColor(R.id.tv_name, Color.parseColor("#FFFFFF"))
                helper.setBackgroundRes(R.id.tv_name, R.drawable.easy_learn_prepare_selected)
            } else {
                helper.setTextColor(R.id.tv_name, Color.parseColor("#A6A6AB"))
                helper.setBackgroundRes(R.id.tv_name, R.drawable.easy_learn_prepare_unselected)
            }
            helper.itemView.setOnClickListener {
                // Toggles the bean itself, so the pick survives rebinding and is what the activity
                // reads; the whole grid is then redrawn.
                item.isSelected = !item.isSelected
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Shared confirmation for add and delete; parent is the picker dialog when adding and null
     * when deleting.
     */
    private fun showEnsureDialog(parent: Dialog?, desc: String, ids: String) {
        Dialog.Builder(supportFragmentManager).setLayoutRes(R.layout.dialog_common3)
                .setScreenWidthAspect(0.8f)
                .setOnBindViewListener(EnsureDialogBindListener(desc))
                .setOnViewClickListener { _, view, dialog ->
                    if (view.id == R.id.btn_dialog_confirm) {
                        parent?.dismissAllowingStateLoss()
                        // ids is the full list of subjects to keep in study after the change, not
                        // just the added or removed ones.
                        presenter.deleteOrAdd(ids)
                    }
                    // Every click, including cancel and close, closes this confirmation.
                    dialog.dismissAllowingStateLoss()
                }.create().show()
    }

    override fun delete(position: Int, item: PrepareSubjectBean) {
        // The last in-study subject cannot be removed; the notice dialog is shown instead.
        if (subjectBeans.size > 1) {
            var ids = ""
            // Sends the snapshot order minus the deleted id. For example, snapshot a,b,c with b
            // deleted gives "a,c".
            subjectSort.forEach {
                if (it != item.subjectId) {
                    ids = if (TextUtils.isEmpty(ids)) {
                        it
                    } else {
                        ids + "," + it
                    }
                }
            }
            showEnsureDialog(null, "删除备考科目后将不再安排该科目课程，你确定要修改吗？", ids)
        } else {
            canNotDeleteDialog()
        }
    }

    /**
     * 只剩一个科目、不能删除时的提示
     */
    private fun canNotDeleteDialog() {
        // The confirm and close clicks registered by CanNotDeleteBindListener reach
        // CanNotDeleteClickListener, which dismisses the dialog.
        Dialog.Builder(supportFragmentManager).setLayoutRes(R.layout.dialog_common)
                .setScreenWidthAspect(0.8f)
                .setOnBindViewListener(CanNotDeleteBindListener)
                .setOnViewClickListener(CanNotDeleteClickListener)
                .create().show()
    }
}
