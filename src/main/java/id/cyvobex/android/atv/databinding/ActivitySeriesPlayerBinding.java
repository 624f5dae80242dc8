/*
 * Binds the activity_series_player resource, which uses the same ids and view types as the movie
 * player binding: a FrameLayout root with a NowPlayer, a negativeLayout frame and an included
 * watermark layout. The inflate overloads create the tree and pass the root to bind. bind finds
 * each child by id, wraps the included view in IncludeWatermarkVodBinding, and exposes the root as
 * both rootView and rootPlayer. The first id not found makes bind throw with that id's name.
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

/** View binding for {@code activity_series_player.xml}. */
public final class ActivitySeriesPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the nested binding that IncludeWatermarkVodBinding.bind builds from the view found under
   * iclWatermark, not the view itself.
   */
  @NonNull
  public final IncludeWatermarkVodBinding iclWatermark;

  @NonNull
  public final FrameLayout negativeLayout;

  /**
   * The view under playerView must be a NowPlayer for the assignment from findViewById to hold.
   */
  @NonNull
  public final NowPlayer playerView;

  /**
   * Set by casting the root, so it is the same object getRoot returns.
   */
  @NonNull
  public final FrameLayout rootPlayer;

  private ActivitySeriesPlayerBinding(@NonNull FrameLayout rootView,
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
  public static ActivitySeriesPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySeriesPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only. The explicit addView attaches the tree only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_series_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySeriesPlayerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Any break leaves id set to the lookup that returned null and skips the constructor call.
    missingId: {
      id = R.id.iclWatermark;
      View iclWatermark = rootView.findViewById(R.id.iclWatermark);
      if (iclWatermark == null) {
        break missingId;
      }
      // The nested bind runs before negativeLayout and playerView are looked up. An exception
      // thrown by it leaves this method directly, bypassing the shared error path below.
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

      // This is a cast, not a lookup. A root that is not a FrameLayout throws ClassCastException
      // after all three lookups have passed.
      FrameLayout rootPlayer = (FrameLayout) rootView;

      return new ActivitySeriesPlayerBinding((FrameLayout) rootView, binding_iclWatermark,
          negativeLayout, playerView, rootPlayer);
    }
    // Resolves the missing id to its package:type/name resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
