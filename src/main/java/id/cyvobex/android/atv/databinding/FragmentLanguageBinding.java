/*
 * Binds the fragment_language layout's ConstraintLayout root and five required child views to
 * final fields. Both inflate overloads inflate the layout and hand the root to bind. bind looks up
 * each id in turn and either builds the instance or throws a NullPointerException naming the first
 * id it cannot find.
 */
package id.cyvobex.android.atv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import id.cyvobex.android.atv.R;

public final class FragmentLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCheckEn;

  @NonNull
  public final ImageView ivCheckId;

  @NonNull
  public final LinearLayout lytAppLanguageContent;

  @NonNull
  public final LinearLayout lytLanguageEn;

  @NonNull
  public final LinearLayout lytLanguageId;

  /**
   * Private; only bind calls it, and only after confirming that all five child views exist.
   */
  private FragmentLanguageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCheckEn,
      @NonNull ImageView ivCheckId, @NonNull LinearLayout lytAppLanguageContent,
      @NonNull LinearLayout lytLanguageEn, @NonNull LinearLayout lytLanguageId) {
    this.rootView = rootView;
    this.ivCheckEn = ivCheckEn;
    this.ivCheckId = ivCheckId;
    this.lytAppLanguageContent = lytAppLanguageContent;
    this.lytLanguageEn = lytLanguageEn;
    this.lytLanguageId = lytLanguageId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the layout root comes back; when attachToParent is true,
    // addView attaches it afterwards and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLanguageBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the view that was
    // not found; for example, a missing lytLanguageEn stops the search before lytLanguageId is
    // tried.
    missingId: {
      id = R.id.ivCheckEn;
      ImageView ivCheckEn = rootView.findViewById(R.id.ivCheckEn);
      if (ivCheckEn == null) {
        break missingId;
      }

      id = R.id.ivCheckId;
      ImageView ivCheckId = rootView.findViewById(R.id.ivCheckId);
      if (ivCheckId == null) {
        break missingId;
      }

      id = R.id.lytAppLanguageContent;
      LinearLayout lytAppLanguageContent = rootView.findViewById(R.id.lytAppLanguageContent);
      if (lytAppLanguageContent == null) {
        break missingId;
      }

      id = R.id.lytLanguageEn;
      LinearLayout lytLanguageEn = rootView.findViewById(R.id.lytLanguageEn);
      if (lytLanguageEn == null) {
        break missingId;
      }

      id = R.id.lytLanguageId;
      LinearLayout lytLanguageId = rootView.findViewById(R.id.lytLanguageId);
      if (lytLanguageId == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all five lookups succeed, so a root of
      // another class throws ClassCastException here.
      return new FragmentLanguageBinding((ConstraintLayout) rootView, ivCheckEn, ivCheckId,
          lytAppLanguageContent, lytLanguageEn, lytLanguageId);
    }
    // Maps the id to its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
