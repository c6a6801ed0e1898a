/*
 * Binds the voice search overlay. inflate builds R.layout.overlay_voice_search and passes the root
 * to bind, which looks up the close button, the microphone icon, three text views, seven wave bars
 * and their container. It then builds the binding from them. The wave bars are typed only as View,
 * so callers get no widget-specific methods on them without a cast. Every field of a returned
 * binding is non-null, and voiceSearchContainer is the root itself.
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
 * Every reference is final and set once, so a binding always belongs to the one view tree passed
 * to bind.
 */
public final class OverlayVoiceSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnCloseVoice;

  @NonNull
  public final ImageView ivMicIcon;

  @NonNull
  public final TextView tvListeningStatus;

  @NonNull
  public final TextView tvVoiceCommand;

  @NonNull
  public final TextView tvVoiceSuggestions;

  /**
   * This is the same object as rootView, because bind takes it by casting the root instead of
   * searching for it.
   */
  @NonNull
  public final ConstraintLayout voiceSearchContainer;

  /**
   * The seven bars share the plain View type, so only View methods apply to them directly.
   */
  @NonNull
  public final View waveBar1;

  @NonNull
  public final View waveBar2;

  @NonNull
  public final View waveBar3;

  @NonNull
  public final View waveBar4;

  @NonNull
  public final View waveBar5;

  @NonNull
  public final View waveBar6;

  @NonNull
  public final View waveBar7;

  /**
   * This is looked up by id, so it must be a descendant of the root, separate from the seven bars,
   * which are found on their own.
   */
  @NonNull
  public final LinearLayout waveformContainer;

  /**
   * The constructor is private, so instances exist only after bind has confirmed every argument is
   * present.
   */
  private OverlayVoiceSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnCloseVoice, @NonNull ImageView ivMicIcon,
      @NonNull TextView tvListeningStatus, @NonNull TextView tvVoiceCommand,
      @NonNull TextView tvVoiceSuggestions, @NonNull ConstraintLayout voiceSearchContainer,
      @NonNull View waveBar1, @NonNull View waveBar2, @NonNull View waveBar3,
      @NonNull View waveBar4, @NonNull View waveBar5, @NonNull View waveBar6,
      @NonNull View waveBar7, @NonNull LinearLayout waveformContainer) {
    this.rootView = rootView;
    this.btnCloseVoice = btnCloseVoice;
    this.ivMicIcon = ivMicIcon;
    this.tvListeningStatus = tvListeningStatus;
    this.tvVoiceCommand = tvVoiceCommand;
    this.tvVoiceSuggestions = tvVoiceSuggestions;
    this.voiceSearchContainer = voiceSearchContainer;
    this.waveBar1 = waveBar1;
    this.waveBar2 = waveBar2;
    this.waveBar3 = waveBar3;
    this.waveBar4 = waveBar4;
    this.waveBar5 = waveBar5;
    this.waveBar6 = waveBar6;
    this.waveBar7 = waveBar7;
    this.waveformContainer = waveformContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root is inflated without a parent, so the root's layout_ attributes produce no layout
   * parameters.
   */
  @NonNull
  public static OverlayVoiceSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed with attach false so it supplies layout parameters. When attachToParent
   * is true, parent must be non-null, or addView throws.
   */
  @NonNull
  public static OverlayVoiceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.overlay_voice_search, parent, false);
    // The view is attached here so that root stays the inflated layout. An inflater attach would
    // return the parent and break the lookups in bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first five lookups run before the cast. A root that is not a ConstraintLayout but holds
   * those five children fails with ClassCastException rather than the missing-view error.
   * Otherwise the lookup order decides which id is reported. If waveBar2 and waveBar5 are both
   * absent, the message names waveBar2.
   */
  @NonNull
  public static OverlayVoiceSearchBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    // Any break skips the return and falls through to the throw, so a partial binding is never
    // built.
    missingId: {
      id = R.id.btnCloseVoice;
      ImageButton btnCloseVoice = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseVoice == null) {
        break missingId;
      }

      id = R.id.ivMicIcon;
      ImageView ivMicIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMicIcon == null) {
        break missingId;
      }

      id = R.id.tvListeningStatus;
      TextView tvListeningStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvListeningStatus == null) {
        break missingId;
      }

      id = R.id.tvVoiceCommand;
      TextView tvVoiceCommand = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceCommand == null) {
        break missingId;
      }

      id = R.id.tvVoiceSuggestions;
      TextView tvVoiceSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceSuggestions == null) {
        break missingId;
      }

      // The root needs no lookup, so id still holds the previous id and no null check follows.
      ConstraintLayout voiceSearchContainer = (ConstraintLayout) rootView;

      id = R.id.waveBar1;
      View waveBar1 = ViewBindings.findChildViewById(rootView, id);
      if (waveBar1 == null) {
        break missingId;
      }

      id = R.id.waveBar2;
      View waveBar2 = ViewBindings.findChildViewById(rootView, id);
      if (waveBar2 == null) {
        break missingId;
      }

      id = R.id.waveBar3;
      View waveBar3 = ViewBindings.findChildViewById(rootView, id);
      if (waveBar3 == null) {
        break missingId;
      }

      id = R.id.waveBar4;
      View waveBar4 = ViewBindings.findChildViewById(rootView, id);
      if (waveBar4 == null) {
        break missingId;
      }

      id = R.id.waveBar5;
      View waveBar5 = ViewBindings.findChildViewById(rootView, id);
      if (waveBar5 == null) {
        break missingId;
      }

      id = R.id.waveBar6;
      View waveBar6 = ViewBindings.findChildViewById(rootView, id);
      if (waveBar6 == null) {
        break missingId;
      }

      id = R.id.waveBar7;
      View waveBar7 = ViewBindings.findChildViewById(rootView, id);
      if (waveBar7 == null) {
        break missingId;
      }

      id = R.id.waveformContainer;
      LinearLayout waveformContainer = ViewBindings.findChildViewById(rootView, id);
      if (waveformContainer == null) {
        break missingId;
      }

      // This is reached only when all fourteen lookups succeeded. The root is cast again for the
      // private rootView field.
      return new OverlayVoiceSearchBinding((ConstraintLayout) rootView, btnCloseVoice, ivMicIcon,
          tvListeningStatus, tvVoiceCommand, tvVoiceSuggestions, voiceSearchContainer, waveBar1,
          waveBar2, waveBar3, waveBar4, waveBar5, waveBar6, waveBar7, waveformContainer);
    }
    // This is reached only through a break, so id is the missing view. The message names it in
    // full, for example "com.normetec.lite:id/waveBar3".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
