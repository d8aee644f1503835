/*
 * Serializable page response whose item type is fixed to QueryItemBean.
 */
package com.allenex.kaoqian.lib.communication.query;

import com.allenex.kaoqian.lib.communication.bean.BasePageResponseBean;

import java.io.Serializable;

public class QueryBean extends BasePageResponseBean<QueryItemBean> implements Serializable {
}
