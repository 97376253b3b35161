/*
 * Binds the selected-account toolbar layout, exposing its ConstraintLayout root, an action image,
 * a menu image and a header text. inflate parses the layout and passes it to bind. bind returns a
 * binding only after all three children are found and otherwise throws naming the first absent
 * one.
 */
package net.alsanex.netsipp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import net.alsanex.netsipp.R;

public final class CustomToolbarSelectedAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * actionToolbar and menuToolbar are both ImageViews, told apart only by id.
   */
  @NonNull
  public final ImageView actionToolbar;

  @NonNull
  public final ImageView menuToolbar;

  @NonNull
  public final TextView tvToolbarHeader;

  private CustomToolbarSelectedAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView actionToolbar, @NonNull ImageView menuToolbar,
      @NonNull TextView tvToolbarHeader) {
    this.rootView = rootView;
    this.actionToolbar = actionToolbar;
    this.menuToolbar = menuToolbar;
    this.tvToolbarHeader = tvToolbarHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToolbarSelectedAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToolbarSelectedAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards means bind always receives the inflated
    // root, whatever attachToParent is.
    View root = inflater.inflate(R.layout.custom_toolbar_selected_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToolbarSelectedAccountBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    missingId: {
      // Searched first, so an absent actionToolbar is reported even if the later views are missing
      // too.
      id = R.id.actionToolbar;
      ImageView actionToolbar = rootView.findViewById(id);
      if (actionToolbar == null) {
        break missingId;
      }

      id = R.id.menuToolbar;
      ImageView menuToolbar = rootView.findViewById(id);
      if (menuToolbar == null) {
        break missingId;
      }

      id = R.id.tvToolbarHeader;
      TextView tvToolbarHeader = rootView.findViewById(id);
      if (tvToolbarHeader == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new CustomToolbarSelectedAccountBinding((ConstraintLayout) rootView, actionToolbar,
          menuToolbar, tvToolbarHeader);
    }
    // For example, with actionToolbar and menuToolbar present but no tvToolbarHeader, id is
    // R.id.tvToolbarHeader and the exception names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
