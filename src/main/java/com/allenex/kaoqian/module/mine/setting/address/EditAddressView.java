package com.allenex.kaoqian.module.mine.setting.address;

import android.app.Activity;

import com.allenex.kaoqian.lib.communication.mine.AddressBean;
import com.allenex.kaoqian.module.mine.bean.ProvinceBean;
import com.allenex.lib.base.mvp.IView;

import java.util.ArrayList;
import java.util.List;

public interface EditAddressView extends IView {
    /**
     * 上下文,因为省市区默认数据在解析时要用到上下文获取json数据
     */
    Activity context();


    /**
     * 保存成功
     * @param addressBean 新地址
     * @param isSave 是否新增
     *                    true:新增
     *                    false:修改
     */
    void saveSuccess(AddressBean addressBean, boolean isSave);

    /**
     * 地址识别
     */
    void identificationAddress(AddressBean addressBean);

    /**
     * 设置省市区默认数据
     * @param options1Items 省
     * @param options2Items  市
     * @param options3Items  区
     */
    void setPickerData(List<ProvinceBean> options1Items, ArrayList<ArrayList<ProvinceBean.CitysBean>> options2Items, ArrayList<ArrayList<ArrayList<ProvinceBean.CitysBean.AreasBean>>> options3Items);
}
