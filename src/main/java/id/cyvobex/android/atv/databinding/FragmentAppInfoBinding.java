/*
 * Binds the fragment_app_info layout to a ConstraintLayout root plus one LinearLayout and three
 * TextViews looked up by id. The one-argument inflate delegates with no parent. The three-argument
 * form inflates fragment_app_info, optionally adds the result to parent, then calls bind. bind
 * checks lytAppInfo, tvAppVersion, tvCOnnection and tvDeviceModel in that order and throws a
 * NullPointerException naming the first one absent. A layout edit that drops or renames one of
 * these ids therefore fails at bind time rather than later.
 */
package id.cyvobex.android.atv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import id.cyvobex.android.atv.R;

public final class FragmentAppInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout lytAppInfo;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvCOnnection;

  @NonNull
  public final TextView tvDeviceModel;

  private FragmentAppInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout lytAppInfo, @NonNull TextView tvAppVersion,
      @NonNull TextView tvCOnnection, @NonNull TextView tvDeviceModel) {
    this.rootView = rootView;
    this.lytAppInfo = lytAppInfo;
    this.tvAppVersion = tvAppVersion;
    this.tvCOnnection = tvCOnnection;
    this.tvDeviceModel = tvDeviceModel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the layout
    // attributes on the root element in the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_app_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.lytAppInfo;
      LinearLayout lytAppInfo = rootView.findViewById(id);
      if (lytAppInfo == null) {
        break missingId;
      }

      id = R.id.tvAppVersion;
      TextView tvAppVersion = rootView.findViewById(id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tvCOnnection;
      TextView tvCOnnection = rootView.findViewById(id);
      if (tvCOnnection == null) {
        break missingId;
      }

      id = R.id.tvDeviceModel;
      TextView tvDeviceModel = rootView.findViewById(id);
      if (tvDeviceModel == null) {
        break missingId;
      }

      // The unchecked cast assumes the root of the layout is a ConstraintLayout; a different root
      // type would raise ClassCastException here.
      return new FragmentAppInfoBinding((ConstraintLayout) rootView, lytAppInfo, tvAppVersion,
          tvCOnnection, tvDeviceModel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
