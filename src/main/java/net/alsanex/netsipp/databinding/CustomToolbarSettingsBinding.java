/*
 * Binds the settings toolbar layout, exposing its ConstraintLayout root, a menu image and a header
 * text. Both inflate overloads end in bind, which requires both children and throws naming the
 * first missing id.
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

public final class CustomToolbarSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView menuToolbar;

  /**
   * Final and assigned once in the constructor, so the binding keeps pointing at the views found
   * at bind time.
   */
  @NonNull
  public final TextView tvToolbarHeader;

  private CustomToolbarSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView menuToolbar, @NonNull TextView tvToolbarHeader) {
    this.rootView = rootView;
    this.menuToolbar = menuToolbar;
    this.tvToolbarHeader = tvToolbarHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToolbarSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToolbarSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent lends only layout params here. A true attachToParent adds the root to it afterwards
    // and then needs parent non-null.
    View root = inflater.inflate(R.layout.custom_toolbar_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToolbarSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    missingId: {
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

      // Only reached when both lookups returned views; the root must be a ConstraintLayout for the
      // cast.
      return new CustomToolbarSettingsBinding((ConstraintLayout) rootView, menuToolbar,
          tvToolbarHeader);
    }
    // If menuToolbar is missing, id is still R.id.menuToolbar and tvToolbarHeader is never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
