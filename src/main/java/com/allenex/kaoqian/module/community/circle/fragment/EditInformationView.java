/*
 * View contract the profile-editing presenter reports to. It covers the bound profile, the avatar
 * result, the picker data, the exam list and the avatar and nickname review record.
 */
package com.allenex.kaoqian.module.community.circle.fragment;

import com.allenex.kaoqian.module.community.bean.EditInformationBean;
import com.allenex.kaoqian.module.community.bean.ExamListBean;
import com.allenex.kaoqian.module.community.bean.ProvinceBean;
import com.allenex.lib.base.mvp.IView;

import java.util.ArrayList;
import java.util.List;

public interface EditInformationView extends IView {

    void bindView(EditInformationBean bean);

    /**
     * The code is 0 after a successful avatar replacement, or 10404 or 10405 when the presenter
     * routes those error codes here.
     */
    void  headImgSuccess(int code);

    /**
     * @param options1Items 省
     * @param options2Items 市
     * @param options3Items 区
     */
    void setPickerData(List<ProvinceBean> options1Items,
                       ArrayList<ArrayList<ProvinceBean.CitysBean>> options2Items,
                       ArrayList<ArrayList<ArrayList<ProvinceBean.CitysBean.AreasBean>>> options3Items);

    void examList(List<ExamListBean> list);

    /**
     * The two results come before the two fail reasons, which is not the order in which the
     * presenter reads them.
     */
    void avatarAndNicknameVerifyRecord( int avatarVerifyResult, int nicknameVerifyResult, String avatarVerifyFailReason,String nicknameVerifyFailReason);
}
