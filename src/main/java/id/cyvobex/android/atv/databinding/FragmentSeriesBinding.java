/*
 * Holds typed references to the views of the fragment_series layout, so callers skip repeated
 * findViewById calls and casts. The inflate overloads build the tree from R.layout.fragment_series
 * and pass it to bind. bind resolves twenty-one IDs beneath the root and returns a filled
 * instance, or throws a NullPointerException naming the first ID it could not find. Every field is
 * final and set once in the private constructor, so an instance always refers to a single tree.
 * getRoot returns the RelativeLayout that bind received, which is also stored as searchFragment.
 */
package id.cyvobex.android.atv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import id.cyvobex.android.atv.R;

public final class FragmentSeriesBinding implements ViewBinding {
  /**
   * This is the root passed to bind, kept private and exposed through getRoot as ViewBinding
   * requires; it is the same object as searchFragment.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnMore;

  @NonNull
  public final LinearLayout btnPlay;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivHomeVisionplustvLogo;

  @NonNull
  public final LinearLayout llGroupBadge;

  @NonNull
  public final ConstraintLayout lytContent;

  @NonNull
  public final LinearLayout lytHeader;

  /**
   * Declared as plain View, so bind only requires that some view with this ID exists, whatever its
   * class; callers needing a subclass API must cast.
   */
  @NonNull
  public final View lytLoadingHeader;

  @NonNull
  public final View lytMargin;

  @NonNull
  public final ConstraintLayout lytParent;

  @NonNull
  public final LinearLayout lytPlayParent;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final RecyclerView rvContent;

  /**
   * Not found by ID: bind assigns the root itself here, so this field and getRoot return the same
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout searchFragment;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final TextView tvBarier1;

  @NonNull
  public final TextView tvBarier2;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvYear;

  /**
   * Private, so instances come only from bind after its null checks. Arguments are positional and
   * many neighbours share a type, so reordering parameters here or in bind's call would still
   * compile while wiring the wrong views.
   */
  private FragmentSeriesBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout btnMore,
      @NonNull LinearLayout btnPlay, @NonNull ImageView ivBackground,
      @NonNull ImageView ivHomeVisionplustvLogo, @NonNull LinearLayout llGroupBadge,
      @NonNull ConstraintLayout lytContent, @NonNull LinearLayout lytHeader,
      @NonNull View lytLoadingHeader, @NonNull View lytMargin, @NonNull ConstraintLayout lytParent,
      @NonNull LinearLayout lytPlayParent, @NonNull ProgressBar progressLoading,
      @NonNull RecyclerView rvContent, @NonNull RelativeLayout searchFragment,
      @NonNull TextView tvAge, @NonNull TextView tvBadge, @NonNull TextView tvBarier1,
      @NonNull TextView tvBarier2, @NonNull TextView tvDescription, @NonNull TextView tvDuration,
      @NonNull TextView tvTitle, @NonNull TextView tvYear) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.btnPlay = btnPlay;
    this.ivBackground = ivBackground;
    this.ivHomeVisionplustvLogo = ivHomeVisionplustvLogo;
    this.llGroupBadge = llGroupBadge;
    this.lytContent = lytContent;
    this.lytHeader = lytHeader;
    this.lytLoadingHeader = lytLoadingHeader;
    this.lytMargin = lytMargin;
    this.lytParent = lytParent;
    this.lytPlayParent = lytPlayParent;
    this.progressLoading = progressLoading;
    this.rvContent = rvContent;
    this.searchFragment = searchFragment;
    this.tvAge = tvAge;
    this.tvBadge = tvBadge;
    this.tvBarier1 = tvBarier1;
    this.tvBarier2 = tvBarier2;
    this.tvDescription = tvDescription;
    this.tvDuration = tvDuration;
    this.tvTitle = tvTitle;
    this.tvYear = tvYear;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSeriesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams from, so the root's
    // layout attributes take no effect until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSeriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams suited to parent
    // while leaving attachment to the next step. If attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_series, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing ID still throws even though the tree has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSeriesBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be named in the exception.
    int id;
    // The labeled block lets each failed lookup jump straight to the throw below, skipping the
    // constructor call. Lookups run in declaration order, so when several IDs are absent the
    // earliest one in this list is reported.
    missingId: {
      id = R.id.btnMore;
      LinearLayout btnMore = rootView.findViewById(R.id.btnMore);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      LinearLayout btnPlay = rootView.findViewById(R.id.btnPlay);
      if (btnPlay == null) {
        // Example: if btnMore is found but btnPlay is not, id still holds R.id.btnPlay when this
        // break runs. The message then names that ID in the package:id/btnPlay form that
        // getResourceName produces.
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = rootView.findViewById(R.id.ivBackground);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_home_visionplustv_logo;
      ImageView ivHomeVisionplustvLogo = rootView.findViewById(R.id.iv_home_visionplustv_logo);
      if (ivHomeVisionplustvLogo == null) {
        break missingId;
      }

      id = R.id.llGroupBadge;
      LinearLayout llGroupBadge = rootView.findViewById(R.id.llGroupBadge);
      if (llGroupBadge == null) {
        break missingId;
      }

      id = R.id.lytContent;
      ConstraintLayout lytContent = rootView.findViewById(R.id.lytContent);
      if (lytContent == null) {
        break missingId;
      }

      id = R.id.lytHeader;
      LinearLayout lytHeader = rootView.findViewById(R.id.lytHeader);
      if (lytHeader == null) {
        break missingId;
      }

      id = R.id.lytLoadingHeader;
      View lytLoadingHeader = rootView.findViewById(R.id.lytLoadingHeader);
      if (lytLoadingHeader == null) {
        break missingId;
      }

      id = R.id.lytMargin;
      View lytMargin = rootView.findViewById(R.id.lytMargin);
      if (lytMargin == null) {
        break missingId;
      }

      id = R.id.lytParent;
      ConstraintLayout lytParent = rootView.findViewById(R.id.lytParent);
      if (lytParent == null) {
        break missingId;
      }

      id = R.id.lytPlayParent;
      LinearLayout lytPlayParent = rootView.findViewById(R.id.lytPlayParent);
      if (lytPlayParent == null) {
        break missingId;
      }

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

      // The root doubles as searchFragment without a lookup. A root that is not a RelativeLayout
      // fails here with ClassCastException rather than the missing-view NullPointerException.
      RelativeLayout searchFragment = (RelativeLayout) rootView;

      id = R.id.tvAge;
      TextView tvAge = rootView.findViewById(R.id.tvAge);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tvBadge;
      TextView tvBadge = rootView.findViewById(R.id.tvBadge);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.tvBarier1;
      TextView tvBarier1 = rootView.findViewById(R.id.tvBarier1);
      if (tvBarier1 == null) {
        break missingId;
      }

      id = R.id.tvBarier2;
      TextView tvBarier2 = rootView.findViewById(R.id.tvBarier2);
      if (tvBarier2 == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = rootView.findViewById(R.id.tvDescription);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = rootView.findViewById(R.id.tvDuration);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvYear;
      TextView tvYear = rootView.findViewById(R.id.tvYear);
      if (tvYear == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups succeed; the root is cast again for the rootView
      // field, so rootView and searchFragment are the same object.
      return new FragmentSeriesBinding((RelativeLayout) rootView, btnMore, btnPlay, ivBackground,
          ivHomeVisionplustvLogo, llGroupBadge, lytContent, lytHeader, lytLoadingHeader, lytMargin,
          lytParent, lytPlayParent, progressLoading, rvContent, searchFragment, tvAge, tvBadge,
          tvBarier1, tvBarier2, tvDescription, tvDuration, tvTitle, tvYear);
    }
    // Only a break reaches this line. getResourceName turns the recorded integer into a readable
    // resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
