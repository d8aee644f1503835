/*
 * An unpaged prize list: getList fulfils NoPageInterface by returning the stored list as is, which
 * is null until setList is called.
 */
package com.allenex.kaoqian.module.home.bean;

import com.allenex.lib.base.view.list.nopage.NoPageInterface;
import java.util.List;

/**
 * The user's prizes, served as one unpaged list.
 */
public class PrizeListBean implements NoPageInterface<RewardListBean> {

    private List<RewardListBean> list;

    @Override
    public List<RewardListBean> getList() {
        return list;
    }

    public void setList(List<RewardListBean> list) {
        this.list = list;
    }
}
