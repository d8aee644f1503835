package com.allenex.kaoqian.module.home.fragment;

import com.allenex.kaoqian.lib.communication.home.bean.InformationBean;
import com.allenex.kaoqian.module.home.base.BaseHomeFragmentView;

/**
 * View contract for the information list, adding nothing to the base home fragment view for
 * InformationBean items.
 */
public interface InformationListView extends BaseHomeFragmentView<InformationBean> {


}
