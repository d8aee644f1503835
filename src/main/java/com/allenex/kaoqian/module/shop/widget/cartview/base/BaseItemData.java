package com.allenex.kaoqian.module.shop.widget.cartview.base;

import java.io.Serializable;

/**
 * Data of one row of the cart tree (vender, promotion or product).
 */
public class BaseItemData implements Serializable {
}
