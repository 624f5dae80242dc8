/*
 * Wraps the content shimmer layout, which has no child views bound by ID, so the binding carries
 * only its LinearLayoutCompat root.
 */
package id.cyvobex.android.atv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import id.cyvobex.android.atv.R;

public final class ShimmerHomeContentBinding implements ViewBinding {

    private final LinearLayoutCompat rootView;

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayoutCompat getRoot() {
        return this.rootView;
    }

    private ShimmerHomeContentBinding(LinearLayoutCompat rootView) {
        this.rootView = rootView;
    }

    public static ShimmerHomeContentBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates detached and adds the view to viewGroup only when attachToParent is true; the
     * one-argument overload passes a null parent and false.
     */
    public static ShimmerHomeContentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.shimmer_home_content, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ShimmerHomeContentBinding bind(View view) {
        // With no children to check, the only failure handled is a null view; a non-null view of
        // another type throws ClassCastException at the cast.
        if (view != null) {
            return new ShimmerHomeContentBinding((LinearLayoutCompat) view);
        }
        throw new NullPointerException("rootView");
    }
}
