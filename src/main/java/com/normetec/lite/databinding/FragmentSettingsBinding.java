/*
 * Binds the main settings layout: a LinearLayout root holding a close button, a ScrollView and a
 * LinearLayout container for settings items. The inflate overloads build
 * R.layout.fragment_settings and pass it to bind. bind requires all three ids and throws on the
 * first one missing. It shares the btnCloseSettings and settingsItemsContainer ids with
 * FragmentSettingsBackupBinding but also demands settingsScrollView.
 */
package com.normetec.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetec.lite.R;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnCloseSettings;

  @NonNull
  public final LinearLayout settingsItemsContainer;

  /**
   * Required as well, so a layout that has the container but no scroll view fails in bind rather
   * than producing a binding.
   */
  @NonNull
  public final ScrollView settingsScrollView;

  private FragmentSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnCloseSettings, @NonNull LinearLayout settingsItemsContainer,
      @NonNull ScrollView settingsScrollView) {
    this.rootView = rootView;
    this.btnCloseSettings = btnCloseSettings;
    this.settingsItemsContainer = settingsItemsContainer;
    this.settingsScrollView = settingsScrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout's own root instead of the parent, which keeps the
    // LinearLayout cast in bind valid.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run btnCloseSettings, settingsItemsContainer, settingsScrollView; a break leaves id
    // set to the first that returned null.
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

      id = R.id.settingsScrollView;
      ScrollView settingsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (settingsScrollView == null) {
        break missingId;
      }

      // Only reached with all three views present; the cast requires the root to be a
      // LinearLayout.
      return new FragmentSettingsBinding((LinearLayout) rootView, btnCloseSettings,
          settingsItemsContainer, settingsScrollView);
    }
    // Turns the stored id into a readable name such as "com.normetec.lite:id/settingsScrollView"
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
