/*
 * Shows a user's profile: on start it asks its presenter for data, and the presenter pushes each
 * field back through the PersonalInformationView setters, which this activity implements by
 * writing into views bound by ButterKnife. Plain text fields arrive ready to display, while list
 * fields arrive raw and are reduced here to the entries whose checked value is the string "true".
 * Single-choice lists show the first checked name or the not_filled string. The two credential
 * lists show every checked name as a tag inside a FlowLayout, or a fallback TextView when there
 * are none.
 */
package com.allenex.kaoqian.phone.views.mine.information;

import androidx.core.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.allenex.data.local.SharedPrefHelper;
import com.allenex.data.model.mine.PersonalInformationBean;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseMvpActivity;
import com.allenex.kaoqian.phone.widget.FlowLayout;
import com.allenex.kaoqian.phone.widget.GlideCircleTransform;

import java.util.List;

/**
 * initData uses mPresenter, which is only set by the inject call in initInject, so that call must
 * come before getData.
 */
public class PersonalInformationActivity extends BaseMvpActivity<PersonalInformationView, PersonalInformationPersenter> implements PersonalInformationView {


    @BindView(R.id.personal_information_nsv)
    NestedScrollView personal_information_nsv;
    @BindView(R.id.personal_information_avatar_iv)
    ImageView personal_information_avatar_iv;
    @BindView(R.id.personal_information_consumer_tv)
    TextView personal_information_consumer_tv;
    @BindView(R.id.personal_information_phone_tv)
    TextView personal_information_phone_tv;
    @BindView(R.id.personal_information_email_tv)
    TextView personal_information_email_tv;
    @BindView(R.id.personal_information_education_tv)
    TextView personal_information_education_tv;
    @BindView(R.id.personal_information_major_tv)
    TextView personal_information_major_tv;
    @BindView(R.id.personal_information_graduation_time_tv)
    TextView personal_information_graduation_time_tv;
    @BindView(R.id.personal_information_enterprise_property_tv)
    TextView personal_information_enterprise_property_tv;
    @BindView(R.id.personal_information_operating_post_tv)
    TextView personal_information_operating_post_tv;
    @BindView(R.id.personal_information_credentials_fl)
    FlowLayout personal_information_credentials_fl;
    @BindView(R.id.personal_information_plan_credentials_fl)
    FlowLayout personal_information_plan_credentials_fl;
    @BindView(R.id.personal_information_credentials_tv)
    TextView personal_information_credentials_tv;
    @BindView(R.id.personal_information_plan_credentials_tv)
    TextView personal_information_plan_credentials_tv;

    @Override
    protected int getLayoutRes() {
        return R.layout.mine_personal_information_activity;
    }

    @Override
    protected void initInject() {
        getAppComponent().inject(this);
    }

    @Override
    protected void initView() {

        mToolbar.setTitleText("个人资料");
    }

    @Override
    protected void initData() {
        // Starts the load; results come back later through the set* methods below, not as a return
        // value.
        mPresenter.getData();
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void showError(String msg) {

    }

    /**
     * Loads the avatar through Glide and crops it to a circle. The logged-out icon shows while
     * loading; if the load fails, the icon follows SharedPrefHelper's login state at the time of
     * this call, the logged-in icon for a logged-in user and the logged-out icon otherwise.
     */
    @Override
    public void setAvatar(String url) {
        Glide.with(this)
                .asBitmap()
                .load(url)
                .placeholder(R.mipmap.ico_avatar_weidenglu)
                .error(SharedPrefHelper.getInstance().isLogin() ? R.mipmap.ico_avatar_denglu : R.mipmap.ico_avatar_weidenglu)
                .transform(new GlideCircleTransform(this))
                .into(personal_information_avatar_iv);
    }

    @Override
    public void setConsumer(String consumer) {
        personal_information_consumer_tv.setText(consumer);
    }

    @Override
    public void setPhone(String phone) {
        personal_information_phone_tv.setText(phone);
    }

    @Override
    public void setEmail(String email) {
        personal_information_email_tv.setText(email);
    }

    /**
     * Shows the name of the first entry whose checked value equals "true" and stops there. The
     * match is case-sensitive, so "True" counts as unchecked; for entries A (checked "false") and
     * B (checked "true") the view shows B.
     */
    @Override
    public void setEducation(List<PersonalInformationBean.EducationalBean> educational) {
        for (PersonalInformationBean.EducationalBean e : educational) {
            if (e.getChecked().equals("true")) {
                personal_information_education_tv.setText(e.getName());
                break;
            }
        }
        // When no entry matched, nothing was written, so an empty view falls back to the
        // not_filled string.
        if (TextUtils.isEmpty(personal_information_education_tv.getText())){
            personal_information_education_tv.setText(getString(R.string.not_filled));
        }

    }

    /**
     * Same first-checked-entry rule as setEducation, applied to the major list.
     */
    @Override
    public void setMajor(List<PersonalInformationBean.MajorBean> majorList) {
        for (PersonalInformationBean.MajorBean e : majorList) {
            if (e.getChecked().equals("true")) {
                personal_information_major_tv.setText(e.getName());
                break;
            }
        }
        if (TextUtils.isEmpty(personal_information_major_tv.getText())){
            personal_information_major_tv.setText(getString(R.string.not_filled));
        }
    }

    @Override
    public void setGraduationDate(String graduationDate) {
        personal_information_graduation_time_tv.setText(graduationDate);
    }

    /**
     * Same rule for the company type list, with the same not_filled fallback.
     */
    @Override
    public void setCompanyType(List<PersonalInformationBean.CompanyTypeBean> companyTypeList) {
        for (PersonalInformationBean.CompanyTypeBean e : companyTypeList) {
            if (e.getChecked().equals("true")) {
                personal_information_enterprise_property_tv.setText(e.getName());
                break;
            }
        }
        if (TextUtils.isEmpty(personal_information_enterprise_property_tv.getText())){
            personal_information_enterprise_property_tv.setText(getString(R.string.not_filled));
        }
    }

    /**
     * Same rule for the profession list, shown as the operating post.
     */
    @Override
    public void setOperatingPost(List<PersonalInformationBean.ProfessionBean> professionList) {
        for (PersonalInformationBean.ProfessionBean e : professionList) {
            if (e.getChecked().equals("true")) {
                personal_information_operating_post_tv.setText(e.getName());
                break;
            }
        }
        if (TextUtils.isEmpty(personal_information_operating_post_tv.getText())){
            personal_information_operating_post_tv.setText(getString(R.string.not_filled));
        }
    }

    /**
     * Shows every checked credential as a tag, not just the first; a null or empty list leaves
     * only the placeholder text view visible.
     */
    @Override
    public void setCredentials(List<PersonalInformationBean.CredentialsBean> list) {
        if (list!=null&&list.size()>0){
            personal_information_credentials_tv.setVisibility(View.GONE);
            personal_information_credentials_fl.setVisibility(View.VISIBLE);
            TextView textView;
            for (PersonalInformationBean.CredentialsBean e : list) {
                if (e.getChecked().equals("true")) {
                    // Inflating against the FlowLayout with attachToRoot false gives the tag the
                    // parent's layout params without adding it, so the addView below attaches it
                    // exactly once.
                    textView = (TextView) LayoutInflater.from(this).inflate(R.layout.mine_exam_certificate_text, personal_information_credentials_fl, false);
                    textView.setText(e.getName());
                    personal_information_credentials_fl.addView(textView);
                }
            }
            // A non-empty list can still have no checked entries: three entries all "false" add no
            // children, so the placeholder is shown again instead of an empty flow layout.
            if (personal_information_credentials_fl.getChildCount()==0){
                personal_information_credentials_fl.setVisibility(View.GONE);
                personal_information_credentials_tv.setVisibility(View.VISIBLE);
            }
        }else{
            personal_information_credentials_fl.setVisibility(View.GONE);
            personal_information_credentials_tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirror of setCredentials for planned credentials, using its own flow layout and placeholder
     * view.
     */
    @Override
    public void setPlanCredentials(List<PersonalInformationBean.PlanCredentialsBean> list) {
        if (list!=null&&list.size()>0){
            personal_information_plan_credentials_tv.setVisibility(View.GONE);
            personal_information_plan_credentials_fl.setVisibility(View.VISIBLE);
            TextView textView;
            for (PersonalInformationBean.PlanCredentialsBean e : list) {
                if (e.getChecked().equals("true")) {
                    textView = (TextView) LayoutInflater.from(this).inflate(R.layout.mine_exam_certificate_text, personal_information_plan_credentials_fl, false);
                    textView.setText(e.getName());
                    personal_information_plan_credentials_fl.addView(textView);
                }
            }
            if (personal_information_plan_credentials_fl.getChildCount()==0){
                personal_information_plan_credentials_fl.setVisibility(View.GONE);
                personal_information_plan_credentials_tv.setVisibility(View.VISIBLE);
            }
        }else{
            personal_information_plan_credentials_fl.setVisibility(View.GONE);
            personal_information_plan_credentials_tv.setVisibility(View.VISIBLE);
        }
    }
}
