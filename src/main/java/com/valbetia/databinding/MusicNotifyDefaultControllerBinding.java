/*
 * Binds the music_notify_default_controller resource, whose LinearLayout root holds five image
 * views and two text views. inflate creates the tree and forwards it to bind, and bind also
 * accepts a tree that was built elsewhere. bind resolves the children in a fixed order, stops at
 * the first missing one and throws a NullPointerException naming it. musicNoticeDefNotifyRoot and
 * rootView end up pointing to the same LinearLayout.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;

public final class MusicNotifyDefaultControllerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView musicNoticeDefBtnClose;

  @NonNull
  public final ImageView musicNoticeDefBtnLast;

  @NonNull
  public final ImageView musicNoticeDefBtnNext;

  @NonNull
  public final ImageView musicNoticeDefBtnPause;

  @NonNull
  public final ImageView musicNoticeDefCover;

  /**
   * Not looked up by id; it is the root itself after a cast, identical to rootView.
   */
  @NonNull
  public final LinearLayout musicNoticeDefNotifyRoot;

  @NonNull
  public final TextView musicNoticeDefSubtitle;

  @NonNull
  public final TextView musicNoticeDefTitle;

  private MusicNotifyDefaultControllerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView musicNoticeDefBtnClose, @NonNull ImageView musicNoticeDefBtnLast,
      @NonNull ImageView musicNoticeDefBtnNext, @NonNull ImageView musicNoticeDefBtnPause,
      @NonNull ImageView musicNoticeDefCover, @NonNull LinearLayout musicNoticeDefNotifyRoot,
      @NonNull TextView musicNoticeDefSubtitle, @NonNull TextView musicNoticeDefTitle) {
    this.rootView = rootView;
    this.musicNoticeDefBtnClose = musicNoticeDefBtnClose;
    this.musicNoticeDefBtnLast = musicNoticeDefBtnLast;
    this.musicNoticeDefBtnNext = musicNoticeDefBtnNext;
    this.musicNoticeDefBtnPause = musicNoticeDefBtnPause;
    this.musicNoticeDefCover = musicNoticeDefCover;
    this.musicNoticeDefNotifyRoot = musicNoticeDefNotifyRoot;
    this.musicNoticeDefSubtitle = musicNoticeDefSubtitle;
    this.musicNoticeDefTitle = musicNoticeDefTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicNotifyDefaultControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root gets no container-specific
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicNotifyDefaultControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only shapes the root's layout params here; attaching is manual and requires a
    // non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.music_notify_default_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Missing children are reported after any attach, so a failed bind can leave the root inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static MusicNotifyDefaultControllerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the missing view.
    int id;
    // Each break jumps past the return to the throw below, with id naming the view that was not
    // found.
    missingId: {
      id = R.id.music_notice_def_btn_close;
      ImageView musicNoticeDefBtnClose = rootView.findViewById(id);
      if (musicNoticeDefBtnClose == null) {
        break missingId;
      }

      id = R.id.music_notice_def_btn_last;
      ImageView musicNoticeDefBtnLast = rootView.findViewById(id);
      if (musicNoticeDefBtnLast == null) {
        break missingId;
      }

      id = R.id.music_notice_def_btn_next;
      ImageView musicNoticeDefBtnNext = rootView.findViewById(id);
      if (musicNoticeDefBtnNext == null) {
        break missingId;
      }

      id = R.id.music_notice_def_btn_pause;
      ImageView musicNoticeDefBtnPause = rootView.findViewById(id);
      if (musicNoticeDefBtnPause == null) {
        break missingId;
      }

      id = R.id.music_notice_def_cover;
      ImageView musicNoticeDefCover = rootView.findViewById(id);
      if (musicNoticeDefCover == null) {
        break missingId;
      }

      // The cast comes after five lookups. A root of the wrong type whose close button is also
      // missing reports the missing id, while one with all five present throws ClassCastException
      // here.
      LinearLayout musicNoticeDefNotifyRoot = (LinearLayout) rootView;

      id = R.id.music_notice_def_subtitle;
      TextView musicNoticeDefSubtitle = rootView.findViewById(id);
      if (musicNoticeDefSubtitle == null) {
        break missingId;
      }

      id = R.id.music_notice_def_title;
      TextView musicNoticeDefTitle = rootView.findViewById(id);
      if (musicNoticeDefTitle == null) {
        break missingId;
      }

      // The root is cast again, so rootView and musicNoticeDefNotifyRoot receive the same object.
      return new MusicNotifyDefaultControllerBinding((LinearLayout) rootView,
          musicNoticeDefBtnClose, musicNoticeDefBtnLast, musicNoticeDefBtnNext,
          musicNoticeDefBtnPause, musicNoticeDefCover, musicNoticeDefNotifyRoot,
          musicNoticeDefSubtitle, musicNoticeDefTitle);
    }
    // Turns the failing int id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
