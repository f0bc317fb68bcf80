/*
 * Binds the kuke_video_view_layout resource to a RelativeLayout root and nine child views: a
 * constraint container, four image views, a progress bar, a text view, a seek bar and a
 * BaseVideoView. Callers either inflate, which builds the tree and hands it to bind, or call bind
 * on a tree they already hold. bind looks up the children by id in a fixed order and stops at the
 * first absent one, throwing a NullPointerException that names that id. A returned binding
 * therefore holds non-null references in all ten fields.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;
import com.valbetia.widget.BaseVideoView;

/**
 * Immutable holder: fields are set once in the private constructor, and instances come only from
 * bind.
 */
public final class KukeVideoViewLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout controlCl;

  @NonNull
  public final ImageView fullScreenIv;

  @NonNull
  public final ImageView playBigIv;

  @NonNull
  public final ImageView playIv;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressTv;

  @NonNull
  public final ImageView videoImg;

  @NonNull
  public final SeekBar videoSeekBar;

  @NonNull
  public final BaseVideoView videoView;

  private KukeVideoViewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout controlCl, @NonNull ImageView fullScreenIv,
      @NonNull ImageView playBigIv, @NonNull ImageView playIv, @NonNull ProgressBar progressBar,
      @NonNull TextView progressTv, @NonNull ImageView videoImg, @NonNull SeekBar videoSeekBar,
      @NonNull BaseVideoView videoView) {
    this.rootView = rootView;
    this.controlCl = controlCl;
    this.fullScreenIv = fullScreenIv;
    this.playBigIv = playBigIv;
    this.playIv = playIv;
    this.progressBar = progressBar;
    this.progressTv = progressTv;
    this.videoImg = videoImg;
    this.videoSeekBar = videoSeekBar;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KukeVideoViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with no parent, so the root's layout params are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KukeVideoViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the root
    // from the parent's type without adding it. The add happens below only when asked, and a true
    // flag with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.kuke_video_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing id still throws even though the root is already a
    // child of parent.
    return bind(root);
  }

  @NonNull
  public static KukeVideoViewLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the missing view.
    int id;
    // Any break out of this labeled block skips the return and falls through to the throw, with id
    // holding the lookup that failed.
    missingId: {
      id = R.id.control_cl;
      ConstraintLayout controlCl = rootView.findViewById(id);
      if (controlCl == null) {
        break missingId;
      }

      id = R.id.full_screen_iv;
      ImageView fullScreenIv = rootView.findViewById(id);
      if (fullScreenIv == null) {
        break missingId;
      }

      id = R.id.play_big_iv;
      ImageView playBigIv = rootView.findViewById(id);
      if (playBigIv == null) {
        break missingId;
      }

      id = R.id.play_iv;
      ImageView playIv = rootView.findViewById(id);
      if (playIv == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_tv;
      TextView progressTv = rootView.findViewById(id);
      if (progressTv == null) {
        break missingId;
      }

      id = R.id.video_img;
      ImageView videoImg = rootView.findViewById(id);
      if (videoImg == null) {
        break missingId;
      }

      id = R.id.videoSeekBar;
      SeekBar videoSeekBar = rootView.findViewById(id);
      if (videoSeekBar == null) {
        break missingId;
      }

      id = R.id.videoView;
      BaseVideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the passed view is not a RelativeLayout, and it is
      // reached only after all nine children were found.
      return new KukeVideoViewLayoutBinding((RelativeLayout) rootView, controlCl, fullScreenIv,
          playBigIv, playIv, progressBar, progressTv, videoImg, videoSeekBar, videoView);
    }
    // getResourceName expands the int id into its full package:type/entry form, so the message
    // ends in something like id/video_img rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
