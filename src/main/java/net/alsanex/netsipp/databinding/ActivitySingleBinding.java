/*
 * Wraps layout activity_single: a ConstraintLayout root holding a FrameLayout container and a
 * status bar background view. bind looks up both IDs under the root, first the container and then
 * the background. The first miss ends in a NullPointerException naming that ID. The inflate
 * overloads inflate the layout and pass its root to bind.
 */
package net.alsanex.netsipp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import net.alsanex.netsipp.R;

public final class ActivitySingleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flSingleActivityContainer;

  @NonNull
  public final View statusBarBackground;

  private ActivitySingleBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flSingleActivityContainer, @NonNull View statusBarBackground) {
    this.rootView = rootView;
    this.flSingleActivityContainer = flSingleActivityContainer;
    this.statusBarBackground = statusBarBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root, which bind needs. The view is attached
    // afterwards only when attachToParent is true, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySingleBinding bind(@NonNull View rootView) {
    int id;
    // Checking order decides which ID is reported when both views are absent: the container is
    // tried first.
    missingId: {
      id = R.id.flSingleActivityContainer;
      FrameLayout flSingleActivityContainer = rootView.findViewById(id);
      if (flSingleActivityContainer == null) {
        break missingId;
      }

      id = R.id.statusBarBackground;
      View statusBarBackground = rootView.findViewById(id);
      if (statusBarBackground == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The root must be a ConstraintLayout for the cast
      // to pass.
      return new ActivitySingleBinding((ConstraintLayout) rootView, flSingleActivityContainer,
          statusBarBackground);
    }
    // id still holds the failed lookup's ID here; getResourceName turns it into a readable
    // "package:type/entry" string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
