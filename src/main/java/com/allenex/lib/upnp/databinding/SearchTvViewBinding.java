/*
 * Binds the search list layout, a NestedScrollView root holding an empty-view placeholder, a
 * loading-view placeholder and a RecyclerView, to typed fields. Both inflate overloads delegate to
 * bind, which finds the three children by id in that order and throws on the first missing one.
 * The framelayout field is not looked up: it is the root itself, so it and getRoot return the same
 * NestedScrollView.
 */
package com.allenex.lib.upnp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.allenex.lib.upnp.R;

public final class SearchTvViewBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FrameLayout emptyViewPlaceHolder;

  @NonNull
  public final NestedScrollView framelayout;

  @NonNull
  public final FrameLayout loadingViewPlaceHolder;

  @NonNull
  public final RecyclerView recycler;

  private SearchTvViewBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout emptyViewPlaceHolder, @NonNull NestedScrollView framelayout,
      @NonNull FrameLayout loadingViewPlaceHolder, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.emptyViewPlaceHolder = emptyViewPlaceHolder;
    this.framelayout = framelayout;
    this.loadingViewPlaceHolder = loadingViewPlaceHolder;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchTvViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchTvViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only shapes layout params; with attachToParent true the
    // parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.search_tv_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchTvViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // For example, with both placeholders present but no recycler, id holds R.id.recycler when the
    // block is left, and the exception names recycler.
    missingId: {
      id = R.id.emptyViewPlaceHolder;
      FrameLayout emptyViewPlaceHolder = (FrameLayout) rootView.findViewById(id);
      if (emptyViewPlaceHolder == null) {
        break missingId;
      }

      // A root that is not a NestedScrollView fails here with ClassCastException, before the
      // loading placeholder is searched.
      NestedScrollView framelayout = (NestedScrollView) rootView;

      id = R.id.loadingViewPlaceHolder;
      FrameLayout loadingViewPlaceHolder = (FrameLayout) rootView.findViewById(id);
      if (loadingViewPlaceHolder == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = (RecyclerView) rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      return new SearchTvViewBinding((NestedScrollView) rootView, emptyViewPlaceHolder, framelayout,
          loadingViewPlaceHolder, recycler);
    }
    // Converts the id of the missing view into its resource name so the message says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
