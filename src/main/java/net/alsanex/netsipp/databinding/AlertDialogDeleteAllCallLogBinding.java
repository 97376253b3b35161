/*
 * Binds the CardView root of layout alert_dialog_delete_all_call_log and four of its children:
 * dismiss and OK buttons, an icon and a message text. bind checks the four IDs under the root in
 * field order. The first that findViewById returns null for ends the search with a
 * NullPointerException carrying its resource name. inflate adds the inflated root to a parent only
 * when asked, then returns bind's result.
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

public final class AlertDialogDeleteAllCallLogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnCallLogDismiss;

  @NonNull
  public final Button btnCallLogOk;

  @NonNull
  public final ImageView ivDeleteCallLog;

  @NonNull
  public final TextView tvDeleteCallLogMessage;

  private AlertDialogDeleteAllCallLogBinding(@NonNull CardView rootView,
      @NonNull Button btnCallLogDismiss, @NonNull Button btnCallLogOk,
      @NonNull ImageView ivDeleteCallLog, @NonNull TextView tvDeleteCallLogMessage) {
    this.rootView = rootView;
    this.btnCallLogDismiss = btnCallLogDismiss;
    this.btnCallLogOk = btnCallLogOk;
    this.ivDeleteCallLog = ivDeleteCallLog;
    this.tvDeleteCallLogMessage = tvDeleteCallLogMessage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogDeleteAllCallLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogDeleteAllCallLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the return value is the inflated CardView, not the parent. Callers
    // passing attachToParent true must supply a parent.
    View root = inflater.inflate(R.layout.alert_dialog_delete_all_call_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogDeleteAllCallLogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order. When several views are absent, only the first one checked,
    // possibly btnCallLogDismiss, appears in the error.
    missingId: {
      id = R.id.btnCallLogDismiss;
      Button btnCallLogDismiss = rootView.findViewById(id);
      if (btnCallLogDismiss == null) {
        break missingId;
      }

      id = R.id.btnCallLogOk;
      Button btnCallLogOk = rootView.findViewById(id);
      if (btnCallLogOk == null) {
        break missingId;
      }

      id = R.id.ivDeleteCallLog;
      ImageView ivDeleteCallLog = rootView.findViewById(id);
      if (ivDeleteCallLog == null) {
        break missingId;
      }

      id = R.id.tvDeleteCallLogMessage;
      TextView tvDeleteCallLogMessage = rootView.findViewById(id);
      if (tvDeleteCallLogMessage == null) {
        break missingId;
      }

      // The root is cast to CardView and would throw ClassCastException for any other root
      // element.
      return new AlertDialogDeleteAllCallLogBinding((CardView) rootView, btnCallLogDismiss,
          btnCallLogOk, ivDeleteCallLog, tvDeleteCallLogMessage);
    }
    // id is the value left by the lookup that broke out of the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
