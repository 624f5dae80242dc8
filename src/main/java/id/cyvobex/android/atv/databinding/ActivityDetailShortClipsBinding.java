/*
 * Binds R.layout.activity_detail_short_clips with no typed child fields, so the binding only
 * carries its root; both inflate overloads end in bind, which wraps the given view after a null
 * check.
 */
package id.cyvobex.android.atv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import id.cyvobex.android.atv.R;

import java.util.Objects;

public final class ActivityDetailShortClipsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ActivityDetailShortClipsBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailShortClipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailShortClipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_detail_short_clips, parent, false);
    if (attachToParent) {
      // parent must be non-null here, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailShortClipsBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message rootView; otherwise no lookups or
    // casts are made, so any View is accepted.
    Objects.requireNonNull(rootView, "rootView");

    return new ActivityDetailShortClipsBinding(rootView);
  }
}
