/*
 * Gives typed access to the fragment_dialpad layout: a call button, a number field, a delete icon,
 * toolbar and rounded dial-pad sub-bindings, and a RecyclerView. inflate builds the tree and
 * passes it to bind. bind resolves the six children in declaration order, wrapping the two
 * included layouts in their own bindings. A missing child stops binding and raises a
 * NullPointerException naming its id.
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

public final class FragmentDialpadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnCall;

  @NonNull
  public final EditText etDialPadNumber;

  @NonNull
  public final ImageView ivDelete;

  /**
   * Sub-binding for the included toolbar layout, not the raw View.
   */
  @NonNull
  public final CustomToolbarBinding mCustomToolbar;

  /**
   * Sub-binding for the included rounded dial-pad layout.
   */
  @NonNull
  public final DialpadRoundedBinding mDialPadRounded;

  @NonNull
  public final RecyclerView rvDialPad;

  /**
   * Private, so the only path to an instance is bind, which supplies all six views non-null.
   */
  private FragmentDialpadBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnCall,
      @NonNull EditText etDialPadNumber, @NonNull ImageView ivDelete,
      @NonNull CustomToolbarBinding mCustomToolbar,
      @NonNull DialpadRoundedBinding mDialPadRounded, @NonNull RecyclerView rvDialPad) {
    this.rootView = rootView;
    this.btnCall = btnCall;
    this.etDialPadNumber = etDialPadNumber;
    this.ivDelete = ivDelete;
    this.mCustomToolbar = mCustomToolbar;
    this.mDialPadRounded = mDialPadRounded;
    this.rvDialPad = rvDialPad;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialpadBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root stays detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialpadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. When attachToParent is true, addView attaches the
    // root instead, so parent must not be null then.
    View root = inflater.inflate(R.layout.fragment_dialpad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialpadBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in this fixed order. If btnCall and rvDialPad were both absent, only btnCall
      // would be reported.
      id = R.id.btnCall;
      ImageView btnCall = rootView.findViewById(id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.etDialPadNumber;
      EditText etDialPadNumber = rootView.findViewById(id);
      if (etDialPadNumber == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.mCustomToolbar;
      View mCustomToolbar = rootView.findViewById(id);
      if (mCustomToolbar == null) {
        break missingId;
      }
      // Wraps the found toolbar view before moving on, so its binding is ready for the
      // constructor.
      CustomToolbarBinding binding_mCustomToolbar = CustomToolbarBinding.bind(mCustomToolbar);

      id = R.id.mDialPadRounded;
      View mDialPadRounded = rootView.findViewById(id);
      if (mDialPadRounded == null) {
        break missingId;
      }
      // The dial-pad view is wrapped the same way as the toolbar.
      DialpadRoundedBinding binding_mDialPadRounded = DialpadRoundedBinding.bind(mDialPadRounded);

      id = R.id.rvDialPad;
      RecyclerView rvDialPad = rootView.findViewById(id);
      if (rvDialPad == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child check has passed.
      return new FragmentDialpadBinding((ConstraintLayout) rootView, btnCall, etDialPadNumber,
          ivDelete, binding_mCustomToolbar, binding_mDialPadRounded, rvDialPad);
    }
    // Reached only via break, when id still holds the missing child's id, and it is turned into a
    // readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
