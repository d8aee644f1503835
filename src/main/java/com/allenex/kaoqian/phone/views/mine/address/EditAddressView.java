/*
 * Callbacks the address presenter uses to drive the edit screen: setPickerData hands over the
 * three nested region lists for the picker, and saveSuccess reports the stored address and whether
 * it was newly created.
 */
package com.allenex.kaoqian.phone.views.mine.address;

import com.allenex.data.model.mine.AddressBean;
import com.allenex.data.mvp.MvpView;
import com.allenex.kaoqian.module.mine.bean.ProvinceBean;

import java.util.ArrayList;
import java.util.List;

public interface EditAddressView extends MvpView {
    void setPickerData(List<ProvinceBean> options1Items,
                       ArrayList<ArrayList<ProvinceBean.CitysBean>> options2Items,
                       ArrayList<ArrayList<ArrayList<ProvinceBean.CitysBean.AreasBean>>> options3Items);
    void saveSuccess(AddressBean addressBean, boolean isNew);
}
