/*
 * Binds the overlay_channel_navigator layout, whose root is a FrameLayout, to typed fields for its
 * close button, digit keys, chip rows, channel list and labels. The inflate overloads inflate the
 * layout and pass the root to bind, or bind can be called directly on an existing tree. bind
 * resolves each child by id in a fixed order and throws naming the first id it cannot find.
 * Otherwise it builds the binding through the private constructor, whose fields stay fixed from
 * then on.
 */
package com.normetec.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetec.lite.R;

/**
 * Instances exist only for trees where all twenty-one child lookups in bind succeeded; the
 * remaining field, besides the root, is the root itself.
 */
public final class OverlayChannelNavigatorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnNavClose;

  /**
   * The same object as rootView; bind fills it by casting the root, not by searching for a child.
   */
  @NonNull
  public final FrameLayout channelNavigatorContainer;

  /**
   * The ten digit keys are separate TextView fields rather than an array, so code that treats them
   * as a set has to name all ten.
   */
  @NonNull
  public final TextView navBtn0;

  @NonNull
  public final TextView navBtn1;

  @NonNull
  public final TextView navBtn2;

  @NonNull
  public final TextView navBtn3;

  @NonNull
  public final TextView navBtn4;

  @NonNull
  public final TextView navBtn5;

  @NonNull
  public final TextView navBtn6;

  @NonNull
  public final TextView navBtn7;

  @NonNull
  public final TextView navBtn8;

  @NonNull
  public final TextView navBtn9;

  @NonNull
  public final TextView navBtnClear;

  @NonNull
  public final TextView navBtnGo;

  @NonNull
  public final LinearLayout navCategoryChipsContainer;

  @NonNull
  public final LinearLayout navLanguageChipsContainer;

  @NonNull
  public final GridLayout navNumGrid;

  /**
   * The layout must use the androidx RecyclerView class for this id, or the typed assignment in
   * bind throws a ClassCastException.
   */
  @NonNull
  public final RecyclerView rvNavChannels;

  @NonNull
  public final TextView tvNavChannelCount;

  @NonNull
  public final TextView tvNavListTitle;

  @NonNull
  public final TextView tvNavNowPlaying;

  @NonNull
  public final TextView tvNavNumDisplay;

  /**
   * Parameter order must line up with the argument list in bind; most parameters are TextView, so
   * a swapped pair would compile and wire the wrong view.
   */
  private OverlayChannelNavigatorBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnNavClose, @NonNull FrameLayout channelNavigatorContainer,
      @NonNull TextView navBtn0, @NonNull TextView navBtn1, @NonNull TextView navBtn2,
      @NonNull TextView navBtn3, @NonNull TextView navBtn4, @NonNull TextView navBtn5,
      @NonNull TextView navBtn6, @NonNull TextView navBtn7, @NonNull TextView navBtn8,
      @NonNull TextView navBtn9, @NonNull TextView navBtnClear, @NonNull TextView navBtnGo,
      @NonNull LinearLayout navCategoryChipsContainer,
      @NonNull LinearLayout navLanguageChipsContainer, @NonNull GridLayout navNumGrid,
      @NonNull RecyclerView rvNavChannels, @NonNull TextView tvNavChannelCount,
      @NonNull TextView tvNavListTitle, @NonNull TextView tvNavNowPlaying,
      @NonNull TextView tvNavNumDisplay) {
    this.rootView = rootView;
    this.btnNavClose = btnNavClose;
    this.channelNavigatorContainer = channelNavigatorContainer;
    this.navBtn0 = navBtn0;
    this.navBtn1 = navBtn1;
    this.navBtn2 = navBtn2;
    this.navBtn3 = navBtn3;
    this.navBtn4 = navBtn4;
    this.navBtn5 = navBtn5;
    this.navBtn6 = navBtn6;
    this.navBtn7 = navBtn7;
    this.navBtn8 = navBtn8;
    this.navBtn9 = navBtn9;
    this.navBtnClear = navBtnClear;
    this.navBtnGo = navBtnGo;
    this.navCategoryChipsContainer = navCategoryChipsContainer;
    this.navLanguageChipsContainer = navLanguageChipsContainer;
    this.navNumGrid = navNumGrid;
    this.rvNavChannels = rvNavChannels;
    this.tvNavChannelCount = tvNavChannelCount;
    this.tvNavListTitle = tvNavListTitle;
    this.tvNavNowPlaying = tvNavNowPlaying;
    this.tvNavNumDisplay = tvNavNumDisplay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayChannelNavigatorBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because addView is called on it; the view is
   * added before bind runs, so it stays attached even if bind then throws.
   */
  @NonNull
  public static OverlayChannelNavigatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching below keeps the returned view the inflated root, which is what
    // bind takes.
    View root = inflater.inflate(R.layout.overlay_channel_navigator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A lookup checks only that some descendant carries the id, not its visibility or position. A
   * root that is not a FrameLayout fails at the cast right after btnNavClose is found.
   */
  @NonNull
  public static OverlayChannelNavigatorBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on the first miss, id names the missing view.
    int id;
    // Each failed check breaks out of this block to the throw below; the return at its end is the
    // only other way out.
    missingId: {
      id = R.id.btnNavClose;
      TextView btnNavClose = ViewBindings.findChildViewById(rootView, id);
      if (btnNavClose == null) {
        break missingId;
      }

      // The root doubles as the container, so this step never reaches the missing-view path.
      FrameLayout channelNavigatorContainer = (FrameLayout) rootView;

      // Checks run in this order, so if navBtn3 and navBtnGo are both missing, the exception names
      // navBtn3.
      id = R.id.navBtn0;
      TextView navBtn0 = ViewBindings.findChildViewById(rootView, id);
      if (navBtn0 == null) {
        break missingId;
      }

      id = R.id.navBtn1;
      TextView navBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (navBtn1 == null) {
        break missingId;
      }

      id = R.id.navBtn2;
      TextView navBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (navBtn2 == null) {
        break missingId;
      }

      id = R.id.navBtn3;
      TextView navBtn3 = ViewBindings.findChildViewById(rootView, id);
      if (navBtn3 == null) {
        break missingId;
      }

      id = R.id.navBtn4;
      TextView navBtn4 = ViewBindings.findChildViewById(rootView, id);
      if (navBtn4 == null) {
        break missingId;
      }

      id = R.id.navBtn5;
      TextView navBtn5 = ViewBindings.findChildViewById(rootView, id);
      if (navBtn5 == null) {
        break missingId;
      }

      id = R.id.navBtn6;
      TextView navBtn6 = ViewBindings.findChildViewById(rootView, id);
      if (navBtn6 == null) {
        break missingId;
      }

      id = R.id.navBtn7;
      TextView navBtn7 = ViewBindings.findChildViewById(rootView, id);
      if (navBtn7 == null) {
        break missingId;
      }

      id = R.id.navBtn8;
      TextView navBtn8 = ViewBindings.findChildViewById(rootView, id);
      if (navBtn8 == null) {
        break missingId;
      }

      id = R.id.navBtn9;
      TextView navBtn9 = ViewBindings.findChildViewById(rootView, id);
      if (navBtn9 == null) {
        break missingId;
      }

      id = R.id.navBtnClear;
      TextView navBtnClear = ViewBindings.findChildViewById(rootView, id);
      if (navBtnClear == null) {
        break missingId;
      }

      id = R.id.navBtnGo;
      TextView navBtnGo = ViewBindings.findChildViewById(rootView, id);
      if (navBtnGo == null) {
        break missingId;
      }

      id = R.id.navCategoryChipsContainer;
      LinearLayout navCategoryChipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (navCategoryChipsContainer == null) {
        break missingId;
      }

      id = R.id.navLanguageChipsContainer;
      LinearLayout navLanguageChipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (navLanguageChipsContainer == null) {
        break missingId;
      }

      id = R.id.navNumGrid;
      GridLayout navNumGrid = ViewBindings.findChildViewById(rootView, id);
      if (navNumGrid == null) {
        break missingId;
      }

      id = R.id.rvNavChannels;
      RecyclerView rvNavChannels = ViewBindings.findChildViewById(rootView, id);
      if (rvNavChannels == null) {
        break missingId;
      }

      id = R.id.tvNavChannelCount;
      TextView tvNavChannelCount = ViewBindings.findChildViewById(rootView, id);
      if (tvNavChannelCount == null) {
        break missingId;
      }

      id = R.id.tvNavListTitle;
      TextView tvNavListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNavListTitle == null) {
        break missingId;
      }

      id = R.id.tvNavNowPlaying;
      TextView tvNavNowPlaying = ViewBindings.findChildViewById(rootView, id);
      if (tvNavNowPlaying == null) {
        break missingId;
      }

      id = R.id.tvNavNumDisplay;
      TextView tvNavNumDisplay = ViewBindings.findChildViewById(rootView, id);
      if (tvNavNumDisplay == null) {
        break missingId;
      }

      // The first two FrameLayout arguments are one object; this cast matches the earlier one and
      // cannot fail after it.
      return new OverlayChannelNavigatorBinding((FrameLayout) rootView, btnNavClose,
          channelNavigatorContainer, navBtn0, navBtn1, navBtn2, navBtn3, navBtn4, navBtn5, navBtn6,
          navBtn7, navBtn8, navBtn9, navBtnClear, navBtnGo, navCategoryChipsContainer,
          navLanguageChipsContainer, navNumGrid, rvNavChannels, tvNavChannelCount, tvNavListTitle,
          tvNavNowPlaying, tvNavNumDisplay);
    }
    // id holds the constant whose lookup failed. getResourceName turns it into the
    // package:type/entry form, such as com.normetec.lite:id/navBtnGo.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is an exception rather than a null result, so every field of a returned
    // binding is set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
