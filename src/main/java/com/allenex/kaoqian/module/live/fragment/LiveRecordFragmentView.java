/*
 * Lets the record presenter read the exam and subject ids from its fragment.
 */
package com.allenex.kaoqian.module.live.fragment;

import com.allenex.lib.base.view.list.page.PageListView;

public interface LiveRecordFragmentView<D> extends PageListView<D> {

    String getSubjectId();

    String getExamId();
}
