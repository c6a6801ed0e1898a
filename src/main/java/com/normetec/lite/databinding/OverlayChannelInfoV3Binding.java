/*
 * Binds the overlay_channel_info_v3 layout to typed fields, so callers reach its views without
 * repeated id lookups. The static inflate methods inflate the layout and hand its root to bind, or
 * a caller can run bind on a view tree it already holds. bind looks up each required child by id
 * and stops at the first one that is absent, throwing with that resource name. Otherwise it passes
 * every found view to the private constructor. The instance only holds final references, so its
 * fields never change after construction.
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
 * Implements ViewBinding, so code that only knows the interface can still reach the root through
 * getRoot; every public field is assigned exactly once, in the constructor.
 */
public final class OverlayChannelInfoV3Binding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind stores the same object here and in
   * channelInfoContainer, so both always refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout badgeContainer;

  @NonNull
  public final LinearLayout btnOverlayFavorite;

  @NonNull
  public final LinearLayout btnOverlayGuide;

  @NonNull
  public final LinearLayout btnOverlayQuality;

  @NonNull
  public final LinearLayout btnOverlaySettings;

  @NonNull
  public final LinearLayout channelHeader;

  /**
   * Filled without a child lookup: bind casts the root itself into this field.
   */
  @NonNull
  public final ConstraintLayout channelInfoContainer;

  @NonNull
  public final LinearLayout dataUsageContainer;

  /**
   * Declared as plain View, so bind accepts whatever view class carries this id; the typed fields
   * fail with a ClassCastException in bind if the layout changes their class.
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
  public final LinearLayout quickActionsRow;

  @NonNull
  public final LinearLayout speedContainer;

  @NonNull
  public final TextView tv4kBadge;

  @NonNull
  public final TextView tvCategoryLanguage;

  @NonNull
  public final TextView tvChannelName;

  @NonNull
  public final TextView tvDataUsage;

  @NonNull
  public final TextView tvDownSpeed;

  @NonNull
  public final TextView tvEpgTime;

  @NonNull
  public final TextView tvFavoriteIcon;

  @NonNull
  public final TextView tvHdBadge;

  @NonNull
  public final TextView tvLcnNumber;

  @NonNull
  public final TextView tvLiveBadge;

  @NonNull
  public final TextView tvNowPlaying;

  @NonNull
  public final TextView tvOverlayFavIcon;

  @NonNull
  public final TextView tvVolume;

  /**
   * Private, so instances come only from bind after every view was found. The parameter order must
   * match the argument list in bind exactly, because neighbouring parameters share types and a
   * swap would still compile.
   */
  private OverlayChannelInfoV3Binding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout badgeContainer, @NonNull LinearLayout btnOverlayFavorite,
      @NonNull LinearLayout btnOverlayGuide, @NonNull LinearLayout btnOverlayQuality,
      @NonNull LinearLayout btnOverlaySettings, @NonNull LinearLayout channelHeader,
      @NonNull ConstraintLayout channelInfoContainer, @NonNull LinearLayout dataUsageContainer,
      @NonNull View divider1, @NonNull LinearLayout epgSection, @NonNull ImageView ivChannelLogo,
      @NonNull ProgressBar pbEpgProgress, @NonNull LinearLayout quickActionsRow,
      @NonNull LinearLayout speedContainer, @NonNull TextView tv4kBadge,
      @NonNull TextView tvCategoryLanguage, @NonNull TextView tvChannelName,
      @NonNull TextView tvDataUsage, @NonNull TextView tvDownSpeed, @NonNull TextView tvEpgTime,
      @NonNull TextView tvFavoriteIcon, @NonNull TextView tvHdBadge, @NonNull TextView tvLcnNumber,
      @NonNull TextView tvLiveBadge, @NonNull TextView tvNowPlaying,
      @NonNull TextView tvOverlayFavIcon, @NonNull TextView tvVolume) {
    this.rootView = rootView;
    this.badgeContainer = badgeContainer;
    this.btnOverlayFavorite = btnOverlayFavorite;
    this.btnOverlayGuide = btnOverlayGuide;
    this.btnOverlayQuality = btnOverlayQuality;
    this.btnOverlaySettings = btnOverlaySettings;
    this.channelHeader = channelHeader;
    this.channelInfoContainer = channelInfoContainer;
    this.dataUsageContainer = dataUsageContainer;
    this.divider1 = divider1;
    this.epgSection = epgSection;
    this.ivChannelLogo = ivChannelLogo;
    this.pbEpgProgress = pbEpgProgress;
    this.quickActionsRow = quickActionsRow;
    this.speedContainer = speedContainer;
    this.tv4kBadge = tv4kBadge;
    this.tvCategoryLanguage = tvCategoryLanguage;
    this.tvChannelName = tvChannelName;
    this.tvDataUsage = tvDataUsage;
    this.tvDownSpeed = tvDownSpeed;
    this.tvEpgTime = tvEpgTime;
    this.tvFavoriteIcon = tvFavoriteIcon;
    this.tvHdBadge = tvHdBadge;
    this.tvLcnNumber = tvLcnNumber;
    this.tvLiveBadge = tvLiveBadge;
    this.tvNowPlaying = tvNowPlaying;
    this.tvOverlayFavIcon = tvOverlayFavIcon;
    this.tvVolume = tvVolume;
  }

  /**
   * Returns the ConstraintLayout stored by bind, narrowed from the View type that ViewBinding
   * declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are not turned into layout params and nothing is
   * attached; the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static OverlayChannelInfoV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent lets the inflater build the root's layout params even though attaching is
   * deferred; attachToParent true needs a non-null parent, since addView is called on it.
   */
  @NonNull
  public static OverlayChannelInfoV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view below keeps the return value the new root rather than the
    // parent, and bind needs that root.
    View root = inflater.inflate(R.layout.overlay_channel_info_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing the root is already in parent when the
    // exception is thrown.
    return bind(root);
  }

  /**
   * Expects a ConstraintLayout root holding every listed id; a root of another ViewGroup class
   * passes the first six lookups and then fails at the cast for channelInfoContainer.
   */
  @NonNull
  public static OverlayChannelInfoV3Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on the first miss, id names the missing view.
    int id;
    // Every failed check jumps out of this labelled block to the single throw after it; the return
    // at its end is the only normal exit, so the code after the block runs only when a lookup
    // failed.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the first is
      // reported; with tvHdBadge and tvVolume both absent, the message names tvHdBadge.
      id = R.id.badgeContainer;
      LinearLayout badgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (badgeContainer == null) {
        break missingId;
      }

      id = R.id.btnOverlayFavorite;
      LinearLayout btnOverlayFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnOverlayFavorite == null) {
        break missingId;
      }

      id = R.id.btnOverlayGuide;
      LinearLayout btnOverlayGuide = ViewBindings.findChildViewById(rootView, id);
      if (btnOverlayGuide == null) {
        break missingId;
      }

      id = R.id.btnOverlayQuality;
      LinearLayout btnOverlayQuality = ViewBindings.findChildViewById(rootView, id);
      if (btnOverlayQuality == null) {
        break missingId;
      }

      id = R.id.btnOverlaySettings;
      LinearLayout btnOverlaySettings = ViewBindings.findChildViewById(rootView, id);
      if (btnOverlaySettings == null) {
        break missingId;
      }

      id = R.id.channelHeader;
      LinearLayout channelHeader = ViewBindings.findChildViewById(rootView, id);
      if (channelHeader == null) {
        break missingId;
      }

      // This step cannot take the missing-view path; it can only throw a ClassCastException.
      ConstraintLayout channelInfoContainer = (ConstraintLayout) rootView;

      id = R.id.dataUsageContainer;
      LinearLayout dataUsageContainer = ViewBindings.findChildViewById(rootView, id);
      if (dataUsageContainer == null) {
        break missingId;
      }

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
      ProgressBar pbEpgProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbEpgProgress == null) {
        break missingId;
      }

      id = R.id.quickActionsRow;
      LinearLayout quickActionsRow = ViewBindings.findChildViewById(rootView, id);
      if (quickActionsRow == null) {
        break missingId;
      }

      id = R.id.speedContainer;
      LinearLayout speedContainer = ViewBindings.findChildViewById(rootView, id);
      if (speedContainer == null) {
        break missingId;
      }

      id = R.id.tv4kBadge;
      TextView tv4kBadge = ViewBindings.findChildViewById(rootView, id);
      if (tv4kBadge == null) {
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

      id = R.id.tvDataUsage;
      TextView tvDataUsage = ViewBindings.findChildViewById(rootView, id);
      if (tvDataUsage == null) {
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

      id = R.id.tvHdBadge;
      TextView tvHdBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvHdBadge == null) {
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

      id = R.id.tvNowPlaying;
      TextView tvNowPlaying = ViewBindings.findChildViewById(rootView, id);
      if (tvNowPlaying == null) {
        break missingId;
      }

      id = R.id.tvOverlayFavIcon;
      TextView tvOverlayFavIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvOverlayFavIcon == null) {
        break missingId;
      }

      id = R.id.tvVolume;
      TextView tvVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvVolume == null) {
        break missingId;
      }

      // The first argument and channelInfoContainer are the same root object; this cast repeats
      // the earlier one and cannot fail once that one passed.
      return new OverlayChannelInfoV3Binding((ConstraintLayout) rootView, badgeContainer,
          btnOverlayFavorite, btnOverlayGuide, btnOverlayQuality, btnOverlaySettings,
          channelHeader, channelInfoContainer, dataUsageContainer, divider1, epgSection,
          ivChannelLogo, pbEpgProgress, quickActionsRow, speedContainer, tv4kBadge,
          tvCategoryLanguage, tvChannelName, tvDataUsage, tvDownSpeed, tvEpgTime, tvFavoriteIcon,
          tvHdBadge, tvLcnNumber, tvLiveBadge, tvNowPlaying, tvOverlayFavIcon, tvVolume);
    }
    // id still holds the constant whose lookup failed. getResourceName returns the full
    // package:type/entry name, for example com.normetec.lite:id/tvVolume.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning keeps bind's non-null result and means a partly filled
    // binding is never built.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
