package com.normetec.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetec.lite.R;

/**
 * Holds the views of R.layout.activity_login: the poster strips behind the form, both sign-in
 * forms, the button, the spinner and the two text links.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etLoginCode;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final LinearLayout layoutEmailPassword;

  @NonNull
  public final LinearLayout layoutLoginCode;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final LinearLayout scrollingGrid;

  @NonNull
  public final RecyclerView strip1;

  @NonNull
  public final RecyclerView strip2;

  @NonNull
  public final RecyclerView strip3;

  @NonNull
  public final RecyclerView strip4;

  @NonNull
  public final RecyclerView strip5;

  @NonNull
  public final RecyclerView strip6;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvToggleMode;

  private ActivityLoginBinding(@NonNull FrameLayout rootView, @NonNull Button btnLogin,
      @NonNull EditText etEmail, @NonNull EditText etLoginCode, @NonNull EditText etPassword,
      @NonNull LinearLayout layoutEmailPassword, @NonNull LinearLayout layoutLoginCode,
      @NonNull ProgressBar loadingIndicator, @NonNull LinearLayout scrollingGrid,
      @NonNull RecyclerView strip1, @NonNull RecyclerView strip2, @NonNull RecyclerView strip3,
      @NonNull RecyclerView strip4, @NonNull RecyclerView strip5, @NonNull RecyclerView strip6,
      @NonNull TextView tvHelp, @NonNull TextView tvToggleMode) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.etEmail = etEmail;
    this.etLoginCode = etLoginCode;
    this.etPassword = etPassword;
    this.layoutEmailPassword = layoutEmailPassword;
    this.layoutLoginCode = layoutLoginCode;
    this.loadingIndicator = loadingIndicator;
    this.scrollingGrid = scrollingGrid;
    this.strip1 = strip1;
    this.strip2 = strip2;
    this.strip3 = strip3;
    this.strip4 = strip4;
    this.strip5 = strip5;
    this.strip6 = strip6;
    this.tvHelp = tvHelp;
    this.tvToggleMode = tvToggleMode;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_login_code;
      EditText etLoginCode = ViewBindings.findChildViewById(rootView, id);
      if (etLoginCode == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.layout_email_password;
      LinearLayout layoutEmailPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmailPassword == null) {
        break missingId;
      }

      id = R.id.layout_login_code;
      LinearLayout layoutLoginCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginCode == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.scrolling_grid;
      LinearLayout scrollingGrid = ViewBindings.findChildViewById(rootView, id);
      if (scrollingGrid == null) {
        break missingId;
      }

      id = R.id.strip1;
      RecyclerView strip1 = ViewBindings.findChildViewById(rootView, id);
      if (strip1 == null) {
        break missingId;
      }

      id = R.id.strip2;
      RecyclerView strip2 = ViewBindings.findChildViewById(rootView, id);
      if (strip2 == null) {
        break missingId;
      }

      id = R.id.strip3;
      RecyclerView strip3 = ViewBindings.findChildViewById(rootView, id);
      if (strip3 == null) {
        break missingId;
      }

      id = R.id.strip4;
      RecyclerView strip4 = ViewBindings.findChildViewById(rootView, id);
      if (strip4 == null) {
        break missingId;
      }

      id = R.id.strip5;
      RecyclerView strip5 = ViewBindings.findChildViewById(rootView, id);
      if (strip5 == null) {
        break missingId;
      }

      id = R.id.strip6;
      RecyclerView strip6 = ViewBindings.findChildViewById(rootView, id);
      if (strip6 == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tv_toggle_mode;
      TextView tvToggleMode = ViewBindings.findChildViewById(rootView, id);
      if (tvToggleMode == null) {
        break missingId;
      }

      return new ActivityLoginBinding((FrameLayout) rootView, btnLogin, etEmail, etLoginCode,
          etPassword, layoutEmailPassword, layoutLoginCode, loadingIndicator, scrollingGrid, strip1,
          strip2, strip3, strip4, strip5, strip6, tvHelp, tvToggleMode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
