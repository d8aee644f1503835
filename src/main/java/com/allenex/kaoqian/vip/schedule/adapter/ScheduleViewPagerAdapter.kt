/*
 * Serves a fixed number of pager pages, each an inflated fragment_schedule_list view holding a
 * vertical RecyclerView, an empty-state image and text, and a loading view. Pages removed by
 * destroyItem go into viewPool, and instantiateItem reuses them; pagerMap holds only the pages
 * currently attached, keyed by position. Each position's date key comes from dataMap and its items
 * from mListMap, both replaced by setListData, and showItemView picks the loading, empty or list
 * state from them. Since getItemPosition is not overridden, notifyDataSetChanged keeps attached
 * pages, so refreshView and refreshCurrentView push new data into them through pagerMap.
 */
package com.allenex.kaoqian.vip.schedule.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.allenex.kaoqian.vip.R
import com.allenex.kaoqian.vip.schedule.bean.ScheduleListItemBean
import com.allenex.lib.view.multiple.status.CustomLoadIngView
import java.util.LinkedList
import java.util.Queue

class ScheduleViewPagerAdapter (private val mCount : Int): PagerAdapter(){

    var pagerMap : HashMap<Int,View> = HashMap()

    /**
     * Maps a position to its date key; a position with no entry yields a null key, which makes the
     * page show only the loading view.
     */
    var dataMap : HashMap<Int,String> = HashMap()

    /**
     * Called with the clicked child view, the list bound to that page and the row position within
     * that list.
     */
    lateinit var mListener : (view: View, data: List<ScheduleListItemBean>, position: Int) -> Unit

    /**
     * Holds detached page views, each still carrying the ViewHolder stored in its tag when it was
     * inflated.
     */
    private val viewPool: Queue<View> = LinkedList()
    private var mListMap : HashMap<String,List<ScheduleListItemBean>> = HashMap()

    override fun getCount(): Int {
        return mCount
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        pagerMap.remove(position)
        // The view must leave its parent before it is pooled, because instantiateItem adds pooled
        // views to the container again.
        container.removeView(obj as View)
        viewPool.offer(obj)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val convertView: View
        val viewHolder: ViewHolder
        if (viewPool.size > 0) {
            convertView = viewPool.poll()
            viewHolder = convertView.tag as ViewHolder
        } else {
            convertView = View.inflate(
                container.context,
                R.layout.fragment_schedule_list, null
            )
            viewHolder = ViewHolder()
            viewHolder.imageView = convertView.findViewById(R.id.vip_schedule_empty_iv)
            viewHolder.textView = convertView.findViewById(R.id.vip_schedule_empty_tv)
            viewHolder.rcy = convertView.findViewById(R.id.vip_schedule_recyclerView)
            viewHolder.loadingView = convertView.findViewById(R.id.loading_view)
            convertView.tag = viewHolder
        }

        //RecyclerView加载
        viewHolder.rcy.itemAnimator = DefaultItemAnimator()
        // A new animator and layout manager are set on every instantiate, pooled views included,
        // replacing the ones set before.
        val manager = LinearLayoutManager(container.context)
        manager.orientation = LinearLayoutManager.VERTICAL
        viewHolder.rcy.layoutManager = manager


        // Fills the page before it is attached, and registering it in pagerMap lets later refresh
        // calls find it by position.
        showItemView(dataMap[position],viewHolder)
        pagerMap[position] = convertView
        container.addView(convertView)
        return convertView
    }

    fun setListener(listener: (view: View, data: List<ScheduleListItemBean>, position: Int) -> Unit) {
        this.mListener = listener
    }

    class ViewHolder {
        lateinit var imageView: ImageView
        lateinit var textView: TextView
        lateinit var rcy: RecyclerView
        lateinit var loadingView : CustomLoadIngView
    }

    /**
     * 加载数据
     */
    fun setListData(listMap: HashMap<String, List<ScheduleListItemBean>>,dataMap: HashMap<Int,String>){
        mListMap = listMap
        this.dataMap = dataMap
        notifyDataSetChanged()

    }

    /**
     * A key present with a null or empty list shows the empty image and text. A missing key hides
     * everything except the loading view.
     */
    private fun showItemView(date:String?, viewHolder: ViewHolder){
        if (mListMap.containsKey(date)){
            val list = mListMap[date]
            viewHolder.loadingView.visibility = View.GONE
            if (!list.isNullOrEmpty()){
                viewHolder.imageView.visibility = View.GONE
                viewHolder.textView.visibility = View.GONE
                viewHolder.rcy.visibility = View.VISIBLE

                // A page reused from the pool keeps its ScheduleListAdapter, which receives the
                // new list through setNewData instead of being replaced.
                var adapter = viewHolder.rcy.adapter
                if (adapter != null && adapter is ScheduleListAdapter){
                    adapter.setNewData(list)
                }else{
                    adapter = ScheduleListAdapter(list)
                    viewHolder.rcy.adapter = adapter
                }
                // Reattached on each call so the lambda captures this list, and the position then
                // indexes the list the page now shows. Clicks that arrive before setListener are
                // ignored rather than throwing.
                adapter.setOnItemChildClickListener { _, itemView, position ->
                    if (this::mListener.isInitialized) {
                        mListener.invoke(itemView, list, position)
                    }
                }
            }else{
                viewHolder.imageView.visibility = View.VISIBLE
                viewHolder.textView.visibility = View.VISIBLE
                viewHolder.rcy.visibility = View.GONE
            }
        }else{
            viewHolder.imageView.visibility = View.GONE
            viewHolder.textView.visibility = View.GONE
            viewHolder.rcy.visibility = View.GONE
            viewHolder.loadingView.visibility = View.VISIBLE

        }

    }


    /**
     * 刷新当前页3个View的数据
     */
    fun refreshView (mViewPagerIndex: Int, prePageDate: String, currentDate: String, nextPageDate: String){
        // Example: index 0 refreshes pages 0 and 1. A neighbor missing from pagerMap yields null,
        // and refreshSingleView skips it.
        refreshSingleView(pagerMap[mViewPagerIndex],currentDate)
        if (mViewPagerIndex > 0){
            refreshSingleView(pagerMap[mViewPagerIndex -1],prePageDate)
        }
        if (mViewPagerIndex < mCount){
            refreshSingleView(pagerMap[mViewPagerIndex + 1],nextPageDate)
        }

    }

    fun refreshCurrentView (mViewPagerIndex: Int, currentDate: String){
        refreshSingleView(pagerMap[mViewPagerIndex],currentDate)
    }

    /**
     * Views without a ViewHolder tag are ignored; only pages built by instantiateItem carry one.
     */
    private fun refreshSingleView (view: View?,date: String){
        view?.run {
            this.tag?.let {
                showItemView(date,it as ViewHolder)
            }
        }
    }

}
