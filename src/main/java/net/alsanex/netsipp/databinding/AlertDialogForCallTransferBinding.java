/*
 * Holds the CardView root of layout alert_dialog_for_call_transfer with its btnBlind and btnSmart
 * buttons, close icon and header text. bind finds these four IDs under the root in field order. A
 * NullPointerException naming the first missing ID is thrown instead of a partly filled binding.
 * Each inflate overload inflates the layout, optionally attaches it, and returns bind's result for
 * its root.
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

public final class AlertDialogForCallTransferBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnBlind;

  @NonNull
  public final Button btnSmart;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvHeader;

  private AlertDialogForCallTransferBinding(@NonNull CardView rootView, @NonNull Button btnBlind,
      @NonNull Button btnSmart, @NonNull ImageView ivClose, @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.btnBlind = btnBlind;
    this.btnSmart = btnSmart;
    this.ivClose = ivClose;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogForCallTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogForCallTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the card itself. Attaching afterwards
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.alert_dialog_for_call_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogForCallTransferBinding bind(@NonNull View rootView) {
    int id;
    // Any break carries the last ID tried to the throw below. A complete set of views returns from
    // inside the block instead.
    missingId: {
      id = R.id.btnBlind;
      Button btnBlind = rootView.findViewById(id);
      if (btnBlind == null) {
        break missingId;
      }

      id = R.id.btnSmart;
      Button btnSmart = rootView.findViewById(id);
      if (btnSmart == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = rootView.findViewById(id);
      if (tvHeader == null) {
        break missingId;
      }

      // Built only after all four lookups succeed. The cast requires the root element to be a
      // CardView.
      return new AlertDialogForCallTransferBinding((CardView) rootView, btnBlind, btnSmart, ivClose,
          tvHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
