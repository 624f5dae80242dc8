/*
 * Binds the views of the fragment_home layout to typed final fields so callers can reach them
 * without repeated lookups. A caller either inflates the layout through one of the two inflate
 * methods, which both end in bind, or passes an already inflated root straight to bind. bind looks
 * up each required view by id in a fixed order and builds the instance only when every lookup
 * succeeds. Otherwise it throws a NullPointerException naming the first missing id. The
 * RelativeLayout root is stored twice, as rootView and as searchFragment, so both fields refer to
 * one object.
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

import com.facebook.shimmer.ShimmerFrameLayout;

import id.cyvobex.android.atv.R;
import id.cyvobex.android.atv.ui.widgets.banner.HorizontalCarouselRecyclerView;
import id.cyvobex.android.custom.NegativeScenarioView;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, returned by getRoot; bind stores the same reference in
   * searchFragment.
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
  public final ConstraintLayout lytContent;

  @NonNull
  public final LinearLayout lytDotsCarousel;

  @NonNull
  public final LinearLayout lytHeader;

  @NonNull
  public final LinearLayout lytHeaderInfo;

  /**
   * Held as a plain View, so any subclass-specific method needs a cast at the call site; the same
   * holds for lytMargin and both divider fields.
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
  public final LinearLayout lytTitle;

  @NonNull
  public final ProgressBar progressBarHome;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final NegativeScenarioView scenarioView;

  /**
   * Not found by id: bind assigns the root itself here, so this field and getRoot return the same
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout searchFragment;

  @NonNull
  public final ShimmerFrameLayout slHomeContent;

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

  @NonNull
  public final View viewContentDivider;

  @NonNull
  public final View viewHeadDivider;

  @NonNull
  public final HorizontalCarouselRecyclerView vpBanner;

  /**
   * Private so instances come only from bind, which passes a view here only after its null check
   * has passed; the constructor just stores references.
   */
  private FragmentHomeBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout btnMore,
      @NonNull LinearLayout btnPlay, @NonNull ImageView ivBackground,
      @NonNull ImageView ivHomeVisionplustvLogo, @NonNull ConstraintLayout lytContent,
      @NonNull LinearLayout lytDotsCarousel, @NonNull LinearLayout lytHeader,
      @NonNull LinearLayout lytHeaderInfo, @NonNull View lytLoadingHeader,
      @NonNull View lytMargin, @NonNull ConstraintLayout lytParent,
      @NonNull LinearLayout lytPlayParent, @NonNull LinearLayout lytTitle,
      @NonNull ProgressBar progressBarHome, @NonNull RecyclerView rvContent,
      @NonNull NegativeScenarioView scenarioView, @NonNull RelativeLayout searchFragment,
      @NonNull ShimmerFrameLayout slHomeContent, @NonNull TextView tvAge, @NonNull TextView tvBadge,
      @NonNull TextView tvBarier1, @NonNull TextView tvBarier2, @NonNull TextView tvDescription,
      @NonNull TextView tvDuration, @NonNull TextView tvTitle, @NonNull TextView tvYear,
      @NonNull View viewContentDivider, @NonNull View viewHeadDivider,
      @NonNull HorizontalCarouselRecyclerView vpBanner) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.btnPlay = btnPlay;
    this.ivBackground = ivBackground;
    this.ivHomeVisionplustvLogo = ivHomeVisionplustvLogo;
    this.lytContent = lytContent;
    this.lytDotsCarousel = lytDotsCarousel;
    this.lytHeader = lytHeader;
    this.lytHeaderInfo = lytHeaderInfo;
    this.lytLoadingHeader = lytLoadingHeader;
    this.lytMargin = lytMargin;
    this.lytParent = lytParent;
    this.lytPlayParent = lytPlayParent;
    this.lytTitle = lytTitle;
    this.progressBarHome = progressBarHome;
    this.rvContent = rvContent;
    this.scenarioView = scenarioView;
    this.searchFragment = searchFragment;
    this.slHomeContent = slHomeContent;
    this.tvAge = tvAge;
    this.tvBadge = tvBadge;
    this.tvBarier1 = tvBarier1;
    this.tvBarier2 = tvBarier2;
    this.tvDescription = tvDescription;
    this.tvDuration = tvDuration;
    this.tvTitle = tvTitle;
    this.tvYear = tvYear;
    this.viewContentDivider = viewContentDivider;
    this.viewHeadDivider = viewHeadDivider;
    this.vpBanner = vpBanner;
  }

  /**
   * Returns the outermost view of the layout, the same object held in searchFragment.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * unattached.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls parent.addView.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout root rather than the parent; with a
    // non-null parent the root still receives layout params built from it.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // Attaching after inflation keeps the returned object the layout root, so bind searches from
      // it; a null parent with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the fragment_home ids, but the root itself must be a
   * RelativeLayout or the casts throw ClassCastException. Lookups run in a fixed order and stop at
   * the first miss.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Labeled block: a failed lookup breaks out with id holding that view's id, while success
    // returns from inside the block, so the code after the block runs only on failure.
    missingId: {
      // Set before every lookup so that a break reports exactly that view; for example, if btnPlay
      // is absent, id equals R.id.btnPlay when control leaves the block and btnMore's earlier
      // success is irrelevant.
      id = R.id.btnMore;
      LinearLayout btnMore = rootView.findViewById(R.id.btnMore);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      LinearLayout btnPlay = rootView.findViewById(R.id.btnPlay);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView ivBackground = rootView.findViewById(R.id.iv_background);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_home_visionplustv_logo;
      ImageView ivHomeVisionplustvLogo = rootView.findViewById(R.id.iv_home_visionplustv_logo);
      if (ivHomeVisionplustvLogo == null) {
        break missingId;
      }

      id = R.id.lytContent;
      ConstraintLayout lytContent = rootView.findViewById(R.id.lytContent);
      if (lytContent == null) {
        break missingId;
      }

      id = R.id.lytDotsCarousel;
      LinearLayout lytDotsCarousel = rootView.findViewById(R.id.lytDotsCarousel);
      if (lytDotsCarousel == null) {
        break missingId;
      }

      id = R.id.lytHeader;
      LinearLayout lytHeader = rootView.findViewById(R.id.lytHeader);
      if (lytHeader == null) {
        break missingId;
      }

      id = R.id.lytHeaderInfo;
      LinearLayout lytHeaderInfo = rootView.findViewById(R.id.lytHeaderInfo);
      if (lytHeaderInfo == null) {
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

      id = R.id.lytTitle;
      LinearLayout lytTitle = rootView.findViewById(R.id.lytTitle);
      if (lytTitle == null) {
        break missingId;
      }

      id = R.id.progressBarHome;
      ProgressBar progressBarHome = rootView.findViewById(R.id.progressBarHome);
      if (progressBarHome == null) {
        break missingId;
      }

      id = R.id.rvContent;
      RecyclerView rvContent = rootView.findViewById(R.id.rvContent);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.scenarioView;
      NegativeScenarioView scenarioView = rootView.findViewById(R.id.scenarioView);
      if (scenarioView == null) {
        break missingId;
      }

      // The root fills this slot, so no lookup or null check is needed. The cast runs only after
      // the sixteen earlier lookups succeed, so a non-RelativeLayout root surfaces as
      // ClassCastException at this point, not as the missing-view error.
      RelativeLayout searchFragment = (RelativeLayout) rootView;

      id = R.id.slHomeContent;
      ShimmerFrameLayout slHomeContent = rootView.findViewById(R.id.slHomeContent);
      if (slHomeContent == null) {
        break missingId;
      }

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

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvYear;
      TextView tvYear = rootView.findViewById(R.id.tvYear);
      if (tvYear == null) {
        break missingId;
      }

      id = R.id.view_content_divider;
      View viewContentDivider = rootView.findViewById(R.id.view_content_divider);
      if (viewContentDivider == null) {
        break missingId;
      }

      id = R.id.view_head_divider;
      View viewHeadDivider = rootView.findViewById(R.id.view_head_divider);
      if (viewHeadDivider == null) {
        break missingId;
      }

      id = R.id.vp_banner;
      // findViewById returns the requested type through an unchecked generic cast, so a view with
      // this id but of a different class throws ClassCastException on assignment instead of
      // reaching the null check.
      HorizontalCarouselRecyclerView vpBanner = rootView.findViewById(R.id.vp_banner);
      if (vpBanner == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; the root is cast again for rootView, giving
      // the same reference as searchFragment.
      return new FragmentHomeBinding((RelativeLayout) rootView, btnMore, btnPlay, ivBackground,
          ivHomeVisionplustvLogo, lytContent, lytDotsCarousel, lytHeader, lytHeaderInfo,
          lytLoadingHeader, lytMargin, lytParent, lytPlayParent, lytTitle, progressBarHome,
          rvContent, scenarioView, searchFragment, slHomeContent, tvAge, tvBadge, tvBarier1,
          tvBarier2, tvDescription, tvDuration, tvTitle, tvYear, viewContentDivider,
          viewHeadDivider, vpBanner);
    }
    // Converts the numeric id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only one id is ever reported, the first missing one in lookup order, even when several views
    // are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
