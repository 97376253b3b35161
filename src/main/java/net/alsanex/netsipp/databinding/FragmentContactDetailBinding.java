/*
 * Holds the views of the contact detail layout: the root ConstraintLayout, a card, close,
 * favourite and photo images, a RecyclerView and a name text. inflate creates
 * R.layout.fragment_contact_detail and hands its root to bind. bind takes clContactDetail from the
 * root itself and finds the other six children by id. The first child not found ends the lookups
 * with a NullPointerException naming its id, so a returned binding has every field set.
 */
package net.alsanex.netsipp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import net.alsanex.netsipp.R;

public final class FragmentContactDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the private rootView, exposed under its layout id so callers can use it
   * directly.
   */
  @NonNull
  public final ConstraintLayout clContactDetail;

  @NonNull
  public final CardView cvContactDetailWrapper;

  @NonNull
  public final ImageView ivContactDetailClose;

  @NonNull
  public final ImageView ivContactDetailFavorite;

  @NonNull
  public final ImageView ivContactDetailPhoto;

  @NonNull
  public final RecyclerView rvContactDetailNumber;

  @NonNull
  public final TextView tvContactDetailName;

  private FragmentContactDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContactDetail, @NonNull CardView cvContactDetailWrapper,
      @NonNull ImageView ivContactDetailClose, @NonNull ImageView ivContactDetailFavorite,
      @NonNull ImageView ivContactDetailPhoto, @NonNull RecyclerView rvContactDetailNumber,
      @NonNull TextView tvContactDetailName) {
    this.rootView = rootView;
    this.clContactDetail = clContactDetail;
    this.cvContactDetailWrapper = cvContactDetailWrapper;
    this.ivContactDetailClose = ivContactDetailClose;
    this.ivContactDetailFavorite = ivContactDetailFavorite;
    this.ivContactDetailPhoto = ivContactDetailPhoto;
    this.rvContactDetailNumber = rvContactDetailNumber;
    this.tvContactDetailName = tvContactDetailName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the root itself; addView then attaches it when asked, so
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_contact_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactDetailBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so that its id can be reported.
    int id;
    // id is set before every lookup and left unchanged on break, which is how the thrown message
    // knows which view failed.
    missingId: {
      // The cast runs before any lookup, so a root of another type fails at once with a
      // ClassCastException instead of the missing-view message.
      ConstraintLayout clContactDetail = (ConstraintLayout) rootView;

      id = R.id.cvContactDetailWrapper;
      CardView cvContactDetailWrapper = rootView.findViewById(id);
      if (cvContactDetailWrapper == null) {
        break missingId;
      }

      id = R.id.ivContactDetailClose;
      ImageView ivContactDetailClose = rootView.findViewById(id);
      if (ivContactDetailClose == null) {
        break missingId;
      }

      id = R.id.ivContactDetailFavorite;
      ImageView ivContactDetailFavorite = rootView.findViewById(id);
      if (ivContactDetailFavorite == null) {
        break missingId;
      }

      id = R.id.ivContactDetailPhoto;
      ImageView ivContactDetailPhoto = rootView.findViewById(id);
      if (ivContactDetailPhoto == null) {
        break missingId;
      }

      // The number list is bound as a RecyclerView only; no adapter or items are set here, so that
      // is left to the caller.
      id = R.id.rvContactDetailNumber;
      RecyclerView rvContactDetailNumber = rootView.findViewById(id);
      if (rvContactDetailNumber == null) {
        break missingId;
      }

      id = R.id.tvContactDetailName;
      TextView tvContactDetailName = rootView.findViewById(id);
      if (tvContactDetailName == null) {
        break missingId;
      }

      // Built only after all six lookups succeed; rootView is passed twice, as the root and as
      // clContactDetail.
      return new FragmentContactDetailBinding((ConstraintLayout) rootView, clContactDetail,
          cvContactDetailWrapper, ivContactDetailClose, ivContactDetailFavorite,
          ivContactDetailPhoto, rvContactDetailNumber, tvContactDetailName);
    }
    // Reached only through a break, with id still holding the missing view's id, which is
    // converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
