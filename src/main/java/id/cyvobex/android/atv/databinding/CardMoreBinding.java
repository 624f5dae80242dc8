/*
 * Inflates the card_more layout, whose ConstraintLayout root contains a popularity TextView and a
 * posterIv ImageView, and holds all three in final fields. inflate builds the tree and bind checks
 * it. If an ID is absent, bind throws a NullPointerException that gives the first absent ID's
 * resource name.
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

public final class CardMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by ID in bind, and never null once the binding exists.
   */
  @NonNull
  public final TextView popularity;

  @NonNull
  public final ImageView posterIv;

  private CardMoreBinding(@NonNull ConstraintLayout rootView, @NonNull TextView popularity,
      @NonNull ImageView posterIv) {
    this.rootView = rootView;
    this.popularity = popularity;
    this.posterIv = posterIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_more, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardMoreBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.popularity;
      TextView popularity = rootView.findViewById(id);
      if (popularity == null) {
        break missingId;
      }

      // posterIv is checked only after popularity is found, so the error names posterIv only when
      // it alone is missing.
      id = R.id.posterIv;
      ImageView posterIv = rootView.findViewById(id);
      if (posterIv == null) {
        break missingId;
      }

      return new CardMoreBinding((ConstraintLayout) rootView, popularity, posterIv);
    }
    // The name comes from the id left by the last assignment before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
