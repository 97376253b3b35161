/*
 * Gives typed access to an account list row whose root is a CardView. It holds a settings icon,
 * name and number texts, a nested binding for an included image-and-status view, and a plain View
 * under R.id.viewAccountRowDefaultAccountPicker. inflate hands the tree to bind, which casts the
 * root and then finds the other views in a fixed order, throwing NullPointerException with the
 * first missing id's resource name. A returned instance therefore has every field non-null.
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
import androidx.viewbinding.ViewBinding;

import net.alsanex.netsipp.R;

public final class RowAccountListBinding implements ViewBinding {
  /**
   * The same object as cvRowAccountWrapper; getRoot and that field return one CardView.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Not looked up by id: bind takes it from the root itself, so it cannot be missing.
   */
  @NonNull
  public final CardView cvRowAccountWrapper;

  @NonNull
  public final ImageView ivAccountRowSettings;

  @NonNull
  public final TextView tvAccountRowName;

  @NonNull
  public final TextView tvAccountRowNumber;

  /**
   * The binding made by ViewAccountImageBinding.bind on the included view; the image and status
   * children are reached through it.
   */
  @NonNull
  public final ViewAccountImageBinding viewAccountImageAndRegisterStatus;

  /**
   * Kept as a plain View with no binding or narrower type, so only View methods are available
   * without a cast.
   */
  @NonNull
  public final View viewAccountRowDefaultAccountPicker;

  private RowAccountListBinding(@NonNull CardView rootView, @NonNull CardView cvRowAccountWrapper,
      @NonNull ImageView ivAccountRowSettings, @NonNull TextView tvAccountRowName,
      @NonNull TextView tvAccountRowNumber,
      @NonNull ViewAccountImageBinding viewAccountImageAndRegisterStatus,
      @NonNull View viewAccountRowDefaultAccountPicker) {
    this.rootView = rootView;
    this.cvRowAccountWrapper = cvRowAccountWrapper;
    this.ivAccountRowSettings = ivAccountRowSettings;
    this.tvAccountRowName = tvAccountRowName;
    this.tvAccountRowNumber = tvAccountRowNumber;
    this.viewAccountImageAndRegisterStatus = viewAccountImageAndRegisterStatus;
    this.viewAccountRowDefaultAccountPicker = viewAccountRowDefaultAccountPicker;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAccountListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAccountListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the CardView root; with attachToParent true the parent must
    // be non-null for addView.
    View root = inflater.inflate(R.layout.row_account_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAccountListBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block and is reported below.
    int id;
    missingId: {
      // A cast rather than a lookup, so it never breaks the block; a root that is not a CardView
      // throws ClassCastException here instead. Because of this, id is first assigned below,
      // before the first break that could read it.
      CardView cvRowAccountWrapper = (CardView) rootView;

      // Assigned before each lookup so a break leaves id naming the view that failed.
      id = R.id.ivAccountRowSettings;
      ImageView ivAccountRowSettings = rootView.findViewById(id);
      if (ivAccountRowSettings == null) {
        break missingId;
      }

      id = R.id.tvAccountRowName;
      TextView tvAccountRowName = rootView.findViewById(id);
      if (tvAccountRowName == null) {
        break missingId;
      }

      id = R.id.tvAccountRowNumber;
      TextView tvAccountRowNumber = rootView.findViewById(id);
      if (tvAccountRowNumber == null) {
        break missingId;
      }

      id = R.id.viewAccountImageAndRegisterStatus;
      View viewAccountImageAndRegisterStatus = rootView.findViewById(id);
      if (viewAccountImageAndRegisterStatus == null) {
        break missingId;
      }
      // The nested bind checks the included view's own children and may throw its own missing-view
      // exception before the picker lookup below runs.
      ViewAccountImageBinding binding_viewAccountImageAndRegisterStatus = ViewAccountImageBinding.bind(viewAccountImageAndRegisterStatus);

      id = R.id.viewAccountRowDefaultAccountPicker;
      View viewAccountRowDefaultAccountPicker = rootView.findViewById(id);
      if (viewAccountRowDefaultAccountPicker == null) {
        break missingId;
      }

      // The root is passed twice, once as the binding root and once as the wrapper field.
      return new RowAccountListBinding((CardView) rootView, cvRowAccountWrapper,
          ivAccountRowSettings, tvAccountRowName, tvAccountRowNumber,
          binding_viewAccountImageAndRegisterStatus, viewAccountRowDefaultAccountPicker);
    }
    // Resolves the failing id to its full resource name for the message; Resources throws
    // NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
