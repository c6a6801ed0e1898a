/*
 * Binds the overlay_network_stats layout, a LinearLayout root holding two TextViews, so callers
 * can write to those views directly. The inflate overloads inflate the layout and pass its root to
 * bind. bind finds both text views by id and throws with the name of the first one missing.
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

public final class OverlayNetworkStatsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDownloadSpeed;

  @NonNull
  public final TextView tvSessionData;

  /**
   * Private, so the two text views always come from a bind call that found both.
   */
  private OverlayNetworkStatsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDownloadSpeed, @NonNull TextView tvSessionData) {
    this.rootView = rootView;
    this.tvDownloadSpeed = tvDownloadSpeed;
    this.tvSessionData = tvSessionData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayNetworkStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayNetworkStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToParent true needs a non-null parent,
    // because the root is added to it before bind runs.
    View root = inflater.inflate(R.layout.overlay_network_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A root of another class that still holds both ids passes the lookups and then fails with a
   * ClassCastException at the cast in the return.
   */
  @NonNull
  public static OverlayNetworkStatsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on the first miss, id names the missing view.
    int id;
    missingId: {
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

      return new OverlayNetworkStatsBinding((LinearLayout) rootView, tvDownloadSpeed,
          tvSessionData);
    }
    // Reached only after a failed lookup; with tvDownloadSpeed missing, id still holds
    // R.id.tvDownloadSpeed and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
