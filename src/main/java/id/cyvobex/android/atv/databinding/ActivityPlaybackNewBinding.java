/*
 * Binds the activity_playback_new resource, whose root RelativeLayout is the only view exposed.
 * The inflate overloads create the tree and pass the root to bind. bind null-checks and casts the
 * root, then stores it both as rootView and as mainLayout.
 */
package id.cyvobex.android.atv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import id.cyvobex.android.atv.R;

/** View binding for {@code activity_playback_new.xml}. */
public final class ActivityPlaybackNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled by bind with the root cast to RelativeLayout, so it is the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  private ActivityPlaybackNewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mainLayout) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlaybackNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlaybackNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only to resolve the root's layout params. The addView below attaches the tree
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_playback_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlaybackNewBinding bind(@NonNull View rootView) {
    // With no child lookups in bind, this check is the only thing that catches a null root before
    // the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than RelativeLayout makes this cast throw ClassCastException.
    // Otherwise one reference fills both fields.
    RelativeLayout mainLayout = (RelativeLayout) rootView;

    return new ActivityPlaybackNewBinding((RelativeLayout) rootView, mainLayout);
  }
}
