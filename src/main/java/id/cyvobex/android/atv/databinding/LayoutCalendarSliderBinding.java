/*
 * Binds layout_calendar_slider: a ConstraintLayout root with an ImageView img_selected_center_item
 * and a RecyclerView rv_calendar. Both inflate methods produce the view and hand it to bind, which
 * checks the image first, then the list, and throws naming whichever is missing first.
 */
package id.cyvobex.android.atv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import id.cyvobex.android.atv.R;

public final class LayoutCalendarSliderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgSelectedCenterItem;

  @NonNull
  public final RecyclerView rvCalendar;

  /**
   * Private so that instances come only from bind, which has already checked that every child
   * lookup returned non-null.
   */
  private LayoutCalendarSliderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgSelectedCenterItem, @NonNull RecyclerView rvCalendar) {
    this.rootView = rootView;
    this.imgSelectedCenterItem = imgSelectedCenterItem;
    this.rvCalendar = rvCalendar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCalendarSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCalendarSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so only the parent's layout params are
    // applied. The attachToParent branch adds the view and needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.layout_calendar_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCalendarSliderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id tracks the lookup in progress. If img_selected_center_item is missing, the exception
      // names it and rv_calendar is never searched.
      id = R.id.img_selected_center_item;
      ImageView imgSelectedCenterItem = rootView.findViewById(R.id.img_selected_center_item);
      if (imgSelectedCenterItem == null) {
        break missingId;
      }
      id = R.id.rv_calendar;
      RecyclerView rvCalendar = rootView.findViewById(R.id.rv_calendar);
      if (rvCalendar == null) {
        break missingId;
      }
      // The root is cast only here, after both lookups succeed, so a root that is not a
      // ConstraintLayout surfaces as ClassCastException rather than a missing-id error.
      return new LayoutCalendarSliderBinding((ConstraintLayout) rootView, imgSelectedCenterItem,
          rvCalendar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
