/*
 * Binds the item_card_content_grid layout: a ConstraintLayout root, kept a second time as
 * lytParent, with five child views found by ID. inflate builds the view tree and delegates to
 * bind, and bind can also be called on a tree inflated elsewhere. Unlike item_card_content, this
 * layout needs no overlay image, progress bar or minutes text. Only cv_image, iv_border_active,
 * iv_poster, lyt_badge_tvod and tv_payment_tvod_badge must be present.
 */
package id.cyvobex.android.atv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import id.cyvobex.android.atv.R;

public final class ItemCardContentGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvImage;

  @NonNull
  public final ImageView ivBorderActive;

  @NonNull
  public final ImageView ivPoster;

  @NonNull
  public final LinearLayout lytBadgeTvod;

  @NonNull
  public final ConstraintLayout lytParent;

  @NonNull
  public final TextView tvPaymentTvodBadge;

  private ItemCardContentGridBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvImage,
      @NonNull ImageView ivBorderActive, @NonNull ImageView ivPoster,
      @NonNull LinearLayout lytBadgeTvod, @NonNull ConstraintLayout lytParent,
      @NonNull TextView tvPaymentTvodBadge) {
    this.rootView = rootView;
    this.cvImage = cvImage;
    this.ivBorderActive = ivBorderActive;
    this.ivPoster = ivPoster;
    this.lytBadgeTvod = lytBadgeTvod;
    this.lytParent = lytParent;
    this.tvPaymentTvodBadge = tvPaymentTvodBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object held in lytParent.
    return rootView;
  }

  @NonNull
  public static ItemCardContentGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardContentGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_card_content_grid, parent, false);
    // When attachToParent is true, the view is added to parent after inflation and before binding.
    // A failed bind therefore still leaves the view attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardContentGridBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.cv_image;
      CardView cvImage = rootView.findViewById(id);
      if (cvImage == null) {
        break missingId;
      }

      id = R.id.iv_border_active;
      ImageView ivBorderActive = rootView.findViewById(id);
      if (ivBorderActive == null) {
        break missingId;
      }

      id = R.id.iv_poster;
      ImageView ivPoster = rootView.findViewById(id);
      if (ivPoster == null) {
        break missingId;
      }

      id = R.id.lyt_badge_tvod;
      LinearLayout lytBadgeTvod = rootView.findViewById(id);
      if (lytBadgeTvod == null) {
        break missingId;
      }

      // If iv_border_active and tv_payment_tvod_badge are both absent, the break happens at the
      // first one, so only iv_border_active is named.
      ConstraintLayout lytParent = (ConstraintLayout) rootView;

      id = R.id.tv_payment_tvod_badge;
      TextView tvPaymentTvodBadge = rootView.findViewById(id);
      if (tvPaymentTvodBadge == null) {
        break missingId;
      }

      return new ItemCardContentGridBinding((ConstraintLayout) rootView, cvImage, ivBorderActive,
          ivPoster, lytBadgeTvod, lytParent, tvPaymentTvodBadge);
    }
    // Breaking out of the labeled block skips the return, so reaching this line means id holds the
    // lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
