/*
 * Paged response of QueryItemBean entries that adds nothing to BasePageResponseBean.
 */
package com.allenex.kaoqian.module.query.bean;

import com.allenex.kaoqian.lib.communication.bean.BasePageResponseBean;
import com.allenex.kaoqian.lib.communication.query.QueryItemBean;

public class QueryEbookBean extends BasePageResponseBean<QueryItemBean> {

}
