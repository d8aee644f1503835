package com.allenex.kaoqian.module.mine.bean;

import com.allenex.kaoqian.lib.communication.bean.BasePageResponseBean;
import com.allenex.kaoqian.lib.communication.home.bean.InformationBean;

/**
 * Description : 收藏实体类
 */
public class CollectInfoBean extends BasePageResponseBean<InformationBean> {
}
