/*
 * Binds the add-second-call dialog layout, exposing its ConstraintLayout root, a FrameLayout
 * container, a close image and a SwitchMultiButton from the lib.kingja.switchbutton library.
 * inflate parses the layout and hands it to bind. bind requires all three children and throws
 * naming the first missing one.
 */
package net.alsanex.netsipp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import lib.kingja.switchbutton.SwitchMultiButton;

import net.alsanex.netsipp.R;

public final class DialogFragmentAddSecondCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Exposed as a FrameLayout; this code puts nothing into it, so its content comes from the layout
   * or the caller.
   */
  @NonNull
  public final FrameLayout frameAddSecondCall;

  @NonNull
  public final ImageView ivCloseAddSecondCall;

  /**
   * Third-party view type; the layout must place a SwitchMultiButton under this id for the
   * lookup's assignment to succeed.
   */
  @NonNull
  public final SwitchMultiButton smbDialPadContacts;

  private DialogFragmentAddSecondCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameAddSecondCall, @NonNull ImageView ivCloseAddSecondCall,
      @NonNull SwitchMultiButton smbDialPadContacts) {
    this.rootView = rootView;
    this.frameAddSecondCall = frameAddSecondCall;
    this.ivCloseAddSecondCall = ivCloseAddSecondCall;
    this.smbDialPadContacts = smbDialPadContacts;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentAddSecondCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root with no parent and no container layout params; the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentAddSecondCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so bind receives the inflated root. A true attachToParent then
    // adds it to parent, which must be non-null.
    View root = inflater.inflate(R.layout.dialog_fragment_add_second_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentAddSecondCallBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.frameAddSecondCall;
      FrameLayout frameAddSecondCall = rootView.findViewById(id);
      if (frameAddSecondCall == null) {
        break missingId;
      }

      id = R.id.ivCloseAddSecondCall;
      ImageView ivCloseAddSecondCall = rootView.findViewById(id);
      if (ivCloseAddSecondCall == null) {
        break missingId;
      }

      id = R.id.smbDialPadContacts;
      SwitchMultiButton smbDialPadContacts = rootView.findViewById(id);
      if (smbDialPadContacts == null) {
        break missingId;
      }

      return new DialogFragmentAddSecondCallBinding((ConstraintLayout) rootView,
          frameAddSecondCall, ivCloseAddSecondCall, smbDialPadContacts);
    }
    // If frameAddSecondCall and ivCloseAddSecondCall are found but smbDialPadContacts is not, id
    // is R.id.smbDialPadContacts and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
