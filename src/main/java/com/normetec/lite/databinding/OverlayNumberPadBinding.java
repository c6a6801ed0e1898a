/*
 * Binds the number pad overlay layout to typed fields. inflate builds the view tree from
 * R.layout.overlay_number_pad and hands its root to bind, which looks up each required child by id
 * and passes them all to the private constructor. Callers that already hold an inflated root can
 * call bind directly. bind either returns a binding with every field filled or throws; it never
 * returns a partial object. The root view and numberPadContainer refer to the same
 * ConstraintLayout.
 */
package com.normetec.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetec.lite.R;

/**
 * All references are final and set once, so a binding stays tied to the single view tree it was
 * built from.
 */
public final class OverlayNumberPadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btn0;

  @NonNull
  public final Button btn1;

  @NonNull
  public final Button btn2;

  @NonNull
  public final Button btn3;

  @NonNull
  public final Button btn4;

  @NonNull
  public final Button btn5;

  @NonNull
  public final Button btn6;

  @NonNull
  public final Button btn7;

  @NonNull
  public final Button btn8;

  @NonNull
  public final Button btn9;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final ImageButton btnCloseNumberPad;

  @NonNull
  public final Button btnGo;

  /**
   * This is the same object as rootView, because bind takes it from the root itself rather than
   * searching the children.
   */
  @NonNull
  public final ConstraintLayout numberPadContainer;

  @NonNull
  public final GridLayout numberPadGrid;

  @NonNull
  public final TextView tvNumberPadDisplay;

  @NonNull
  public final TextView tvNumberPadTitle;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * no argument is null.
   */
  private OverlayNumberPadBinding(@NonNull ConstraintLayout rootView, @NonNull Button btn0,
      @NonNull Button btn1, @NonNull Button btn2, @NonNull Button btn3, @NonNull Button btn4,
      @NonNull Button btn5, @NonNull Button btn6, @NonNull Button btn7, @NonNull Button btn8,
      @NonNull Button btn9, @NonNull Button btnClear, @NonNull ImageButton btnCloseNumberPad,
      @NonNull Button btnGo, @NonNull ConstraintLayout numberPadContainer,
      @NonNull GridLayout numberPadGrid, @NonNull TextView tvNumberPadDisplay,
      @NonNull TextView tvNumberPadTitle) {
    this.rootView = rootView;
    this.btn0 = btn0;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.btn6 = btn6;
    this.btn7 = btn7;
    this.btn8 = btn8;
    this.btn9 = btn9;
    this.btnClear = btnClear;
    this.btnCloseNumberPad = btnCloseNumberPad;
    this.btnGo = btnGo;
    this.numberPadContainer = numberPadContainer;
    this.numberPadGrid = numberPadGrid;
    this.tvNumberPadDisplay = tvNumberPadDisplay;
    this.tvNumberPadTitle = tvNumberPadTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root is created with no parent, so the layout_ attributes on the XML root are not turned
   * into layout parameters.
   */
  @NonNull
  public static OverlayNumberPadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater with attach always false, so it supplies layout
   * parameters while the view is added separately. When attachToParent is true, parent must not be
   * null, or addView throws.
   */
  @NonNull
  public static OverlayNumberPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.overlay_number_pad, parent, false);
    // Attaching here keeps the inflated layout as the value of root. LayoutInflater with attach
    // true would return the parent instead, and bind would then search the wrong tree.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView's children in a fixed order and stops at the first id not found, so only
   * that view is reported even if several are absent. rootView must be a ConstraintLayout.
   * Otherwise the cast throws ClassCastException, but only after the first thirteen lookups
   * succeed.
   */
  @NonNull
  public static OverlayNumberPadBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    // Each break jumps past the return straight to the throw, so no binding is built when a view
    // is missing.
    missingId: {
      id = R.id.btn0;
      Button btn0 = ViewBindings.findChildViewById(rootView, id);
      if (btn0 == null) {
        break missingId;
      }

      id = R.id.btn1;
      Button btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      Button btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn3;
      Button btn3 = ViewBindings.findChildViewById(rootView, id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.btn4;
      Button btn4 = ViewBindings.findChildViewById(rootView, id);
      if (btn4 == null) {
        break missingId;
      }

      id = R.id.btn5;
      Button btn5 = ViewBindings.findChildViewById(rootView, id);
      if (btn5 == null) {
        break missingId;
      }

      id = R.id.btn6;
      Button btn6 = ViewBindings.findChildViewById(rootView, id);
      if (btn6 == null) {
        break missingId;
      }

      id = R.id.btn7;
      Button btn7 = ViewBindings.findChildViewById(rootView, id);
      if (btn7 == null) {
        break missingId;
      }

      id = R.id.btn8;
      Button btn8 = ViewBindings.findChildViewById(rootView, id);
      if (btn8 == null) {
        break missingId;
      }

      id = R.id.btn9;
      Button btn9 = ViewBindings.findChildViewById(rootView, id);
      if (btn9 == null) {
        break missingId;
      }

      id = R.id.btnClear;
      Button btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btnCloseNumberPad;
      ImageButton btnCloseNumberPad = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseNumberPad == null) {
        break missingId;
      }

      id = R.id.btnGo;
      Button btnGo = ViewBindings.findChildViewById(rootView, id);
      if (btnGo == null) {
        break missingId;
      }

      // No lookup is needed because the container is the root itself. id is therefore left
      // unchanged and there is no null check.
      ConstraintLayout numberPadContainer = (ConstraintLayout) rootView;

      id = R.id.numberPadGrid;
      GridLayout numberPadGrid = ViewBindings.findChildViewById(rootView, id);
      if (numberPadGrid == null) {
        break missingId;
      }

      id = R.id.tvNumberPadDisplay;
      TextView tvNumberPadDisplay = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberPadDisplay == null) {
        break missingId;
      }

      id = R.id.tvNumberPadTitle;
      TextView tvNumberPadTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberPadTitle == null) {
        break missingId;
      }

      // This is reached only when every lookup succeeded. The root is cast again to fill the
      // private rootView field.
      return new OverlayNumberPadBinding((ConstraintLayout) rootView, btn0, btn1, btn2, btn3, btn4,
          btn5, btn6, btn7, btn8, btn9, btnClear, btnCloseNumberPad, btnGo, numberPadContainer,
          numberPadGrid, tvNumberPadDisplay, tvNumberPadTitle);
    }
    // This is reached only through a break, so id names the view that was not found. The message
    // carries the full resource name, for example "com.normetec.lite:id/btnGo".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
