/*
 * Holds typed references to the compact channel item's ConstraintLayout root and its ivLogo, tvLcn
 * and tvName views. Both inflate overloads end in bind, which finds the three children beneath the
 * root in order. If one is absent, bind throws a NullPointerException naming it, so a returned
 * binding always has every field set.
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

public final class ItemChannelCompactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvLcn;

  @NonNull
  public final TextView tvName;

  private ItemChannelCompactBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLogo,
      @NonNull TextView tvLcn, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.tvLcn = tvLcn;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelCompactBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, root layout params from XML are not applied. Pass a parent to the other
    // overload to keep them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelCompactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and addView follows, so the parent supplies layout params while
    // the flag decides attachment. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_channel_compact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ivLogo, tvLcn and tvName in that order, updating id before each lookup. For example, if
   * ivLogo exists but tvLcn does not, the error names tvLcn and tvName is never searched.
   */
  @NonNull
  public static ItemChannelCompactBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tvLcn;
      TextView tvLcn = ViewBindings.findChildViewById(rootView, id);
      if (tvLcn == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Casting assumes the layout root is a ConstraintLayout. Any other root type fails here with
      // ClassCastException after all lookups have passed.
      return new ItemChannelCompactBinding((ConstraintLayout) rootView, ivLogo, tvLcn, tvName);
    }
    // The resource name, rather than the bare integer, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
