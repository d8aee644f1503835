/*
 * Callbacks the extra-profile presenter drives: initData on create, setPickerData with three
 * index-aligned province, city and area lists, and locationSuccess with a city lookup result.
 */
package com.allenex.kaoqian.module.user.usercomplete;

import com.allenex.kaoqian.module.user.usercomplete.bean.CityBean;
import com.allenex.kaoqian.module.user.usercomplete.bean.ProvinceBean;
import com.allenex.lib.base.mvp.IView;

import java.util.ArrayList;
import java.util.List;

public interface CompleteUserInfoMoreView extends IView {

    void initData();

    void setPickerData(List<ProvinceBean> provinceBeans,
                       ArrayList<ArrayList<ProvinceBean.CitysBean>> citysBeans,
                       ArrayList<ArrayList<ArrayList<ProvinceBean.CitysBean.AreasBean>>> areasBeans);

    void locationSuccess(CityBean cityBean);
}
