/*
 * Binds the item_home_filler layout, which has no child views to look up, so the ConstraintLayout
 * root is the only view exposed, as both getRoot and lytParent. Because bind searches for nothing,
 * it never fails on a missing id; it only checks for null and casts.
 */
package id.cyvobex.android.atv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import id.cyvobex.android.atv.R;

public final class ItemHomeFillerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout lytParent;

  private ItemHomeFillerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout lytParent) {
    this.rootView = rootView;
    this.lytParent = lytParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeFillerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeFillerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_filler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeFillerBinding bind(@NonNull View rootView) {
    // A null view would pass the cast unchanged and end up stored in both fields, so it is
    // rejected here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ConstraintLayout lytParent = (ConstraintLayout) rootView;

    return new ItemHomeFillerBinding((ConstraintLayout) rootView, lytParent);
  }
}
