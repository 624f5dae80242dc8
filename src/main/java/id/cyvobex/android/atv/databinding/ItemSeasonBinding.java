/*
 * Exposes the item_season layout: a ConstraintLayout root, also stored as lytEpisodes, and a
 * tv_season TextView. Both inflate methods end in bind, which requires that TextView and otherwise
 * throws with its resource name.
 */
package id.cyvobex.android.atv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import id.cyvobex.android.atv.R;

public final class ItemSeasonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the root itself, not a child; bind casts rootView once for this field and again for
   * rootView.
   */
  @NonNull
  public final ConstraintLayout lytEpisodes;

  @NonNull
  public final TextView tvSeason;

  private ItemSeasonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout lytEpisodes, @NonNull TextView tvSeason) {
    this.rootView = rootView;
    this.lytEpisodes = lytEpisodes;
    this.tvSeason = tvSeason;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSeasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSeasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root the parent's layout params without
    // adding it. Adding is left to the attachToParent branch, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_season, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSeasonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast throws ClassCastException before any lookup if the inflated root is not a
      // ConstraintLayout.
      ConstraintLayout lytEpisodes = (ConstraintLayout) rootView;
      id = R.id.tv_season;
      TextView tvSeason = rootView.findViewById(R.id.tv_season);
      if (tvSeason == null) {
        break missingId;
      }
      return new ItemSeasonBinding((ConstraintLayout) rootView, lytEpisodes, tvSeason);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
