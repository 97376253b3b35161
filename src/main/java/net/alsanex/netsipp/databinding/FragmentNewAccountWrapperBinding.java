/*
 * Binds the fragment_new_account_wrapper layout: a card, an app icon, two text views and two
 * provider rows. Each row is wrapped in its own RowProviderBinding instead of being exposed as a
 * raw view. Inflate inflates the layout and calls bind, which looks up each id in order. Each row
 * view found is passed on to RowProviderBinding.bind before the outer binding is built. A missing
 * id ends bind with a NullPointerException naming that id.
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

public final class FragmentNewAccountWrapperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvNewAccountWrapper;

  @NonNull
  public final ImageView ivNewAccountWrapperAppIcon;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvHeaderProvider;

  /**
   * Both provider rows use the same RowProviderBinding type and differ only in the id they are
   * found under, so one row's fields reach the Netgsm entry and the other's the Netsantral entry.
   */
  @NonNull
  public final RowProviderBinding viewProviderNetgsm;

  @NonNull
  public final RowProviderBinding viewProviderNetsantral;

  private FragmentNewAccountWrapperBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvNewAccountWrapper, @NonNull ImageView ivNewAccountWrapperAppIcon,
      @NonNull TextView tvCompanyName, @NonNull TextView tvHeaderProvider,
      @NonNull RowProviderBinding viewProviderNetgsm,
      @NonNull RowProviderBinding viewProviderNetsantral) {
    this.rootView = rootView;
    this.cvNewAccountWrapper = cvNewAccountWrapper;
    this.ivNewAccountWrapperAppIcon = ivNewAccountWrapperAppIcon;
    this.tvCompanyName = tvCompanyName;
    this.tvHeaderProvider = tvHeaderProvider;
    this.viewProviderNetgsm = viewProviderNetgsm;
    this.viewProviderNetsantral = viewProviderNetsantral;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewAccountWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is never attached by the inflater; it is added to parent only when attachToParent is
   * true, which then requires a non-null parent.
   */
  @NonNull
  public static FragmentNewAccountWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_new_account_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewAccountWrapperBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.cvNewAccountWrapper;
      CardView cvNewAccountWrapper = rootView.findViewById(id);
      if (cvNewAccountWrapper == null) {
        break missingId;
      }

      id = R.id.ivNewAccountWrapperAppIcon;
      ImageView ivNewAccountWrapperAppIcon = rootView.findViewById(id);
      if (ivNewAccountWrapperAppIcon == null) {
        break missingId;
      }

      id = R.id.tvCompanyName;
      TextView tvCompanyName = rootView.findViewById(id);
      if (tvCompanyName == null) {
        break missingId;
      }

      id = R.id.tvHeaderProvider;
      TextView tvHeaderProvider = rootView.findViewById(id);
      if (tvHeaderProvider == null) {
        break missingId;
      }

      // The row is first found as a plain View and then handed to RowProviderBinding.bind. Any
      // checks on the row's own children are done by that call, before the next id is looked up.
      id = R.id.viewProviderNetgsm;
      View viewProviderNetgsm = rootView.findViewById(id);
      if (viewProviderNetgsm == null) {
        break missingId;
      }
      RowProviderBinding binding_viewProviderNetgsm = RowProviderBinding.bind(viewProviderNetgsm);

      id = R.id.viewProviderNetsantral;
      View viewProviderNetsantral = rootView.findViewById(id);
      if (viewProviderNetsantral == null) {
        break missingId;
      }
      RowProviderBinding binding_viewProviderNetsantral = RowProviderBinding.bind(viewProviderNetsantral);

      // Reached only when all six lookups succeeded and both nested binds returned. The binding
      // keeps the row bindings, not the raw row views.
      return new FragmentNewAccountWrapperBinding((ConstraintLayout) rootView, cvNewAccountWrapper,
          ivNewAccountWrapperAppIcon, tvCompanyName, tvHeaderProvider, binding_viewProviderNetgsm,
          binding_viewProviderNetsantral);
    }
    // Converts the id left by the first failed lookup into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
