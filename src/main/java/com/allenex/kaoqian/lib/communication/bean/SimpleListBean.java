package com.allenex.kaoqian.lib.communication.bean;

import java.util.List;

/**
 * A response body that only holds a list under "list".
 */
public class SimpleListBean<T> {

    private List<T> list;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
