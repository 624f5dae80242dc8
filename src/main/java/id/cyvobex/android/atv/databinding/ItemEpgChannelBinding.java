/*
 * Wraps the item_epg_channel layout: its ConstraintLayout root, also exposed as lytRootEpg, and
 * six children found by ID. These are two image views, two nested ConstraintLayouts and two text
 * views. inflate creates the tree and hands it to bind, which checks each child in order. bind
 * then either constructs the holder or throws NullPointerException carrying the first absent
 * view's resource name.
 */
package id.cyvobex.android.atv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import id.cyvobex.android.atv.R;

public final class ItemEpgChannelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgIconPlayLive;

  @NonNull
  public final ImageView ivCheckList;

  @NonNull
  public final ConstraintLayout layoutEpg;

  @NonNull
  public final ConstraintLayout layoutTitleTime;

  @NonNull
  public final ConstraintLayout lytRootEpg;

  @NonNull
  public final TextView txtTimeEpg;

  @NonNull
  public final TextView txtTitleEpg;

  private ItemEpgChannelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgIconPlayLive, @NonNull ImageView ivCheckList,
      @NonNull ConstraintLayout layoutEpg, @NonNull ConstraintLayout layoutTitleTime,
      @NonNull ConstraintLayout lytRootEpg, @NonNull TextView txtTimeEpg,
      @NonNull TextView txtTitleEpg) {
    this.rootView = rootView;
    this.imgIconPlayLive = imgIconPlayLive;
    this.ivCheckList = ivCheckList;
    this.layoutEpg = layoutEpg;
    this.layoutTitleTime = layoutTitleTime;
    this.lytRootEpg = lytRootEpg;
    this.txtTimeEpg = txtTimeEpg;
    this.txtTitleEpg = txtTitleEpg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpgChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEpgChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_epg_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpgChannelBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups run in the same order as the constructor parameters, and that order decides which
      // ID is reported when several are absent.
      id = R.id.img_icon_play_live;
      ImageView imgIconPlayLive = rootView.findViewById(id);
      if (imgIconPlayLive == null) {
        break missingId;
      }

      id = R.id.ivCheckList;
      ImageView ivCheckList = rootView.findViewById(id);
      if (ivCheckList == null) {
        break missingId;
      }

      id = R.id.layout_epg;
      // findViewById is generic, so the result is cast to ConstraintLayout on assignment. A view
      // with this ID of another type throws ClassCastException rather than reaching the missing-ID
      // path.
      ConstraintLayout layoutEpg = rootView.findViewById(id);
      if (layoutEpg == null) {
        break missingId;
      }

      id = R.id.layout_title_time;
      ConstraintLayout layoutTitleTime = rootView.findViewById(id);
      if (layoutTitleTime == null) {
        break missingId;
      }

      // lytRootEpg is simply the root cast to ConstraintLayout. It is never looked up, so it can
      // never be the ID named in the error.
      ConstraintLayout lytRootEpg = (ConstraintLayout) rootView;

      id = R.id.txt_time_epg;
      TextView txtTimeEpg = rootView.findViewById(id);
      if (txtTimeEpg == null) {
        break missingId;
      }

      id = R.id.txt_title_epg;
      TextView txtTitleEpg = rootView.findViewById(id);
      if (txtTitleEpg == null) {
        break missingId;
      }

      return new ItemEpgChannelBinding((ConstraintLayout) rootView, imgIconPlayLive, ivCheckList,
          layoutEpg, layoutTitleTime, lytRootEpg, txtTimeEpg, txtTitleEpg);
    }
    // Example: if txt_title_epg is absent, every earlier lookup succeeds and id holds
    // R.id.txt_title_epg when the break fires. The message then names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
