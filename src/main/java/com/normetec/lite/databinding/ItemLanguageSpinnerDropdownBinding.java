/*
 * Binds the dropdown variant of the language spinner layout, whose root is a lone TextView. That
 * one view is returned by getRoot and also stored as text1, so both refer to the same object. bind
 * does no id lookup, only a null check and a cast.
 */
package com.normetec.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.normetec.lite.R;

public final class ItemLanguageSpinnerDropdownBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  /**
   * Both arguments receive the same view from bind.
   */
  private ItemLanguageSpinnerDropdownBinding(@NonNull TextView rootView,
      @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanguageSpinnerDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout params from the root's XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguageSpinnerDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false during inflation and addView follows only on request. Parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.item_language_spinner_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The only failure modes are a null root, which throws a NullPointerException with the message
   * rootView, and a root that is not a TextView, which throws ClassCastException.
   */
  @NonNull
  public static ItemLanguageSpinnerDropdownBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView text1 = (TextView) rootView;

    return new ItemLanguageSpinnerDropdownBinding((TextView) rootView, text1);
  }
}
