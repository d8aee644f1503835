/*
 * Shows the signed-in user's profile: the presenter loads a PersonalInformationBean, and showInfo
 * spreads it over the views that initView located. Avatar and name come from CommunicationSp, and
 * the rest comes from the bean. Each single-choice list (education, major, company type,
 * profession) shows the name of its first item whose checked flag is the string "true", or else
 * the notDefined placeholder. The two certificate lists are filtered to checked items and drawn as
 * tags in a TagFlowLayout, with a fallback TextView when nothing remains. Retry re-requests the
 * data only when the network is up.
 */
package com.allenex.kaoqian.module.mine.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.mine.R;
import com.allenex.kaoqian.module.mine.bean.PersonalInformationBean;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.imageloader.ILoader;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class PersonalActivity extends BaseMvpActivity<PersonalPresenter> implements PersonalView {
    private ImageView imgPic;
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvEmail;
    private TextView tvEdu;
    private TextView tvMajor;
    private TextView tvEndTime;
    private TextView tvDanwei;
    private TextView tvWork;
    private TagFlowLayout flowCertify;
    private TagFlowLayout flowPlanTest;
    private View appLine;
    private TextView tvCertify;
    private TextView tvPlanTest;
    /**
     * Placeholder for any blank text field and for any choice list that has no checked item.
     */
    private String notDefined = "未填写";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbar().setTitleText("个人资料");
        initView();
    }

    @Override
    protected PersonalPresenter createPresenter() {
        return new PersonalPresenter();
    }

    @Override
    public void showInfo(PersonalInformationBean personalBean) {
        // A null bean switches the screen to the empty state instead of filling the views.
        if (personalBean != null) {
            String userInfoImg = CommunicationSp.getUserInfoImg();
            ILoader.Options options = new ILoader.Options(R.mipmap.mine_unlogin, R.mipmap.mine_unlogin);
            // Prefers getUserInfoImg and falls back to getUserImg only when that is empty.
            // mine_unlogin is passed for both image options.
            if (TextUtils.isEmpty(userInfoImg)) {
                ILFactory.getLoader().loadCircle(imgPic, CommunicationSp.getUserImg(), options);
            } else {
                ILFactory.getLoader().loadCircle(imgPic, userInfoImg, options);
            }
            // The name is read from CommunicationSp, not from the bean.
            tvName.setText(CommunicationSp.getUserName());
            //只有手机号码中不为空显示
            tvPhone.setText(TextUtils.isEmpty(personalBean.getMobilePhone()) ? notDefined : personalBean.getMobilePhone());
            //只有邮箱中不为空显示
            tvEmail.setText(TextUtils.isEmpty(personalBean.getEmail()) ? notDefined : personalBean.getEmail());
            // Keeps only the text before the first space, so "A B" becomes "A". A value with no
            // space is shown whole.
            tvEndTime.setText(TextUtils.isEmpty(personalBean.getGraduationDate())? notDefined : personalBean.getGraduationDate().split(" ")[0]);
            setEducation(personalBean.getEducational());
            setMajor(personalBean.getMajor());
            setCompanyType(personalBean.getCompanyType());
            setOperatingPost(personalBean.getProfession());
            setCredentials(personalBean.getCredentials());
            setPlanCredentials(personalBean.getPlanCredentials());
        }else {
            showEmpty("");
        }
    }

    /**
     * Writes the name of the first entry whose checked equals "true" and stops there. If the list
     * is null or empty, or no entry matches, and tvEdu is still empty, it shows notDefined.
     * getChecked is compared as a string, so it must not return null.
     */
    public void setEducation(List<PersonalInformationBean.EducationalBean> educationBeanList) {

        if (!ObjectUtils.isEmpty(educationBeanList)) {

            for (PersonalInformationBean.EducationalBean educationBean : educationBeanList) {
                if (educationBean.getChecked().equals("true")) {
                    tvEdu.setText(educationBean.getName());

                    break;
                }
            }
        }
        if (TextUtils.isEmpty(tvEdu.getText())){
            tvEdu.setText(notDefined);
        }

    }

    /**
     * Same first-checked rule as setEducation, applied to tvMajor.
     */
    public void setMajor(List<PersonalInformationBean.MajorBean> majorBeanList) {
        if (!ObjectUtils.isEmpty(majorBeanList)) {
            for (PersonalInformationBean.MajorBean majorBean : majorBeanList) {
                if (majorBean.getChecked().equals("true")) {
                    tvMajor.setText(majorBean.getName());
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(tvMajor.getText())){
            tvMajor.setText(notDefined);
        }
    }

    /**
     * Same first-checked rule, applied to the company type row tvDanwei.
     */
    public void setCompanyType(List<PersonalInformationBean.CompanyTypeBean> companyTypeBeanList) {
        if (!ObjectUtils.isEmpty(companyTypeBeanList)) {
            for (PersonalInformationBean.CompanyTypeBean companyTypeBean : companyTypeBeanList) {
                if (companyTypeBean.getChecked().equals("true")) {
                    tvDanwei.setText(companyTypeBean.getName());
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(tvDanwei.getText())){
            tvDanwei.setText(notDefined);
        }
    }

    /**
     * Same first-checked rule, applied to the profession row tvWork.
     */
    public void setOperatingPost(List<PersonalInformationBean.ProfessionBean> operatingPostBeanList) {

        if (!ObjectUtils.isEmpty(operatingPostBeanList)) {
            for (PersonalInformationBean.ProfessionBean operatingPostBean : operatingPostBeanList) {
                if (operatingPostBean.getChecked().equals("true")) {
                    tvWork.setText(operatingPostBean.getName());
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(tvWork.getText())){
            tvWork.setText(notDefined);
        }
    }

    /**
     * For a non-empty list, it shows the tag layout and then binds only checked items. If none are
     * checked, the tag layout is hidden again and tvCertify shows instead. A null or empty list
     * goes straight to tvCertify.
     */
    public void setCredentials(List<PersonalInformationBean.CredentialsBean> credentialsBeanList) {
        if (!ObjectUtils.isEmpty(credentialsBeanList)) {
            tvCertify.setVisibility(View.GONE);
            // Each visibility change is reported to VdsAgent right after it is applied.
            VdsAgent.onSetViewVisibility(tvCertify, View.GONE);
            flowCertify.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(flowCertify, View.VISIBLE);
            List<PersonalInformationBean.CredentialsBean> newList = resetCredentList(credentialsBeanList);
            flowCertify.setAdapter(new TagAdapter<PersonalInformationBean.CredentialsBean>(newList) {
                @Override
                public View getView(FlowLayout parent, int position, PersonalInformationBean.CredentialsBean credentialsBean) {
                    // Inflates one tag per item with flowCertify as the parent for layout params;
                    // attachToRoot is false, so the layout adds the view itself.
                    TextView tv = (TextView) LayoutInflater.from(PersonalActivity.this).inflate(R.layout.mine_person_certificate_item, flowCertify, false);
                    tv.setText(credentialsBean.getName());
                    return tv;
                }
            });
            //设置适配器后子控件个数为0，说明没有已选中的数据
            if (flowCertify.getChildCount() == 0) {
                flowCertify.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(flowCertify, View.GONE);
                tvCertify.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tvCertify, View.VISIBLE);
            }

        }else {
            flowCertify.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(flowCertify, View.GONE);
            tvCertify.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvCertify, View.VISIBLE);
        }

    }

    //过滤掉数据集合中check是false数据
    private List<PersonalInformationBean.CredentialsBean> resetCredentList(List<PersonalInformationBean.CredentialsBean> credentialsBeanList){
        // Builds a new list, so the input list is left unchanged. For example, flags "true",
        // "false", "true" give a two-item list in the original order.
        List<PersonalInformationBean.CredentialsBean> newlist = new ArrayList<>();
        for (PersonalInformationBean.CredentialsBean credentialsBean : credentialsBeanList) {
            if (credentialsBean.getChecked().equals("true")) {
                newlist.add(credentialsBean);
            }
        }
        return newlist;
    }

    /**
     * Mirrors setCredentials for planned certificates, switching between flowPlanTest and
     * tvPlanTest.
     */
    public void setPlanCredentials(List<PersonalInformationBean.PlanCredentialsBean> planCredentialsBeanList) {
        if (!ObjectUtils.isEmpty(planCredentialsBeanList)) {
            tvPlanTest.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvPlanTest, View.GONE);
            flowPlanTest.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(flowPlanTest, View.VISIBLE);
            List<PersonalInformationBean.PlanCredentialsBean> newList = resetPlanTestList(planCredentialsBeanList);

            flowPlanTest.setAdapter(new TagAdapter<PersonalInformationBean.PlanCredentialsBean>(newList) {
                @Override
                public View getView(FlowLayout parent, int position, PersonalInformationBean.PlanCredentialsBean planCredentialsBean) {
                    TextView tv = (TextView) LayoutInflater.from(PersonalActivity.this).inflate(R.layout.mine_person_certificate_item, flowPlanTest, false);
                    tv.setText(planCredentialsBean.getName());
                    return tv;
                }
            });
            //设置适配器后子控件个数为0，说明没有已选中的数据
            if (flowPlanTest.getChildCount() == 0) {
                flowPlanTest.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(flowPlanTest, View.GONE);
                tvPlanTest.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tvPlanTest, View.VISIBLE);
            }
        }else {
            flowPlanTest.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(flowPlanTest, View.GONE);
            tvPlanTest.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvPlanTest, View.VISIBLE);
        }

    }

    //过滤掉数据集合中check是false数据
    private List<PersonalInformationBean.PlanCredentialsBean> resetPlanTestList(List<PersonalInformationBean.PlanCredentialsBean> planCredentialsBeanList){
        // Same checked-only filter as resetCredentList, applied to planned certificates.
        List<PersonalInformationBean.PlanCredentialsBean> newlist = new ArrayList<>();
        for (PersonalInformationBean.PlanCredentialsBean planCredentialsBean : planCredentialsBeanList) {
            if (planCredentialsBean.getChecked().equals("true")) {
                newlist.add(planCredentialsBean);
            }
        }
        return newlist;
    }

    @Override
    protected int getStatusId() {
        return R.id.mult_person;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.mine_personal_activity;
    }

    private void initView() {
        // showInfo and the setters write to these fields directly, so the lookups happen in
        // onCreate before any loaded data arrives.
        imgPic = (ImageView) findViewById(R.id.img_pic);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        appLine = findViewById(R.id.app_line);
        tvEmail = (TextView) findViewById(R.id.tv_email);
        tvEdu = (TextView) findViewById(R.id.tv_edu);
        tvMajor = (TextView) findViewById(R.id.tv_major);
        tvEndTime = (TextView) findViewById(R.id.tv_end_time);
        tvDanwei = (TextView) findViewById(R.id.tv_danwei);
        tvWork = (TextView) findViewById(R.id.tv_work);
        flowCertify = (TagFlowLayout) findViewById(R.id.flow_certify);
        tvCertify = (TextView) findViewById(R.id.tv_certify);
        flowPlanTest = (TagFlowLayout) findViewById(R.id.flow_plan_test);
        tvPlanTest = (TextView) findViewById(R.id.tv_plan_test);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page view on every resume, so returning to the screen counts again.
        AnalyticsManager.getInstance().tracePageEvent(PersonalActivity.this, "b-personal");
    }

    @Override
    protected void onRetryClick() {
        // Retry reloads only when online; otherwise the screen stays on the no-network state.
        if (NetworkUtils.isConnected()) {
            getPresenter().getData();
        } else {
            showNoNetwork("");
        }
    }
}
