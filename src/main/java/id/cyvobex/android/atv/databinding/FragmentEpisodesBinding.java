/*
 * Binds fragment_episodes to a ConstraintLayout root and five child views: a premium frame, a
 * content container, a progress bar and two RecyclerViews. inflate creates the tree, and bind
 * looks up five ids in order, throwing a NullPointerException that names the first one not found.
 * openNavCL is not looked up; it is the root cast again, so it and getRoot() return the same view.
 */
package id.cyvobex.android.atv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import id.cyvobex.android.atv.R;

public final class FragmentEpisodesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout framePremium;

  @NonNull
  public final ConstraintLayout lytContent;

  @NonNull
  public final ConstraintLayout openNavCL;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final RecyclerView rvEpisode;

  @NonNull
  public final RecyclerView rvSeason;

  private FragmentEpisodesBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout framePremium, @NonNull ConstraintLayout lytContent,
      @NonNull ConstraintLayout openNavCL, @NonNull ProgressBar progressLoading,
      @NonNull RecyclerView rvEpisode, @NonNull RecyclerView rvSeason) {
    this.rootView = rootView;
    this.framePremium = framePremium;
    this.lytContent = lytContent;
    this.openNavCL = openNavCL;
    this.progressLoading = progressLoading;
    this.rvEpisode = rvEpisode;
    this.rvSeason = rvSeason;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEpisodesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEpisodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_episodes, parent, false);
    // With attachToParent true and a null parent, this throws after the tree has already been
    // inflated.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEpisodesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run framePremium, lytContent, progressLoading, rvEpisode, rvSeason. For a layout
    // lacking only rvSeason, four succeed and the exception names rvSeason.
    missingId: {
      id = R.id.framePremium;
      FrameLayout framePremium = rootView.findViewById(id);
      if (framePremium == null) {
        break missingId;
      }

      id = R.id.lytContent;
      ConstraintLayout lytContent = rootView.findViewById(id);
      if (lytContent == null) {
        break missingId;
      }

      // Skips the missing-view check because the root is already in hand. id still holds
      // R.id.lytContent at this point, which has no effect because the next step reassigns it
      // before any break.
      ConstraintLayout openNavCL = (ConstraintLayout) rootView;

      id = R.id.progressLoading;
      ProgressBar progressLoading = rootView.findViewById(id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.rvEpisode;
      RecyclerView rvEpisode = rootView.findViewById(id);
      if (rvEpisode == null) {
        break missingId;
      }

      id = R.id.rvSeason;
      RecyclerView rvSeason = rootView.findViewById(id);
      if (rvSeason == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as openNavCL, and both casts require the root of
      // the layout to be a ConstraintLayout.
      return new FragmentEpisodesBinding((ConstraintLayout) rootView, framePremium, lytContent,
          openNavCL, progressLoading, rvEpisode, rvSeason);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
