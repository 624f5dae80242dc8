/*
 * Gives typed access to the views of R.layout.activity_detail_series: a ConstraintLayout root
 * holding image buttons, linear containers, text views, frame containers, an overlay view and a
 * progress bar. inflate creates the tree and always passes through bind. bind resolves each child
 * by id under the root in a fixed order, casts it to its field's type and passes every result to
 * the private constructor. If any lookup returns null, bind stops and throws NullPointerException
 * naming that id, so no partly filled binding exists. mainLayout needs no lookup because it is the
 * root itself.
 */
package id.cyvobex.android.atv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import id.cyvobex.android.atv.R;

public final class ActivityDetailSeriesBinding implements ViewBinding {
  /**
   * Root view returned by getRoot; mainLayout holds the same instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final AppCompatImageButton ibAddMylist;

  @NonNull
  public final AppCompatImageButton ibEpisodes;

  @NonNull
  public final AppCompatImageButton ibMore;

  @NonNull
  public final AppCompatImageButton ibPlay;

  @NonNull
  public final AppCompatImageButton ibPlayBegining;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final LinearLayout lytAddWatchlist;

  @NonNull
  public final LinearLayout lytEpisodes;

  @NonNull
  public final LinearLayout lytMore;

  @NonNull
  public final LinearLayout lytPlay;

  @NonNull
  public final LinearLayout lytPlayBegining;

  /**
   * Not a child: bind assigns the root itself here, so this field and getRoot always refer to one
   * object.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * FrameLayout fields such as this one and rightDrawer are cast to FrameLayout in bind, so a view
   * of another class at either id throws.
   */
  @NonNull
  public final FrameLayout negativeLayoutSeries;

  /**
   * Typed only as View; bind accepts any widget class at this id without a cast.
   */
  @NonNull
  public final View overlayLayoutOpen;

  /**
   * Declared as ProgressBar here, unlike the RelativeLayout used for progressLoading in the
   * channel player binding.
   */
  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final FrameLayout rightDrawer;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView tvAddMylist;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final TextView tvCast;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDirector;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvEpisodes;

  @NonNull
  public final TextView tvGenre;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvPlay;

  @NonNull
  public final TextView tvPlayBegining;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvYear;

  /**
   * Private so instances come only from bind, which has already checked every argument for null;
   * references are copied by parameter position, so the argument list in bind must match this one
   * position for position.
   */
  private ActivityDetailSeriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull AppCompatImageButton ibAddMylist,
      @NonNull AppCompatImageButton ibEpisodes, @NonNull AppCompatImageButton ibMore,
      @NonNull AppCompatImageButton ibPlay, @NonNull AppCompatImageButton ibPlayBegining,
      @NonNull ImageView ivBackground, @NonNull LinearLayout lytAddWatchlist,
      @NonNull LinearLayout lytEpisodes, @NonNull LinearLayout lytMore,
      @NonNull LinearLayout lytPlay, @NonNull LinearLayout lytPlayBegining,
      @NonNull ConstraintLayout mainLayout, @NonNull FrameLayout negativeLayoutSeries,
      @NonNull View overlayLayoutOpen, @NonNull ProgressBar progressLoading,
      @NonNull FrameLayout rightDrawer, @NonNull LinearLayout titleLayout,
      @NonNull TextView tvAddMylist, @NonNull TextView tvAge, @NonNull TextView tvBadge,
      @NonNull TextView tvCast, @NonNull TextView tvDescription, @NonNull TextView tvDirector,
      @NonNull TextView tvDuration, @NonNull TextView tvEpisodes, @NonNull TextView tvGenre,
      @NonNull TextView tvMore, @NonNull TextView tvPlay, @NonNull TextView tvPlayBegining,
      @NonNull TextView tvTitle, @NonNull TextView tvYear) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.ibAddMylist = ibAddMylist;
    this.ibEpisodes = ibEpisodes;
    this.ibMore = ibMore;
    this.ibPlay = ibPlay;
    this.ibPlayBegining = ibPlayBegining;
    this.ivBackground = ivBackground;
    this.lytAddWatchlist = lytAddWatchlist;
    this.lytEpisodes = lytEpisodes;
    this.lytMore = lytMore;
    this.lytPlay = lytPlay;
    this.lytPlayBegining = lytPlayBegining;
    this.mainLayout = mainLayout;
    this.negativeLayoutSeries = negativeLayoutSeries;
    this.overlayLayoutOpen = overlayLayoutOpen;
    this.progressLoading = progressLoading;
    this.rightDrawer = rightDrawer;
    this.titleLayout = titleLayout;
    this.tvAddMylist = tvAddMylist;
    this.tvAge = tvAge;
    this.tvBadge = tvBadge;
    this.tvCast = tvCast;
    this.tvDescription = tvDescription;
    this.tvDirector = tvDirector;
    this.tvDuration = tvDuration;
    this.tvEpisodes = tvEpisodes;
    this.tvGenre = tvGenre;
    this.tvMore = tvMore;
    this.tvPlay = tvPlay;
    this.tvPlayBegining = tvPlayBegining;
    this.tvTitle = tvTitle;
    this.tvYear = tvYear;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower ConstraintLayout return type so callers need
   * no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout attributes have no container to produce
   * layout params, and the view is left detached.
   */
  @NonNull
  public static ActivityDetailSeriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailSeriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; parent only supplies layout params, and
    // attaching happens below so bind always receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_detail_series, parent, false);
    if (attachToParent) {
      // NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable on a tree inflated by other means; every lookup searches the whole subtree under
   * rootView, including rootView.
   */
  @NonNull
  public static ActivityDetailSeriesBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so if both ib_more and tv_year
      // were absent, the error would name ib_more only.
      id = R.id.content_layout;
      LinearLayout contentLayout = (LinearLayout) rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.ib_add_mylist;
      // A view of a mismatched class here throws ClassCastException from the cast, bypassing the
      // missing-view error.
      AppCompatImageButton ibAddMylist = (AppCompatImageButton) rootView.findViewById(id);
      if (ibAddMylist == null) {
        break missingId;
      }

      id = R.id.ib_episodes;
      AppCompatImageButton ibEpisodes = (AppCompatImageButton) rootView.findViewById(id);
      if (ibEpisodes == null) {
        break missingId;
      }

      id = R.id.ib_more;
      AppCompatImageButton ibMore = (AppCompatImageButton) rootView.findViewById(id);
      if (ibMore == null) {
        break missingId;
      }

      id = R.id.ib_play;
      AppCompatImageButton ibPlay = (AppCompatImageButton) rootView.findViewById(id);
      if (ibPlay == null) {
        break missingId;
      }

      id = R.id.ib_play_begining;
      AppCompatImageButton ibPlayBegining = (AppCompatImageButton) rootView.findViewById(id);
      if (ibPlayBegining == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView ivBackground = (ImageView) rootView.findViewById(id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.lyt_add_watchlist;
      LinearLayout lytAddWatchlist = (LinearLayout) rootView.findViewById(id);
      if (lytAddWatchlist == null) {
        break missingId;
      }

      id = R.id.lyt_episodes;
      LinearLayout lytEpisodes = (LinearLayout) rootView.findViewById(id);
      if (lytEpisodes == null) {
        break missingId;
      }

      id = R.id.lyt_more;
      LinearLayout lytMore = (LinearLayout) rootView.findViewById(id);
      if (lytMore == null) {
        break missingId;
      }

      id = R.id.lyt_play;
      LinearLayout lytPlay = (LinearLayout) rootView.findViewById(id);
      if (lytPlay == null) {
        break missingId;
      }

      id = R.id.lyt_play_begining;
      LinearLayout lytPlayBegining = (LinearLayout) rootView.findViewById(id);
      if (lytPlayBegining == null) {
        break missingId;
      }

      // No id is set or checked here; the cast throws ClassCastException if the root is not a
      // ConstraintLayout, before any later lookup runs.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      // id is reassigned before every lookup so a break reports the id just searched, not the one
      // set before mainLayout.
      id = R.id.negative_layout_series;
      FrameLayout negativeLayoutSeries = (FrameLayout) rootView.findViewById(id);
      if (negativeLayoutSeries == null) {
        break missingId;
      }

      id = R.id.overlay_layout_open;
      // Kept as a plain View, so no cast can fail for this id.
      View overlayLayoutOpen = rootView.findViewById(id);
      if (overlayLayoutOpen == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      ProgressBar progressLoading = (ProgressBar) rootView.findViewById(id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.right_drawer;
      FrameLayout rightDrawer = (FrameLayout) rootView.findViewById(id);
      if (rightDrawer == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = (LinearLayout) rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tv_add_mylist;
      TextView tvAddMylist = (TextView) rootView.findViewById(id);
      if (tvAddMylist == null) {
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

      id = R.id.tv_cast;
      TextView tvCast = (TextView) rootView.findViewById(id);
      if (tvCast == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = (TextView) rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_director;
      TextView tvDirector = (TextView) rootView.findViewById(id);
      if (tvDirector == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = (TextView) rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_episodes;
      TextView tvEpisodes = (TextView) rootView.findViewById(id);
      if (tvEpisodes == null) {
        break missingId;
      }

      id = R.id.tv_genre;
      TextView tvGenre = (TextView) rootView.findViewById(id);
      if (tvGenre == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = (TextView) rootView.findViewById(id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_play;
      TextView tvPlay = (TextView) rootView.findViewById(id);
      if (tvPlay == null) {
        break missingId;
      }

      id = R.id.tv_play_begining;
      TextView tvPlayBegining = (TextView) rootView.findViewById(id);
      if (tvPlayBegining == null) {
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

      // The root is cast a second time here; this cannot fail because the same cast already
      // succeeded for mainLayout.
      return new ActivityDetailSeriesBinding((ConstraintLayout) rootView, contentLayout,
          ibAddMylist, ibEpisodes, ibMore, ibPlay, ibPlayBegining, ivBackground, lytAddWatchlist,
          lytEpisodes, lytMore, lytPlay, lytPlayBegining, mainLayout, negativeLayoutSeries,
          overlayLayoutOpen, progressLoading, rightDrawer, titleLayout, tvAddMylist, tvAge, tvBadge,
          tvCast, tvDescription, tvDirector, tvDuration, tvEpisodes, tvGenre, tvMore, tvPlay,
          tvPlayBegining, tvTitle, tvYear);
    }
    // getResourceName gives the full resource name, e.g. one ending in :id/tv_genre when tv_genre
    // is the first missing view, which is appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any binding object exists, so on failure no field is reachable.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
