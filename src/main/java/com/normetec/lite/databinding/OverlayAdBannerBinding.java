/*
 * Inflates or wraps the overlay_ad_banner layout and exposes its ConstraintLayout root, one
 * ImageView and three TextViews as final fields. Control always flows from an inflate overload
 * into bind, which checks btnAdAction, ivAdImage, tvAdLabel and tvAdText in that order. If all are
 * present it builds the holder through the private constructor; at the first absent one it throws,
 * so no partly filled instance escapes.
 */
package com.normetec.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetec.lite.R;

/**
 * View Binding class for overlay_ad_banner.xml.
 *
 * Generated from res/layout/overlay_ad_banner.xml
 */
public final class OverlayAdBannerBinding implements ViewBinding {

    /**
     * Root of the layout, taken in bind by casting the view passed in rather than by searching for
     * an ID.
     */
    @NonNull
    private final ConstraintLayout rootView;

    // Each child View with an ID becomes a field:
    @NonNull
    public final TextView btnAdAction;

    @NonNull
    public final ImageView ivAdImage;

    @NonNull
    public final TextView tvAdLabel;

    @NonNull
    public final TextView tvAdText;

    /**
     * Performs no checks of its own; non-null fields rely on bind, which alone calls this private
     * constructor.
     */
    private OverlayAdBannerBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView btnAdAction,
            @NonNull ImageView ivAdImage,
            @NonNull TextView tvAdLabel,
            @NonNull TextView tvAdText) {
        this.rootView = rootView;
        this.btnAdAction = btnAdAction;
        this.ivAdImage = ivAdImage;
        this.tvAdLabel = tvAdLabel;
        this.tvAdText = tvAdText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OverlayAdBannerBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation: no parent, so no parent-derived layout params and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OverlayAdBannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false, so the returned view is the layout root that bind expects, not the
        // parent.
        View root = inflater.inflate(R.layout.overlay_ad_banner, parent, false);
        // When attachToParent is true the parent must be non-null, as addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OverlayAdBannerBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then holds the ID reported in the exception.
        int id;
        // The labeled block lets every failed lookup jump to the same error path below, skipping
        // the return.
        missingId: {
            id = R.id.btnAdAction;
            // The assignment casts the generic lookup result, so a view with this ID of a
            // non-TextView type throws ClassCastException rather than taking the break.
            TextView btnAdAction = ViewBindings.findChildViewById(rootView, id);
            if (btnAdAction == null) {
                break missingId;
            }

            id = R.id.ivAdImage;
            ImageView ivAdImage = ViewBindings.findChildViewById(rootView, id);
            if (ivAdImage == null) {
                break missingId;
            }

            id = R.id.tvAdLabel;
            TextView tvAdLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvAdLabel == null) {
                break missingId;
            }

            id = R.id.tvAdText;
            TextView tvAdText = ViewBindings.findChildViewById(rootView, id);
            if (tvAdText == null) {
                break missingId;
            }

            // The root cast fails with ClassCastException if the layout's top view is not a
            // ConstraintLayout.
            return new OverlayAdBannerBinding((ConstraintLayout) rootView, btnAdAction, ivAdImage,
                    tvAdLabel, tvAdText);
        }
        // getResourceName converts the ID saved before the failed lookup into its full
        // package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
