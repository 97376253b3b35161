/*
 * Holds the views of the contact list layout: a RecyclerView and three included layouts (an empty
 * view, a search view and a toolbar). bind finds each included view by id and wraps it in that
 * layout's own binding, so its children are reachable through fields such as mCustomToolbar. The
 * first view not found stops the lookups, and its id is named in the thrown NullPointerException.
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

public final class FragmentContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is a nested binding, not a View; its root is the included view found under
   * R.id.emptyViewContacts.
   */
  @NonNull
  public final EmptyViewBinding emptyViewContacts;

  @NonNull
  public final CustomSearchViewBinding mCustomSearchView;

  @NonNull
  public final CustomToolbarBinding mCustomToolbar;

  @NonNull
  public final RecyclerView rvContacts;

  private FragmentContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyViewBinding emptyViewContacts,
      @NonNull CustomSearchViewBinding mCustomSearchView,
      @NonNull CustomToolbarBinding mCustomToolbar, @NonNull RecyclerView rvContacts) {
    this.rootView = rootView;
    this.emptyViewContacts = emptyViewContacts;
    this.mCustomSearchView = mCustomSearchView;
    this.mCustomToolbar = mCustomToolbar;
    this.rvContacts = rvContacts;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the root itself; the root is attached by hand on the next lines, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so that its id can be reported.
    int id;
    // Each included view is null-checked before its binding's bind is called, so those bind
    // methods never receive null.
    missingId: {
      id = R.id.emptyViewContacts;
      View emptyViewContacts = rootView.findViewById(id);
      if (emptyViewContacts == null) {
        break missingId;
      }
      EmptyViewBinding binding_emptyViewContacts = EmptyViewBinding.bind(emptyViewContacts);

      id = R.id.mCustomSearchView;
      View mCustomSearchView = rootView.findViewById(id);
      if (mCustomSearchView == null) {
        break missingId;
      }
      CustomSearchViewBinding binding_mCustomSearchView = CustomSearchViewBinding.bind(mCustomSearchView);

      id = R.id.mCustomToolbar;
      View mCustomToolbar = rootView.findViewById(id);
      if (mCustomToolbar == null) {
        break missingId;
      }
      CustomToolbarBinding binding_mCustomToolbar = CustomToolbarBinding.bind(mCustomToolbar);

      // The only child kept as a plain view. It is looked up after the three included layouts, so
      // a missing toolbar is reported ahead of a missing list.
      id = R.id.rvContacts;
      RecyclerView rvContacts = rootView.findViewById(id);
      if (rvContacts == null) {
        break missingId;
      }

      // rootView is cast only here, so a root that is not a ConstraintLayout fails after all the
      // lookups, with a ClassCastException.
      return new FragmentContactBinding((ConstraintLayout) rootView, binding_emptyViewContacts,
          binding_mCustomSearchView, binding_mCustomToolbar, rvContacts);
    }
    // Turns the failing numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
