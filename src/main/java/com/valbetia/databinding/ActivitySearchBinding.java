/*
 * Binds the activity_search layout, giving typed references to its text, list, input and container
 * views plus an included title that carries its own nested binding. Inflation feeds the root to
 * bind. bind resolves each child in a fixed order, builds the title binding from the include's
 * root, and only then constructs the object. The first child that is not found stops the scan and
 * is reported through its resource name. All fields are final and set once by the private
 * constructor.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;

/**
 * ActivitySearchBinding is a ViewBinding implementation for the activity_search layout file.
 */
public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView albumTv;

  @NonNull
  public final TextView artistTv;

  @NonNull
  public final ImageView clearIv;

  @NonNull
  public final RelativeLayout historyRl;

  @NonNull
  public final RecyclerView historyRv;

  @NonNull
  public final LinearLayout resultLl;

  @NonNull
  public final RecyclerView resultRv;

  @NonNull
  public final EditText searchEt;

  /**
   * Held as a plain View because the lookup below asks for no narrower type, so callers get only
   * View methods on it.
   */
  @NonNull
  public final View statusBar;

  /**
   * This is the include's own binding, not the raw view, and it reaches the title's children
   * through IncludeTitleWithSearchBinding.
   */
  @NonNull
  public final IncludeTitleWithSearchBinding title;

  @NonNull
  public final TextView worksTv;

  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull TextView albumTv,
      @NonNull TextView artistTv, @NonNull ImageView clearIv, @NonNull RelativeLayout historyRl,
      @NonNull RecyclerView historyRv, @NonNull LinearLayout resultLl,
      @NonNull RecyclerView resultRv, @NonNull EditText searchEt, @NonNull View statusBar,
      @NonNull IncludeTitleWithSearchBinding title, @NonNull TextView worksTv) {
    this.rootView = rootView;
    this.albumTv = albumTv;
    this.artistTv = artistTv;
    this.clearIv = clearIv;
    this.historyRl = historyRl;
    this.historyRv = historyRv;
    this.resultLl = resultLl;
    this.resultRv = resultRv;
    this.searchEt = searchEt;
    this.statusBar = statusBar;
    this.title = title;
    this.worksTv = worksTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params here. Attaching happens in the next step,
    // which calls addView on parent and so needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go in alphabetical ID order, album_tv first and works_tv last. Each failure jumps
    // past the return with id still holding the ID that failed.
    missingId: {
      id = R.id.album_tv;
      TextView albumTv = rootView.findViewById(id);
      if (albumTv == null) {
        break missingId;
      }

      id = R.id.artist_tv;
      TextView artistTv = rootView.findViewById(id);
      if (artistTv == null) {
        break missingId;
      }

      id = R.id.clear_iv;
      ImageView clearIv = rootView.findViewById(id);
      if (clearIv == null) {
        break missingId;
      }

      id = R.id.history_rl;
      RelativeLayout historyRl = rootView.findViewById(id);
      if (historyRl == null) {
        break missingId;
      }

      id = R.id.history_rv;
      RecyclerView historyRv = rootView.findViewById(id);
      if (historyRv == null) {
        break missingId;
      }

      id = R.id.result_ll;
      LinearLayout resultLl = rootView.findViewById(id);
      if (resultLl == null) {
        break missingId;
      }

      id = R.id.result_rv;
      RecyclerView resultRv = rootView.findViewById(id);
      if (resultRv == null) {
        break missingId;
      }

      id = R.id.search_et;
      EditText searchEt = rootView.findViewById(id);
      if (searchEt == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.title;
      View title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      // The nested binding is built as soon as the title view is found, before works_tv is looked
      // up. Whatever that call does happens even if works_tv later turns out to be absent.
      IncludeTitleWithSearchBinding binding_title = IncludeTitleWithSearchBinding.bind(title);

      id = R.id.works_tv;
      TextView worksTv = rootView.findViewById(id);
      if (worksTv == null) {
        break missingId;
      }

      return new ActivitySearchBinding((LinearLayout) rootView, albumTv, artistTv, clearIv,
          historyRl, historyRv, resultLl, resultRv, searchEt, statusBar, binding_title, worksTv);
    }
    // Example: if every view up to title is present but works_tv is not, id holds R.id.works_tv.
    // The exception message then ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
