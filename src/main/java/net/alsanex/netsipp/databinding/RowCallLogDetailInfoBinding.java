/*
 * Gives typed access to the row_call_log_detail_info layout: its root ConstraintLayout, one image
 * view and two text views. The inflate overloads build the view tree and then pass its root to
 * bind. bind looks up the three children in order and stops with a NullPointerException that names
 * the first one absent. Any instance returned therefore has every field set.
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

public final class RowCallLogDetailInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCallLogInfo;

  @NonNull
  public final TextView tvCallLogInfoContext;

  @NonNull
  public final TextView tvCallLogInfoHeader;

  private RowCallLogDetailInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCallLogInfo, @NonNull TextView tvCallLogInfoContext,
      @NonNull TextView tvCallLogInfoHeader) {
    this.rootView = rootView;
    this.ivCallLogInfo = ivCallLogInfo;
    this.tvCallLogInfoContext = tvCallLogInfoContext;
    this.tvCallLogInfoHeader = tvCallLogInfoHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCallLogDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no layout params come from the root's XML attributes, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCallLogDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled separately below so that the returned view is always the inflated
    // root.
    View root = inflater.inflate(R.layout.row_call_log_detail_info, parent, false);
    // A null parent combined with true fails in addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCallLogDetailInfoBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The order of these checks decides which id is reported when several are missing. Only the
      // first one is named.
      id = R.id.ivCallLogInfo;
      ImageView ivCallLogInfo = rootView.findViewById(id);
      if (ivCallLogInfo == null) {
        break missingId;
      }

      id = R.id.tvCallLogInfoContext;
      TextView tvCallLogInfoContext = rootView.findViewById(id);
      if (tvCallLogInfoContext == null) {
        break missingId;
      }

      id = R.id.tvCallLogInfoHeader;
      TextView tvCallLogInfoHeader = rootView.findViewById(id);
      if (tvCallLogInfoHeader == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new RowCallLogDetailInfoBinding((ConstraintLayout) rootView, ivCallLogInfo,
          tvCallLogInfoContext, tvCallLogInfoHeader);
    }
    // For example, a layout lacking tvCallLogInfoContext yields a message ending in
    // id/tvCallLogInfoContext, since that lookup breaks before the header is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
