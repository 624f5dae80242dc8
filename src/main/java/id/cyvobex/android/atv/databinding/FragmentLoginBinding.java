/*
 * Binds the fragment_login layout: a ConstraintLayout root plus the ivQr, lytLogin and tvCode
 * views. The inflate overloads inflate the layout and delegate to bind. bind looks up the three
 * ids in order and throws a NullPointerException naming the first one not found.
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

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivQr;

  @NonNull
  public final LinearLayout lytLogin;

  @NonNull
  public final TextView tvCode;

  private FragmentLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivQr,
      @NonNull LinearLayout lytLogin, @NonNull TextView tvCode) {
    this.rootView = rootView;
    this.ivQr = ivQr;
    this.lytLogin = lytLogin;
    this.tvCode = tvCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives the layout root; when attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Success returns inside this labeled block; leaving it by break means id holds the view that
    // was missing.
    missingId: {
      id = R.id.ivQr;
      ImageView ivQr = rootView.findViewById(R.id.ivQr);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.lytLogin;
      LinearLayout lytLogin = rootView.findViewById(R.id.lytLogin);
      if (lytLogin == null) {
        break missingId;
      }

      id = R.id.tvCode;
      TextView tvCode = rootView.findViewById(R.id.tvCode);
      if (tvCode == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a ConstraintLayout fails with
      // ClassCastException only once all three children are found.
      return new FragmentLoginBinding((ConstraintLayout) rootView, ivQr, lytLogin, tvCode);
    }
    // Builds the message from the full resource name of the id that caused the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
