/*
 * Gives typed access to the row_contacts layout: its root ConstraintLayout, three image views, two
 * linear layouts and a text view. Callers either inflate, which builds the tree and forwards its
 * root to bind, or call bind directly on an existing root. bind resolves the six children in a
 * fixed order under the root. A lookup that returns null leaves the labeled block with that id
 * recorded, and the method then throws instead of constructing. An instance therefore exists only
 * when all six views are present.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import net.alsanex.netsipp.R;

public final class RowContactsBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot. It is the same view that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivContactRowCall;

  @NonNull
  public final ImageView ivContactRowFavorite;

  @NonNull
  public final ImageView ivContactRowPhoto;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final TextView tvContactRowName;

  private RowContactsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivContactRowCall, @NonNull ImageView ivContactRowFavorite,
      @NonNull ImageView ivContactRowPhoto, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout linearLayout1, @NonNull TextView tvContactRowName) {
    this.rootView = rootView;
    this.ivContactRowCall = ivContactRowCall;
    this.ivContactRowFavorite = ivContactRowFavorite;
    this.ivContactRowPhoto = ivContactRowPhoto;
    this.linearLayout = linearLayout;
    this.linearLayout1 = linearLayout1;
    this.tvContactRowName = tvContactRowName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from the root's XML layout attributes, and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is the row root that bind expects.
    View root = inflater.inflate(R.layout.row_contacts, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowContactsBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Each lookup overwrites id before it runs, so after a break id names the view that failed.
      // Views found earlier are simply discarded.
      id = R.id.ivContactRowCall;
      ImageView ivContactRowCall = rootView.findViewById(id);
      if (ivContactRowCall == null) {
        break missingId;
      }

      id = R.id.ivContactRowFavorite;
      ImageView ivContactRowFavorite = rootView.findViewById(id);
      if (ivContactRowFavorite == null) {
        break missingId;
      }

      id = R.id.ivContactRowPhoto;
      ImageView ivContactRowPhoto = rootView.findViewById(id);
      if (ivContactRowPhoto == null) {
        break missingId;
      }

      // linearLayout and linearLayout1 are separate ids, each checked on its own. Missing either
      // stops binding even if the other exists.
      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = rootView.findViewById(id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.tvContactRowName;
      TextView tvContactRowName = rootView.findViewById(id);
      if (tvContactRowName == null) {
        break missingId;
      }

      // Reached only after all six lookups returned views. The root is cast to ConstraintLayout,
      // which throws ClassCastException if the layout has a different top element.
      return new RowContactsBinding((ConstraintLayout) rootView, ivContactRowCall,
          ivContactRowFavorite, ivContactRowPhoto, linearLayout, linearLayout1, tvContactRowName);
    }
    // getResourceName gives the package:type/name form. For example, if the favorite icon is the
    // first absent view, the message ends in id/ivContactRowFavorite.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
