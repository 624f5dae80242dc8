/*
 * Binds R.layout.activity_detail_channel with no child view fields, only the root returned by
 * getRoot; inflate creates the tree and bind merely wraps whatever root it is given.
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

public final class ActivityDetailChannelBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ActivityDetailChannelBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_detail_channel, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailChannelBinding bind(@NonNull View rootView) {
    // The only check made: a null root fails here with a NullPointerException carrying the message
    // rootView, and any non-null View of any class is accepted.
    Objects.requireNonNull(rootView, "rootView");

    return new ActivityDetailChannelBinding(rootView);
  }
}
