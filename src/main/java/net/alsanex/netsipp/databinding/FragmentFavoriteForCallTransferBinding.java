/*
 * Gives typed access to the fragment_favorite_for_call_transfer layout, which uses the same child
 * ids as the favorite layout: an empty-state sub-binding and a RecyclerView. inflate builds the
 * tree and passes it to bind. bind checks both children in order and returns the instance or
 * throws for the first one missing.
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

public final class FragmentFavoriteForCallTransferBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmptyViewBinding emptyViewFavorite;

  @NonNull
  public final RecyclerView rvFavorite;

  /**
   * Private, so every instance comes from bind with both views present.
   */
  private FragmentFavoriteForCallTransferBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyViewBinding emptyViewFavorite, @NonNull RecyclerView rvFavorite) {
    this.rootView = rootView;
    this.emptyViewFavorite = emptyViewFavorite;
    this.rvFavorite = rvFavorite;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoriteForCallTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoriteForCallTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This inflates a different layout resource from the favorite binding, although both bind the
    // same ids. The parent is used for layout params only, and a true attachToParent needs it
    // non-null.
    View root = inflater.inflate(R.layout.fragment_favorite_for_call_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoriteForCallTransferBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.emptyViewFavorite;
      View emptyViewFavorite = rootView.findViewById(id);
      if (emptyViewFavorite == null) {
        break missingId;
      }
      // Included empty-state layout, wrapped in its own binding before the list lookup.
      EmptyViewBinding binding_emptyViewFavorite = EmptyViewBinding.bind(emptyViewFavorite);

      id = R.id.rvFavorite;
      RecyclerView rvFavorite = rootView.findViewById(id);
      if (rvFavorite == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only once both children have been found.
      return new FragmentFavoriteForCallTransferBinding((ConstraintLayout) rootView,
          binding_emptyViewFavorite, rvFavorite);
    }
    // Turns the id of the first missing child into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
