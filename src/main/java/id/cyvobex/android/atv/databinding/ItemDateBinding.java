/*
 * Binds the item_date layout, whose ConstraintLayout root holds one required TextView, tvDate.
 * inflate produces the view and passes it to bind. bind casts the root and looks up tvDate,
 * throwing NullPointerException with the resource name when it is absent.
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

public final class ItemDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout lytDateParent;

  @NonNull
  public final TextView tvDate;

  private ItemDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout lytDateParent, @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.lytDateParent = lytDateParent;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_date, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDateBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The root serves as lytDateParent without a lookup. A root that is not a ConstraintLayout
      // throws ClassCastException here instead of reaching the missing-ID message.
      ConstraintLayout lytDateParent = (ConstraintLayout) rootView;

      // id is set before the only possible break, so it is definitely assigned when the error path
      // reads it.
      id = R.id.tvDate;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      return new ItemDateBinding((ConstraintLayout) rootView, lytDateParent, tvDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
