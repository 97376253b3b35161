/*
 * Wraps the selected-account dialog layout in an object whose fields point at its views: a
 * toolbar, an activation switch, two text views and seven settings rows. The toolbar and the rows
 * are included sub-layouts. For each of them, bind finds the container by id, hands it to the
 * matching nested binding class's bind, and stores that nested object instead of the raw view.
 * Both inflate overloads lead to bind. bind either returns a fully populated instance or throws,
 * naming the first id it could not find.
 */
package net.alsanex.netsipp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import net.alsanex.netsipp.R;

public final class DialogFragmentSelectedAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as the nested binding object built from the view found under the toolbar id, not as that
   * view itself.
   */
  @NonNull
  public final CustomToolbarSelectedAccountBinding mCustomToolbar;

  @NonNull
  public final SwitchCompat scSelectedAccountActivateStatus;

  @NonNull
  public final TextView tvSelectedAccountSettings;

  @NonNull
  public final TextView tvSelectedAccountSettingsInformation;

  /**
   * This is the one settings row bound through RowSettingsWithSwitchButtonBinding. The six rows
   * below all share RowSettingsBinding, and each of those fields is a separate instance over its
   * own included view.
   */
  @NonNull
  public final RowSettingsWithSwitchButtonBinding viewSettingsAccountBackgroundLimitation;

  @NonNull
  public final RowSettingsBinding viewSettingsAccountHost;

  @NonNull
  public final RowSettingsBinding viewSettingsAccountName;

  @NonNull
  public final RowSettingsBinding viewSettingsAccountNumber;

  @NonNull
  public final RowSettingsBinding viewSettingsAccountPort;

  @NonNull
  public final RowSettingsBinding viewSettingsAccountProvider;

  @NonNull
  public final RowSettingsBinding viewSettingsAccountRingtone;

  /**
   * Takes views and nested bindings that have already been checked, in the same order bind passes
   * them. It is private so that construction goes only through bind.
   */
  private DialogFragmentSelectedAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomToolbarSelectedAccountBinding mCustomToolbar,
      @NonNull SwitchCompat scSelectedAccountActivateStatus,
      @NonNull TextView tvSelectedAccountSettings,
      @NonNull TextView tvSelectedAccountSettingsInformation,
      @NonNull RowSettingsWithSwitchButtonBinding viewSettingsAccountBackgroundLimitation,
      @NonNull RowSettingsBinding viewSettingsAccountHost,
      @NonNull RowSettingsBinding viewSettingsAccountName,
      @NonNull RowSettingsBinding viewSettingsAccountNumber,
      @NonNull RowSettingsBinding viewSettingsAccountPort,
      @NonNull RowSettingsBinding viewSettingsAccountProvider,
      @NonNull RowSettingsBinding viewSettingsAccountRingtone) {
    this.rootView = rootView;
    this.mCustomToolbar = mCustomToolbar;
    this.scSelectedAccountActivateStatus = scSelectedAccountActivateStatus;
    this.tvSelectedAccountSettings = tvSelectedAccountSettings;
    this.tvSelectedAccountSettingsInformation = tvSelectedAccountSettingsInformation;
    this.viewSettingsAccountBackgroundLimitation = viewSettingsAccountBackgroundLimitation;
    this.viewSettingsAccountHost = viewSettingsAccountHost;
    this.viewSettingsAccountName = viewSettingsAccountName;
    this.viewSettingsAccountNumber = viewSettingsAccountNumber;
    this.viewSettingsAccountPort = viewSettingsAccountPort;
    this.viewSettingsAccountProvider = viewSettingsAccountProvider;
    this.viewSettingsAccountRingtone = viewSettingsAccountRingtone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentSelectedAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentSelectedAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attachToRoot is false. When attachToParent is
    // true, addView adds the root before binding, so bind sees the same hierarchy either way.
    View root = inflater.inflate(R.layout.dialog_fragment_selected_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentSelectedAccountBinding bind(@NonNull View rootView) {
    int id;
    // This labeled block serves as an early exit. Each failed lookup breaks out with id still set
    // to the id being searched, and reaching the return inside means every view was found.
    missingId: {
      id = R.id.mCustomToolbar;
      View mCustomToolbar = rootView.findViewById(id);
      if (mCustomToolbar == null) {
        break missingId;
      }
      // The nested bind runs only after the null check, so it is never handed a null view. Any
      // exception thrown inside it is not caught here and leaves this method as is.
      CustomToolbarSelectedAccountBinding binding_mCustomToolbar = CustomToolbarSelectedAccountBinding.bind(mCustomToolbar);

      id = R.id.scSelectedAccountActivateStatus;
      SwitchCompat scSelectedAccountActivateStatus = rootView.findViewById(id);
      if (scSelectedAccountActivateStatus == null) {
        break missingId;
      }

      id = R.id.tvSelectedAccountSettings;
      TextView tvSelectedAccountSettings = rootView.findViewById(id);
      if (tvSelectedAccountSettings == null) {
        break missingId;
      }

      id = R.id.tvSelectedAccountSettingsInformation;
      TextView tvSelectedAccountSettingsInformation = rootView.findViewById(id);
      if (tvSelectedAccountSettingsInformation == null) {
        break missingId;
      }

      // Found as a plain View and then wrapped, like the toolbar above. Which subclass it is does
      // not matter here, because only the nested bind receives it.
      id = R.id.viewSettingsAccountBackgroundLimitation;
      View viewSettingsAccountBackgroundLimitation = rootView.findViewById(id);
      if (viewSettingsAccountBackgroundLimitation == null) {
        break missingId;
      }
      RowSettingsWithSwitchButtonBinding binding_viewSettingsAccountBackgroundLimitation = RowSettingsWithSwitchButtonBinding.bind(viewSettingsAccountBackgroundLimitation);

      id = R.id.viewSettingsAccountHost;
      View viewSettingsAccountHost = rootView.findViewById(id);
      if (viewSettingsAccountHost == null) {
        break missingId;
      }
      RowSettingsBinding binding_viewSettingsAccountHost = RowSettingsBinding.bind(viewSettingsAccountHost);

      id = R.id.viewSettingsAccountName;
      View viewSettingsAccountName = rootView.findViewById(id);
      if (viewSettingsAccountName == null) {
        break missingId;
      }
      RowSettingsBinding binding_viewSettingsAccountName = RowSettingsBinding.bind(viewSettingsAccountName);

      id = R.id.viewSettingsAccountNumber;
      View viewSettingsAccountNumber = rootView.findViewById(id);
      if (viewSettingsAccountNumber == null) {
        break missingId;
      }
      RowSettingsBinding binding_viewSettingsAccountNumber = RowSettingsBinding.bind(viewSettingsAccountNumber);

      id = R.id.viewSettingsAccountPort;
      View viewSettingsAccountPort = rootView.findViewById(id);
      if (viewSettingsAccountPort == null) {
        break missingId;
      }
      RowSettingsBinding binding_viewSettingsAccountPort = RowSettingsBinding.bind(viewSettingsAccountPort);

      id = R.id.viewSettingsAccountProvider;
      View viewSettingsAccountProvider = rootView.findViewById(id);
      if (viewSettingsAccountProvider == null) {
        break missingId;
      }
      RowSettingsBinding binding_viewSettingsAccountProvider = RowSettingsBinding.bind(viewSettingsAccountProvider);

      id = R.id.viewSettingsAccountRingtone;
      View viewSettingsAccountRingtone = rootView.findViewById(id);
      if (viewSettingsAccountRingtone == null) {
        break missingId;
      }
      RowSettingsBinding binding_viewSettingsAccountRingtone = RowSettingsBinding.bind(viewSettingsAccountRingtone);

      // The cast assumes the layout's root is a ConstraintLayout. Any other root type would throw
      // ClassCastException here, after all lookups had succeeded.
      return new DialogFragmentSelectedAccountBinding((ConstraintLayout) rootView,
          binding_mCustomToolbar, scSelectedAccountActivateStatus, tvSelectedAccountSettings,
          tvSelectedAccountSettingsInformation, binding_viewSettingsAccountBackgroundLimitation,
          binding_viewSettingsAccountHost, binding_viewSettingsAccountName,
          binding_viewSettingsAccountNumber, binding_viewSettingsAccountPort,
          binding_viewSettingsAccountProvider, binding_viewSettingsAccountRingtone);
    }
    // Reached only through a break. getResourceName turns the failing id into its full resource
    // name; for example, a missing port row reports the name of viewSettingsAccountPort, and the
    // lookups after it are never attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
