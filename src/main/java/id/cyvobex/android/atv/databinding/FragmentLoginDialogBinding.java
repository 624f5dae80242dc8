/*
 * Binds the fragment_login_dialog layout to typed fields. Its ConstraintLayout root fills two
 * fields, rootView and clLogin, while the six other views are looked up by id. Both inflate
 * overloads end in bind, which either builds the instance or throws a NullPointerException naming
 * the first absent id.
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

public final class FragmentLoginDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root; bind assigns it by cast rather than by lookup.
   */
  @NonNull
  public final ConstraintLayout clLogin;

  @NonNull
  public final ImageView ivLogoCyvoBex;

  @NonNull
  public final ImageView ivQr2;

  @NonNull
  public final LinearLayout lytBtnCancel;

  @NonNull
  public final TextView tvButtonCancel;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so bind is the only way in, and it passes a view here only after its null check has
   * passed.
   */
  private FragmentLoginDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLogin, @NonNull ImageView ivLogoCyvoBex,
      @NonNull ImageView ivQr2, @NonNull LinearLayout lytBtnCancel,
      @NonNull TextView tvButtonCancel, @NonNull TextView tvCode, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clLogin = clLogin;
    this.ivLogoCyvoBex = ivLogoCyvoBex;
    this.ivQr2 = ivQr2;
    this.lytBtnCancel = lytBtnCancel;
    this.tvButtonCancel = tvButtonCancel;
    this.tvCode = tvCode;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root is returned; attaching happens afterwards with
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_login_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginDialogBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      // This cast needs no id and runs first, so a root that is not a ConstraintLayout throws
      // ClassCastException before any lookup; id is still unassigned then, but that path never
      // reads it.
      ConstraintLayout clLogin = (ConstraintLayout) rootView;

      // From here each lookup sets id first; for example, if ivQr2 is absent, the search stops
      // there and the message names the ivQr2 resource rather than any later view.
      id = R.id.ivLogoCyvoBex;
      ImageView ivLogoCyvoBex = rootView.findViewById(R.id.ivLogoCyvoBex);
      if (ivLogoCyvoBex == null) {
        break missingId;
      }

      id = R.id.ivQr2;
      ImageView ivQr2 = rootView.findViewById(R.id.ivQr2);
      if (ivQr2 == null) {
        break missingId;
      }

      id = R.id.lytBtnCancel;
      LinearLayout lytBtnCancel = rootView.findViewById(R.id.lytBtnCancel);
      if (lytBtnCancel == null) {
        break missingId;
      }

      id = R.id.tvButtonCancel;
      TextView tvButtonCancel = rootView.findViewById(R.id.tvButtonCancel);
      if (tvButtonCancel == null) {
        break missingId;
      }

      id = R.id.tvCode;
      TextView tvCode = rootView.findViewById(R.id.tvCode);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      // All six lookups succeeded; the root is passed twice, as rootView and as clLogin.
      return new FragmentLoginDialogBinding((ConstraintLayout) rootView, clLogin, ivLogoCyvoBex,
          ivQr2, lytBtnCancel, tvButtonCancel, tvCode, tvTitle);
    }
    // Reached only through a break, so id is always assigned here even though the clLogin step
    // never sets it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
