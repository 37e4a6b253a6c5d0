/*
 * Binds the main screen's layout to twenty-four typed child views plus its ConstraintLayout root.
 * These include an image display, a recording-time label, four plain views, a Wi-Fi info label,
 * five numbered buttons, connect and exit buttons, a button row, three nested constraint layouts,
 * several image views and a text label. The inflate overloads build the tree from
 * R.layout.activity_main and delegate to bind. bind fills the fields in one pass and refuses to
 * build the binding if any id is absent, so callers can use every field without null checks.
 */
package com.obrerix.machflight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obrerix.machflight.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView DispImageView;

  @NonNull
  public final TextView RecTimeView;

  /**
   * Typed as plain View, so any widget class with this id satisfies the lookup and callers get
   * only base View methods without a cast.
   */
  @NonNull
  public final View View1;

  @NonNull
  public final View View2;

  @NonNull
  public final View View3;

  @NonNull
  public final View View4;

  @NonNull
  public final TextView WifiInfo;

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
  public final Button btnConnect;

  @NonNull
  public final Button btnExit;

  @NonNull
  public final LinearLayout btnsLayout;

  /**
   * These three ConstraintLayout fields are nested containers inside the root; their ids must
   * resolve to ConstraintLayout or the typed lookup in bind fails with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout checkLayout;

  @NonNull
  public final ConstraintLayout checkLayout1;

  @NonNull
  public final ConstraintLayout checkLayout2;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView img3;

  @NonNull
  public final ImageView shutView;

  @NonNull
  public final TextView textView;

  /**
   * Private and reached only from bind, after all twenty-four lookups have succeeded, so the
   * constructor stores its arguments without checks.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView DispImageView,
      @NonNull TextView RecTimeView, @NonNull View View1, @NonNull View View2, @NonNull View View3,
      @NonNull View View4, @NonNull TextView WifiInfo, @NonNull Button btn1, @NonNull Button btn2,
      @NonNull Button btn3, @NonNull Button btn4, @NonNull Button btn5, @NonNull Button btnConnect,
      @NonNull Button btnExit, @NonNull LinearLayout btnsLayout,
      @NonNull ConstraintLayout checkLayout, @NonNull ConstraintLayout checkLayout1,
      @NonNull ConstraintLayout checkLayout2, @NonNull ImageView imageView5, @NonNull ImageView img1,
      @NonNull ImageView img2, @NonNull ImageView img3, @NonNull ImageView shutView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.DispImageView = DispImageView;
    this.RecTimeView = RecTimeView;
    this.View1 = View1;
    this.View2 = View2;
    this.View3 = View3;
    this.View4 = View4;
    this.WifiInfo = WifiInfo;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.btnConnect = btnConnect;
    this.btnExit = btnExit;
    this.btnsLayout = btnsLayout;
    this.checkLayout = checkLayout;
    this.checkLayout1 = checkLayout1;
    this.checkLayout2 = checkLayout2;
    this.imageView5 = imageView5;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.shutView = shutView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach false lets the root take that parent's layout
    // params while staying detached until addView runs. The caller must supply a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records the binding field name so the error can report the missing view.
    int id;
    String missingName;
    // The block is left early by the first failed lookup. Example: if DispImageView, RecTimeView
    // and View1 are found but View2 is absent, missingName becomes "View2" and the exception names
    // it; View3 onward are never searched.
    missingId: {
      id = R.id.DispImageView;
      missingName = "DispImageView";
      // Each findViewById call searches the root and its descendants, and its result is cast to
      // the declared local type.
      ImageView DispImageView = rootView.findViewById(id);
      if (DispImageView == null) {
        break missingId;
      }

      id = R.id.RecTimeView;
      missingName = "RecTimeView";
      TextView RecTimeView = rootView.findViewById(id);
      if (RecTimeView == null) {
        break missingId;
      }

      // The four plain View lookups accept any view class, so only the presence of these ids is
      // checked.
      id = R.id.View1;
      missingName = "View1";
      View View1 = rootView.findViewById(id);
      if (View1 == null) {
        break missingId;
      }

      id = R.id.View2;
      missingName = "View2";
      View View2 = rootView.findViewById(id);
      if (View2 == null) {
        break missingId;
      }

      id = R.id.View3;
      missingName = "View3";
      View View3 = rootView.findViewById(id);
      if (View3 == null) {
        break missingId;
      }

      id = R.id.View4;
      missingName = "View4";
      View View4 = rootView.findViewById(id);
      if (View4 == null) {
        break missingId;
      }

      // The resource id is Wifi_info while the field is WifiInfo; the field name, not the id, ends
      // up in any error message.
      id = R.id.Wifi_info;
      missingName = "WifiInfo";
      TextView WifiInfo = rootView.findViewById(id);
      if (WifiInfo == null) {
        break missingId;
      }

      id = R.id.btn1;
      missingName = "btn1";
      Button btn1 = rootView.findViewById(id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      missingName = "btn2";
      Button btn2 = rootView.findViewById(id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn3;
      missingName = "btn3";
      Button btn3 = rootView.findViewById(id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.btn4;
      missingName = "btn4";
      Button btn4 = rootView.findViewById(id);
      if (btn4 == null) {
        break missingId;
      }

      id = R.id.btn5;
      missingName = "btn5";
      Button btn5 = rootView.findViewById(id);
      if (btn5 == null) {
        break missingId;
      }

      id = R.id.btn_connect;
      missingName = "btnConnect";
      Button btnConnect = rootView.findViewById(id);
      if (btnConnect == null) {
        break missingId;
      }

      // This binding looks up R.id.btn_exit, a separate resource name from R.id.btn_Exit used by
      // the other bindings in this package, so renaming either id changes only the bindings that
      // use it.
      id = R.id.btn_exit;
      missingName = "btnExit";
      Button btnExit = rootView.findViewById(id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btns_layout;
      missingName = "btnsLayout";
      LinearLayout btnsLayout = rootView.findViewById(id);
      if (btnsLayout == null) {
        break missingId;
      }

      // The three checkLayout lookups must find ConstraintLayout instances because the locals are
      // typed that way.
      id = R.id.checkLayout;
      missingName = "checkLayout";
      ConstraintLayout checkLayout = rootView.findViewById(id);
      if (checkLayout == null) {
        break missingId;
      }

      id = R.id.checkLayout1;
      missingName = "checkLayout1";
      ConstraintLayout checkLayout1 = rootView.findViewById(id);
      if (checkLayout1 == null) {
        break missingId;
      }

      id = R.id.checkLayout2;
      missingName = "checkLayout2";
      ConstraintLayout checkLayout2 = rootView.findViewById(id);
      if (checkLayout2 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      missingName = "imageView5";
      ImageView imageView5 = rootView.findViewById(id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.img1;
      missingName = "img1";
      ImageView img1 = rootView.findViewById(id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img2;
      missingName = "img2";
      ImageView img2 = rootView.findViewById(id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.img3;
      missingName = "img3";
      ImageView img3 = rootView.findViewById(id);
      if (img3 == null) {
        break missingId;
      }

      id = R.id.shut_view;
      missingName = "shutView";
      ImageView shutView = rootView.findViewById(id);
      if (shutView == null) {
        break missingId;
      }

      id = R.id.textView;
      missingName = "textView";
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout; the arguments
      // follow the constructor's parameter order exactly, so adding a view means updating the
      // fields, constructor and this call together.
      return new ActivityMainBinding((ConstraintLayout) rootView, DispImageView, RecTimeView, View1,
          View2, View3, View4, WifiInfo, btn1, btn2, btn3, btn4, btn5, btnConnect, btnExit,
          btnsLayout, checkLayout, checkLayout1, checkLayout2, imageView5, img1, img2, img3,
          shutView, textView);
    }
    // Reached only through a break, so the message always names the first field whose view was
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
