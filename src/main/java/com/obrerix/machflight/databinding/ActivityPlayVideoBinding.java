/*
 * Binds the video-playback layout to its video view and exit button. The inflate overloads build
 * the tree from R.layout.activity_play_video and hand it to bind. bind checks the video view
 * first, then the button, and returns the binding only when both exist.
 */
package com.obrerix.machflight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obrerix.machflight.R;

public final class ActivityPlayVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VideoView BrowVideoView2;

  @NonNull
  public final Button btnExit;

  /**
   * Private, so an instance is built only by bind after both lookups succeed.
   */
  private ActivityPlayVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull VideoView BrowVideoView2, @NonNull Button btnExit) {
    this.rootView = rootView;
    this.BrowVideoView2 = BrowVideoView2;
    this.btnExit = btnExit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the parent gives only layout params; with attachToParent true the
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_play_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayVideoBinding bind(@NonNull View rootView) {
    // Each lookup records the binding field name so the error can report the missing view.
    int id;
    String missingName;
    // If the video view is absent the block is left before the button is searched, and the error
    // names "BrowVideoView2".
    missingId: {
      id = R.id.Brow_videoView2;
      missingName = "BrowVideoView2";
      VideoView BrowVideoView2 = rootView.findViewById(id);
      if (BrowVideoView2 == null) {
        break missingId;
      }

      id = R.id.btn_Exit;
      missingName = "btnExit";
      Button btnExit = rootView.findViewById(id);
      if (btnExit == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other root class throws ClassCastException.
      return new ActivityPlayVideoBinding((ConstraintLayout) rootView, BrowVideoView2, btnExit);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
