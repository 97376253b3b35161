/*
 * Holds the views of a layout with two parallel sets of photo, name, number and timer views, the
 * second set also having a status text, inside a card. inflate creates
 * R.layout.fragment_call_top_double and passes its root to bind. bind finds all ten children by id
 * and throws a NullPointerException naming the first one it cannot find; otherwise callers use the
 * public final fields directly.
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
import androidx.viewbinding.ViewBinding;

import net.alsanex.netsipp.R;

/**
 * Unlike the call log and contact detail bindings, this one has no field of its own for the root;
 * the root is reachable only through getRoot.
 */
public final class FragmentCallTopDoubleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvCallTopDouble;

  @NonNull
  public final ImageView ivCallTopDoublePhoto;

  @NonNull
  public final ImageView ivCallTopDoubleSecondCallPhoto;

  @NonNull
  public final TextView tvCallTopDoubleName;

  @NonNull
  public final TextView tvCallTopDoubleNumber;

  @NonNull
  public final TextView tvCallTopDoubleSecondName;

  @NonNull
  public final TextView tvCallTopDoubleSecondNumber;

  @NonNull
  public final TextView tvCallTopDoubleSecondStatus;

  @NonNull
  public final TextView tvCallTopDoubleSecondTimer;

  @NonNull
  public final TextView tvCallTopDoubleTimer;

  private FragmentCallTopDoubleBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvCallTopDouble, @NonNull ImageView ivCallTopDoublePhoto,
      @NonNull ImageView ivCallTopDoubleSecondCallPhoto, @NonNull TextView tvCallTopDoubleName,
      @NonNull TextView tvCallTopDoubleNumber, @NonNull TextView tvCallTopDoubleSecondName,
      @NonNull TextView tvCallTopDoubleSecondNumber, @NonNull TextView tvCallTopDoubleSecondStatus,
      @NonNull TextView tvCallTopDoubleSecondTimer, @NonNull TextView tvCallTopDoubleTimer) {
    this.rootView = rootView;
    this.cvCallTopDouble = cvCallTopDouble;
    this.ivCallTopDoublePhoto = ivCallTopDoublePhoto;
    this.ivCallTopDoubleSecondCallPhoto = ivCallTopDoubleSecondCallPhoto;
    this.tvCallTopDoubleName = tvCallTopDoubleName;
    this.tvCallTopDoubleNumber = tvCallTopDoubleNumber;
    this.tvCallTopDoubleSecondName = tvCallTopDoubleSecondName;
    this.tvCallTopDoubleSecondNumber = tvCallTopDoubleSecondNumber;
    this.tvCallTopDoubleSecondStatus = tvCallTopDoubleSecondStatus;
    this.tvCallTopDoubleSecondTimer = tvCallTopDoubleSecondTimer;
    this.tvCallTopDoubleTimer = tvCallTopDoubleTimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCallTopDoubleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached, adds the root to parent by hand when asked, then binds; parent must be
   * non-null when attachToParent is true.
   */
  @NonNull
  public static FragmentCallTopDoubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root rather than parent, which is what
    // bind must receive.
    View root = inflater.inflate(R.layout.fragment_call_top_double, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCallTopDoubleBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so that its id can be reported.
    int id;
    // id tracks the current lookup, so after a break it still holds the id of the missing view;
    // the ten lookups run in field order and stop at the first failure.
    missingId: {
      // No child is taken from the root itself here, so rootView is cast only when the binding is
      // constructed below.
      id = R.id.cvCallTopDouble;
      CardView cvCallTopDouble = rootView.findViewById(id);
      if (cvCallTopDouble == null) {
        break missingId;
      }

      id = R.id.ivCallTopDoublePhoto;
      ImageView ivCallTopDoublePhoto = rootView.findViewById(id);
      if (ivCallTopDoublePhoto == null) {
        break missingId;
      }

      id = R.id.ivCallTopDoubleSecondCallPhoto;
      ImageView ivCallTopDoubleSecondCallPhoto = rootView.findViewById(id);
      if (ivCallTopDoubleSecondCallPhoto == null) {
        break missingId;
      }

      id = R.id.tvCallTopDoubleName;
      TextView tvCallTopDoubleName = rootView.findViewById(id);
      if (tvCallTopDoubleName == null) {
        break missingId;
      }

      id = R.id.tvCallTopDoubleNumber;
      TextView tvCallTopDoubleNumber = rootView.findViewById(id);
      if (tvCallTopDoubleNumber == null) {
        break missingId;
      }

      id = R.id.tvCallTopDoubleSecondName;
      TextView tvCallTopDoubleSecondName = rootView.findViewById(id);
      if (tvCallTopDoubleSecondName == null) {
        break missingId;
      }

      id = R.id.tvCallTopDoubleSecondNumber;
      TextView tvCallTopDoubleSecondNumber = rootView.findViewById(id);
      if (tvCallTopDoubleSecondNumber == null) {
        break missingId;
      }

      id = R.id.tvCallTopDoubleSecondStatus;
      TextView tvCallTopDoubleSecondStatus = rootView.findViewById(id);
      if (tvCallTopDoubleSecondStatus == null) {
        break missingId;
      }

      id = R.id.tvCallTopDoubleSecondTimer;
      TextView tvCallTopDoubleSecondTimer = rootView.findViewById(id);
      if (tvCallTopDoubleSecondTimer == null) {
        break missingId;
      }

      // The lookups follow alphabetical field order, so if both timers are missing,
      // tvCallTopDoubleSecondTimer is the one reported, not this one.
      id = R.id.tvCallTopDoubleTimer;
      TextView tvCallTopDoubleTimer = rootView.findViewById(id);
      if (tvCallTopDoubleTimer == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout passes every lookup and fails only here, with a
      // ClassCastException.
      return new FragmentCallTopDoubleBinding((ConstraintLayout) rootView, cvCallTopDouble,
          ivCallTopDoublePhoto, ivCallTopDoubleSecondCallPhoto, tvCallTopDoubleName,
          tvCallTopDoubleNumber, tvCallTopDoubleSecondName, tvCallTopDoubleSecondNumber,
          tvCallTopDoubleSecondStatus, tvCallTopDoubleSecondTimer, tvCallTopDoubleTimer);
    }
    // Resolves the numeric id to its resource name for the message; the throw keeps a binding with
    // null fields from ever being returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
