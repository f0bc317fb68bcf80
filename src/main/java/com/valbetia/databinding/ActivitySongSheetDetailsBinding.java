/*
 * Binds the activity_song_sheet_details layout, rooted in a RelativeLayout, to twenty-six child
 * views plus one included title bar held as a nested binding. Each inflate overload inflates the
 * layout and passes its root to bind, and bind can also be called alone on a tree that is already
 * inflated. bind checks each id in alphabetical order and leaves the labeled block at the first
 * absent one to throw a NullPointerException naming it. Only when every lookup succeeds does it
 * call the private constructor, so every public final field of a returned instance is non-null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;
import com.valbetia.widget.MyNestedScrollView;
import com.valbetia.widget.PlayLayout;

public final class ActivitySongSheetDetailsBinding implements ViewBinding {
  /**
   * Root of the bound tree, private and returned by getRoot typed as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addListIv;

  @NonNull
  public final ImageView albumIv;

  @NonNull
  public final TextView albumListTv;

  @NonNull
  public final TextView albumNameTv;

  @NonNull
  public final RecyclerView albumRv;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final LinearLayout bottomControlLl;

  @NonNull
  public final ImageView clipIv;

  @NonNull
  public final ImageView collectIv;

  /**
   * Each control_ field is bound from its own id, separate from the id of the similarly named
   * field above. bind requires both ids to be present, so the layout must contain both sets of
   * views.
   */
  @NonNull
  public final ImageView controlAddListIv;

  @NonNull
  public final ImageView controlClipIv;

  @NonNull
  public final ImageView controlCollectIv;

  @NonNull
  public final ImageView controlPlayAllIv;

  @NonNull
  public final ImageView controlShareIv;

  @NonNull
  public final LinearLayout functionLl;

  /**
   * A plain View, so no subtype is required of the view under this id.
   */
  @NonNull
  public final View horizontalLine;

  /**
   * Typed as MyNestedScrollView, so the view under R.id.nested_scroll_view must be that type, or
   * the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final MyNestedScrollView nestedScrollView;

  @NonNull
  public final TextView otherSynopsisTv;

  @NonNull
  public final TextView playAllTv;

  @NonNull
  public final PlayLayout playLayout;

  @NonNull
  public final ImageView shareIv;

  @NonNull
  public final View statusBar;

  /**
   * Bound from status_bar_other, a different id from statusBar, and both must exist for bind to
   * succeed.
   */
  @NonNull
  public final View statusBarOther;

  @NonNull
  public final TextView synopsisTv;

  /**
   * Holds the nested binding built from the included title view, not the view itself.
   */
  @NonNull
  public final IncludeTitlebarWithBackBinding title;

  @NonNull
  public final LinearLayout titleLl;

  @NonNull
  public final TextView workAndTime;

  /**
   * Private, so only bind creates instances. The argument order matches the field order, with the
   * title slot taking the nested binding instead of a view.
   */
  private ActivitySongSheetDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView addListIv, @NonNull ImageView albumIv, @NonNull TextView albumListTv,
      @NonNull TextView albumNameTv, @NonNull RecyclerView albumRv, @NonNull ImageView bgIv,
      @NonNull LinearLayout bottomControlLl, @NonNull ImageView clipIv,
      @NonNull ImageView collectIv, @NonNull ImageView controlAddListIv,
      @NonNull ImageView controlClipIv, @NonNull ImageView controlCollectIv,
      @NonNull ImageView controlPlayAllIv, @NonNull ImageView controlShareIv,
      @NonNull LinearLayout functionLl, @NonNull View horizontalLine,
      @NonNull MyNestedScrollView nestedScrollView, @NonNull TextView otherSynopsisTv,
      @NonNull TextView playAllTv, @NonNull PlayLayout playLayout, @NonNull ImageView shareIv,
      @NonNull View statusBar, @NonNull View statusBarOther, @NonNull TextView synopsisTv,
      @NonNull IncludeTitlebarWithBackBinding title, @NonNull LinearLayout titleLl,
      @NonNull TextView workAndTime) {
    this.rootView = rootView;
    this.addListIv = addListIv;
    this.albumIv = albumIv;
    this.albumListTv = albumListTv;
    this.albumNameTv = albumNameTv;
    this.albumRv = albumRv;
    this.bgIv = bgIv;
    this.bottomControlLl = bottomControlLl;
    this.clipIv = clipIv;
    this.collectIv = collectIv;
    this.controlAddListIv = controlAddListIv;
    this.controlClipIv = controlClipIv;
    this.controlCollectIv = controlCollectIv;
    this.controlPlayAllIv = controlPlayAllIv;
    this.controlShareIv = controlShareIv;
    this.functionLl = functionLl;
    this.horizontalLine = horizontalLine;
    this.nestedScrollView = nestedScrollView;
    this.otherSynopsisTv = otherSynopsisTv;
    this.playAllTv = playAllTv;
    this.playLayout = playLayout;
    this.shareIv = shareIv;
    this.statusBar = statusBar;
    this.statusBarOther = statusBarOther;
    this.synopsisTv = synopsisTv;
    this.title = title;
    this.titleLl = titleLl;
    this.workAndTime = workAndTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySongSheetDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params built from a parent and is left unattached
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySongSheetDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params. Attaching is never done by the
    // inflater, so root is always the layout's own root view.
    View root = inflater.inflate(R.layout.activity_song_sheet_details, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true fails here, so a parent is required in that
      // case.
      parent.addView(root);
    }
    // bind receives the layout root in both cases, never the parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySongSheetDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // Any break skips the return at the end of this block, so control reaches the throw below with
    // id holding the lookup that failed.
    missingId: {
      id = R.id.add_list_iv;
      ImageView addListIv = rootView.findViewById(id);
      // findViewById searches the root and its descendants. Because the checks run in alphabetical
      // id order, when two views are missing only the earlier one, such as add_list_iv before
      // work_and_time, is named.
      if (addListIv == null) {
        break missingId;
      }

      id = R.id.album_iv;
      ImageView albumIv = rootView.findViewById(id);
      if (albumIv == null) {
        break missingId;
      }

      id = R.id.album_list_tv;
      TextView albumListTv = rootView.findViewById(id);
      if (albumListTv == null) {
        break missingId;
      }

      id = R.id.album_name_tv;
      TextView albumNameTv = rootView.findViewById(id);
      if (albumNameTv == null) {
        break missingId;
      }

      id = R.id.album_rv;
      RecyclerView albumRv = rootView.findViewById(id);
      if (albumRv == null) {
        break missingId;
      }

      id = R.id.bg_iv;
      ImageView bgIv = rootView.findViewById(id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.bottom_control_ll;
      LinearLayout bottomControlLl = rootView.findViewById(id);
      if (bottomControlLl == null) {
        break missingId;
      }

      id = R.id.clip_iv;
      ImageView clipIv = rootView.findViewById(id);
      if (clipIv == null) {
        break missingId;
      }

      id = R.id.collect_iv;
      ImageView collectIv = rootView.findViewById(id);
      if (collectIv == null) {
        break missingId;
      }

      id = R.id.control_add_list_iv;
      ImageView controlAddListIv = rootView.findViewById(id);
      if (controlAddListIv == null) {
        break missingId;
      }

      id = R.id.control_clip_iv;
      ImageView controlClipIv = rootView.findViewById(id);
      if (controlClipIv == null) {
        break missingId;
      }

      id = R.id.control_collect_iv;
      ImageView controlCollectIv = rootView.findViewById(id);
      if (controlCollectIv == null) {
        break missingId;
      }

      id = R.id.control_play_all_iv;
      ImageView controlPlayAllIv = rootView.findViewById(id);
      if (controlPlayAllIv == null) {
        break missingId;
      }

      id = R.id.control_share_iv;
      ImageView controlShareIv = rootView.findViewById(id);
      if (controlShareIv == null) {
        break missingId;
      }

      id = R.id.function_ll;
      LinearLayout functionLl = rootView.findViewById(id);
      if (functionLl == null) {
        break missingId;
      }

      id = R.id.horizontal_line;
      // Looked up as a plain View, so any view type under this id is accepted.
      View horizontalLine = rootView.findViewById(id);
      if (horizontalLine == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      MyNestedScrollView nestedScrollView = rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.other_synopsis_tv;
      TextView otherSynopsisTv = rootView.findViewById(id);
      if (otherSynopsisTv == null) {
        break missingId;
      }

      id = R.id.play_all_tv;
      TextView playAllTv = rootView.findViewById(id);
      if (playAllTv == null) {
        break missingId;
      }

      id = R.id.play_layout;
      PlayLayout playLayout = rootView.findViewById(id);
      if (playLayout == null) {
        break missingId;
      }

      id = R.id.share_iv;
      ImageView shareIv = rootView.findViewById(id);
      if (shareIv == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.status_bar_other;
      View statusBarOther = rootView.findViewById(id);
      if (statusBarOther == null) {
        break missingId;
      }

      id = R.id.synopsis_tv;
      TextView synopsisTv = rootView.findViewById(id);
      if (synopsisTv == null) {
        break missingId;
      }

      id = R.id.title;
      View title = rootView.findViewById(id);
      // Only the presence of the included title view is checked here, before it is passed to the
      // nested binding.
      if (title == null) {
        break missingId;
      }
      // The nested binding is created before title_ll and work_and_time are checked. If either of
      // those is missing, the nested binding is discarded and the throw below still runs.
      IncludeTitlebarWithBackBinding binding_title = IncludeTitlebarWithBackBinding.bind(title);

      id = R.id.title_ll;
      LinearLayout titleLl = rootView.findViewById(id);
      if (titleLl == null) {
        break missingId;
      }

      id = R.id.work_and_time;
      TextView workAndTime = rootView.findViewById(id);
      if (workAndTime == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws a ClassCastException. The nested
      // title binding takes the title slot in the constructor's argument list.
      return new ActivitySongSheetDetailsBinding((RelativeLayout) rootView, addListIv, albumIv,
          albumListTv, albumNameTv, albumRv, bgIv, bottomControlLl, clipIv, collectIv,
          controlAddListIv, controlClipIv, controlCollectIv, controlPlayAllIv, controlShareIv,
          functionLl, horizontalLine, nestedScrollView, otherSynopsisTv, playAllTv, playLayout,
          shareIv, statusBar, statusBarOther, synopsisTv, binding_title, titleLl, workAndTime);
    }
    // getResourceName returns the package:type/entry form, so a missing title_ll gives a message
    // ending in :id/title_ll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
