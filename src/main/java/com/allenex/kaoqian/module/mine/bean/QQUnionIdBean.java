/*
 * Holds the single unionid string of a QQ account and is Serializable, so it can be passed along.
 */
package com.allenex.kaoqian.module.mine.bean;

import java.io.Serializable;

public class QQUnionIdBean implements Serializable {
    private String unionid;

    public String getUnionid() { return unionid; }
    public void setUnionid(String unionid) { this.unionid = unionid; }
}
