/*
 * Binds item_search_channel: a ConstraintLayout root, also held as lytParent, containing a
 * CardView cvImage and two ImageViews, ivBorderActive and ivPoster. The inflate overloads create
 * the view tree and pass it to bind, which looks up the three children in order and throws, naming
 * the first one not found.
 */
package id.cyvobex.android.atv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import id.cyvobex.android.atv.R;

public final class ItemSearchChannelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvImage;

  @NonNull
  public final ImageView ivBorderActive;

  @NonNull
  public final ImageView ivPoster;

  @NonNull
  public final ConstraintLayout lytParent;

  private ItemSearchChannelBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvImage,
      @NonNull ImageView ivBorderActive, @NonNull ImageView ivPoster,
      @NonNull ConstraintLayout lytParent) {
    this.rootView = rootView;
    this.cvImage = cvImage;
    this.ivBorderActive = ivBorderActive;
    this.ivPoster = ivPoster;
    this.lytParent = lytParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchChannelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order is cvImage, ivBorderActive, ivPoster. id is updated before each one, so
      // the exception after the block names exactly the lookup that returned null.
      id = R.id.cvImage;
      CardView cvImage = rootView.findViewById(R.id.cvImage);
      if (cvImage == null) {
        break missingId;
      }
      id = R.id.ivBorderActive;
      ImageView ivBorderActive = rootView.findViewById(R.id.ivBorderActive);
      if (ivBorderActive == null) {
        break missingId;
      }
      id = R.id.ivPoster;
      ImageView ivPoster = rootView.findViewById(R.id.ivPoster);
      if (ivPoster == null) {
        break missingId;
      }
      // The root is cast only after all three children are found, so a layout missing a child
      // reports that id rather than a cast failure. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout lytParent = (ConstraintLayout) rootView;

      return new ItemSearchChannelBinding((ConstraintLayout) rootView, cvImage, ivBorderActive,
          ivPoster, lytParent);
    }
    // getResourceName turns the stored int into the full resource name, so the message identifies
    // the missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
