/*
 * Binds the fragment_bottom_sheet_qr_code_select_way layout, whose ConstraintLayout root holds two
 * ImageViews, four TextViews and a plain View. inflate builds the tree and passes it to bind,
 * which looks up the seven ids one by one and constructs the binding only when every one is found.
 * All child references are final and public, while the root stays private behind getRoot.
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

public final class FragmentBottomSheetQrCodeSelectWayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivChooseCameraIcon;

  @NonNull
  public final ImageView ivChooseGalleryIcon;

  @NonNull
  public final TextView tvChooseCameraText;

  @NonNull
  public final TextView tvChooseGalleryText;

  @NonNull
  public final TextView tvChooserCancel;

  @NonNull
  public final TextView tvChooserHeader;

  /**
   * Typed as a plain View, so any widget carrying the viewSeparate id satisfies the lookup.
   */
  @NonNull
  public final View viewSeparate;

  private FragmentBottomSheetQrCodeSelectWayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivChooseCameraIcon, @NonNull ImageView ivChooseGalleryIcon,
      @NonNull TextView tvChooseCameraText, @NonNull TextView tvChooseGalleryText,
      @NonNull TextView tvChooserCancel, @NonNull TextView tvChooserHeader,
      @NonNull View viewSeparate) {
    this.rootView = rootView;
    this.ivChooseCameraIcon = ivChooseCameraIcon;
    this.ivChooseGalleryIcon = ivChooseGalleryIcon;
    this.tvChooseCameraText = tvChooseCameraText;
    this.tvChooseGalleryText = tvChooseGalleryText;
    this.tvChooserCancel = tvChooserCancel;
    this.tvChooserHeader = tvChooserHeader;
    this.viewSeparate = viewSeparate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomSheetQrCodeSelectWayBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root is neither attached nor given parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomSheetQrCodeSelectWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. Attaching happens below through addView, so
    // the same bind call handles both cases.
    View root = inflater.inflate(R.layout.fragment_bottom_sheet_qr_code_select_way, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomSheetQrCodeSelectWayBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and id is overwritten before each one; whichever id is current
    // at a break is the one reported. For example, if only tvChooserCancel is absent, the first
    // four lookups pass, id holds R.id.tvChooserCancel, and tvChooserHeader and viewSeparate are
    // never searched.
    missingId: {
      id = R.id.ivChooseCameraIcon;
      ImageView ivChooseCameraIcon = rootView.findViewById(id);
      if (ivChooseCameraIcon == null) {
        break missingId;
      }

      id = R.id.ivChooseGalleryIcon;
      ImageView ivChooseGalleryIcon = rootView.findViewById(id);
      if (ivChooseGalleryIcon == null) {
        break missingId;
      }

      id = R.id.tvChooseCameraText;
      TextView tvChooseCameraText = rootView.findViewById(id);
      if (tvChooseCameraText == null) {
        break missingId;
      }

      id = R.id.tvChooseGalleryText;
      TextView tvChooseGalleryText = rootView.findViewById(id);
      if (tvChooseGalleryText == null) {
        break missingId;
      }

      id = R.id.tvChooserCancel;
      TextView tvChooserCancel = rootView.findViewById(id);
      if (tvChooserCancel == null) {
        break missingId;
      }

      id = R.id.tvChooserHeader;
      TextView tvChooserHeader = rootView.findViewById(id);
      if (tvChooserHeader == null) {
        break missingId;
      }

      id = R.id.viewSeparate;
      View viewSeparate = rootView.findViewById(id);
      if (viewSeparate == null) {
        break missingId;
      }

      return new FragmentBottomSheetQrCodeSelectWayBinding((ConstraintLayout) rootView,
          ivChooseCameraIcon, ivChooseGalleryIcon, tvChooseCameraText, tvChooseGalleryText,
          tvChooserCancel, tvChooserHeader, viewSeparate);
    }
    // The failure path reports a resource name rather than a number, by resolving the last
    // assigned id through the root's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
