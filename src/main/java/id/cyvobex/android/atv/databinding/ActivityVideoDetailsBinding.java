/*
 * Keeps the root of the activity_video_details layout as a plain View and returns it from getRoot.
 * No child views are resolved, so bind only rejects a null root before storing it.
 */
package id.cyvobex.android.atv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import id.cyvobex.android.atv.R;

public final class ActivityVideoDetailsBinding implements ViewBinding {
  private final View rootView;

  private ActivityVideoDetailsBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ActivityVideoDetailsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityVideoDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only sets the root's layout params here. Attaching is left to the addView call,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_video_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityVideoDetailsBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityVideoDetailsBinding(rootView);
  }
}
