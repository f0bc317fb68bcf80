/*
 * Binds the music_notify_big_controller resource: a RelativeLayout root holding a LinearLayout,
 * six image views and two text views. inflate builds the tree and passes it to bind, and bind can
 * also be called on a tree the caller already has. Lookups run in a fixed order, and the first
 * absent id ends the search with a NullPointerException that names it. The root is exposed twice,
 * privately through getRoot and publicly as musicNoticeBigNotifyRoot, and both refer to the same
 * object.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;

public final class MusicNotifyBigControllerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llController;

  /**
   * Same object as rootView: it comes from casting the root, not from an id lookup.
   */
  @NonNull
  public final RelativeLayout musicNoticeBigNotifyRoot;

  @NonNull
  public final ImageView musicNoticeDefBtnClose;

  @NonNull
  public final ImageView musicNoticeDefBtnCollect;

  @NonNull
  public final ImageView musicNoticeDefBtnLast;

  @NonNull
  public final ImageView musicNoticeDefBtnNext;

  @NonNull
  public final ImageView musicNoticeDefBtnPause;

  @NonNull
  public final ImageView musicNoticeDefCover;

  @NonNull
  public final TextView musicNoticeDefSubtitle;

  @NonNull
  public final TextView musicNoticeDefTitle;

  private MusicNotifyBigControllerBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llController, @NonNull RelativeLayout musicNoticeBigNotifyRoot,
      @NonNull ImageView musicNoticeDefBtnClose, @NonNull ImageView musicNoticeDefBtnCollect,
      @NonNull ImageView musicNoticeDefBtnLast, @NonNull ImageView musicNoticeDefBtnNext,
      @NonNull ImageView musicNoticeDefBtnPause, @NonNull ImageView musicNoticeDefCover,
      @NonNull TextView musicNoticeDefSubtitle, @NonNull TextView musicNoticeDefTitle) {
    this.rootView = rootView;
    this.llController = llController;
    this.musicNoticeBigNotifyRoot = musicNoticeBigNotifyRoot;
    this.musicNoticeDefBtnClose = musicNoticeDefBtnClose;
    this.musicNoticeDefBtnCollect = musicNoticeDefBtnCollect;
    this.musicNoticeDefBtnLast = musicNoticeDefBtnLast;
    this.musicNoticeDefBtnNext = musicNoticeDefBtnNext;
    this.musicNoticeDefBtnPause = musicNoticeDefBtnPause;
    this.musicNoticeDefCover = musicNoticeDefCover;
    this.musicNoticeDefSubtitle = musicNoticeDefSubtitle;
    this.musicNoticeDefTitle = musicNoticeDefTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicNotifyBigControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so any layout params the root declares for a container stay
    // unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicNotifyBigControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only so the inflater can build matching layout params. Attaching is done by
    // hand below, and a true flag with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.music_notify_big_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If attachToParent was true, the root is already inside parent when bind reports a missing
    // view.
    return bind(root);
  }

  @NonNull
  public static MusicNotifyBigControllerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the missing view.
    int id;
    // A break from this labeled block jumps past the return to the throw, carrying the most
    // recently assigned id.
    missingId: {
      id = R.id.ll_controller;
      LinearLayout llController = rootView.findViewById(id);
      if (llController == null) {
        break missingId;
      }

      // The root needs no lookup, so id is not updated here. A root that is not a RelativeLayout
      // throws ClassCastException at this point, before any close-button lookup, rather than the
      // missing-view error.
      RelativeLayout musicNoticeBigNotifyRoot = (RelativeLayout) rootView;

      id = R.id.music_notice_def_btn_close;
      ImageView musicNoticeDefBtnClose = rootView.findViewById(id);
      if (musicNoticeDefBtnClose == null) {
        break missingId;
      }

      id = R.id.music_notice_def_btn_collect;
      ImageView musicNoticeDefBtnCollect = rootView.findViewById(id);
      if (musicNoticeDefBtnCollect == null) {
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

      // The root is cast a second time, so the first two constructor arguments are one view.
      return new MusicNotifyBigControllerBinding((RelativeLayout) rootView, llController,
          musicNoticeBigNotifyRoot, musicNoticeDefBtnClose, musicNoticeDefBtnCollect,
          musicNoticeDefBtnLast, musicNoticeDefBtnNext, musicNoticeDefBtnPause,
          musicNoticeDefCover, musicNoticeDefSubtitle, musicNoticeDefTitle);
    }
    // Example: if only the title text view is absent, id still holds R.id.music_notice_def_title,
    // and the message names that entry with its package and type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
