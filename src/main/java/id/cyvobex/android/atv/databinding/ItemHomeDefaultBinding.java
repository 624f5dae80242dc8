/*
 * Wraps the item_home_default layout: a ConstraintLayout root, exposed both by getRoot and as
 * lytParent, with a RecyclerView rv_content_poster and a tv_title TextView. Both inflate methods
 * lead into bind, which looks up the children in a fixed order and fails on the first one that is
 * missing.
 */
package id.cyvobex.android.atv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import id.cyvobex.android.atv.R;

public final class ItemHomeDefaultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, since bind passes the root cast to ConstraintLayout into both fields.
   */
  @NonNull
  public final ConstraintLayout lytParent;

  @NonNull
  public final RecyclerView rvContentPoster;

  @NonNull
  public final TextView tvTitle;

  private ItemHomeDefaultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout lytParent, @NonNull RecyclerView rvContentPoster,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.lytParent = lytParent;
    this.rvContentPoster = rvContentPoster;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeDefaultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast throws ClassCastException if the root is not a ConstraintLayout. No lookup is
      // needed because the root itself fills this role.
      ConstraintLayout lytParent = (ConstraintLayout) rootView;
      // id is set before each lookup so that, on break, it still names the view that failed. If
      // both children were missing, only rv_content_poster is reported.
      id = R.id.rv_content_poster;
      RecyclerView rvContentPoster = rootView.findViewById(R.id.rv_content_poster);
      if (rvContentPoster == null) {
        break missingId;
      }
      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }
      return new ItemHomeDefaultBinding((ConstraintLayout) rootView, lytParent, rvContentPoster,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
