/*
 * Inflates or wraps the overlay_channel_info layout and exposes twenty views from it as final
 * fields, plus the ConstraintLayout root returned by getRoot. The inflate overloads delegate to
 * bind, which resolves nineteen child IDs in a fixed order and derives one more field,
 * channelInfoContainer, from the root itself. Only when every lookup succeeds does bind call the
 * private constructor; the first null result sends control past the return to an exception naming
 * that ID. Callers therefore get either a complete holder or an exception, and the order of
 * lookups decides which ID that exception reports.
 */
package com.normetec.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetec.lite.R;

/**
 * View Binding class for overlay_channel_info.xml.
 *
 * Generated from res/layout/overlay_channel_info.xml
 */
public final class OverlayChannelInfoBinding implements ViewBinding {

    /**
     * Layout root, obtained in bind by casting the incoming view; getRoot returns it unchanged.
     */
    @NonNull
    private final ConstraintLayout rootView;

    // Each child View with an ID becomes a field:
    @NonNull
    public final LinearLayout badgeContainer;

    @NonNull
    public final LinearLayout channelHeader;

    /**
     * Not found by ID lookup: bind sets it to the root view itself, so this field and getRoot
     * refer to the same object.
     */
    @NonNull
    public final ConstraintLayout channelInfoContainer;

    /**
     * Declared as a plain View, so any kind of view carrying this ID satisfies the lookup without
     * a type mismatch.
     */
    @NonNull
    public final View divider1;

    @NonNull
    public final LinearLayout epgSection;

    @NonNull
    public final ImageView ivChannelLogo;

    @NonNull
    public final ProgressBar pbEpgProgress;

    @NonNull
    public final LinearLayout shortcutLegend;

    @NonNull
    public final LinearLayout speedContainer;

    @NonNull
    public final TextView tvCategoryLanguage;

    @NonNull
    public final TextView tvChannelName;

    @NonNull
    public final TextView tvDownSpeed;

    @NonNull
    public final TextView tvEpgTime;

    @NonNull
    public final TextView tvFavoriteIcon;

    @NonNull
    public final TextView tvLcnNumber;

    @NonNull
    public final TextView tvLiveBadge;

    @NonNull
    public final TextView tvNextProgram;

    @NonNull
    public final TextView tvNowPlaying;

    @NonNull
    public final TextView tvQuality;

    @NonNull
    public final TextView tvVolume;

    /**
     * Takes the root and all twenty child references in declaration order and stores them without
     * checks; non-null values are ensured by bind, its only caller.
     */
    private OverlayChannelInfoBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout badgeContainer,
            @NonNull LinearLayout channelHeader,
            @NonNull ConstraintLayout channelInfoContainer,
            @NonNull View divider1,
            @NonNull LinearLayout epgSection,
            @NonNull ImageView ivChannelLogo,
            @NonNull ProgressBar pbEpgProgress,
            @NonNull LinearLayout shortcutLegend,
            @NonNull LinearLayout speedContainer,
            @NonNull TextView tvCategoryLanguage,
            @NonNull TextView tvChannelName,
            @NonNull TextView tvDownSpeed,
            @NonNull TextView tvEpgTime,
            @NonNull TextView tvFavoriteIcon,
            @NonNull TextView tvLcnNumber,
            @NonNull TextView tvLiveBadge,
            @NonNull TextView tvNextProgram,
            @NonNull TextView tvNowPlaying,
            @NonNull TextView tvQuality,
            @NonNull TextView tvVolume) {
        this.rootView = rootView;
        this.badgeContainer = badgeContainer;
        this.channelHeader = channelHeader;
        this.channelInfoContainer = channelInfoContainer;
        this.divider1 = divider1;
        this.epgSection = epgSection;
        this.ivChannelLogo = ivChannelLogo;
        this.pbEpgProgress = pbEpgProgress;
        this.shortcutLegend = shortcutLegend;
        this.speedContainer = speedContainer;
        this.tvCategoryLanguage = tvCategoryLanguage;
        this.tvChannelName = tvChannelName;
        this.tvDownSpeed = tvDownSpeed;
        this.tvEpgTime = tvEpgTime;
        this.tvFavoriteIcon = tvFavoriteIcon;
        this.tvLcnNumber = tvLcnNumber;
        this.tvLiveBadge = tvLiveBadge;
        this.tvNextProgram = tvNextProgram;
        this.tvNowPlaying = tvNowPlaying;
        this.tvQuality = tvQuality;
        this.tvVolume = tvVolume;
    }

    /**
     * Covariant override returning the ConstraintLayout root, the same instance held in
     * channelInfoContainer.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OverlayChannelInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation: no parent, so the view gets no parent-derived layout params and is
        // not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OverlayChannelInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag makes the inflater return the layout root rather than the parent, which
        // is the view bind must receive; parent, if given, only supplies layout params.
        View root = inflater.inflate(R.layout.overlay_channel_info, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OverlayChannelInfoBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then holds the ID reported in the exception.
        int id;
        // Lookups run in a fixed order and stop at the first failure, so if a layout lacked both
        // tvEpgTime and tvVolume, id would hold tvEpgTime when the break fires and only that ID
        // would be named.
        missingId: {
            id = R.id.badgeContainer;
            // Each assignment casts the generic lookup result to the declared type, so a view
            // found under this ID that is not a LinearLayout throws ClassCastException instead of
            // reaching the break.
            LinearLayout badgeContainer = ViewBindings.findChildViewById(rootView, id);
            if (badgeContainer == null) {
                break missingId;
            }

            id = R.id.channelHeader;
            LinearLayout channelHeader = ViewBindings.findChildViewById(rootView, id);
            if (channelHeader == null) {
                break missingId;
            }

            // Uses the bound view directly rather than a lookup, so this step cannot fail and
            // leaves id unchanged; the cast throws ClassCastException if the root is not a
            // ConstraintLayout.
            ConstraintLayout channelInfoContainer = (ConstraintLayout) rootView;

            id = R.id.divider1;
            View divider1 = ViewBindings.findChildViewById(rootView, id);
            if (divider1 == null) {
                break missingId;
            }

            id = R.id.epgSection;
            LinearLayout epgSection = ViewBindings.findChildViewById(rootView, id);
            if (epgSection == null) {
                break missingId;
            }

            id = R.id.ivChannelLogo;
            ImageView ivChannelLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivChannelLogo == null) {
                break missingId;
            }

            id = R.id.pbEpgProgress;
            // A view found under this ID must be a ProgressBar, or the assignment throws
            // ClassCastException.
            ProgressBar pbEpgProgress = ViewBindings.findChildViewById(rootView, id);
            if (pbEpgProgress == null) {
                break missingId;
            }

            id = R.id.shortcutLegend;
            LinearLayout shortcutLegend = ViewBindings.findChildViewById(rootView, id);
            if (shortcutLegend == null) {
                break missingId;
            }

            id = R.id.speedContainer;
            LinearLayout speedContainer = ViewBindings.findChildViewById(rootView, id);
            if (speedContainer == null) {
                break missingId;
            }

            id = R.id.tvCategoryLanguage;
            TextView tvCategoryLanguage = ViewBindings.findChildViewById(rootView, id);
            if (tvCategoryLanguage == null) {
                break missingId;
            }

            id = R.id.tvChannelName;
            TextView tvChannelName = ViewBindings.findChildViewById(rootView, id);
            if (tvChannelName == null) {
                break missingId;
            }

            id = R.id.tvDownSpeed;
            TextView tvDownSpeed = ViewBindings.findChildViewById(rootView, id);
            if (tvDownSpeed == null) {
                break missingId;
            }

            id = R.id.tvEpgTime;
            TextView tvEpgTime = ViewBindings.findChildViewById(rootView, id);
            if (tvEpgTime == null) {
                break missingId;
            }

            id = R.id.tvFavoriteIcon;
            TextView tvFavoriteIcon = ViewBindings.findChildViewById(rootView, id);
            if (tvFavoriteIcon == null) {
                break missingId;
            }

            id = R.id.tvLcnNumber;
            TextView tvLcnNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvLcnNumber == null) {
                break missingId;
            }

            id = R.id.tvLiveBadge;
            TextView tvLiveBadge = ViewBindings.findChildViewById(rootView, id);
            if (tvLiveBadge == null) {
                break missingId;
            }

            id = R.id.tvNextProgram;
            TextView tvNextProgram = ViewBindings.findChildViewById(rootView, id);
            if (tvNextProgram == null) {
                break missingId;
            }

            id = R.id.tvNowPlaying;
            TextView tvNowPlaying = ViewBindings.findChildViewById(rootView, id);
            if (tvNowPlaying == null) {
                break missingId;
            }

            id = R.id.tvQuality;
            TextView tvQuality = ViewBindings.findChildViewById(rootView, id);
            if (tvQuality == null) {
                break missingId;
            }

            id = R.id.tvVolume;
            TextView tvVolume = ViewBindings.findChildViewById(rootView, id);
            if (tvVolume == null) {
                break missingId;
            }

            // rootView is passed as the root and, through channelInfoContainer, once more as a
            // field, so both end up holding the same view.
            return new OverlayChannelInfoBinding((ConstraintLayout) rootView, badgeContainer,
                    channelHeader, channelInfoContainer, divider1, epgSection, ivChannelLogo,
                    pbEpgProgress, shortcutLegend, speedContainer, tvCategoryLanguage, tvChannelName,
                    tvDownSpeed, tvEpgTime, tvFavoriteIcon, tvLcnNumber, tvLiveBadge, tvNextProgram,
                    tvNowPlaying, tvQuality, tvVolume);
        }
        // Reached only through a break; getResourceName turns the ID saved before the failed
        // lookup into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
