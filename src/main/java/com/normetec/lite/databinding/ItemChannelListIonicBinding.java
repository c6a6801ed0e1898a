/*
 * Wraps the channel list row layout, a LinearLayout root holding the ivChannelLogo image and the
 * tvChannelLcn, tvChannelName and tvEpgHint text views, in an object with one final field per
 * view. Callers inflate through either overload or pass an existing root to bind. bind is the only
 * place views are resolved, and it throws on the first one it cannot find rather than returning a
 * partly filled binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetec.lite.R;

public final class ItemChannelListIonicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChannelLogo;

  @NonNull
  public final TextView tvChannelLcn;

  @NonNull
  public final TextView tvChannelName;

  @NonNull
  public final TextView tvEpgHint;

  /**
   * Private, so the only way to obtain an instance is through bind, which supplies non-null views.
   */
  private ItemChannelListIonicBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivChannelLogo, @NonNull TextView tvChannelLcn,
      @NonNull TextView tvChannelName, @NonNull TextView tvEpgHint) {
    this.rootView = rootView;
    this.ivChannelLogo = ivChannelLogo;
    this.tvChannelLcn = tvChannelLcn;
    this.tvChannelName = tvChannelName;
    this.tvEpgHint = tvEpgHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so any layout params declared on the root in XML are dropped. Choose the other
   * overload when inflating for a container.
   */
  @NonNull
  public static ItemChannelListIonicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelListIonicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attach is always false and addView is done by hand, the parent still shapes the
    // layout params. Parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_channel_list_ionic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the four children in declaration order, storing each id in id before its lookup. On a
   * miss, the break leaves the block with id still set to the failing view, so the message below
   * names it.
   */
  @NonNull
  public static ItemChannelListIonicBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.ivChannelLogo;
      ImageView ivChannelLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivChannelLogo == null) {
        break missingId;
      }

      id = R.id.tvChannelLcn;
      TextView tvChannelLcn = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelLcn == null) {
        break missingId;
      }

      id = R.id.tvChannelName;
      TextView tvChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelName == null) {
        break missingId;
      }

      id = R.id.tvEpgHint;
      TextView tvEpgHint = ViewBindings.findChildViewById(rootView, id);
      if (tvEpgHint == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root and throws ClassCastException for any other type.
      return new ItemChannelListIonicBinding((LinearLayout) rootView, ivChannelLogo, tvChannelLcn,
          tvChannelName, tvEpgHint);
    }
    // The resource name goes into the message so a failure points to the layout entry. An id
    // unknown to the resources throws NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
