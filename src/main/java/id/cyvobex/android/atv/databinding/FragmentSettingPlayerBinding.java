/*
 * Binds the fragment_setting_player layout. inflate builds the ConstraintLayout tree, and bind
 * resolves five IDs beneath it. bind returns an instance only if all five are found, and otherwise
 * throws NullPointerException naming the first absent one. openNavCL is not looked up: it is the
 * root itself, the same object getRoot returns.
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

public final class FragmentSettingPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout framePremium;

  @NonNull
  public final ConstraintLayout lytContent;

  /**
   * Same object as rootView, so changes made through this field apply to the whole tree that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout openNavCL;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final RecyclerView rvEpisode;

  @NonNull
  public final RecyclerView rvSeason;

  private FragmentSettingPlayerBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentSettingPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no container LayoutParams until it is attached elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here; attaching is done by addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_setting_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingPlayerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be named in the exception.
    int id;
    // A failed lookup breaks to the throw. Because of the lookup order, a tree lacking both
    // rvEpisode and rvSeason reports rvEpisode.
    missingId: {
      id = R.id.framePremium;
      FrameLayout framePremium = rootView.findViewById(R.id.framePremium);
      if (framePremium == null) {
        break missingId;
      }

      id = R.id.lytContent;
      ConstraintLayout lytContent = rootView.findViewById(R.id.lytContent);
      if (lytContent == null) {
        break missingId;
      }

      // The root is cast without an ID check, so a root of another class throws ClassCastException
      // here rather than the missing-view message.
      ConstraintLayout openNavCL = (ConstraintLayout) rootView;

      id = R.id.progressLoading;
      ProgressBar progressLoading = rootView.findViewById(R.id.progressLoading);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.rvEpisode;
      RecyclerView rvEpisode = rootView.findViewById(R.id.rvEpisode);
      if (rvEpisode == null) {
        break missingId;
      }

      id = R.id.rvSeason;
      RecyclerView rvSeason = rootView.findViewById(R.id.rvSeason);
      if (rvSeason == null) {
        break missingId;
      }

      return new FragmentSettingPlayerBinding((ConstraintLayout) rootView, framePremium,
          lytContent, openNavCL, progressLoading, rvEpisode, rvSeason);
    }
    // Only a break reaches here, with id set to the failed lookup's ID.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
