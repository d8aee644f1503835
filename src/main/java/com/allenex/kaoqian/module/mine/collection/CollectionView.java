/*
 * Callbacks for the collection screen: it receives the subject list and the season data, and it is
 * asked to initialize its data.
 */
package com.allenex.kaoqian.module.mine.collection;

import com.allenex.kaoqian.lib.communication.home.bean.SubjectListBean;
import com.allenex.kaoqian.module.mine.bean.SeasonBean;
import com.allenex.lib.base.mvp.IView;

import java.util.List;

public interface CollectionView extends IView {
    void subjectList(List<SubjectListBean.Subject> simulationsBeanList);

    void initData();

    void seasonList(SeasonBean item);
}
