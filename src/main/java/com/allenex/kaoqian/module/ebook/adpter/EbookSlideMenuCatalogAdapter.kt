/*
 * Feeds a two-level expandable catalog list from pairs of a group item and its child items, with
 * stable IDs taken from each item's groupId and childId. Binding stores routing data on each row
 * view: either the item itself as the view tag or, for some groups, an ID string kept under a key
 * equal to the view's own id. The click listeners set at creation read those tags later and
 * forward to OnCatalogItemClick. The isBuy and isProdation flags pick between onItemClick and
 * onClickItemClick. The same flags, together with the ID the callback reports as currently read,
 * pick the lock icon and the text colour.
 */
package com.allenex.kaoqian.module.ebook.adpter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.allenex.kaoqian.module.ebook.R
import com.allenex.kaoqian.module.ebook.bean.CataLog
import com.allenex.kaoqian.module.ebook.utils.AbstractExpandableDataProvider
import com.growingio.android.sdk.autoburry.VdsAgent
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter

class EbookSlideMenuCatalogAdapter(private val data: ArrayList<Pair<CataLog.CataLogItem, List<CataLog.CataLogItem>>>) : AbstractExpandableItemAdapter<EbookSlideMenuCatalogGroupViewHolder, EbookSlideMenuCatalogChildViewHolder>() {

    /**
     * Optional. While it is null, clicks do nothing and no row is highlighted as currently read.
     */
    var onCatalogItemClick: OnCatalogItemClick? = null

    interface OnCatalogItemClick {
        fun onClickItemClick(catalogId: String)

        fun onFirstLevelItemClick(catalogId: String)

        fun onItemClick(catalogId: String)

        /**
         * 返回当前电子书阅读的目录ID catalogId
         */
        fun currentReadCatalogId(): String?
    }

    init {
        // Stable IDs depend on groupId and childId being unique within their level.
        setHasStableIds(true)
    }

    override fun getGroupId(groupPosition: Int): Long {
        return data[groupPosition].first.groupId
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return data[groupPosition].second[childPosition].childId
    }

    override fun getGroupCount(): Int {
        return data.size
    }

    override fun getChildCount(groupPosition: Int): Int {
        return data[groupPosition].second.size
    }

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): EbookSlideMenuCatalogGroupViewHolder {
        //Groups
        val inflate = LayoutInflater.from(parent.context)
                .inflate(R.layout.ebook_layout_slide_menu_catalog_list_group_item,
                        parent, false)

        // The listener is set once per created view, but tags change on every bind, so it always
        // acts on the group most recently bound to this view.
        inflate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                VdsAgent.onClick(this, v)
                if (v.tag != null) {
                    val tag = v.tag
                    if (tag is CataLog.CataLogItem) {
                        // An item tag exists only for groups with no children. Such an item is
                        // opened directly when bought, or when on trial and not expandable;
                        // otherwise onClickItemClick gets its id.
                        if (tag.isBuy == 1 || (tag.isProdation == 1 && !tag.exapandabe)) {
                            onCatalogItemClick?.onItemClick(tag.id.toString())
                        } else {
                            onCatalogItemClick?.onClickItemClick(tag.id.toString())
                        }
                    } else {
                        // Any other tag, such as the raw id stored for locked groups during
                        // binding, reports an empty catalog ID.
                        onCatalogItemClick?.onClickItemClick("")
                    }
                } else {
                    // With no plain tag, the ID string stored under the view's id key is used. If
                    // both are null, as for second-level groups, the click does nothing.
                    if (v.getTag(v.id) != null) {
                        onCatalogItemClick?.onFirstLevelItemClick(v.getTag(v.id) as String)
                    }
                }
            }
        })
        return EbookSlideMenuCatalogGroupViewHolder(inflate)
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): EbookSlideMenuCatalogChildViewHolder {
        //child
        val inflate = LayoutInflater.from(parent.context)
                .inflate(R.layout.ebook_layout_slide_menu_catalog_list_child_item,
                        parent, false)

        inflate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                VdsAgent.onClick(this, v)
                when (val tag = v.tag) {
                    is CataLog.CataLogItem -> {
                        // Children need only one of the two flags set to 1 to open directly.
                        // Unlike groups, expandability is not checked.
                        if (tag.isBuy == 1 || tag.isProdation == 1) {
                            onCatalogItemClick?.onItemClick(tag.id.toString())
                        } else {
                            onCatalogItemClick?.onClickItemClick(tag.id.toString())
                        }
                    }
                }
            }
        })
        return EbookSlideMenuCatalogChildViewHolder(inflate)
    }

    /**
     * Expansion is allowed only for groups whose item is marked expandable, whatever the touch
     * position or direction.
     */
    override fun onCheckCanExpandOrCollapseGroup(holder: EbookSlideMenuCatalogGroupViewHolder,
                                                 groupPosition: Int, x: Int, y: Int,
                                                 expand: Boolean): Boolean {
        return data[groupPosition].first.exapandabe
    }

    override fun onBindChildViewHolder(holder: EbookSlideMenuCatalogChildViewHolder,
                                       groupPosition: Int,
                                       childPosition: Int, viewType: Int) {
        // The child item is stored as the tag that the click listener later reads.
        holder.view.tag = data[groupPosition].second[childPosition]
        holder.nameTv.text = data[groupPosition].second[childPosition].text
        // The row matching the currently read ID is highlighted and never shows a lock, even if
        // unpaid. For example, if the callback returns "42", the child whose childId is 42 wins
        // over its flags.
        if (onCatalogItemClick != null && onCatalogItemClick!!.currentReadCatalogId() == data[groupPosition].second[childPosition].childId.toString()) {
            holder.lockImg.visibility = View.GONE
            holder.nameTv.setTextColor(ContextCompat.getColor(holder.view.context, R.color.ebook_read_bottom_setting_bg_color_select_stroke))
        } else if (data[groupPosition].second[childPosition].isBuy == 2 && data[groupPosition].second[childPosition].isProdation == 2) {
            holder.lockImg.visibility = View.VISIBLE
            holder.nameTv.setTextColor(ContextCompat.getColor(holder.view.context, R.color.ebook_slide_menu_catalog_bookAuthor))
        } else {
            holder.lockImg.visibility = View.GONE
            holder.nameTv.setTextColor(ContextCompat.getColor(holder.view.context, R.color.ebook_slide_menu_catalog_bookname))
        }
    }


    override fun onBindGroupViewHolder(holder: EbookSlideMenuCatalogGroupViewHolder,
                                       groupPosition: Int, viewType: Int) {

        // Views are recycled, so the keyed tag is cleared first. Otherwise a stale ID from an
        // earlier group could survive into a branch that does not set it.
        holder.view.setTag(holder.view.id, null)

        // Groups with no children are treated as first-level entries, and the click listener
        // receives the whole item.
        if (getChildCount(groupPosition) == 0 && data[groupPosition].first.childList.isEmpty()) {//一级目录
            holder.view.tag = data[groupPosition].first
        } else if (data[groupPosition].first.level == AbstractExpandableDataProvider.GroupData.SECEND_LEVEL) {
            holder.view.tag = null
        } else {
            // Bought or trial groups route through the keyed tag, which reaches
            // onFirstLevelItemClick. Any other group stores its raw id, which clicks turn into
            // onClickItemClick("").
            if (data[groupPosition].first.isProdation == 1 || data[groupPosition].first.isBuy == 1) {
                holder.view.tag = null
                holder.view.setTag(holder.view.id, data[groupPosition].first.id.toString())
            } else {
                holder.view.tag = data[groupPosition].first.id
            }
        }

        // Groups are matched on groupId, while children are matched on childId.
        if (onCatalogItemClick != null && onCatalogItemClick!!.currentReadCatalogId() == data[groupPosition].first.groupId.toString()) {
            holder.lockImg.visibility = View.GONE
            holder.nameTv.setTextColor(ContextCompat.getColor(holder.view.context, R.color.ebook_read_bottom_setting_bg_color_select_stroke))
        } else if (data[groupPosition].first.isBuy == 2 && data[groupPosition].first.isProdation == 2) {
            holder.nameTv.setTextColor(ContextCompat.getColor(holder.view.context, R.color.ebook_slide_menu_catalog_bookAuthor))
            holder.lockImg.visibility = View.VISIBLE
        } else {
            holder.lockImg.visibility = View.GONE
            holder.nameTv.setTextColor(ContextCompat.getColor(holder.view.context, R.color.ebook_slide_menu_catalog_bookname))
        }

        // Only second-level groups show viewArcher. Each visibility change is also reported to
        // VdsAgent.
        val archerVisibility = if (data[groupPosition].first.level == AbstractExpandableDataProvider.GroupData.SECEND_LEVEL) View.VISIBLE else View.GONE
        holder.viewArcher.visibility = archerVisibility
        VdsAgent.onSetViewVisibility(holder.viewArcher, archerVisibility)
        // The indicator appears only on expandable second-level groups.
        val indicatorVisibility = if (data[groupPosition].first.level == AbstractExpandableDataProvider.GroupData.SECEND_LEVEL && data[groupPosition].first.exapandabe) View.VISIBLE else View.GONE
        holder.indicator.visibility = indicatorVisibility
        VdsAgent.onSetViewVisibility(holder.indicator, indicatorVisibility)
        // The tag view appears on second-level groups that cannot expand. Elsewhere it is
        // INVISIBLE, not GONE, so it still takes up layout space.
        val tagVisibility = if (data[groupPosition].first.level == AbstractExpandableDataProvider.GroupData.SECEND_LEVEL && !data[groupPosition].first.exapandabe) View.VISIBLE else View.INVISIBLE
        holder.tag.visibility = tagVisibility
        VdsAgent.onSetViewVisibility(holder.tag, tagVisibility)
        holder.nameTv.text = data[groupPosition].first.text
        // Passes the holder's expanded state and whether it has changed since the last bind.
        holder.indicator.setExpandedState(holder.expandState.isExpanded, holder.expandState.hasExpandedStateChanged())
    }
}
