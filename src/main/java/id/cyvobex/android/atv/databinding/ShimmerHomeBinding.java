/*
 * Binds the home shimmer layout, whose root RelativeLayout is exposed both through getRoot and as
 * searchFragment, with one required ConstraintLayout child, lytParent2. Both inflate overloads
 * produce the view and pass it to bind, which makes the single presence check.
 */
package id.cyvobex.android.atv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import id.cyvobex.android.atv.R;

public final class ShimmerHomeBinding implements ViewBinding {
    public final ConstraintLayout lytParent2;

    private final RelativeLayout rootView;
    public final RelativeLayout searchFragment;

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    private ShimmerHomeBinding(RelativeLayout rootView, ConstraintLayout lytParent2, RelativeLayout searchFragment) {
        this.rootView = rootView;
        this.lytParent2 = lytParent2;
        this.searchFragment = searchFragment;
    }

    public static ShimmerHomeBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The view is inflated detached and added by hand only when attachToParent is true, so
     * viewGroup may be null only when that flag is false.
     */
    public static ShimmerHomeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.shimmer_home, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ShimmerHomeBinding bind(View view) {
        ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.lytParent2);
        if (constraintLayout != null) {
            // The root is cast, not looked up, and passed in twice so that rootView and
            // searchFragment refer to the same object.
            RelativeLayout relativeLayout = (RelativeLayout) view;
            return new ShimmerHomeBinding(relativeLayout, constraintLayout, relativeLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.lytParent2)));
    }
}
