/*
 * Marks a paged list view for credit details; it adds nothing to PageListView.
 */
package com.allenex.kaoqian.module.easylearn.shop

import com.allenex.lib.base.view.list.page.PageListView

interface CreditDetailsView<D> : PageListView<D>
