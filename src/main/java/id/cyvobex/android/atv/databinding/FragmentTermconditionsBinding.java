/*
 * Binds the fragment_termconditions layout. The inflate overloads build the tree, and bind
 * resolves five IDs beneath the ConstraintLayout root. bind returns an instance when all five
 * exist, or throws NullPointerException naming the first one missing. openNavCL is the root itself
 * rather than a looked-up view.
 */
package id.cyvobex.android.atv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import id.cyvobex.android.atv.R;

public final class FragmentTermconditionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout lytContent;

  /**
   * The root again, not a separate view; identical to what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout openNavCL;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final TextView tvMessageTermconditions;

  @NonNull
  public final TextView tvMoreLike;

  @NonNull
  public final TextView tvMoreTitle;

  /**
   * Three TextView parameters sit side by side, so their order must match bind's call or the
   * fields would silently swap views.
   */
  private FragmentTermconditionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout lytContent, @NonNull ConstraintLayout openNavCL,
      @NonNull ProgressBar progressLoading, @NonNull TextView tvMessageTermconditions,
      @NonNull TextView tvMoreLike, @NonNull TextView tvMoreTitle) {
    this.rootView = rootView;
    this.lytContent = lytContent;
    this.openNavCL = openNavCL;
    this.progressLoading = progressLoading;
    this.tvMessageTermconditions = tvMessageTermconditions;
    this.tvMoreLike = tvMoreLike;
    this.tvMoreTitle = tvMoreTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTermconditionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root's layout attributes yield no LayoutParams yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTermconditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams only; attachToParent true with a null parent makes addView
    // throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_termconditions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTermconditionsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be named in the exception.
    int id;
    // Example: if tvMoreLike is missing, every earlier lookup has succeeded and id holds
    // R.id.tvMoreLike at the break, so the message names it.
    missingId: {
      id = R.id.lytContent;
      ConstraintLayout lytContent = rootView.findViewById(R.id.lytContent);
      if (lytContent == null) {
        break missingId;
      }

      // Cast instead of looked up; a root that is not a ConstraintLayout throws ClassCastException
      // here.
      ConstraintLayout openNavCL = (ConstraintLayout) rootView;

      id = R.id.progressLoading;
      ProgressBar progressLoading = rootView.findViewById(R.id.progressLoading);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.tvMessageTermconditions;
      TextView tvMessageTermconditions = rootView.findViewById(R.id.tvMessageTermconditions);
      if (tvMessageTermconditions == null) {
        break missingId;
      }

      id = R.id.tvMoreLike;
      TextView tvMoreLike = rootView.findViewById(R.id.tvMoreLike);
      if (tvMoreLike == null) {
        break missingId;
      }

      id = R.id.tvMoreTitle;
      TextView tvMoreTitle = rootView.findViewById(R.id.tvMoreTitle);
      if (tvMoreTitle == null) {
        break missingId;
      }

      return new FragmentTermconditionsBinding((ConstraintLayout) rootView, lytContent, openNavCL,
          progressLoading, tvMessageTermconditions, tvMoreLike, tvMoreTitle);
    }
    // Only a break reaches this throw.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
