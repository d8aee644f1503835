/*
 * Binds course tool records into item views for a RecyclerView in one of two modes, fixed at
 * construction. With isDropItem set, touching an item starts a drag, and a
 * CourseHomeToolsDragListener swaps records between adapters. Otherwise a tap opens a screen
 * chosen from the record's jumpLink. The drag listener copies the list kept by updateList, edits
 * the copy and hands it back, and reads each item's position from its tag.
 */
package com.allenex.kaoqian.module.course.home.drop

import android.content.ClipData
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.course.R
import com.allenex.lib.base.imageloader.ILFactory
import com.allenex.lib.db.entity.CourseToolsRecord
import com.allenex.lib.router.Router

class CourseHomeToolsDropAdapter(private val isDropItem: Boolean): BaseQuickAdapter<CourseToolsRecord, BaseViewHolder>(
    R.layout.course_home_tools_adapter_item), View.OnTouchListener{
    /**
     * Holds the list last passed to updateList. getList fails with a NullPointerException until
     * updateList has been called.
     */
    private var list: MutableList<CourseToolsRecord>? = null
    fun updateList(list: MutableList<CourseToolsRecord>) {
        this.list = list
        setNewData(list)
        notifyDataSetChanged()
    }

    /**
     * Returns a new copy, so a caller may edit it freely but must pass it back through updateList
     * for the change to show.
     */
    fun getList() = this.list!!.toMutableList()


    override fun convert(helper: BaseViewHolder, item: CourseToolsRecord) {
        helper.setText(R.id.course_home_tools_adapter_item_tv, item.name)
        val iv = helper.getView<ImageView>(R.id.course_home_tools_adapter_item_iv)
        ILFactory.getLoader().loadNet(iv, item.imgUrl)
        // The drag listener reads this position as both the source index and the drop-target
        // index.
        helper.itemView.tag = helper.adapterPosition
        if(isDropItem) {
            helper.itemView.setOnTouchListener(this)
            helper.itemView.setOnDragListener(CourseHomeToolsDragListener())
        } else {
            helper.itemView.setOnTouchListener(null)
            helper.itemView.setOnDragListener(null)
            helper.itemView.setOnClickListener {
                goToActivity(item.examId, item.jumpLink)
            }
        }
    }

    private fun goToActivity(examId: String, jumpLink: String) {

        // The link fragments are checked in order, and the first match picks the route. Some
        // routes parse examId as a number, which throws NumberFormatException if it is not
        // numeric. Any other link goes to executorProtocol.
        if(jumpLink.contains("/query/query_homepage")) {
            Router.goToQueryMain(examId.toInt(), CommunicationSp.getSubjectId(examId))
        } else if(jumpLink.contains("/note/note_list")) {
            Router.goToNoteList(examId, CommunicationSp.getSubjectId(examId), 0)
        } else if(jumpLink.contains("/ebook/book_list")) {
            Router.goToEBookList(examId, CommunicationSp.getSubjectId(examId))
        } else if(jumpLink.contains("/exam_bank/wrong_question_main")) {
            Router.goToMyWrongQuestionMain(examId, CommunicationSp.getSubjectId(examId).toLong())
        } else if(jumpLink.contains("/exam_bank/daily_practice")) {
            Router.goToDailyPractice(examId.toLong(), CommunicationSp.getSubjectId(examId).toLong())
        } else if(jumpLink.contains("/bookHelper/homePage")) {
            Router.goToBookAssistantMain(examId.toInt(), CommunicationSp.getSubjectId(examId).toLong(), CommunicationSp.getSubjectName(examId))
        } else {
            Router.executorProtocol(jumpLink)
        }
    }



    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        event ?: return false
        if(event.action == MotionEvent.ACTION_DOWN) {
            // The empty plain-text clip only has to pass the MIME check in the drag listener. The
            // view itself goes in as local state, so the listener can hide it, find its list and
            // show it again.
            val data = ClipData.newPlainText("", "")
            val build = View.DragShadowBuilder(v)
            v?.startDragAndDrop(data, build, v, 0)
            // The drag starts on the first touch, with no long press, and consuming ACTION_DOWN
            // claims the gesture for it.
            return true
        }
        return false
    }


    // 创建DragListener
    fun getDragInstance() :CourseHomeToolsDragListener{
        // Builds a new listener on each call, so callers share no isDropped state.
        return CourseHomeToolsDragListener()
    }


}
