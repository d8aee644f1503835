/*
 * Supplies a two-page pager for one subject. Page 0 is the personal query fragment, and every
 * other position gives the collection fragment, both built with the same subjectId.
 */
package com.allenex.kaoqian.module.easylearn.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.allenex.kaoqian.module.easylearn.query.EasyLearnCollectionPersonalFragment
import com.allenex.kaoqian.module.easylearn.query.EasyLearnQueryPersonalFragment
import com.allenex.lib.view.pager.lazy.FragmentStatePagerAdapter

class EasyLearnQueryAdapter(
    fm: FragmentManager,
    private val subjectId: Long
) : FragmentStatePagerAdapter(fm) {
    override fun getCount(): Int = 2
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> EasyLearnQueryPersonalFragment.newInstance(subjectId)
            else -> EasyLearnCollectionPersonalFragment.newInstance(subjectId)
        }
    }

    /**
     * Only delegates to the parent, so instantiation behaves exactly as in
     * FragmentStatePagerAdapter.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return super.instantiateItem(container, position)
    }
}
