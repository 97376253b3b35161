/*
 * Gives typed access to the row_dialpad layout, whose root is a CardView holding an image view and
 * two text views. inflate builds the tree unattached, adds it to a parent only on request, and
 * then calls bind. bind checks each child id in order and throws at the first one missing. A
 * returned binding always holds all three views.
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
import androidx.viewbinding.ViewBinding;

import net.alsanex.netsipp.R;

public final class RowDialpadBinding implements ViewBinding {
  /**
   * Typed as CardView, unlike the ConstraintLayout roots of the other rows. getRoot returns this
   * type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivDialpadImage;

  @NonNull
  public final TextView tvDialpadName;

  @NonNull
  public final TextView tvDialpadNumber;

  private RowDialpadBinding(@NonNull CardView rootView, @NonNull ImageView ivDialpadImage,
      @NonNull TextView tvDialpadName, @NonNull TextView tvDialpadNumber) {
    this.rootView = rootView;
    this.ivDialpadImage = ivDialpadImage;
    this.tvDialpadName = tvDialpadName;
    this.tvDialpadNumber = tvDialpadNumber;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDialpadBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's XML layout attributes yield no layout params and the
    // card is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDialpadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached here so that the inflated card, not the parent, is what goes to bind.
    View root = inflater.inflate(R.layout.row_dialpad, parent, false);
    // A true attachToParent with a null parent throws NullPointerException in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDialpadBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The first miss ends the block. If the image is found but tvDialpadName is not, id keeps
      // that name and tvDialpadNumber is never looked up.
      id = R.id.ivDialpadImage;
      ImageView ivDialpadImage = rootView.findViewById(id);
      if (ivDialpadImage == null) {
        break missingId;
      }

      id = R.id.tvDialpadName;
      TextView tvDialpadName = rootView.findViewById(id);
      if (tvDialpadName == null) {
        break missingId;
      }

      id = R.id.tvDialpadNumber;
      TextView tvDialpadNumber = rootView.findViewById(id);
      if (tvDialpadNumber == null) {
        break missingId;
      }

      // The cast requires the root to be a CardView, or it throws ClassCastException.
      return new RowDialpadBinding((CardView) rootView, ivDialpadImage, tvDialpadName,
          tvDialpadNumber);
    }
    // The failing id is expanded to package:type/name, for example ending in id/tvDialpadName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
