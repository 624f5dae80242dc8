/*
 * Provides typed references to the item_episode layout: a ConstraintLayout root, also exposed as
 * lytEpisodes, and eight children found by ID. These are a card, two image views, a SeekBar, three
 * text views and a plain View. Either inflate method builds the tree and passes it to bind, and
 * bind may also be called on an already inflated item_episode view. bind checks every child before
 * constructing the holder, so no lookup-backed field is ever left null.
 */
package id.cyvobex.android.atv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import id.cyvobex.android.atv.R;

public final class ItemEpisodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvImage;

  @NonNull
  public final ImageView ivBorderActive;

  @NonNull
  public final ImageView ivEpisode;

  @NonNull
  public final ConstraintLayout lytEpisodes;

  @NonNull
  public final SeekBar progressEpisode;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvEpisode;

  @NonNull
  public final TextView tvSynopsis;

  /**
   * Typed only as View, so callers get no subclass-specific methods without a cast.
   */
  @NonNull
  public final View viewDim;

  private ItemEpisodeBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvImage,
      @NonNull ImageView ivBorderActive, @NonNull ImageView ivEpisode,
      @NonNull ConstraintLayout lytEpisodes, @NonNull SeekBar progressEpisode,
      @NonNull TextView tvDuration, @NonNull TextView tvEpisode, @NonNull TextView tvSynopsis,
      @NonNull View viewDim) {
    this.rootView = rootView;
    this.cvImage = cvImage;
    this.ivBorderActive = ivBorderActive;
    this.ivEpisode = ivEpisode;
    this.lytEpisodes = lytEpisodes;
    this.progressEpisode = progressEpisode;
    this.tvDuration = tvDuration;
    this.tvEpisode = tvEpisode;
    this.tvSynopsis = tvSynopsis;
    this.viewDim = viewDim;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here with attaching off lets the inflater build layout parameters for the
    // root from parent, without adding the root to it.
    View root = inflater.inflate(R.layout.item_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpisodeBinding bind(@NonNull View rootView) {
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

      id = R.id.iv_episode;
      ImageView ivEpisode = rootView.findViewById(id);
      if (ivEpisode == null) {
        break missingId;
      }

      ConstraintLayout lytEpisodes = (ConstraintLayout) rootView;

      id = R.id.progress_episode;
      // The result is cast to SeekBar on assignment. A view with this ID of a different type fails
      // with ClassCastException instead of the missing-ID message.
      SeekBar progressEpisode = rootView.findViewById(id);
      if (progressEpisode == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_episode;
      TextView tvEpisode = rootView.findViewById(id);
      if (tvEpisode == null) {
        break missingId;
      }

      id = R.id.tv_synopsis;
      TextView tvSynopsis = rootView.findViewById(id);
      if (tvSynopsis == null) {
        break missingId;
      }

      id = R.id.view_dim;
      // view_dim is the last lookup, so it is named in the error only when every earlier child is
      // present.
      View viewDim = rootView.findViewById(id);
      if (viewDim == null) {
        break missingId;
      }

      return new ItemEpisodeBinding((ConstraintLayout) rootView, cvImage, ivBorderActive,
          ivEpisode, lytEpisodes, progressEpisode, tvDuration, tvEpisode, tvSynopsis, viewDim);
    }
    // For instance, when tv_synopsis is absent, the break fires with id equal to R.id.tv_synopsis
    // and view_dim is never checked. The message then ends with id/tv_synopsis.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
