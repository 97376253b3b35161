/*
 * Binds the fragment_call_bottom layout, a ConstraintLayout holding seven ImageViews, two
 * JoystickView and two RippleBackground widgets from libraries, six TextViews and a nested dialpad
 * binding. inflate produces the view tree, and bind resolves all eighteen ids in a fixed order,
 * throwing on the first that is absent, so callers get either every reference or none. Seventeen
 * references are views found directly under the root; viewCallBottomDialPad is wrapped by
 * DialpadBinding.bind before it is stored. Removing any of these ids from the layout makes bind
 * throw on every call.
 */
package net.alsanex.netsipp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.skyfishjy.library.RippleBackground;

import io.github.controlwear.virtual.joystick.android.JoystickView;

import net.alsanex.netsipp.R;

public final class FragmentCallBottomBinding implements ViewBinding {
  /**
   * Root of the tree, the same view that was given to bind, and the value returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCallBottomCallAudioSource;

  @NonNull
  public final ImageView ivCallBottomCallDial;

  @NonNull
  public final ImageView ivCallBottomCallMicrophone;

  @NonNull
  public final ImageView ivCallBottomCallPause;

  @NonNull
  public final ImageView ivCallBottomCallTransfer;

  @NonNull
  public final ImageView ivCallBottomDialPadClose;

  @NonNull
  public final ImageView ivCallBottomOutgoingCallDecline;

  /**
   * bind assigns the found view straight to JoystickView, so the element with id
   * jvIncomingCallAccept must be a JoystickView or the assignment throws ClassCastException.
   */
  @NonNull
  public final JoystickView jvIncomingCallAccept;

  @NonNull
  public final JoystickView jvIncomingCallDecline;

  /**
   * As with the joystick fields, the lookup result is assigned to RippleBackground without a
   * check, so the view with this id must be of that library type.
   */
  @NonNull
  public final RippleBackground rippleIncomingCallAccept;

  @NonNull
  public final RippleBackground rippleIncomingCallDecline;

  @NonNull
  public final TextView tvCallBottomCallAudioSource;

  @NonNull
  public final TextView tvCallBottomCallDial;

  @NonNull
  public final TextView tvCallBottomCallMicrophone;

  @NonNull
  public final TextView tvCallBottomCallPause;

  @NonNull
  public final TextView tvCallBottomCallTransfer;

  @NonNull
  public final TextView tvCallBottomDialPadField;

  /**
   * Holds the DialpadBinding made from the view with id viewCallBottomDialPad, not that view
   * itself.
   */
  @NonNull
  public final DialpadBinding viewCallBottomDialPad;

  /**
   * The constructor is private, so the only way to get an instance is through bind, which checks
   * every argument for null first. The argument order must match the call in bind, because many
   * neighbouring parameters share a type and a swap would still compile.
   */
  private FragmentCallBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCallBottomCallAudioSource, @NonNull ImageView ivCallBottomCallDial,
      @NonNull ImageView ivCallBottomCallMicrophone, @NonNull ImageView ivCallBottomCallPause,
      @NonNull ImageView ivCallBottomCallTransfer, @NonNull ImageView ivCallBottomDialPadClose,
      @NonNull ImageView ivCallBottomOutgoingCallDecline,
      @NonNull JoystickView jvIncomingCallAccept, @NonNull JoystickView jvIncomingCallDecline,
      @NonNull RippleBackground rippleIncomingCallAccept,
      @NonNull RippleBackground rippleIncomingCallDecline,
      @NonNull TextView tvCallBottomCallAudioSource, @NonNull TextView tvCallBottomCallDial,
      @NonNull TextView tvCallBottomCallMicrophone, @NonNull TextView tvCallBottomCallPause,
      @NonNull TextView tvCallBottomCallTransfer, @NonNull TextView tvCallBottomDialPadField,
      @NonNull DialpadBinding viewCallBottomDialPad) {
    this.rootView = rootView;
    this.ivCallBottomCallAudioSource = ivCallBottomCallAudioSource;
    this.ivCallBottomCallDial = ivCallBottomCallDial;
    this.ivCallBottomCallMicrophone = ivCallBottomCallMicrophone;
    this.ivCallBottomCallPause = ivCallBottomCallPause;
    this.ivCallBottomCallTransfer = ivCallBottomCallTransfer;
    this.ivCallBottomDialPadClose = ivCallBottomDialPadClose;
    this.ivCallBottomOutgoingCallDecline = ivCallBottomOutgoingCallDecline;
    this.jvIncomingCallAccept = jvIncomingCallAccept;
    this.jvIncomingCallDecline = jvIncomingCallDecline;
    this.rippleIncomingCallAccept = rippleIncomingCallAccept;
    this.rippleIncomingCallDecline = rippleIncomingCallDecline;
    this.tvCallBottomCallAudioSource = tvCallBottomCallAudioSource;
    this.tvCallBottomCallDial = tvCallBottomCallDial;
    this.tvCallBottomCallMicrophone = tvCallBottomCallMicrophone;
    this.tvCallBottomCallPause = tvCallBottomCallPause;
    this.tvCallBottomCallTransfer = tvCallBottomCallTransfer;
    this.tvCallBottomDialPadField = tvCallBottomDialPadField;
    this.viewCallBottomDialPad = viewCallBottomDialPad;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCallBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root has no parent and its own layout
    // attributes are not applied as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCallBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes only layout params here. Attachment is handled by the addView step, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_call_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCallBottomBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives the eighteen checks one exit: any break jumps past the return to the
    // error path below, with id still holding the id that failed.
    missingId: {
      id = R.id.ivCallBottomCallAudioSource;
      ImageView ivCallBottomCallAudioSource = rootView.findViewById(id);
      if (ivCallBottomCallAudioSource == null) {
        break missingId;
      }

      id = R.id.ivCallBottomCallDial;
      ImageView ivCallBottomCallDial = rootView.findViewById(id);
      if (ivCallBottomCallDial == null) {
        break missingId;
      }

      id = R.id.ivCallBottomCallMicrophone;
      ImageView ivCallBottomCallMicrophone = rootView.findViewById(id);
      if (ivCallBottomCallMicrophone == null) {
        break missingId;
      }

      id = R.id.ivCallBottomCallPause;
      ImageView ivCallBottomCallPause = rootView.findViewById(id);
      if (ivCallBottomCallPause == null) {
        break missingId;
      }

      id = R.id.ivCallBottomCallTransfer;
      ImageView ivCallBottomCallTransfer = rootView.findViewById(id);
      if (ivCallBottomCallTransfer == null) {
        break missingId;
      }

      id = R.id.ivCallBottomDialPadClose;
      ImageView ivCallBottomDialPadClose = rootView.findViewById(id);
      if (ivCallBottomDialPadClose == null) {
        break missingId;
      }

      id = R.id.ivCallBottomOutgoingCallDecline;
      ImageView ivCallBottomOutgoingCallDecline = rootView.findViewById(id);
      if (ivCallBottomOutgoingCallDecline == null) {
        break missingId;
      }

      // The joystick lookups come after all seven ImageView lookups, so a missing image id is
      // reported even when a joystick is also missing.
      id = R.id.jvIncomingCallAccept;
      JoystickView jvIncomingCallAccept = rootView.findViewById(id);
      if (jvIncomingCallAccept == null) {
        break missingId;
      }

      id = R.id.jvIncomingCallDecline;
      JoystickView jvIncomingCallDecline = rootView.findViewById(id);
      if (jvIncomingCallDecline == null) {
        break missingId;
      }

      id = R.id.rippleIncomingCallAccept;
      RippleBackground rippleIncomingCallAccept = rootView.findViewById(id);
      if (rippleIncomingCallAccept == null) {
        break missingId;
      }

      id = R.id.rippleIncomingCallDecline;
      RippleBackground rippleIncomingCallDecline = rootView.findViewById(id);
      if (rippleIncomingCallDecline == null) {
        break missingId;
      }

      id = R.id.tvCallBottomCallAudioSource;
      TextView tvCallBottomCallAudioSource = rootView.findViewById(id);
      if (tvCallBottomCallAudioSource == null) {
        break missingId;
      }

      id = R.id.tvCallBottomCallDial;
      TextView tvCallBottomCallDial = rootView.findViewById(id);
      if (tvCallBottomCallDial == null) {
        break missingId;
      }

      id = R.id.tvCallBottomCallMicrophone;
      TextView tvCallBottomCallMicrophone = rootView.findViewById(id);
      if (tvCallBottomCallMicrophone == null) {
        break missingId;
      }

      id = R.id.tvCallBottomCallPause;
      TextView tvCallBottomCallPause = rootView.findViewById(id);
      if (tvCallBottomCallPause == null) {
        break missingId;
      }

      id = R.id.tvCallBottomCallTransfer;
      TextView tvCallBottomCallTransfer = rootView.findViewById(id);
      if (tvCallBottomCallTransfer == null) {
        break missingId;
      }

      id = R.id.tvCallBottomDialPadField;
      TextView tvCallBottomDialPadField = rootView.findViewById(id);
      if (tvCallBottomDialPadField == null) {
        break missingId;
      }

      // Looked up as a plain View and then passed to DialpadBinding.bind. The null check runs
      // first, so DialpadBinding.bind is never handed null.
      id = R.id.viewCallBottomDialPad;
      View viewCallBottomDialPad = rootView.findViewById(id);
      if (viewCallBottomDialPad == null) {
        break missingId;
      }
      DialpadBinding binding_viewCallBottomDialPad = DialpadBinding.bind(viewCallBottomDialPad);

      // Every reference is non-null at this point. The cast requires the root given to bind to be
      // a ConstraintLayout, and the arguments follow the constructor's parameter order exactly.
      return new FragmentCallBottomBinding((ConstraintLayout) rootView, ivCallBottomCallAudioSource,
          ivCallBottomCallDial, ivCallBottomCallMicrophone, ivCallBottomCallPause,
          ivCallBottomCallTransfer, ivCallBottomDialPadClose, ivCallBottomOutgoingCallDecline,
          jvIncomingCallAccept, jvIncomingCallDecline, rippleIncomingCallAccept,
          rippleIncomingCallDecline, tvCallBottomCallAudioSource, tvCallBottomCallDial,
          tvCallBottomCallMicrophone, tvCallBottomCallPause, tvCallBottomCallTransfer,
          tvCallBottomDialPadField, binding_viewCallBottomDialPad);
    }
    // For example, if the layout lacked only tvCallBottomDialPadField, the sixteen earlier lookups
    // succeed, id holds R.id.tvCallBottomDialPadField, and the message carries that id's full
    // resource name as returned by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
