/*
 * Wraps the view tree inflated from R.layout.activity_category_cluster in an object with one
 * typed, final field per required child view, so callers reach views without repeated lookups.
 * Both inflate overloads funnel into bind. bind looks up every child by id under the given root,
 * casts each to its declared type and passes them all to the private constructor in one step. A
 * missing child stops construction with a NullPointerException naming the first absent id, so a
 * binding either holds every view or is never created. The root must be a RelativeLayout, since
 * bind casts it.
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

public final class ActivityCategoryClusterBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; every child field below sits beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ConstraintLayout lytContent;

  @NonNull
  public final LinearLayout lytHeader;

  @NonNull
  public final LinearLayout lytHeaderInfo;

  /**
   * Typed only as View, so bind needs no cast for it and any widget class under this id is
   * accepted.
   */
  @NonNull
  public final View lytLoadingHeader;

  @NonNull
  public final View lytMargin;

  @NonNull
  public final ConstraintLayout lytParent;

  @NonNull
  public final View overlayLayout;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final RecyclerView rvContent;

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
   * Only reached from bind after all lookups succeed, so every argument is non-null; it stores the
   * references and makes no further checks.
   */
  private ActivityCategoryClusterBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBackground, @NonNull ConstraintLayout lytContent,
      @NonNull LinearLayout lytHeader, @NonNull LinearLayout lytHeaderInfo,
      @NonNull View lytLoadingHeader, @NonNull View lytMargin, @NonNull ConstraintLayout lytParent,
      @NonNull View overlayLayout, @NonNull ProgressBar progressLoading,
      @NonNull RecyclerView rvContent, @NonNull TextView tvAge, @NonNull TextView tvBadge,
      @NonNull TextView tvBarier1, @NonNull TextView tvBarier2, @NonNull TextView tvDescription,
      @NonNull TextView tvDuration, @NonNull TextView tvTitle, @NonNull TextView tvYear) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.lytContent = lytContent;
    this.lytHeader = lytHeader;
    this.lytHeaderInfo = lytHeaderInfo;
    this.lytLoadingHeader = lytLoadingHeader;
    this.lytMargin = lytMargin;
    this.lytParent = lytParent;
    this.overlayLayout = overlayLayout;
    this.progressLoading = progressLoading;
    this.rvContent = rvContent;
    this.tvAge = tvAge;
    this.tvBadge = tvBadge;
    this.tvBarier1 = tvBarier1;
    this.tvBarier2 = tvBarier2;
    this.tvDescription = tvDescription;
    this.tvDuration = tvDuration;
    this.tvTitle = tvTitle;
    this.tvYear = tvYear;
  }

  /**
   * Returns the stored root narrowed to RelativeLayout, overriding ViewBinding's View return type.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityCategoryClusterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoryClusterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets LayoutInflater build layout params from the parent
    // while the check below decides whether to attach.
    View root = inflater.inflate(R.layout.activity_category_cluster, parent, false);
    // With attachToParent true, parent must be non-null despite @Nullable, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a lookup failure can leave the view already added to parent.
    return bind(root);
  }

  /**
   * Can also bind a root inflated elsewhere; findViewById searches the root and all its
   * descendants, and lookups run in field order, so if several ids are absent only the first is
   * reported, e.g. lyt_content rather than tv_year.
   */
  @NonNull
  public static ActivityCategoryClusterBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.iv_background;
      // A view found under this id but of another class fails here with ClassCastException rather
      // than the missing-view error.
      ImageView ivBackground = (ImageView) rootView.findViewById(id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.lyt_content;
      ConstraintLayout lytContent = (ConstraintLayout) rootView.findViewById(id);
      if (lytContent == null) {
        break missingId;
      }

      id = R.id.lytHeader;
      LinearLayout lytHeader = (LinearLayout) rootView.findViewById(id);
      if (lytHeader == null) {
        break missingId;
      }

      id = R.id.lytHeaderInfo;
      LinearLayout lytHeaderInfo = (LinearLayout) rootView.findViewById(id);
      if (lytHeaderInfo == null) {
        break missingId;
      }

      id = R.id.lyt_loading_header;
      View lytLoadingHeader = rootView.findViewById(id);
      if (lytLoadingHeader == null) {
        break missingId;
      }

      id = R.id.lytMargin;
      View lytMargin = rootView.findViewById(id);
      if (lytMargin == null) {
        break missingId;
      }

      id = R.id.lyt_parent;
      ConstraintLayout lytParent = (ConstraintLayout) rootView.findViewById(id);
      if (lytParent == null) {
        break missingId;
      }

      id = R.id.overlay_layout;
      View overlayLayout = rootView.findViewById(id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      ProgressBar progressLoading = (ProgressBar) rootView.findViewById(id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = (RecyclerView) rootView.findViewById(id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView tvAge = (TextView) rootView.findViewById(id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_badge;
      TextView tvBadge = (TextView) rootView.findViewById(id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.tv_barier1;
      TextView tvBarier1 = (TextView) rootView.findViewById(id);
      if (tvBarier1 == null) {
        break missingId;
      }

      id = R.id.tv_barier2;
      TextView tvBarier2 = (TextView) rootView.findViewById(id);
      if (tvBarier2 == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = (TextView) rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = (TextView) rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_year;
      TextView tvYear = (TextView) rootView.findViewById(id);
      if (tvYear == null) {
        break missingId;
      }

      // The root itself is cast only here, after all children are found, so a root that is not a
      // RelativeLayout passes every lookup and then throws ClassCastException.
      return new ActivityCategoryClusterBinding((RelativeLayout) rootView, ivBackground, lytContent,
          lytHeader, lytHeaderInfo, lytLoadingHeader, lytMargin, lytParent, overlayLayout,
          progressLoading, rvContent, tvAge, tvBadge, tvBarier1, tvBarier2, tvDescription,
          tvDuration, tvTitle, tvYear);
    }
    // id still holds the value set just before the failing lookup; getResourceName turns it into a
    // package:type/entry name, ending in :id/tv_year when tv_year is the view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
