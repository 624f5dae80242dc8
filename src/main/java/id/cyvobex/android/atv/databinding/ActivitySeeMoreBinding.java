/*
 * Binds the activity_see_more resource: a RelativeLayout root containing one
 * FragmentContainerView. The inflate overloads create the tree and pass its root to bind. bind
 * looks up see_more_fragment and stores it with the root. If the lookup fails, bind throws a
 * NullPointerException carrying that id's resource name.
 */
package id.cyvobex.android.atv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import id.cyvobex.android.atv.R;

/** View binding for {@code activity_see_more.xml}. */
public final class ActivitySeeMoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by the id see_more_fragment. Its field name differs from the id, so searches by id and
   * by field name do not match.
   */
  @NonNull
  public final FragmentContainerView seeMoreFragment;

  private ActivitySeeMoreBinding(@NonNull RelativeLayout rootView,
      @NonNull FragmentContainerView seeMoreFragment) {
    this.rootView = rootView;
    this.seeMoreFragment = seeMoreFragment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySeeMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySeeMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. Attachment is done by the explicit addView, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_see_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySeeMoreBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // The single lookup sets id first, so a break leaves it pointing at see_more_fragment for the
    // message below.
    missingId: {
      id = R.id.see_more_fragment;
      FragmentContainerView seeMoreFragment = rootView.findViewById(R.id.see_more_fragment);
      if (seeMoreFragment == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after the fragment container has been found. A
      // root of another type throws ClassCastException here.
      return new ActivitySeeMoreBinding((RelativeLayout) rootView, seeMoreFragment);
    }
    // getResourceName turns the numeric id into package:type/name text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
