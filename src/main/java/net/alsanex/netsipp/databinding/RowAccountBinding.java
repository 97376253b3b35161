/*
 * Gives typed access to a single account row layout: a ConstraintLayout root with three ImageViews
 * (do-not-disturb, image, register status) and two TextViews (name, number). Either inflate
 * overload builds the tree and passes it to bind, which finds the five views in declaration order
 * and passes them to the private constructor. If a view is absent, bind throws
 * NullPointerException naming the first missing id, so a returned instance always has every field
 * set.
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

public final class RowAccountBinding implements ViewBinding {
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

  /**
   * Private, so bind's null checks precede every construction.
   */
  private RowAccountBinding(@NonNull ConstraintLayout rootView,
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
  public static RowAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind receives the row root rather than the parent; the parent is passed
    // only for LayoutParams, and must be non-null when attachToParent is true, since addView is
    // then called on it.
    View root = inflater.inflate(R.layout.row_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAccountBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block and is reported below.
    int id;
    missingId: {
      // Each id is assigned just before its lookup, so after a break it names the view that
      // failed. For example, with the register-status icon absent, the first two lookups succeed,
      // id equals R.id.ivDefaultAccountRegisterStatus at the break, and the exception message
      // carries that entry's name.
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

      // Runs only after all five lookups succeed; the cast requires the root to be a
      // ConstraintLayout, or ClassCastException is thrown.
      return new RowAccountBinding((ConstraintLayout) rootView, ivDefaultAccountDoNotDisturbMode,
          ivDefaultAccountImage, ivDefaultAccountRegisterStatus, tvDefaultAccountName,
          tvDefaultAccountNumber);
    }
    // Resolves the int id to its package:type/entry resource name for the message; Resources
    // throws NotFoundException for an id it does not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
