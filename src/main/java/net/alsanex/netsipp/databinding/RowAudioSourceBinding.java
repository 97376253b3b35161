/*
 * Gives typed access to the row_audio_source layout: its root ConstraintLayout plus four
 * descendant views, each held in a final field. Both inflate overloads inflate the layout,
 * optionally add it to a parent, and then hand the root to bind. bind resolves every view and
 * checks it. A binding is constructed only after every lookup has returned a view, so no public
 * field is ever null once an instance exists.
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

public final class RowAudioSourceBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. It is the same object as clAudioSourceContainer, because bind
   * passes the root view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAudioSourceContainer;

  @NonNull
  public final ImageView ivAudioSourceIcon;

  @NonNull
  public final ImageView ivAudioSourceSelection;

  @NonNull
  public final TextView tvAudioSourceName;

  @NonNull
  public final View viewAudioSourceSeparator;

  private RowAudioSourceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAudioSourceContainer, @NonNull ImageView ivAudioSourceIcon,
      @NonNull ImageView ivAudioSourceSelection, @NonNull TextView tvAudioSourceName,
      @NonNull View viewAudioSourceSeparator) {
    this.rootView = rootView;
    this.clAudioSourceContainer = clAudioSourceContainer;
    this.ivAudioSourceIcon = ivAudioSourceIcon;
    this.ivAudioSourceSelection = ivAudioSourceSelection;
    this.tvAudioSourceName = tvAudioSourceName;
    this.viewAudioSourceSeparator = viewAudioSourceSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAudioSourceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's own
    // layout attributes from the XML are not applied. Use the three-argument form when they
    // matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAudioSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so that the root itself, not the parent, comes back and can go to
    // bind. A non-null parent still supplies the layout params.
    View root = inflater.inflate(R.layout.row_audio_source, parent, false);
    // Passing true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAudioSourceBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The container is the root itself rather than a child lookup, so it needs no null check. A
      // root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout clAudioSourceContainer = (ConstraintLayout) rootView;

      // Lookups run in this fixed order, and the first miss leaves the block. For example, if the
      // icon is found but the selection view is not, id stays R.id.ivAudioSourceSelection and the
      // last two lookups never run.
      id = R.id.ivAudioSourceIcon;
      ImageView ivAudioSourceIcon = rootView.findViewById(id);
      if (ivAudioSourceIcon == null) {
        break missingId;
      }

      id = R.id.ivAudioSourceSelection;
      ImageView ivAudioSourceSelection = rootView.findViewById(id);
      if (ivAudioSourceSelection == null) {
        break missingId;
      }

      id = R.id.tvAudioSourceName;
      TextView tvAudioSourceName = rootView.findViewById(id);
      if (tvAudioSourceName == null) {
        break missingId;
      }

      id = R.id.viewAudioSourceSeparator;
      View viewAudioSourceSeparator = rootView.findViewById(id);
      if (viewAudioSourceSeparator == null) {
        break missingId;
      }

      return new RowAudioSourceBinding((ConstraintLayout) rootView, clAudioSourceContainer,
          ivAudioSourceIcon, ivAudioSourceSelection, tvAudioSourceName, viewAudioSourceSeparator);
    }
    // This is reached only through a break. getResourceName turns the stored id into its
    // package:type/name form, ending in id/ivAudioSourceSelection in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
