/*
 * Lets shop beans supply a jump link through a shared getter.
 */
package com.allenex.kaoqian.module.shop.bean;

public interface IJumpLink {
    String getJumpLink();
}
