/*
 * Binds the views of the channel card layout to typed, final fields so callers avoid repeated id
 * lookups. Callers either inflate the layout through one of the two inflate overloads or pass an
 * already inflated root to bind. Both paths end in bind, which resolves every child id in turn and
 * throws as soon as one is absent. The resulting object only holds references. Its constructor and
 * bind never change any view's state.
 */
package com.normetec.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetec.lite.R;

public final class ItemChannelCardNetflixBinding implements ViewBinding {
  /**
   * This is the root of the inflated layout. It stays private and is exposed only through getRoot,
   * typed as a CardView rather than a plain View.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Each public view field below is a reference that bind found beneath the root. None of them can
   * be null, because bind throws before construction if any lookup fails.
   */
  @NonNull
  public final LinearLayout channelInfoContainer;

  @NonNull
  public final ImageView ivChannelLogo;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final LinearLayout qualityBadgeContainer;

  @NonNull
  public final FrameLayout thumbnailContainer;

  @NonNull
  public final TextView tv4kBadge;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvChannelName;

  @NonNull
  public final TextView tvFavoriteIcon;

  @NonNull
  public final TextView tvHdBadge;

  @NonNull
  public final TextView tvLcnBadge;

  @NonNull
  public final TextView tvNowPlaying;

  /**
   * Takes views that bind has already resolved and null-checked. It does no lookup or validation
   * of its own, and being private it can only be reached through bind.
   */
  private ItemChannelCardNetflixBinding(@NonNull CardView rootView,
      @NonNull LinearLayout channelInfoContainer, @NonNull ImageView ivChannelLogo,
      @NonNull ImageView ivThumbnail, @NonNull LinearLayout qualityBadgeContainer,
      @NonNull FrameLayout thumbnailContainer, @NonNull TextView tv4kBadge,
      @NonNull TextView tvCategory, @NonNull TextView tvChannelName,
      @NonNull TextView tvFavoriteIcon, @NonNull TextView tvHdBadge, @NonNull TextView tvLcnBadge,
      @NonNull TextView tvNowPlaying) {
    this.rootView = rootView;
    this.channelInfoContainer = channelInfoContainer;
    this.ivChannelLogo = ivChannelLogo;
    this.ivThumbnail = ivThumbnail;
    this.qualityBadgeContainer = qualityBadgeContainer;
    this.thumbnailContainer = thumbnailContainer;
    this.tv4kBadge = tv4kBadge;
    this.tvCategory = tvCategory;
    this.tvChannelName = tvChannelName;
    this.tvFavoriteIcon = tvFavoriteIcon;
    this.tvHdBadge = tvHdBadge;
    this.tvLcnBadge = tvLcnBadge;
    this.tvNowPlaying = tvNowPlaying;
  }

  /**
   * Narrows the interface's View return type to CardView, so callers can use card methods without
   * a cast.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout params declared on the root in XML are dropped. Use the
   * three-argument overload when the container's params matter.
   */
  @NonNull
  public static ItemChannelCardNetflixBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelCardNetflixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then adding the view by hand lets the parent shape
    // the layout params while the flag alone decides attachment. When attachToParent is true,
    // parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.item_channel_card_netflix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order, and id always holds the id of the lookup in
   * progress. For example, if tvHdBadge is absent, the break leaves the block with id set to
   * R.id.tvHdBadge, and the message names that view even though tvLcnBadge and tvNowPlaying were
   * never searched.
   */
  @NonNull
  public static ItemChannelCardNetflixBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.channelInfoContainer;
      LinearLayout channelInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (channelInfoContainer == null) {
        break missingId;
      }

      id = R.id.ivChannelLogo;
      ImageView ivChannelLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivChannelLogo == null) {
        break missingId;
      }

      id = R.id.ivThumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.qualityBadgeContainer;
      LinearLayout qualityBadgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (qualityBadgeContainer == null) {
        break missingId;
      }

      id = R.id.thumbnailContainer;
      FrameLayout thumbnailContainer = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailContainer == null) {
        break missingId;
      }

      id = R.id.tv4kBadge;
      TextView tv4kBadge = ViewBindings.findChildViewById(rootView, id);
      if (tv4kBadge == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvChannelName;
      TextView tvChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelName == null) {
        break missingId;
      }

      id = R.id.tvFavoriteIcon;
      TextView tvFavoriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvFavoriteIcon == null) {
        break missingId;
      }

      id = R.id.tvHdBadge;
      TextView tvHdBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvHdBadge == null) {
        break missingId;
      }

      id = R.id.tvLcnBadge;
      TextView tvLcnBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvLcnBadge == null) {
        break missingId;
      }

      id = R.id.tvNowPlaying;
      TextView tvNowPlaying = ViewBindings.findChildViewById(rootView, id);
      if (tvNowPlaying == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The cast throws ClassCastException if the
      // layout's root is not a CardView.
      return new ItemChannelCardNetflixBinding((CardView) rootView, channelInfoContainer,
          ivChannelLogo, ivThumbnail, qualityBadgeContainer, thumbnailContainer, tv4kBadge,
          tvCategory, tvChannelName, tvFavoriteIcon, tvHdBadge, tvLcnBadge, tvNowPlaying);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. It
    // throws Resources.NotFoundException instead if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
