/*
 * Binds the twelve keys of the dialpad layout, digits 0 through 9 plus hash and star, as TextView
 * fields under a ConstraintLayout root. Both inflate overloads lead to bind. bind looks up each
 * key by id in a fixed order from tvNum0 to tvNumStar and builds the object only when all twelve
 * exist; otherwise it throws with the name of the first missing id. The fields are final and set
 * once, so one instance stays tied to one inflated hierarchy.
 */
package net.alsanex.netsipp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import net.alsanex.netsipp.R;

public final class DialpadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvNum0;

  @NonNull
  public final TextView tvNum1;

  @NonNull
  public final TextView tvNum2;

  @NonNull
  public final TextView tvNum3;

  @NonNull
  public final TextView tvNum4;

  @NonNull
  public final TextView tvNum5;

  @NonNull
  public final TextView tvNum6;

  @NonNull
  public final TextView tvNum7;

  @NonNull
  public final TextView tvNum8;

  @NonNull
  public final TextView tvNum9;

  @NonNull
  public final TextView tvNumHash;

  @NonNull
  public final TextView tvNumStar;

  /**
   * Arguments follow the same order as the lookups in bind: digits first, then hash, then star.
   * Reordering one side without the other would swap keys with no error, since all twelve share
   * the type TextView.
   */
  private DialpadBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvNum0,
      @NonNull TextView tvNum1, @NonNull TextView tvNum2, @NonNull TextView tvNum3,
      @NonNull TextView tvNum4, @NonNull TextView tvNum5, @NonNull TextView tvNum6,
      @NonNull TextView tvNum7, @NonNull TextView tvNum8, @NonNull TextView tvNum9,
      @NonNull TextView tvNumHash, @NonNull TextView tvNumStar) {
    this.rootView = rootView;
    this.tvNum0 = tvNum0;
    this.tvNum1 = tvNum1;
    this.tvNum2 = tvNum2;
    this.tvNum3 = tvNum3;
    this.tvNum4 = tvNum4;
    this.tvNum5 = tvNum5;
    this.tvNum6 = tvNum6;
    this.tvNum7 = tvNum7;
    this.tvNum8 = tvNum8;
    this.tvNum9 = tvNum9;
    this.tvNumHash = tvNumHash;
    this.tvNumStar = tvNumStar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialpadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialpadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false here keeps the inflater from attaching the root. The parent still supplies
    // layout params, and addView below attaches only when asked to.
    View root = inflater.inflate(R.layout.dialpad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialpadBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that a break leaves the failing id behind for the
    // error message.
    int id;
    missingId: {
      id = R.id.tvNum0;
      TextView tvNum0 = rootView.findViewById(id);
      if (tvNum0 == null) {
        break missingId;
      }

      id = R.id.tvNum1;
      TextView tvNum1 = rootView.findViewById(id);
      if (tvNum1 == null) {
        break missingId;
      }

      id = R.id.tvNum2;
      TextView tvNum2 = rootView.findViewById(id);
      if (tvNum2 == null) {
        break missingId;
      }

      id = R.id.tvNum3;
      TextView tvNum3 = rootView.findViewById(id);
      if (tvNum3 == null) {
        break missingId;
      }

      id = R.id.tvNum4;
      TextView tvNum4 = rootView.findViewById(id);
      if (tvNum4 == null) {
        break missingId;
      }

      id = R.id.tvNum5;
      TextView tvNum5 = rootView.findViewById(id);
      if (tvNum5 == null) {
        break missingId;
      }

      id = R.id.tvNum6;
      TextView tvNum6 = rootView.findViewById(id);
      if (tvNum6 == null) {
        break missingId;
      }

      id = R.id.tvNum7;
      TextView tvNum7 = rootView.findViewById(id);
      if (tvNum7 == null) {
        break missingId;
      }

      id = R.id.tvNum8;
      TextView tvNum8 = rootView.findViewById(id);
      if (tvNum8 == null) {
        break missingId;
      }

      id = R.id.tvNum9;
      TextView tvNum9 = rootView.findViewById(id);
      if (tvNum9 == null) {
        break missingId;
      }

      id = R.id.tvNumHash;
      TextView tvNumHash = rootView.findViewById(id);
      if (tvNumHash == null) {
        break missingId;
      }

      id = R.id.tvNumStar;
      TextView tvNumStar = rootView.findViewById(id);
      if (tvNumStar == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null, which is what lets every field
      // carry @NonNull.
      return new DialpadBinding((ConstraintLayout) rootView, tvNum0, tvNum1, tvNum2, tvNum3, tvNum4,
          tvNum5, tvNum6, tvNum7, tvNum8, tvNum9, tvNumHash, tvNumStar);
    }
    // Example: if the layout lacks tvNum5, the lookups for tvNum0 to tvNum4 succeed and id is left
    // at R.id.tvNum5. The exception message then ends with that id's resource name, and the keys
    // after it are not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
