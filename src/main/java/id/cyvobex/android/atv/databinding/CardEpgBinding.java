/*
 * Inflates the card_epg layout and exposes four child views, line, popularity, posterIv and
 * tvSchedule, from its ConstraintLayout root. The inflate overloads feed bind, which looks them up
 * in that order and constructs the binding only after all four are found. The first missing one
 * stops bind with a NullPointerException naming its ID.
 */
package id.cyvobex.android.atv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import id.cyvobex.android.atv.R;

public final class CardEpgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, so only View methods apply without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView popularity;

  @NonNull
  public final ImageView posterIv;

  @NonNull
  public final TextView tvSchedule;

  private CardEpgBinding(@NonNull ConstraintLayout rootView, @NonNull View line,
      @NonNull TextView popularity, @NonNull ImageView posterIv, @NonNull TextView tvSchedule) {
    this.rootView = rootView;
    this.line = line;
    this.popularity = popularity;
    this.posterIv = posterIv;
    this.tvSchedule = tvSchedule;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardEpgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardEpgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only. With attachToParent true, a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.card_epg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardEpgBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.popularity;
      TextView popularity = rootView.findViewById(id);
      if (popularity == null) {
        break missingId;
      }

      id = R.id.posterIv;
      ImageView posterIv = rootView.findViewById(id);
      if (posterIv == null) {
        break missingId;
      }

      // tvSchedule is checked last, so its absence is reported only when line, popularity and
      // posterIv were all found.
      id = R.id.tvSchedule;
      TextView tvSchedule = rootView.findViewById(id);
      if (tvSchedule == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root must be a ConstraintLayout or the
      // cast throws.
      return new CardEpgBinding((ConstraintLayout) rootView, line, popularity, posterIv,
          tvSchedule);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
