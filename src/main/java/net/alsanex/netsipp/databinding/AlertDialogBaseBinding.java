/*
 * Exposes the ConstraintLayout root of layout alert_dialog_base together with its negative and
 * positive buttons, icon, header and body text. bind searches the root for each of the five IDs in
 * field order. It throws a NullPointerException naming the first one it does not find, so a
 * returned instance always has every field non-null. The two inflate methods inflate the layout
 * and hand the root to bind, optionally adding it to a parent first.
 */
package net.alsanex.netsipp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import net.alsanex.netsipp.R;

public final class AlertDialogBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAlertDialogNegative;

  @NonNull
  public final Button btnAlertDialogPositive;

  @NonNull
  public final ImageView ivAlertDialogIcon;

  @NonNull
  public final TextView tvAlertDialogHeader;

  @NonNull
  public final TextView tvAlertDialogText;

  private AlertDialogBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAlertDialogNegative, @NonNull Button btnAlertDialogPositive,
      @NonNull ImageView ivAlertDialogIcon, @NonNull TextView tvAlertDialogHeader,
      @NonNull TextView tvAlertDialogText) {
    this.rootView = rootView;
    this.btnAlertDialogNegative = btnAlertDialogNegative;
    this.btnAlertDialogPositive = btnAlertDialogPositive;
    this.ivAlertDialogIcon = ivAlertDialogIcon;
    this.tvAlertDialogHeader = tvAlertDialogHeader;
    this.tvAlertDialogText = tvAlertDialogText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false yields the layout's root view for bind. A true attachToParent
    // then calls addView on parent, so parent cannot be null in that case.
    View root = inflater.inflate(R.layout.alert_dialog_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogBaseBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit for all five checks. Breaking out keeps the failing
    // ID in id, and normal completion returns before the throw.
    missingId: {
      id = R.id.btnAlertDialogNegative;
      Button btnAlertDialogNegative = rootView.findViewById(id);
      if (btnAlertDialogNegative == null) {
        break missingId;
      }

      id = R.id.btnAlertDialogPositive;
      Button btnAlertDialogPositive = rootView.findViewById(id);
      if (btnAlertDialogPositive == null) {
        break missingId;
      }

      id = R.id.ivAlertDialogIcon;
      ImageView ivAlertDialogIcon = rootView.findViewById(id);
      if (ivAlertDialogIcon == null) {
        break missingId;
      }

      id = R.id.tvAlertDialogHeader;
      TextView tvAlertDialogHeader = rootView.findViewById(id);
      if (tvAlertDialogHeader == null) {
        break missingId;
      }

      id = R.id.tvAlertDialogText;
      TextView tvAlertDialogText = rootView.findViewById(id);
      if (tvAlertDialogText == null) {
        break missingId;
      }

      // Every lookup has passed by this point. The cast requires the layout's root to be a
      // ConstraintLayout.
      return new AlertDialogBaseBinding((ConstraintLayout) rootView, btnAlertDialogNegative,
          btnAlertDialogPositive, ivAlertDialogIcon, tvAlertDialogHeader, tvAlertDialogText);
    }
    // The resource name makes the message readable, for example ending in "id/tvAlertDialogText"
    // when only the body text is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
