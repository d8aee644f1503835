package com.allenex.kaoqian.module.mine.bean;

import com.allenex.kaoqian.lib.communication.bean.BasePageResponseBean;

/**
 * Description : 教材勘误列表实体类
 */
public class BooksErrataListBean extends BasePageResponseBean<BookErrataItemBean> {
}
