/*
 * Configures a pager change listener DSL so that each page selection goes to a new
 * PageSelectedBlock bound to the same fragment.
 */
package com.allenex.kaoqian.vip.answer.add

import com.allenex.kaoqian.vip.util.OnPagerChangeListenerDsl

internal class PagerChangeDslBlock(
        private val fragment: AnswerAddRootFragment
) : (OnPagerChangeListenerDsl)->Unit {
    override fun invoke(dsl: OnPagerChangeListenerDsl) {
        dsl.onPageSelected(PageSelectedBlock(fragment))
    }

}
