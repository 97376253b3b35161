/*
 * Binds the edit-user-text dialog layout: an EditText for the value, a header TextView and a
 * txtSeconds TextView, all under a ConstraintLayout root. The inflate overloads create the
 * hierarchy and pass it to bind. bind finds each view by id and returns an instance only when all
 * three are present.
 */
package net.alsanex.netsipp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import net.alsanex.netsipp.R;

public final class EditUserTextDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only field typed EditText; the other two are plain TextView.
   */
  @NonNull
  public final EditText etEditUserValue;

  @NonNull
  public final TextView tvEditUserHeaderValue;

  @NonNull
  public final TextView txtSeconds;

  private EditUserTextDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etEditUserValue, @NonNull TextView tvEditUserHeaderValue,
      @NonNull TextView txtSeconds) {
    this.rootView = rootView;
    this.etEditUserValue = etEditUserValue;
    this.tvEditUserHeaderValue = tvEditUserHeaderValue;
    this.txtSeconds = txtSeconds;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditUserTextDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditUserTextDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only. attachToParent decides separately whether
    // addView runs before bind.
    View root = inflater.inflate(R.layout.edit_user_text_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditUserTextDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order etEditUserValue, tvEditUserHeaderValue, txtSeconds. For example, if
    // the header is missing, id is left at R.id.tvEditUserHeaderValue and txtSeconds is never
    // searched.
    missingId: {
      id = R.id.etEditUserValue;
      EditText etEditUserValue = rootView.findViewById(id);
      if (etEditUserValue == null) {
        break missingId;
      }

      id = R.id.tvEditUserHeaderValue;
      TextView tvEditUserHeaderValue = rootView.findViewById(id);
      if (tvEditUserHeaderValue == null) {
        break missingId;
      }

      id = R.id.txtSeconds;
      TextView txtSeconds = rootView.findViewById(id);
      if (txtSeconds == null) {
        break missingId;
      }

      return new EditUserTextDialogBinding((ConstraintLayout) rootView, etEditUserValue,
          tvEditUserHeaderValue, txtSeconds);
    }
    // getResourceName maps the remaining id to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
