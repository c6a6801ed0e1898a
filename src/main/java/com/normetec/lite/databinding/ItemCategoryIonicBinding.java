/*
 * Binds a category item made of a LinearLayout root with two TextViews, an icon text and a name.
 * The inflate overloads build R.layout.item_category_ionic and pass the tree to bind. bind looks
 * both ids up beneath the root and throws, naming the first that is missing. Its tvCategoryName
 * has the same field name as in ItemCategoryBinding, but here it is a child view, not the root.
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

public final class ItemCategoryIonicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCategoryIcon;

  @NonNull
  public final TextView tvCategoryName;

  private ItemCategoryIonicBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCategoryIcon, @NonNull TextView tvCategoryName) {
    this.rootView = rootView;
    this.tvCategoryIcon = tvCategoryIcon;
    this.tvCategoryName = tvCategoryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryIonicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryIonicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the item's LinearLayout, which bind casts;
    // for a RecyclerView item the parent would normally be left unattached by passing false.
    View root = inflater.inflate(R.layout.item_category_ionic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryIonicBinding bind(@NonNull View rootView) {
    int id;
    // tvCategoryIcon is checked first, so if both views are absent the exception names the icon's
    // id.
    missingId: {
      id = R.id.tvCategoryIcon;
      TextView tvCategoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryIcon == null) {
        break missingId;
      }

      id = R.id.tvCategoryName;
      TextView tvCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryName == null) {
        break missingId;
      }

      // Runs only when both lookups succeeded; the root must be a LinearLayout for the cast.
      return new ItemCategoryIonicBinding((LinearLayout) rootView, tvCategoryIcon, tvCategoryName);
    }
    // id still holds the failed lookup, so the message names the exact absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
