/*
 * Paged response whose entries are CouponBean records; it adds no fields.
 */
package com.allenex.kaoqian.module.mine.bean;

import com.allenex.kaoqian.lib.communication.bean.BasePageResponseBean;

public class MineCouponBean extends BasePageResponseBean<CouponBean> {
}
