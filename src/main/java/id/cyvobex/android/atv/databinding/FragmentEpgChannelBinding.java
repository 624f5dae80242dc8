/*
 * Binds fragment_epg_channel to its ten child views: a CalendarSlider, two RecyclerViews,
 * progress, error and retry widgets, timeline and refresh containers, and two TextViews. The
 * inflate pair turns the layout into a tree under an optional parent and hands it to bind. bind
 * searches each id in a fixed order and constructs the binding only after all ten are found. The
 * first absent id ends the search and becomes the subject of a NullPointerException, so one
 * missing view hides any others that are also missing.
 */
package id.cyvobex.android.atv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talletia.iptvclient.android.idmnc.custom.customviews.slidercalendar.CalendarSlider;

import id.cyvobex.android.atv.R;

public final class FragmentEpgChannelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CalendarSlider calendarSlider;

  @NonNull
  public final ConstraintLayout clTimeline;

  @NonNull
  public final LinearLayout epgLayoutError;

  @NonNull
  public final Button epgRetry;

  @NonNull
  public final ProgressBar pbEpg;

  @NonNull
  public final ConstraintLayout refreshLayoutEpg;

  @NonNull
  public final RecyclerView rvEpgList;

  @NonNull
  public final RecyclerView rvSlider;

  @NonNull
  public final TextView tvCurrentDate;

  @NonNull
  public final TextView tvErrorMessage;

  private FragmentEpgChannelBinding(@NonNull ConstraintLayout rootView,
      @NonNull CalendarSlider calendarSlider, @NonNull ConstraintLayout clTimeline,
      @NonNull LinearLayout epgLayoutError, @NonNull Button epgRetry, @NonNull ProgressBar pbEpg,
      @NonNull ConstraintLayout refreshLayoutEpg, @NonNull RecyclerView rvEpgList,
      @NonNull RecyclerView rvSlider, @NonNull TextView tvCurrentDate,
      @NonNull TextView tvErrorMessage) {
    this.rootView = rootView;
    this.calendarSlider = calendarSlider;
    this.clTimeline = clTimeline;
    this.epgLayoutError = epgLayoutError;
    this.epgRetry = epgRetry;
    this.pbEpg = pbEpg;
    this.refreshLayoutEpg = refreshLayoutEpg;
    this.rvEpgList = rvEpgList;
    this.rvSlider = rvSlider;
    this.tvCurrentDate = tvCurrentDate;
    this.tvErrorMessage = tvErrorMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEpgChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEpgChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is fixed. parent only supplies layout params and, if attachToParent is
    // set, the container the root is added to.
    View root = inflater.inflate(R.layout.fragment_epg_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEpgChannelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order of the checks decides which id is reported. With both epg_retry and
    // tv_error_message absent, the search stops at epg_retry, because it is checked fourth and
    // tv_error_message last.
    missingId: {
      id = R.id.calendarSlider;
      // findViewById casts to the declared type, so a view with this id but of another class
      // throws ClassCastException here instead of taking the missing-id path.
      CalendarSlider calendarSlider = rootView.findViewById(id);
      if (calendarSlider == null) {
        break missingId;
      }

      id = R.id.cl_timeline;
      ConstraintLayout clTimeline = rootView.findViewById(id);
      if (clTimeline == null) {
        break missingId;
      }

      id = R.id.epg_layout_error;
      LinearLayout epgLayoutError = rootView.findViewById(id);
      if (epgLayoutError == null) {
        break missingId;
      }

      id = R.id.epg_retry;
      Button epgRetry = rootView.findViewById(id);
      if (epgRetry == null) {
        break missingId;
      }

      id = R.id.pb_epg;
      ProgressBar pbEpg = rootView.findViewById(id);
      if (pbEpg == null) {
        break missingId;
      }

      id = R.id.refresh_layout_epg;
      ConstraintLayout refreshLayoutEpg = rootView.findViewById(id);
      if (refreshLayoutEpg == null) {
        break missingId;
      }

      id = R.id.rv_epg_list;
      RecyclerView rvEpgList = rootView.findViewById(id);
      if (rvEpgList == null) {
        break missingId;
      }

      id = R.id.rvSlider;
      RecyclerView rvSlider = rootView.findViewById(id);
      if (rvSlider == null) {
        break missingId;
      }

      id = R.id.tvCurrentDate;
      TextView tvCurrentDate = rootView.findViewById(id);
      if (tvCurrentDate == null) {
        break missingId;
      }

      id = R.id.tv_error_message;
      TextView tvErrorMessage = rootView.findViewById(id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      // Argument order must match the parameter order of the private constructor exactly, since
      // several arguments share a type. Swapping rvEpgList and rvSlider, or the two TextViews,
      // would compile but wire the wrong views.
      return new FragmentEpgChannelBinding((ConstraintLayout) rootView, calendarSlider, clTimeline,
          epgLayoutError, epgRetry, pbEpg, refreshLayoutEpg, rvEpgList, rvSlider, tvCurrentDate,
          tvErrorMessage);
    }
    // Reached only by a break. id then holds the last id assigned, which is the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
