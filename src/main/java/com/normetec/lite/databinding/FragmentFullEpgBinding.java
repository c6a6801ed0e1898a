/*
 * Gives typed access to the fragment_full_epg layout: a ConstraintLayout root with eight named
 * children. These include a nested ConstraintLayout, a HorizontalScrollView, a RecyclerView and a
 * plain View. The inflate overloads create the tree and delegate to bind. bind finds each child by
 * ID and builds an immutable instance, or throws with the name of the first ID that is absent.
 */
package com.normetec.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetec.lite.R;

public final class FragmentFullEpgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout that sits inside the root ConstraintLayout; bind finds it by ID, unlike the
   * root, which it takes by cast.
   */
  @NonNull
  public final ConstraintLayout clEpgHeader;

  @NonNull
  public final HorizontalScrollView hsvTimeAxis;

  @NonNull
  public final ImageView ivPreviewChannelLogo;

  @NonNull
  public final LinearLayout llTimeLabels;

  @NonNull
  public final RecyclerView rvEpgGrid;

  @NonNull
  public final TextView tvPreviewDescription;

  @NonNull
  public final TextView tvPreviewTitle;

  /**
   * Held only as a plain View, so callers get the base View methods without any cast.
   */
  @NonNull
  public final View vChannelDivider;

  /**
   * Private, so every instance comes from bind after all eight lookups have returned a view.
   */
  private FragmentFullEpgBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEpgHeader, @NonNull HorizontalScrollView hsvTimeAxis,
      @NonNull ImageView ivPreviewChannelLogo, @NonNull LinearLayout llTimeLabels,
      @NonNull RecyclerView rvEpgGrid, @NonNull TextView tvPreviewDescription,
      @NonNull TextView tvPreviewTitle, @NonNull View vChannelDivider) {
    this.rootView = rootView;
    this.clEpgHeader = clEpgHeader;
    this.hsvTimeAxis = hsvTimeAxis;
    this.ivPreviewChannelLogo = ivPreviewChannelLogo;
    this.llTimeLabels = llTimeLabels;
    this.rvEpgGrid = rvEpgGrid;
    this.tvPreviewDescription = tvPreviewDescription;
    this.tvPreviewTitle = tvPreviewTitle;
    this.vChannelDivider = vChannelDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFullEpgBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the returned root is detached and has no layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFullEpgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses false for attaching; if attachToParent is set, the later addView keeps
    // the layout parameters that the inflater derived from parent.
    View root = inflater.inflate(R.layout.fragment_full_epg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFullEpgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup jump straight to the shared error code below, with
    // id set to that lookup's ID.
    missingId: {
      id = R.id.clEpgHeader;
      ConstraintLayout clEpgHeader = ViewBindings.findChildViewById(rootView, id);
      if (clEpgHeader == null) {
        break missingId;
      }

      id = R.id.hsvTimeAxis;
      HorizontalScrollView hsvTimeAxis = ViewBindings.findChildViewById(rootView, id);
      if (hsvTimeAxis == null) {
        break missingId;
      }

      id = R.id.ivPreviewChannelLogo;
      ImageView ivPreviewChannelLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewChannelLogo == null) {
        break missingId;
      }

      id = R.id.llTimeLabels;
      LinearLayout llTimeLabels = ViewBindings.findChildViewById(rootView, id);
      if (llTimeLabels == null) {
        break missingId;
      }

      id = R.id.rvEpgGrid;
      RecyclerView rvEpgGrid = ViewBindings.findChildViewById(rootView, id);
      if (rvEpgGrid == null) {
        break missingId;
      }

      id = R.id.tvPreviewDescription;
      TextView tvPreviewDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewDescription == null) {
        break missingId;
      }

      id = R.id.tvPreviewTitle;
      TextView tvPreviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewTitle == null) {
        break missingId;
      }

      id = R.id.vChannelDivider;
      // A missing vChannelDivider also breaks out even though it is a plain View, because every
      // listed child is treated as required.
      View vChannelDivider = ViewBindings.findChildViewById(rootView, id);
      if (vChannelDivider == null) {
        break missingId;
      }

      return new FragmentFullEpgBinding((ConstraintLayout) rootView, clEpgHeader, hsvTimeAxis,
          ivPreviewChannelLogo, llTimeLabels, rvEpgGrid, tvPreviewDescription, tvPreviewTitle,
          vChannelDivider);
    }
    // The exception carries the full resource name of the missing ID, for example the
    // vChannelDivider entry if only that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
