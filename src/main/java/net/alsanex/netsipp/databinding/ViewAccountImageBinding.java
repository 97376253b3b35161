/*
 * Binds the view_account_image layout: an account ImageView and a registration status ImageView
 * inside a ConstraintLayout root. inflate builds the tree and delegates to bind. bind finds both
 * children by ID and wraps them, with the root, in an instance. A missing ID makes bind throw
 * NullPointerException with that view's resource name, so returned fields are never null.
 */
package net.alsanex.netsipp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import net.alsanex.netsipp.R;

public final class ViewAccountImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAccountImage;

  @NonNull
  public final ImageView ivAccountRegisterStatus;

  private ViewAccountImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAccountImage, @NonNull ImageView ivAccountRegisterStatus) {
    this.rootView = rootView;
    this.ivAccountImage = ivAccountImage;
    this.ivAccountRegisterStatus = ivAccountRegisterStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAccountImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, producing a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAccountImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so it returns the layout root; the parent only supplies layout
    // params, and attaching is done by addView below.
    View root = inflater.inflate(R.layout.view_account_image, parent, false);
    // With attachToParent true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAccountImageBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each lookup so that a break leaves it naming the missing view.
    missingId: {
      id = R.id.ivAccountImage;
      ImageView ivAccountImage = rootView.findViewById(id);
      if (ivAccountImage == null) {
        break missingId;
      }

      id = R.id.ivAccountRegisterStatus;
      ImageView ivAccountRegisterStatus = rootView.findViewById(id);
      if (ivAccountRegisterStatus == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ViewAccountImageBinding((ConstraintLayout) rootView, ivAccountImage,
          ivAccountRegisterStatus);
    }
    // For example, a missing ivAccountRegisterStatus is reported as
    // net.alsanex.netsipp:id/ivAccountRegisterStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
