/*
 * Gives typed access to the views of the fragment_contact_favorite_and_contact_app_wrapper layout:
 * a frame container, a toolbar sub-binding and a SwitchMultiButton. Both inflate overloads build
 * the view tree and pass it to bind. bind looks up every child by id in a fixed order. It either
 * builds the instance or throws, naming the first view it could not find.
 */
package net.alsanex.netsipp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import lib.kingja.switchbutton.SwitchMultiButton;

import net.alsanex.netsipp.R;

public final class FragmentContactFavoriteAndContactAppWrapperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContactFavoriteAndContactAppWrapper;

  @NonNull
  public final CustomToolbarBinding mCustomToolbar;

  @NonNull
  public final SwitchMultiButton switchMultiButton;

  /**
   * Private, so instances come only from bind, after it has found all three children.
   */
  private FragmentContactFavoriteAndContactAppWrapperBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flContactFavoriteAndContactAppWrapper,
      @NonNull CustomToolbarBinding mCustomToolbar, @NonNull SwitchMultiButton switchMultiButton) {
    this.rootView = rootView;
    this.flContactFavoriteAndContactAppWrapper = flContactFavoriteAndContactAppWrapper;
    this.mCustomToolbar = mCustomToolbar;
    this.switchMultiButton = switchMultiButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactFavoriteAndContactAppWrapperBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactFavoriteAndContactAppWrapperBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets the parent supply layout params, while the addView below decides
    // attachment. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_contact_favorite_and_contact_app_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactFavoriteAndContactAppWrapperBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.flContactFavoriteAndContactAppWrapper;
      FrameLayout flContactFavoriteAndContactAppWrapper = rootView.findViewById(id);
      if (flContactFavoriteAndContactAppWrapper == null) {
        break missingId;
      }

      id = R.id.mCustomToolbar;
      View mCustomToolbar = rootView.findViewById(id);
      if (mCustomToolbar == null) {
        break missingId;
      }
      // The toolbar is an included layout, so its root view is wrapped in its own binding rather
      // than kept as a plain View.
      CustomToolbarBinding binding_mCustomToolbar = CustomToolbarBinding.bind(mCustomToolbar);

      id = R.id.switchMultiButton;
      SwitchMultiButton switchMultiButton = rootView.findViewById(id);
      if (switchMultiButton == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. It runs only once all three
      // children have been found.
      return new FragmentContactFavoriteAndContactAppWrapperBinding((ConstraintLayout) rootView,
          flContactFavoriteAndContactAppWrapper, binding_mCustomToolbar, switchMultiButton);
    }
    // getResourceName turns the int id into its package:type/entry name. If several views are
    // missing, only the first in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
