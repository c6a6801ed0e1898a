/*
 * Holds references to the navigation channel item's LinearLayout root and its seven children: the
 * ivNavChLogo image and the TextViews tvNavChBadge, tvNavChCategory, tvNavChFav, tvNavChLcn,
 * tvNavChName and tvNavChPlaying. Callers create it either by inflating through an overload or by
 * passing an inflated root to bind. bind looks the children up one by one and throws a
 * NullPointerException carrying the resource name of the first absent view, so a returned binding
 * never has a null field.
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

public final class ItemNavChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivNavChLogo;

  @NonNull
  public final TextView tvNavChBadge;

  @NonNull
  public final TextView tvNavChCategory;

  /**
   * tvNavChFav is typed as a TextView, so it is updated with TextView methods rather than as an
   * image.
   */
  @NonNull
  public final TextView tvNavChFav;

  @NonNull
  public final TextView tvNavChLcn;

  @NonNull
  public final TextView tvNavChName;

  @NonNull
  public final TextView tvNavChPlaying;

  /**
   * Private; bind is the only caller and passes views it has already checked.
   */
  private ItemNavChannelBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivNavChLogo,
      @NonNull TextView tvNavChBadge, @NonNull TextView tvNavChCategory,
      @NonNull TextView tvNavChFav, @NonNull TextView tvNavChLcn, @NonNull TextView tvNavChName,
      @NonNull TextView tvNavChPlaying) {
    this.rootView = rootView;
    this.ivNavChLogo = ivNavChLogo;
    this.tvNavChBadge = tvNavChBadge;
    this.tvNavChCategory = tvNavChCategory;
    this.tvNavChFav = tvNavChFav;
    this.tvNavChLcn = tvNavChLcn;
    this.tvNavChName = tvNavChName;
    this.tvNavChPlaying = tvNavChPlaying;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNavChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so any layout params set on the root in XML are discarded.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNavChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added explicitly, so the parent still decides its
    // layout params. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_nav_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run logo first, then the six text views in declared order, and id always holds the id
   * being searched. For example, a missing tvNavChName is reported even when tvNavChPlaying is
   * also absent, because the search stops at the first miss.
   */
  @NonNull
  public static ItemNavChannelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.ivNavChLogo;
      ImageView ivNavChLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivNavChLogo == null) {
        break missingId;
      }

      id = R.id.tvNavChBadge;
      TextView tvNavChBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvNavChBadge == null) {
        break missingId;
      }

      id = R.id.tvNavChCategory;
      TextView tvNavChCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvNavChCategory == null) {
        break missingId;
      }

      id = R.id.tvNavChFav;
      TextView tvNavChFav = ViewBindings.findChildViewById(rootView, id);
      if (tvNavChFav == null) {
        break missingId;
      }

      id = R.id.tvNavChLcn;
      TextView tvNavChLcn = ViewBindings.findChildViewById(rootView, id);
      if (tvNavChLcn == null) {
        break missingId;
      }

      id = R.id.tvNavChName;
      TextView tvNavChName = ViewBindings.findChildViewById(rootView, id);
      if (tvNavChName == null) {
        break missingId;
      }

      id = R.id.tvNavChPlaying;
      TextView tvNavChPlaying = ViewBindings.findChildViewById(rootView, id);
      if (tvNavChPlaying == null) {
        break missingId;
      }

      // Reached only once all seven lookups succeed. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ItemNavChannelBinding((LinearLayout) rootView, ivNavChLogo, tvNavChBadge,
          tvNavChCategory, tvNavChFav, tvNavChLcn, tvNavChName, tvNavChPlaying);
    }
    // Converts the failing id to its resource name for the message. An id unknown to these
    // resources raises NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
