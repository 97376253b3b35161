/*
 * Holds typed references to the codec status and priority dialog's views: two buttons, a
 * RecyclerView and a header TextView under a ConstraintLayout root. Callers can use either inflate
 * overload, both of which end in bind. They can also pass a view hierarchy they already have
 * straight to bind. bind looks up each child by id and builds the object only when every one is
 * found, so the public fields are never null once an instance exists.
 */
package net.alsanex.netsipp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import net.alsanex.netsipp.R;

public final class DialogFragmentCodecStatusAndPriorityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLeaveCodec;

  @NonNull
  public final Button btnSaveCodec;

  @NonNull
  public final RecyclerView rvCodecStatusAndPriority;

  @NonNull
  public final TextView tvCodecStatusAndPriorityHeader;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private DialogFragmentCodecStatusAndPriorityBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnLeaveCodec, @NonNull Button btnSaveCodec,
      @NonNull RecyclerView rvCodecStatusAndPriority,
      @NonNull TextView tvCodecStatusAndPriorityHeader) {
    this.rootView = rootView;
    this.btnLeaveCodec = btnLeaveCodec;
    this.btnSaveCodec = btnSaveCodec;
    this.rvCodecStatusAndPriority = rvCodecStatusAndPriority;
    this.tvCodecStatusAndPriorityHeader = tvCodecStatusAndPriorityHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params taken from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static DialogFragmentCodecStatusAndPriorityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentCodecStatusAndPriorityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent only so the inflater can build matching layout params. Passing false means
    // the inflater itself never attaches the root; when attaching is asked for, addView does it
    // just after.
    View root = inflater.inflate(R.layout.dialog_fragment_codec_status_and_priority, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentCodecStatusAndPriorityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnLeaveCodec;
      Button btnLeaveCodec = rootView.findViewById(id);
      if (btnLeaveCodec == null) {
        break missingId;
      }

      id = R.id.btnSaveCodec;
      Button btnSaveCodec = rootView.findViewById(id);
      if (btnSaveCodec == null) {
        break missingId;
      }

      id = R.id.rvCodecStatusAndPriority;
      RecyclerView rvCodecStatusAndPriority = rootView.findViewById(id);
      if (rvCodecStatusAndPriority == null) {
        break missingId;
      }

      id = R.id.tvCodecStatusAndPriorityHeader;
      TextView tvCodecStatusAndPriorityHeader = rootView.findViewById(id);
      if (tvCodecStatusAndPriorityHeader == null) {
        break missingId;
      }

      return new DialogFragmentCodecStatusAndPriorityBinding((ConstraintLayout) rootView,
          btnLeaveCodec, btnSaveCodec, rvCodecStatusAndPriority, tvCodecStatusAndPriorityHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
