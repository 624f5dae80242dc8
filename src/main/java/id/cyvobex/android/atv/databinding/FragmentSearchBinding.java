/*
 * Binds the views of the fragment_search layout to typed, final fields so callers can reach each
 * one without repeated lookups. Callers either inflate the layout through one of the two inflate
 * methods, which both end in bind, or pass an already inflated root straight to bind. bind looks
 * up each required view by id in a fixed sequence and keeps the id it is checking in one shared
 * variable. At the first absent view it stops and throws with that id's resource name, and only
 * when every lookup succeeds does it call the private constructor. The resulting instance holds
 * the views as found and exposes the root through getRoot.
 */
package id.cyvobex.android.atv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import id.cyvobex.android.atv.R;
import id.cyvobex.android.custom.NegativeScenarioView;

/**
 * Implements ViewBinding, so code written against that interface can reach the root without
 * knowing this type; every public field is final and set exactly once, in the constructor.
 */
public final class FragmentSearchBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it comes from casting the View given to bind,
   * so the layout's outermost element must be a ConstraintLayout or bind fails with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding rather than a raw view: bind passes the included view to
   * ItemNoDataBinding.bind, so callers reach the included layout's children through this object.
   */
  @NonNull
  public final ItemNoDataBinding iclNodata;

  @NonNull
  public final LinearLayout lytAll;

  @NonNull
  public final LinearLayout lytChannelFilter;

  @NonNull
  public final ConstraintLayout lytContent;

  @NonNull
  public final LinearLayout lytContentSearchResult;

  @NonNull
  public final LinearLayout lytHeaderSearch;

  @NonNull
  public final LinearLayout lytKeyboard;

  @NonNull
  public final LinearLayout lytMovieSeries;

  @NonNull
  public final ProgressBar progressLoading;

  /**
   * Both recycler views are only located here; no adapter or layout manager is attached, so the
   * owning screen must set those before items can show.
   */
  @NonNull
  public final RecyclerView rvSearchResult;

  @NonNull
  public final RecyclerView rvSuggestion;

  /**
   * Typed as a custom view; because findViewById is generic, the view found under this id must be
   * a NegativeScenarioView or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final NegativeScenarioView scenarioView;

  @NonNull
  public final LinearLayout searchFragment;

  /**
   * This field and the other single-character-suffixed TextView fields follow one pattern: each
   * holds the TextView found under the id of the same name, and each is required by bind.
   */
  @NonNull
  public final TextView tv0;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tv5;

  @NonNull
  public final TextView tv6;

  @NonNull
  public final TextView tv7;

  @NonNull
  public final TextView tv8;

  @NonNull
  public final TextView tv9;

  @NonNull
  public final TextView tvA;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvB;

  /**
   * Declared as an ImageButton despite its tv prefix, as is tvSpace, so TextView methods such as
   * setText cannot be called on it.
   */
  @NonNull
  public final ImageButton tvBackspace;

  @NonNull
  public final TextView tvC;

  @NonNull
  public final TextView tvChannelFilter;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvD;

  @NonNull
  public final TextView tvE;

  @NonNull
  public final TextView tvF;

  @NonNull
  public final TextView tvG;

  @NonNull
  public final TextView tvH;

  @NonNull
  public final TextView tvI;

  @NonNull
  public final TextView tvJ;

  @NonNull
  public final TextView tvK;

  @NonNull
  public final TextView tvL;

  @NonNull
  public final TextView tvM;

  @NonNull
  public final TextView tvMoviesSeries;

  @NonNull
  public final TextView tvN;

  @NonNull
  public final TextView tvO;

  @NonNull
  public final TextView tvP;

  @NonNull
  public final TextView tvQ;

  @NonNull
  public final TextView tvR;

  @NonNull
  public final TextView tvS;

  @NonNull
  public final ImageButton tvSpace;

  @NonNull
  public final TextView tvT;

  @NonNull
  public final TextView tvTextSearch;

  @NonNull
  public final TextView tvU;

  @NonNull
  public final TextView tvV;

  @NonNull
  public final TextView tvW;

  @NonNull
  public final TextView tvX;

  @NonNull
  public final TextView tvY;

  @NonNull
  public final TextView tvZ;

  /**
   * Private, so instances only come from bind; arguments are positional and many share the
   * TextView type, so swapping two of them would still compile but wire a field to the wrong view.
   * Their order follows the fields' alphabetical order.
   */
  private FragmentSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemNoDataBinding iclNodata, @NonNull LinearLayout lytAll,
      @NonNull LinearLayout lytChannelFilter, @NonNull ConstraintLayout lytContent,
      @NonNull LinearLayout lytContentSearchResult, @NonNull LinearLayout lytHeaderSearch,
      @NonNull LinearLayout lytKeyboard, @NonNull LinearLayout lytMovieSeries,
      @NonNull ProgressBar progressLoading, @NonNull RecyclerView rvSearchResult,
      @NonNull RecyclerView rvSuggestion, @NonNull NegativeScenarioView scenarioView,
      @NonNull LinearLayout searchFragment, @NonNull TextView tv0, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tv3, @NonNull TextView tv4, @NonNull TextView tv5,
      @NonNull TextView tv6, @NonNull TextView tv7, @NonNull TextView tv8, @NonNull TextView tv9,
      @NonNull TextView tvA, @NonNull TextView tvAll, @NonNull TextView tvB,
      @NonNull ImageButton tvBackspace, @NonNull TextView tvC, @NonNull TextView tvChannelFilter,
      @NonNull TextView tvClear, @NonNull TextView tvD, @NonNull TextView tvE, @NonNull TextView tvF,
      @NonNull TextView tvG, @NonNull TextView tvH, @NonNull TextView tvI, @NonNull TextView tvJ,
      @NonNull TextView tvK, @NonNull TextView tvL, @NonNull TextView tvM,
      @NonNull TextView tvMoviesSeries, @NonNull TextView tvN, @NonNull TextView tvO,
      @NonNull TextView tvP, @NonNull TextView tvQ, @NonNull TextView tvR, @NonNull TextView tvS,
      @NonNull ImageButton tvSpace, @NonNull TextView tvT, @NonNull TextView tvTextSearch,
      @NonNull TextView tvU, @NonNull TextView tvV, @NonNull TextView tvW, @NonNull TextView tvX,
      @NonNull TextView tvY, @NonNull TextView tvZ) {
    // Stores each reference as given; nothing is copied, so the fields point at the live views
    // inside the inflated hierarchy.
    this.rootView = rootView;
    this.iclNodata = iclNodata;
    this.lytAll = lytAll;
    this.lytChannelFilter = lytChannelFilter;
    this.lytContent = lytContent;
    this.lytContentSearchResult = lytContentSearchResult;
    this.lytHeaderSearch = lytHeaderSearch;
    this.lytKeyboard = lytKeyboard;
    this.lytMovieSeries = lytMovieSeries;
    this.progressLoading = progressLoading;
    this.rvSearchResult = rvSearchResult;
    this.rvSuggestion = rvSuggestion;
    this.scenarioView = scenarioView;
    this.searchFragment = searchFragment;
    this.tv0 = tv0;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tv6 = tv6;
    this.tv7 = tv7;
    this.tv8 = tv8;
    this.tv9 = tv9;
    this.tvA = tvA;
    this.tvAll = tvAll;
    this.tvB = tvB;
    this.tvBackspace = tvBackspace;
    this.tvC = tvC;
    this.tvChannelFilter = tvChannelFilter;
    this.tvClear = tvClear;
    this.tvD = tvD;
    this.tvE = tvE;
    this.tvF = tvF;
    this.tvG = tvG;
    this.tvH = tvH;
    this.tvI = tvI;
    this.tvJ = tvJ;
    this.tvK = tvK;
    this.tvL = tvL;
    this.tvM = tvM;
    this.tvMoviesSeries = tvMoviesSeries;
    this.tvN = tvN;
    this.tvO = tvO;
    this.tvP = tvP;
    this.tvQ = tvQ;
    this.tvR = tvR;
    this.tvS = tvS;
    this.tvSpace = tvSpace;
    this.tvT = tvT;
    this.tvTextSearch = tvTextSearch;
    this.tvU = tvU;
    this.tvV = tvV;
    this.tvW = tvW;
    this.tvX = tvX;
    this.tvY = tvY;
    this.tvZ = tvZ;
  }

  /**
   * Returns the same ConstraintLayout each time; a fragment would typically hand this to the
   * system as its content view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater has nothing to build layout params from, so the root's layout_
   * attributes in the XML are dropped; use the three-argument form when sizing matters.
   */
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching is requested, so the parent is
    // used only to create fitting layout params and the attaching is done by hand on the next
    // lines.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    // A true attachToParent requires a non-null parent; with null, the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the inflated layout's own root, not the parent, so even when attached the binding
    // covers only this layout's views.
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the code after the block can still read the id whose
    // lookup failed.
    int id;
    // Labeled block: each failed lookup breaks out of it, skipping the return and landing on the
    // throw at the end of the method.
    missingId: {
      id = R.id.icl_nodata;
      // findViewById checks rootView itself and all of its descendants, returning null when no
      // view carries the id.
      View iclNodata = rootView.findViewById(id);
      if (iclNodata == null) {
        break missingId;
      }
      // The included view is wrapped right away, before the next lookup, so the nested binding is
      // ready when the constructor is called.
      ItemNoDataBinding binding_iclNodata = ItemNoDataBinding.bind(iclNodata);

      id = R.id.lyt_all;
      LinearLayout lytAll = rootView.findViewById(id);
      if (lytAll == null) {
        break missingId;
      }

      id = R.id.lyt_channel_filter;
      LinearLayout lytChannelFilter = rootView.findViewById(id);
      if (lytChannelFilter == null) {
        break missingId;
      }

      id = R.id.lyt_content;
      ConstraintLayout lytContent = rootView.findViewById(id);
      if (lytContent == null) {
        break missingId;
      }

      id = R.id.lyt_content_search_result;
      LinearLayout lytContentSearchResult = rootView.findViewById(id);
      if (lytContentSearchResult == null) {
        break missingId;
      }

      id = R.id.lyt_header_search;
      LinearLayout lytHeaderSearch = rootView.findViewById(id);
      if (lytHeaderSearch == null) {
        break missingId;
      }

      // The ids mix naming styles (lytKeyboard, searchFragment and tvA against snake_case names
      // such as lyt_all), so renaming an id in the layout must be matched exactly here.
      id = R.id.lytKeyboard;
      LinearLayout lytKeyboard = rootView.findViewById(id);
      if (lytKeyboard == null) {
        break missingId;
      }

      id = R.id.lyt_movie_series;
      LinearLayout lytMovieSeries = rootView.findViewById(id);
      if (lytMovieSeries == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      ProgressBar progressLoading = rootView.findViewById(id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.rv_search_result;
      RecyclerView rvSearchResult = rootView.findViewById(id);
      if (rvSearchResult == null) {
        break missingId;
      }

      id = R.id.rv_suggestion;
      RecyclerView rvSuggestion = rootView.findViewById(id);
      if (rvSuggestion == null) {
        break missingId;
      }

      id = R.id.scenario_view;
      NegativeScenarioView scenarioView = rootView.findViewById(id);
      if (scenarioView == null) {
        break missingId;
      }

      // Despite its name this is a LinearLayout inside the hierarchy, separate from rootView.
      id = R.id.searchFragment;
      LinearLayout searchFragment = rootView.findViewById(id);
      if (searchFragment == null) {
        break missingId;
      }

      id = R.id.tv0;
      TextView tv0 = rootView.findViewById(id);
      if (tv0 == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = rootView.findViewById(id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv4;
      TextView tv4 = rootView.findViewById(id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv5;
      TextView tv5 = rootView.findViewById(id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.tv6;
      TextView tv6 = rootView.findViewById(id);
      if (tv6 == null) {
        break missingId;
      }

      id = R.id.tv7;
      TextView tv7 = rootView.findViewById(id);
      if (tv7 == null) {
        break missingId;
      }

      id = R.id.tv8;
      TextView tv8 = rootView.findViewById(id);
      if (tv8 == null) {
        break missingId;
      }

      id = R.id.tv9;
      TextView tv9 = rootView.findViewById(id);
      if (tv9 == null) {
        break missingId;
      }

      // Lookups run in field-name order, so letters interleave with tv_all, tv_backspace and
      // others; when several views are absent, the first one in this order is the one reported.
      // For example, with both tv_clear and tvZ absent, the message names tv_clear.
      id = R.id.tvA;
      TextView tvA = rootView.findViewById(id);
      if (tvA == null) {
        break missingId;
      }

      id = R.id.tv_all;
      TextView tvAll = rootView.findViewById(id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tvB;
      TextView tvB = rootView.findViewById(id);
      if (tvB == null) {
        break missingId;
      }

      id = R.id.tv_backspace;
      ImageButton tvBackspace = rootView.findViewById(id);
      if (tvBackspace == null) {
        break missingId;
      }

      id = R.id.tvC;
      TextView tvC = rootView.findViewById(id);
      if (tvC == null) {
        break missingId;
      }

      id = R.id.tv_channel_filter;
      TextView tvChannelFilter = rootView.findViewById(id);
      if (tvChannelFilter == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView tvClear = rootView.findViewById(id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tvD;
      TextView tvD = rootView.findViewById(id);
      if (tvD == null) {
        break missingId;
      }

      id = R.id.tvE;
      TextView tvE = rootView.findViewById(id);
      if (tvE == null) {
        break missingId;
      }

      id = R.id.tvF;
      TextView tvF = rootView.findViewById(id);
      if (tvF == null) {
        break missingId;
      }

      id = R.id.tvG;
      TextView tvG = rootView.findViewById(id);
      if (tvG == null) {
        break missingId;
      }

      id = R.id.tvH;
      TextView tvH = rootView.findViewById(id);
      if (tvH == null) {
        break missingId;
      }

      id = R.id.tvI;
      TextView tvI = rootView.findViewById(id);
      if (tvI == null) {
        break missingId;
      }

      id = R.id.tvJ;
      TextView tvJ = rootView.findViewById(id);
      if (tvJ == null) {
        break missingId;
      }

      id = R.id.tvK;
      TextView tvK = rootView.findViewById(id);
      if (tvK == null) {
        break missingId;
      }

      id = R.id.tvL;
      TextView tvL = rootView.findViewById(id);
      if (tvL == null) {
        break missingId;
      }

      id = R.id.tvM;
      TextView tvM = rootView.findViewById(id);
      if (tvM == null) {
        break missingId;
      }

      id = R.id.tv_movies_series;
      TextView tvMoviesSeries = rootView.findViewById(id);
      if (tvMoviesSeries == null) {
        break missingId;
      }

      id = R.id.tvN;
      TextView tvN = rootView.findViewById(id);
      if (tvN == null) {
        break missingId;
      }

      id = R.id.tvO;
      TextView tvO = rootView.findViewById(id);
      if (tvO == null) {
        break missingId;
      }

      id = R.id.tvP;
      TextView tvP = rootView.findViewById(id);
      if (tvP == null) {
        break missingId;
      }

      id = R.id.tvQ;
      TextView tvQ = rootView.findViewById(id);
      if (tvQ == null) {
        break missingId;
      }

      id = R.id.tvR;
      TextView tvR = rootView.findViewById(id);
      if (tvR == null) {
        break missingId;
      }

      id = R.id.tvS;
      TextView tvS = rootView.findViewById(id);
      if (tvS == null) {
        break missingId;
      }

      // Looked up as an ImageButton, like tv_backspace, so the layout's view with this id must be
      // one.
      id = R.id.tv_space;
      ImageButton tvSpace = rootView.findViewById(id);
      if (tvSpace == null) {
        break missingId;
      }

      id = R.id.tvT;
      TextView tvT = rootView.findViewById(id);
      if (tvT == null) {
        break missingId;
      }

      id = R.id.tv_text_search;
      TextView tvTextSearch = rootView.findViewById(id);
      if (tvTextSearch == null) {
        break missingId;
      }

      id = R.id.tvU;
      TextView tvU = rootView.findViewById(id);
      if (tvU == null) {
        break missingId;
      }

      id = R.id.tvV;
      TextView tvV = rootView.findViewById(id);
      if (tvV == null) {
        break missingId;
      }

      id = R.id.tvW;
      TextView tvW = rootView.findViewById(id);
      if (tvW == null) {
        break missingId;
      }

      id = R.id.tvX;
      TextView tvX = rootView.findViewById(id);
      if (tvX == null) {
        break missingId;
      }

      id = R.id.tvY;
      TextView tvY = rootView.findViewById(id);
      if (tvY == null) {
        break missingId;
      }

      id = R.id.tvZ;
      TextView tvZ = rootView.findViewById(id);
      if (tvZ == null) {
        break missingId;
      }

      // Reached only after every check above passed, so each argument is non-null; the cast is the
      // point where a root of another type fails.
      return new FragmentSearchBinding((ConstraintLayout) rootView, binding_iclNodata, lytAll,
          lytChannelFilter, lytContent, lytContentSearchResult, lytHeaderSearch, lytKeyboard,
          lytMovieSeries, progressLoading, rvSearchResult, rvSuggestion, scenarioView, searchFragment,
          tv0, tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tvA, tvAll, tvB, tvBackspace, tvC,
          tvChannelFilter, tvClear, tvD, tvE, tvF, tvG, tvH, tvI, tvJ, tvK, tvL, tvM, tvMoviesSeries,
          tvN, tvO, tvP, tvQ, tvR, tvS, tvSpace, tvT, tvTextSearch, tvU, tvV, tvW, tvX, tvY, tvZ);
    }
    // Turns the last id checked into its full resource name, in the form package:id/tv_clear;
    // getResourceName throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, keeping the method's @NonNull return contract.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
