/*
 * Binds the custom search layout, exposing its ConstraintLayout root, a clear image and the
 * text-entry field. inflate delegates to bind, which requires both children to be present and
 * builds the binding only when they are.
 */
package net.alsanex.netsipp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import net.alsanex.netsipp.R;

public final class CustomSearchViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClearSearch;

  /**
   * Declared as EditText, so the view with this id in the layout must be an EditText or a subclass
   * for the lookup's assignment to succeed.
   */
  @NonNull
  public final EditText tvSearch;

  private CustomSearchViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClearSearch, @NonNull EditText tvSearch) {
    this.rootView = rootView;
    this.ivClearSearch = ivClearSearch;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; it only decides whether parent.addView runs,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.custom_search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSearchViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.ivClearSearch;
      ImageView ivClearSearch = rootView.findViewById(id);
      if (ivClearSearch == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      EditText tvSearch = rootView.findViewById(id);
      if (tvSearch == null) {
        break missingId;
      }

      return new CustomSearchViewBinding((ConstraintLayout) rootView, ivClearSearch, tvSearch);
    }
    // If ivClearSearch is absent, id still equals R.id.ivClearSearch, tvSearch is not looked up,
    // and the thrown message names the clear image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
