/*
 * Gives typed access to the views of the fragment_channel_list layout: eleven children plus the
 * ConstraintLayout root. Callers use one of the inflate overloads, or call bind directly on a view
 * tree that already exists. bind resolves every child by ID in a fixed order and only then builds
 * the instance. If any child is missing, it throws, and no partial binding is ever returned.
 */
package com.normetec.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetec.lite.R;

public final class FragmentChannelListBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, so callers cannot swap the root; its
   * ConstraintLayout type depends on the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnCategoryAccount;

  @NonNull
  public final LinearLayout btnCategorySettings;

  @NonNull
  public final LinearLayout btnSync;

  @NonNull
  public final LinearLayout categoriesPane;

  @NonNull
  public final LinearLayout channelsPane;

  @NonNull
  public final RecyclerView rvCategories;

  @NonNull
  public final RecyclerView rvChannels;

  @NonNull
  public final Spinner spinnerLanguage;

  @NonNull
  public final TextView tvChannelsTitle;

  @NonNull
  public final TextView tvSyncIcon;

  @NonNull
  public final TextView tvSyncText;

  /**
   * Only bind calls this constructor, and it does so with views it has already checked for null,
   * which is what backs the NonNull annotations on the fields.
   */
  private FragmentChannelListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnCategoryAccount, @NonNull LinearLayout btnCategorySettings,
      @NonNull LinearLayout btnSync, @NonNull LinearLayout categoriesPane,
      @NonNull LinearLayout channelsPane, @NonNull RecyclerView rvCategories,
      @NonNull RecyclerView rvChannels, @NonNull Spinner spinnerLanguage,
      @NonNull TextView tvChannelsTitle, @NonNull TextView tvSyncIcon,
      @NonNull TextView tvSyncText) {
    this.rootView = rootView;
    this.btnCategoryAccount = btnCategoryAccount;
    this.btnCategorySettings = btnCategorySettings;
    this.btnSync = btnSync;
    this.categoriesPane = categoriesPane;
    this.channelsPane = channelsPane;
    this.rvCategories = rvCategories;
    this.rvChannels = rvChannels;
    this.spinnerLanguage = spinnerLanguage;
    this.tvChannelsTitle = tvChannelsTitle;
    this.tvSyncIcon = tvSyncIcon;
    this.tvSyncText = tvSyncText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching, so the caller must add getRoot
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, even when attaching is requested, so inflate never
    // attaches the view itself; parent here only shapes the layout parameters.
    View root = inflater.inflate(R.layout.fragment_channel_list, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must supply the
    // container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On a failed lookup, the break skips the constructor call, and id still holds the ID just
    // searched; that ID is the one the error message reports.
    missingId: {
      id = R.id.btnCategoryAccount;
      LinearLayout btnCategoryAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnCategoryAccount == null) {
        break missingId;
      }

      id = R.id.btnCategorySettings;
      LinearLayout btnCategorySettings = ViewBindings.findChildViewById(rootView, id);
      if (btnCategorySettings == null) {
        break missingId;
      }

      id = R.id.btnSync;
      LinearLayout btnSync = ViewBindings.findChildViewById(rootView, id);
      if (btnSync == null) {
        break missingId;
      }

      id = R.id.categoriesPane;
      LinearLayout categoriesPane = ViewBindings.findChildViewById(rootView, id);
      if (categoriesPane == null) {
        break missingId;
      }

      id = R.id.channelsPane;
      LinearLayout channelsPane = ViewBindings.findChildViewById(rootView, id);
      if (channelsPane == null) {
        break missingId;
      }

      id = R.id.rvCategories;
      RecyclerView rvCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvCategories == null) {
        break missingId;
      }

      id = R.id.rvChannels;
      RecyclerView rvChannels = ViewBindings.findChildViewById(rootView, id);
      if (rvChannels == null) {
        break missingId;
      }

      // A Spinner is looked up like any other view; findChildViewById returns it typed as the
      // variable, so a view with this ID but a different class would fail with ClassCastException
      // rather than a null.
      id = R.id.spinnerLanguage;
      Spinner spinnerLanguage = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLanguage == null) {
        break missingId;
      }

      id = R.id.tvChannelsTitle;
      TextView tvChannelsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelsTitle == null) {
        break missingId;
      }

      id = R.id.tvSyncIcon;
      TextView tvSyncIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvSyncIcon == null) {
        break missingId;
      }

      id = R.id.tvSyncText;
      TextView tvSyncText = ViewBindings.findChildViewById(rootView, id);
      if (tvSyncText == null) {
        break missingId;
      }

      // The argument order must match the constructor signature exactly; several parameters share
      // a type, so swapping two LinearLayouts or TextViews would still compile.
      return new FragmentChannelListBinding((ConstraintLayout) rootView, btnCategoryAccount,
          btnCategorySettings, btnSync, categoriesPane, channelsPane, rvCategories, rvChannels,
          spinnerLanguage, tvChannelsTitle, tvSyncIcon, tvSyncText);
    }
    // getResourceName throws if the ID is not a known resource, but here every ID comes from R, so
    // it resolves to the full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
