/*
 * Binds the views of the fragment_payment_tvod layout to typed fields. inflate builds the view
 * tree from that layout and hands its root to bind. bind looks up six child views by id and passes
 * them, with the root, into the private constructor. Callers then reach the tree through getRoot
 * and the public final fields, which cannot change after construction. If any required child is
 * absent, bind throws instead of returning a partly filled binding.
 */
package id.cyvobex.android.atv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import id.cyvobex.android.atv.R;

public final class FragmentPaymentTvodBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given root to ConstraintLayout, so a layout whose top
   * element is another type fails with ClassCastException before any binding exists.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPaymentTvodQrcode;

  @NonNull
  public final LinearLayout lytTvodPayment;

  @NonNull
  public final ProgressBar progressBarTvod;

  @NonNull
  public final TextView tvPaymentTvodBadge;

  @NonNull
  public final TextView tvPaymentTvodLinkinstruction;

  @NonNull
  public final TextView tvPaymentTvodQrinstruction;

  private FragmentPaymentTvodBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPaymentTvodQrcode, @NonNull LinearLayout lytTvodPayment,
      @NonNull ProgressBar progressBarTvod, @NonNull TextView tvPaymentTvodBadge,
      @NonNull TextView tvPaymentTvodLinkinstruction,
      @NonNull TextView tvPaymentTvodQrinstruction) {
    this.rootView = rootView;
    this.ivPaymentTvodQrcode = ivPaymentTvodQrcode;
    this.lytTvodPayment = lytTvodPayment;
    this.progressBarTvod = progressBarTvod;
    this.tvPaymentTvodBadge = tvPaymentTvodBadge;
    this.tvPaymentTvodLinkinstruction = tvPaymentTvodLinkinstruction;
    this.tvPaymentTvodQrinstruction = tvPaymentTvodQrinstruction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentTvodBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentTvodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed while attachToRoot is false, so LayoutInflater builds the root's layout
    // params from that parent. Attaching is done by hand below, so bind always receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_payment_tvod, parent, false);
    // With attachToParent true, parent must be non-null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentTvodBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the search, so a break leaves id holding the first required
    // view that was not found. The checks run in field order, so with both the badge and the QR
    // image missing, the QR image is reported.
    missingId: {
      id = R.id.iv_payment_tvod_qrcode;
      ImageView ivPaymentTvodQrcode = (ImageView) rootView.findViewById(id);
      if (ivPaymentTvodQrcode == null) {
        break missingId;
      }

      id = R.id.lytTvodPayment;
      LinearLayout lytTvodPayment = (LinearLayout) rootView.findViewById(id);
      if (lytTvodPayment == null) {
        break missingId;
      }

      id = R.id.progressBar_tvod;
      ProgressBar progressBarTvod = (ProgressBar) rootView.findViewById(id);
      if (progressBarTvod == null) {
        break missingId;
      }

      id = R.id.tv_payment_tvod_badge;
      TextView tvPaymentTvodBadge = (TextView) rootView.findViewById(id);
      if (tvPaymentTvodBadge == null) {
        break missingId;
      }

      id = R.id.tv_payment_tvod_linkinstruction;
      TextView tvPaymentTvodLinkinstruction = (TextView) rootView.findViewById(id);
      if (tvPaymentTvodLinkinstruction == null) {
        break missingId;
      }

      id = R.id.tv_payment_tvod_qrinstruction;
      TextView tvPaymentTvodQrinstruction = (TextView) rootView.findViewById(id);
      if (tvPaymentTvodQrinstruction == null) {
        break missingId;
      }

      return new FragmentPaymentTvodBinding((ConstraintLayout) rootView, ivPaymentTvodQrcode,
          lytTvodPayment, progressBarTvod, tvPaymentTvodBadge, tvPaymentTvodLinkinstruction,
          tvPaymentTvodQrinstruction);
    }
    // getResourceName turns the numeric id back into its resource name. For example, a missing QR
    // image gives a message ending in id/iv_payment_tvod_qrcode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
