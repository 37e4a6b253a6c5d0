/*
 * Binds the splash layout to its two buttons, an image view, an inner constraint layout and a
 * plain view. Both inflate overloads create the tree from R.layout.activity_splash and pass it to
 * bind. bind looks each id up in a fixed order and builds the immutable binding only when all five
 * are found, so callers can use the fields without null checks.
 */
package com.obrerix.machflight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obrerix.machflight.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button Album;

  @NonNull
  public final Button Stream;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ConstraintLayout layout1;

  /**
   * Typed as plain View, so any widget with this id passes the lookup.
   */
  @NonNull
  public final View view;

  /**
   * Private; instances come only from bind, which supplies non-null views.
   */
  private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull Button Album,
      @NonNull Button Stream, @NonNull ImageView imageView2, @NonNull ConstraintLayout layout1,
      @NonNull View view) {
    this.rootView = rootView;
    this.Album = Album;
    this.Stream = Stream;
    this.imageView2 = imageView2;
    this.layout1 = layout1;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params only; attaching is left to addView, which needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Each lookup records the binding field name so the error can report the missing view.
    int id;
    String missingName;
    // The first failed lookup leaves the block. For example, if Album is found but Stream is not,
    // missingName is "Stream" and imageView2, layout1 and view are never searched.
    missingId: {
      id = R.id.Album;
      missingName = "Album";
      Button Album = rootView.findViewById(id);
      if (Album == null) {
        break missingId;
      }

      id = R.id.Stream;
      missingName = "Stream";
      Button Stream = rootView.findViewById(id);
      if (Stream == null) {
        break missingId;
      }

      id = R.id.imageView2;
      missingName = "imageView2";
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.layout1;
      missingName = "layout1";
      // This nested container must be a ConstraintLayout, or the typed assignment throws
      // ClassCastException.
      ConstraintLayout layout1 = rootView.findViewById(id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.view;
      missingName = "view";
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // The root must also be a ConstraintLayout for this cast to succeed.
      return new ActivitySplashBinding((ConstraintLayout) rootView, Album, Stream, imageView2,
          layout1, view);
    }
    // Reached only by a break, so missingName names the first absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
