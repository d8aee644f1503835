/*
 * Connects the activity's @BindView fields to views in its layout. The constructor looks up each
 * id under a source view, checks its type and assigns it to the field. unbind later clears the
 * same fourteen fields before handing off to BaseActivity_ViewBinding. The base binding is set up
 * first through super and released last, so this class's fields live inside the base binding's
 * lifetime.
 */
package com.allenex.kaoqian.phone.views.mine.information;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseActivity_ViewBinding;
import com.allenex.kaoqian.phone.widget.FlowLayout;

public class PersonalInformationActivity_ViewBinding extends BaseActivity_ViewBinding {

  /**
   * Kept only so unbind can reach the activity; it becomes null after unbind, which marks the
   * binding as cleared.
   */
  private PersonalInformationActivity target;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole window
   * content; the activity's content must already be set.
   */
  @UiThread
  public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view is not
    // of the given class. The quoted field name goes into that message, and one missing view stops
    // the whole binding.
    target.personal_information_nsv =
        Utils.findRequiredViewAsType(
            source, R.id.personal_information_nsv, "field 'personal_information_nsv'",
            NestedScrollView.class);
    target.personal_information_avatar_iv =
        Utils.findRequiredViewAsType(
            source, R.id.personal_information_avatar_iv, "field 'personal_information_avatar_iv'",
            ImageView.class);
    target.personal_information_consumer_tv =
        Utils.findRequiredViewAsType(
            source, R.id.personal_information_consumer_tv, "field 'personal_information_consumer_tv'",
            TextView.class);
    target.personal_information_phone_tv =
        Utils.findRequiredViewAsType(
            source, R.id.personal_information_phone_tv, "field 'personal_information_phone_tv'",
            TextView.class);
    target.personal_information_email_tv =
        Utils.findRequiredViewAsType(
            source, R.id.personal_information_email_tv, "field 'personal_information_email_tv'",
            TextView.class);
    target.personal_information_education_tv =
        Utils.findRequiredViewAsType(
            source, R.id.personal_information_education_tv, "field 'personal_information_education_tv'",
            TextView.class);
    target.personal_information_major_tv =
        Utils.findRequiredViewAsType(
            source, R.id.personal_information_major_tv, "field 'personal_information_major_tv'",
            TextView.class);
    target.personal_information_graduation_time_tv =
        Utils.findRequiredViewAsType(
            source, R.id.personal_information_graduation_time_tv,
            "field 'personal_information_graduation_time_tv'", TextView.class);
    target.personal_information_enterprise_property_tv =
        Utils.findRequiredViewAsType(
            source, R.id.personal_information_enterprise_property_tv,
            "field 'personal_information_enterprise_property_tv'", TextView.class);
    target.personal_information_operating_post_tv =
        Utils.findRequiredViewAsType(
            source, R.id.personal_information_operating_post_tv,
            "field 'personal_information_operating_post_tv'", TextView.class);
    // Both flow layouts are looked up as FlowLayout, so the layout must declare that class at
    // these ids.
    target.personal_information_credentials_fl =
        Utils.findRequiredViewAsType(
            source, R.id.personal_information_credentials_fl,
            "field 'personal_information_credentials_fl'", FlowLayout.class);
    target.personal_information_plan_credentials_fl =
        Utils.findRequiredViewAsType(
            source, R.id.personal_information_plan_credentials_fl,
            "field 'personal_information_plan_credentials_fl'", FlowLayout.class);
    target.personal_information_credentials_tv =
        Utils.findRequiredViewAsType(
            source, R.id.personal_information_credentials_tv,
            "field 'personal_information_credentials_tv'", TextView.class);
    target.personal_information_plan_credentials_tv =
        Utils.findRequiredViewAsType(
            source, R.id.personal_information_plan_credentials_tv,
            "field 'personal_information_plan_credentials_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local and cleared first, so a second unbind sees null and throws
    // instead of clearing the fields twice.
    PersonalInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the activity's references to the view tree, so any later
    // use of these fields in the activity gets null.
    target.personal_information_nsv = null;
    target.personal_information_avatar_iv = null;
    target.personal_information_consumer_tv = null;
    target.personal_information_phone_tv = null;
    target.personal_information_email_tv = null;
    target.personal_information_education_tv = null;
    target.personal_information_major_tv = null;
    target.personal_information_graduation_time_tv = null;
    target.personal_information_enterprise_property_tv = null;
    target.personal_information_operating_post_tv = null;
    target.personal_information_credentials_fl = null;
    target.personal_information_plan_credentials_fl = null;
    target.personal_information_credentials_tv = null;
    target.personal_information_plan_credentials_tv = null;

    // Base fields are released after this class's own.
    super.unbind();
  }
}
