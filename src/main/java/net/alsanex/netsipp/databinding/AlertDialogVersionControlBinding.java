/*
 * Binds the version-control alert layout to fields for its card root, two buttons, an image and a
 * message text. Callers get a binding from inflate, which parses the layout and hands the tree to
 * bind, or from bind on an existing tree. bind fills every field or throws, and the final fields
 * keep these view references for the instance's lifetime.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import net.alsanex.netsipp.R;

public final class AlertDialogVersionControlBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnVersionControlFirst;

  @NonNull
  public final Button btnVersionControlSecond;

  @NonNull
  public final ImageView ivVersionControl;

  @NonNull
  public final TextView tvVersionControlMessage;

  private AlertDialogVersionControlBinding(@NonNull CardView rootView,
      @NonNull Button btnVersionControlFirst, @NonNull Button btnVersionControlSecond,
      @NonNull ImageView ivVersionControl, @NonNull TextView tvVersionControlMessage) {
    this.rootView = rootView;
    this.btnVersionControlFirst = btnVersionControlFirst;
    this.btnVersionControlSecond = btnVersionControlSecond;
    this.ivVersionControl = ivVersionControl;
    this.tvVersionControlMessage = tvVersionControlMessage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogVersionControlBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's container-dependent layout attributes are not turned into
    // layout params until the caller adds the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogVersionControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alert_dialog_version_control, parent, false);
    // Done after inflation instead of passing attachToParent to the inflater, because that call
    // would return the parent rather than the root that bind needs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogVersionControlBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.btnVersionControlFirst;
      Button btnVersionControlFirst = rootView.findViewById(id);
      if (btnVersionControlFirst == null) {
        break missingId;
      }

      id = R.id.btnVersionControlSecond;
      Button btnVersionControlSecond = rootView.findViewById(id);
      if (btnVersionControlSecond == null) {
        break missingId;
      }

      id = R.id.ivVersionControl;
      ImageView ivVersionControl = rootView.findViewById(id);
      if (ivVersionControl == null) {
        break missingId;
      }

      // Reached only after both buttons and the image were found; a null here leaves id at
      // R.id.tvVersionControlMessage for the error below.
      id = R.id.tvVersionControlMessage;
      TextView tvVersionControlMessage = rootView.findViewById(id);
      if (tvVersionControlMessage == null) {
        break missingId;
      }

      return new AlertDialogVersionControlBinding((CardView) rootView, btnVersionControlFirst,
          btnVersionControlSecond, ivVersionControl, tvVersionControlMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the entry name from getResourceName, for example one ending in
    // btnVersionControlSecond when only the first button exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
