/*
 * Holds typed references to the views of the call log detail layout, so callers do not repeat
 * findViewById lookups. Either inflate method inflates R.layout.fragment_call_log_detail and hands
 * the new root to bind. bind looks up each required child by id, wraps four included rows in their
 * own RowCallLogDetailInfoBinding and passes everything to the private constructor. The first
 * child not found ends the lookups with a NullPointerException naming that id, so a returned
 * binding never has a null field.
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

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * the final fields keep pointing at the one view tree the binding was built from.
 */
public final class FragmentCallLogDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot to satisfy the ViewBinding contract; it is the same
   * object as clCallLogDetail.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the root itself, not a child: bind takes it from the cast of rootView instead of from
   * findViewById.
   */
  @NonNull
  public final ConstraintLayout clCallLogDetail;

  @NonNull
  public final CardView cvCallLogDetailWrapper;

  @NonNull
  public final ImageView ivCallLogDetailAddContact;

  @NonNull
  public final ImageView ivCallLogDetailCall;

  @NonNull
  public final ImageView ivCallLogDetailClose;

  @NonNull
  public final ImageView ivCallLogDetailCopyNumber;

  @NonNull
  public final ImageView ivCallLogDetailDelete;

  @NonNull
  public final ImageView ivCallLogDetailPhoto;

  @NonNull
  public final View separatorCallAccountAndDirection;

  @NonNull
  public final View separatorCallDurationAndAccount;

  @NonNull
  public final View separatorCallTimeAndDuration;

  @NonNull
  public final TextView tvCallLogDetailHeaderInformation;

  @NonNull
  public final TextView tvCallLogDetailName;

  @NonNull
  public final TextView tvCallLogDetailNumber;

  /**
   * Included rows are exposed as their own bindings rather than as plain views, so callers reach a
   * row's children through this object; the four row fields share one binding type and differ only
   * in which included view they wrap.
   */
  @NonNull
  public final RowCallLogDetailInfoBinding viewCallLogDetailAccount;

  @NonNull
  public final RowCallLogDetailInfoBinding viewCallLogDetailCallDuration;

  @NonNull
  public final RowCallLogDetailInfoBinding viewCallLogDetailCallTime;

  @NonNull
  public final RowCallLogDetailInfoBinding viewCallLogDetailDirection;

  @NonNull
  public final View viewCallLogDetailSeparator;

  private FragmentCallLogDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCallLogDetail, @NonNull CardView cvCallLogDetailWrapper,
      @NonNull ImageView ivCallLogDetailAddContact, @NonNull ImageView ivCallLogDetailCall,
      @NonNull ImageView ivCallLogDetailClose, @NonNull ImageView ivCallLogDetailCopyNumber,
      @NonNull ImageView ivCallLogDetailDelete, @NonNull ImageView ivCallLogDetailPhoto,
      @NonNull View separatorCallAccountAndDirection,
      @NonNull View separatorCallDurationAndAccount,
      @NonNull View separatorCallTimeAndDuration,
      @NonNull TextView tvCallLogDetailHeaderInformation, @NonNull TextView tvCallLogDetailName,
      @NonNull TextView tvCallLogDetailNumber,
      @NonNull RowCallLogDetailInfoBinding viewCallLogDetailAccount,
      @NonNull RowCallLogDetailInfoBinding viewCallLogDetailCallDuration,
      @NonNull RowCallLogDetailInfoBinding viewCallLogDetailCallTime,
      @NonNull RowCallLogDetailInfoBinding viewCallLogDetailDirection,
      @NonNull View viewCallLogDetailSeparator) {
    this.rootView = rootView;
    this.clCallLogDetail = clCallLogDetail;
    this.cvCallLogDetailWrapper = cvCallLogDetailWrapper;
    this.ivCallLogDetailAddContact = ivCallLogDetailAddContact;
    this.ivCallLogDetailCall = ivCallLogDetailCall;
    this.ivCallLogDetailClose = ivCallLogDetailClose;
    this.ivCallLogDetailCopyNumber = ivCallLogDetailCopyNumber;
    this.ivCallLogDetailDelete = ivCallLogDetailDelete;
    this.ivCallLogDetailPhoto = ivCallLogDetailPhoto;
    this.separatorCallAccountAndDirection = separatorCallAccountAndDirection;
    this.separatorCallDurationAndAccount = separatorCallDurationAndAccount;
    this.separatorCallTimeAndDuration = separatorCallTimeAndDuration;
    this.tvCallLogDetailHeaderInformation = tvCallLogDetailHeaderInformation;
    this.tvCallLogDetailName = tvCallLogDetailName;
    this.tvCallLogDetailNumber = tvCallLogDetailNumber;
    this.viewCallLogDetailAccount = viewCallLogDetailAccount;
    this.viewCallLogDetailCallDuration = viewCallLogDetailCallDuration;
    this.viewCallLogDetailCallTime = viewCallLogDetailCallTime;
    this.viewCallLogDetailDirection = viewCallLogDetailDirection;
    this.viewCallLogDetailSeparator = viewCallLogDetailSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no layout parameters are derived from a container and the result
   * is not attached anywhere.
   */
  @NonNull
  public static FragmentCallLogDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCallLogDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attach, because LayoutInflater would otherwise return parent instead
    // of the new root, and bind needs the layout's own root; parent is still passed so the
    // inflater can build layout parameters for the root from it.
    View root = inflater.inflate(R.layout.fragment_call_log_detail, parent, false);
    // Attaching is done by hand here, so parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of fragment_call_log_detail; a root that is not a ConstraintLayout fails the
   * cast on the first line with a ClassCastException before any lookup.
   */
  @NonNull
  public static FragmentCallLogDetailBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so that its id can be reported.
    int id;
    // id always holds the id of the lookup in progress, so after a break it names the view that
    // was not found. The lookups run in field order and only the first missing view is reported:
    // with ivCallLogDetailCall absent, the block breaks right after id is set to
    // R.id.ivCallLogDetailCall, and no later view is searched.
    missingId: {
      ConstraintLayout clCallLogDetail = (ConstraintLayout) rootView;

      // findViewById searches rootView and its descendants and returns null when no view carries
      // the id, which is the only failure this method checks.
      id = R.id.cvCallLogDetailWrapper;
      CardView cvCallLogDetailWrapper = rootView.findViewById(id);
      if (cvCallLogDetailWrapper == null) {
        break missingId;
      }

      id = R.id.ivCallLogDetailAddContact;
      ImageView ivCallLogDetailAddContact = rootView.findViewById(id);
      if (ivCallLogDetailAddContact == null) {
        break missingId;
      }

      id = R.id.ivCallLogDetailCall;
      ImageView ivCallLogDetailCall = rootView.findViewById(id);
      if (ivCallLogDetailCall == null) {
        break missingId;
      }

      id = R.id.ivCallLogDetailClose;
      ImageView ivCallLogDetailClose = rootView.findViewById(id);
      if (ivCallLogDetailClose == null) {
        break missingId;
      }

      id = R.id.ivCallLogDetailCopyNumber;
      ImageView ivCallLogDetailCopyNumber = rootView.findViewById(id);
      if (ivCallLogDetailCopyNumber == null) {
        break missingId;
      }

      id = R.id.ivCallLogDetailDelete;
      ImageView ivCallLogDetailDelete = rootView.findViewById(id);
      if (ivCallLogDetailDelete == null) {
        break missingId;
      }

      id = R.id.ivCallLogDetailPhoto;
      ImageView ivCallLogDetailPhoto = rootView.findViewById(id);
      if (ivCallLogDetailPhoto == null) {
        break missingId;
      }

      id = R.id.separatorCallAccountAndDirection;
      View separatorCallAccountAndDirection = rootView.findViewById(id);
      if (separatorCallAccountAndDirection == null) {
        break missingId;
      }

      id = R.id.separatorCallDurationAndAccount;
      View separatorCallDurationAndAccount = rootView.findViewById(id);
      if (separatorCallDurationAndAccount == null) {
        break missingId;
      }

      id = R.id.separatorCallTimeAndDuration;
      View separatorCallTimeAndDuration = rootView.findViewById(id);
      if (separatorCallTimeAndDuration == null) {
        break missingId;
      }

      id = R.id.tvCallLogDetailHeaderInformation;
      TextView tvCallLogDetailHeaderInformation = rootView.findViewById(id);
      if (tvCallLogDetailHeaderInformation == null) {
        break missingId;
      }

      id = R.id.tvCallLogDetailName;
      TextView tvCallLogDetailName = rootView.findViewById(id);
      if (tvCallLogDetailName == null) {
        break missingId;
      }

      id = R.id.tvCallLogDetailNumber;
      TextView tvCallLogDetailNumber = rootView.findViewById(id);
      if (tvCallLogDetailNumber == null) {
        break missingId;
      }

      // The included row is found as a plain View and wrapped only after the null check, so the
      // row binding's bind never receives null.
      id = R.id.viewCallLogDetailAccount;
      View viewCallLogDetailAccount = rootView.findViewById(id);
      if (viewCallLogDetailAccount == null) {
        break missingId;
      }
      RowCallLogDetailInfoBinding binding_viewCallLogDetailAccount = RowCallLogDetailInfoBinding.bind(viewCallLogDetailAccount);

      id = R.id.viewCallLogDetailCallDuration;
      View viewCallLogDetailCallDuration = rootView.findViewById(id);
      if (viewCallLogDetailCallDuration == null) {
        break missingId;
      }
      RowCallLogDetailInfoBinding binding_viewCallLogDetailCallDuration = RowCallLogDetailInfoBinding.bind(viewCallLogDetailCallDuration);

      id = R.id.viewCallLogDetailCallTime;
      View viewCallLogDetailCallTime = rootView.findViewById(id);
      if (viewCallLogDetailCallTime == null) {
        break missingId;
      }
      RowCallLogDetailInfoBinding binding_viewCallLogDetailCallTime = RowCallLogDetailInfoBinding.bind(viewCallLogDetailCallTime);

      id = R.id.viewCallLogDetailDirection;
      View viewCallLogDetailDirection = rootView.findViewById(id);
      if (viewCallLogDetailDirection == null) {
        break missingId;
      }
      RowCallLogDetailInfoBinding binding_viewCallLogDetailDirection = RowCallLogDetailInfoBinding.bind(viewCallLogDetailDirection);

      id = R.id.viewCallLogDetailSeparator;
      View viewCallLogDetailSeparator = rootView.findViewById(id);
      if (viewCallLogDetailSeparator == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView is passed twice, once as the private
      // root and once as clCallLogDetail.
      return new FragmentCallLogDetailBinding((ConstraintLayout) rootView, clCallLogDetail,
          cvCallLogDetailWrapper, ivCallLogDetailAddContact, ivCallLogDetailCall,
          ivCallLogDetailClose, ivCallLogDetailCopyNumber, ivCallLogDetailDelete,
          ivCallLogDetailPhoto, separatorCallAccountAndDirection, separatorCallDurationAndAccount,
          separatorCallTimeAndDuration, tvCallLogDetailHeaderInformation, tvCallLogDetailName,
          tvCallLogDetailNumber, binding_viewCallLogDetailAccount, binding_viewCallLogDetailCallDuration,
          binding_viewCallLogDetailCallTime, binding_viewCallLogDetailDirection, viewCallLogDetailSeparator);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here is what ensures bind never returns a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
