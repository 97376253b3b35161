/*
 * Wraps the row_provider layout. The static inflate methods build the view tree from that layout
 * resource and pass its root to bind. bind finds five child views by ID and gives them, with the
 * root, to the private constructor. Callers then read the public final fields instead of calling
 * findViewById themselves. bind throws at the first required ID it cannot find, so a returned
 * instance never holds a null view.
 */
package net.alsanex.netsipp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import net.alsanex.netsipp.R;

public final class RowProviderBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, which narrows the ViewBinding return type
   * from View to ConstraintLayout to match the cast made in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvProviderIconWrapper;

  @NonNull
  public final ImageView ivProviderDetail;

  @NonNull
  public final ImageView ivProviderIcon;

  @NonNull
  public final LinearLayout llProviderSeparator;

  @NonNull
  public final TextView tvProviderName;

  private RowProviderBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvProviderIconWrapper, @NonNull ImageView ivProviderDetail,
      @NonNull ImageView ivProviderIcon, @NonNull LinearLayout llProviderSeparator,
      @NonNull TextView tvProviderName) {
    this.rootView = rootView;
    this.cvProviderIconWrapper = cvProviderIconWrapper;
    this.ivProviderDetail = ivProviderDetail;
    this.ivProviderIcon = ivProviderIcon;
    this.llProviderSeparator = llProviderSeparator;
    this.tvProviderName = tvProviderName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowProviderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so nothing is attached and the root's XML layout params are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given false here, so it returns the layout root rather than the parent;
    // attaching is left to addView below. A non-null parent still supplies layout params even when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.row_provider, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException, so
    // callers must pair true with a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowProviderBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID into id before searching. A null result breaks out of the block with
    // id still naming the view that was not found, and the message below reports that ID.
    missingId: {
      id = R.id.cvProviderIconWrapper;
      CardView cvProviderIconWrapper = rootView.findViewById(id);
      if (cvProviderIconWrapper == null) {
        break missingId;
      }

      id = R.id.ivProviderDetail;
      ImageView ivProviderDetail = rootView.findViewById(id);
      if (ivProviderDetail == null) {
        break missingId;
      }

      id = R.id.ivProviderIcon;
      ImageView ivProviderIcon = rootView.findViewById(id);
      if (ivProviderIcon == null) {
        break missingId;
      }

      id = R.id.llProviderSeparator;
      LinearLayout llProviderSeparator = rootView.findViewById(id);
      if (llProviderSeparator == null) {
        break missingId;
      }

      id = R.id.tvProviderName;
      TextView tvProviderName = rootView.findViewById(id);
      if (tvProviderName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when all
      // five children were found.
      return new RowProviderBinding((ConstraintLayout) rootView, cvProviderIconWrapper,
          ivProviderDetail, ivProviderIcon, llProviderSeparator, tvProviderName);
    }
    // Reached only through a break. getResourceName turns the numeric ID into package:type/name
    // form, so a missing tvProviderName is reported as net.alsanex.netsipp:id/tvProviderName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
