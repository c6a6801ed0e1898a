/*
 * Gives typed access to the language item layout's three TextViews: tvLanguageCount,
 * tvLanguageIcon and tvLanguageName, all under a LinearLayout root. The icon slot is typed as a
 * TextView, so callers set it through TextView methods rather than ImageView ones. Both inflate
 * paths finish in bind, which rejects a layout lacking any of the three views with a
 * NullPointerException that names it.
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

public final class ItemLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLanguageCount;

  @NonNull
  public final TextView tvLanguageIcon;

  @NonNull
  public final TextView tvLanguageName;

  /**
   * Private, so instances only come from bind after every view has been found.
   */
  private ItemLanguageBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLanguageCount,
      @NonNull TextView tvLanguageIcon, @NonNull TextView tvLanguageName) {
    this.rootView = rootView;
    this.tvLanguageCount = tvLanguageCount;
    this.tvLanguageIcon = tvLanguageIcon;
    this.tvLanguageName = tvLanguageName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, root layout params from XML are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView keeps the parent's layout params. A
    // true attachToParent needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.item_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up tvLanguageCount, tvLanguageIcon and tvLanguageName in that order, with id always
   * holding the current lookup. The first view not found ends the search, and its resource name is
   * reported.
   */
  @NonNull
  public static ItemLanguageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.tvLanguageCount;
      TextView tvLanguageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageCount == null) {
        break missingId;
      }

      id = R.id.tvLanguageIcon;
      TextView tvLanguageIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageIcon == null) {
        break missingId;
      }

      id = R.id.tvLanguageName;
      TextView tvLanguageName = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageName == null) {
        break missingId;
      }

      // ClassCastException results here if the layout root is not a LinearLayout.
      return new ItemLanguageBinding((LinearLayout) rootView, tvLanguageCount, tvLanguageIcon,
          tvLanguageName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
