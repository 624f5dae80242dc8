/*
 * Binds the fragment_profile layout to fourteen public view fields plus the root. inflate builds
 * the tree, and bind searches for every one of the fourteen children by id, none taken from the
 * root. The searches run in a fixed order inside a labeled block, and bind constructs the binding
 * only when all fourteen are found. When a child is missing, bind throws a NullPointerException
 * naming the first missing id. The fields are final, so after bind returns they stay tied to that
 * one view tree.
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

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind casts the view with id btnLogout to LinearLayout, so the layout must use that type under
   * this id or bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout btnLogout;

  @NonNull
  public final ImageView ivGuide;

  @NonNull
  public final ImageView ivQr;

  @NonNull
  public final LinearLayout lytKids;

  /**
   * A nested ConstraintLayout found by id, separate from the root that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout lytLogin;

  @NonNull
  public final LinearLayout lytProfile;

  @NonNull
  public final LinearLayout lytProfileInfo;

  @NonNull
  public final LinearLayout lytProfileRoot;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final ProgressBar progressLoadingParent;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvPackage;

  @NonNull
  public final TextView tvPhone;

  private FragmentProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnLogout, @NonNull ImageView ivGuide, @NonNull ImageView ivQr,
      @NonNull LinearLayout lytKids, @NonNull ConstraintLayout lytLogin,
      @NonNull LinearLayout lytProfile, @NonNull LinearLayout lytProfileInfo,
      @NonNull LinearLayout lytProfileRoot, @NonNull ProgressBar progressLoading,
      @NonNull ProgressBar progressLoadingParent, @NonNull TextView tvCode,
      @NonNull TextView tvEmail, @NonNull TextView tvPackage, @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.ivGuide = ivGuide;
    this.ivQr = ivQr;
    this.lytKids = lytKids;
    this.lytLogin = lytLogin;
    this.lytProfile = lytProfile;
    this.lytProfileInfo = lytProfileInfo;
    this.lytProfileRoot = lytProfileRoot;
    this.progressLoading = progressLoading;
    this.progressLoadingParent = progressLoadingParent;
    this.tvCode = tvCode;
    this.tvEmail = tvEmail;
    this.tvPackage = tvPackage;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attaching happens in the next step so
    // that bind receives the inflated root.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    int id;
    // The R.id names mix camelCase and underscores (lytProfile, lyt_login, iv_qr) while every
    // field is camelCase. A rename in the layout must therefore be matched against the id
    // constant, not the field name. Each id is stored before its search, so a break leaves it
    // naming the missing view.
    missingId: {
      id = R.id.btnLogout;
      LinearLayout btnLogout = (LinearLayout) rootView.findViewById(id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.ivGuide;
      ImageView ivGuide = (ImageView) rootView.findViewById(id);
      if (ivGuide == null) {
        break missingId;
      }

      id = R.id.iv_qr;
      ImageView ivQr = (ImageView) rootView.findViewById(id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.lytKids;
      LinearLayout lytKids = (LinearLayout) rootView.findViewById(id);
      if (lytKids == null) {
        break missingId;
      }

      // Cast to ConstraintLayout, so a view of another type under lyt_login throws
      // ClassCastException rather than reaching the missing-view path.
      id = R.id.lyt_login;
      ConstraintLayout lytLogin = (ConstraintLayout) rootView.findViewById(id);
      if (lytLogin == null) {
        break missingId;
      }

      id = R.id.lytProfile;
      LinearLayout lytProfile = (LinearLayout) rootView.findViewById(id);
      if (lytProfile == null) {
        break missingId;
      }

      id = R.id.lytProfileInfo;
      LinearLayout lytProfileInfo = (LinearLayout) rootView.findViewById(id);
      if (lytProfileInfo == null) {
        break missingId;
      }

      id = R.id.lytProfileRoot;
      LinearLayout lytProfileRoot = (LinearLayout) rootView.findViewById(id);
      if (lytProfileRoot == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      ProgressBar progressLoading = (ProgressBar) rootView.findViewById(id);
      if (progressLoading == null) {
        break missingId;
      }

      // A separate id from progress_loading; both progress bars must exist, and each is checked on
      // its own.
      id = R.id.progressLoadingParent;
      ProgressBar progressLoadingParent = (ProgressBar) rootView.findViewById(id);
      if (progressLoadingParent == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = (TextView) rootView.findViewById(id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = (TextView) rootView.findViewById(id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvPackage;
      TextView tvPackage = (TextView) rootView.findViewById(id);
      if (tvPackage == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = (TextView) rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      return new FragmentProfileBinding((ConstraintLayout) rootView, btnLogout, ivGuide, ivQr,
          lytKids, lytLogin, lytProfile, lytProfileInfo, lytProfileRoot, progressLoading,
          progressLoadingParent, tvCode, tvEmail, tvPackage, tvPhone);
    }
    // Reached only when a lookup returned null. For example, if tvPhone alone is absent, all
    // thirteen earlier checks pass, id is R.id.tvPhone, and the message ends in id/tvPhone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
