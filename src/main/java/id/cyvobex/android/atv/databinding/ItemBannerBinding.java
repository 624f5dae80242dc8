/*
 * Wraps an inflated item_banner layout, whose root is a CardView, and exposes its three required
 * child views as typed fields. Callers either inflate the layout through one of the inflate
 * methods or hand an existing view to bind. Both paths end in bind, which looks up each child and
 * then either builds the holder or throws, naming the first absent ID.
 */
package id.cyvobex.android.atv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import id.cyvobex.android.atv.R;

public final class ItemBannerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView bannerImage;

  /**
   * bannerRoot is the same CardView as the root. bind takes it by casting the root rather than by
   * a lookup.
   */
  @NonNull
  public final CardView bannerRoot;

  @NonNull
  public final ImageView ivBorderActive;

  @NonNull
  public final ImageView ivOverlayPoster;

  private ItemBannerBinding(@NonNull CardView rootView, @NonNull AppCompatImageView bannerImage,
      @NonNull CardView bannerRoot, @NonNull ImageView ivBorderActive,
      @NonNull ImageView ivOverlayPoster) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
    this.bannerRoot = bannerRoot;
    this.ivBorderActive = ivBorderActive;
    this.ivOverlayPoster = ivOverlayPoster;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout parameters without attaching
    // the view. Attaching is then done by addView, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.banner_image;
      AppCompatImageView bannerImage = rootView.findViewById(id);
      if (bannerImage == null) {
        break missingId;
      }

      // This cast does not go through the missing-ID path. A root that is not a CardView fails
      // here with ClassCastException.
      CardView bannerRoot = (CardView) rootView;

      id = R.id.iv_border_active;
      ImageView ivBorderActive = rootView.findViewById(id);
      if (ivBorderActive == null) {
        break missingId;
      }

      id = R.id.iv_overlay_poster;
      ImageView ivOverlayPoster = rootView.findViewById(id);
      if (ivOverlayPoster == null) {
        break missingId;
      }

      return new ItemBannerBinding((CardView) rootView, bannerImage, bannerRoot, ivBorderActive,
          ivOverlayPoster);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
