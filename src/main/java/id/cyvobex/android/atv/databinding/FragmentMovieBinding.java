/*
 * Gives code direct, typed references to the views of the fragment_movie layout, whose root is a
 * RelativeLayout holding buttons, images, text views, a RecyclerView, a ProgressBar and a
 * NegativeScenarioView. An instance comes either from one of the inflate overloads, which inflate
 * the layout and then call bind, or from calling bind directly on a view tree the caller already
 * has. bind looks up each required ID under the root in a fixed order and builds the object only
 * when every lookup succeeds. The first missing ID aborts with an exception that names it. After
 * construction every field is final, so the binding keeps pointing at the same view objects.
 */
package id.cyvobex.android.atv.databinding;

import id.cyvobex.android.atv.R;
import id.cyvobex.android.custom.NegativeScenarioView;

/**
 * Implements ViewBinding so a host can take the top view through getRoot; each public field is a
 * view located once inside that root.
 */
public final class FragmentMovieBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Top view returned by getRoot; bind casts it to RelativeLayout, so a tree whose root is
     * another type fails there with a ClassCastException.
     */
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout btnMore;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout btnPlay;

    @androidx.annotation.NonNull
    public final android.widget.ImageView ivBackground;

    @androidx.annotation.NonNull
    public final android.widget.ImageView ivHomeVisionplustvLogo;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout lytContent;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout lytGroupTitle;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout lytHeader;

    /**
     * Typed as a plain View, so a view of any class carrying this ID satisfies the lookup;
     * lytMargin below is typed the same way.
     */
    @androidx.annotation.NonNull
    public final android.view.View lytLoadingHeader;

    @androidx.annotation.NonNull
    public final android.view.View lytMargin;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout lytParent;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout lytPlayParent;

    @androidx.annotation.NonNull
    public final android.widget.ProgressBar progressLoading;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView rvContent;

    @androidx.annotation.NonNull
    public final id.cyvobex.android.custom.NegativeScenarioView scenarioView;

    /**
     * Not a separate child: bind sets it to the root view itself, so it is the same object that
     * getRoot returns.
     */
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout searchFragment;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvAge;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvBadge;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvBarier1;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvBarier2;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvDescription;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvDuration;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvTitle;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvYear;

    /**
     * Private, so bind is the only way to get an instance; it stores each argument as given and
     * checks nothing, because bind has already rejected missing views.
     */
    private FragmentMovieBinding(@androidx.annotation.NonNull android.widget.RelativeLayout rootView, @androidx.annotation.NonNull android.widget.LinearLayout btnMore, @androidx.annotation.NonNull android.widget.LinearLayout btnPlay, @androidx.annotation.NonNull android.widget.ImageView ivBackground, @androidx.annotation.NonNull android.widget.ImageView ivHomeVisionplustvLogo, @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout lytContent, @androidx.annotation.NonNull android.widget.LinearLayout lytGroupTitle, @androidx.annotation.NonNull android.widget.LinearLayout lytHeader, @androidx.annotation.NonNull android.view.View lytLoadingHeader, @androidx.annotation.NonNull android.view.View lytMargin, @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout lytParent, @androidx.annotation.NonNull android.widget.LinearLayout lytPlayParent, @androidx.annotation.NonNull android.widget.ProgressBar progressLoading, @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView rvContent, @androidx.annotation.NonNull id.cyvobex.android.custom.NegativeScenarioView scenarioView, @androidx.annotation.NonNull android.widget.RelativeLayout searchFragment, @androidx.annotation.NonNull android.widget.TextView tvAge, @androidx.annotation.NonNull android.widget.TextView tvBadge, @androidx.annotation.NonNull android.widget.TextView tvBarier1, @androidx.annotation.NonNull android.widget.TextView tvBarier2, @androidx.annotation.NonNull android.widget.TextView tvDescription, @androidx.annotation.NonNull android.widget.TextView tvDuration, @androidx.annotation.NonNull android.widget.TextView tvTitle, @androidx.annotation.NonNull android.widget.TextView tvYear) {
        this.rootView = rootView;
        this.btnMore = btnMore;
        this.btnPlay = btnPlay;
        this.ivBackground = ivBackground;
        this.ivHomeVisionplustvLogo = ivHomeVisionplustvLogo;
        this.lytContent = lytContent;
        this.lytGroupTitle = lytGroupTitle;
        this.lytHeader = lytHeader;
        this.lytLoadingHeader = lytLoadingHeader;
        this.lytMargin = lytMargin;
        this.lytParent = lytParent;
        this.lytPlayParent = lytPlayParent;
        this.progressLoading = progressLoading;
        this.rvContent = rvContent;
        this.scenarioView = scenarioView;
        this.searchFragment = searchFragment;
        this.tvAge = tvAge;
        this.tvBadge = tvBadge;
        this.tvBarier1 = tvBarier1;
        this.tvBarier2 = tvBarier2;
        this.tvDescription = tvDescription;
        this.tvDuration = tvDuration;
        this.tvTitle = tvTitle;
        this.tvYear = tvYear;
    }

    @androidx.annotation.NonNull
    @Override
    public android.widget.RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument overload with no parent and no attaching; with no parent, the
     * root's layout_ attributes are not turned into layout parameters, so the caller must place
     * the view itself.
     */
    @androidx.annotation.NonNull
    public static FragmentMovieBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentMovieBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when a parent is given: the parent then only
        // supplies layout parameters, and the returned view is the layout root rather than the
        // parent.
        android.view.View root = inflater.inflate(id.cyvobex.android.atv.R.layout.fragment_movie, parent, false);
        // When attachToParent is true the parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after attaching, so if a required view is missing, the exception is thrown
        // while the root is already inside the parent.
        return bind(root);
    }

    /**
     * Works on any view whose subtree carries the required IDs, not only on a freshly inflated
     * fragment_movie.
     */
    @androidx.annotation.NonNull
    public static FragmentMovieBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Holds the ID being looked up; after a break it still holds the one that was not found,
        // and the error message reports it.
        int id;
        // Labeled block used as an early exit: a failed lookup breaks out to the throw below, and
        // the normal path leaves the block only through the return at its end.
        missingId: {
            // Lookups run in this fixed order and stop at the first miss, so if both btnMore and
            // tvYear were absent the error would name only btnMore.
            id = R.id.btnMore;
            // findViewById searches the root and all its descendants and returns the first match;
            // a view of another class under this ID raises a ClassCastException here, not the
            // missing-view error.
            android.widget.LinearLayout btnMore = rootView.findViewById(id);
            if (btnMore == null) {
                break missingId;
            }

            id = R.id.btnPlay;
            android.widget.LinearLayout btnPlay = rootView.findViewById(id);
            if (btnPlay == null) {
                break missingId;
            }

            id = R.id.ivBackground;
            android.widget.ImageView ivBackground = rootView.findViewById(id);
            if (ivBackground == null) {
                break missingId;
            }

            id = R.id.iv_home_visionplustv_logo;
            android.widget.ImageView ivHomeVisionplustvLogo = rootView.findViewById(id);
            if (ivHomeVisionplustvLogo == null) {
                break missingId;
            }

            id = R.id.lytContent;
            androidx.constraintlayout.widget.ConstraintLayout lytContent = rootView.findViewById(id);
            if (lytContent == null) {
                break missingId;
            }

            id = R.id.lytGroupTitle;
            android.widget.LinearLayout lytGroupTitle = rootView.findViewById(id);
            if (lytGroupTitle == null) {
                break missingId;
            }

            id = R.id.lytHeader;
            android.widget.LinearLayout lytHeader = rootView.findViewById(id);
            if (lytHeader == null) {
                break missingId;
            }

            id = R.id.lytLoadingHeader;
            android.view.View lytLoadingHeader = rootView.findViewById(id);
            if (lytLoadingHeader == null) {
                break missingId;
            }

            id = R.id.lytMargin;
            android.view.View lytMargin = rootView.findViewById(id);
            if (lytMargin == null) {
                break missingId;
            }

            id = R.id.lytParent;
            androidx.constraintlayout.widget.ConstraintLayout lytParent = rootView.findViewById(id);
            if (lytParent == null) {
                break missingId;
            }

            id = R.id.lytPlayParent;
            android.widget.LinearLayout lytPlayParent = rootView.findViewById(id);
            if (lytPlayParent == null) {
                break missingId;
            }

            id = R.id.progressLoading;
            android.widget.ProgressBar progressLoading = rootView.findViewById(id);
            if (progressLoading == null) {
                break missingId;
            }

            id = R.id.rvContent;
            androidx.recyclerview.widget.RecyclerView rvContent = rootView.findViewById(id);
            if (rvContent == null) {
                break missingId;
            }

            id = R.id.scenarioView;
            NegativeScenarioView scenarioView = rootView.findViewById(id);
            if (scenarioView == null) {
                break missingId;
            }

            // No lookup here: the root itself is used, so this step can never take the
            // missing-view path and only needs the root to be a RelativeLayout.
            android.widget.RelativeLayout searchFragment = (android.widget.RelativeLayout) rootView;

            id = R.id.tv_age;
            android.widget.TextView tvAge = rootView.findViewById(id);
            if (tvAge == null) {
                break missingId;
            }

            id = R.id.tvBadge;
            android.widget.TextView tvBadge = rootView.findViewById(id);
            if (tvBadge == null) {
                break missingId;
            }

            id = R.id.tv_barier1;
            android.widget.TextView tvBarier1 = rootView.findViewById(id);
            if (tvBarier1 == null) {
                break missingId;
            }

            id = R.id.tv_barier2;
            android.widget.TextView tvBarier2 = rootView.findViewById(id);
            if (tvBarier2 == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            android.widget.TextView tvDescription = rootView.findViewById(id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tv_duration;
            android.widget.TextView tvDuration = rootView.findViewById(id);
            if (tvDuration == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            android.widget.TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_year;
            android.widget.TextView tvYear = rootView.findViewById(id);
            if (tvYear == null) {
                break missingId;
            }

            // Reached only when every lookup returned non-null; the root is cast again for the
            // rootView argument, so rootView and searchFragment refer to the same object.
            return new FragmentMovieBinding((android.widget.RelativeLayout) rootView, btnMore, btnPlay, ivBackground, ivHomeVisionplustvLogo, lytContent, lytGroupTitle, lytHeader, lytLoadingHeader, lytMargin, lytParent, lytPlayParent, progressLoading, rvContent, scenarioView, searchFragment, tvAge, tvBadge, tvBarier1, tvBarier2, tvDescription, tvDuration, tvTitle, tvYear);
        }
        // getResourceName turns the numeric ID into its full name, of the form package:id/entry,
        // for a readable message.
        String missingId = rootView.getResources().getResourceName(id);
        // For example, if tv_year is absent the message is the fixed prefix followed by the
        // package:id/tv_year name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
