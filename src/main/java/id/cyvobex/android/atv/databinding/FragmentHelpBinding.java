/*
 * Binds fragment_help to its ConstraintLayout root and the single LinearLayout lytAppHelpContent.
 * inflate builds the tree, optionally attaches it to parent, and calls bind. bind returns a
 * binding when that container is found and otherwise throws a NullPointerException naming its
 * resource.
 */
package id.cyvobex.android.atv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import id.cyvobex.android.atv.R;

public final class FragmentHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout lytAppHelpContent;

  private FragmentHelpBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout lytAppHelpContent) {
    this.rootView = rootView;
    this.lytAppHelpContent = lytAppHelpContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root is detached and the caller adds
    // it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.lytAppHelpContent;
      LinearLayout lytAppHelpContent = rootView.findViewById(id);
      if (lytAppHelpContent == null) {
        break missingId;
      }

      // The root is cast without a check, so fragment_help must have a ConstraintLayout at its
      // root or this line throws ClassCastException.
      return new FragmentHelpBinding((ConstraintLayout) rootView, lytAppHelpContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
