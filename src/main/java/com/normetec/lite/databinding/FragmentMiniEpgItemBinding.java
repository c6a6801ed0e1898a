/*
 * Gives typed access to the fragment_mini_epg_item layout: a ConstraintLayout root with a
 * ProgressBar and two TextViews. Callers inflate a fresh tree through the inflate overloads, or
 * pass an existing root to bind. bind requires all three children to be present; otherwise it
 * throws a NullPointerException naming the resource that is absent, and no binding is returned.
 */
package com.normetec.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetec.lite.R;

public final class FragmentMiniEpgItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar pbProgramProgress;

  @NonNull
  public final TextView tvProgramTime;

  @NonNull
  public final TextView tvProgramTitle;

  /**
   * Private and reached only from bind, so the three views passed in are never null.
   */
  private FragmentMiniEpgItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar pbProgramProgress, @NonNull TextView tvProgramTime,
      @NonNull TextView tvProgramTitle) {
    this.rootView = rootView;
    this.pbProgramProgress = pbProgramProgress;
    this.tvProgramTime = tvProgramTime;
    this.tvProgramTitle = tvProgramTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMiniEpgItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; the caller decides where, and whether, to attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMiniEpgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false, and parent is used only to build the layout parameters.
    View root = inflater.inflate(R.layout.fragment_mini_epg_item, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMiniEpgItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order pbProgramProgress, tvProgramTime, tvProgramTitle, and the first one
    // that returns null ends the block with id set to its ID.
    missingId: {
      id = R.id.pbProgramProgress;
      ProgressBar pbProgramProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgramProgress == null) {
        break missingId;
      }

      id = R.id.tvProgramTime;
      TextView tvProgramTime = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramTime == null) {
        break missingId;
      }

      id = R.id.tvProgramTitle;
      TextView tvProgramTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; a root that is not a ConstraintLayout makes
      // this cast throw.
      return new FragmentMiniEpgItemBinding((ConstraintLayout) rootView, pbProgramProgress,
          tvProgramTime, tvProgramTitle);
    }
    // The error path turns the numeric ID into its full resource name; for example, a layout
    // lacking tvProgramTime yields a message naming that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
