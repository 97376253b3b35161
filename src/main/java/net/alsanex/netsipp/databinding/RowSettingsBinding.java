/*
 * Binds the row_settings layout. inflate builds the view tree, and bind resolves one ImageView and
 * two TextViews by ID and returns an instance whose public fields point at them. The lookups run
 * in field order and stop at the first absent view. That view is reported by its resource name in
 * a NullPointerException, so a returned binding has no null fields.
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

public final class RowSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivEditUserIcon;

  @NonNull
  public final TextView tvEditUserTextHeader;

  @NonNull
  public final TextView tvEditUserTextSummary;

  private RowSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivEditUserIcon,
      @NonNull TextView tvEditUserTextHeader, @NonNull TextView tvEditUserTextSummary) {
    this.rootView = rootView;
    this.ivEditUserIcon = ivEditUserIcon;
    this.tvEditUserTextHeader = tvEditUserTextHeader;
    this.tvEditUserTextSummary = tvEditUserTextSummary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent; the resulting root is detached and carries no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false so it returns this layout's root; addView below does the
    // attaching when asked. Passing true with a null parent fails there with NullPointerException.
    View root = inflater.inflate(R.layout.row_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSettingsBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup being tried, so a break hands the right ID to the error
    // path.
    missingId: {
      id = R.id.ivEditUserIcon;
      ImageView ivEditUserIcon = rootView.findViewById(id);
      if (ivEditUserIcon == null) {
        break missingId;
      }

      id = R.id.tvEditUserTextHeader;
      TextView tvEditUserTextHeader = rootView.findViewById(id);
      if (tvEditUserTextHeader == null) {
        break missingId;
      }

      id = R.id.tvEditUserTextSummary;
      TextView tvEditUserTextSummary = rootView.findViewById(id);
      if (tvEditUserTextSummary == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; any other root type causes a
      // ClassCastException at this cast.
      return new RowSettingsBinding((ConstraintLayout) rootView, ivEditUserIcon, tvEditUserTextHeader, tvEditUserTextSummary);
    }
    // Only a failed lookup reaches this point. For example, if tvEditUserTextSummary is absent,
    // the first two lookups succeed, the third breaks, and the message names
    // net.alsanex.netsipp:id/tvEditUserTextSummary.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
