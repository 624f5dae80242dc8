/*
 * Binds the activity_see_more_rows resource: a RelativeLayout root with one TextView under the id
 * tv_title. The inflate overloads create the tree and pass the root to bind. bind finds the text
 * view, casts the root, and builds the binding. A missing tv_title makes bind throw a
 * NullPointerException naming that id.
 */
package id.cyvobex.android.atv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import id.cyvobex.android.atv.R;

/** View binding for {@code activity_see_more_rows.xml}. */
public final class ActivitySeeMoreRowsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found through the id tv_title. The field name is the id converted to camel case.
   */
  @NonNull
  public final TextView tvTitle;

  private ActivitySeeMoreRowsBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySeeMoreRowsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySeeMoreRowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only to resolve the root's layout params. The addView below attaches the tree
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_see_more_rows, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySeeMoreRowsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // id is set before the lookup, so the break path reports tv_title by its resource name.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast runs only after tvTitle is found, so a root that is not a RelativeLayout fails
      // with ClassCastException, not the missing-view error.
      return new ActivitySeeMoreRowsBinding((RelativeLayout) rootView, tvTitle);
    }
    // Converts the missing id into its package:type/name form for the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
