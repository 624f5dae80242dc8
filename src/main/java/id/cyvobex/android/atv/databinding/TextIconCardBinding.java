/*
 * Binds the text icon card, a layout inflated straight into a parent instead of keeping a root of
 * its own. inflate requires a non-null parent, attaches the layout's views to it and then binds
 * the parent itself, so getRoot returns that parent; bind finds the four children by ID in order
 * and throws on the first one missing.
 */
package id.cyvobex.android.atv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import id.cyvobex.android.atv.R;

public final class TextIconCardBinding implements ViewBinding {

    private final View rootView;
    public final TextView extraText;
    public final ImageView footerIcon;
    public final ImageView mainImage;
    public final TextView primaryText;

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootView;
    }

    private TextIconCardBinding(View rootView, TextView extraText, ImageView footerIcon, ImageView mainImage, TextView primaryText) {
        this.rootView = rootView;
        this.extraText = extraText;
        this.footerIcon = footerIcon;
        this.mainImage = mainImage;
        this.primaryText = primaryText;
    }

    public static TextIconCardBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup != null) {
            // The two-argument inflate with a non-null root attaches the inflated views to
            // viewGroup.
            layoutInflater.inflate(R.layout.text_icon_card, viewGroup);
            // Binding the parent means the ID lookups search everything under viewGroup, not only
            // the views just added.
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }

    public static TextIconCardBinding bind(View view) {
        // missingId tracks the ID being looked up, so the message names the first absent child,
        // for example footer_icon when only extra_text was found.
        int missingId = R.id.extra_text;
        TextView textView = (TextView) view.findViewById(R.id.extra_text);
        if (textView != null) {
            missingId = R.id.footer_icon;
            ImageView imageView = (ImageView) view.findViewById(R.id.footer_icon);
            if (imageView != null) {
                missingId = R.id.main_image;
                ImageView imageView2 = (ImageView) view.findViewById(R.id.main_image);
                if (imageView2 != null) {
                    missingId = R.id.primary_text;
                    TextView textView2 = (TextView) view.findViewById(R.id.primary_text);
                    if (textView2 != null) {
                        return new TextIconCardBinding(view, textView, imageView, imageView2, textView2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
