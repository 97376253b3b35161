/*
 * Gives typed access to the row_favorite_contacts layout: its root ConstraintLayout with one image
 * view and two text views. Both inflate overloads end in bind, and bind is the only caller of the
 * private constructor. bind checks the photo, then the name, then the surname, and it throws at
 * the first one that is absent. Any binding returned therefore holds three non-null views
 * alongside its root.
 */
package net.alsanex.netsipp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import net.alsanex.netsipp.R;

public final class RowFavoriteContactsBinding implements ViewBinding {
  /**
   * Exposed through getRoot. It is the view given to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFavoriteContactPhoto;

  @NonNull
  public final TextView tvFavoriteContactName;

  @NonNull
  public final TextView tvFavoriteContactSurname;

  private RowFavoriteContactsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFavoriteContactPhoto, @NonNull TextView tvFavoriteContactName,
      @NonNull TextView tvFavoriteContactSurname) {
    this.rootView = rootView;
    this.ivFavoriteContactPhoto = ivFavoriteContactPhoto;
    this.tvFavoriteContactName = tvFavoriteContactName;
    this.tvFavoriteContactSurname = tvFavoriteContactSurname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFavoriteContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent gives the root no layout params from its XML layout attributes and leaves it
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFavoriteContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false here, so that the returned view is the row root. Attaching, if requested,
    // happens on the next line.
    View root = inflater.inflate(R.layout.row_favorite_contacts, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFavoriteContactsBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // findViewById also searches rootView itself, and its result is cast to ImageView on
      // assignment. A matching view of the wrong class throws ClassCastException instead of
      // reaching the break.
      id = R.id.ivFavoriteContactPhoto;
      ImageView ivFavoriteContactPhoto = rootView.findViewById(id);
      if (ivFavoriteContactPhoto == null) {
        break missingId;
      }

      id = R.id.tvFavoriteContactName;
      TextView tvFavoriteContactName = rootView.findViewById(id);
      if (tvFavoriteContactName == null) {
        break missingId;
      }

      id = R.id.tvFavoriteContactSurname;
      TextView tvFavoriteContactSurname = rootView.findViewById(id);
      if (tvFavoriteContactSurname == null) {
        break missingId;
      }

      // Runs only when all three lookups succeeded. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new RowFavoriteContactsBinding((ConstraintLayout) rootView, ivFavoriteContactPhoto,
          tvFavoriteContactName, tvFavoriteContactSurname);
    }
    // For example, with the surname view missing, the first two checks pass and the message ends
    // in id/tvFavoriteContactSurname.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
