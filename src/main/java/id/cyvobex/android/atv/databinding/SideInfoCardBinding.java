/*
 * Gives typed access to the views of the side info card layout, either by inflating it and binding
 * the result or by binding an existing root. bind casts the root to LinearLayout, which then
 * stands as both rootView and container, and finds the five other children by ID in order,
 * throwing on the first absent one, so a returned binding never holds a null field.
 */
package id.cyvobex.android.atv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import id.cyvobex.android.atv.R;

public final class SideInfoCardBinding implements ViewBinding {
    /**
     * Same object as rootView; bind passes the root for both.
     */
    public final LinearLayout container;
    public final TextView extraText;

    public final LinearLayout info;
    public final ImageView mainImage;

    private final LinearLayout rootView;
    public final TextView primaryText;
    public final TextView secondaryText;

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private SideInfoCardBinding(LinearLayout rootView, LinearLayout container, TextView extraText, LinearLayout info, ImageView mainImage, TextView primaryText, TextView secondaryText) {
        this.rootView = rootView;
        this.container = container;
        this.extraText = extraText;
        this.info = info;
        this.mainImage = mainImage;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    public static SideInfoCardBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The layout is inflated with attachment off and added to viewGroup afterwards only when
     * attachToParent is true; the binding is built from the inflated root either way.
     */
    public static SideInfoCardBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.side_info_card, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static SideInfoCardBinding bind(View view) {
        // The cast comes before any lookup, so a root of another type fails with
        // ClassCastException before any ID is checked.
        LinearLayout linearLayout = (LinearLayout) view;
        // Each lookup first stores its ID in missingId; if extra_text and info were found but
        // main_image was not, the exception message would carry main_image's resource name.
        int missingId = R.id.extra_text;
        TextView textView = (TextView) view.findViewById(R.id.extra_text);
        if (textView != null) {
            missingId = R.id.info;
            LinearLayout linearLayout2 = (LinearLayout) view.findViewById(R.id.info);
            if (linearLayout2 != null) {
                missingId = R.id.main_image;
                ImageView imageView = (ImageView) view.findViewById(R.id.main_image);
                if (imageView != null) {
                    missingId = R.id.primary_text;
                    TextView textView2 = (TextView) view.findViewById(R.id.primary_text);
                    if (textView2 != null) {
                        missingId = R.id.secondary_text;
                        TextView textView3 = (TextView) view.findViewById(R.id.secondary_text);
                        if (textView3 != null) {
                            return new SideInfoCardBinding(linearLayout, linearLayout, textView, linearLayout2, imageView, textView2, textView3);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
