/*
 * Binds the not-responding alert layout to fields for its card root and its button, image and text
 * view. Both inflate overloads end in bind, which looks up the three children by id in a fixed
 * order and throws on the first one absent. The private constructor therefore only ever receives
 * found views.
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

public final class AlertDialogNotRespondingBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnNotResponding;

  @NonNull
  public final ImageView ivNotResponding;

  @NonNull
  public final TextView tvNotResponding;

  private AlertDialogNotRespondingBinding(@NonNull CardView rootView,
      @NonNull Button btnNotResponding, @NonNull ImageView ivNotResponding,
      @NonNull TextView tvNotResponding) {
    this.rootView = rootView;
    this.btnNotResponding = btnNotResponding;
    this.ivNotResponding = ivNotResponding;
    this.tvNotResponding = tvNotResponding;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogNotRespondingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no container layout params and stays detached
    // until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogNotRespondingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alert_dialog_not_responding, parent, false);
    if (attachToParent) {
      // Attaching by hand, after inflating with false, keeps bind working on the inflated root
      // itself rather than on the parent the inflater would otherwise return.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogNotRespondingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.btnNotResponding;
      Button btnNotResponding = rootView.findViewById(id);
      if (btnNotResponding == null) {
        break missingId;
      }

      id = R.id.ivNotResponding;
      ImageView ivNotResponding = rootView.findViewById(id);
      if (ivNotResponding == null) {
        break missingId;
      }

      id = R.id.tvNotResponding;
      TextView tvNotResponding = rootView.findViewById(id);
      if (tvNotResponding == null) {
        break missingId;
      }

      // The layout's root must be a CardView for this cast to succeed.
      return new AlertDialogNotRespondingBinding((CardView) rootView, btnNotResponding,
          ivNotResponding, tvNotResponding);
    }
    // getResourceName turns the integer id into its package:type/entry name, so a missing
    // tvNotResponding is reported by name rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
