/*
 * Gives typed references into layout_exit_player_confirmation: a ConstraintLayout root, also held
 * as lytUpdate, with two LinearLayouts lytBtnLeft and lytBtnRight, TextViews tv_btn_left and
 * tv_btn_right, and a tvDescription TextView. Either inflate overload builds the tree and passes
 * it to bind. bind resolves the five children in a fixed order and creates the binding only when
 * all are present; otherwise it throws, naming the first missing id.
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

public final class LayoutExitPlayerConfirmationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout lytBtnLeft;

  @NonNull
  public final LinearLayout lytBtnRight;

  /**
   * Refers to the root, not to a child; bind fills it with the same cast rootView object.
   */
  @NonNull
  public final ConstraintLayout lytUpdate;

  @NonNull
  public final TextView tvBtnLeft;

  @NonNull
  public final TextView tvBtnRight;

  @NonNull
  public final TextView tvDescription;

  private LayoutExitPlayerConfirmationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout lytBtnLeft, @NonNull LinearLayout lytBtnRight,
      @NonNull ConstraintLayout lytUpdate, @NonNull TextView tvBtnLeft,
      @NonNull TextView tvBtnRight, @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.lytBtnLeft = lytBtnLeft;
    this.lytBtnRight = lytBtnRight;
    this.lytUpdate = lytUpdate;
    this.tvBtnLeft = tvBtnLeft;
    this.tvBtnRight = tvBtnRight;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExitPlayerConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExitPlayerConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only for layout params here. With attachToParent true the view
    // is added below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_exit_player_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExitPlayerConfirmationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup first records its id. If lytBtnLeft is found but lytBtnRight is not, the
      // message names lytBtnRight and the later lookups are skipped.
      id = R.id.lytBtnLeft;
      LinearLayout lytBtnLeft = rootView.findViewById(R.id.lytBtnLeft);
      if (lytBtnLeft == null) {
        break missingId;
      }
      id = R.id.lytBtnRight;
      LinearLayout lytBtnRight = rootView.findViewById(R.id.lytBtnRight);
      if (lytBtnRight == null) {
        break missingId;
      }
      // Casting here, between lookups, means a root that is not a ConstraintLayout throws
      // ClassCastException only after both button layouts have been found.
      ConstraintLayout lytUpdate = (ConstraintLayout) rootView;

      id = R.id.tv_btn_left;
      TextView tvBtnLeft = rootView.findViewById(R.id.tv_btn_left);
      if (tvBtnLeft == null) {
        break missingId;
      }
      id = R.id.tv_btn_right;
      TextView tvBtnRight = rootView.findViewById(R.id.tv_btn_right);
      if (tvBtnRight == null) {
        break missingId;
      }
      id = R.id.tvDescription;
      TextView tvDescription = rootView.findViewById(R.id.tvDescription);
      if (tvDescription == null) {
        break missingId;
      }
      return new LayoutExitPlayerConfirmationBinding((ConstraintLayout) rootView, lytBtnLeft,
          lytBtnRight, lytUpdate, tvBtnLeft, tvBtnRight, tvDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
