/*
 * Binds the fragment_more_related layout: a ConstraintLayout root, also exposed as openNavCL, plus
 * five child views found by id. Both inflate overloads delegate to bind. bind checks the lookups
 * in order and throws a NullPointerException naming the first id it cannot find.
 */
package id.cyvobex.android.atv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import id.cyvobex.android.atv.R;

public final class FragmentMoreRelatedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout lytContent;

  /**
   * Not looked up; bind stores the root here, so openNavCL and getRoot return the same view.
   */
  @NonNull
  public final ConstraintLayout openNavCL;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView tvMoreLike;

  @NonNull
  public final TextView tvMoreTitle;

  /**
   * Private; bind is the only caller and passes views only after they pass its null checks.
   */
  private FragmentMoreRelatedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout lytContent, @NonNull ConstraintLayout openNavCL,
      @NonNull ProgressBar progressLoading, @NonNull RecyclerView rvContent,
      @NonNull TextView tvMoreLike, @NonNull TextView tvMoreTitle) {
    this.rootView = rootView;
    this.lytContent = lytContent;
    this.openNavCL = openNavCL;
    this.progressLoading = progressLoading;
    this.rvContent = rvContent;
    this.tvMoreLike = tvMoreLike;
    this.tvMoreTitle = tvMoreTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreRelatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreRelatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the returned view; attachment follows through
    // addView, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_more_related, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreRelatedBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // A failed lookup breaks out with id naming that view; success returns inside the block, so
    // the lines after it handle only failure.
    missingId: {
      id = R.id.lytContent;
      ConstraintLayout lytContent = rootView.findViewById(R.id.lytContent);
      if (lytContent == null) {
        break missingId;
      }

      // Sits after the lytContent check, so a non-ConstraintLayout root raises ClassCastException
      // only once lytContent has been found; id still holds R.id.lytContent but is not read on
      // that path.
      ConstraintLayout openNavCL = (ConstraintLayout) rootView;

      id = R.id.progressLoading;
      ProgressBar progressLoading = rootView.findViewById(R.id.progressLoading);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.rvContent;
      RecyclerView rvContent = rootView.findViewById(R.id.rvContent);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.tvMoreLike;
      TextView tvMoreLike = rootView.findViewById(R.id.tvMoreLike);
      if (tvMoreLike == null) {
        break missingId;
      }

      id = R.id.tvMoreTitle;
      TextView tvMoreTitle = rootView.findViewById(R.id.tvMoreTitle);
      if (tvMoreTitle == null) {
        break missingId;
      }

      // Every child was found; the root is passed twice, once as rootView and once as openNavCL.
      return new FragmentMoreRelatedBinding((ConstraintLayout) rootView, lytContent, openNavCL,
          progressLoading, rvContent, tvMoreLike, tvMoreTitle);
    }
    // Converts the id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
