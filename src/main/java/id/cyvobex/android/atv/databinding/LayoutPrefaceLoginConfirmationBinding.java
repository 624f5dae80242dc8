/*
 * Binds layout_preface_login_confirmation: a ConstraintLayout root, also stored as lytUpdate,
 * holding LinearLayouts lytBtnLeft and lytBtnRight, TextViews tv_btn_left and tv_btn_right, and
 * tvDescription and tv_title TextViews. The inflate overloads build the tree and delegate to bind.
 * bind checks six children in order and throws with the resource name of the first one missing;
 * the binding is built only if every lookup succeeds.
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

public final class LayoutPrefaceLoginConfirmationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout lytBtnLeft;

  @NonNull
  public final LinearLayout lytBtnRight;

  /**
   * Same object as rootView, not a child view; bind assigns the cast root to both fields.
   */
  @NonNull
  public final ConstraintLayout lytUpdate;

  @NonNull
  public final TextView tvBtnLeft;

  @NonNull
  public final TextView tvBtnRight;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private LayoutPrefaceLoginConfirmationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout lytBtnLeft, @NonNull LinearLayout lytBtnRight,
      @NonNull ConstraintLayout lytUpdate, @NonNull TextView tvBtnLeft,
      @NonNull TextView tvBtnRight, @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.lytBtnLeft = lytBtnLeft;
    this.lytBtnRight = lytBtnRight;
    this.lytUpdate = lytUpdate;
    this.tvBtnLeft = tvBtnLeft;
    this.tvBtnRight = tvBtnRight;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPrefaceLoginConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to build layout params from, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPrefaceLoginConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false. Attaching is done below only when attachToParent is true, and in
    // that case parent must not be null.
    View root = inflater.inflate(R.layout.layout_preface_login_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPrefaceLoginConfirmationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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
      // The root cast sits after the two button lookups, so a wrong root type throws
      // ClassCastException only once those lookups succeed.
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
      // This is the last lookup, so reaching the return means all six children exist. If only
      // tv_title is missing, id still holds it when the block is left.
      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }
      return new LayoutPrefaceLoginConfirmationBinding((ConstraintLayout) rootView, lytBtnLeft,
          lytBtnRight, lytUpdate, tvBtnLeft, tvBtnRight, tvDescription, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
