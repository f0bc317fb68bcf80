/*
 * Binds the activity_classify_home layout, a RelativeLayout root with seventeen children, into
 * public final fields. The children include three RecyclerViews, several indicator LinearLayouts
 * and a custom SlidBar. The inflate overloads always route through bind, which checks the children
 * one by one in a fixed order. The first child that is absent aborts binding with a
 * NullPointerException carrying its resource name. No child here comes from an included layout, so
 * the lookups are plain views and no nested binding is built.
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
import com.valbetia.widget.SlidBar;

public final class ActivityClassifyHomeBinding implements ViewBinding {
  /**
   * Root of the layout, stored as a RelativeLayout so getRoot can return that type directly.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout artistIndicatorLl;

  @NonNull
  public final TextView artistTv;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView composerTv;

  @NonNull
  public final RecyclerView contentRv;

  @NonNull
  public final TextView countryTv;

  @NonNull
  public final TextView culturalTv;

  @NonNull
  public final ImageView downIv;

  @NonNull
  public final RecyclerView firstClassifyRv;

  /**
   * Held only as a View, so only base View methods are reachable without a cast.
   */
  @NonNull
  public final View horizontalLine;

  @NonNull
  public final LinearLayout indicatorLl;

  @NonNull
  public final RecyclerView normalRv;

  @NonNull
  public final TextView showIndexTv;

  /**
   * Custom widget type, so the layout must declare a SlidBar under slid_bar for binding to
   * succeed.
   */
  @NonNull
  public final SlidBar slidBar;

  @NonNull
  public final RelativeLayout titleRl;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final LinearLayout worldIndicatorLl;

  private ActivityClassifyHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout artistIndicatorLl, @NonNull TextView artistTv, @NonNull ImageView backIv,
      @NonNull TextView composerTv, @NonNull RecyclerView contentRv, @NonNull TextView countryTv,
      @NonNull TextView culturalTv, @NonNull ImageView downIv, @NonNull RecyclerView firstClassifyRv,
      @NonNull View horizontalLine, @NonNull LinearLayout indicatorLl,
      @NonNull RecyclerView normalRv, @NonNull TextView showIndexTv, @NonNull SlidBar slidBar,
      @NonNull RelativeLayout titleRl, @NonNull TextView titleTv,
      @NonNull LinearLayout worldIndicatorLl) {
    this.rootView = rootView;
    this.artistIndicatorLl = artistIndicatorLl;
    this.artistTv = artistTv;
    this.backIv = backIv;
    this.composerTv = composerTv;
    this.contentRv = contentRv;
    this.countryTv = countryTv;
    this.culturalTv = culturalTv;
    this.downIv = downIv;
    this.firstClassifyRv = firstClassifyRv;
    this.horizontalLine = horizontalLine;
    this.indicatorLl = indicatorLl;
    this.normalRv = normalRv;
    this.showIndexTv = showIndexTv;
    this.slidBar = slidBar;
    this.titleRl = titleRl;
    this.titleTv = titleTv;
    this.worldIndicatorLl = worldIndicatorLl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClassifyHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Binds with no parent, leaving the root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClassifyHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the root by hand gives the same layout params as
    // attaching during inflation. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_classify_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClassifyHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run from artist_indicator_ll through world_indicator_ll. With several views missing,
    // only the first absent one in this order is reported.
    missingId: {
      id = R.id.artist_indicator_ll;
      LinearLayout artistIndicatorLl = rootView.findViewById(id);
      if (artistIndicatorLl == null) {
        break missingId;
      }

      id = R.id.artist_tv;
      TextView artistTv = rootView.findViewById(id);
      if (artistTv == null) {
        break missingId;
      }

      id = R.id.back_iv;
      ImageView backIv = rootView.findViewById(id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.composer_tv;
      TextView composerTv = rootView.findViewById(id);
      if (composerTv == null) {
        break missingId;
      }

      id = R.id.content_rv;
      RecyclerView contentRv = rootView.findViewById(id);
      if (contentRv == null) {
        break missingId;
      }

      id = R.id.country_tv;
      TextView countryTv = rootView.findViewById(id);
      if (countryTv == null) {
        break missingId;
      }

      id = R.id.cultural_tv;
      TextView culturalTv = rootView.findViewById(id);
      if (culturalTv == null) {
        break missingId;
      }

      id = R.id.down_iv;
      ImageView downIv = rootView.findViewById(id);
      if (downIv == null) {
        break missingId;
      }

      id = R.id.first_classify_rv;
      RecyclerView firstClassifyRv = rootView.findViewById(id);
      if (firstClassifyRv == null) {
        break missingId;
      }

      id = R.id.horizontal_line;
      View horizontalLine = rootView.findViewById(id);
      if (horizontalLine == null) {
        break missingId;
      }

      id = R.id.indicator_ll;
      LinearLayout indicatorLl = rootView.findViewById(id);
      if (indicatorLl == null) {
        break missingId;
      }

      id = R.id.normal_rv;
      RecyclerView normalRv = rootView.findViewById(id);
      if (normalRv == null) {
        break missingId;
      }

      id = R.id.show_index_tv;
      TextView showIndexTv = rootView.findViewById(id);
      if (showIndexTv == null) {
        break missingId;
      }

      id = R.id.slid_bar;
      // The generic findViewById result is cast to SlidBar at this assignment. If the view with
      // this id has some other type, that cast throws ClassCastException instead of reaching the
      // null check.
      SlidBar slidBar = rootView.findViewById(id);
      if (slidBar == null) {
        break missingId;
      }

      id = R.id.title_rl;
      RelativeLayout titleRl = rootView.findViewById(id);
      if (titleRl == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.world_indicator_ll;
      LinearLayout worldIndicatorLl = rootView.findViewById(id);
      if (worldIndicatorLl == null) {
        break missingId;
      }

      // Every local is non-null here. The root cast fails with ClassCastException if bind was
      // handed a view that is not a RelativeLayout.
      return new ActivityClassifyHomeBinding((RelativeLayout) rootView, artistIndicatorLl, artistTv,
          backIv, composerTv, contentRv, countryTv, culturalTv, downIv, firstClassifyRv,
          horizontalLine, indicatorLl, normalRv, showIndexTv, slidBar, titleRl, titleTv,
          worldIndicatorLl);
    }
    // getResourceName turns the failed int id into its full resource name for the message. It
    // throws Resources.NotFoundException if that id cannot be resolved in the view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
