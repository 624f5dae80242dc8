/*
 * Gives typed access to the views of the fragment_mylist layout: a RelativeLayout root with
 * images, containers, a progress bar, a RecyclerView and several text views, including tvNoItem.
 * The inflate overloads inflate that layout and pass the result to bind. bind can also be called
 * directly on an existing view tree. bind resolves every required ID under the root in a set order
 * and constructs the binding only when all are present. Otherwise it throws with the resource name
 * of the first ID it could not find.
 */
package id.cyvobex.android.atv.databinding;

import id.cyvobex.android.atv.R;

/**
 * Each public field is final and is assigned once from bind's results; getRoot exposes the root
 * for the ViewBinding contract.
 */
public final class FragmentMylistBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Root of the bound tree; bind casts the given view to RelativeLayout, which fails with a
     * ClassCastException for any other root type.
     */
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView ivBackground;

    @androidx.annotation.NonNull
    public final android.widget.ImageView ivHomeVisionplustvLogo;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout lytContent;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout lytHeader;

    @androidx.annotation.NonNull
    public final android.view.View lytLoadingHeader;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout lytParent;

    /**
     * Plain View type, so any view class with this ID is accepted; lytLoadingHeader is typed the
     * same way.
     */
    @androidx.annotation.NonNull
    public final android.view.View overlayLayout;

    @androidx.annotation.NonNull
    public final android.widget.ProgressBar progressLoading;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView rvContent;

    /**
     * Holds the root view itself rather than a child, so it and getRoot return the same object.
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
    public final android.widget.TextView tvNoItem;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvTitle;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvYear;

    /**
     * Private and free of checks; bind is the sole caller and passes only views it has confirmed
     * are non-null.
     */
    private FragmentMylistBinding(@androidx.annotation.NonNull android.widget.RelativeLayout rootView, @androidx.annotation.NonNull android.widget.ImageView ivBackground, @androidx.annotation.NonNull android.widget.ImageView ivHomeVisionplustvLogo, @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout lytContent, @androidx.annotation.NonNull android.widget.LinearLayout lytHeader, @androidx.annotation.NonNull android.view.View lytLoadingHeader, @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout lytParent, @androidx.annotation.NonNull android.view.View overlayLayout, @androidx.annotation.NonNull android.widget.ProgressBar progressLoading, @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView rvContent, @androidx.annotation.NonNull android.widget.RelativeLayout searchFragment, @androidx.annotation.NonNull android.widget.TextView tvAge, @androidx.annotation.NonNull android.widget.TextView tvBadge, @androidx.annotation.NonNull android.widget.TextView tvBarier1, @androidx.annotation.NonNull android.widget.TextView tvBarier2, @androidx.annotation.NonNull android.widget.TextView tvDescription, @androidx.annotation.NonNull android.widget.TextView tvDuration, @androidx.annotation.NonNull android.widget.TextView tvNoItem, @androidx.annotation.NonNull android.widget.TextView tvTitle, @androidx.annotation.NonNull android.widget.TextView tvYear) {
        this.rootView = rootView;
        this.ivBackground = ivBackground;
        this.ivHomeVisionplustvLogo = ivHomeVisionplustvLogo;
        this.lytContent = lytContent;
        this.lytHeader = lytHeader;
        this.lytLoadingHeader = lytLoadingHeader;
        this.lytParent = lytParent;
        this.overlayLayout = overlayLayout;
        this.progressLoading = progressLoading;
        this.rvContent = rvContent;
        this.searchFragment = searchFragment;
        this.tvAge = tvAge;
        this.tvBadge = tvBadge;
        this.tvBarier1 = tvBarier1;
        this.tvBarier2 = tvBarier2;
        this.tvDescription = tvDescription;
        this.tvDuration = tvDuration;
        this.tvNoItem = tvNoItem;
        this.tvTitle = tvTitle;
        this.tvYear = tvYear;
    }

    @androidx.annotation.NonNull
    @Override
    public android.widget.RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attaching, so the caller must add the returned root to a
     * container itself.
     */
    @androidx.annotation.NonNull
    public static FragmentMylistBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentMylistBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Passing the parent while keeping attachToRoot false lets the parent shape the root's
        // layout parameters, and the returned view is still the layout root.
        android.view.View root = inflater.inflate(id.cyvobex.android.atv.R.layout.fragment_mylist, parent, false);
        // A true attachToParent with a null parent fails at addView with a NullPointerException,
        // so a parent is required in that case.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attaching, so a missing-view error can leave the root already added
        // to the parent.
        return bind(root);
    }

    /**
     * Accepts any view tree, inflated here or elsewhere, as long as it holds all the IDs below and
     * its root is a RelativeLayout.
     */
    @androidx.annotation.NonNull
    public static FragmentMylistBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Set before each lookup so that, when the block is left early, it identifies exactly
        // which ID was missing.
        int id;
        // Each failed check breaks out of this labeled block to the error path; success leaves it
        // only through the return.
        missingId: {
            // Checks stop at the first miss in this order, so with ivBackground and tvNoItem both
            // absent the message names only ivBackground.
            id = R.id.ivBackground;
            // The lookup covers the root and all its descendants; a view of a different class
            // under this ID gives a ClassCastException instead of the missing-view message.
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

            id = R.id.lytParent;
            androidx.constraintlayout.widget.ConstraintLayout lytParent = rootView.findViewById(id);
            if (lytParent == null) {
                break missingId;
            }

            id = R.id.overlayLayout;
            android.view.View overlayLayout = rootView.findViewById(id);
            if (overlayLayout == null) {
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

            // tvNoItem is required like every other view; a layout without it cannot be bound at
            // all.
            id = R.id.tvNoItem;
            android.widget.TextView tvNoItem = rootView.findViewById(id);
            if (tvNoItem == null) {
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

            // The root is cast twice here, once for rootView and once for searchFragment, so both
            // fields hold the same instance without any separate lookup.
            return new FragmentMylistBinding((android.widget.RelativeLayout) rootView, ivBackground, ivHomeVisionplustvLogo, lytContent, lytHeader, lytLoadingHeader, lytParent, overlayLayout, progressLoading, rvContent, (android.widget.RelativeLayout) rootView, tvAge, tvBadge, tvBarier1, tvBarier2, tvDescription, tvDuration, tvNoItem, tvTitle, tvYear);
        }
        // Converts the leftover ID into its package:id/entry resource name so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        // For example, a tree without overlayLayout produces the fixed prefix followed by the
        // package:id/overlayLayout name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
