/*
 * Binds the fragment_player_controller layout: inflate builds the tree, and bind looks up its two
 * image buttons by id. bind uses the root itself as the third view and throws with the resource
 * name of whichever button is missing first.
 */
package id.cyvobex.android.atv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import id.cyvobex.android.atv.R;

public final class FragmentPlayerControllerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton exoBack;

  @NonNull
  public final ImageButton exoPlay;

  /**
   * Same object as the root: bind assigns the cast root here instead of searching, so this field
   * and getRoot return one view.
   */
  @NonNull
  public final ConstraintLayout lytFragmentPlayer;

  private FragmentPlayerControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton exoBack, @NonNull ImageButton exoPlay,
      @NonNull ConstraintLayout lytFragmentPlayer) {
    this.rootView = rootView;
    this.exoBack = exoBack;
    this.exoPlay = exoPlay;
    this.lytFragmentPlayer = lytFragmentPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below, so the returned binding
    // wraps the inflated root.
    View root = inflater.inflate(R.layout.fragment_player_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerControllerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.exo_back;
      ImageButton exoBack = (ImageButton) rootView.findViewById(id);
      if (exoBack == null) {
        break missingId;
      }

      id = R.id.exo_play;
      ImageButton exoPlay = (ImageButton) rootView.findViewById(id);
      if (exoPlay == null) {
        break missingId;
      }

      // This view gets no lookup and no null check because rootView itself is used. A root that is
      // not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout lytFragmentPlayer = (ConstraintLayout) rootView;

      return new FragmentPlayerControllerBinding((ConstraintLayout) rootView, exoBack, exoPlay,
          lytFragmentPlayer);
    }
    // Reached only through a break, when exo_back or exo_play is absent; id then names the first
    // of the two that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
