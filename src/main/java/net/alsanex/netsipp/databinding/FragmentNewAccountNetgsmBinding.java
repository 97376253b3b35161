/*
 * Holds typed references to the views of the fragment_new_account_netgsm layout, so callers can
 * reach the name, number and password inputs, the save-button text and progress bar, and the
 * QR-code card without their own lookups. Either inflate overload inflates that layout and passes
 * the new root to bind. Bind looks up every required id under the root and hands the results to
 * the private constructor. Bind is the only place an instance is created, so a binding exists only
 * when all twenty-one child views were found. If any lookup fails, bind throws a
 * NullPointerException naming the first missing id rather than returning a partial binding.
 */
package net.alsanex.netsipp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.alsanex.netsipp.R;

/**
 * Implements ViewBinding, so getRoot gives the view to display. Every other view is a public final
 * field, set once at construction and never reassigned.
 */
public final class FragmentNewAccountNetgsmBinding implements ViewBinding {
  /**
   * The same object bind received as its argument. It is kept private and read only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout below the root. Its id is checked first in bind, so it is the one
   * reported when a view without any of these ids is passed in.
   */
  @NonNull
  public final ConstraintLayout constraintLayout4;

  @NonNull
  public final CardView cvNewAccountNetgsmWrapper;

  @NonNull
  public final CardView cvQrCodeProviderNetgsm;

  /**
   * The edit fields follow the same name, number and password order as the til fields further
   * down, and bind checks them in that order too.
   */
  @NonNull
  public final TextInputEditText etLoginNetgsmProviderAccountName;

  @NonNull
  public final TextInputEditText etLoginNetgsmProviderAccountNumber;

  @NonNull
  public final TextInputEditText etLoginNetgsmProviderPassword;

  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final ImageView ivPasswordInfo;

  @NonNull
  public final ImageView ivQrCodeIconProviderNetgsm;

  @NonNull
  public final ProgressBar pbBtnSaveAccount;

  @NonNull
  public final TextInputLayout tilLoginNetgsmProviderAccountName;

  @NonNull
  public final TextInputLayout tilLoginNetgsmProviderAccountNumber;

  @NonNull
  public final TextInputLayout tilLoginNetgsmProviderPassword;

  @NonNull
  public final TextView tvBtnSaveAccount;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvHeaderNetgsmProvider;

  @NonNull
  public final TextView tvOrProviderNetgsm;

  @NonNull
  public final TextView tvPasswordInfo;

  @NonNull
  public final TextView tvQrCodeButtonTextProviderNetgsm;

  @NonNull
  public final View viewSeparateLeftProviderNetgsm;

  @NonNull
  public final View viewSeparateRightProviderNetgsm;

  /**
   * Private, so bind is the only way in. It stores each argument without checking it, because bind
   * has already rejected every null before calling it.
   */
  private FragmentNewAccountNetgsmBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout4, @NonNull CardView cvNewAccountNetgsmWrapper,
      @NonNull CardView cvQrCodeProviderNetgsm,
      @NonNull TextInputEditText etLoginNetgsmProviderAccountName,
      @NonNull TextInputEditText etLoginNetgsmProviderAccountNumber,
      @NonNull TextInputEditText etLoginNetgsmProviderPassword, @NonNull ImageView ivAppIcon,
      @NonNull ImageView ivPasswordInfo, @NonNull ImageView ivQrCodeIconProviderNetgsm,
      @NonNull ProgressBar pbBtnSaveAccount,
      @NonNull TextInputLayout tilLoginNetgsmProviderAccountName,
      @NonNull TextInputLayout tilLoginNetgsmProviderAccountNumber,
      @NonNull TextInputLayout tilLoginNetgsmProviderPassword, @NonNull TextView tvBtnSaveAccount,
      @NonNull TextView tvCompanyName, @NonNull TextView tvHeaderNetgsmProvider,
      @NonNull TextView tvOrProviderNetgsm, @NonNull TextView tvPasswordInfo,
      @NonNull TextView tvQrCodeButtonTextProviderNetgsm,
      @NonNull View viewSeparateLeftProviderNetgsm,
      @NonNull View viewSeparateRightProviderNetgsm) {
    this.rootView = rootView;
    this.constraintLayout4 = constraintLayout4;
    this.cvNewAccountNetgsmWrapper = cvNewAccountNetgsmWrapper;
    this.cvQrCodeProviderNetgsm = cvQrCodeProviderNetgsm;
    this.etLoginNetgsmProviderAccountName = etLoginNetgsmProviderAccountName;
    this.etLoginNetgsmProviderAccountNumber = etLoginNetgsmProviderAccountNumber;
    this.etLoginNetgsmProviderPassword = etLoginNetgsmProviderPassword;
    this.ivAppIcon = ivAppIcon;
    this.ivPasswordInfo = ivPasswordInfo;
    this.ivQrCodeIconProviderNetgsm = ivQrCodeIconProviderNetgsm;
    this.pbBtnSaveAccount = pbBtnSaveAccount;
    this.tilLoginNetgsmProviderAccountName = tilLoginNetgsmProviderAccountName;
    this.tilLoginNetgsmProviderAccountNumber = tilLoginNetgsmProviderAccountNumber;
    this.tilLoginNetgsmProviderPassword = tilLoginNetgsmProviderPassword;
    this.tvBtnSaveAccount = tvBtnSaveAccount;
    this.tvCompanyName = tvCompanyName;
    this.tvHeaderNetgsmProvider = tvHeaderNetgsmProvider;
    this.tvOrProviderNetgsm = tvOrProviderNetgsm;
    this.tvPasswordInfo = tvPasswordInfo;
    this.tvQrCodeButtonTextProviderNetgsm = tvQrCodeButtonTextProviderNetgsm;
    this.viewSeparateLeftProviderNetgsm = viewSeparateLeftProviderNetgsm;
    this.viewSeparateRightProviderNetgsm = viewSeparateRightProviderNetgsm;
  }

  /**
   * Returns exactly the view that bind was given. This is the view to attach or to hand back as
   * the content of the screen.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attaching. The root therefore gets no layout params from a parent, and
   * the caller must add it to a container itself.
   */
  @NonNull
  public static FragmentNewAccountNetgsmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, so LayoutInflater can still use parent to build the
   * root's layout params but never adds the root itself.
   */
  @NonNull
  public static FragmentNewAccountNetgsmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_new_account_netgsm, parent, false);
    // Attaching happens here and only when asked. A true flag with a null parent makes this call
    // throw a NullPointerException, so the flag needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and lookup are one step: a layout that lacks any required id fails here, before
    // the caller receives anything.
    return bind(root);
  }

  /**
   * Works on any already inflated view. rootView must be a ConstraintLayout, or the cast before
   * the constructor throws ClassCastException even when every child is present.
   */
  @NonNull
  public static FragmentNewAccountNetgsmBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each step stores the id before its lookup, so a break leaves id naming exactly the view that
    // came back null. findViewById searches rootView and all of its descendants.
    missingId: {
      // Example: if this lookup succeeds but cvNewAccountNetgsmWrapper is absent, the second check
      // breaks with id equal to R.id.cvNewAccountNetgsmWrapper, and none of the later lookups run.
      id = R.id.constraintLayout4;
      ConstraintLayout constraintLayout4 = rootView.findViewById(id);
      if (constraintLayout4 == null) {
        break missingId;
      }

      id = R.id.cvNewAccountNetgsmWrapper;
      CardView cvNewAccountNetgsmWrapper = rootView.findViewById(id);
      if (cvNewAccountNetgsmWrapper == null) {
        break missingId;
      }

      id = R.id.cvQrCodeProviderNetgsm;
      CardView cvQrCodeProviderNetgsm = rootView.findViewById(id);
      if (cvQrCodeProviderNetgsm == null) {
        break missingId;
      }

      id = R.id.etLoginNetgsmProviderAccountName;
      TextInputEditText etLoginNetgsmProviderAccountName = rootView.findViewById(id);
      if (etLoginNetgsmProviderAccountName == null) {
        break missingId;
      }

      id = R.id.etLoginNetgsmProviderAccountNumber;
      TextInputEditText etLoginNetgsmProviderAccountNumber = rootView.findViewById(id);
      if (etLoginNetgsmProviderAccountNumber == null) {
        break missingId;
      }

      id = R.id.etLoginNetgsmProviderPassword;
      TextInputEditText etLoginNetgsmProviderPassword = rootView.findViewById(id);
      if (etLoginNetgsmProviderPassword == null) {
        break missingId;
      }

      id = R.id.ivAppIcon;
      ImageView ivAppIcon = rootView.findViewById(id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.ivPasswordInfo;
      ImageView ivPasswordInfo = rootView.findViewById(id);
      if (ivPasswordInfo == null) {
        break missingId;
      }

      id = R.id.ivQrCodeIconProviderNetgsm;
      ImageView ivQrCodeIconProviderNetgsm = rootView.findViewById(id);
      if (ivQrCodeIconProviderNetgsm == null) {
        break missingId;
      }

      id = R.id.pbBtnSaveAccount;
      ProgressBar pbBtnSaveAccount = rootView.findViewById(id);
      if (pbBtnSaveAccount == null) {
        break missingId;
      }

      id = R.id.tilLoginNetgsmProviderAccountName;
      TextInputLayout tilLoginNetgsmProviderAccountName = rootView.findViewById(id);
      if (tilLoginNetgsmProviderAccountName == null) {
        break missingId;
      }

      id = R.id.tilLoginNetgsmProviderAccountNumber;
      TextInputLayout tilLoginNetgsmProviderAccountNumber = rootView.findViewById(id);
      if (tilLoginNetgsmProviderAccountNumber == null) {
        break missingId;
      }

      id = R.id.tilLoginNetgsmProviderPassword;
      TextInputLayout tilLoginNetgsmProviderPassword = rootView.findViewById(id);
      if (tilLoginNetgsmProviderPassword == null) {
        break missingId;
      }

      id = R.id.tvBtnSaveAccount;
      TextView tvBtnSaveAccount = rootView.findViewById(id);
      if (tvBtnSaveAccount == null) {
        break missingId;
      }

      id = R.id.tvCompanyName;
      TextView tvCompanyName = rootView.findViewById(id);
      if (tvCompanyName == null) {
        break missingId;
      }

      id = R.id.tvHeaderNetgsmProvider;
      TextView tvHeaderNetgsmProvider = rootView.findViewById(id);
      if (tvHeaderNetgsmProvider == null) {
        break missingId;
      }

      id = R.id.tvOrProviderNetgsm;
      TextView tvOrProviderNetgsm = rootView.findViewById(id);
      if (tvOrProviderNetgsm == null) {
        break missingId;
      }

      id = R.id.tvPasswordInfo;
      TextView tvPasswordInfo = rootView.findViewById(id);
      if (tvPasswordInfo == null) {
        break missingId;
      }

      id = R.id.tvQrCodeButtonTextProviderNetgsm;
      TextView tvQrCodeButtonTextProviderNetgsm = rootView.findViewById(id);
      if (tvQrCodeButtonTextProviderNetgsm == null) {
        break missingId;
      }

      id = R.id.viewSeparateLeftProviderNetgsm;
      View viewSeparateLeftProviderNetgsm = rootView.findViewById(id);
      if (viewSeparateLeftProviderNetgsm == null) {
        break missingId;
      }

      id = R.id.viewSeparateRightProviderNetgsm;
      View viewSeparateRightProviderNetgsm = rootView.findViewById(id);
      if (viewSeparateRightProviderNetgsm == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups returned non-null. The root itself is cast rather
      // than looked up.
      return new FragmentNewAccountNetgsmBinding((ConstraintLayout) rootView, constraintLayout4,
          cvNewAccountNetgsmWrapper, cvQrCodeProviderNetgsm, etLoginNetgsmProviderAccountName,
          etLoginNetgsmProviderAccountNumber, etLoginNetgsmProviderPassword, ivAppIcon,
          ivPasswordInfo, ivQrCodeIconProviderNetgsm, pbBtnSaveAccount,
          tilLoginNetgsmProviderAccountName, tilLoginNetgsmProviderAccountNumber,
          tilLoginNetgsmProviderPassword, tvBtnSaveAccount, tvCompanyName,
          tvHeaderNetgsmProvider, tvOrProviderNetgsm, tvPasswordInfo,
          tvQrCodeButtonTextProviderNetgsm, viewSeparateLeftProviderNetgsm,
          viewSeparateRightProviderNetgsm);
    }
    // Turns the numeric id into its resource name, of the form package:id/entry, so the message
    // shows which id is absent instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Construction stops here, so the caller never receives a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
