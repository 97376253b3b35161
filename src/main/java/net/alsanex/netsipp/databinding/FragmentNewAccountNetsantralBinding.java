/*
 * Binds the fragment_new_account_netsantral layout to typed fields: IP, number and password inputs
 * with their text-input wrappers, a save label and progress bar, a QR-code card and two separator
 * views. Both inflate methods inflate that layout and pass the root to bind. Bind finds every
 * required child under the root in a fixed order and only then calls the private constructor. Any
 * absent id ends bind with a NullPointerException that carries the resource name of the first id
 * not found. Every instance therefore holds twenty-one non-null child views plus the root.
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
 * The ViewBinding contract is met by getRoot. The remaining views are public final fields filled
 * once by the constructor.
 */
public final class FragmentNewAccountNetsantralBinding implements ViewBinding {
  /**
   * Holds the root that bind received. It is exposed only through getRoot and is never looked up
   * by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Checked first in bind, so a view lacking all of these ids reports this id in the exception.
   */
  @NonNull
  public final ConstraintLayout constraintLayout4;

  @NonNull
  public final CardView cvNewAccountNetsantralWrapper;

  @NonNull
  public final CardView cvQrCodeProviderNetsantral;

  /**
   * This layout asks for an IP field where the Netgsm binding has an account name field. The
   * number and password fields follow, and the til fields below use the same order.
   */
  @NonNull
  public final TextInputEditText etLoginNetsantralProviderAccountIp;

  @NonNull
  public final TextInputEditText etLoginNetsantralProviderAccountNumber;

  @NonNull
  public final TextInputEditText etLoginNetsantralProviderPassword;

  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final ImageView ivPasswordInfo;

  @NonNull
  public final ImageView ivQrCodeIconProviderNetsantral;

  @NonNull
  public final ProgressBar pbBtnSaveAccount;

  @NonNull
  public final TextInputLayout tilLoginNetsantralProviderAccountIp;

  @NonNull
  public final TextInputLayout tilLoginNetsantralProviderAccountNumber;

  @NonNull
  public final TextInputLayout tilLoginNetsantralProviderPassword;

  @NonNull
  public final TextView tvBtnSaveAccount;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvHeaderNetsantralProvider;

  @NonNull
  public final TextView tvOrProviderNetsantral;

  @NonNull
  public final TextView tvPasswordInfo;

  @NonNull
  public final TextView tvQrCodeButtonTextProviderNetsantral;

  @NonNull
  public final View viewSeparateLeftProviderNetsantral;

  @NonNull
  public final View viewSeparateRightProviderNetsantral;

  /**
   * Only bind calls this constructor, after every lookup has returned a view. The constructor
   * assigns its arguments as they are, with no checks of its own.
   */
  private FragmentNewAccountNetsantralBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout4, @NonNull CardView cvNewAccountNetsantralWrapper,
      @NonNull CardView cvQrCodeProviderNetsantral,
      @NonNull TextInputEditText etLoginNetsantralProviderAccountIp,
      @NonNull TextInputEditText etLoginNetsantralProviderAccountNumber,
      @NonNull TextInputEditText etLoginNetsantralProviderPassword, @NonNull ImageView ivAppIcon,
      @NonNull ImageView ivPasswordInfo, @NonNull ImageView ivQrCodeIconProviderNetsantral,
      @NonNull ProgressBar pbBtnSaveAccount,
      @NonNull TextInputLayout tilLoginNetsantralProviderAccountIp,
      @NonNull TextInputLayout tilLoginNetsantralProviderAccountNumber,
      @NonNull TextInputLayout tilLoginNetsantralProviderPassword,
      @NonNull TextView tvBtnSaveAccount, @NonNull TextView tvCompanyName,
      @NonNull TextView tvHeaderNetsantralProvider, @NonNull TextView tvOrProviderNetsantral,
      @NonNull TextView tvPasswordInfo, @NonNull TextView tvQrCodeButtonTextProviderNetsantral,
      @NonNull View viewSeparateLeftProviderNetsantral,
      @NonNull View viewSeparateRightProviderNetsantral) {
    this.rootView = rootView;
    this.constraintLayout4 = constraintLayout4;
    this.cvNewAccountNetsantralWrapper = cvNewAccountNetsantralWrapper;
    this.cvQrCodeProviderNetsantral = cvQrCodeProviderNetsantral;
    this.etLoginNetsantralProviderAccountIp = etLoginNetsantralProviderAccountIp;
    this.etLoginNetsantralProviderAccountNumber = etLoginNetsantralProviderAccountNumber;
    this.etLoginNetsantralProviderPassword = etLoginNetsantralProviderPassword;
    this.ivAppIcon = ivAppIcon;
    this.ivPasswordInfo = ivPasswordInfo;
    this.ivQrCodeIconProviderNetsantral = ivQrCodeIconProviderNetsantral;
    this.pbBtnSaveAccount = pbBtnSaveAccount;
    this.tilLoginNetsantralProviderAccountIp = tilLoginNetsantralProviderAccountIp;
    this.tilLoginNetsantralProviderAccountNumber = tilLoginNetsantralProviderAccountNumber;
    this.tilLoginNetsantralProviderPassword = tilLoginNetsantralProviderPassword;
    this.tvBtnSaveAccount = tvBtnSaveAccount;
    this.tvCompanyName = tvCompanyName;
    this.tvHeaderNetsantralProvider = tvHeaderNetsantralProvider;
    this.tvOrProviderNetsantral = tvOrProviderNetsantral;
    this.tvPasswordInfo = tvPasswordInfo;
    this.tvQrCodeButtonTextProviderNetsantral = tvQrCodeButtonTextProviderNetsantral;
    this.viewSeparateLeftProviderNetsantral = viewSeparateLeftProviderNetsantral;
    this.viewSeparateRightProviderNetsantral = viewSeparateRightProviderNetsantral;
  }

  /**
   * Returns the view bind was given, which is the layout's top ConstraintLayout when created
   * through inflate.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no parent layout params are applied and nothing is attached. The
   * caller decides where the root goes.
   */
  @NonNull
  public static FragmentNewAccountNetsantralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater but never asks it to attach. The parent only shapes the root's
   * layout params unless attachToParent is true.
   */
  @NonNull
  public static FragmentNewAccountNetsantralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_new_account_netsantral, parent, false);
    // The explicit addView is the only attach path. With attachToParent true, parent must not be
    // null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Returns bind's result directly, so a layout missing any required view throws here instead of
    // returning.
    return bind(root);
  }

  /**
   * Accepts a view inflated elsewhere. A root that is not a ConstraintLayout passes every lookup
   * but fails at the cast in the return.
   */
  @NonNull
  public static FragmentNewAccountNetsantralBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The labelled block acts as a single exit for every failed lookup. Since id is set before
    // each findViewById, it always names the view that was missing when the block is left.
    missingId: {
      // Example: if only tilLoginNetsantralProviderAccountIp is absent, the ten lookups before it
      // succeed, the eleventh breaks with id set to its id, and the last ten never run.
      id = R.id.constraintLayout4;
      ConstraintLayout constraintLayout4 = rootView.findViewById(id);
      if (constraintLayout4 == null) {
        break missingId;
      }

      id = R.id.cvNewAccountNetsantralWrapper;
      CardView cvNewAccountNetsantralWrapper = rootView.findViewById(id);
      if (cvNewAccountNetsantralWrapper == null) {
        break missingId;
      }

      id = R.id.cvQrCodeProviderNetsantral;
      CardView cvQrCodeProviderNetsantral = rootView.findViewById(id);
      if (cvQrCodeProviderNetsantral == null) {
        break missingId;
      }

      id = R.id.etLoginNetsantralProviderAccountIp;
      TextInputEditText etLoginNetsantralProviderAccountIp = rootView.findViewById(id);
      if (etLoginNetsantralProviderAccountIp == null) {
        break missingId;
      }

      id = R.id.etLoginNetsantralProviderAccountNumber;
      TextInputEditText etLoginNetsantralProviderAccountNumber = rootView.findViewById(id);
      if (etLoginNetsantralProviderAccountNumber == null) {
        break missingId;
      }

      id = R.id.etLoginNetsantralProviderPassword;
      TextInputEditText etLoginNetsantralProviderPassword = rootView.findViewById(id);
      if (etLoginNetsantralProviderPassword == null) {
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

      id = R.id.ivQrCodeIconProviderNetsantral;
      ImageView ivQrCodeIconProviderNetsantral = rootView.findViewById(id);
      if (ivQrCodeIconProviderNetsantral == null) {
        break missingId;
      }

      id = R.id.pbBtnSaveAccount;
      ProgressBar pbBtnSaveAccount = rootView.findViewById(id);
      if (pbBtnSaveAccount == null) {
        break missingId;
      }

      id = R.id.tilLoginNetsantralProviderAccountIp;
      TextInputLayout tilLoginNetsantralProviderAccountIp = rootView.findViewById(id);
      if (tilLoginNetsantralProviderAccountIp == null) {
        break missingId;
      }

      id = R.id.tilLoginNetsantralProviderAccountNumber;
      TextInputLayout tilLoginNetsantralProviderAccountNumber = rootView.findViewById(id);
      if (tilLoginNetsantralProviderAccountNumber == null) {
        break missingId;
      }

      id = R.id.tilLoginNetsantralProviderPassword;
      TextInputLayout tilLoginNetsantralProviderPassword = rootView.findViewById(id);
      if (tilLoginNetsantralProviderPassword == null) {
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

      id = R.id.tvHeaderNetsantralProvider;
      TextView tvHeaderNetsantralProvider = rootView.findViewById(id);
      if (tvHeaderNetsantralProvider == null) {
        break missingId;
      }

      id = R.id.tvOrProviderNetsantral;
      TextView tvOrProviderNetsantral = rootView.findViewById(id);
      if (tvOrProviderNetsantral == null) {
        break missingId;
      }

      id = R.id.tvPasswordInfo;
      TextView tvPasswordInfo = rootView.findViewById(id);
      if (tvPasswordInfo == null) {
        break missingId;
      }

      id = R.id.tvQrCodeButtonTextProviderNetsantral;
      TextView tvQrCodeButtonTextProviderNetsantral = rootView.findViewById(id);
      if (tvQrCodeButtonTextProviderNetsantral == null) {
        break missingId;
      }

      id = R.id.viewSeparateLeftProviderNetsantral;
      View viewSeparateLeftProviderNetsantral = rootView.findViewById(id);
      if (viewSeparateLeftProviderNetsantral == null) {
        break missingId;
      }

      id = R.id.viewSeparateRightProviderNetsantral;
      View viewSeparateRightProviderNetsantral = rootView.findViewById(id);
      if (viewSeparateRightProviderNetsantral == null) {
        break missingId;
      }

      // Runs only when all twenty-one lookups have produced non-null views. The root is cast to
      // ConstraintLayout here rather than found by id.
      return new FragmentNewAccountNetsantralBinding((ConstraintLayout) rootView, constraintLayout4,
          cvNewAccountNetsantralWrapper, cvQrCodeProviderNetsantral,
          etLoginNetsantralProviderAccountIp, etLoginNetsantralProviderAccountNumber,
          etLoginNetsantralProviderPassword, ivAppIcon, ivPasswordInfo,
          ivQrCodeIconProviderNetsantral, pbBtnSaveAccount, tilLoginNetsantralProviderAccountIp,
          tilLoginNetsantralProviderAccountNumber, tilLoginNetsantralProviderPassword,
          tvBtnSaveAccount, tvCompanyName, tvHeaderNetsantralProvider, tvOrProviderNetsantral,
          tvPasswordInfo, tvQrCodeButtonTextProviderNetsantral, viewSeparateLeftProviderNetsantral,
          viewSeparateRightProviderNetsantral);
    }
    // getResourceName turns the integer id into a readable package:id/entry name for the message.
    // It would itself throw if the id had no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller receives an exception and no object, so no field can ever be left null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
