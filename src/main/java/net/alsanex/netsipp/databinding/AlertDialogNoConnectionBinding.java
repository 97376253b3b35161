/*
 * Binds the no-connection alert layout to typed fields for its card root, dismiss button, image
 * and message text. inflate parses the layout and passes the tree to bind. bind is the only caller
 * of the private constructor, so any instance holds all three children non-null.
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

public final class AlertDialogNoConnectionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnDismiss;

  @NonNull
  public final ImageView ivNoConnection;

  @NonNull
  public final TextView tvNoConnectionMessage;

  private AlertDialogNoConnectionBinding(@NonNull CardView rootView, @NonNull Button btnDismiss,
      @NonNull ImageView ivNoConnection, @NonNull TextView tvNoConnectionMessage) {
    this.rootView = rootView;
    this.btnDismiss = btnDismiss;
    this.ivNoConnection = ivNoConnection;
    this.tvNoConnectionMessage = tvNoConnectionMessage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogNoConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogNoConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so parent only lends its layout params. With
    // attachToParent true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.alert_dialog_no_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogNoConnectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.btnDismiss;
      Button btnDismiss = rootView.findViewById(id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.ivNoConnection;
      ImageView ivNoConnection = rootView.findViewById(id);
      if (ivNoConnection == null) {
        break missingId;
      }

      id = R.id.tvNoConnectionMessage;
      TextView tvNoConnectionMessage = rootView.findViewById(id);
      if (tvNoConnectionMessage == null) {
        break missingId;
      }

      // The root of the layout must be a CardView, or this cast throws ClassCastException.
      return new AlertDialogNoConnectionBinding((CardView) rootView, btnDismiss, ivNoConnection,
          tvNoConnectionMessage);
    }
    // Reached only by a break, so id is the first lookup that came back null. For example, if
    // btnDismiss is found but ivNoConnection is not, id stays R.id.ivNoConnection and
    // tvNoConnectionMessage is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
