/*
 * Binds the grid screen's layout to eleven typed view fields covering a video view, a
 * delete-confirmation panel with its two buttons, a selection view, delete and exit buttons, a
 * grid, an index label, a photo pager and a text view. The inflate overloads create the tree from
 * R.layout.activity_grid and call bind. bind resolves each child by id in a fixed order and builds
 * the immutable binding only when all are present. The same object then serves as the single
 * handle for the whole screen, with getRoot giving the ConstraintLayout to show.
 */
package com.obrerix.machflight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.obrerix.machflight.MySelectView;
import com.obrerix.machflight.R;
import com.obrerix.machflight.StrokeTextView;

public final class ActivityGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VideoView BrowVideoView2;

  @NonNull
  public final RelativeLayout DeleteAert;

  @NonNull
  public final MySelectView MySelectView;

  @NonNull
  public final Button alartCancel;

  @NonNull
  public final Button alartOk;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnExit;

  @NonNull
  public final GridView gridView1;

  @NonNull
  public final StrokeTextView indexView;

  @NonNull
  public final ViewPager photoVp;

  @NonNull
  public final TextView textView2;

  /**
   * Private, so the only way to get an instance is through bind, which guarantees every argument
   * is non-null.
   */
  private ActivityGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull VideoView BrowVideoView2, @NonNull RelativeLayout DeleteAert,
      @NonNull MySelectView MySelectView, @NonNull Button alartCancel, @NonNull Button alartOk,
      @NonNull Button btnDelete, @NonNull Button btnExit, @NonNull GridView gridView1,
      @NonNull StrokeTextView indexView, @NonNull ViewPager photoVp, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.BrowVideoView2 = BrowVideoView2;
    this.DeleteAert = DeleteAert;
    this.MySelectView = MySelectView;
    this.alartCancel = alartCancel;
    this.alartOk = alartOk;
    this.btnDelete = btnDelete;
    this.btnExit = btnExit;
    this.gridView1 = gridView1;
    this.indexView = indexView;
    this.photoVp = photoVp;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here because attach is false; when attachToParent is
    // true, addView is called on the parent, so a null parent with a true flag fails there.
    View root = inflater.inflate(R.layout.activity_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGridBinding bind(@NonNull View rootView) {
    // Each lookup records the binding field name so the error can report the missing view.
    int id;
    String missingName;
    // Lookups run in declaration order and stop at the first absent id. For example, if
    // BrowVideoView2 and DeleteAert exist but MySelectView does not, missingName is "MySelectView"
    // at the break and the later views are never searched.
    missingId: {
      id = R.id.Brow_videoView2;
      missingName = "BrowVideoView2";
      // findViewById searches the root and its descendants; the result is cast to the declared
      // local type, so a view with this id but another class throws ClassCastException instead of
      // being skipped.
      VideoView BrowVideoView2 = rootView.findViewById(id);
      if (BrowVideoView2 == null) {
        break missingId;
      }

      id = R.id.DeleteAert;
      missingName = "DeleteAert";
      RelativeLayout DeleteAert = rootView.findViewById(id);
      if (DeleteAert == null) {
        break missingId;
      }

      id = R.id.MySelectView;
      missingName = "MySelectView";
      // The local variable shares its type's simple name; Java resolves the name to the variable
      // wherever both could fit, so later uses in this block mean the found view.
      MySelectView MySelectView = rootView.findViewById(id);
      if (MySelectView == null) {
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

      id = R.id.gridView1;
      missingName = "gridView1";
      GridView gridView1 = rootView.findViewById(id);
      if (gridView1 == null) {
        break missingId;
      }

      id = R.id.index_view;
      missingName = "indexView";
      StrokeTextView indexView = rootView.findViewById(id);
      if (indexView == null) {
        break missingId;
      }

      id = R.id.photo_vp;
      missingName = "photoVp";
      ViewPager photoVp = rootView.findViewById(id);
      if (photoVp == null) {
        break missingId;
      }

      id = R.id.textView2;
      missingName = "textView2";
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, which the layout's top element must be, or a
      // ClassCastException follows.
      return new ActivityGridBinding((ConstraintLayout) rootView, BrowVideoView2, DeleteAert,
          MySelectView, alartCancel, alartOk, btnDelete, btnExit, gridView1, indexView, photoVp,
          textView2);
    }
    // Reached only through a break, so missingName always holds the name set just before the
    // failed lookup; the message names the binding field rather than the numeric id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
