/*
 * Binds the item_suggestion layout: a ConstraintLayout root, which bind also stores as lytParent,
 * and a tv_suggestion TextView. Callers may inflate it fresh through either inflate overload or
 * pass an existing view tree to bind, which is where the required child is checked.
 */
package id.cyvobex.android.atv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import id.cyvobex.android.atv.R;

public final class ItemSuggestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout lytParent;

  @NonNull
  public final TextView tvSuggestion;

  private ItemSuggestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout lytParent, @NonNull TextView tvSuggestion) {
    this.rootView = rootView;
    this.lytParent = lytParent;
    this.tvSuggestion = tvSuggestion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand that inflates with no parent, so the root gets no layout params from a container
    // and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSuggestionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ConstraintLayout lytParent = (ConstraintLayout) rootView;
      // With a single required child, id can only hold tv_suggestion when the break is taken. Its
      // name is looked up after the block for the exception message.
      id = R.id.tv_suggestion;
      TextView tvSuggestion = rootView.findViewById(R.id.tv_suggestion);
      if (tvSuggestion == null) {
        break missingId;
      }
      return new ItemSuggestionBinding((ConstraintLayout) rootView, lytParent, tvSuggestion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
