/*
 * Binds the photo-display layout's views to typed fields so callers avoid repeated lookups and
 * casts. Both inflate overloads build the view tree from R.layout.activity_disp_photo and pass its
 * root to bind. bind finds the exit button, the index text view and the view pager, then wraps
 * them with the root in one immutable object. Callers keep that object, pass getRoot to the screen
 * as its content and reach the children through the public final fields.
 */
package com.obrerix.machflight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.obrerix.machflight.R;
import com.obrerix.machflight.StrokeTextView;

public final class ActivityDispPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnExit;

  @NonNull
  public final StrokeTextView indexView;

  @NonNull
  public final ViewPager photoVp;

  /**
   * Private, so an instance exists only after bind has found every view; as a result none of the
   * fields is ever null.
   */
  private ActivityDispPhotoBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnExit,
      @NonNull StrokeTextView indexView, @NonNull ViewPager photoVp) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.indexView = indexView;
    this.photoVp = photoVp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDispPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached tree: with a null parent no layout params are taken from a container
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDispPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the root gets layout params built for that
    // parent but stays detached; attaching is done afterwards by addView. A true attachToParent
    // requires a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_disp_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDispPhotoBinding bind(@NonNull View rootView) {
    // Each lookup records the binding field name so the error can report the missing view.
    int id;
    String missingName;
    // Any failed lookup breaks out of this block, skipping the constructor and reaching the throw.
    // Only the first missing view is reported, checked in the order btnExit, indexView, photoVp.
    missingId: {
      id = R.id.btn_Exit;
      missingName = "btnExit";
      Button btnExit = rootView.findViewById(id);
      if (btnExit == null) {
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

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityDispPhotoBinding((ConstraintLayout) rootView, btnExit, indexView, photoVp);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
