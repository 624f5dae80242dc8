/*
 * Binds the item_filler_search layout: a ConstraintLayout root, also exposed as lytParent, with
 * one required CardView child, cv_image. inflate builds the tree and passes it to bind. bind
 * throws NullPointerException naming cv_image if that card is absent and otherwise returns the
 * holder.
 */
package id.cyvobex.android.atv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import id.cyvobex.android.atv.R;

public final class ItemFillerSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvImage;

  @NonNull
  public final ConstraintLayout lytParent;

  private ItemFillerSearchBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvImage,
      @NonNull ConstraintLayout lytParent) {
    this.rootView = rootView;
    this.cvImage = cvImage;
    this.lytParent = lytParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFillerSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the caller has to add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFillerSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_filler_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFillerSearchBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.cv_image;
      CardView cvImage = rootView.findViewById(id);
      if (cvImage == null) {
        break missingId;
      }

      // The cast comes after the only lookup, so a missing cv_image is reported before any
      // ClassCastException from a root of the wrong type.
      ConstraintLayout lytParent = (ConstraintLayout) rootView;

      return new ItemFillerSearchBinding((ConstraintLayout) rootView, cvImage, lytParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
