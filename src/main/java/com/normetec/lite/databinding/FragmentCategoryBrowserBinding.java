/*
 * Gives typed access to the views of the fragment_category_browser layout, so callers do not need
 * repeated findViewById lookups. Both inflate overloads turn the layout resource into a view tree
 * and pass its root to bind. bind looks up each required child by ID. It then either builds an
 * instance holding the root and all fifteen children, or throws an exception naming the first ID
 * it could not find. Every field is final, so an instance never changes after construction, and
 * getRoot returns the ConstraintLayout that callers put on screen.
 */
package com.normetec.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetec.lite.R;

public final class FragmentCategoryBrowserBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; it is typed as ConstraintLayout because bind casts
   * the root view to that type before construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnSearch;

  @NonNull
  public final LinearLayout categoryTabsContainer;

  @NonNull
  public final HorizontalScrollView categoryTabsScroll;

  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvChannelGrid;

  @NonNull
  public final TextView tabAll;

  @NonNull
  public final TextView tabEntertainment;

  @NonNull
  public final TextView tabKids;

  @NonNull
  public final TextView tabMovies;

  @NonNull
  public final TextView tabNews;

  @NonNull
  public final TextView tabSports;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final TextView tvCategoryTitle;

  /**
   * Private, so instances come only from bind, which reaches this constructor only after every
   * lookup has returned a non-null view.
   */
  private FragmentCategoryBrowserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBack, @NonNull ImageButton btnSearch,
      @NonNull LinearLayout categoryTabsContainer, @NonNull HorizontalScrollView categoryTabsScroll,
      @NonNull LinearLayout emptyState, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvChannelGrid, @NonNull TextView tabAll,
      @NonNull TextView tabEntertainment, @NonNull TextView tabKids, @NonNull TextView tabMovies,
      @NonNull TextView tabNews, @NonNull TextView tabSports, @NonNull LinearLayout topBar,
      @NonNull TextView tvCategoryTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSearch = btnSearch;
    this.categoryTabsContainer = categoryTabsContainer;
    this.categoryTabsScroll = categoryTabsScroll;
    this.emptyState = emptyState;
    this.progressBar = progressBar;
    this.rvChannelGrid = rvChannelGrid;
    this.tabAll = tabAll;
    this.tabEntertainment = tabEntertainment;
    this.tabKids = tabKids;
    this.tabMovies = tabMovies;
    this.tabNews = tabNews;
    this.tabSports = tabSports;
    this.topBar = topBar;
    this.tvCategoryTitle = tvCategoryTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is attached nowhere and gets no layout parameters from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters that suit that container, while the
    // false argument leaves attaching to the explicit step below.
    View root = inflater.inflate(R.layout.fragment_category_browser, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryBrowserBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, so a break out of this block leaves id
    // holding the missing view's ID. Checks run in the listed order: if btnBack and
    // tvCategoryTitle were both absent, the message would name btnBack.
    missingId: {
      id = R.id.btnBack;
      // findChildViewById searches the views inside rootView, and the null check sends any absent
      // one straight to the error path.
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      ImageButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.categoryTabsContainer;
      LinearLayout categoryTabsContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoryTabsContainer == null) {
        break missingId;
      }

      id = R.id.categoryTabsScroll;
      HorizontalScrollView categoryTabsScroll = ViewBindings.findChildViewById(rootView, id);
      if (categoryTabsScroll == null) {
        break missingId;
      }

      id = R.id.emptyState;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvChannelGrid;
      RecyclerView rvChannelGrid = ViewBindings.findChildViewById(rootView, id);
      if (rvChannelGrid == null) {
        break missingId;
      }

      id = R.id.tabAll;
      TextView tabAll = ViewBindings.findChildViewById(rootView, id);
      if (tabAll == null) {
        break missingId;
      }

      id = R.id.tabEntertainment;
      TextView tabEntertainment = ViewBindings.findChildViewById(rootView, id);
      if (tabEntertainment == null) {
        break missingId;
      }

      id = R.id.tabKids;
      TextView tabKids = ViewBindings.findChildViewById(rootView, id);
      if (tabKids == null) {
        break missingId;
      }

      id = R.id.tabMovies;
      TextView tabMovies = ViewBindings.findChildViewById(rootView, id);
      if (tabMovies == null) {
        break missingId;
      }

      id = R.id.tabNews;
      TextView tabNews = ViewBindings.findChildViewById(rootView, id);
      if (tabNews == null) {
        break missingId;
      }

      id = R.id.tabSports;
      TextView tabSports = ViewBindings.findChildViewById(rootView, id);
      if (tabSports == null) {
        break missingId;
      }

      id = R.id.topBar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvCategoryTitle;
      TextView tvCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryTitle == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new FragmentCategoryBrowserBinding((ConstraintLayout) rootView, btnBack, btnSearch,
          categoryTabsContainer, categoryTabsScroll, emptyState, progressBar, rvChannelGrid, tabAll,
          tabEntertainment, tabKids, tabMovies, tabNews, tabSports, topBar, tvCategoryTitle);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full resource
    // name, so the message shows a readable identifier rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
