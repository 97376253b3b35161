/*
 * Binds the fragment_bottom_sheet_audio_source layout: a ConstraintLayout root holding the
 * TextView btnAudioSourceCancel, the CardView cvAudioSource and the RecyclerView rvAudioSource.
 * inflate creates the view tree and hands it to bind, which checks the three ids in field order.
 * It then either builds the binding through the private constructor or throws, and the built
 * instance never changes.
 */
package net.alsanex.netsipp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import net.alsanex.netsipp.R;

public final class FragmentBottomSheetAudioSourceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The lookup result is assigned to TextView without a check, so the view carrying this id must
   * be a TextView or the assignment throws ClassCastException.
   */
  @NonNull
  public final TextView btnAudioSourceCancel;

  @NonNull
  public final CardView cvAudioSource;

  @NonNull
  public final RecyclerView rvAudioSource;

  private FragmentBottomSheetAudioSourceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnAudioSourceCancel, @NonNull CardView cvAudioSource,
      @NonNull RecyclerView rvAudioSource) {
    this.rootView = rootView;
    this.btnAudioSourceCancel = btnAudioSourceCancel;
    this.cvAudioSource = cvAudioSource;
    this.rvAudioSource = rvAudioSource;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomSheetAudioSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomSheetAudioSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, is used only so the root's layout attributes resolve against it.
    // Attachment is done by the addView step below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_bottom_sheet_audio_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomSheetAudioSourceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnAudioSourceCancel;
      TextView btnAudioSourceCancel = rootView.findViewById(id);
      if (btnAudioSourceCancel == null) {
        break missingId;
      }

      id = R.id.cvAudioSource;
      CardView cvAudioSource = rootView.findViewById(id);
      if (cvAudioSource == null) {
        break missingId;
      }

      id = R.id.rvAudioSource;
      RecyclerView rvAudioSource = rootView.findViewById(id);
      if (rvAudioSource == null) {
        break missingId;
      }

      // Reached after all three lookups succeed, in the order btnAudioSourceCancel, cvAudioSource,
      // rvAudioSource. The cast fails if the root passed to bind is not a ConstraintLayout.
      return new FragmentBottomSheetAudioSourceBinding((ConstraintLayout) rootView,
          btnAudioSourceCancel, cvAudioSource, rvAudioSource);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
