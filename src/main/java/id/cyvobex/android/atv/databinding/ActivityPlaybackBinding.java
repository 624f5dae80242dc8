/*
 * Binds the activity_playback resource, whose root RelativeLayout is the only view exposed. The
 * inflate overloads create the tree and pass the root to bind. bind checks the root for null and
 * casts it, then stores it both as rootView and as videoFragment.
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

/** View binding for {@code activity_playback.xml}. */
public final class ActivityPlaybackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not a child view: bind fills it with the root itself, so it equals getRoot().
   */
  @NonNull
  public final RelativeLayout videoFragment;

  private ActivityPlaybackBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout videoFragment) {
    this.rootView = rootView;
    this.videoFragment = videoFragment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only. Attaching is done by the explicit addView, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_playback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlaybackBinding bind(@NonNull View rootView) {
    // bind performs no findViewById calls, so this check is what rejects a null root, with the
    // parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a RelativeLayout, or the cast throws ClassCastException. The same reference
    // is passed twice to the constructor.
    RelativeLayout videoFragment = (RelativeLayout) rootView;

    return new ActivityPlaybackBinding((RelativeLayout) rootView, videoFragment);
  }
}
