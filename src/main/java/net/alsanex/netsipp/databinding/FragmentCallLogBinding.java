/*
 * Binds the fragment_call_log layout, a ConstraintLayout holding two nested bindings, a
 * RecyclerView and a SwitchMultiButton from a library. inflate hands the new tree to bind, which
 * resolves the four ids in order. It wraps the empty-state and toolbar views in their own bindings
 * and throws on the first id it cannot find.
 */
package net.alsanex.netsipp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import lib.kingja.switchbutton.SwitchMultiButton;

import net.alsanex.netsipp.R;

public final class FragmentCallLogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmptyViewBinding emptyViewCallLog;

  /**
   * Holds the CustomToolbarBinding made from the view with id mCustomToolbar, not the raw view.
   */
  @NonNull
  public final CustomToolbarBinding mCustomToolbar;

  @NonNull
  public final RecyclerView rvCallLog;

  @NonNull
  public final SwitchMultiButton switchMultiButton;

  private FragmentCallLogBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyViewBinding emptyViewCallLog, @NonNull CustomToolbarBinding mCustomToolbar,
      @NonNull RecyclerView rvCallLog, @NonNull SwitchMultiButton switchMultiButton) {
    this.rootView = rootView;
    this.emptyViewCallLog = emptyViewCallLog;
    this.mCustomToolbar = mCustomToolbar;
    this.rvCallLog = rvCallLog;
    this.switchMultiButton = switchMultiButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCallLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCallLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached; the addView step below attaches it and needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_call_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCallLogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emptyViewCallLog;
      View emptyViewCallLog = rootView.findViewById(id);
      if (emptyViewCallLog == null) {
        break missingId;
      }
      // The view is wrapped right after its null check, so EmptyViewBinding.bind only ever
      // receives a view that was found; the toolbar lookup follows the same pattern.
      EmptyViewBinding binding_emptyViewCallLog = EmptyViewBinding.bind(emptyViewCallLog);

      id = R.id.mCustomToolbar;
      View mCustomToolbar = rootView.findViewById(id);
      if (mCustomToolbar == null) {
        break missingId;
      }
      CustomToolbarBinding binding_mCustomToolbar = CustomToolbarBinding.bind(mCustomToolbar);

      id = R.id.rvCallLog;
      RecyclerView rvCallLog = rootView.findViewById(id);
      if (rvCallLog == null) {
        break missingId;
      }

      id = R.id.switchMultiButton;
      SwitchMultiButton switchMultiButton = rootView.findViewById(id);
      if (switchMultiButton == null) {
        break missingId;
      }

      // The cast needs the root itself to be a ConstraintLayout; a root of another type throws
      // ClassCastException even when all four children exist.
      return new FragmentCallLogBinding((ConstraintLayout) rootView, binding_emptyViewCallLog,
          binding_mCustomToolbar, rvCallLog, switchMultiButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
