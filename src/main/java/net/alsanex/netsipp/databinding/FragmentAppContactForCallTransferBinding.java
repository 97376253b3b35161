/*
 * Binds the fragment_app_contact_for_call_transfer layout, whose root is a FrameLayout, to an
 * empty-state binding stored as emptyViewFavorite and the list rvAppContact. Both inflate
 * overloads end in bind. bind either returns a binding with every field filled or throws, naming
 * the first view it could not find.
 */
package net.alsanex.netsipp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import net.alsanex.netsipp.R;

public final class FragmentAppContactForCallTransferBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the binding that EmptyViewBinding.bind built from the view with id emptyViewFavorite,
   * not that view itself.
   */
  @NonNull
  public final EmptyViewBinding emptyViewFavorite;

  @NonNull
  public final RecyclerView rvAppContact;

  private FragmentAppContactForCallTransferBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyViewBinding emptyViewFavorite, @NonNull RecyclerView rvAppContact) {
    this.rootView = rootView;
    this.emptyViewFavorite = emptyViewFavorite;
    this.rvAppContact = rvAppContact;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppContactForCallTransferBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent, so the new root stays detached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppContactForCallTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_app_contact_for_call_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppContactForCallTransferBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emptyViewFavorite;
      View emptyViewFavorite = rootView.findViewById(id);
      if (emptyViewFavorite == null) {
        break missingId;
      }
      EmptyViewBinding binding_emptyViewFavorite = EmptyViewBinding.bind(emptyViewFavorite);

      id = R.id.rvAppContact;
      RecyclerView rvAppContact = rootView.findViewById(id);
      if (rvAppContact == null) {
        break missingId;
      }

      return new FragmentAppContactForCallTransferBinding((FrameLayout) rootView,
          binding_emptyViewFavorite, rvAppContact);
    }
    // Only reached by a break. getResourceName turns the numeric id left in id into its resource
    // name for the message, and a NullPointerException is thrown instead of returning a partial
    // binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
