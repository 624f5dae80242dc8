/*
 * Wraps the root of the activity_search_grid resource and exposes no child views. The inflate
 * overloads create the tree and pass the root to bind, which stores it after a null check.
 */
package id.cyvobex.android.atv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import id.cyvobex.android.atv.R;

/** View binding for {@code activity_search_grid.xml}. */
public final class ActivitySearchGridBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Only bind calls this, after rejecting null, so getRoot never returns null.
   */
  private ActivitySearchGridBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for the root's layout params. The explicit addView attaches the tree
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_search_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchGridBinding bind(@NonNull View rootView) {
    // With no findViewById calls in bind, a null root would otherwise pass straight into the
    // field. This check rejects it, naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivitySearchGridBinding(rootView);
  }
}
