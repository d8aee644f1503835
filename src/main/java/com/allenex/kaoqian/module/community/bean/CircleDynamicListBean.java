package com.allenex.kaoqian.module.community.bean;

import java.io.Serializable;

/**
 * A page of a circle's posts.
 */
public class CircleDynamicListBean implements Serializable {
}
