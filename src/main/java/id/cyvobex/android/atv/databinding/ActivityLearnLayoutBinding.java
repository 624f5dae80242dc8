/*
 * Holds the views of the activity_learn_layout resource so callers can reach them without their
 * own lookups. The inflate overloads build the view tree and pass its root to bind, which finds
 * eight image buttons and eight text views by id and stores them, with the root, in final fields.
 * The root does double duty as both rootView and openNavCL, so the layout's top element must be a
 * ConstraintLayout. The constructor is private, so bind is the only way to get an instance. If any
 * lookup returns null, bind throws rather than returning a partly filled binding.
 */
package id.cyvobex.android.atv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import id.cyvobex.android.atv.R;

/** View binding for {@code activity_learn_layout.xml}. */
public final class ActivityLearnLayoutBinding implements ViewBinding {
  /**
   * The top view of the inflated tree. It is the same object as openNavCL, and getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton ibChannel;

  @NonNull
  public final AppCompatImageButton ibHome;

  @NonNull
  public final AppCompatImageButton ibMovie;

  @NonNull
  public final AppCompatImageButton ibMyList;

  @NonNull
  public final AppCompatImageButton ibProfile;

  @NonNull
  public final AppCompatImageButton ibSearch;

  @NonNull
  public final AppCompatImageButton ibSeries;

  @NonNull
  public final AppCompatImageButton ibSetting;

  /**
   * Not a separate child: bind fills this with the root cast to ConstraintLayout, so it is
   * identical to rootView.
   */
  @NonNull
  public final ConstraintLayout openNavCL;

  @NonNull
  public final TextView tvChannel;

  @NonNull
  public final TextView tvHome;

  @NonNull
  public final TextView tvMovie;

  @NonNull
  public final TextView tvMyList;

  @NonNull
  public final TextView tvProfile;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvSeries;

  @NonNull
  public final TextView tvSetting;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each field is non-null
   * once it is stored.
   */
  private ActivityLearnLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton ibChannel, @NonNull AppCompatImageButton ibHome,
      @NonNull AppCompatImageButton ibMovie, @NonNull AppCompatImageButton ibMyList,
      @NonNull AppCompatImageButton ibProfile, @NonNull AppCompatImageButton ibSearch,
      @NonNull AppCompatImageButton ibSeries, @NonNull AppCompatImageButton ibSetting,
      @NonNull ConstraintLayout openNavCL, @NonNull TextView tvChannel, @NonNull TextView tvHome,
      @NonNull TextView tvMovie, @NonNull TextView tvMyList, @NonNull TextView tvProfile,
      @NonNull TextView tvSearch, @NonNull TextView tvSeries, @NonNull TextView tvSetting) {
    this.rootView = rootView;
    this.ibChannel = ibChannel;
    this.ibHome = ibHome;
    this.ibMovie = ibMovie;
    this.ibMyList = ibMyList;
    this.ibProfile = ibProfile;
    this.ibSearch = ibSearch;
    this.ibSeries = ibSeries;
    this.ibSetting = ibSetting;
    this.openNavCL = openNavCL;
    this.tvChannel = tvChannel;
    this.tvHome = tvHome;
    this.tvMovie = tvMovie;
    this.tvMyList = tvMyList;
    this.tvProfile = tvProfile;
    this.tvSearch = tvSearch;
    this.tvSeries = tvSeries;
    this.tvSetting = tvSetting;
  }

  /**
   * The return type is narrowed to ConstraintLayout, so callers can use layout-specific methods
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, so the root gets no layout params from a
   * container.
   */
  @NonNull
  public static ActivityLearnLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Builds the tree for activity_learn_layout, optionally adds it to parent, then binds it. A
   * lookup failure in bind surfaces here as the same NullPointerException.
   */
  @NonNull
  public static ActivityLearnLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false while still supplying parent lets the inflater take the root's layout params
    // from parent, while the addView below decides attachment. Either way, bind runs on the root
    // itself and not on parent.
    View root = inflater.inflate(R.layout.activity_learn_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView's subtree for each id in a fixed order and stops at the first one not found.
   */
  @NonNull
  public static ActivityLearnLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // The labeled block lets any failed lookup jump straight to the shared error path below, with
    // id holding the view that was missing. For example, if tvHome is absent, the lookups from
    // ibChannel through tvChannel succeed, id is set to R.id.tvHome, the break skips the
    // constructor, and the message names that id.
    missingId: {
      id = R.id.ibChannel;
      AppCompatImageButton ibChannel = rootView.findViewById(R.id.ibChannel);
      if (ibChannel == null) {
        break missingId;
      }

      id = R.id.ibHome;
      AppCompatImageButton ibHome = rootView.findViewById(R.id.ibHome);
      if (ibHome == null) {
        break missingId;
      }

      id = R.id.ibMovie;
      AppCompatImageButton ibMovie = rootView.findViewById(R.id.ibMovie);
      if (ibMovie == null) {
        break missingId;
      }

      id = R.id.ibMyList;
      AppCompatImageButton ibMyList = rootView.findViewById(R.id.ibMyList);
      if (ibMyList == null) {
        break missingId;
      }

      id = R.id.ibProfile;
      AppCompatImageButton ibProfile = rootView.findViewById(R.id.ibProfile);
      if (ibProfile == null) {
        break missingId;
      }

      id = R.id.ibSearch;
      AppCompatImageButton ibSearch = rootView.findViewById(R.id.ibSearch);
      if (ibSearch == null) {
        break missingId;
      }

      id = R.id.ibSeries;
      AppCompatImageButton ibSeries = rootView.findViewById(R.id.ibSeries);
      if (ibSeries == null) {
        break missingId;
      }

      id = R.id.ibSetting;
      AppCompatImageButton ibSetting = rootView.findViewById(R.id.ibSetting);
      if (ibSetting == null) {
        break missingId;
      }

      // No lookup happens here. The root is cast directly, so a root of another type fails with
      // ClassCastException rather than the missing-view exception.
      ConstraintLayout openNavCL = (ConstraintLayout) rootView;

      id = R.id.tvChannel;
      TextView tvChannel = rootView.findViewById(R.id.tvChannel);
      if (tvChannel == null) {
        break missingId;
      }

      id = R.id.tvHome;
      TextView tvHome = rootView.findViewById(R.id.tvHome);
      if (tvHome == null) {
        break missingId;
      }

      id = R.id.tvMovie;
      TextView tvMovie = rootView.findViewById(R.id.tvMovie);
      if (tvMovie == null) {
        break missingId;
      }

      id = R.id.tvMyList;
      TextView tvMyList = rootView.findViewById(R.id.tvMyList);
      if (tvMyList == null) {
        break missingId;
      }

      id = R.id.tvProfile;
      TextView tvProfile = rootView.findViewById(R.id.tvProfile);
      if (tvProfile == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = rootView.findViewById(R.id.tvSearch);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tvSeries;
      TextView tvSeries = rootView.findViewById(R.id.tvSeries);
      if (tvSeries == null) {
        break missingId;
      }

      id = R.id.tvSetting;
      TextView tvSetting = rootView.findViewById(R.id.tvSetting);
      if (tvSetting == null) {
        break missingId;
      }

      // This line is reached only if all sixteen lookups found their views. The same root object
      // is passed both as rootView and as openNavCL.
      return new ActivityLearnLayoutBinding((ConstraintLayout) rootView, ibChannel, ibHome,
          ibMovie, ibMyList, ibProfile, ibSearch, ibSeries, ibSetting, openNavCL, tvChannel,
          tvHome, tvMovie, tvMyList, tvProfile, tvSearch, tvSeries, tvSetting);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message points
    // at a readable view name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
