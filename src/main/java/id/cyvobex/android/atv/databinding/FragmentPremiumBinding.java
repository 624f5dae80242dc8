/*
 * Binds the fragment_premium layout to eleven public view fields plus the root. inflate creates
 * the tree and passes it to bind, which checks each required child by id in a fixed order inside
 * one labeled block. bind builds the binding only when every child is present. openNavCL is not
 * looked up; it is taken from the root itself, so openNavCL and getRoot share one view. A missing
 * child ends in a NullPointerException that carries the resource name of the first absent id.
 */
package id.cyvobex.android.atv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import id.cyvobex.android.atv.R;

public final class FragmentPremiumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPadLock;

  @NonNull
  public final ImageView ivQrCodePremium;

  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final LinearLayout lytBtnCancel;

  /**
   * Refers to the root layout, not a child; bind fills it from rootView rather than by id.
   */
  @NonNull
  public final ConstraintLayout openNavCL;

  @NonNull
  public final TextView tvButtonCancel;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDescriptionError;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserId;

  private FragmentPremiumBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivPadLock,
      @NonNull ImageView ivQrCodePremium, @NonNull LinearLayout llError,
      @NonNull LinearLayout llInfo, @NonNull LinearLayout lytBtnCancel,
      @NonNull ConstraintLayout openNavCL, @NonNull TextView tvButtonCancel,
      @NonNull TextView tvDescription, @NonNull TextView tvDescriptionError,
      @NonNull TextView tvTitle, @NonNull TextView tvUserId) {
    this.rootView = rootView;
    this.ivPadLock = ivPadLock;
    this.ivQrCodePremium = ivQrCodePremium;
    this.llError = llError;
    this.llInfo = llInfo;
    this.lytBtnCancel = lytBtnCancel;
    this.openNavCL = openNavCL;
    this.tvButtonCancel = tvButtonCancel;
    this.tvDescription = tvDescription;
    this.tvDescriptionError = tvDescriptionError;
    this.tvTitle = tvTitle;
    this.tvUserId = tvUserId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, so the root is neither given container layout params nor
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout params from it. Adding to
    // the parent is left to the step below, so bind sees the inflated root.
    View root = inflater.inflate(R.layout.fragment_premium, parent, false);
    // A true attachToParent needs a non-null parent; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPremiumBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its id, so a break leaves id pointing at the failed view. Example:
    // if ll_error is absent, the two image views were already found, id equals R.id.ll_error, and
    // the message names ll_error.
    missingId: {
      id = R.id.iv_pad_lock;
      ImageView ivPadLock = (ImageView) rootView.findViewById(id);
      if (ivPadLock == null) {
        break missingId;
      }

      id = R.id.iv_qr_code_premium;
      ImageView ivQrCodePremium = (ImageView) rootView.findViewById(id);
      if (ivQrCodePremium == null) {
        break missingId;
      }

      id = R.id.ll_error;
      LinearLayout llError = (LinearLayout) rootView.findViewById(id);
      if (llError == null) {
        break missingId;
      }

      id = R.id.ll_info;
      LinearLayout llInfo = (LinearLayout) rootView.findViewById(id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.lyt_btn_cancel;
      LinearLayout lytBtnCancel = (LinearLayout) rootView.findViewById(id);
      if (lytBtnCancel == null) {
        break missingId;
      }

      // No search here, so id is not updated and no break is possible. id still holds
      // R.id.lyt_btn_cancel until the next assignment, which is harmless because nothing can fail
      // in between.
      ConstraintLayout openNavCL = (ConstraintLayout) rootView;

      id = R.id.tvButtonCancel;
      TextView tvButtonCancel = (TextView) rootView.findViewById(id);
      if (tvButtonCancel == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = (TextView) rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_description_error;
      TextView tvDescriptionError = (TextView) rootView.findViewById(id);
      if (tvDescriptionError == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      TextView tvUserId = (TextView) rootView.findViewById(id);
      if (tvUserId == null) {
        break missingId;
      }

      return new FragmentPremiumBinding((ConstraintLayout) rootView, ivPadLock, ivQrCodePremium,
          llError, llInfo, lytBtnCancel, openNavCL, tvButtonCancel, tvDescription,
          tvDescriptionError, tvTitle, tvUserId);
    }
    // Runs only after a break. getResourceName maps id to its name, so the message ends in, for
    // example, id/tv_user_id when that text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
