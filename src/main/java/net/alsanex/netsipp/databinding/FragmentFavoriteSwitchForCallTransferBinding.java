/*
 * Gives typed access to the fragment_favorite_switch_for_call_transfer layout: a call-info row
 * with number and status text, a frame container and a SwitchMultiButton. All five children are
 * plain views, so no nested bindings are built. inflate builds the tree and passes it to bind.
 * bind finds each child in order and either returns the instance or throws naming the first
 * missing id.
 */
package net.alsanex.netsipp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import lib.kingja.switchbutton.SwitchMultiButton;

import net.alsanex.netsipp.R;

public final class FragmentFavoriteSwitchForCallTransferBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Layout grouping the call info; the number and status TextViews are bound separately below.
   */
  @NonNull
  public final LinearLayout callInfoLayout;

  @NonNull
  public final FrameLayout flFavoriteSwitch;

  @NonNull
  public final SwitchMultiButton switchMultiButton;

  @NonNull
  public final TextView tvCallNumber;

  @NonNull
  public final TextView tvCallStatus;

  /**
   * Private, so only bind constructs this, after all five lookups succeed.
   */
  private FragmentFavoriteSwitchForCallTransferBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout callInfoLayout, @NonNull FrameLayout flFavoriteSwitch,
      @NonNull SwitchMultiButton switchMultiButton, @NonNull TextView tvCallNumber,
      @NonNull TextView tvCallStatus) {
    this.rootView = rootView;
    this.callInfoLayout = callInfoLayout;
    this.flFavoriteSwitch = flFavoriteSwitch;
    this.switchMultiButton = switchMultiButton;
    this.tvCallNumber = tvCallNumber;
    this.tvCallStatus = tvCallStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoriteSwitchForCallTransferBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Null parent and false: the root is detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoriteSwitchForCallTransferBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView below rather than by the inflater, so a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_favorite_switch_for_call_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoriteSwitchForCallTransferBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups follow declaration order. If both callInfoLayout and tvCallStatus were absent, the
      // message would name callInfoLayout.
      id = R.id.callInfoLayout;
      LinearLayout callInfoLayout = rootView.findViewById(id);
      if (callInfoLayout == null) {
        break missingId;
      }

      id = R.id.flFavoriteSwitch;
      FrameLayout flFavoriteSwitch = rootView.findViewById(id);
      if (flFavoriteSwitch == null) {
        break missingId;
      }

      // findViewById returns the SwitchMultiButton already typed, so no cast is needed here.
      id = R.id.switchMultiButton;
      SwitchMultiButton switchMultiButton = rootView.findViewById(id);
      if (switchMultiButton == null) {
        break missingId;
      }

      id = R.id.tvCallNumber;
      TextView tvCallNumber = rootView.findViewById(id);
      if (tvCallNumber == null) {
        break missingId;
      }

      id = R.id.tvCallStatus;
      TextView tvCallStatus = rootView.findViewById(id);
      if (tvCallStatus == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only on the path where every child was found.
      return new FragmentFavoriteSwitchForCallTransferBinding((ConstraintLayout) rootView,
          callInfoLayout, flFavoriteSwitch, switchMultiButton, tvCallNumber, tvCallStatus);
    }
    // id is still the value set just before the failed lookup, so the resource name identifies
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
