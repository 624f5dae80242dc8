/*
 * Wraps the root of the activity_more resource without exposing any child views. The inflate
 * overloads create the tree and hand the root to bind, which only checks it for null before
 * storing it.
 */
package id.cyvobex.android.atv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import id.cyvobex.android.atv.R;

/** View binding for {@code activity_more.xml}. */
public final class ActivityMoreBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Only bind calls this, after the null check, so rootView is always non-null.
   */
  private ActivityMoreBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoreBinding bind(@NonNull View rootView) {
    // bind does no child lookups, so nothing else here would dereference a null root. This check
    // is the one place such a root is rejected before it is stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityMoreBinding(rootView);
  }
}
