/*
 * Inflates the activity_ranking layout and gathers its scroll container, list, play bar, title
 * views and status-bar spacers into final fields. bind resolves nine IDs in order, wrapping the
 * included title view in its own binding before continuing, and only then constructs the object.
 * Any missing ID ends bind with a NullPointerException that names the resource, so every field of
 * a returned instance refers to a real view. getRoot returns the RelativeLayout at the top of the
 * tree.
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

public final class ActivityRankingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final MyNestedScrollView nestedScrollView;

  @NonNull
  public final PlayLayout playLayout;

  @NonNull
  public final TextView rankingTv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final View statusBarOther;

  /**
   * A nested binding built from the included title view, unlike titleLl, which is kept as the
   * LinearLayout itself.
   */
  @NonNull
  public final IncludeTitlebarWithBackBinding title;

  @NonNull
  public final LinearLayout titleLl;

  private ActivityRankingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bgIv,
      @NonNull MyNestedScrollView nestedScrollView, @NonNull PlayLayout playLayout,
      @NonNull TextView rankingTv, @NonNull RecyclerView recyclerView, @NonNull View statusBar,
      @NonNull View statusBarOther, @NonNull IncludeTitlebarWithBackBinding title,
      @NonNull LinearLayout titleLl) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.nestedScrollView = nestedScrollView;
    this.playLayout = playLayout;
    this.rankingTv = rankingTv;
    this.recyclerView = recyclerView;
    this.statusBar = statusBar;
    this.statusBarOther = statusBarOther;
    this.title = title;
    this.titleLl = titleLl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing root with attachToRoot false means the parent is used only for layout params;
    // attaching is left to the addView below.
    View root1 = inflater.inflate(R.layout.activity_ranking, root, false);
    if(attachToRoot) {
      root.addView(root1);
    }

    return bind(root1);
  }

  @NonNull
  public static ActivityRankingBinding bind(@NonNull View rootView) {
    // Holds the ID of the view being looked up, reported if it is missing.
    int id;
    missing_id: {
      id = R.id.bg_iv;
      ImageView bgIv = (ImageView) rootView.findViewById(id);
      if (bgIv == null) {
        break missing_id;
      }

      id = R.id.nested_scroll_view;
      // MyNestedScrollView and PlayLayout are custom classes, so the views under these IDs must be
      // those classes or subclasses, or the cast throws ClassCastException instead of reporting a
      // missing ID.
      MyNestedScrollView nestedScrollView = (MyNestedScrollView) rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missing_id;
      }

      id = R.id.play_layout;
      PlayLayout playLayout = (PlayLayout) rootView.findViewById(id);
      if (playLayout == null) {
        break missing_id;
      }

      id = R.id.ranking_tv;
      TextView rankingTv = (TextView) rootView.findViewById(id);
      if (rankingTv == null) {
        break missing_id;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missing_id;
      }

      id = R.id.status_bar;
      // Both status-bar views are checked only for presence, so any View class satisfies them.
      View statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missing_id;
      }

      id = R.id.status_bar_other;
      View statusBarOther = rootView.findViewById(id);
      if (statusBarOther == null) {
        break missing_id;
      }

      id = R.id.title;
      View title = rootView.findViewById(id);
      if (title == null) {
        break missing_id;
      }
      // The nested binding is built before title_ll is looked up, so any failure from that nested
      // bind surfaces before the titleLl check is reached.
      IncludeTitlebarWithBackBinding binding_title = IncludeTitlebarWithBackBinding.bind(title);

      id = R.id.title_ll;
      LinearLayout titleLl = (LinearLayout) rootView.findViewById(id);
      if (titleLl == null) {
        break missing_id;
      }

      // Requires the layout root to be a RelativeLayout; getRoot returns it with that type.
      return new ActivityRankingBinding((RelativeLayout) rootView, bgIv, nestedScrollView,
          playLayout, rankingTv, recyclerView, statusBar, statusBarOther, binding_title, titleLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
