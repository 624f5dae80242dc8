/*
 * Provides typed access to the item_categories_content layout: its ConstraintLayout root, also
 * exposed as lytParent, and seven children found by ID. The children are a card, three image
 * views, a progress bar and two text views. Creation goes through inflate, which inflates the
 * layout and calls bind, or directly through bind on an existing view. bind resolves each child in
 * a fixed order and calls the private constructor only when every lookup succeeds, so every field
 * filled from a lookup has been checked non-null.
 */
package id.cyvobex.android.atv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import id.cyvobex.android.atv.R;

public final class ItemCategoriesContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvImage;

  @NonNull
  public final ImageView ivBorderActiveCategories;

  @NonNull
  public final ImageView ivOverlayPosterCategories;

  @NonNull
  public final ImageView ivPosterCategories;

  @NonNull
  public final ConstraintLayout lytParent;

  @NonNull
  public final ProgressBar progressPoster;

  @NonNull
  public final TextView tvCategoryTitle;

  @NonNull
  public final TextView txtMinutePoster;

  private ItemCategoriesContentBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvImage,
      @NonNull ImageView ivBorderActiveCategories, @NonNull ImageView ivOverlayPosterCategories,
      @NonNull ImageView ivPosterCategories, @NonNull ConstraintLayout lytParent,
      @NonNull ProgressBar progressPoster, @NonNull TextView tvCategoryTitle,
      @NonNull TextView txtMinutePoster) {
    this.rootView = rootView;
    this.cvImage = cvImage;
    this.ivBorderActiveCategories = ivBorderActiveCategories;
    this.ivOverlayPosterCategories = ivOverlayPosterCategories;
    this.ivPosterCategories = ivPosterCategories;
    this.lytParent = lytParent;
    this.progressPoster = progressPoster;
    this.tvCategoryTitle = tvCategoryTitle;
    this.txtMinutePoster = txtMinutePoster;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoriesContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoriesContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated without attaching, whatever attachToParent says; attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.item_categories_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoriesContentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block lets each failed lookup jump to the single error path below, with id still
    // naming the view that was absent.
    missingId: {
      id = R.id.cv_image;
      CardView cvImage = rootView.findViewById(id);
      if (cvImage == null) {
        break missingId;
      }

      id = R.id.iv_border_active_categories;
      ImageView ivBorderActiveCategories = rootView.findViewById(id);
      if (ivBorderActiveCategories == null) {
        break missingId;
      }

      id = R.id.ivOverlayPosterCategories;
      ImageView ivOverlayPosterCategories = rootView.findViewById(id);
      if (ivOverlayPosterCategories == null) {
        break missingId;
      }

      id = R.id.iv_poster_categories;
      ImageView ivPosterCategories = rootView.findViewById(id);
      if (ivPosterCategories == null) {
        break missingId;
      }

      ConstraintLayout lytParent = (ConstraintLayout) rootView;

      id = R.id.progress_poster;
      // progress_poster and txt_minute_poster reuse IDs found in item_card_content, but the lookup
      // searches only this root's own tree.
      ProgressBar progressPoster = rootView.findViewById(id);
      if (progressPoster == null) {
        break missingId;
      }

      id = R.id.tv_category_title;
      TextView tvCategoryTitle = rootView.findViewById(id);
      if (tvCategoryTitle == null) {
        break missingId;
      }

      id = R.id.txt_minute_poster;
      TextView txtMinutePoster = rootView.findViewById(id);
      if (txtMinutePoster == null) {
        break missingId;
      }

      // The root is passed twice, once as the holder's root and once as lytParent, so both refer
      // to one object.
      return new ItemCategoriesContentBinding((ConstraintLayout) rootView, cvImage,
          ivBorderActiveCategories, ivOverlayPosterCategories, ivPosterCategories, lytParent,
          progressPoster, tvCategoryTitle, txtMinutePoster);
    }
    // Example: if tv_category_title is absent, the five lookups before it succeed and id still
    // holds R.id.tv_category_title. The thrown message then ends in id/tv_category_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
