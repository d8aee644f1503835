package com.allenex.kaoqian.module.community.bean;

import com.allenex.lib.db.entity.community.DynamicDate;
import com.allenex.kaoqian.lib.communication.bean.BasePageResponseBean;
import java.io.Serializable;

/**
 * A page of a circle's posts.
 */
public class CircleDynamicListBean extends BasePageResponseBean<DynamicDate> implements Serializable {
}
