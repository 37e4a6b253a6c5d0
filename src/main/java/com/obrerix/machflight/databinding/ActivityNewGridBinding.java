/*
 * Binds the second grid layout, which shows its items in a RecyclerView, to eight typed views
 * alongside the root. The views are a delete-confirmation panel with cancel and OK buttons, a
 * selection view, the list, delete and exit buttons and a text view. Both inflate overloads create
 * the tree from R.layout.activity_new_grid and pass it to bind. bind checks every id in a fixed
 * order and returns the immutable binding only when all are present. Callers then work entirely
 * through the public fields and getRoot.
 */
package com.obrerix.machflight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.obrerix.machflight.MySelectView;
import com.obrerix.machflight.R;

public final class ActivityNewGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout DeleteAert;

  @NonNull
  public final MySelectView MySelectView;

  /**
   * The field shares its type's simple name; Java resolves that name to the variable where both
   * could apply, so a static member of the type would need the qualified class name inside this
   * class.
   */
  @NonNull
  public final RecyclerView RecyclerView;

  @NonNull
  public final Button alartCancel;

  @NonNull
  public final Button alartOk;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnExit;

  @NonNull
  public final TextView textView2;

  /**
   * Private, so instances come only from bind, which passes non-null views only.
   */
  private ActivityNewGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout DeleteAert, @NonNull MySelectView MySelectView,
      @NonNull RecyclerView RecyclerView, @NonNull Button alartCancel, @NonNull Button alartOk,
      @NonNull Button btnDelete, @NonNull Button btnExit, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.DeleteAert = DeleteAert;
    this.MySelectView = MySelectView;
    this.RecyclerView = RecyclerView;
    this.alartCancel = alartCancel;
    this.alartOk = alartOk;
    this.btnDelete = btnDelete;
    this.btnExit = btnExit;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment happens through addView afterwards, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_new_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewGridBinding bind(@NonNull View rootView) {
    // Each lookup records the binding field name so the error can report the missing view.
    int id;
    String missingName;
    // The first absent id breaks out of this block. For example, with DeleteAert and MySelectView
    // present but no RecyclerView, missingName is "RecyclerView" and the later buttons are not
    // searched.
    missingId: {
      id = R.id.DeleteAert;
      missingName = "DeleteAert";
      RelativeLayout DeleteAert = rootView.findViewById(id);
      if (DeleteAert == null) {
        break missingId;
      }

      id = R.id.MySelectView;
      missingName = "MySelectView";
      MySelectView MySelectView = rootView.findViewById(id);
      if (MySelectView == null) {
        break missingId;
      }

      id = R.id.RecyclerView;
      missingName = "RecyclerView";
      // The found view is cast to RecyclerView, so a different class under this id throws
      // ClassCastException rather than reaching the null check.
      RecyclerView RecyclerView = rootView.findViewById(id);
      if (RecyclerView == null) {
        break missingId;
      }

      id = R.id.alart_cancel;
      missingName = "alartCancel";
      Button alartCancel = rootView.findViewById(id);
      if (alartCancel == null) {
        break missingId;
      }

      id = R.id.alart_ok;
      missingName = "alartOk";
      Button alartOk = rootView.findViewById(id);
      if (alartOk == null) {
        break missingId;
      }

      id = R.id.btn_Delete;
      missingName = "btnDelete";
      Button btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_Exit;
      missingName = "btnExit";
      Button btnExit = rootView.findViewById(id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.textView2;
      missingName = "textView2";
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      // The top element of the layout must be a ConstraintLayout for this cast to succeed.
      return new ActivityNewGridBinding((ConstraintLayout) rootView, DeleteAert, MySelectView,
          RecyclerView, alartCancel, alartOk, btnDelete, btnExit, textView2);
    }
    // missingName holds the field name set just before the lookup that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
