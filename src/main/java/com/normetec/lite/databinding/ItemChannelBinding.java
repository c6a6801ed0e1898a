/*
 * Binds a channel list item: a ConstraintLayout root with two ImageViews and three TextViews. Both
 * inflate overloads build R.layout.item_channel and hand it to bind. bind looks up all five ids in
 * order and either constructs the binding or throws with the name of the first missing one. Each
 * binding belongs to one inflated item view and does not change afterwards.
 */
package com.normetec.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetec.lite.R;

public final class ItemChannelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The five view fields are final and assigned only by the constructor, so a binding kept with a
   * recycled item view keeps pointing at that same view's children.
   */
  @NonNull
  public final ImageView ivItemFavorite;

  @NonNull
  public final ImageView ivItemLogo;

  @NonNull
  public final TextView tvItemCategory;

  @NonNull
  public final TextView tvItemLcn;

  @NonNull
  public final TextView tvItemName;

  /**
   * Private; bind is the only caller and passes it views already checked for null.
   */
  private ItemChannelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivItemFavorite,
      @NonNull ImageView ivItemLogo, @NonNull TextView tvItemCategory,
      @NonNull TextView tvItemLcn, @NonNull TextView tvItemName) {
    this.rootView = rootView;
    this.ivItemFavorite = ivItemFavorite;
    this.ivItemLogo = ivItemLogo;
    this.tvItemCategory = tvItemCategory;
    this.tvItemLcn = tvItemLcn;
    this.tvItemName = tvItemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the ConstraintLayout itself instead of the parent; attachment is
    // done by addView only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup leave with break; only the return inside it
    // produces a binding.
    missingId: {
      // Order of checks is ivItemFavorite, ivItemLogo, tvItemCategory, tvItemLcn, tvItemName; with
      // both logos present and only tvItemLcn absent, id ends as R.id.tvItemLcn.
      id = R.id.ivItemFavorite;
      ImageView ivItemFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivItemFavorite == null) {
        break missingId;
      }

      id = R.id.ivItemLogo;
      ImageView ivItemLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivItemLogo == null) {
        break missingId;
      }

      id = R.id.tvItemCategory;
      TextView tvItemCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCategory == null) {
        break missingId;
      }

      id = R.id.tvItemLcn;
      TextView tvItemLcn = ViewBindings.findChildViewById(rootView, id);
      if (tvItemLcn == null) {
        break missingId;
      }

      id = R.id.tvItemName;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      // Reached with all five views found; the root must be a ConstraintLayout or the cast throws
      // ClassCastException.
      return new ItemChannelBinding((ConstraintLayout) rootView, ivItemFavorite, ivItemLogo,
          tvItemCategory, tvItemLcn, tvItemName);
    }
    // Reached only after a failed lookup. The resource name, such as
    // "com.normetec.lite:id/tvItemName", identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
