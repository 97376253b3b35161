/*
 * Gives typed access to the fragment_favorite layout: an empty-state sub-binding and a
 * RecyclerView of favorites. inflate builds the tree and hands it to bind. bind finds both
 * children and either returns the instance or throws, naming the missing id.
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

public final class FragmentFavoriteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmptyViewBinding emptyViewFavorite;

  @NonNull
  public final RecyclerView rvFavorite;

  /**
   * Private, so instances come only from bind with both children found.
   */
  private FragmentFavoriteBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false leave the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the root is added below, so parent must be non-null in that
    // case.
    View root = inflater.inflate(R.layout.fragment_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoriteBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.emptyViewFavorite;
      View emptyViewFavorite = rootView.findViewById(id);
      if (emptyViewFavorite == null) {
        break missingId;
      }
      // The empty view is an included layout, so it is wrapped in its own binding.
      EmptyViewBinding binding_emptyViewFavorite = EmptyViewBinding.bind(emptyViewFavorite);

      id = R.id.rvFavorite;
      RecyclerView rvFavorite = rootView.findViewById(id);
      if (rvFavorite == null) {
        break missingId;
      }

      // The root is assumed to be a ConstraintLayout. The cast runs only after both lookups
      // succeed.
      return new FragmentFavoriteBinding((ConstraintLayout) rootView, binding_emptyViewFavorite,
          rvFavorite);
    }
    // If the empty view is missing, the message names emptyViewFavorite and rvFavorite is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
