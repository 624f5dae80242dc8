/*
 * Gives typed references to the views of the fragment_nav_menu layout, whose root is a
 * ConstraintLayout. The root holds eight plain focus views, eight AppCompatImageButton views and
 * eight TextView views, one of each per entry (channel, home, movie, my list, profile, search,
 * series, setting). The inflate overloads inflate that layout and hand the result to bind. bind
 * can also be applied directly to an existing tree. bind performs twenty-four ID lookups in a
 * fixed order and builds the binding only when all succeed. On the first missing ID it throws an
 * exception carrying that ID's resource name. openNavCL is not looked up; it is the root itself.
 */
package id.cyvobex.android.atv.databinding;

import id.cyvobex.android.atv.R;

/**
 * Every public field is final and assigned once in the private constructor, so the binding keeps
 * pointing at the same views it was built from.
 */
public final class FragmentNavMenuBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Top view of the tree; bind casts it to ConstraintLayout, which throws a ClassCastException
     * if the root is any other type.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * The eight focus views are typed as plain View, so their lookups accept a view of any class
     * that carries the matching ID.
     */
    @androidx.annotation.NonNull
    public final android.view.View focusViewChannel;

    @androidx.annotation.NonNull
    public final android.view.View focusViewHome;

    @androidx.annotation.NonNull
    public final android.view.View focusViewMovie;

    @androidx.annotation.NonNull
    public final android.view.View focusViewSearch;

    @androidx.annotation.NonNull
    public final android.view.View focusViewSeries;

    @androidx.annotation.NonNull
    public final android.view.View focusViewibMyList;

    @androidx.annotation.NonNull
    public final android.view.View focusViewibProfile;

    @androidx.annotation.NonNull
    public final android.view.View focusViewibSetting;

    /**
     * The eight buttons must be AppCompatImageButton or a subclass; a view of another class under
     * one of these IDs fails at the assignment in bind.
     */
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageButton ibChannel;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageButton ibHome;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageButton ibMovie;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageButton ibMyList;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageButton ibProfile;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageButton ibSearch;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageButton ibSeries;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageButton ibSetting;

    /**
     * Not a child view: bind sets it to the root, so it is the same object that getRoot returns.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout openNavCL;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvChannel;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvHome;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvMovie;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvMyList;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvProfile;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvSearch;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvSeries;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvSetting;

    /**
     * Only bind calls this; it copies each argument into its field and does no checking of its
     * own.
     */
    private FragmentNavMenuBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.view.View focusViewChannel, @androidx.annotation.NonNull android.view.View focusViewHome, @androidx.annotation.NonNull android.view.View focusViewMovie, @androidx.annotation.NonNull android.view.View focusViewSearch, @androidx.annotation.NonNull android.view.View focusViewSeries, @androidx.annotation.NonNull android.view.View focusViewibMyList, @androidx.annotation.NonNull android.view.View focusViewibProfile, @androidx.annotation.NonNull android.view.View focusViewibSetting, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageButton ibChannel, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageButton ibHome, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageButton ibMovie, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageButton ibMyList, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageButton ibProfile, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageButton ibSearch, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageButton ibSeries, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageButton ibSetting, @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout openNavCL, @androidx.annotation.NonNull android.widget.TextView tvChannel, @androidx.annotation.NonNull android.widget.TextView tvHome, @androidx.annotation.NonNull android.widget.TextView tvMovie, @androidx.annotation.NonNull android.widget.TextView tvMyList, @androidx.annotation.NonNull android.widget.TextView tvProfile, @androidx.annotation.NonNull android.widget.TextView tvSearch, @androidx.annotation.NonNull android.widget.TextView tvSeries, @androidx.annotation.NonNull android.widget.TextView tvSetting) {
        this.rootView = rootView;
        this.focusViewChannel = focusViewChannel;
        this.focusViewHome = focusViewHome;
        this.focusViewMovie = focusViewMovie;
        this.focusViewSearch = focusViewSearch;
        this.focusViewSeries = focusViewSeries;
        this.focusViewibMyList = focusViewibMyList;
        this.focusViewibProfile = focusViewibProfile;
        this.focusViewibSetting = focusViewibSetting;
        this.ibChannel = ibChannel;
        this.ibHome = ibHome;
        this.ibMovie = ibMovie;
        this.ibMyList = ibMyList;
        this.ibProfile = ibProfile;
        this.ibSearch = ibSearch;
        this.ibSeries = ibSeries;
        this.ibSetting = ibSetting;
        this.openNavCL = openNavCL;
        this.tvChannel = tvChannel;
        this.tvHome = tvHome;
        this.tvMovie = tvMovie;
        this.tvMyList = tvMyList;
        this.tvProfile = tvProfile;
        this.tvSearch = tvSearch;
        this.tvSeries = tvSeries;
        this.tvSetting = tvSetting;
    }

    /**
     * Returns the stored root directly; it is the ancestor of every other bound view.
     */
    @androidx.annotation.NonNull
    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with no parent and no attaching, so the root gets no layout parameters from a
     * container and the caller must add it somewhere.
     */
    @androidx.annotation.NonNull
    public static FragmentNavMenuBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent, since the parent is used without a check.
     */
    @androidx.annotation.NonNull
    public static FragmentNavMenuBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false here so the call returns the layout root, not the parent; the
        // parent, if given, only supplies layout parameters.
        android.view.View root = inflater.inflate(id.cyvobex.android.atv.R.layout.fragment_nav_menu, parent, false);
        // Attaching is done explicitly, so the parent ends up holding the root before bind has
        // checked it.
        if (attachToParent) {
            parent.addView(root);
        }
        // If bind throws, a root added above stays in the parent; there is no step that removes
        // it.
        return bind(root);
    }

    /**
     * Requires a view tree containing all twenty-four IDs below, with a ConstraintLayout at its
     * root.
     */
    @androidx.annotation.NonNull
    public static FragmentNavMenuBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Tracks the ID under lookup so that, after an early exit, it still names the view that
        // was missing.
        int id;
        // Labeled block: any failed lookup breaks to the throw after it, while full success
        // returns from inside it.
        missingId: {
            // Lookups go focus views first, then buttons, then texts, stopping at the first miss;
            // with focusViewHome and tvSetting both absent, only focusViewHome is reported.
            id = R.id.focusViewChannel;
            // findViewById checks the root and all its descendants and returns the first view
            // whose ID matches.
            android.view.View focusViewChannel = rootView.findViewById(id);
            if (focusViewChannel == null) {
                break missingId;
            }

            id = R.id.focusViewHome;
            android.view.View focusViewHome = rootView.findViewById(id);
            if (focusViewHome == null) {
                break missingId;
            }

            id = R.id.focusViewMovie;
            android.view.View focusViewMovie = rootView.findViewById(id);
            if (focusViewMovie == null) {
                break missingId;
            }

            id = R.id.focusViewSearch;
            android.view.View focusViewSearch = rootView.findViewById(id);
            if (focusViewSearch == null) {
                break missingId;
            }

            id = R.id.focusViewSeries;
            android.view.View focusViewSeries = rootView.findViewById(id);
            if (focusViewSeries == null) {
                break missingId;
            }

            id = R.id.focusViewibMyList;
            android.view.View focusViewibMyList = rootView.findViewById(id);
            if (focusViewibMyList == null) {
                break missingId;
            }

            id = R.id.focusViewibProfile;
            android.view.View focusViewibProfile = rootView.findViewById(id);
            if (focusViewibProfile == null) {
                break missingId;
            }

            id = R.id.focusViewibSetting;
            android.view.View focusViewibSetting = rootView.findViewById(id);
            if (focusViewibSetting == null) {
                break missingId;
            }

            // From here the result is cast to AppCompatImageButton, so a wrong view class under
            // this ID shows up as a ClassCastException, not as a missing view.
            id = R.id.ibChannel;
            androidx.appcompat.widget.AppCompatImageButton ibChannel = rootView.findViewById(id);
            if (ibChannel == null) {
                break missingId;
            }

            id = R.id.ibHome;
            androidx.appcompat.widget.AppCompatImageButton ibHome = rootView.findViewById(id);
            if (ibHome == null) {
                break missingId;
            }

            id = R.id.ibMovie;
            androidx.appcompat.widget.AppCompatImageButton ibMovie = rootView.findViewById(id);
            if (ibMovie == null) {
                break missingId;
            }

            id = R.id.ibMyList;
            androidx.appcompat.widget.AppCompatImageButton ibMyList = rootView.findViewById(id);
            if (ibMyList == null) {
                break missingId;
            }

            id = R.id.ibProfile;
            androidx.appcompat.widget.AppCompatImageButton ibProfile = rootView.findViewById(id);
            if (ibProfile == null) {
                break missingId;
            }

            id = R.id.ibSearch;
            androidx.appcompat.widget.AppCompatImageButton ibSearch = rootView.findViewById(id);
            if (ibSearch == null) {
                break missingId;
            }

            id = R.id.ibSeries;
            androidx.appcompat.widget.AppCompatImageButton ibSeries = rootView.findViewById(id);
            if (ibSeries == null) {
                break missingId;
            }

            id = R.id.ibSetting;
            androidx.appcompat.widget.AppCompatImageButton ibSetting = rootView.findViewById(id);
            if (ibSetting == null) {
                break missingId;
            }

            // Taken from the root without a lookup, so this step cannot trigger the missing-view
            // path; it only repeats the root cast.
            androidx.constraintlayout.widget.ConstraintLayout openNavCL = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

            // The remaining eight lookups are typed as TextView, and each follows the same
            // stop-at-first-miss rule.
            id = R.id.tvChannel;
            android.widget.TextView tvChannel = rootView.findViewById(id);
            if (tvChannel == null) {
                break missingId;
            }

            id = R.id.tvHome;
            android.widget.TextView tvHome = rootView.findViewById(id);
            if (tvHome == null) {
                break missingId;
            }

            id = R.id.tvMovie;
            android.widget.TextView tvMovie = rootView.findViewById(id);
            if (tvMovie == null) {
                break missingId;
            }

            id = R.id.tvMyList;
            android.widget.TextView tvMyList = rootView.findViewById(id);
            if (tvMyList == null) {
                break missingId;
            }

            id = R.id.tvProfile;
            android.widget.TextView tvProfile = rootView.findViewById(id);
            if (tvProfile == null) {
                break missingId;
            }

            id = R.id.tvSearch;
            android.widget.TextView tvSearch = rootView.findViewById(id);
            if (tvSearch == null) {
                break missingId;
            }

            id = R.id.tvSeries;
            android.widget.TextView tvSeries = rootView.findViewById(id);
            if (tvSeries == null) {
                break missingId;
            }

            id = R.id.tvSetting;
            android.widget.TextView tvSetting = rootView.findViewById(id);
            if (tvSetting == null) {
                break missingId;
            }

            // Reached only after all twenty-four lookups succeed; the root is passed both as
            // rootView and as openNavCL, so the two fields are the same object.
            return new FragmentNavMenuBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, focusViewChannel, focusViewHome, focusViewMovie, focusViewSearch, focusViewSeries, focusViewibMyList, focusViewibProfile, focusViewibSetting, ibChannel, ibHome, ibMovie, ibMyList, ibProfile, ibSearch, ibSeries, ibSetting, openNavCL, tvChannel, tvHome, tvMovie, tvMyList, tvProfile, tvSearch, tvSeries, tvSetting);
        }
        // Resolves the leftover numeric ID to its package:id/entry name, which is more readable in
        // a crash than the raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // For example, a tree without ibSearch ends here with the fixed prefix followed by the
        // package:id/ibSearch name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
