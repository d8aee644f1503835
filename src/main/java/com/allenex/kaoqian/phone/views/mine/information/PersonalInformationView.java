/*
 * Contract between the presenter and the profile screen. getData calls every setter once per
 * successful response: text setters with values already defaulted to not_filled, and list setters
 * with the raw bean lists for the view to filter.
 */
package com.allenex.kaoqian.phone.views.mine.information;

import com.allenex.data.model.mine.PersonalInformationBean;
import com.allenex.data.mvp.MvpView;

import java.util.List;

interface PersonalInformationView extends MvpView{

    void setAvatar(String url);
    void setConsumer(String consumer);
    void setPhone(String phone);
    void setEmail(String email);
    void setEducation(List<PersonalInformationBean.EducationalBean> educational);
    void setMajor(List<PersonalInformationBean.MajorBean> major);;
    void setGraduationDate(String graduationDate);
    void setCompanyType(List<PersonalInformationBean.CompanyTypeBean> companyType);
    void setOperatingPost(List<PersonalInformationBean.ProfessionBean> profession);
    void setCredentials(List<PersonalInformationBean.CredentialsBean> credentials);
    void setPlanCredentials(List<PersonalInformationBean.PlanCredentialsBean> planCredentials);
}
