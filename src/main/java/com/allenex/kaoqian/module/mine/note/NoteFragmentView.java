/*
 * Lets each note presenter read the current subject and sub-subject ids from its fragment at
 * request time.
 */
package com.allenex.kaoqian.module.mine.note;

import com.allenex.lib.base.view.list.page.PageListView;

public interface NoteFragmentView<D> extends PageListView<D> {
    String getSsubjectId();

    String getSubjectId();
}
