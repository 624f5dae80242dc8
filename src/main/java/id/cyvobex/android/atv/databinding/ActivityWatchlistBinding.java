/*
 * Keeps the root of the activity_watchlist layout as a plain View and returns it from getRoot.
 * bind resolves no child views and throws NullPointerException only when given a null root.
 */
package id.cyvobex.android.atv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import id.cyvobex.android.atv.R;

public final class ActivityWatchlistBinding implements ViewBinding {
  private final View rootView;

  private ActivityWatchlistBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ActivityWatchlistBinding inflate(LayoutInflater inflater) {
    // The one-argument form inflates with no parent and no attachment, so the root has no
    // container layout params.
    return inflate(inflater, null, false);
  }

  public static ActivityWatchlistBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_watchlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityWatchlistBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityWatchlistBinding(rootView);
  }
}
