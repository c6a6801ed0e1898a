/*
 * Inflates or wraps the item_volume_bar layout and exposes its ConstraintLayout root, an
 * ImageView, a ProgressBar and a TextView as final fields. The inflate overloads delegate to bind,
 * which resolves the three IDs in a fixed order; only when all three are found does it call the
 * private constructor, otherwise it throws with the name of the first ID that was not found.
 */
package com.normetec.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetec.lite.R;

/**
 * View Binding class for item_volume_bar.xml.
 *
 * Generated from res/layout/item_volume_bar.xml
 */
public final class ItemVolumeBarBinding implements ViewBinding {

    /**
     * Layout root, obtained in bind by casting the incoming view, so getRoot returns exactly the
     * view that was bound.
     */
    @NonNull
    private final ConstraintLayout rootView;

    // Each child View with an ID becomes a field:
    @NonNull
    public final ImageView ivVolumeIcon;

    @NonNull
    public final ProgressBar pbVolume;

    @NonNull
    public final TextView tvVolumeLevel;

    /**
     * Stores references without checks; the non-null guarantee on the fields comes from bind, the
     * only caller.
     */
    private ItemVolumeBarBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivVolumeIcon,
            @NonNull ProgressBar pbVolume,
            @NonNull TextView tvVolumeLevel) {
        this.rootView = rootView;
        this.ivVolumeIcon = ivVolumeIcon;
        this.pbVolume = pbVolume;
        this.tvVolumeLevel = tvVolumeLevel;
    }

    /**
     * Covariant override: callers get a ConstraintLayout directly from getRoot.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVolumeBarBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for a detached inflation with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVolumeBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag makes inflate return the layout root rather than the parent, which bind
        // needs as its argument.
        View root = inflater.inflate(R.layout.item_volume_bar, parent, false);
        // parent must be non-null when attachToParent is true, since addView is invoked on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVolumeBarBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then holds the ID reported in the exception.
        int id;
        missingId: {
            // The generic lookup result is cast to the declared type on assignment, so a view with
            // this ID that is not an ImageView throws ClassCastException instead of breaking out.
            id = R.id.ivVolumeIcon;
            ImageView ivVolumeIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivVolumeIcon == null) {
                break missingId;
            }

            id = R.id.pbVolume;
            ProgressBar pbVolume = ViewBindings.findChildViewById(rootView, id);
            if (pbVolume == null) {
                break missingId;
            }

            id = R.id.tvVolumeLevel;
            TextView tvVolumeLevel = ViewBindings.findChildViewById(rootView, id);
            if (tvVolumeLevel == null) {
                break missingId;
            }

            // Requires the bound view itself to be a ConstraintLayout.
            return new ItemVolumeBarBinding((ConstraintLayout) rootView, ivVolumeIcon, pbVolume,
                    tvVolumeLevel);
        }
        // Only reached when a lookup above returned null; id still holds that lookup's ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
