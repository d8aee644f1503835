/*
 * Turns a tap into a programmatic swipe of the card at the given position through the activity's
 * cardCallback. It works like CardSwipeFourClickListener but passes 1 instead of 4.
 */
package com.allenex.kaoqian.module.easylearn.knowledge

import android.view.View

import com.allenex.kaoqian.module.easylearn.R
import com.growingio.android.sdk.autoburry.VdsAgent

class CardSwipeOneClickListener(
    private val adapter: KnowledgeCardActivity.KnowledgeCardAdapter,
    private val holder: KnowledgeCardActivity.KnowledgeCardAdapter.ViewHolder,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        // The touch listener is cleared first, so this view stops handling touches before the
        // swipe starts.
        holder.itemView.setOnTouchListener(null)
        // A null cardCallback makes the swipe a no-op.
        adapter.activity.cardCallback?.onSwiped(
            adapter.activity.findViewById(R.id.knowledgeCard_list),
            position,
            1
        )
    }

}
