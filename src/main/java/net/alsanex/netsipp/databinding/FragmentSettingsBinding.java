/*
 * Holds typed references to the views of the settings screen layout, whose root is a
 * ConstraintLayout. It keeps the account wrapper, the add-account text, five section header texts,
 * a toolbar and fourteen included rows of three row binding types. Both inflate overloads end in
 * bind, which finds every view by id under the given root in a fixed order and passes them to the
 * private constructor, so no instance exists with a view absent. Each included row is stored as
 * its own binding object, made by calling that row type's bind on the found view. Every reference
 * is final, so a new view tree needs a new instance from bind.
 */
package net.alsanex.netsipp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import net.alsanex.netsipp.R;

public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Reachable only through getRoot; it is the same object bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Assigned from findViewById without an explicit cast, so a view of another type under this id
   * makes bind throw ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final LinearLayout llSettingsAccountWrapper;

  @NonNull
  public final TextView tvSettingsAccountAdd;

  @NonNull
  public final TextView tvSettingsAccountHeader;

  @NonNull
  public final TextView tvSettingsApplicationHeader;

  @NonNull
  public final TextView tvSettingsMediaHeader;

  @NonNull
  public final TextView tvSettingsNetworkHeader;

  @NonNull
  public final TextView tvSettingsPermissionHeader;

  /**
   * Holds the binding returned by RowSettingsWithImageBinding.bind for the included view, not the
   * view itself; the row's children are reached through this object. Five fields in this class
   * share this type.
   */
  @NonNull
  public final RowSettingsWithImageBinding viewAutoStart;

  @NonNull
  public final RowSettingsWithImageBinding viewBatteryOptimization;

  @NonNull
  public final RowSettingsWithImageBinding viewOverlay;

  /**
   * Binding of an included view of the switch-button row type, which is shared by four fields here
   * (Bluetooth, proximity, STUN, vibration).
   */
  @NonNull
  public final RowSettingsWithSwitchButtonBinding viewSettingsBluetooth;

  /**
   * One of five fields of the plain RowSettingsBinding type, built the same way as the other row
   * fields.
   */
  @NonNull
  public final RowSettingsBinding viewSettingsCloseApp;

  @NonNull
  public final RowSettingsBinding viewSettingsCodec;

  @NonNull
  public final RowSettingsBinding viewSettingsConnectionType;

  @NonNull
  public final RowSettingsWithSwitchButtonBinding viewSettingsProximity;

  @NonNull
  public final RowSettingsBinding viewSettingsPublisher;

  @NonNull
  public final RowSettingsWithSwitchButtonBinding viewSettingsStun;

  /**
   * Binding built by CustomToolbarSettingsBinding.bind on the view under R.id.viewSettingsToolbar.
   */
  @NonNull
  public final CustomToolbarSettingsBinding viewSettingsToolbar;

  @NonNull
  public final RowSettingsBinding viewSettingsVersion;

  @NonNull
  public final RowSettingsWithSwitchButtonBinding viewSettingsVibration;

  @NonNull
  public final RowSettingsWithImageBinding viewWriteSettings;

  @NonNull
  public final RowSettingsWithImageBinding viewXiaomiSettings;

  /**
   * Private so that bind is the only way in; bind has already checked every argument for null, and
   * this constructor only stores them.
   */
  private FragmentSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llSettingsAccountWrapper, @NonNull TextView tvSettingsAccountAdd,
      @NonNull TextView tvSettingsAccountHeader, @NonNull TextView tvSettingsApplicationHeader,
      @NonNull TextView tvSettingsMediaHeader, @NonNull TextView tvSettingsNetworkHeader,
      @NonNull TextView tvSettingsPermissionHeader,
      @NonNull RowSettingsWithImageBinding viewAutoStart,
      @NonNull RowSettingsWithImageBinding viewBatteryOptimization,
      @NonNull RowSettingsWithImageBinding viewOverlay,
      @NonNull RowSettingsWithSwitchButtonBinding viewSettingsBluetooth,
      @NonNull RowSettingsBinding viewSettingsCloseApp, @NonNull RowSettingsBinding viewSettingsCodec,
      @NonNull RowSettingsBinding viewSettingsConnectionType,
      @NonNull RowSettingsWithSwitchButtonBinding viewSettingsProximity,
      @NonNull RowSettingsBinding viewSettingsPublisher,
      @NonNull RowSettingsWithSwitchButtonBinding viewSettingsStun,
      @NonNull CustomToolbarSettingsBinding viewSettingsToolbar,
      @NonNull RowSettingsBinding viewSettingsVersion,
      @NonNull RowSettingsWithSwitchButtonBinding viewSettingsVibration,
      @NonNull RowSettingsWithImageBinding viewWriteSettings,
      @NonNull RowSettingsWithImageBinding viewXiaomiSettings) {
    this.rootView = rootView;
    this.llSettingsAccountWrapper = llSettingsAccountWrapper;
    this.tvSettingsAccountAdd = tvSettingsAccountAdd;
    this.tvSettingsAccountHeader = tvSettingsAccountHeader;
    this.tvSettingsApplicationHeader = tvSettingsApplicationHeader;
    this.tvSettingsMediaHeader = tvSettingsMediaHeader;
    this.tvSettingsNetworkHeader = tvSettingsNetworkHeader;
    this.tvSettingsPermissionHeader = tvSettingsPermissionHeader;
    this.viewAutoStart = viewAutoStart;
    this.viewBatteryOptimization = viewBatteryOptimization;
    this.viewOverlay = viewOverlay;
    this.viewSettingsBluetooth = viewSettingsBluetooth;
    this.viewSettingsCloseApp = viewSettingsCloseApp;
    this.viewSettingsCodec = viewSettingsCodec;
    this.viewSettingsConnectionType = viewSettingsConnectionType;
    this.viewSettingsProximity = viewSettingsProximity;
    this.viewSettingsPublisher = viewSettingsPublisher;
    this.viewSettingsStun = viewSettingsStun;
    this.viewSettingsToolbar = viewSettingsToolbar;
    this.viewSettingsVersion = viewSettingsVersion;
    this.viewSettingsVibration = viewSettingsVibration;
    this.viewWriteSettings = viewWriteSettings;
    this.viewXiaomiSettings = viewXiaomiSettings;
  }

  /**
   * Narrows the return type to ConstraintLayout, so callers get layout-specific methods without
   * casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root's XML layout parameters are not turned into a
   * container's LayoutParams and nothing is attached.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach false even when attaching is requested, because LayoutInflater.inflate
   * with attach true returns the parent rather than the layout root, and bind needs the root. The
   * parent is still passed so the root gets matching LayoutParams. attachToParent true requires a
   * non-null parent, since addView is then called on it.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run one after another in a labelled block, and the first null breaks out. On success
   * the block returns and the statements after it never run. findViewById searches the root and
   * all its descendants.
   */
  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block and is reported below.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the id that failed.
      // For example, if the account header text is absent, the wrapper and add-text lookups
      // succeed, id equals R.id.tvSettingsAccountHeader at the break, and the message names that
      // entry.
      id = R.id.llSettingsAccountWrapper;
      LinearLayout llSettingsAccountWrapper = rootView.findViewById(id);
      if (llSettingsAccountWrapper == null) {
        break missingId;
      }

      id = R.id.tvSettingsAccountAdd;
      TextView tvSettingsAccountAdd = rootView.findViewById(id);
      if (tvSettingsAccountAdd == null) {
        break missingId;
      }

      id = R.id.tvSettingsAccountHeader;
      TextView tvSettingsAccountHeader = rootView.findViewById(id);
      if (tvSettingsAccountHeader == null) {
        break missingId;
      }

      id = R.id.tvSettingsApplicationHeader;
      TextView tvSettingsApplicationHeader = rootView.findViewById(id);
      if (tvSettingsApplicationHeader == null) {
        break missingId;
      }

      id = R.id.tvSettingsMediaHeader;
      TextView tvSettingsMediaHeader = rootView.findViewById(id);
      if (tvSettingsMediaHeader == null) {
        break missingId;
      }

      id = R.id.tvSettingsNetworkHeader;
      TextView tvSettingsNetworkHeader = rootView.findViewById(id);
      if (tvSettingsNetworkHeader == null) {
        break missingId;
      }

      id = R.id.tvSettingsPermissionHeader;
      TextView tvSettingsPermissionHeader = rootView.findViewById(id);
      if (tvSettingsPermissionHeader == null) {
        break missingId;
      }

      // Included layouts are found as plain View, because their type is known only to the row
      // binding that wraps them.
      id = R.id.viewAutoStart;
      View viewAutoStart = rootView.findViewById(id);
      if (viewAutoStart == null) {
        break missingId;
      }
      // The row binding's own bind resolves the row's children and can throw its own missing-view
      // exception naming a child id, before any later id in this method is checked.
      RowSettingsWithImageBinding binding_viewAutoStart = RowSettingsWithImageBinding.bind(viewAutoStart);

      id = R.id.viewBatteryOptimization;
      View viewBatteryOptimization = rootView.findViewById(id);
      if (viewBatteryOptimization == null) {
        break missingId;
      }
      RowSettingsWithImageBinding binding_viewBatteryOptimization = RowSettingsWithImageBinding.bind(viewBatteryOptimization);

      id = R.id.viewOverlay;
      View viewOverlay = rootView.findViewById(id);
      if (viewOverlay == null) {
        break missingId;
      }
      RowSettingsWithImageBinding binding_viewOverlay = RowSettingsWithImageBinding.bind(viewOverlay);

      id = R.id.viewSettingsBluetooth;
      View viewSettingsBluetooth = rootView.findViewById(id);
      if (viewSettingsBluetooth == null) {
        break missingId;
      }
      RowSettingsWithSwitchButtonBinding binding_viewSettingsBluetooth = RowSettingsWithSwitchButtonBinding.bind(viewSettingsBluetooth);

      id = R.id.viewSettingsCloseApp;
      View viewSettingsCloseApp = rootView.findViewById(id);
      if (viewSettingsCloseApp == null) {
        break missingId;
      }
      RowSettingsBinding binding_viewSettingsCloseApp = RowSettingsBinding.bind(viewSettingsCloseApp);

      id = R.id.viewSettingsCodec;
      View viewSettingsCodec = rootView.findViewById(id);
      if (viewSettingsCodec == null) {
        break missingId;
      }
      RowSettingsBinding binding_viewSettingsCodec = RowSettingsBinding.bind(viewSettingsCodec);

      id = R.id.viewSettingsConnectionType;
      View viewSettingsConnectionType = rootView.findViewById(id);
      if (viewSettingsConnectionType == null) {
        break missingId;
      }
      RowSettingsBinding binding_viewSettingsConnectionType = RowSettingsBinding.bind(viewSettingsConnectionType);

      id = R.id.viewSettingsProximity;
      View viewSettingsProximity = rootView.findViewById(id);
      if (viewSettingsProximity == null) {
        break missingId;
      }
      RowSettingsWithSwitchButtonBinding binding_viewSettingsProximity = RowSettingsWithSwitchButtonBinding.bind(viewSettingsProximity);

      id = R.id.viewSettingsPublisher;
      View viewSettingsPublisher = rootView.findViewById(id);
      if (viewSettingsPublisher == null) {
        break missingId;
      }
      RowSettingsBinding binding_viewSettingsPublisher = RowSettingsBinding.bind(viewSettingsPublisher);

      id = R.id.viewSettingsStun;
      View viewSettingsStun = rootView.findViewById(id);
      if (viewSettingsStun == null) {
        break missingId;
      }
      RowSettingsWithSwitchButtonBinding binding_viewSettingsStun = RowSettingsWithSwitchButtonBinding.bind(viewSettingsStun);

      id = R.id.viewSettingsToolbar;
      View viewSettingsToolbar = rootView.findViewById(id);
      if (viewSettingsToolbar == null) {
        break missingId;
      }
      // The toolbar is bound after the rows that come before it in this sequence, so a missing row
      // is reported ahead of a missing toolbar.
      CustomToolbarSettingsBinding binding_viewSettingsToolbar = CustomToolbarSettingsBinding.bind(viewSettingsToolbar);

      id = R.id.viewSettingsVersion;
      View viewSettingsVersion = rootView.findViewById(id);
      if (viewSettingsVersion == null) {
        break missingId;
      }
      RowSettingsBinding binding_viewSettingsVersion = RowSettingsBinding.bind(viewSettingsVersion);

      id = R.id.viewSettingsVibration;
      View viewSettingsVibration = rootView.findViewById(id);
      if (viewSettingsVibration == null) {
        break missingId;
      }
      RowSettingsWithSwitchButtonBinding binding_viewSettingsVibration = RowSettingsWithSwitchButtonBinding.bind(viewSettingsVibration);

      id = R.id.viewWriteSettings;
      View viewWriteSettings = rootView.findViewById(id);
      if (viewWriteSettings == null) {
        break missingId;
      }
      RowSettingsWithImageBinding binding_viewWriteSettings = RowSettingsWithImageBinding.bind(viewWriteSettings);

      // Last lookup; once it passes, every constructor argument is known to be non-null.
      id = R.id.viewXiaomiSettings;
      View viewXiaomiSettings = rootView.findViewById(id);
      if (viewXiaomiSettings == null) {
        break missingId;
      }
      RowSettingsWithImageBinding binding_viewXiaomiSettings = RowSettingsWithImageBinding.bind(viewXiaomiSettings);

      // Reached only when all twenty-two lookups succeeded. The cast assumes the view given to
      // bind is a ConstraintLayout; any other root type throws ClassCastException here.
      return new FragmentSettingsBinding((ConstraintLayout) rootView, llSettingsAccountWrapper,
          tvSettingsAccountAdd, tvSettingsAccountHeader, tvSettingsApplicationHeader,
          tvSettingsMediaHeader, tvSettingsNetworkHeader, tvSettingsPermissionHeader,
          binding_viewAutoStart, binding_viewBatteryOptimization, binding_viewOverlay,
          binding_viewSettingsBluetooth, binding_viewSettingsCloseApp, binding_viewSettingsCodec,
          binding_viewSettingsConnectionType, binding_viewSettingsProximity,
          binding_viewSettingsPublisher, binding_viewSettingsStun, binding_viewSettingsToolbar,
          binding_viewSettingsVersion, binding_viewSettingsVibration, binding_viewWriteSettings,
          binding_viewXiaomiSettings);
    }
    // Turns the failing int id into its full resource name in package:type/entry form. Resources
    // throws NotFoundException if the id is unknown to it.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException so a layout lacking a required view fails at bind time, with
    // the id named, rather than later at first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
