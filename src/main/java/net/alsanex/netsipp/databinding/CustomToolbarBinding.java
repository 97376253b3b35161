/*
 * Binds the toolbar layout, exposing its ConstraintLayout root, a menu image, a header text and a
 * nested binding for an included account row. bind finds each child by id in order and wraps the
 * account row with RowAccountBinding.bind. The toolbar binding therefore fails if that view is
 * absent and also depends on whatever the nested bind requires.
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

public final class CustomToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a binding rather than a view, so the row's own children are reached through this field.
   */
  @NonNull
  public final RowAccountBinding defaultAccount;

  @NonNull
  public final ImageView menuToolbar;

  @NonNull
  public final TextView tvToolbarHeader;

  private CustomToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull RowAccountBinding defaultAccount, @NonNull ImageView menuToolbar,
      @NonNull TextView tvToolbarHeader) {
    this.rootView = rootView;
    this.defaultAccount = defaultAccount;
    this.menuToolbar = menuToolbar;
    this.tvToolbarHeader = tvToolbarHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToolbarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    missingId: {
      // The row is first found as a plain View and checked for null before it goes to the nested
      // bind, so the missing-id message can name defaultAccount.
      id = R.id.defaultAccount;
      View defaultAccount = rootView.findViewById(id);
      if (defaultAccount == null) {
        break missingId;
      }
      RowAccountBinding binding_defaultAccount = RowAccountBinding.bind(defaultAccount);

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

      // Receives the nested binding, not the raw row view.
      return new CustomToolbarBinding((ConstraintLayout) rootView, binding_defaultAccount,
          menuToolbar, tvToolbarHeader);
    }
    // A failed menu image or header lookup after the nested bind succeeds still ends here, with id
    // set to that later view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
