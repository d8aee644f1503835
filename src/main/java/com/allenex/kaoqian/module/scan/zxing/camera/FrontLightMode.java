/*
 * Reads the stored front light mode from shared preferences, falling back to OFF when no value is
 * saved.
 */
package com.allenex.kaoqian.module.scan.zxing.camera;

import android.content.SharedPreferences;

public enum FrontLightMode {

  ON,
  AUTO,
  OFF;

  private static FrontLightMode parse(String modeString) {
    // A null string maps to OFF, but a string naming no constant makes valueOf throw
    // IllegalArgumentException.
    return modeString == null ? OFF : valueOf(modeString);
  }

  public static FrontLightMode readPref(SharedPreferences sharedPrefs) {
    return parse(sharedPrefs.getString("preferences_front_light_mode", OFF.toString()));
  }

}
