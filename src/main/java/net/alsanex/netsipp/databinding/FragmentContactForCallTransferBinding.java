/*
 * Gives typed access to the views of the fragment_contact_for_call_transfer layout: an empty-state
 * sub-binding, a search sub-binding and a RecyclerView of contacts. inflate builds the view tree
 * and passes it to bind. bind finds the three children in order and either returns the instance or
 * throws for the first one absent.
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

import net.alsanex.netsipp.R;

public final class FragmentContactForCallTransferBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmptyViewBinding emptyViewContacts;

  @NonNull
  public final CustomSearchViewBinding mCustomSearchView;

  @NonNull
  public final RecyclerView rvContacts;

  /**
   * Private, so an instance exists only after bind has found every child.
   */
  private FragmentContactForCallTransferBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyViewBinding emptyViewContacts,
      @NonNull CustomSearchViewBinding mCustomSearchView, @NonNull RecyclerView rvContacts) {
    this.rootView = rootView;
    this.emptyViewContacts = emptyViewContacts;
    this.mCustomSearchView = mCustomSearchView;
    this.rvContacts = rvContacts;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactForCallTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactForCallTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching happens below, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_contact_for_call_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactForCallTransferBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.emptyViewContacts;
      View emptyViewContacts = rootView.findViewById(id);
      if (emptyViewContacts == null) {
        break missingId;
      }
      // Both the empty view and the search view are included layouts, each wrapped in its own
      // binding right after its lookup succeeds.
      EmptyViewBinding binding_emptyViewContacts = EmptyViewBinding.bind(emptyViewContacts);

      id = R.id.mCustomSearchView;
      View mCustomSearchView = rootView.findViewById(id);
      if (mCustomSearchView == null) {
        break missingId;
      }
      CustomSearchViewBinding binding_mCustomSearchView = CustomSearchViewBinding.bind(mCustomSearchView);

      id = R.id.rvContacts;
      RecyclerView rvContacts = rootView.findViewById(id);
      if (rvContacts == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed. It is reached only when all
      // lookups found a view.
      return new FragmentContactForCallTransferBinding((ConstraintLayout) rootView,
          binding_emptyViewContacts, binding_mCustomSearchView, rvContacts);
    }
    // The message carries the resource name of the id held when the block was left, which is the
    // first missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
