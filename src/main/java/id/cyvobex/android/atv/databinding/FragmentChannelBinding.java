/*
 * Binds fragment_channel, whose root is a RelativeLayout, to two ConstraintLayouts, a ProgressBar
 * and a RecyclerView found by id. inflate builds the tree, and bind resolves the four children in
 * order, throwing a NullPointerException with the resource name of the first missing one. The
 * searchFragment field is not looked up: it is the root view itself, so getRoot() and
 * searchFragment refer to the same object.
 */
package id.cyvobex.android.atv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import id.cyvobex.android.atv.R;

public final class FragmentChannelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout lytContent;

  @NonNull
  public final ConstraintLayout lytParent;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final RelativeLayout searchFragment;

  private FragmentChannelBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout lytContent, @NonNull ConstraintLayout lytParent,
      @NonNull ProgressBar progressLoading, @NonNull RecyclerView rvContent,
      @NonNull RelativeLayout searchFragment) {
    this.rootView = rootView;
    this.lytContent = lytContent;
    this.lytParent = lytParent;
    this.progressLoading = progressLoading;
    this.rvContent = rvContent;
    this.searchFragment = searchFragment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_channel, parent, false);
    // Adding the view manually after inflating it unattached means parent must be non-null on this
    // path.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.lytContent;
      ConstraintLayout lytContent = rootView.findViewById(id);
      if (lytContent == null) {
        break missingId;
      }

      id = R.id.lytParent;
      ConstraintLayout lytParent = rootView.findViewById(id);
      if (lytParent == null) {
        break missingId;
      }

      id = R.id.progressLoading;
      ProgressBar progressLoading = rootView.findViewById(id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.rvContent;
      RecyclerView rvContent = rootView.findViewById(id);
      if (rvContent == null) {
        break missingId;
      }

      // Taken from the root rather than searched, so it can never be the missing view and it does
      // not change id. If rvContent were absent, id would still hold R.id.rvContent when the
      // exception is built.
      RelativeLayout searchFragment = (RelativeLayout) rootView;

      // The root and searchFragment arguments are the same view, cast to RelativeLayout; any other
      // root type fails with ClassCastException.
      return new FragmentChannelBinding((RelativeLayout) rootView, lytContent, lytParent,
          progressLoading, rvContent, searchFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
