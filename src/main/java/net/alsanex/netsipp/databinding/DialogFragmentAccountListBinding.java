/*
 * Binds the account-list dialog layout, exposing its ConstraintLayout root, an add-account image,
 * a back image, a RecyclerView and a header text. inflate parses the layout and hands the tree to
 * bind. bind looks up the four children in declaration order and creates the binding only if every
 * one is found; otherwise it throws with the name of the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import net.alsanex.netsipp.R;

public final class DialogFragmentAccountListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ImageView, so the view with this id must be an ImageView or a subclass.
   */
  @NonNull
  public final ImageView fabAccountListAddAccount;

  @NonNull
  public final ImageView ivAccountListBack;

  /**
   * This code sets nothing on the list; it only holds the reference.
   */
  @NonNull
  public final RecyclerView rvAccountList;

  @NonNull
  public final TextView tvAccountListHeader;

  private DialogFragmentAccountListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView fabAccountListAddAccount, @NonNull ImageView ivAccountListBack,
      @NonNull RecyclerView rvAccountList, @NonNull TextView tvAccountListHeader) {
    this.rootView = rootView;
    this.fabAccountListAddAccount = fabAccountListAddAccount;
    this.ivAccountListBack = ivAccountListBack;
    this.rvAccountList = rvAccountList;
    this.tvAccountListHeader = tvAccountListHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentAccountListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentAccountListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so it returns the inflated root. attachToParent only controls the
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_account_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentAccountListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.fabAccountListAddAccount;
      ImageView fabAccountListAddAccount = rootView.findViewById(id);
      if (fabAccountListAddAccount == null) {
        break missingId;
      }

      id = R.id.ivAccountListBack;
      ImageView ivAccountListBack = rootView.findViewById(id);
      if (ivAccountListBack == null) {
        break missingId;
      }

      id = R.id.rvAccountList;
      RecyclerView rvAccountList = rootView.findViewById(id);
      if (rvAccountList == null) {
        break missingId;
      }

      id = R.id.tvAccountListHeader;
      TextView tvAccountListHeader = rootView.findViewById(id);
      if (tvAccountListHeader == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed, so none of the fields is null.
      return new DialogFragmentAccountListBinding((ConstraintLayout) rootView,
          fabAccountListAddAccount, ivAccountListBack, rvAccountList, tvAccountListHeader);
    }
    // With the two images found but no rvAccountList, id is R.id.rvAccountList and
    // tvAccountListHeader is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
