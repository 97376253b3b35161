/*
 * Gives typed access to the row_call_log layout: its root ConstraintLayout and eight descendant
 * views made up of image views, linear layouts and text views. Both inflate overloads inflate and
 * then delegate to bind. bind is the only path to the private constructor. It looks up each id
 * under the root in a fixed order, and it throws at the first one that is missing. The root is
 * cast rather than looked up, so the layout's top element must be a ConstraintLayout or binding
 * fails with ClassCastException.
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

public final class RowCallLogBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view that was passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCallLogCallButton;

  @NonNull
  public final ImageView ivCallLogCallType;

  @NonNull
  public final ImageView ivCallLogCallerImage;

  @NonNull
  public final LinearLayout llBottomLine;

  @NonNull
  public final LinearLayout llTopLine;

  @NonNull
  public final TextView tvCallLogCallTimeDuration;

  @NonNull
  public final TextView tvCallLogCallerName;

  @NonNull
  public final TextView tvCallLogCallerNumber;

  private RowCallLogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCallLogCallButton, @NonNull ImageView ivCallLogCallType,
      @NonNull ImageView ivCallLogCallerImage, @NonNull LinearLayout llBottomLine,
      @NonNull LinearLayout llTopLine, @NonNull TextView tvCallLogCallTimeDuration,
      @NonNull TextView tvCallLogCallerName, @NonNull TextView tvCallLogCallerNumber) {
    this.rootView = rootView;
    this.ivCallLogCallButton = ivCallLogCallButton;
    this.ivCallLogCallType = ivCallLogCallType;
    this.ivCallLogCallerImage = ivCallLogCallerImage;
    this.llBottomLine = llBottomLine;
    this.llTopLine = llTopLine;
    this.tvCallLogCallTimeDuration = tvCallLogCallTimeDuration;
    this.tvCallLogCallerName = tvCallLogCallerName;
    this.tvCallLogCallerNumber = tvCallLogCallerNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCallLogBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means the root's XML layout attributes get no layout params. The view is
    // also left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCallLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the row root for bind. The parent, if given,
    // only supplies layout params at this point.
    View root = inflater.inflate(R.layout.row_call_log, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCallLogBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // findViewById searches rootView and its descendants, and the result is cast to the declared
      // type on assignment. An id that names a different widget class therefore throws
      // ClassCastException instead of reaching the break.
      id = R.id.ivCallLogCallButton;
      ImageView ivCallLogCallButton = rootView.findViewById(id);
      if (ivCallLogCallButton == null) {
        break missingId;
      }

      id = R.id.ivCallLogCallType;
      ImageView ivCallLogCallType = rootView.findViewById(id);
      if (ivCallLogCallType == null) {
        break missingId;
      }

      id = R.id.ivCallLogCallerImage;
      ImageView ivCallLogCallerImage = rootView.findViewById(id);
      if (ivCallLogCallerImage == null) {
        break missingId;
      }

      id = R.id.llBottomLine;
      LinearLayout llBottomLine = rootView.findViewById(id);
      if (llBottomLine == null) {
        break missingId;
      }

      id = R.id.llTopLine;
      LinearLayout llTopLine = rootView.findViewById(id);
      if (llTopLine == null) {
        break missingId;
      }

      id = R.id.tvCallLogCallTimeDuration;
      TextView tvCallLogCallTimeDuration = rootView.findViewById(id);
      if (tvCallLogCallTimeDuration == null) {
        break missingId;
      }

      id = R.id.tvCallLogCallerName;
      TextView tvCallLogCallerName = rootView.findViewById(id);
      if (tvCallLogCallerName == null) {
        break missingId;
      }

      // This is the last check. If the seven lookups before it succeeded and this one returns
      // null, id holds R.id.tvCallLogCallerNumber and that is the name reported.
      id = R.id.tvCallLogCallerNumber;
      TextView tvCallLogCallerNumber = rootView.findViewById(id);
      if (tvCallLogCallerNumber == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null views.
      return new RowCallLogBinding((ConstraintLayout) rootView, ivCallLogCallButton,
          ivCallLogCallType, ivCallLogCallerImage, llBottomLine, llTopLine,
          tvCallLogCallTimeDuration, tvCallLogCallerName, tvCallLogCallerNumber);
    }
    // getResourceName expands the id of the first missing view into package:type/name form, for
    // example ending in id/llTopLine when that lookup was the first to fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
