/*
 * Binds the row_settings_with_switch_button layout: an icon, a SwitchCompat toggle, and header and
 * summary texts. inflate creates the view tree and hands its root to bind. bind looks up the four
 * children by ID in field order, stops at the first one that is absent, and otherwise builds an
 * instance with every field non-null. Callers read the toggle and texts through the public fields
 * and the root through getRoot.
 */
package net.alsanex.netsipp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import net.alsanex.netsipp.R;

public final class RowSettingsWithSwitchButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivEditUserIcon;

  @NonNull
  public final SwitchCompat scEditUserToggle;

  @NonNull
  public final TextView tvEditUserTextHeader;

  @NonNull
  public final TextView tvEditUserTextSummary;

  private RowSettingsWithSwitchButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivEditUserIcon, @NonNull SwitchCompat scEditUserToggle,
      @NonNull TextView tvEditUserTextHeader, @NonNull TextView tvEditUserTextSummary) {
    this.rootView = rootView;
    this.ivEditUserIcon = ivEditUserIcon;
    this.scEditUserToggle = scEditUserToggle;
    this.tvEditUserTextHeader = tvEditUserTextHeader;
    this.tvEditUserTextSummary = tvEditUserTextSummary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSettingsWithSwitchButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment; the root must be added to a container by the caller if it
    // is to be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSettingsWithSwitchButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root, which bind then needs. Attaching is
    // done by addView below only when asked.
    View root = inflater.inflate(R.layout.row_settings_with_switch_button, parent, false);
    if (attachToParent) {
      // Throws NullPointerException here if attachToParent is true but no parent was supplied.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSettingsWithSwitchButtonBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so when a break leaves this block it still holds the ID that
    // was not found.
    missingId: {
      id = R.id.ivEditUserIcon;
      ImageView ivEditUserIcon = rootView.findViewById(id);
      if (ivEditUserIcon == null) {
        break missingId;
      }

      id = R.id.scEditUserToggle;
      // findViewById is generic, so this assignment casts to SwitchCompat. If a view with this ID
      // exists but is another class, this throws ClassCastException instead of taking the
      // missing-ID path.
      SwitchCompat scEditUserToggle = rootView.findViewById(id);
      if (scEditUserToggle == null) {
        break missingId;
      }

      id = R.id.tvEditUserTextHeader;
      TextView tvEditUserTextHeader = rootView.findViewById(id);
      if (tvEditUserTextHeader == null) {
        break missingId;
      }

      id = R.id.tvEditUserTextSummary;
      TextView tvEditUserTextSummary = rootView.findViewById(id);
      if (tvEditUserTextSummary == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a different root type throws ClassCastException even
      // when all four children were found.
      return new RowSettingsWithSwitchButtonBinding((ConstraintLayout) rootView, ivEditUserIcon,
          scEditUserToggle, tvEditUserTextHeader, tvEditUserTextSummary);
    }
    // Reached only through a break. A missing scEditUserToggle, for example, yields Missing
    // required view with ID: net.alsanex.netsipp:id/scEditUserToggle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
