/*
 * Holds typed references to the views of R.layout.activity_channel_player, built through the same
 * inflate-then-bind path. bind looks up each child by id and fails with a NullPointerException
 * naming the first missing id; otherwise it hands all views to the private constructor. The
 * included watermark is exposed as its own nested binding instead of a raw view. rootPlayer is not
 * looked up at all but is the root itself.
 */
package id.cyvobex.android.atv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import id.brisaza.exoplayer.player.NowPlayer;
import id.cyvobex.android.atv.R;

public final class ActivityChannelPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout containerEpg;

  /**
   * A nested binding for the included layout, so its children are reached through this field
   * rather than by id lookups on the player root.
   */
  @NonNull
  public final IncludeWatermarkLinearBinding iclWatermark;

  @NonNull
  public final ConstraintLayout lytRightDrawer;

  @NonNull
  public final FrameLayout negativeLayout;

  @NonNull
  public final NowPlayer playerView;

  @NonNull
  public final RelativeLayout progressLoading;

  @NonNull
  public final FrameLayout rightDrawer;

  /**
   * Refers to the same FrameLayout as rootView and getRoot.
   */
  @NonNull
  public final FrameLayout rootPlayer;

  private ActivityChannelPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout containerEpg, @NonNull IncludeWatermarkLinearBinding iclWatermark,
      @NonNull ConstraintLayout lytRightDrawer, @NonNull FrameLayout negativeLayout,
      @NonNull NowPlayer playerView, @NonNull RelativeLayout progressLoading,
      @NonNull FrameLayout rightDrawer, @NonNull FrameLayout rootPlayer) {
    this.rootView = rootView;
    this.containerEpg = containerEpg;
    this.iclWatermark = iclWatermark;
    this.lytRightDrawer = lytRightDrawer;
    this.negativeLayout = negativeLayout;
    this.playerView = playerView;
    this.progressLoading = progressLoading;
    this.rightDrawer = rightDrawer;
    this.rootPlayer = rootPlayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChannelPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChannelPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_channel_player, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChannelPlayerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.container_epg;
      FrameLayout containerEpg = (FrameLayout) rootView.findViewById(id);
      if (containerEpg == null) {
        break missingId;
      }

      id = R.id.icl_watermark;
      // The include is located by its own id as a plain View, then handed to
      // IncludeWatermarkLinearBinding.bind, which has to return before the remaining lookups run.
      View iclWatermark = rootView.findViewById(id);
      if (iclWatermark == null) {
        break missingId;
      }
      IncludeWatermarkLinearBinding binding_iclWatermark = IncludeWatermarkLinearBinding.bind(iclWatermark);

      id = R.id.lytRightDrawer;
      ConstraintLayout lytRightDrawer = (ConstraintLayout) rootView.findViewById(id);
      if (lytRightDrawer == null) {
        break missingId;
      }

      id = R.id.negativeLayout;
      FrameLayout negativeLayout = (FrameLayout) rootView.findViewById(id);
      if (negativeLayout == null) {
        break missingId;
      }

      id = R.id.playerView;
      // Cast to NowPlayer, so the view at this id must be that class or a subclass, otherwise
      // ClassCastException is thrown.
      NowPlayer playerView = (NowPlayer) rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.progressLoading;
      RelativeLayout progressLoading = (RelativeLayout) rootView.findViewById(id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.rightDrawer;
      FrameLayout rightDrawer = (FrameLayout) rootView.findViewById(id);
      if (rightDrawer == null) {
        break missingId;
      }

      // No lookup or null check: the root is the view, and the cast to FrameLayout throws
      // ClassCastException for any other root class before the constructor runs.
      FrameLayout rootPlayer = (FrameLayout) rootView;

      return new ActivityChannelPlayerBinding((FrameLayout) rootView, containerEpg,
          binding_iclWatermark, lytRightDrawer, negativeLayout, playerView, progressLoading,
          rightDrawer, rootPlayer);
    }
    // Reached only via break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
