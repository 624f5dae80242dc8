/*
 * Inflates the activity_sixbysix layout and resolves eleven child views by ID into public final
 * fields, and getRoot returns the root as a RelativeLayout. Both inflate overloads lead into bind,
 * which does the lookups in a fixed order. It builds the binding only when every lookup succeeds,
 * and after that no field changes.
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
import id.cyvobex.android.custom.NegativeScenarioView;

public final class ActivitySixbysixBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the inflated root to that class; a layout with any
   * other root type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ConstraintLayout lytContent;

  @NonNull
  public final LinearLayout lytHeader;

  /**
   * lytLoadingHeader, lytMargin and overlayLayout are held as plain View, so only View methods are
   * available on them without a cast.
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
  public final NegativeScenarioView scenarioView;

  @NonNull
  public final TextView tvTitle;

  private ActivitySixbysixBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBackground,
      @NonNull ConstraintLayout lytContent, @NonNull LinearLayout lytHeader,
      @NonNull View lytLoadingHeader, @NonNull View lytMargin,
      @NonNull ConstraintLayout lytParent, @NonNull View overlayLayout,
      @NonNull ProgressBar progressLoading, @NonNull RecyclerView rvContent,
      @NonNull NegativeScenarioView scenarioView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.lytContent = lytContent;
    this.lytHeader = lytHeader;
    this.lytLoadingHeader = lytLoadingHeader;
    this.lytMargin = lytMargin;
    this.lytParent = lytParent;
    this.overlayLayout = overlayLayout;
    this.progressLoading = progressLoading;
    this.rvContent = rvContent;
    this.scenarioView = scenarioView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySixbysixBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySixbysixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive the root's layout params. The false
    // flag leaves attaching to the addView call below, and a null parent with attachToParent true
    // throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_sixbysix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySixbysixBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // Lookups run in declaration order, so if several views are absent, for example both
      // lytHeader and tvTitle, the exception names lytHeader, the first one reached.
      id = R.id.ivBackground;
      // findViewById searches rootView and all its descendants, so each ID only has to exist
      // somewhere in the tree, not as a direct child.
      ImageView ivBackground = rootView.findViewById(id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.lytContent;
      ConstraintLayout lytContent = rootView.findViewById(id);
      if (lytContent == null) {
        break missingId;
      }

      id = R.id.lytHeader;
      LinearLayout lytHeader = rootView.findViewById(id);
      if (lytHeader == null) {
        break missingId;
      }

      id = R.id.lytLoadingHeader;
      View lytLoadingHeader = rootView.findViewById(id);
      if (lytLoadingHeader == null) {
        break missingId;
      }

      id = R.id.lytMargin;
      View lytMargin = rootView.findViewById(id);
      if (lytMargin == null) {
        break missingId;
      }

      id = R.id.lytParent;
      ConstraintLayout lytParent = rootView.findViewById(id);
      if (lytParent == null) {
        break missingId;
      }

      id = R.id.overlayLayout;
      View overlayLayout = rootView.findViewById(id);
      if (overlayLayout == null) {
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

      id = R.id.scenarioView;
      NegativeScenarioView scenarioView = rootView.findViewById(id);
      if (scenarioView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all eleven lookups return non-null, which is what lets every field
      // carry @NonNull.
      return new ActivitySixbysixBinding((RelativeLayout) rootView, ivBackground, lytContent,
          lytHeader, lytLoadingHeader, lytMargin, lytParent, overlayLayout, progressLoading,
          rvContent, scenarioView, tvTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
