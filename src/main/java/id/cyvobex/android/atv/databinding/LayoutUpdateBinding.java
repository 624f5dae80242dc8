/*
 * Holds typed references to the views of the update layout, built either by inflating that layout
 * or by binding a root that was already inflated. Both inflate overloads end in bind, which looks
 * up each required child by ID in a fixed order and throws as soon as one is absent, so a returned
 * binding never has a null field. The root ConstraintLayout is stored twice, as rootView and as
 * lytUpdate.
 */
package id.cyvobex.android.atv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import id.cyvobex.android.atv.R;

public final class LayoutUpdateBinding implements ViewBinding {

    /**
     * Returned by getRoot; bind passes the same object in as lytUpdate.
     */
    private final ConstraintLayout rootView;
    public final LinearLayout lytBtnLeft;
    public final LinearLayout lytBtnRight;
    public final ConstraintLayout lytUpdate;
    public final TextView tvBtnLeft;
    public final TextView tvBtnRight;
    public final TextView tvDescription;
    public final TextView tvTitle;

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private LayoutUpdateBinding(ConstraintLayout rootView, LinearLayout lytBtnLeft, LinearLayout lytBtnRight, ConstraintLayout lytUpdate, TextView tvBtnLeft, TextView tvBtnRight, TextView tvDescription, TextView tvTitle) {
        this.rootView = rootView;
        this.lytBtnLeft = lytBtnLeft;
        this.lytBtnRight = lytBtnRight;
        this.lytUpdate = lytUpdate;
        this.tvBtnLeft = tvBtnLeft;
        this.tvBtnRight = tvBtnRight;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    public static LayoutUpdateBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static LayoutUpdateBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflation never attaches here; addView below does it, so bind always receives the
        // inflated root rather than the parent. A true attachToParent with a null viewGroup fails
        // at addView.
        View inflate = layoutInflater.inflate(R.layout.layout_update, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static LayoutUpdateBinding bind(View view) {
        // missingId is set just before each lookup, so the exception below names the first ID that
        // was not found; if lytBtnLeft is found but lytBtnRight is not, the message names
        // lytBtnRight.
        int missingId = R.id.lytBtnLeft;
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.lytBtnLeft);
        if (linearLayout != null) {
            missingId = R.id.lytBtnRight;
            LinearLayout linearLayout2 = (LinearLayout) view.findViewById(R.id.lytBtnRight);
            if (linearLayout2 != null) {
                // The root itself serves as lytUpdate, so it is cast rather than looked up; a root
                // that is not a ConstraintLayout throws ClassCastException here.
                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                missingId = R.id.tv_btn_left;
                TextView textView = (TextView) view.findViewById(R.id.tv_btn_left);
                if (textView != null) {
                    missingId = R.id.tv_btn_right;
                    TextView textView2 = (TextView) view.findViewById(R.id.tv_btn_right);
                    if (textView2 != null) {
                        missingId = R.id.tv_description;
                        TextView textView3 = (TextView) view.findViewById(R.id.tv_description);
                        if (textView3 != null) {
                            missingId = R.id.tvTitle;
                            TextView textView4 = (TextView) view.findViewById(R.id.tvTitle);
                            if (textView4 != null) {
                                return new LayoutUpdateBinding(constraintLayout, linearLayout, linearLayout2, constraintLayout, textView, textView2, textView3, textView4);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
