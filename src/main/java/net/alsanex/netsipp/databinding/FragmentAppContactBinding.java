/*
 * Gives typed access to the views of the fragment_app_contact layout: an empty-state binding, an
 * add button and a RecyclerView under a ConstraintLayout root. Both inflate overloads pass the
 * inflated view to bind, which searches for every required view. An instance is built only when
 * all three are found; otherwise bind throws.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import net.alsanex.netsipp.R;

public final class FragmentAppContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmptyViewBinding emptyViewAppContact;

  @NonNull
  public final FloatingActionButton fabAddNewAppContact;

  @NonNull
  public final RecyclerView rvAppContact;

  private FragmentAppContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyViewBinding emptyViewAppContact,
      @NonNull FloatingActionButton fabAddNewAppContact, @NonNull RecyclerView rvAppContact) {
    this.rootView = rootView;
    this.emptyViewAppContact = emptyViewAppContact;
    this.fabAddNewAppContact = fabAddNewAppContact;
    this.rvAppContact = rvAppContact;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added by hand, so the parent only supplies layout
    // params during inflation. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_app_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppContactBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup, so on a break it names the first missing view. For
    // example, with emptyViewAppContact found but fabAddNewAppContact absent, the error names
    // fabAddNewAppContact and rvAppContact is never searched.
    missingId: {
      id = R.id.emptyViewAppContact;
      View emptyViewAppContact = rootView.findViewById(id);
      if (emptyViewAppContact == null) {
        break missingId;
      }
      EmptyViewBinding binding_emptyViewAppContact = EmptyViewBinding.bind(emptyViewAppContact);

      id = R.id.fabAddNewAppContact;
      FloatingActionButton fabAddNewAppContact = rootView.findViewById(id);
      if (fabAddNewAppContact == null) {
        break missingId;
      }

      id = R.id.rvAppContact;
      RecyclerView rvAppContact = rootView.findViewById(id);
      if (rvAppContact == null) {
        break missingId;
      }

      // Reached only when all lookups succeed; the cast requires the root itself to be a
      // ConstraintLayout.
      return new FragmentAppContactBinding((ConstraintLayout) rootView,
          binding_emptyViewAppContact, fabAddNewAppContact, rvAppContact);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
