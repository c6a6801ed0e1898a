/*
 * Binds the search screen: inflate builds R.layout.fragment_search and hands the tree to bind.
 * bind resolves the input field, the results list and the no-results label by id, throwing with
 * the resource name of the first one absent. The ConstraintLayout root is exposed through getRoot.
 */
package com.normetec.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetec.lite.R;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etSearchInput;

  @NonNull
  public final RecyclerView rvSearchResults;

  @NonNull
  public final TextView tvNoResults;

  private FragmentSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etSearchInput, @NonNull RecyclerView rvSearchResults,
      @NonNull TextView tvNoResults) {
    this.rootView = rootView;
    this.etSearchInput = etSearchInput;
    this.rvSearchResults = rvSearchResults;
    this.tvNoResults = tvNoResults;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout's own ConstraintLayout, which bind
    // casts; any attachment happens afterwards through addView.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run etSearchInput, rvSearchResults, tvNoResults; id ends holding the first that
    // failed, for example R.id.rvSearchResults when only the list is missing.
    missingId: {
      id = R.id.etSearchInput;
      EditText etSearchInput = ViewBindings.findChildViewById(rootView, id);
      if (etSearchInput == null) {
        break missingId;
      }

      id = R.id.rvSearchResults;
      RecyclerView rvSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchResults == null) {
        break missingId;
      }

      id = R.id.tvNoResults;
      TextView tvNoResults = ViewBindings.findChildViewById(rootView, id);
      if (tvNoResults == null) {
        break missingId;
      }

      // Reached only when all three views were found, so none of the stored fields is null.
      return new FragmentSearchBinding((ConstraintLayout) rootView, etSearchInput, rvSearchResults,
          tvNoResults);
    }
    // Only failed lookups get here; the readable name in the message tells which of the three
    // views the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
