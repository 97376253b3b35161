/*
 * Gives typed access to the row_codec_status_and_priority layout: its root ConstraintLayout with a
 * check box, an image view, a linear layout and a text view. Inflating goes through inflate, which
 * always inflates unattached, adds the root to the parent only on request, and then calls bind.
 * bind checks the four ids in sequence and returns a binding only when all are found. Otherwise it
 * throws, naming the first absent id.
 */
package net.alsanex.netsipp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import net.alsanex.netsipp.R;

public final class RowCodecStatusAndPriorityBinding implements ViewBinding {
  /**
   * Returned from getRoot. It is set from the view bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbCodecStatus;

  @NonNull
  public final ImageView ivDrag;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final TextView tvCodecName;

  private RowCodecStatusAndPriorityBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbCodecStatus, @NonNull ImageView ivDrag,
      @NonNull LinearLayout linearLayout1, @NonNull TextView tvCodecName) {
    this.rootView = rootView;
    this.cbCodecStatus = cbCodecStatus;
    this.ivDrag = ivDrag;
    this.linearLayout1 = linearLayout1;
    this.tvCodecName = tvCodecName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCodecStatusAndPriorityBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null, so the root's XML layout attributes produce no layout params, and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCodecStatusAndPriorityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so that inflate returns the root and not the parent.
    View root = inflater.inflate(R.layout.row_codec_status_and_priority, parent, false);
    // This requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCodecStatusAndPriorityBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The result of findViewById is cast to CheckBox on assignment. A view of another class
      // under this id throws ClassCastException rather than being reported as missing.
      id = R.id.cbCodecStatus;
      CheckBox cbCodecStatus = rootView.findViewById(id);
      if (cbCodecStatus == null) {
        break missingId;
      }

      id = R.id.ivDrag;
      ImageView ivDrag = rootView.findViewById(id);
      if (ivDrag == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = rootView.findViewById(id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.tvCodecName;
      TextView tvCodecName = rootView.findViewById(id);
      if (tvCodecName == null) {
        break missingId;
      }

      // The root is cast, not searched for, so a non-ConstraintLayout root throws
      // ClassCastException here.
      return new RowCodecStatusAndPriorityBinding((ConstraintLayout) rootView, cbCodecStatus,
          ivDrag, linearLayout1, tvCodecName);
    }
    // For example, if only linearLayout1 is absent, the first two checks pass, id is
    // R.id.linearLayout1, and the message ends in id/linearLayout1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
