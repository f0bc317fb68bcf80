/*
 * Binds the fragment_music_hall layout: inflate builds the tree and passes its root to bind. bind
 * looks up six child views by id, reuses the root itself for the root field, and only then
 * constructs the binding. A missing child makes bind throw instead of returning a partial binding.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;
import com.youth.banner.Banner;

public final class FragmentMusicHallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The same LinearLayout object as rootView and getRoot(); bind fills it by casting the root, not
   * by a lookup.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RelativeLayout searchRl;

  /**
   * 轮播图
   */
  @NonNull
  public final Banner titleBanner;

  @NonNull
  public final TextView videoMoreTv;

  @NonNull
  public final LinearLayout videoRl;

  @NonNull
  public final RecyclerView videoRv;

  private FragmentMusicHallBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout root, @NonNull RelativeLayout searchRl, @NonNull Banner titleBanner,
      @NonNull TextView videoMoreTv, @NonNull LinearLayout videoRl, @NonNull RecyclerView videoRv) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.root = root;
    this.searchRl = searchRl;
    this.titleBanner = titleBanner;
    this.videoMoreTv = videoMoreTv;
    this.videoRl = videoRl;
    this.videoRv = videoRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMusicHallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMusicHallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below with addView, not by the inflater; passing attachToParent true with
    // a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_music_hall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMusicHallBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // There is no findViewById and no null check here, because the root is cast directly, so
      // this step cannot break out. A root that is not a LinearLayout throws ClassCastException
      // before the remaining lookups run.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.search_rl;
      RelativeLayout searchRl = rootView.findViewById(id);
      if (searchRl == null) {
        break missingId;
      }

      id = R.id.title_banner;
      // Banner is looked up like any other view; the view carrying title_banner must be a Banner,
      // or the assignment throws ClassCastException.
      Banner titleBanner = rootView.findViewById(id);
      if (titleBanner == null) {
        break missingId;
      }

      id = R.id.video_more_tv;
      TextView videoMoreTv = rootView.findViewById(id);
      if (videoMoreTv == null) {
        break missingId;
      }

      id = R.id.video_rl;
      LinearLayout videoRl = rootView.findViewById(id);
      if (videoRl == null) {
        break missingId;
      }

      id = R.id.video_rv;
      RecyclerView videoRv = rootView.findViewById(id);
      if (videoRv == null) {
        break missingId;
      }

      return new FragmentMusicHallBinding((LinearLayout) rootView, recyclerView, root, searchRl,
          titleBanner, videoMoreTv, videoRl, videoRv);
    }
    // id holds the first id, in lookup order, whose view was absent. For example, if search_rl and
    // title_banner pass but video_rl is missing, the message names video_rl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
