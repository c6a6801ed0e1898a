/*
 * Inflates or wraps the item_settings layout and exposes its LinearLayout root and three TextViews
 * as final fields. Both inflate overloads end in bind, which looks up each child ID in turn and
 * either builds the holder through the private constructor or throws naming the first absent ID,
 * so a caller never receives an instance with a null field.
 */
package com.normetec.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetec.lite.R;

/**
 * View Binding class for item_settings.xml.
 *
 * Generated from res/layout/item_settings.xml
 */
public final class ItemSettingsBinding implements ViewBinding {

    /**
     * Top view of the layout, returned by getRoot; bind gets it by casting the view it is given,
     * not by an ID lookup.
     */
    @NonNull
    private final LinearLayout rootView;

    // Each child View with an ID becomes a field:
    @NonNull
    public final TextView tvSettingIcon;

    @NonNull
    public final TextView tvSettingTitle;

    @NonNull
    public final TextView tvSettingValue;

    private ItemSettingsBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvSettingIcon,
            @NonNull TextView tvSettingTitle,
            @NonNull TextView tvSettingValue) {
        this.rootView = rootView;
        this.tvSettingIcon = tvSettingIcon;
        this.tvSettingTitle = tvSettingTitle;
        this.tvSettingValue = tvSettingValue;
    }

    /**
     * Narrows the ViewBinding return type to LinearLayout so callers need no cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the view is inflated detached and gets no layout params derived from
        // a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params from the parent while
        // returning the layout's own root; attaching, if wanted, happens in the next step.
        View root = inflater.inflate(R.layout.item_settings, parent, false);
        // A true attachToParent requires a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSettingsBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then holds the ID reported in the exception.
        int id;
        missingId: {
            id = R.id.tvSettingIcon;
            TextView tvSettingIcon = ViewBindings.findChildViewById(rootView, id);
            if (tvSettingIcon == null) {
                break missingId;
            }

            id = R.id.tvSettingTitle;
            TextView tvSettingTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSettingTitle == null) {
                break missingId;
            }

            id = R.id.tvSettingValue;
            TextView tvSettingValue = ViewBindings.findChildViewById(rootView, id);
            if (tvSettingValue == null) {
                break missingId;
            }

            // The cast requires the bound view to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new ItemSettingsBinding((LinearLayout) rootView, tvSettingIcon, tvSettingTitle,
                    tvSettingValue);
        }
        // Reached only through a break; getResourceName turns the numeric ID into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
