/*
 * Binds the backup settings layout, which requires a close button and a LinearLayout container
 * under a LinearLayout root. Both inflate overloads build R.layout.fragment_settings_backup and
 * delegate to bind. bind checks the two ids in order and throws with the name of the first one
 * missing. Unlike FragmentSettingsBinding, it does not look for a scroll view.
 */
package com.normetec.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetec.lite.R;

public final class FragmentSettingsBackupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnCloseSettings;

  @NonNull
  public final LinearLayout settingsItemsContainer;

  /**
   * Private; its only caller is bind, after both lookups have returned views.
   */
  private FragmentSettingsBackupBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnCloseSettings, @NonNull LinearLayout settingsItemsContainer) {
    this.rootView = rootView;
    this.btnCloseSettings = btnCloseSettings;
    this.settingsItemsContainer = settingsItemsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the layout's top LinearLayout, which bind needs
    // for its cast; addView then attaches it when requested.
    View root = inflater.inflate(R.layout.fragment_settings_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBackupBinding bind(@NonNull View rootView) {
    int id;
    // btnCloseSettings is checked before settingsItemsContainer, so if both are absent only the
    // button's id appears in the exception.
    missingId: {
      id = R.id.btnCloseSettings;
      ImageButton btnCloseSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseSettings == null) {
        break missingId;
      }

      id = R.id.settingsItemsContainer;
      LinearLayout settingsItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemsContainer == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; any other type throws ClassCastException at this
      // cast.
      return new FragmentSettingsBackupBinding((LinearLayout) rootView, btnCloseSettings,
          settingsItemsContainer);
    }
    // Reached only through a break, with id still set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
