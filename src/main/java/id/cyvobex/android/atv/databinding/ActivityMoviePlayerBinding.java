/*
 * Binds the activity_movie_player resource, whose root is a FrameLayout that holds a NowPlayer, a
 * negativeLayout frame and an included watermark layout. The inflate overloads create the tree and
 * pass the root to bind. bind finds each child by id, wraps the included view in its own
 * IncludeWatermarkVodBinding, and exposes the root as both rootView and rootPlayer. The first
 * missing id aborts bind with a NullPointerException naming that id.
 */
package id.cyvobex.android.atv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import id.brisaza.exoplayer.player.NowPlayer;
import id.cyvobex.android.atv.R;

/** View binding for {@code activity_movie_player.xml}. */
public final class ActivityMoviePlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This holds a nested binding object, not a view. It is produced by
   * IncludeWatermarkVodBinding.bind from the view found under iclWatermark.
   */
  @NonNull
  public final IncludeWatermarkVodBinding iclWatermark;

  @NonNull
  public final FrameLayout negativeLayout;

  /**
   * Typed as NowPlayer, so the view with id playerView must be that class or a subclass. The
   * assignment from findViewById relies on this.
   */
  @NonNull
  public final NowPlayer playerView;

  /**
   * The same object as rootView, because bind fills it by casting the root.
   */
  @NonNull
  public final FrameLayout rootPlayer;

  private ActivityMoviePlayerBinding(@NonNull FrameLayout rootView,
      @NonNull IncludeWatermarkVodBinding iclWatermark, @NonNull FrameLayout negativeLayout,
      @NonNull NowPlayer playerView, @NonNull FrameLayout rootPlayer) {
    this.rootView = rootView;
    this.iclWatermark = iclWatermark;
    this.negativeLayout = negativeLayout;
    this.playerView = playerView;
    this.rootPlayer = rootPlayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoviePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoviePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout params. The addView below attaches the tree only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_movie_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoviePlayerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // On any break, id still holds the id of the lookup that returned null, and the constructor
    // call is skipped.
    missingId: {
      id = R.id.iclWatermark;
      View iclWatermark = rootView.findViewById(R.id.iclWatermark);
      if (iclWatermark == null) {
        break missingId;
      }
      // The included view is handed to IncludeWatermarkVodBinding.bind right after it is found,
      // before negativeLayout and playerView are looked up. Any exception from that call leaves
      // this method without reaching the block's shared error path.
      IncludeWatermarkVodBinding binding_iclWatermark = IncludeWatermarkVodBinding.bind(iclWatermark);

      id = R.id.negativeLayout;
      FrameLayout negativeLayout = rootView.findViewById(R.id.negativeLayout);
      if (negativeLayout == null) {
        break missingId;
      }

      id = R.id.playerView;
      NowPlayer playerView = rootView.findViewById(R.id.playerView);
      if (playerView == null) {
        break missingId;
      }

      // A cast, not a lookup. A root that is not a FrameLayout fails with ClassCastException after
      // all three lookups have succeeded.
      FrameLayout rootPlayer = (FrameLayout) rootView;

      return new ActivityMoviePlayerBinding((FrameLayout) rootView, binding_iclWatermark,
          negativeLayout, playerView, rootPlayer);
    }
    // Turns the missing id into its package:type/name resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
