/*
 * Holds typed references to the views of the fragment_setting layout. The inflate overloads create
 * the tree and pass it to bind, which resolves thirteen IDs. bind returns an instance only if each
 * ID is present, and otherwise throws with the name of the first absent ID. The private
 * constructor sets every final field once. getRoot returns the RelativeLayout root, which is also
 * the searchFragment field.
 */
package id.cyvobex.android.atv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import id.cyvobex.android.atv.R;

public final class FragmentSettingBinding implements ViewBinding {
  /**
   * Exposed through getRoot; it is the same object as searchFragment.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameContent;

  @NonNull
  public final LinearLayout lytAppInfoTitle;

  @NonNull
  public final LinearLayout lytAppLanguageTitle;

  @NonNull
  public final LinearLayout lytExit;

  @NonNull
  public final LinearLayout lytHelp;

  @NonNull
  public final LinearLayout lytParent;

  @NonNull
  public final LinearLayout lytVideoQualityTitle;

  /**
   * Declared as plain View, so bind accepts any view class carrying this ID.
   */
  @NonNull
  public final View overlayLayout;

  @NonNull
  public final ProgressBar progressLoading;

  /**
   * Bound to the root itself rather than found by ID.
   */
  @NonNull
  public final RelativeLayout searchFragment;

  @NonNull
  public final TextView tvAppInfo;

  @NonNull
  public final TextView tvAppLanguage;

  @NonNull
  public final TextView tvExit;

  @NonNull
  public final TextView tvHelp;

  /**
   * Fed only by bind after its null checks. Six LinearLayout and four TextView parameters are
   * passed by position, so a reordering here or in bind's call still compiles but wires the wrong
   * views.
   */
  private FragmentSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameContent, @NonNull LinearLayout lytAppInfoTitle,
      @NonNull LinearLayout lytAppLanguageTitle, @NonNull LinearLayout lytExit,
      @NonNull LinearLayout lytHelp, @NonNull LinearLayout lytParent,
      @NonNull LinearLayout lytVideoQualityTitle, @NonNull View overlayLayout,
      @NonNull ProgressBar progressLoading, @NonNull RelativeLayout searchFragment,
      @NonNull TextView tvAppInfo, @NonNull TextView tvAppLanguage, @NonNull TextView tvExit,
      @NonNull TextView tvHelp) {
    this.rootView = rootView;
    this.frameContent = frameContent;
    this.lytAppInfoTitle = lytAppInfoTitle;
    this.lytAppLanguageTitle = lytAppLanguageTitle;
    this.lytExit = lytExit;
    this.lytHelp = lytHelp;
    this.lytParent = lytParent;
    this.lytVideoQualityTitle = lytVideoQualityTitle;
    this.overlayLayout = overlayLayout;
    this.progressLoading = progressLoading;
    this.searchFragment = searchFragment;
    this.tvAppInfo = tvAppInfo;
    this.tvAppLanguage = tvAppLanguage;
    this.tvExit = tvExit;
    this.tvHelp = tvHelp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container supplies LayoutParams for the root until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only supplies LayoutParams. If attachToParent is true with a
    // null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this block to the throw. Lookups run top to bottom, so if
    // both lytExit and tvHelp were absent, id would hold R.id.lytExit when the break runs and only
    // that ID would be reported.
    missingId: {
      id = R.id.frameContent;
      FrameLayout frameContent = rootView.findViewById(R.id.frameContent);
      if (frameContent == null) {
        break missingId;
      }

      id = R.id.lytAppInfoTitle;
      LinearLayout lytAppInfoTitle = rootView.findViewById(R.id.lytAppInfoTitle);
      if (lytAppInfoTitle == null) {
        break missingId;
      }

      id = R.id.lytAppLanguageTitle;
      LinearLayout lytAppLanguageTitle = rootView.findViewById(R.id.lytAppLanguageTitle);
      if (lytAppLanguageTitle == null) {
        break missingId;
      }

      id = R.id.lytExit;
      LinearLayout lytExit = rootView.findViewById(R.id.lytExit);
      if (lytExit == null) {
        break missingId;
      }

      id = R.id.lytHelp;
      LinearLayout lytHelp = rootView.findViewById(R.id.lytHelp);
      if (lytHelp == null) {
        break missingId;
      }

      id = R.id.lytParent;
      LinearLayout lytParent = rootView.findViewById(R.id.lytParent);
      if (lytParent == null) {
        break missingId;
      }

      id = R.id.lytVideoQualityTitle;
      LinearLayout lytVideoQualityTitle = rootView.findViewById(R.id.lytVideoQualityTitle);
      if (lytVideoQualityTitle == null) {
        break missingId;
      }

      id = R.id.overlayLayout;
      View overlayLayout = rootView.findViewById(R.id.overlayLayout);
      if (overlayLayout == null) {
        break missingId;
      }

      id = R.id.progressLoading;
      ProgressBar progressLoading = rootView.findViewById(R.id.progressLoading);
      if (progressLoading == null) {
        break missingId;
      }

      // No lookup is done here, so a root that is not a RelativeLayout throws ClassCastException
      // instead of the missing-view message.
      RelativeLayout searchFragment = (RelativeLayout) rootView;

      id = R.id.tvAppInfo;
      TextView tvAppInfo = rootView.findViewById(R.id.tvAppInfo);
      if (tvAppInfo == null) {
        break missingId;
      }

      id = R.id.tvAppLanguage;
      TextView tvAppLanguage = rootView.findViewById(R.id.tvAppLanguage);
      if (tvAppLanguage == null) {
        break missingId;
      }

      id = R.id.tvExit;
      TextView tvExit = rootView.findViewById(R.id.tvExit);
      if (tvExit == null) {
        break missingId;
      }

      id = R.id.tvHelp;
      TextView tvHelp = rootView.findViewById(R.id.tvHelp);
      if (tvHelp == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned views.
      return new FragmentSettingBinding((RelativeLayout) rootView, frameContent, lytAppInfoTitle,
          lytAppLanguageTitle, lytExit, lytHelp, lytParent, lytVideoQualityTitle, overlayLayout,
          progressLoading, searchFragment, tvAppInfo, tvAppLanguage, tvExit, tvHelp);
    }
    // Only a break reaches here; id holds the ID of the lookup that failed, which getResourceName
    // renders by name.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
