/*
 * Binds the settings_user layout, which holds three ImageViews and two TextViews for the default
 * account. The static inflate methods create the tree and pass its root to bind. bind looks up
 * each child by ID, stores them in public final fields, and keeps the root for getRoot. Lookups
 * follow field order and stop at the first missing view, which is reported by resource name. As a
 * result, any instance that is returned has all five views present.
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

public final class SettingsUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDefaultAccountDoNotDisturbMode;

  @NonNull
  public final ImageView ivDefaultAccountImage;

  @NonNull
  public final ImageView ivDefaultAccountRegisterStatus;

  @NonNull
  public final TextView tvDefaultAccountName;

  @NonNull
  public final TextView tvDefaultAccountNumber;

  private SettingsUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDefaultAccountDoNotDisturbMode, @NonNull ImageView ivDefaultAccountImage,
      @NonNull ImageView ivDefaultAccountRegisterStatus, @NonNull TextView tvDefaultAccountName,
      @NonNull TextView tvDefaultAccountNumber) {
    this.rootView = rootView;
    this.ivDefaultAccountDoNotDisturbMode = ivDefaultAccountDoNotDisturbMode;
    this.ivDefaultAccountImage = ivDefaultAccountImage;
    this.ivDefaultAccountRegisterStatus = ivDefaultAccountRegisterStatus;
    this.tvDefaultAccountName = tvDefaultAccountName;
    this.tvDefaultAccountNumber = tvDefaultAccountNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment; the returned root has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is fixed to false so the inflater returns the layout root rather than the
    // parent; attaching, if requested, happens through addView below.
    View root = inflater.inflate(R.layout.settings_user, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsUserBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its ID in id, so a break carries the ID of the view that came back
    // null to the message below.
    missingId: {
      // The do-not-disturb icon is checked first, so a root lacking it fails before any later
      // lookup is tried.
      id = R.id.ivDefaultAccountDoNotDisturbMode;
      ImageView ivDefaultAccountDoNotDisturbMode = rootView.findViewById(id);
      if (ivDefaultAccountDoNotDisturbMode == null) {
        break missingId;
      }

      id = R.id.ivDefaultAccountImage;
      ImageView ivDefaultAccountImage = rootView.findViewById(id);
      if (ivDefaultAccountImage == null) {
        break missingId;
      }

      id = R.id.ivDefaultAccountRegisterStatus;
      ImageView ivDefaultAccountRegisterStatus = rootView.findViewById(id);
      if (ivDefaultAccountRegisterStatus == null) {
        break missingId;
      }

      id = R.id.tvDefaultAccountName;
      TextView tvDefaultAccountName = rootView.findViewById(id);
      if (tvDefaultAccountName == null) {
        break missingId;
      }

      id = R.id.tvDefaultAccountNumber;
      TextView tvDefaultAccountNumber = rootView.findViewById(id);
      if (tvDefaultAccountNumber == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // after all five children are found.
      return new SettingsUserBinding((ConstraintLayout) rootView, ivDefaultAccountDoNotDisturbMode,
          ivDefaultAccountImage, ivDefaultAccountRegisterStatus, tvDefaultAccountName,
          tvDefaultAccountNumber);
    }
    // Only a failed lookup gets here. For example, if tvDefaultAccountNumber is missing, the first
    // four lookups succeed, the fifth breaks, and the exception names
    // net.alsanex.netsipp:id/tvDefaultAccountNumber.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
