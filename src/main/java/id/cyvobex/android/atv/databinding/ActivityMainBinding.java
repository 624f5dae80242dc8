/*
 * Holds the views of the activity_main resource. The inflate overloads create the tree and pass
 * its root to bind, which looks up flMain, nav_fragment and overlayLayout by id and stores them
 * with the root. The root is a RelativeLayout and is exposed both through getRoot and as
 * mainLayout. A failed lookup makes bind throw with the missing id's resource name.
 */
package id.cyvobex.android.atv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import id.cyvobex.android.atv.R;

/** View binding for {@code activity_main.xml}. */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flMain;

  /**
   * Filled with the root itself, so it is the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final FrameLayout navFragment;

  /**
   * Kept as a plain View, so callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View overlayLayout;

  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flMain,
      @NonNull RelativeLayout mainLayout, @NonNull FrameLayout navFragment,
      @NonNull View overlayLayout) {
    this.rootView = rootView;
    this.flMain = flMain;
    this.mainLayout = mainLayout;
    this.navFragment = navFragment;
    this.overlayLayout = overlayLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve the root's layout params. Attachment happens in the
    // explicit addView, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The constructor is private, so this is the only way to build an instance.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first view that
    // was not found.
    missingId: {
      id = R.id.flMain;
      FrameLayout flMain = rootView.findViewById(R.id.flMain);
      if (flMain == null) {
        break missingId;
      }

      // A cast of the root, not a lookup. A root that is not a RelativeLayout throws
      // ClassCastException here, after flMain has already been found.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.nav_fragment;
      FrameLayout navFragment = rootView.findViewById(R.id.nav_fragment);
      if (navFragment == null) {
        break missingId;
      }

      id = R.id.overlayLayout;
      View overlayLayout = rootView.findViewById(R.id.overlayLayout);
      if (overlayLayout == null) {
        break missingId;
      }

      return new ActivityMainBinding((RelativeLayout) rootView, flMain, mainLayout, navFragment,
          overlayLayout);
    }
    // getResourceName gives the id's package:type/name text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
