/*
 * Binds the cast controller layout to typed view fields, either by inflating the layout or by
 * wrapping a root that is already inflated. Both inflate overloads end in bind, which looks up
 * thirteen child views by id in a fixed order and passes them, with the root, to the private
 * constructor, so every field is set once and is non-null afterwards. The root must be a
 * ConstraintLayout, and the linearLayout field is that same root object rather than a child found
 * by id.
 */
package com.allenex.lib.upnp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.allenex.lib.upnp.R;

public final class CastControllerViewBinding implements ViewBinding {
  /**
   * The inflated root returned by getRoot; it is the same object as linearLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final Guideline horizontalGuideLine65;

  @NonNull
  public final ImageView ivCastBack;

  @NonNull
  public final ImageView ivCastBgTv;

  @NonNull
  public final ImageView ivCastPlayStatus;

  /**
   * Not found by id: bind assigns the root itself here, so this field and getRoot refer to one
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView tvCastTitle;

  @NonNull
  public final TextView tvChangeDevice;

  @NonNull
  public final TextView tvCloseCast;

  @NonNull
  public final Guideline verticalCenterLine;

  @NonNull
  public final TextView videoTime;

  /**
   * Private so instances come only from bind, which has already checked every looked-up argument
   * for null.
   */
  private CastControllerViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView deviceName,
      @NonNull Guideline horizontalGuideLine65, @NonNull ImageView ivCastBack,
      @NonNull ImageView ivCastBgTv, @NonNull ImageView ivCastPlayStatus,
      @NonNull ConstraintLayout linearLayout, @NonNull LinearLayout linearLayout2,
      @NonNull SeekBar seekBar, @NonNull Space space, @NonNull TextView tvCastTitle,
      @NonNull TextView tvChangeDevice, @NonNull TextView tvCloseCast,
      @NonNull Guideline verticalCenterLine, @NonNull TextView videoTime) {
    this.rootView = rootView;
    this.deviceName = deviceName;
    this.horizontalGuideLine65 = horizontalGuideLine65;
    this.ivCastBack = ivCastBack;
    this.ivCastBgTv = ivCastBgTv;
    this.ivCastPlayStatus = ivCastPlayStatus;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.seekBar = seekBar;
    this.space = space;
    this.tvCastTitle = tvCastTitle;
    this.tvChangeDevice = tvChangeDevice;
    this.tvCloseCast = tvCloseCast;
    this.verticalCenterLine = verticalCenterLine;
    this.videoTime = videoTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CastControllerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CastControllerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it, and
    // attaching is done by hand below. When attachToParent is true the parent must be non-null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.cast_controller_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view, but it must be a ConstraintLayout with every required id somewhere in its
   * tree; findViewById also matches the root itself.
   */
  @NonNull
  public static CastControllerViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // Each step stores its id before searching, so after a break id holds the first missing view.
    // For example, if seekBar and videoTime are both absent, the block is left at seekBar and only
    // seekBar is reported.
    missingId: {
      id = R.id.deviceName;
      TextView deviceName = (TextView) rootView.findViewById(id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.horizontalGuideLine65;
      Guideline horizontalGuideLine65 = (Guideline) rootView.findViewById(id);
      if (horizontalGuideLine65 == null) {
        break missingId;
      }

      id = R.id.ivCastBack;
      ImageView ivCastBack = (ImageView) rootView.findViewById(id);
      if (ivCastBack == null) {
        break missingId;
      }

      id = R.id.ivCastBgTv;
      ImageView ivCastBgTv = (ImageView) rootView.findViewById(id);
      if (ivCastBgTv == null) {
        break missingId;
      }

      id = R.id.ivCastPlayStatus;
      ImageView ivCastPlayStatus = (ImageView) rootView.findViewById(id);
      if (ivCastPlayStatus == null) {
        break missingId;
      }

      // Cast rather than looked up, so a root of another type fails here with ClassCastException
      // instead of the missing-view error.
      ConstraintLayout linearLayout = (ConstraintLayout) rootView;

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = (LinearLayout) rootView.findViewById(id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = (SeekBar) rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = (Space) rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tvCastTitle;
      TextView tvCastTitle = (TextView) rootView.findViewById(id);
      if (tvCastTitle == null) {
        break missingId;
      }

      id = R.id.tvChangeDevice;
      TextView tvChangeDevice = (TextView) rootView.findViewById(id);
      if (tvChangeDevice == null) {
        break missingId;
      }

      id = R.id.tvCloseCast;
      TextView tvCloseCast = (TextView) rootView.findViewById(id);
      if (tvCloseCast == null) {
        break missingId;
      }

      id = R.id.verticalCenterLine;
      Guideline verticalCenterLine = (Guideline) rootView.findViewById(id);
      if (verticalCenterLine == null) {
        break missingId;
      }

      id = R.id.videoTime;
      TextView videoTime = (TextView) rootView.findViewById(id);
      if (videoTime == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view.
      return new CastControllerViewBinding((ConstraintLayout) rootView, deviceName,
          horizontalGuideLine65, ivCastBack, ivCastBgTv, ivCastPlayStatus, linearLayout,
          linearLayout2, seekBar, space, tvCastTitle, tvChangeDevice, tvCloseCast,
          verticalCenterLine, videoTime);
    }
    // Turns the numeric id into its package:type/entry resource name, so the exception message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
