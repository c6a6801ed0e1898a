/*
 * Gives typed access to the children of the bar_net_stats layout: two divider views and four text
 * views, plus the root itself under the name netStatsBar. bind looks up the six child ids in
 * order, stops at the first missing one, and builds the binding only when all are present. inflate
 * produces the tree and routes it through bind.
 */
package com.normetec.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetec.lite.R;

public final class BarNetStatsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so bind accepts any view class under the two divider ids.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  /**
   * Refers to the same object as rootView, exposed publicly so callers can reach the bar without
   * going through getRoot.
   */
  @NonNull
  public final ConstraintLayout netStatsBar;

  @NonNull
  public final TextView tvChannelData;

  @NonNull
  public final TextView tvDownloadSpeed;

  @NonNull
  public final TextView tvSessionData;

  @NonNull
  public final TextView tvUploadSpeed;

  private BarNetStatsBinding(@NonNull ConstraintLayout rootView, @NonNull View divider1,
      @NonNull View divider2, @NonNull ConstraintLayout netStatsBar, @NonNull TextView tvChannelData,
      @NonNull TextView tvDownloadSpeed, @NonNull TextView tvSessionData,
      @NonNull TextView tvUploadSpeed) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.netStatsBar = netStatsBar;
    this.tvChannelData = tvChannelData;
    this.tvDownloadSpeed = tvDownloadSpeed;
    this.tvSessionData = tvSessionData;
    this.tvUploadSpeed = tvUploadSpeed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BarNetStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BarNetStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches afterwards only when asked, so bind always
    // receives the layout's own root.
    View root = inflater.inflate(R.layout.bar_net_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BarNetStatsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      // Taken by cast instead of by lookup, because findChildViewById searches only the root's
      // descendants and would not match the root itself. No id check is made for it.
      ConstraintLayout netStatsBar = (ConstraintLayout) rootView;

      id = R.id.tvChannelData;
      TextView tvChannelData = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelData == null) {
        break missingId;
      }

      id = R.id.tvDownloadSpeed;
      TextView tvDownloadSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadSpeed == null) {
        break missingId;
      }

      id = R.id.tvSessionData;
      TextView tvSessionData = ViewBindings.findChildViewById(rootView, id);
      if (tvSessionData == null) {
        break missingId;
      }

      id = R.id.tvUploadSpeed;
      TextView tvUploadSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadSpeed == null) {
        break missingId;
      }

      // rootView is cast twice, once for netStatsBar and once here, so the same object fills both
      // constructor slots.
      return new BarNetStatsBinding((ConstraintLayout) rootView, divider1, divider2, netStatsBar,
          tvChannelData, tvDownloadSpeed, tvSessionData, tvUploadSpeed);
    }
    // Reached only by a break, with id naming the child that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
