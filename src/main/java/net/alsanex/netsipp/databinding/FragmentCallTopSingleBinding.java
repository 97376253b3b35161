/*
 * Holds the photo, name, number and timer views of the fragment_call_top_single layout. inflate
 * creates that layout and passes the root to bind. bind looks up the four children in order and
 * throws a NullPointerException naming the first id not found; otherwise it returns a binding
 * whose fields are all non-null.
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

public final class FragmentCallTopSingleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCallTopSinglePhoto;

  @NonNull
  public final TextView tvCallTopSingleName;

  @NonNull
  public final TextView tvCallTopSingleNumber;

  @NonNull
  public final TextView tvCallTopSingleTimer;

  private FragmentCallTopSingleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCallTopSinglePhoto, @NonNull TextView tvCallTopSingleName,
      @NonNull TextView tvCallTopSingleNumber, @NonNull TextView tvCallTopSingleTimer) {
    this.rootView = rootView;
    this.ivCallTopSinglePhoto = ivCallTopSinglePhoto;
    this.tvCallTopSingleName = tvCallTopSingleName;
    this.tvCallTopSingleNumber = tvCallTopSingleNumber;
    this.tvCallTopSingleTimer = tvCallTopSingleTimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCallTopSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCallTopSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the root, not parent, is returned; the lines below attach it and
    // need a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_call_top_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCallTopSingleBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so that its id can be reported.
    int id;
    // id holds the id being searched. If only tvCallTopSingleNumber is missing, the photo and name
    // are found, the block breaks with id set to R.id.tvCallTopSingleNumber, and the timer is
    // never searched.
    missingId: {
      id = R.id.ivCallTopSinglePhoto;
      ImageView ivCallTopSinglePhoto = rootView.findViewById(id);
      if (ivCallTopSinglePhoto == null) {
        break missingId;
      }

      id = R.id.tvCallTopSingleName;
      TextView tvCallTopSingleName = rootView.findViewById(id);
      if (tvCallTopSingleName == null) {
        break missingId;
      }

      id = R.id.tvCallTopSingleNumber;
      TextView tvCallTopSingleNumber = rootView.findViewById(id);
      if (tvCallTopSingleNumber == null) {
        break missingId;
      }

      id = R.id.tvCallTopSingleTimer;
      TextView tvCallTopSingleTimer = rootView.findViewById(id);
      if (tvCallTopSingleTimer == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a ConstraintLayout fails after all the
      // lookups, with a ClassCastException.
      return new FragmentCallTopSingleBinding((ConstraintLayout) rootView, ivCallTopSinglePhoto,
          tvCallTopSingleName, tvCallTopSingleNumber, tvCallTopSingleTimer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
