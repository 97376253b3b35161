/*
 * Gives typed access to the fragment_dialpad_for_call_transfer layout: a call button, a number
 * field, a delete icon, a rounded dial-pad sub-binding and a RecyclerView. It has no toolbar,
 * unlike the plain dial-pad layout. Either inflate overload builds the tree and passes it to bind.
 * bind looks up the five children in order and either builds the instance or throws for the first
 * child it cannot find.
 */
package net.alsanex.netsipp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import net.alsanex.netsipp.R;

public final class FragmentDialpadForCallTransferBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnCallForCallTransfer;

  @NonNull
  public final EditText etDialPadForCallTransferNumber;

  @NonNull
  public final ImageView ivDeleteForCallTransfer;

  /**
   * Holds the binding of the included rounded dial-pad layout, so its own child views are reached
   * through it.
   */
  @NonNull
  public final DialpadRoundedBinding mDialPadForCallTransferRounded;

  @NonNull
  public final RecyclerView rvDialPadForCallTransfer;

  /**
   * Private, so only bind creates instances, each field already checked for null.
   */
  private FragmentDialpadForCallTransferBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnCallForCallTransfer,
      @NonNull EditText etDialPadForCallTransferNumber,
      @NonNull ImageView ivDeleteForCallTransfer,
      @NonNull DialpadRoundedBinding mDialPadForCallTransferRounded,
      @NonNull RecyclerView rvDialPadForCallTransfer) {
    this.rootView = rootView;
    this.btnCallForCallTransfer = btnCallForCallTransfer;
    this.etDialPadForCallTransferNumber = etDialPadForCallTransferNumber;
    this.ivDeleteForCallTransfer = ivDeleteForCallTransfer;
    this.mDialPadForCallTransferRounded = mDialPadForCallTransferRounded;
    this.rvDialPadForCallTransfer = rvDialPadForCallTransfer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialpadForCallTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, leaving the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialpadForCallTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. Attaching is done by the addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_dialpad_for_call_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialpadForCallTransferBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several views are missing.
      // btnCallForCallTransfer is checked first.
      id = R.id.btnCallForCallTransfer;
      ImageView btnCallForCallTransfer = rootView.findViewById(id);
      if (btnCallForCallTransfer == null) {
        break missingId;
      }

      id = R.id.etDialPadForCallTransferNumber;
      EditText etDialPadForCallTransferNumber = rootView.findViewById(id);
      if (etDialPadForCallTransferNumber == null) {
        break missingId;
      }

      id = R.id.ivDeleteForCallTransfer;
      ImageView ivDeleteForCallTransfer = rootView.findViewById(id);
      if (ivDeleteForCallTransfer == null) {
        break missingId;
      }

      id = R.id.mDialPadForCallTransferRounded;
      View mDialPadForCallTransferRounded = rootView.findViewById(id);
      if (mDialPadForCallTransferRounded == null) {
        break missingId;
      }
      // The included layout's root is wrapped in its own binding as soon as it is found.
      DialpadRoundedBinding binding_mDialPadForCallTransferRounded = DialpadRoundedBinding.bind(mDialPadForCallTransferRounded);

      id = R.id.rvDialPadForCallTransfer;
      RecyclerView rvDialPadForCallTransfer = rootView.findViewById(id);
      if (rvDialPadForCallTransfer == null) {
        break missingId;
      }

      // Cast of the root to ConstraintLayout. It runs only on the success path, after all five
      // children have been found.
      return new FragmentDialpadForCallTransferBinding((ConstraintLayout) rootView,
          btnCallForCallTransfer, etDialPadForCallTransferNumber, ivDeleteForCallTransfer,
          binding_mDialPadForCallTransferRounded, rvDialPadForCallTransfer);
    }
    // id still holds the value set just before the failing lookup, so the message names exactly
    // that view by resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
