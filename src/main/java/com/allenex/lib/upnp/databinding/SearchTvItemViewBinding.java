/*
 * Binds the search result item layout to typed fields, in the same shape as
 * SearchTvEmptyViewBinding but inflating search_tv_item_view. The root must be a LinearLayout
 * holding a TextView with id castTvName; both inflate overloads inflate it and pass the root to
 * bind, which either builds the instance or throws.
 */
package com.allenex.lib.upnp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.allenex.lib.upnp.R;

public final class SearchTvItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView castTvName;

  private SearchTvItemViewBinding(@NonNull LinearLayout rootView, @NonNull TextView castTvName) {
    this.rootView = rootView;
    this.castTvName = castTvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchTvItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchTvItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only shapes layout params; with attachToParent true a null
    // parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.search_tv_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchTvItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the view that could not be found.
    int id;
    missingId: {
      id = R.id.castTvName;
      TextView castTvName = (TextView) rootView.findViewById(id);
      if (castTvName == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException rather than the
      // missing-view error.
      return new SearchTvItemViewBinding((LinearLayout) rootView, castTvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
