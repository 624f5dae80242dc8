/*
 * Binds include_watermark_vod. inflate creates a RelativeLayout tree, and bind looks up the single
 * ImageView iv_watermark_vod in it. bind returns an instance when that view is found, and
 * otherwise throws NullPointerException naming the ID.
 */
package id.cyvobex.android.atv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import id.cyvobex.android.atv.R;

public final class IncludeWatermarkVodBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by R.id.iv_watermark_vod, the ID IncludeWatermarkLinearBinding also binds in its layout.
   */
  @NonNull
  public final ImageView ivWatermarkVod;

  private IncludeWatermarkVodBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivWatermarkVod) {
    this.rootView = rootView;
    this.ivWatermarkVod = ivWatermarkVod;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeWatermarkVodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeWatermarkVodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for LayoutParams here; the separate addView requires it to be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.include_watermark_vod, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeWatermarkVodBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be named in the exception.
    int id;
    // With a single lookup, a break always reports R.id.iv_watermark_vod.
    missingId: {
      id = R.id.iv_watermark_vod;
      ImageView ivWatermarkVod = rootView.findViewById(R.id.iv_watermark_vod);
      if (ivWatermarkVod == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new IncludeWatermarkVodBinding((RelativeLayout) rootView, ivWatermarkVod);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
