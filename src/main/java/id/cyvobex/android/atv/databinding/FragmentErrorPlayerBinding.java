/*
 * Binds fragment_error_player: a ConstraintLayout root with two button containers, their two
 * labels, a description and a title. inflate builds the tree, and bind resolves six ids in order,
 * raising a NullPointerException named after the first absent one. lytError is the root itself
 * rather than a child lookup, so lytError and getRoot() are the same object and it never triggers
 * the missing-view path.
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

public final class FragmentErrorPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout lytBtnLeft;

  @NonNull
  public final LinearLayout lytBtnRight;

  @NonNull
  public final ConstraintLayout lytError;

  @NonNull
  public final TextView tvBtnLeft;

  @NonNull
  public final TextView tvBtnRight;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private FragmentErrorPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout lytBtnLeft, @NonNull LinearLayout lytBtnRight,
      @NonNull ConstraintLayout lytError, @NonNull TextView tvBtnLeft,
      @NonNull TextView tvBtnRight, @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.lytBtnLeft = lytBtnLeft;
    this.lytBtnRight = lytBtnRight;
    this.lytError = lytError;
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
  public static FragmentErrorPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentErrorPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_error_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentErrorPlayerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Six lookups and one cast. If, say, tvBtnLeft is absent, id was last set to R.id.tvBtnLeft
    // just before the break, because the lytError step between the button lookups assigns no id.
    missingId: {
      id = R.id.lytBtnLeft;
      LinearLayout lytBtnLeft = rootView.findViewById(id);
      if (lytBtnLeft == null) {
        break missingId;
      }

      id = R.id.lytBtnRight;
      LinearLayout lytBtnRight = rootView.findViewById(id);
      if (lytBtnRight == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here first, with ClassCastException, before
      // the remaining lookups run.
      ConstraintLayout lytError = (ConstraintLayout) rootView;

      id = R.id.tvBtnLeft;
      TextView tvBtnLeft = rootView.findViewById(id);
      if (tvBtnLeft == null) {
        break missingId;
      }

      id = R.id.tvBtnRight;
      TextView tvBtnRight = rootView.findViewById(id);
      if (tvBtnRight == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Arguments follow the order of the constructor parameters. The four TextViews share a type,
      // so their positions alone decide which field gets which view.
      return new FragmentErrorPlayerBinding((ConstraintLayout) rootView, lytBtnLeft, lytBtnRight,
          lytError, tvBtnLeft, tvBtnRight, tvDescription, tvTitle);
    }
    // Resolving the name uses the Resources of the root, so the message names the id as declared,
    // for example ending in id/tvTitle when the title is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
