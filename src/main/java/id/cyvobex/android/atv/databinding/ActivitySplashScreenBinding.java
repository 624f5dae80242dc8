/*
 * Inflates the activity_splash_screen layout, whose ConstraintLayout root holds a Lottie animation
 * view and a NegativeScenarioView, and exposes both as fields. The inflate overloads pass the tree
 * to bind, which looks up the two views and throws a NullPointerException naming the first missing
 * ID.
 */
package id.cyvobex.android.atv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import id.cyvobex.android.atv.R;
import id.cyvobex.android.custom.NegativeScenarioView;

public final class ActivitySplashScreenBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so the layout's root element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView imgSplashScreen;

  @NonNull
  public final NegativeScenarioView scenarioView;

  private ActivitySplashScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView imgSplashScreen, @NonNull NegativeScenarioView scenarioView) {
    this.rootView = rootView;
    this.imgSplashScreen = imgSplashScreen;
    this.scenarioView = scenarioView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_splash_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashScreenBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // imgSplashScreen is checked first, so if both views are missing the message names
      // imgSplashScreen.
      id = R.id.imgSplashScreen;
      LottieAnimationView imgSplashScreen = rootView.findViewById(id);
      if (imgSplashScreen == null) {
        break missingId;
      }

      id = R.id.scenarioView;
      NegativeScenarioView scenarioView = rootView.findViewById(id);
      if (scenarioView == null) {
        break missingId;
      }

      return new ActivitySplashScreenBinding((ConstraintLayout) rootView, imgSplashScreen,
          scenarioView);
    }
    // id holds the last ID assigned before the break, and that ID is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
