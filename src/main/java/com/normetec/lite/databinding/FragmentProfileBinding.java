/*
 * Holds direct references to the views of the profile screen so callers do not repeat id lookups.
 * Both inflate overloads build R.layout.fragment_profile and pass its top view to bind. bind looks
 * up every required child by id in a fixed order. It then either hands all of them to the private
 * constructor or throws, naming the first id it could not find. The result never changes
 * afterwards: every field is final and set once, and getRoot exposes the top-level FrameLayout.
 */
package com.normetec.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetec.lite.R;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Top of the bound tree; it is private and reached only through getRoot, which is the
   * ViewBinding entry point to the whole hierarchy.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is final and assigned once in the constructor, so a binding always refers to
   * the views of the one tree it was made from; inflating again yields a new binding rather than
   * updating this one.
   */
  @NonNull
  public final AppCompatButton btnChangePassword;

  @NonNull
  public final ImageButton btnCloseProfile;

  @NonNull
  public final AppCompatButton btnLogoutProfile;

  @NonNull
  public final ImageView ivPaymentQR;

  @NonNull
  public final LinearLayout layoutPaymentQR;

  @NonNull
  public final ScrollView profileScrollView;

  @NonNull
  public final RecyclerView profileStrip1;

  @NonNull
  public final RecyclerView profileStrip2;

  @NonNull
  public final RecyclerView profileStrip3;

  @NonNull
  public final TextView tvChannelCount;

  @NonNull
  public final TextView tvDeviceInfo;

  @NonNull
  public final TextView tvPaymentAmount;

  @NonNull
  public final TextView tvPaymentUPI;

  @NonNull
  public final TextView tvProfileEmail;

  @NonNull
  public final TextView tvProfileInitial;

  @NonNull
  public final TextView tvProfileName;

  @NonNull
  public final TextView tvProfilePhone;

  @NonNull
  public final TextView tvSubscriptionExpiry;

  @NonNull
  public final TextView tvSubscriptionPlan;

  @NonNull
  public final TextView tvSubscriptionStatus;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmentProfileBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btnChangePassword, @NonNull ImageButton btnCloseProfile,
      @NonNull AppCompatButton btnLogoutProfile, @NonNull ImageView ivPaymentQR,
      @NonNull LinearLayout layoutPaymentQR, @NonNull ScrollView profileScrollView,
      @NonNull RecyclerView profileStrip1, @NonNull RecyclerView profileStrip2,
      @NonNull RecyclerView profileStrip3, @NonNull TextView tvChannelCount,
      @NonNull TextView tvDeviceInfo, @NonNull TextView tvPaymentAmount,
      @NonNull TextView tvPaymentUPI, @NonNull TextView tvProfileEmail,
      @NonNull TextView tvProfileInitial, @NonNull TextView tvProfileName,
      @NonNull TextView tvProfilePhone, @NonNull TextView tvSubscriptionExpiry,
      @NonNull TextView tvSubscriptionPlan, @NonNull TextView tvSubscriptionStatus) {
    this.rootView = rootView;
    this.btnChangePassword = btnChangePassword;
    this.btnCloseProfile = btnCloseProfile;
    this.btnLogoutProfile = btnLogoutProfile;
    this.ivPaymentQR = ivPaymentQR;
    this.layoutPaymentQR = layoutPaymentQR;
    this.profileScrollView = profileScrollView;
    this.profileStrip1 = profileStrip1;
    this.profileStrip2 = profileStrip2;
    this.profileStrip3 = profileStrip3;
    this.tvChannelCount = tvChannelCount;
    this.tvDeviceInfo = tvDeviceInfo;
    this.tvPaymentAmount = tvPaymentAmount;
    this.tvPaymentUPI = tvPaymentUPI;
    this.tvProfileEmail = tvProfileEmail;
    this.tvProfileInitial = tvProfileInitial;
    this.tvProfileName = tvProfileName;
    this.tvProfilePhone = tvProfilePhone;
    this.tvSubscriptionExpiry = tvSubscriptionExpiry;
    this.tvSubscriptionPlan = tvSubscriptionPlan;
    this.tvSubscriptionStatus = tvSubscriptionStatus;
  }

  /**
   * Returns the FrameLayout given to the constructor; the covariant return type lets callers use
   * FrameLayout methods without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is
   * attached nowhere.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters that suit
    // the parent while leaving attachment to the next step; with a null parent the root gets no
    // such parameters.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // Attaching here rather than through the inflater keeps root equal to the layout's own top
    // view. With attachToRoot true, the inflater would return the parent instead, and bind's
    // FrameLayout cast depends on receiving the top view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a tree inflated elsewhere; rootView must be a FrameLayout or the cast before
   * construction throws ClassCastException.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup being attempted, so after a break it still names the view that
    // was absent.
    int id;
    // The labeled block gives every failed lookup one exit via break; the return at its end is the
    // only successful path.
    missingId: {
      id = R.id.btnChangePassword;
      // findChildViewById searches beneath rootView and returns null when no descendant carries
      // the id.
      AppCompatButton btnChangePassword = ViewBindings.findChildViewById(rootView, id);
      // Checks run in field order and stop at the first gap: if btnChangePassword and
      // tvProfileName were both absent, only btnChangePassword's id would be reported.
      if (btnChangePassword == null) {
        break missingId;
      }

      id = R.id.btnCloseProfile;
      ImageButton btnCloseProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseProfile == null) {
        break missingId;
      }

      id = R.id.btnLogoutProfile;
      AppCompatButton btnLogoutProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnLogoutProfile == null) {
        break missingId;
      }

      id = R.id.ivPaymentQR;
      ImageView ivPaymentQR = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentQR == null) {
        break missingId;
      }

      id = R.id.layoutPaymentQR;
      LinearLayout layoutPaymentQR = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaymentQR == null) {
        break missingId;
      }

      id = R.id.profileScrollView;
      ScrollView profileScrollView = ViewBindings.findChildViewById(rootView, id);
      if (profileScrollView == null) {
        break missingId;
      }

      id = R.id.profileStrip1;
      RecyclerView profileStrip1 = ViewBindings.findChildViewById(rootView, id);
      if (profileStrip1 == null) {
        break missingId;
      }

      id = R.id.profileStrip2;
      RecyclerView profileStrip2 = ViewBindings.findChildViewById(rootView, id);
      if (profileStrip2 == null) {
        break missingId;
      }

      id = R.id.profileStrip3;
      RecyclerView profileStrip3 = ViewBindings.findChildViewById(rootView, id);
      if (profileStrip3 == null) {
        break missingId;
      }

      id = R.id.tvChannelCount;
      TextView tvChannelCount = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelCount == null) {
        break missingId;
      }

      id = R.id.tvDeviceInfo;
      TextView tvDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceInfo == null) {
        break missingId;
      }

      id = R.id.tvPaymentAmount;
      TextView tvPaymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentAmount == null) {
        break missingId;
      }

      id = R.id.tvPaymentUPI;
      TextView tvPaymentUPI = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentUPI == null) {
        break missingId;
      }

      id = R.id.tvProfileEmail;
      TextView tvProfileEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileEmail == null) {
        break missingId;
      }

      id = R.id.tvProfileInitial;
      TextView tvProfileInitial = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileInitial == null) {
        break missingId;
      }

      id = R.id.tvProfileName;
      TextView tvProfileName = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileName == null) {
        break missingId;
      }

      id = R.id.tvProfilePhone;
      TextView tvProfilePhone = ViewBindings.findChildViewById(rootView, id);
      if (tvProfilePhone == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionExpiry;
      TextView tvSubscriptionExpiry = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionExpiry == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionPlan;
      TextView tvSubscriptionPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionPlan == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionStatus;
      TextView tvSubscriptionStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionStatus == null) {
        break missingId;
      }

      // Runs only after all twenty lookups succeeded, so the constructor never receives a null
      // view.
      return new FragmentProfileBinding((FrameLayout) rootView, btnChangePassword, btnCloseProfile,
          btnLogoutProfile, ivPaymentQR, layoutPaymentQR, profileScrollView, profileStrip1,
          profileStrip2, profileStrip3, tvChannelCount, tvDeviceInfo, tvPaymentAmount, tvPaymentUPI,
          tvProfileEmail, tvProfileInitial, tvProfileName, tvProfilePhone, tvSubscriptionExpiry,
          tvSubscriptionPlan, tvSubscriptionStatus);
    }
    // Reached only through a break. The name reads like "com.normetec.lite:id/tvProfileName", which
    // points straight at the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on failure, so callers never hold a partly filled one; the message
    // ends with the package-qualified id name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
