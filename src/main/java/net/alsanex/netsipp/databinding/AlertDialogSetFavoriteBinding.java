/*
 * Binds the set-favorite alert layout, exposing its card root, an add button, a dismiss button, an
 * image and a content text. inflate parses the layout and delegates to bind. bind checks the four
 * children in declaration order and either builds the binding with all of them or throws naming
 * the first missing id.
 */
package net.alsanex.netsipp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import net.alsanex.netsipp.R;

public final class AlertDialogSetFavoriteBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnSetFavoriteAdd;

  @NonNull
  public final Button btnSetFavoriteDismiss;

  @NonNull
  public final ImageView ivSetFavorite;

  @NonNull
  public final TextView tvSetFavoriteContentText;

  private AlertDialogSetFavoriteBinding(@NonNull CardView rootView,
      @NonNull Button btnSetFavoriteAdd, @NonNull Button btnSetFavoriteDismiss,
      @NonNull ImageView ivSetFavorite, @NonNull TextView tvSetFavoriteContentText) {
    this.rootView = rootView;
    this.btnSetFavoriteAdd = btnSetFavoriteAdd;
    this.btnSetFavoriteDismiss = btnSetFavoriteDismiss;
    this.ivSetFavorite = ivSetFavorite;
    this.tvSetFavoriteContentText = tvSetFavoriteContentText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogSetFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach, so the returned root carries no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogSetFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alert_dialog_set_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogSetFavoriteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    missingId: {
      // Both buttons are plain Buttons told apart only by id, so swapping their ids in the layout
      // would swap which field gets which button without any error here.
      id = R.id.btnSetFavoriteAdd;
      Button btnSetFavoriteAdd = rootView.findViewById(id);
      if (btnSetFavoriteAdd == null) {
        break missingId;
      }

      id = R.id.btnSetFavoriteDismiss;
      Button btnSetFavoriteDismiss = rootView.findViewById(id);
      if (btnSetFavoriteDismiss == null) {
        break missingId;
      }

      id = R.id.ivSetFavorite;
      ImageView ivSetFavorite = rootView.findViewById(id);
      if (ivSetFavorite == null) {
        break missingId;
      }

      id = R.id.tvSetFavoriteContentText;
      TextView tvSetFavoriteContentText = rootView.findViewById(id);
      if (tvSetFavoriteContentText == null) {
        break missingId;
      }

      // Assembled only when all four lookups succeed, so none of the public fields can be null.
      return new AlertDialogSetFavoriteBinding((CardView) rootView, btnSetFavoriteAdd,
          btnSetFavoriteDismiss, ivSetFavorite, tvSetFavoriteContentText);
    }
    // With btnSetFavoriteAdd and btnSetFavoriteDismiss found but ivSetFavorite missing, id holds
    // R.id.ivSetFavorite here and the text view is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
