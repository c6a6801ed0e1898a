/*
 * Gives typed access to the fragment_mini_epg layout: a ConstraintLayout root holding a
 * RecyclerView and a TextView. The inflate overloads build the view tree and pass it to bind. bind
 * checks both children by ID and either returns the binding or throws, naming the missing one.
 */
package com.normetec.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetec.lite.R;

public final class FragmentMiniEpgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvMiniEpg;

  /**
   * Like rvMiniEpg, this field is non-null for the life of the object, because bind throws rather
   * than construct with a missing view.
   */
  @NonNull
  public final TextView tvEpgChannelName;

  private FragmentMiniEpgBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvMiniEpg, @NonNull TextView tvEpgChannelName) {
    this.rootView = rootView;
    this.rvMiniEpg = rvMiniEpg;
    this.tvEpgChannelName = tvEpgChannelName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMiniEpgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMiniEpgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because inflate is given false, it never attaches here; attaching happens only through the
    // explicit addView when requested.
    View root = inflater.inflate(R.layout.fragment_mini_epg, parent, false);
    // A non-null parent is required when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMiniEpgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // rvMiniEpg is checked first, so if both children are missing, the message names rvMiniEpg.
    missingId: {
      id = R.id.rvMiniEpg;
      RecyclerView rvMiniEpg = ViewBindings.findChildViewById(rootView, id);
      if (rvMiniEpg == null) {
        break missingId;
      }

      id = R.id.tvEpgChannelName;
      TextView tvEpgChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvEpgChannelName == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind gets a root that is not a ConstraintLayout.
      return new FragmentMiniEpgBinding((ConstraintLayout) rootView, rvMiniEpg, tvEpgChannelName);
    }
    // Runs only after a break, with id set to whichever lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
