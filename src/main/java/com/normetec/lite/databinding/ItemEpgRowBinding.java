/*
 * Binds the EPG row layout: a LinearLayout root containing ivRowChannelLogo, tvRowChannelLcn and a
 * nested RecyclerView named rvRowPrograms. The binding only exposes that RecyclerView, and giving
 * it an adapter or layout manager is left to the caller. Both inflate overloads delegate to bind,
 * which requires all three children and throws a NullPointerException naming the first missing
 * one.
 */
package com.normetec.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetec.lite.R;

public final class ItemEpgRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRowChannelLogo;

  /**
   * This is the nested list for this row. It is found beneath the row's own root, so each inflated
   * row gets its own RecyclerView instance.
   */
  @NonNull
  public final RecyclerView rvRowPrograms;

  @NonNull
  public final TextView tvRowChannelLcn;

  private ItemEpgRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRowChannelLogo,
      @NonNull RecyclerView rvRowPrograms, @NonNull TextView tvRowChannelLcn) {
    this.rootView = rootView;
    this.ivRowChannelLogo = ivRowChannelLogo;
    this.rvRowPrograms = rvRowPrograms;
    this.tvRowChannelLcn = tvRowChannelLcn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpgRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so layout params declared on the root in XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEpgRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false and addView is done by hand only when attachToParent is true. In
    // that case parent must be non-null.
    View root = inflater.inflate(R.layout.item_epg_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run logo, then list, then text. For example, a layout lacking both rvRowPrograms and
   * tvRowChannelLcn reports only rvRowPrograms, because the block is left at the first miss.
   */
  @NonNull
  public static ItemEpgRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.ivRowChannelLogo;
      ImageView ivRowChannelLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivRowChannelLogo == null) {
        break missingId;
      }

      id = R.id.rvRowPrograms;
      RecyclerView rvRowPrograms = ViewBindings.findChildViewById(rootView, id);
      if (rvRowPrograms == null) {
        break missingId;
      }

      id = R.id.tvRowChannelLcn;
      TextView tvRowChannelLcn = ViewBindings.findChildViewById(rootView, id);
      if (tvRowChannelLcn == null) {
        break missingId;
      }

      // Assumes the root is a LinearLayout and throws ClassCastException otherwise.
      return new ItemEpgRowBinding((LinearLayout) rootView, ivRowChannelLogo, rvRowPrograms,
          tvRowChannelLcn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
