/*
 * Holds typed references to the item_card_content layout: its ConstraintLayout root, also exposed
 * as lytParent, plus eight children looked up by ID. These are a card, three image views, a linear
 * layout, a progress bar and two text views. The inflate overloads inflate the layout and pass the
 * root to bind, which resolves every child by ID. bind constructs the holder only when all eight
 * are present and otherwise throws NullPointerException. Fields are final and set once, so a
 * holder keeps pointing at the view tree it was bound to.
 */
package id.cyvobex.android.atv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import id.cyvobex.android.atv.R;

public final class ItemCardContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvImage;

  @NonNull
  public final ImageView ivBorderActive;

  @NonNull
  public final ImageView ivOverlayPoster;

  @NonNull
  public final ImageView ivPoster;

  @NonNull
  public final LinearLayout lytBadgeTvod;

  @NonNull
  public final ConstraintLayout lytParent;

  @NonNull
  public final ProgressBar progressPoster;

  @NonNull
  public final TextView tvPaymentTvodBadge;

  @NonNull
  public final TextView txtMinutePoster;

  private ItemCardContentBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvImage,
      @NonNull ImageView ivBorderActive, @NonNull ImageView ivOverlayPoster,
      @NonNull ImageView ivPoster, @NonNull LinearLayout lytBadgeTvod,
      @NonNull ConstraintLayout lytParent, @NonNull ProgressBar progressPoster,
      @NonNull TextView tvPaymentTvodBadge, @NonNull TextView txtMinutePoster) {
    this.rootView = rootView;
    this.cvImage = cvImage;
    this.ivBorderActive = ivBorderActive;
    this.ivOverlayPoster = ivOverlayPoster;
    this.ivPoster = ivPoster;
    this.lytBadgeTvod = lytBadgeTvod;
    this.lytParent = lytParent;
    this.progressPoster = progressPoster;
    this.tvPaymentTvodBadge = tvPaymentTvodBadge;
    this.txtMinutePoster = txtMinutePoster;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardContentBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent, so the root gets no layout parameters from
    // a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_card_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardContentBinding bind(@NonNull View rootView) {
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

      id = R.id.iv_overlay_poster;
      ImageView ivOverlayPoster = rootView.findViewById(id);
      if (ivOverlayPoster == null) {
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

      // lytParent is the root itself, obtained by cast. It sits between lookups but does not
      // change id, so a later failure still reports the right name.
      ConstraintLayout lytParent = (ConstraintLayout) rootView;

      id = R.id.progress_poster;
      // findViewById is generic, so its result is cast to ProgressBar on assignment. A view with
      // this ID of another type throws ClassCastException rather than reaching the break.
      ProgressBar progressPoster = rootView.findViewById(id);
      if (progressPoster == null) {
        break missingId;
      }

      id = R.id.tv_payment_tvod_badge;
      TextView tvPaymentTvodBadge = rootView.findViewById(id);
      if (tvPaymentTvodBadge == null) {
        break missingId;
      }

      id = R.id.txt_minute_poster;
      TextView txtMinutePoster = rootView.findViewById(id);
      if (txtMinutePoster == null) {
        break missingId;
      }

      return new ItemCardContentBinding((ConstraintLayout) rootView, cvImage, ivBorderActive,
          ivOverlayPoster, ivPoster, lytBadgeTvod, lytParent, progressPoster, tvPaymentTvodBadge,
          txtMinutePoster);
    }
    // Example: a layout lacking only txt_minute_poster passes the first seven lookups and breaks
    // with id still holding R.id.txt_minute_poster. The message then ends with its full resource
    // name, of the form package:id/txt_minute_poster.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
