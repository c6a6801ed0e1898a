/*
 * Wraps the shortcuts help overlay, whose root is a LinearLayout, in a binding that exposes only
 * that root. No child views are looked up, so bind cannot fail on a missing id.
 */
package com.normetec.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.normetec.lite.R;

public final class OverlayShortcutsHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private OverlayShortcutsHelpBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayShortcutsHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayShortcutsHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As with the other inflate, parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.overlay_shortcuts_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Null is checked explicitly because no child lookup touches rootView first. A root of any other
   * type fails the cast with ClassCastException.
   */
  @NonNull
  public static OverlayShortcutsHelpBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new OverlayShortcutsHelpBinding((LinearLayout) rootView);
  }
}
