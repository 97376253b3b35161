/*
 * Holds typed references to the root and the five views of layout activity_call, so callers reach
 * them without looking them up again. bind finds each required ID under the given root, in the
 * order the fields are declared. The first one not found stops the search and causes a
 * NullPointerException naming that ID. The root must be a ConstraintLayout, because bind casts it.
 * Both inflate overloads end in bind, so they fail the same way.
 */
package net.alsanex.netsipp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import net.alsanex.netsipp.R;

public final class ActivityCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flFragmentTop;

  @NonNull
  public final ImageView ivCallAccount;

  @NonNull
  public final View statusBarBackground;

  @NonNull
  public final TextView tvActiveCodec;

  @NonNull
  public final TextView tvCallAccount;

  private ActivityCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flFragmentTop, @NonNull ImageView ivCallAccount,
      @NonNull View statusBarBackground, @NonNull TextView tvActiveCodec,
      @NonNull TextView tvCallAccount) {
    this.rootView = rootView;
    this.flFragmentTop = flFragmentTop;
    this.ivCallAccount = ivCallAccount;
    this.statusBarBackground = statusBarBackground;
    this.tvActiveCodec = tvActiveCodec;
    this.tvCallAccount = tvCallAccount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the call return the layout's own root rather than the
    // parent, and bind needs that root. The view is then added by hand, so a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the return to the throw below. id still
    // holds the ID that was just tried, so the error names the first missing view.
    missingId: {
      id = R.id.flFragmentTop;
      FrameLayout flFragmentTop = rootView.findViewById(id);
      if (flFragmentTop == null) {
        break missingId;
      }

      id = R.id.ivCallAccount;
      ImageView ivCallAccount = rootView.findViewById(id);
      if (ivCallAccount == null) {
        break missingId;
      }

      id = R.id.statusBarBackground;
      View statusBarBackground = rootView.findViewById(id);
      if (statusBarBackground == null) {
        break missingId;
      }

      id = R.id.tvActiveCodec;
      TextView tvActiveCodec = rootView.findViewById(id);
      if (tvActiveCodec == null) {
        break missingId;
      }

      id = R.id.tvCallAccount;
      TextView tvCallAccount = rootView.findViewById(id);
      if (tvCallAccount == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root element is not a ConstraintLayout.
      return new ActivityCallBinding((ConstraintLayout) rootView, flFragmentTop, ivCallAccount,
          statusBarBackground, tvActiveCodec, tvCallAccount);
    }
    // getResourceName returns the full "package:type/entry" form, for example ending in
    // "id/tvActiveCodec" when that view was the one not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
