/*
 * Wraps the view tree of the activity_player layout so callers reach each named child through a
 * final field instead of repeated lookups. Callers either use inflate, which builds the tree and
 * passes it to bind, or call bind on a tree they already have. bind checks every required id in a
 * fixed order and wraps the six included overlay layouts in their own binding objects. Only then
 * does it call the private constructor. An instance therefore exists only when every view was
 * found, which is what lets each field carry a non-null annotation.
 */
package com.normetec.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetec.lite.R;

/**
 * Has no logic beyond lookup. All fields are final and set once in the constructor, so a binding
 * stays tied to the one view tree it was built from.
 */
public final class ActivityPlayerBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout. bind casts the passed root to this type, so a root
   * of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adBannerContainer;

  @NonNull
  public final ImageButton btnChannelList;

  @NonNull
  public final ImageButton btnFloatingAccount;

  @NonNull
  public final ImageButton btnFloatingSettings;

  @NonNull
  public final ImageButton btnProfile;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final ImageButton btnSearch;

  @NonNull
  public final ImageButton btnSettingsTop;

  /**
   * This is the binding of an included layout, not a view. bind finds the include's root view
   * under this id and passes it to OverlayChannelInfoV3Binding.bind.
   */
  @NonNull
  public final OverlayChannelInfoV3Binding channelInfoContainer;

  @NonNull
  public final FrameLayout channelListContainer;

  /**
   * Binding of an included layout, built the same way as channelInfoContainer.
   */
  @NonNull
  public final OverlayChannelNavigatorBinding channelNavigatorContainer;

  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final LinearLayout loadingContainer;

  @NonNull
  public final LinearLayout logoSection;

  @NonNull
  public final FrameLayout miniEpgContainer;

  @NonNull
  public final LinearLayout numberInputContainer;

  /**
   * Another nested binding, created from the view found under numberPadContainer.
   */
  @NonNull
  public final OverlayNumberPadBinding numberPadContainer;

  /**
   * Media3 player surface. The binding only locates it and sets nothing on it.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final FrameLayout profileContainer;

  /**
   * Nested binding wrapping the view found under qualitySelectorContainer.
   */
  @NonNull
  public final OverlayQualitySelectorBinding qualitySelectorContainer;

  @NonNull
  public final FrameLayout settingsContainer;

  /**
   * Nested binding wrapping the view found under shortcutsHelpContainer.
   */
  @NonNull
  public final OverlayShortcutsHelpBinding shortcutsHelpContainer;

  @NonNull
  public final LinearLayout topNavBar;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final TextView tvLoadingText;

  @NonNull
  public final TextView tvNumberInput;

  @NonNull
  public final TextView tvVolumeIcon;

  @NonNull
  public final TextView tvVolumePercent;

  @NonNull
  public final TextView tvWatermark;

  /**
   * Nested binding wrapping the view found under voiceSearchContainer.
   */
  @NonNull
  public final OverlayVoiceSearchBinding voiceSearchContainer;

  @NonNull
  public final LinearLayout volumeBarContainer;

  @NonNull
  public final ProgressBar volumeProgress;

  /**
   * Private, so bind is the only way to get an instance. Many parameters share a type
   * (ImageButton, TextView, LinearLayout). Swapping two of them would still compile, so this list
   * and the argument list in bind must stay aligned whenever a view is added or removed.
   */
  private ActivityPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adBannerContainer, @NonNull ImageButton btnChannelList,
      @NonNull ImageButton btnFloatingAccount, @NonNull ImageButton btnFloatingSettings,
      @NonNull ImageButton btnProfile, @NonNull Button btnRetry, @NonNull ImageButton btnSearch,
      @NonNull ImageButton btnSettingsTop,
      @NonNull OverlayChannelInfoV3Binding channelInfoContainer,
      @NonNull FrameLayout channelListContainer,
      @NonNull OverlayChannelNavigatorBinding channelNavigatorContainer,
      @NonNull LinearLayout errorContainer, @NonNull LinearLayout loadingContainer,
      @NonNull LinearLayout logoSection, @NonNull FrameLayout miniEpgContainer,
      @NonNull LinearLayout numberInputContainer, @NonNull OverlayNumberPadBinding numberPadContainer,
      @NonNull PlayerView playerView, @NonNull FrameLayout profileContainer,
      @NonNull OverlayQualitySelectorBinding qualitySelectorContainer,
      @NonNull FrameLayout settingsContainer,
      @NonNull OverlayShortcutsHelpBinding shortcutsHelpContainer, @NonNull LinearLayout topNavBar,
      @NonNull TextView tvErrorMessage, @NonNull TextView tvLoadingText,
      @NonNull TextView tvNumberInput, @NonNull TextView tvVolumeIcon,
      @NonNull TextView tvVolumePercent, @NonNull TextView tvWatermark,
      @NonNull OverlayVoiceSearchBinding voiceSearchContainer,
      @NonNull LinearLayout volumeBarContainer, @NonNull ProgressBar volumeProgress) {
    this.rootView = rootView;
    this.adBannerContainer = adBannerContainer;
    this.btnChannelList = btnChannelList;
    this.btnFloatingAccount = btnFloatingAccount;
    this.btnFloatingSettings = btnFloatingSettings;
    this.btnProfile = btnProfile;
    this.btnRetry = btnRetry;
    this.btnSearch = btnSearch;
    this.btnSettingsTop = btnSettingsTop;
    this.channelInfoContainer = channelInfoContainer;
    this.channelListContainer = channelListContainer;
    this.channelNavigatorContainer = channelNavigatorContainer;
    this.errorContainer = errorContainer;
    this.loadingContainer = loadingContainer;
    this.logoSection = logoSection;
    this.miniEpgContainer = miniEpgContainer;
    this.numberInputContainer = numberInputContainer;
    this.numberPadContainer = numberPadContainer;
    this.playerView = playerView;
    this.profileContainer = profileContainer;
    this.qualitySelectorContainer = qualitySelectorContainer;
    this.settingsContainer = settingsContainer;
    this.shortcutsHelpContainer = shortcutsHelpContainer;
    this.topNavBar = topNavBar;
    this.tvErrorMessage = tvErrorMessage;
    this.tvLoadingText = tvLoadingText;
    this.tvNumberInput = tvNumberInput;
    this.tvVolumeIcon = tvVolumeIcon;
    this.tvVolumePercent = tvVolumePercent;
    this.tvWatermark = tvWatermark;
    this.voiceSearchContainer = voiceSearchContainer;
    this.volumeBarContainer = volumeBarContainer;
    this.volumeProgress = volumeProgress;
  }

  /**
   * Returns the root stored at bind time, the same object that was passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent. The tree gets no layout params from a parent and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Needs a non-null parent whenever attachToParent is true, because addView is called on it
   * directly. With a null parent and true, the call fails with a NullPointerException.
   */
  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned View is the layout's own root
    // rather than the parent. A given parent still supplies layout params for that root, and
    // attaching happens separately in the next step.
    View root = inflater.inflate(R.layout.activity_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Running bind on the fresh tree means a layout that lacks a required id fails right here, at
    // inflation time.
    return bind(root);
  }

  /**
   * Looks up every required id among rootView's descendants. For the six include ids it wraps the
   * found view in that layout's own binding. It either returns a fully filled binding or throws,
   * and never returns null.
   */
  @NonNull
  public static ActivityPlayerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The labeled block lets every failed check jump to one shared error path below. id is set
    // before each lookup, so after a break it still names the view that was missing. Example: if
    // tvWatermark is absent, all earlier lookups succeed, id is left at R.id.tvWatermark, and the
    // message names that id.
    missingId: {
      id = R.id.adBannerContainer;
      FrameLayout adBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (adBannerContainer == null) {
        break missingId;
      }

      id = R.id.btnChannelList;
      ImageButton btnChannelList = ViewBindings.findChildViewById(rootView, id);
      if (btnChannelList == null) {
        break missingId;
      }

      id = R.id.btnFloatingAccount;
      ImageButton btnFloatingAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnFloatingAccount == null) {
        break missingId;
      }

      id = R.id.btnFloatingSettings;
      ImageButton btnFloatingSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnFloatingSettings == null) {
        break missingId;
      }

      id = R.id.btnProfile;
      ImageButton btnProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnProfile == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      ImageButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btnSettingsTop;
      ImageButton btnSettingsTop = ViewBindings.findChildViewById(rootView, id);
      if (btnSettingsTop == null) {
        break missingId;
      }

      id = R.id.channelInfoContainer;
      // Typed as plain View because this id marks an include, whose root type is handled by the
      // included layout's binding.
      View channelInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (channelInfoContainer == null) {
        break missingId;
      }
      // Called only after the null check, so the nested binding always receives a real view.
      // Whatever its bind does with that view runs here, between the outer lookups.
      OverlayChannelInfoV3Binding binding_channelInfoContainer = OverlayChannelInfoV3Binding.bind(channelInfoContainer);

      id = R.id.channelListContainer;
      FrameLayout channelListContainer = ViewBindings.findChildViewById(rootView, id);
      if (channelListContainer == null) {
        break missingId;
      }

      id = R.id.channelNavigatorContainer;
      View channelNavigatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (channelNavigatorContainer == null) {
        break missingId;
      }
      OverlayChannelNavigatorBinding binding_channelNavigatorContainer = OverlayChannelNavigatorBinding.bind(channelNavigatorContainer);

      id = R.id.errorContainer;
      LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.loadingContainer;
      LinearLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      // The resource id is logo_section while the field is logoSection. The layout must keep this
      // exact id, or the lookup returns null and bind throws.
      id = R.id.logo_section;
      LinearLayout logoSection = ViewBindings.findChildViewById(rootView, id);
      if (logoSection == null) {
        break missingId;
      }

      id = R.id.miniEpgContainer;
      FrameLayout miniEpgContainer = ViewBindings.findChildViewById(rootView, id);
      if (miniEpgContainer == null) {
        break missingId;
      }

      id = R.id.numberInputContainer;
      LinearLayout numberInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (numberInputContainer == null) {
        break missingId;
      }

      id = R.id.numberPadContainer;
      View numberPadContainer = ViewBindings.findChildViewById(rootView, id);
      if (numberPadContainer == null) {
        break missingId;
      }
      OverlayNumberPadBinding binding_numberPadContainer = OverlayNumberPadBinding.bind(numberPadContainer);

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.profileContainer;
      FrameLayout profileContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileContainer == null) {
        break missingId;
      }

      id = R.id.qualitySelectorContainer;
      View qualitySelectorContainer = ViewBindings.findChildViewById(rootView, id);
      if (qualitySelectorContainer == null) {
        break missingId;
      }
      OverlayQualitySelectorBinding binding_qualitySelectorContainer = OverlayQualitySelectorBinding.bind(qualitySelectorContainer);

      id = R.id.settingsContainer;
      FrameLayout settingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsContainer == null) {
        break missingId;
      }

      id = R.id.shortcutsHelpContainer;
      View shortcutsHelpContainer = ViewBindings.findChildViewById(rootView, id);
      if (shortcutsHelpContainer == null) {
        break missingId;
      }
      OverlayShortcutsHelpBinding binding_shortcutsHelpContainer = OverlayShortcutsHelpBinding.bind(shortcutsHelpContainer);

      id = R.id.topNavBar;
      LinearLayout topNavBar = ViewBindings.findChildViewById(rootView, id);
      if (topNavBar == null) {
        break missingId;
      }

      id = R.id.tvErrorMessage;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.tvLoadingText;
      TextView tvLoadingText = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingText == null) {
        break missingId;
      }

      id = R.id.tvNumberInput;
      TextView tvNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberInput == null) {
        break missingId;
      }

      id = R.id.tvVolumeIcon;
      TextView tvVolumeIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvVolumeIcon == null) {
        break missingId;
      }

      id = R.id.tvVolumePercent;
      TextView tvVolumePercent = ViewBindings.findChildViewById(rootView, id);
      if (tvVolumePercent == null) {
        break missingId;
      }

      id = R.id.tvWatermark;
      TextView tvWatermark = ViewBindings.findChildViewById(rootView, id);
      if (tvWatermark == null) {
        break missingId;
      }

      id = R.id.voiceSearchContainer;
      View voiceSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (voiceSearchContainer == null) {
        break missingId;
      }
      OverlayVoiceSearchBinding binding_voiceSearchContainer = OverlayVoiceSearchBinding.bind(voiceSearchContainer);

      id = R.id.volumeBarContainer;
      LinearLayout volumeBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (volumeBarContainer == null) {
        break missingId;
      }

      id = R.id.volumeProgress;
      ProgressBar volumeProgress = ViewBindings.findChildViewById(rootView, id);
      if (volumeProgress == null) {
        break missingId;
      }

      // Reached only after every lookup passed. The argument order must match the constructor's
      // parameter order exactly.
      return new ActivityPlayerBinding((ConstraintLayout) rootView, adBannerContainer,
          btnChannelList, btnFloatingAccount, btnFloatingSettings, btnProfile, btnRetry, btnSearch,
          btnSettingsTop, binding_channelInfoContainer, channelListContainer,
          binding_channelNavigatorContainer, errorContainer, loadingContainer, logoSection,
          miniEpgContainer, numberInputContainer, binding_numberPadContainer, playerView,
          profileContainer, binding_qualitySelectorContainer, settingsContainer,
          binding_shortcutsHelpContainer, topNavBar, tvErrorMessage, tvLoadingText, tvNumberInput,
          tvVolumeIcon, tvVolumePercent, tvWatermark, binding_voiceSearchContainer,
          volumeBarContainer, volumeProgress);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // a readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
