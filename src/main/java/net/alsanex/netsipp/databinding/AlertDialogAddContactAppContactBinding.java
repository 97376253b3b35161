/*
 * Provides typed fields for the CardView root of layout alert_dialog_add_contact_app_contact and
 * its seven child views. These are a header text, two buttons, and two TextInputLayouts, each with
 * its own TextInputEditText, for a name and a number. bind resolves the seven IDs one by one under
 * the root, in field order. Any ID it cannot find stops the process with a NullPointerException
 * carrying that ID's resource name. inflate always inflates without attaching, optionally adds the
 * root to a parent, and then delegates to bind.
 */
package net.alsanex.netsipp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.alsanex.netsipp.R;

public final class AlertDialogAddContactAppContactBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnAddContactToAppContactDismiss;

  @NonNull
  public final Button btnAddContactToAppContactSave;

  @NonNull
  public final TextInputEditText tietAddContactToAppContactName;

  @NonNull
  public final TextInputEditText tietAddContactToAppContactNumber;

  @NonNull
  public final TextInputLayout tilAddContactToAppContactName;

  @NonNull
  public final TextInputLayout tilAddContactToAppContactNumber;

  @NonNull
  public final TextView tvAddContactToAppContactHeader;

  /**
   * Private, so instances come only from bind, after all seven views have been found non-null.
   */
  private AlertDialogAddContactAppContactBinding(@NonNull CardView rootView,
      @NonNull Button btnAddContactToAppContactDismiss,
      @NonNull Button btnAddContactToAppContactSave,
      @NonNull TextInputEditText tietAddContactToAppContactName,
      @NonNull TextInputEditText tietAddContactToAppContactNumber,
      @NonNull TextInputLayout tilAddContactToAppContactName,
      @NonNull TextInputLayout tilAddContactToAppContactNumber,
      @NonNull TextView tvAddContactToAppContactHeader) {
    this.rootView = rootView;
    this.btnAddContactToAppContactDismiss = btnAddContactToAppContactDismiss;
    this.btnAddContactToAppContactSave = btnAddContactToAppContactSave;
    this.tietAddContactToAppContactName = tietAddContactToAppContactName;
    this.tietAddContactToAppContactNumber = tietAddContactToAppContactNumber;
    this.tilAddContactToAppContactName = tilAddContactToAppContactName;
    this.tilAddContactToAppContactNumber = tilAddContactToAppContactNumber;
    this.tvAddContactToAppContactHeader = tvAddContactToAppContactHeader;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogAddContactAppContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogAddContactAppContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the CardView root instead of the parent. With
    // attachToParent true, addView is called on parent, which therefore must not be null.
    View root = inflater.inflate(R.layout.alert_dialog_add_contact_app_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogAddContactAppContactBinding bind(@NonNull View rootView) {
    int id;
    // Every break leaves this block with id set to the lookup that just failed. The code after the
    // block uses it to build the error message; success returns from inside.
    missingId: {
      id = R.id.btnAddContactToAppContactDismiss;
      Button btnAddContactToAppContactDismiss = rootView.findViewById(id);
      if (btnAddContactToAppContactDismiss == null) {
        break missingId;
      }

      id = R.id.btnAddContactToAppContactSave;
      Button btnAddContactToAppContactSave = rootView.findViewById(id);
      if (btnAddContactToAppContactSave == null) {
        break missingId;
      }

      // The edit texts are checked before their enclosing TextInputLayouts. If both a layout and
      // its edit text are absent, the edit text's ID is the one reported.
      id = R.id.tietAddContactToAppContactName;
      TextInputEditText tietAddContactToAppContactName = rootView.findViewById(id);
      if (tietAddContactToAppContactName == null) {
        break missingId;
      }

      id = R.id.tietAddContactToAppContactNumber;
      TextInputEditText tietAddContactToAppContactNumber = rootView.findViewById(id);
      if (tietAddContactToAppContactNumber == null) {
        break missingId;
      }

      id = R.id.tilAddContactToAppContactName;
      TextInputLayout tilAddContactToAppContactName = rootView.findViewById(id);
      if (tilAddContactToAppContactName == null) {
        break missingId;
      }

      id = R.id.tilAddContactToAppContactNumber;
      TextInputLayout tilAddContactToAppContactNumber = rootView.findViewById(id);
      if (tilAddContactToAppContactNumber == null) {
        break missingId;
      }

      id = R.id.tvAddContactToAppContactHeader;
      TextView tvAddContactToAppContactHeader = rootView.findViewById(id);
      if (tvAddContactToAppContactHeader == null) {
        break missingId;
      }

      // The constructor arguments follow the same order as the lookups. The root is cast to
      // CardView, so a different root type throws ClassCastException.
      return new AlertDialogAddContactAppContactBinding((CardView) rootView,
          btnAddContactToAppContactDismiss, btnAddContactToAppContactSave,
          tietAddContactToAppContactName, tietAddContactToAppContactNumber,
          tilAddContactToAppContactName, tilAddContactToAppContactNumber,
          tvAddContactToAppContactHeader);
    }
    // For example, if only the Save button were absent, the message would end with the resource
    // name for btnAddContactToAppContactSave.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
