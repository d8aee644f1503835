/*
 * Lets the user reorder tool entries by drag and drop, swapping two records either inside one list
 * or between the common-tools and all-tools lists. A drag starts in CourseHomeToolsDropAdapter's
 * onTouch, which passes the item view as local state. This listener hides that view while it is
 * dragged. On a drop onto another item it reads both positions from the views' tags and swaps the
 * records through each adapter's getList and updateList. When the drag ends it shows the source
 * view again.
 */
package com.allenex.kaoqian.module.course.home.drop

import android.content.ClipDescription
import android.view.DragEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.allenex.kaoqian.module.course.R

class CourseHomeToolsDragListener: View.OnDragListener {
    //记录是否已经执行到了放下
    private var isDropped = false


    override fun onDrag(v: View, event: DragEvent): Boolean {
        when(event.action) {
            // 拖动开始
            DragEvent.ACTION_DRAG_STARTED -> {
                //判断类型
                return if(event.clipDescription.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                    (event.localState as View?)?.visibility = View.INVISIBLE
                    // Accepting the drag keeps this view receiving the later events for it, and
                    // the dragged item is hidden so only its shadow is seen while it moves.
                    true
                }else {
                    // Returning false takes this view out of the rest of this drag, so a drag
                    // whose clip is not plain text is ignored.
                    false


                }

            }
            //拖动中
            DragEvent.ACTION_DRAG_LOCATION -> {

                return true
            }
            //拖动进入View
            DragEvent.ACTION_DRAG_ENTERED -> {

                return true
            }
            // 拖动外部
            DragEvent.ACTION_DRAG_EXITED -> {

                return true
            }
            //放下
            DragEvent.ACTION_DROP -> {
                isDropped = true
                val draggedView = event.localState as View?
                val targetId = v.id
                // Stays -1 when the drop lands on one of the RecyclerViews themselves rather than
                // on an item, and then the swap below is skipped.
                var position = -1
                val targetRecyclerView: RecyclerView

                if(targetId == R.id.course_home_tools_adapter_item_cl || targetId == R.id.course_home_tools_rv_common_tools || targetId == R.id.course_home_tools_rv_all_tools) {

                    if(targetId == R.id.course_home_tools_rv_common_tools) targetRecyclerView = v.rootView.findViewById(R.id.course_home_tools_rv_common_tools) else if(targetId == R.id.course_home_tools_rv_all_tools)
                        targetRecyclerView = v.rootView.findViewById(R.id.course_home_tools_rv_all_tools) else {
                        targetRecyclerView = v.parent as RecyclerView
                        // Item views carry their adapter position in the tag, which the adapter's
                        // convert sets.
                        position = v.tag as Int
                    }

                    if(draggedView != null && position >= 0) {
                        val oriRecycle = draggedView.parent as RecyclerView
                        val oriAdapter = oriRecycle.adapter as CourseHomeToolsDropAdapter?
                        val oriHolderPosition = draggedView.tag as Int
                        // getList returns a copy, so the edits below reach the adapters only
                        // through updateList.
                        val oriBean = oriAdapter?.getList()?.get(oriHolderPosition)

                        val targetAdapter = targetRecyclerView.adapter as CourseHomeToolsDropAdapter?
                        val targetBean = targetAdapter?.getList()?.get(position)

                        // Swaps the two records: the dragged slot gets the target record and the
                        // target slot gets the dragged one. In one list [A,B,C], dragging A (0)
                        // onto C (2) gives [C,B,C] here. The target copy is read after this
                        // updateList, so the next step gives [C,B,A]. Across lists, common [A,B]
                        // and all [X,Y] with A dropped on Y become [Y,B] and [X,A].
                        oriAdapter?.getList()?.let {
                            it.removeAt(oriHolderPosition)
                            if(targetBean != null) {
                                it.add(oriHolderPosition, targetBean)
                            }
                            oriAdapter?.updateList(it)
                        }
                        oriAdapter?.notifyDataSetChanged()

                        targetAdapter?.getList()?.let {
                            it.removeAt(position)
                            if(oriBean != null) {
                                it.add(position, oriBean)
                            }
                            targetAdapter?.updateList(it)
                        }
                        targetAdapter?.notifyDataSetChanged()
                    }
                }
            }
            // 拖动结束
            DragEvent.ACTION_DRAG_ENDED -> {
                (event.localState as View?)?.let { viewSource ->
                    viewSource.post {
                        // Every view with this listener gets DRAG_ENDED, so the hidden source
                        // becomes visible again whether or not a drop happened. The change is
                        // posted, so it runs after the current callback.
                        viewSource.visibility = View.VISIBLE
                    }
                }

                return true
            }
        }

        if(!isDropped && event.localState != null) {
            (event.localState as View).visibility = View.VISIBLE
        }
        // Only the DROP branch falls through to this point, and true reports the drop as handled.
        return true
    }
}
