/*
 * Gives typed access to the rounded dialpad layout under a ConstraintLayout root. Its twelve keys,
 * btn0 to btn9, btnHash and btnStar, are TextViews and not Buttons. Callers get an instance either
 * from inflate, which creates the hierarchy and passes it to bind, or from bind on a hierarchy
 * they already have. bind resolves the keys in field order and either returns the complete binding
 * or throws NullPointerException naming the first key id it could not find.
 */
package net.alsanex.netsipp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import net.alsanex.netsipp.R;

public final class DialpadRoundedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Though named as buttons, every key field is typed TextView, so only TextView methods are
   * available without a cast.
   */
  @NonNull
  public final TextView btn0;

  @NonNull
  public final TextView btn1;

  @NonNull
  public final TextView btn2;

  @NonNull
  public final TextView btn3;

  @NonNull
  public final TextView btn4;

  @NonNull
  public final TextView btn5;

  @NonNull
  public final TextView btn6;

  @NonNull
  public final TextView btn7;

  @NonNull
  public final TextView btn8;

  @NonNull
  public final TextView btn9;

  @NonNull
  public final TextView btnHash;

  @NonNull
  public final TextView btnStar;

  /**
   * Parameter order matches both the field order and the order of lookups in bind.
   */
  private DialpadRoundedBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btn0,
      @NonNull TextView btn1, @NonNull TextView btn2, @NonNull TextView btn3,
      @NonNull TextView btn4, @NonNull TextView btn5, @NonNull TextView btn6,
      @NonNull TextView btn7, @NonNull TextView btn8, @NonNull TextView btn9,
      @NonNull TextView btnHash, @NonNull TextView btnStar) {
    this.rootView = rootView;
    this.btn0 = btn0;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.btn6 = btn6;
    this.btn7 = btn7;
    this.btn8 = btn8;
    this.btn9 = btn9;
    this.btnHash = btnHash;
    this.btnStar = btnStar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialpadRoundedBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent: no layout params from a container and no
    // attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialpadRoundedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialpad_rounded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and all its descendants, so each key may sit at any depth under
   * the root. rootView itself must still be the ConstraintLayout the constructor expects.
   */
  @NonNull
  public static DialpadRoundedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn0;
      TextView btn0 = rootView.findViewById(id);
      if (btn0 == null) {
        break missingId;
      }

      id = R.id.btn1;
      TextView btn1 = rootView.findViewById(id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      TextView btn2 = rootView.findViewById(id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn3;
      TextView btn3 = rootView.findViewById(id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.btn4;
      TextView btn4 = rootView.findViewById(id);
      if (btn4 == null) {
        break missingId;
      }

      id = R.id.btn5;
      TextView btn5 = rootView.findViewById(id);
      if (btn5 == null) {
        break missingId;
      }

      id = R.id.btn6;
      TextView btn6 = rootView.findViewById(id);
      if (btn6 == null) {
        break missingId;
      }

      id = R.id.btn7;
      TextView btn7 = rootView.findViewById(id);
      if (btn7 == null) {
        break missingId;
      }

      id = R.id.btn8;
      TextView btn8 = rootView.findViewById(id);
      if (btn8 == null) {
        break missingId;
      }

      id = R.id.btn9;
      TextView btn9 = rootView.findViewById(id);
      if (btn9 == null) {
        break missingId;
      }

      id = R.id.btnHash;
      TextView btnHash = rootView.findViewById(id);
      if (btnHash == null) {
        break missingId;
      }

      id = R.id.btnStar;
      TextView btnStar = rootView.findViewById(id);
      if (btnStar == null) {
        break missingId;
      }

      // The cast would throw ClassCastException if bind were given a root that is not a
      // ConstraintLayout, even though all keys were found.
      return new DialpadRoundedBinding((ConstraintLayout) rootView, btn0, btn1, btn2, btn3, btn4,
          btn5, btn6, btn7, btn8, btn9, btnHash, btnStar);
    }
    // Only a break reaches here. The NullPointerException signals a missing key, and
    // getResourceName supplies the readable name of that key's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
