/*
 * Gives typed access to the fragment_main_wrapper layout: four BubbleToggleView navigation items,
 * the BubbleNavigationLinearView holding them and a ViewPager. inflate builds the tree and passes
 * it to bind. bind looks up all six views by id in a fixed order with no nested bindings. It
 * either returns the instance or throws a NullPointerException naming the first missing view.
 */
package net.alsanex.netsipp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.gauravk.bubblenavigation.BubbleNavigationLinearView;
import com.gauravk.bubblenavigation.BubbleToggleView;

import net.alsanex.netsipp.R;

public final class FragmentMainWrapperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each of the four nvElement fields is one toggle item, found by its own id and exposed
   * directly.
   */
  @NonNull
  public final BubbleToggleView nvElementCallLog;

  @NonNull
  public final BubbleToggleView nvElementContact;

  @NonNull
  public final BubbleToggleView nvElementDialPad;

  @NonNull
  public final BubbleToggleView nvElementFavorite;

  /**
   * The navigation bar that the four toggle items are looked up alongside.
   */
  @NonNull
  public final BubbleNavigationLinearView nvMainWrapper;

  /**
   * Pager exposed for the caller to drive; this binding only locates it.
   */
  @NonNull
  public final ViewPager vpMainWrapper;

  /**
   * Private, so instances exist only through bind, with all six views present.
   */
  private FragmentMainWrapperBinding(@NonNull ConstraintLayout rootView,
      @NonNull BubbleToggleView nvElementCallLog, @NonNull BubbleToggleView nvElementContact,
      @NonNull BubbleToggleView nvElementDialPad, @NonNull BubbleToggleView nvElementFavorite,
      @NonNull BubbleNavigationLinearView nvMainWrapper, @NonNull ViewPager vpMainWrapper) {
    this.rootView = rootView;
    this.nvElementCallLog = nvElementCallLog;
    this.nvElementContact = nvElementContact;
    this.nvElementDialPad = nvElementDialPad;
    this.nvElementFavorite = nvElementFavorite;
    this.nvMainWrapper = nvMainWrapper;
    this.vpMainWrapper = vpMainWrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is neither attached nor given parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching; the addView below does it when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_main_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainWrapperBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The four toggle items are checked first, then the bar, then the pager. Reordering changes
      // which id a failure reports when several are missing.
      id = R.id.nvElementCallLog;
      BubbleToggleView nvElementCallLog = rootView.findViewById(id);
      if (nvElementCallLog == null) {
        break missingId;
      }

      id = R.id.nvElementContact;
      BubbleToggleView nvElementContact = rootView.findViewById(id);
      if (nvElementContact == null) {
        break missingId;
      }

      id = R.id.nvElementDialPad;
      BubbleToggleView nvElementDialPad = rootView.findViewById(id);
      if (nvElementDialPad == null) {
        break missingId;
      }

      id = R.id.nvElementFavorite;
      BubbleToggleView nvElementFavorite = rootView.findViewById(id);
      if (nvElementFavorite == null) {
        break missingId;
      }

      id = R.id.nvMainWrapper;
      BubbleNavigationLinearView nvMainWrapper = rootView.findViewById(id);
      if (nvMainWrapper == null) {
        break missingId;
      }

      id = R.id.vpMainWrapper;
      ViewPager vpMainWrapper = rootView.findViewById(id);
      if (vpMainWrapper == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all six lookups have returned non-null.
      return new FragmentMainWrapperBinding((ConstraintLayout) rootView, nvElementCallLog,
          nvElementContact, nvElementDialPad, nvElementFavorite, nvMainWrapper, vpMainWrapper);
    }
    // Converts the held int id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
