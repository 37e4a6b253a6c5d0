/*
 * Wraps an inflated my_grid_node layout and keeps direct references to its LinearLayout root and
 * six child views. Both inflate overloads end in bind, which looks up every child by ID and calls
 * the private constructor only after all of them are found, so a built instance never holds a null
 * view.
 */
package com.obrerix.machflight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obrerix.machflight.R;

public final class MyGridNodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView FileName;

  @NonNull
  public final ImageView GridImageView1;

  @NonNull
  public final ProgressBar GridProgressBar1;

  @NonNull
  public final TextView GridTextView1;

  @NonNull
  public final ImageView imageSelect;

  @NonNull
  public final ImageView videoBg;

  private MyGridNodeBinding(@NonNull LinearLayout rootView, @NonNull TextView FileName,
      @NonNull ImageView GridImageView1, @NonNull ProgressBar GridProgressBar1,
      @NonNull TextView GridTextView1, @NonNull ImageView imageSelect,
      @NonNull ImageView videoBg) {
    this.rootView = rootView;
    this.FileName = FileName;
    this.GridImageView1 = GridImageView1;
    this.GridProgressBar1 = GridProgressBar1;
    this.GridTextView1 = GridTextView1;
    this.imageSelect = imageSelect;
    this.videoBg = videoBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyGridNodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyGridNodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // left false here and done by hand below when requested, so bind always receives the layout's
    // own root.
    View root = inflater.inflate(R.layout.my_grid_node, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyGridNodeBinding bind(@NonNull View rootView) {
    // Remembers the field name of the first view that is missing
    String missingId;
    // Each lookup records its field name first and leaves the labelled block on null, so missingId
    // holds the first absent view. For example, a layout without Grid_progressBar1 stops here with
    // "GridProgressBar1".
    missingView: {
      missingId = "FileName";
      TextView FileName = rootView.findViewById(R.id.FileName);
      if (FileName == null) {
        break missingView;
      }

      missingId = "GridImageView1";
      ImageView GridImageView1 = rootView.findViewById(R.id.Grid_imageView1);
      if (GridImageView1 == null) {
        break missingView;
      }

      missingId = "GridProgressBar1";
      ProgressBar GridProgressBar1 = rootView.findViewById(R.id.Grid_progressBar1);
      if (GridProgressBar1 == null) {
        break missingView;
      }

      missingId = "GridTextView1";
      TextView GridTextView1 = rootView.findViewById(R.id.Grid_textView1);
      if (GridTextView1 == null) {
        break missingView;
      }

      missingId = "imageSelect";
      ImageView imageSelect = rootView.findViewById(R.id.image_Select);
      if (imageSelect == null) {
        break missingView;
      }

      missingId = "videoBg";
      ImageView videoBg = rootView.findViewById(R.id.video_bg);
      if (videoBg == null) {
        break missingView;
      }

      // The cast expects the bound root to be a LinearLayout. Any other type fails with a
      // ClassCastException rather than the NullPointerException below.
      return new MyGridNodeBinding((LinearLayout) rootView, FileName, GridImageView1,
          GridProgressBar1, GridTextView1, imageSelect, videoBg);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
