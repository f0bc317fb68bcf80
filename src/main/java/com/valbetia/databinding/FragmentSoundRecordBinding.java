/*
 * Binds the fragment_sound_record layout, whose root is a NestedScrollView, to twenty-five
 * required child views held in public final fields. inflate creates the view tree from the layout
 * and hands its root to bind, and bind may also be given a root that was inflated elsewhere. bind
 * looks each id up in a fixed order and builds the binding only when every lookup succeeds, so a
 * caller never sees a binding with a null field. The first absent id ends the search and is
 * reported in a NullPointerException.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;

public final class FragmentSoundRecordBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each field is assigned once in the constructor and points into the tree under rootView; the
   * declared class must match the class used in the layout, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final TextView albumClipNumTv;

  @NonNull
  public final TextView albumClipTv;

  @NonNull
  public final ImageView clipPullIv;

  @NonNull
  public final RecyclerView clipRv;

  @NonNull
  public final RelativeLayout collectAlbumRl;

  @NonNull
  public final TextView collectAlbumsNumTv;

  @NonNull
  public final RecyclerView collectAlbumsRv;

  @NonNull
  public final TextView collectAlbumsTv;

  @NonNull
  public final TextView collectSongSheetNumTv;

  @NonNull
  public final RecyclerView collectSongSheetRv;

  @NonNull
  public final TextView collectSongSheetTv;

  @NonNull
  public final ImageView createClipIv;

  @NonNull
  public final ImageView editClipIv;

  @NonNull
  public final ImageView editCollectAlbumsIv;

  @NonNull
  public final ImageView editSongSheetIv;

  @NonNull
  public final RelativeLayout latePlayRl;

  @NonNull
  public final RelativeLayout likeWorkRl;

  @NonNull
  public final ImageView otherCollectAlbumIv;

  @NonNull
  public final ImageView otherLatePlayIv;

  @NonNull
  public final ImageView otherLikeWorkIv;

  @NonNull
  public final TextView singleClipNumTv;

  @NonNull
  public final TextView singleClipTv;

  @NonNull
  public final ImageView songPullIv;

  /**
   * Declared as plain View, so no cast can fail for it; callers that need a subtype must cast it
   * themselves.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final View verticalView;

  /**
   * Private, so instances come only from bind, which checks every reference for null first; the
   * parameter order matches the lookup order in bind and the argument list passed at its end.
   */
  private FragmentSoundRecordBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView albumClipNumTv, @NonNull TextView albumClipTv,
      @NonNull ImageView clipPullIv, @NonNull RecyclerView clipRv,
      @NonNull RelativeLayout collectAlbumRl, @NonNull TextView collectAlbumsNumTv,
      @NonNull RecyclerView collectAlbumsRv, @NonNull TextView collectAlbumsTv,
      @NonNull TextView collectSongSheetNumTv, @NonNull RecyclerView collectSongSheetRv,
      @NonNull TextView collectSongSheetTv, @NonNull ImageView createClipIv,
      @NonNull ImageView editClipIv, @NonNull ImageView editCollectAlbumsIv,
      @NonNull ImageView editSongSheetIv, @NonNull RelativeLayout latePlayRl,
      @NonNull RelativeLayout likeWorkRl, @NonNull ImageView otherCollectAlbumIv,
      @NonNull ImageView otherLatePlayIv, @NonNull ImageView otherLikeWorkIv,
      @NonNull TextView singleClipNumTv, @NonNull TextView singleClipTv,
      @NonNull ImageView songPullIv, @NonNull View statusBar, @NonNull View verticalView) {
    // Assignment only: no view is touched or measured, so building the binding changes nothing in
    // the tree.
    this.rootView = rootView;
    this.albumClipNumTv = albumClipNumTv;
    this.albumClipTv = albumClipTv;
    this.clipPullIv = clipPullIv;
    this.clipRv = clipRv;
    this.collectAlbumRl = collectAlbumRl;
    this.collectAlbumsNumTv = collectAlbumsNumTv;
    this.collectAlbumsRv = collectAlbumsRv;
    this.collectAlbumsTv = collectAlbumsTv;
    this.collectSongSheetNumTv = collectSongSheetNumTv;
    this.collectSongSheetRv = collectSongSheetRv;
    this.collectSongSheetTv = collectSongSheetTv;
    this.createClipIv = createClipIv;
    this.editClipIv = editClipIv;
    this.editCollectAlbumsIv = editCollectAlbumsIv;
    this.editSongSheetIv = editSongSheetIv;
    this.latePlayRl = latePlayRl;
    this.likeWorkRl = likeWorkRl;
    this.otherCollectAlbumIv = otherCollectAlbumIv;
    this.otherLatePlayIv = otherLatePlayIv;
    this.otherLikeWorkIv = otherLikeWorkIv;
    this.singleClipNumTv = singleClipNumTv;
    this.singleClipTv = singleClipTv;
    this.songPullIv = songPullIv;
    this.statusBar = statusBar;
    this.verticalView = verticalView;
  }

  /**
   * Returns the same root bind received, typed as NestedScrollView so callers can use its scroll
   * methods without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSoundRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSoundRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching happens below, and attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_sound_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a view is missing the exception is thrown while the root
    // stays added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSoundRecordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported after the block.
    int id;
    missingId: {
      // Ids are checked in alphabetical order, the same order as the constructor parameters; with
      // clip_pull_iv absent, the two text views before it are found and the throw names
      // clip_pull_iv.
      id = R.id.album_clip_num_tv;
      TextView albumClipNumTv = rootView.findViewById(id);
      if (albumClipNumTv == null) {
        break missingId;
      }

      id = R.id.album_clip_tv;
      TextView albumClipTv = rootView.findViewById(id);
      if (albumClipTv == null) {
        break missingId;
      }

      id = R.id.clip_pull_iv;
      ImageView clipPullIv = rootView.findViewById(id);
      if (clipPullIv == null) {
        break missingId;
      }

      id = R.id.clip_rv;
      // The RecyclerView is stored as found; no adapter or layout manager is set on clipRv here.
      RecyclerView clipRv = rootView.findViewById(id);
      if (clipRv == null) {
        break missingId;
      }

      id = R.id.collect_album_rl;
      RelativeLayout collectAlbumRl = rootView.findViewById(id);
      if (collectAlbumRl == null) {
        break missingId;
      }

      id = R.id.collect_albums_num_tv;
      TextView collectAlbumsNumTv = rootView.findViewById(id);
      if (collectAlbumsNumTv == null) {
        break missingId;
      }

      id = R.id.collect_albums_rv;
      RecyclerView collectAlbumsRv = rootView.findViewById(id);
      if (collectAlbumsRv == null) {
        break missingId;
      }

      id = R.id.collect_albums_tv;
      TextView collectAlbumsTv = rootView.findViewById(id);
      if (collectAlbumsTv == null) {
        break missingId;
      }

      id = R.id.collect_song_sheet_num_tv;
      TextView collectSongSheetNumTv = rootView.findViewById(id);
      if (collectSongSheetNumTv == null) {
        break missingId;
      }

      id = R.id.collect_song_sheet_rv;
      RecyclerView collectSongSheetRv = rootView.findViewById(id);
      if (collectSongSheetRv == null) {
        break missingId;
      }

      id = R.id.collect_song_sheet_tv;
      TextView collectSongSheetTv = rootView.findViewById(id);
      if (collectSongSheetTv == null) {
        break missingId;
      }

      // create_clip_iv and the three edit_* image views come after the collect_* group because the
      // order goes by id name alone; where each view sits in the layout plays no part.
      id = R.id.create_clip_iv;
      ImageView createClipIv = rootView.findViewById(id);
      if (createClipIv == null) {
        break missingId;
      }

      id = R.id.edit_clip_iv;
      ImageView editClipIv = rootView.findViewById(id);
      if (editClipIv == null) {
        break missingId;
      }

      id = R.id.edit_collect_albums_iv;
      ImageView editCollectAlbumsIv = rootView.findViewById(id);
      if (editCollectAlbumsIv == null) {
        break missingId;
      }

      id = R.id.edit_song_sheet_iv;
      ImageView editSongSheetIv = rootView.findViewById(id);
      if (editSongSheetIv == null) {
        break missingId;
      }

      id = R.id.late_play_rl;
      RelativeLayout latePlayRl = rootView.findViewById(id);
      if (latePlayRl == null) {
        break missingId;
      }

      id = R.id.like_work_rl;
      RelativeLayout likeWorkRl = rootView.findViewById(id);
      if (likeWorkRl == null) {
        break missingId;
      }

      id = R.id.other_collect_album_iv;
      ImageView otherCollectAlbumIv = rootView.findViewById(id);
      if (otherCollectAlbumIv == null) {
        break missingId;
      }

      id = R.id.other_late_play_iv;
      ImageView otherLatePlayIv = rootView.findViewById(id);
      if (otherLatePlayIv == null) {
        break missingId;
      }

      id = R.id.other_like_work_iv;
      ImageView otherLikeWorkIv = rootView.findViewById(id);
      if (otherLikeWorkIv == null) {
        break missingId;
      }

      id = R.id.single_clip_num_tv;
      TextView singleClipNumTv = rootView.findViewById(id);
      if (singleClipNumTv == null) {
        break missingId;
      }

      id = R.id.single_clip_tv;
      TextView singleClipTv = rootView.findViewById(id);
      if (singleClipTv == null) {
        break missingId;
      }

      id = R.id.song_pull_iv;
      ImageView songPullIv = rootView.findViewById(id);
      if (songPullIv == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.vertical_view;
      View verticalView = rootView.findViewById(id);
      if (verticalView == null) {
        break missingId;
      }

      // Reached only after all twenty-five lookups returned non-null; the cast then requires the
      // root to be a NestedScrollView, or ClassCastException is thrown instead of the
      // NullPointerException below.
      return new FragmentSoundRecordBinding((NestedScrollView) rootView, albumClipNumTv,
          albumClipTv, clipPullIv, clipRv, collectAlbumRl, collectAlbumsNumTv, collectAlbumsRv,
          collectAlbumsTv, collectSongSheetNumTv, collectSongSheetRv, collectSongSheetTv,
          createClipIv, editClipIv, editCollectAlbumsIv, editSongSheetIv, latePlayRl, likeWorkRl,
          otherCollectAlbumIv, otherLatePlayIv, otherLikeWorkIv, singleClipNumTv, singleClipTv,
          songPullIv, statusBar, verticalView);
    }
    // getResourceName yields package:type/entry, e.g. "com.valbetia:id/clip_rv" when clip_rv is
    // the first one absent. An id unknown to these resources makes it throw
    // Resources.NotFoundException instead of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is how an absent view is signalled; bind never returns null, so callers
    // need no null check on its result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
