/*
 * Binds six views of a MediaSettingFragment's layout (a close text, two setting rows, two value
 * texts and a checked text) to its fields, and nulls them on unbind. Lookups happen once, in a
 * constructor annotated for the UI thread, and an unbound binding cannot be reused.
 */
package com.allenex.kaoqian.phone.views.course.play.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;

public class MediaSettingFragment_ViewBinding implements Unbinder {
  private MediaSettingFragment target;

  @UiThread
  public MediaSettingFragment_ViewBinding(MediaSettingFragment target, View source) {
    this.target = target;

    target.settingClose = Utils.findRequiredViewAsType(source, R.id.setting_close, "field 'settingClose'", TextView.class);
    target.playSettingSpeed = Utils.findRequiredViewAsType(source, R.id.play_setting_speed, "field 'playSettingSpeed'", RelativeLayout.class);
    target.playSettingDD = Utils.findRequiredViewAsType(source, R.id.play_setting_dd, "field 'playSettingDD'", RelativeLayout.class);
    target.settingQualityTv = Utils.findRequiredViewAsType(source, R.id.setting_quality_tv, "field 'settingQualityTv'", TextView.class);
    // The field isPlayDownload is bound to the view with id play_download_setting, so the field
    // and id names differ here, and renaming either must keep this pairing.
    target.isPlayDownload = Utils.findRequiredViewAsType(source, R.id.play_download_setting, "field 'isPlayDownload'", CheckedTextView.class);
    target.settingSpeedTv = Utils.findRequiredViewAsType(source, R.id.setting_speed_tv, "field 'settingSpeedTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaSettingFragment target = this.target;
    // Calling unbind again throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingClose = null;
    target.playSettingSpeed = null;
    target.playSettingDD = null;
    target.settingQualityTv = null;
    target.isPlayDownload = null;
    target.settingSpeedTv = null;
  }
}
