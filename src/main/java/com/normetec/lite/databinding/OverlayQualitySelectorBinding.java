/*
 * Binds the quality selector overlay to typed fields. inflate builds
 * R.layout.overlay_quality_selector and passes the root to bind, which resolves each child by id
 * and hands the full set to the private constructor. The layout exposes six LinearLayout option
 * rows and six ImageView check images, and callers reach all of them through one binding. bind
 * either returns a binding with every field set or throws, naming the first missing view.
 * qualitySelectorContainer and the root are the same ConstraintLayout.
 */
package com.normetec.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetec.lite.R;

/**
 * Every field is final and non-null once constructed, so callers can use any view without null
 * checks for as long as they hold the binding.
 */
public final class OverlayQualitySelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnCloseQuality;

  /**
   * The option rows are typed as LinearLayout, not Button, so only LinearLayout and View methods
   * are available on them without a cast.
   */
  @NonNull
  public final LinearLayout btnQuality1080p;

  @NonNull
  public final LinearLayout btnQuality360p;

  @NonNull
  public final LinearLayout btnQuality480p;

  @NonNull
  public final LinearLayout btnQuality4K;

  @NonNull
  public final LinearLayout btnQuality720p;

  @NonNull
  public final LinearLayout btnQualityAuto;

  /**
   * The check images are separate views from their rows. The binding never changes their
   * visibility, so any display of the current choice is left to callers.
   */
  @NonNull
  public final ImageView iv1080pCheck;

  @NonNull
  public final ImageView iv360pCheck;

  @NonNull
  public final ImageView iv480pCheck;

  @NonNull
  public final ImageView iv4KCheck;

  @NonNull
  public final ImageView iv720pCheck;

  @NonNull
  public final ImageView ivAutoCheck;

  /**
   * This is looked up by its own id, unlike qualitySelectorContainer, so it must be a descendant
   * of the root rather than the root itself.
   */
  @NonNull
  public final LinearLayout qualityOptionsContainer;

  /**
   * This is the root view under a second name. bind casts it instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout qualitySelectorContainer;

  @NonNull
  public final TextView tvQualitySelectorTitle;

  /**
   * The constructor is private, so the only way in is through bind, which guarantees that every
   * argument was found.
   */
  private OverlayQualitySelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnCloseQuality, @NonNull LinearLayout btnQuality1080p,
      @NonNull LinearLayout btnQuality360p, @NonNull LinearLayout btnQuality480p,
      @NonNull LinearLayout btnQuality4K, @NonNull LinearLayout btnQuality720p,
      @NonNull LinearLayout btnQualityAuto, @NonNull ImageView iv1080pCheck,
      @NonNull ImageView iv360pCheck, @NonNull ImageView iv480pCheck, @NonNull ImageView iv4KCheck,
      @NonNull ImageView iv720pCheck, @NonNull ImageView ivAutoCheck,
      @NonNull LinearLayout qualityOptionsContainer,
      @NonNull ConstraintLayout qualitySelectorContainer, @NonNull TextView tvQualitySelectorTitle) {
    this.rootView = rootView;
    this.btnCloseQuality = btnCloseQuality;
    this.btnQuality1080p = btnQuality1080p;
    this.btnQuality360p = btnQuality360p;
    this.btnQuality480p = btnQuality480p;
    this.btnQuality4K = btnQuality4K;
    this.btnQuality720p = btnQuality720p;
    this.btnQualityAuto = btnQualityAuto;
    this.iv1080pCheck = iv1080pCheck;
    this.iv360pCheck = iv360pCheck;
    this.iv480pCheck = iv480pCheck;
    this.iv4KCheck = iv4KCheck;
    this.iv720pCheck = iv720pCheck;
    this.ivAutoCheck = ivAutoCheck;
    this.qualityOptionsContainer = qualityOptionsContainer;
    this.qualitySelectorContainer = qualitySelectorContainer;
    this.tvQualitySelectorTitle = tvQualitySelectorTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root is inflated without a parent, so layout parameters declared on the XML root have no
   * container to be resolved against.
   */
  @NonNull
  public static OverlayQualitySelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater with attach false, so it supplies layout parameters. When
   * attachToParent is true, parent must be non-null, or addView throws.
   */
  @NonNull
  public static OverlayQualitySelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.overlay_quality_selector, parent, false);
    // Adding the view manually keeps root pointing at the inflated layout. Attaching through the
    // inflater would return the parent, and bind would then search the wrong tree.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order, so the first absent id is the one reported. For example, if
   * btnQuality480p and ivAutoCheck are both missing, the message names btnQuality480p. A root that
   * is not a ConstraintLayout fails the cast only after the first fourteen lookups succeed.
   */
  @NonNull
  public static OverlayQualitySelectorBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    // A break leaves this block without reaching the return, which sends control to the throw
    // below.
    missingId: {
      id = R.id.btnCloseQuality;
      ImageButton btnCloseQuality = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseQuality == null) {
        break missingId;
      }

      id = R.id.btnQuality1080p;
      LinearLayout btnQuality1080p = ViewBindings.findChildViewById(rootView, id);
      if (btnQuality1080p == null) {
        break missingId;
      }

      id = R.id.btnQuality360p;
      LinearLayout btnQuality360p = ViewBindings.findChildViewById(rootView, id);
      if (btnQuality360p == null) {
        break missingId;
      }

      id = R.id.btnQuality480p;
      LinearLayout btnQuality480p = ViewBindings.findChildViewById(rootView, id);
      if (btnQuality480p == null) {
        break missingId;
      }

      id = R.id.btnQuality4K;
      LinearLayout btnQuality4K = ViewBindings.findChildViewById(rootView, id);
      if (btnQuality4K == null) {
        break missingId;
      }

      id = R.id.btnQuality720p;
      LinearLayout btnQuality720p = ViewBindings.findChildViewById(rootView, id);
      if (btnQuality720p == null) {
        break missingId;
      }

      id = R.id.btnQualityAuto;
      LinearLayout btnQualityAuto = ViewBindings.findChildViewById(rootView, id);
      if (btnQualityAuto == null) {
        break missingId;
      }

      id = R.id.iv1080pCheck;
      ImageView iv1080pCheck = ViewBindings.findChildViewById(rootView, id);
      if (iv1080pCheck == null) {
        break missingId;
      }

      id = R.id.iv360pCheck;
      ImageView iv360pCheck = ViewBindings.findChildViewById(rootView, id);
      if (iv360pCheck == null) {
        break missingId;
      }

      id = R.id.iv480pCheck;
      ImageView iv480pCheck = ViewBindings.findChildViewById(rootView, id);
      if (iv480pCheck == null) {
        break missingId;
      }

      id = R.id.iv4KCheck;
      ImageView iv4KCheck = ViewBindings.findChildViewById(rootView, id);
      if (iv4KCheck == null) {
        break missingId;
      }

      id = R.id.iv720pCheck;
      ImageView iv720pCheck = ViewBindings.findChildViewById(rootView, id);
      if (iv720pCheck == null) {
        break missingId;
      }

      id = R.id.ivAutoCheck;
      ImageView ivAutoCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivAutoCheck == null) {
        break missingId;
      }

      id = R.id.qualityOptionsContainer;
      LinearLayout qualityOptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (qualityOptionsContainer == null) {
        break missingId;
      }

      // Because this is the root itself, id keeps the previous value and no missing-view check is
      // needed.
      ConstraintLayout qualitySelectorContainer = (ConstraintLayout) rootView;

      id = R.id.tvQualitySelectorTitle;
      TextView tvQualitySelectorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQualitySelectorTitle == null) {
        break missingId;
      }

      // This point is reached only when all lookups succeeded, so every argument is non-null.
      return new OverlayQualitySelectorBinding((ConstraintLayout) rootView, btnCloseQuality,
          btnQuality1080p, btnQuality360p, btnQuality480p, btnQuality4K, btnQuality720p,
          btnQualityAuto, iv1080pCheck, iv360pCheck, iv480pCheck, iv4KCheck, iv720pCheck,
          ivAutoCheck, qualityOptionsContainer, qualitySelectorContainer, tvQualitySelectorTitle);
    }
    // This is reached only by a break, so id holds the missing view. The message includes its full
    // resource name, for example "com.normetec.lite:id/btnQuality4K".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
