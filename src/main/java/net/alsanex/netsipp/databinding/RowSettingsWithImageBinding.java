/*
 * Binds the row_settings_with_image layout, which carries the same icon and header and summary
 * texts as the plain settings row plus a second ImageView, ivEditUserIconStatus. inflate creates
 * the tree from the layout resource and always delegates to bind. bind finds the four children by
 * ID in field order and wraps them, with the root, in an instance. Callers can also call bind
 * directly on a root they inflated elsewhere. The first missing ID aborts binding with a
 * NullPointerException.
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

public final class RowSettingsWithImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivEditUserIcon;

  @NonNull
  public final ImageView ivEditUserIconStatus;

  @NonNull
  public final TextView tvEditUserTextHeader;

  @NonNull
  public final TextView tvEditUserTextSummary;

  private RowSettingsWithImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivEditUserIcon, @NonNull ImageView ivEditUserIconStatus,
      @NonNull TextView tvEditUserTextHeader, @NonNull TextView tvEditUserTextSummary) {
    this.rootView = rootView;
    this.ivEditUserIcon = ivEditUserIcon;
    this.ivEditUserIconStatus = ivEditUserIconStatus;
    this.tvEditUserTextHeader = tvEditUserTextHeader;
    this.tvEditUserTextSummary = tvEditUserTextSummary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSettingsWithImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the returned root is unattached and its layout
    // params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSettingsWithImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent fixed to false so the returned View is the layout root itself.
    // The parent, if given, only supplies layout params, and addView below performs the attaching.
    View root = inflater.inflate(R.layout.row_settings_with_image, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSettingsWithImageBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. id is updated
    // before each search so it names the view that came back null.
    missingId: {
      id = R.id.ivEditUserIcon;
      ImageView ivEditUserIcon = rootView.findViewById(id);
      if (ivEditUserIcon == null) {
        break missingId;
      }

      // The status icon is resolved second. A root that has ivEditUserIcon but lacks this ID fails
      // here and never reaches the text lookups.
      id = R.id.ivEditUserIconStatus;
      ImageView ivEditUserIconStatus = rootView.findViewById(id);
      if (ivEditUserIconStatus == null) {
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

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new RowSettingsWithImageBinding((ConstraintLayout) rootView, ivEditUserIcon,
          ivEditUserIconStatus, tvEditUserTextHeader, tvEditUserTextSummary);
    }
    // getResourceName produces a readable name such as net.alsanex.netsipp:id/ivEditUserIconStatus
    // for the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
