/*
 * Gives typed access to the row_number_filed layout: its root ConstraintLayout, an image view, a
 * linear layout and a text view. inflate builds the tree without attaching, optionally adds it to
 * a parent, and forwards the root to bind. bind checks the three ids in order and constructs a
 * binding only if each lookup returns a view. Otherwise it throws a NullPointerException naming
 * the first id that was absent.
 */
package net.alsanex.netsipp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import net.alsanex.netsipp.R;

public final class RowNumberFiledBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same view bind was given, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCallDetail;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView tvPhoneNumberDetail;

  private RowNumberFiledBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCallDetail,
      @NonNull LinearLayout linearLayout, @NonNull TextView tvPhoneNumberDetail) {
    this.rootView = rootView;
    this.ivCallDetail = ivCallDetail;
    this.linearLayout = linearLayout;
    this.tvPhoneNumberDetail = tvPhoneNumberDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNumberFiledBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so no layout params are built from the root's XML attributes and the
    // view remains detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNumberFiledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so that the row root itself is returned for bind to use.
    View root = inflater.inflate(R.layout.row_number_filed, parent, false);
    // Requires a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNumberFiledBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The checks run in this order, and the first null ends the block with id still naming that
      // view. Lookups after it are skipped.
      id = R.id.ivCallDetail;
      ImageView ivCallDetail = rootView.findViewById(id);
      if (ivCallDetail == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.tvPhoneNumberDetail;
      TextView tvPhoneNumberDetail = rootView.findViewById(id);
      if (tvPhoneNumberDetail == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a top element other than ConstraintLayout
      // throws ClassCastException.
      return new RowNumberFiledBinding((ConstraintLayout) rootView, ivCallDetail, linearLayout,
          tvPhoneNumberDetail);
    }
    // For example, if linearLayout is absent, id is R.id.linearLayout and the message ends in
    // id/linearLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
