/*
 * Inflates or wraps the test_layout view tree and keeps typed references to twenty-three of its
 * child views plus the CoordinatorLayout root. Both inflate overloads end in bind. bind looks up
 * each child by resource ID and either returns a fully populated binding or throws, naming the
 * first ID it could not find. Callers then read the public fields directly and use getRoot for the
 * whole tree.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.valbetia.R;
import com.valbetia.widget.PlayLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Fields are final and set only by the private constructor, so every instance comes from bind and
 * holds no null view reference.
 */
public final class TestLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; its type is CoordinatorLayout because bind casts the
   * passed view to that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView albumNumTv;

  @NonNull
  public final ImageView artistIv;

  @NonNull
  public final TextView artistTv;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final ImageView brandIv;

  @NonNull
  public final TextView brandTv;

  @NonNull
  public final ImageView classifyIv;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final RelativeLayout headerRl;

  @NonNull
  public final TextView hotCountryTv;

  @NonNull
  public final TextView hotCultureTv;

  @NonNull
  public final ConstraintLayout indicatorCl;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ImageView musicalIv;

  @NonNull
  public final TextView musicalTv;

  @NonNull
  public final PlayLayout playLayout;

  @NonNull
  public final ImageView searchIv;

  @NonNull
  public final LinearLayout selectCountryLl;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout topCl;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final TextView workNumTv;

  private TestLayoutBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView albumNumTv,
      @NonNull ImageView artistIv, @NonNull TextView artistTv, @NonNull ImageView backIv,
      @NonNull ImageView bgIv, @NonNull ImageView brandIv, @NonNull TextView brandTv,
      @NonNull ImageView classifyIv, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull RelativeLayout headerRl, @NonNull TextView hotCountryTv,
      @NonNull TextView hotCultureTv, @NonNull ConstraintLayout indicatorCl,
      @NonNull MagicIndicator magicIndicator, @NonNull ImageView musicalIv,
      @NonNull TextView musicalTv, @NonNull PlayLayout playLayout, @NonNull ImageView searchIv,
      @NonNull LinearLayout selectCountryLl, @NonNull Toolbar toolbar,
      @NonNull ConstraintLayout topCl, @NonNull ViewPager viewPager, @NonNull TextView workNumTv) {
    this.rootView = rootView;
    this.albumNumTv = albumNumTv;
    this.artistIv = artistIv;
    this.artistTv = artistTv;
    this.backIv = backIv;
    this.bgIv = bgIv;
    this.brandIv = brandIv;
    this.brandTv = brandTv;
    this.classifyIv = classifyIv;
    this.collapsingToolbar = collapsingToolbar;
    this.headerRl = headerRl;
    this.hotCountryTv = hotCountryTv;
    this.hotCultureTv = hotCultureTv;
    this.indicatorCl = indicatorCl;
    this.magicIndicator = magicIndicator;
    this.musicalIv = musicalIv;
    this.musicalTv = musicalTv;
    this.playLayout = playLayout;
    this.searchIv = searchIv;
    this.selectCountryLl = selectCountryLl;
    this.toolbar = toolbar;
    this.topCl = topCl;
    this.viewPager = viewPager;
    this.workNumTv = workNumTv;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The inflater has no parent to build layout params from, so the root's XML layout_ attributes
    // are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only to generate layout
    // params, and the returned view is the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.test_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; with a null parent this call
      // throws NullPointerException.
      parent.addView(root);
    }
    // The freshly inflated tree is checked at once, so a layout lacking any expected ID fails here
    // rather than later.
    return bind(root);
  }

  @NonNull
  public static TestLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step assigns id before calling findViewById, so when a check breaks out of this block,
    // id still holds the ID that was not found. Lookups stop at the first miss: if album_num_tv
    // exists but artist_iv does not, the block exits after the second lookup with id equal to
    // R.id.artist_iv.
    missingId: {
      id = R.id.album_num_tv;
      // findViewById searches rootView and all its descendants, and returns null when no view
      // carries the ID.
      TextView albumNumTv = rootView.findViewById(id);
      if (albumNumTv == null) {
        break missingId;
      }

      id = R.id.artist_iv;
      ImageView artistIv = rootView.findViewById(id);
      if (artistIv == null) {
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

      id = R.id.bg_iv;
      ImageView bgIv = rootView.findViewById(id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.brand_iv;
      ImageView brandIv = rootView.findViewById(id);
      if (brandIv == null) {
        break missingId;
      }

      id = R.id.brand_tv;
      TextView brandTv = rootView.findViewById(id);
      if (brandTv == null) {
        break missingId;
      }

      id = R.id.classify_iv;
      ImageView classifyIv = rootView.findViewById(id);
      if (classifyIv == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = rootView.findViewById(id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.header_rl;
      RelativeLayout headerRl = rootView.findViewById(id);
      if (headerRl == null) {
        break missingId;
      }

      id = R.id.hot_country_tv;
      TextView hotCountryTv = rootView.findViewById(id);
      if (hotCountryTv == null) {
        break missingId;
      }

      id = R.id.hot_culture_tv;
      TextView hotCultureTv = rootView.findViewById(id);
      if (hotCultureTv == null) {
        break missingId;
      }

      id = R.id.indicator_cl;
      ConstraintLayout indicatorCl = rootView.findViewById(id);
      if (indicatorCl == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.musical_iv;
      ImageView musicalIv = rootView.findViewById(id);
      if (musicalIv == null) {
        break missingId;
      }

      id = R.id.musical_tv;
      TextView musicalTv = rootView.findViewById(id);
      if (musicalTv == null) {
        break missingId;
      }

      id = R.id.play_layout;
      // The assignment casts the found view to PlayLayout, so a view of another class under this
      // ID throws ClassCastException rather than breaking out.
      PlayLayout playLayout = rootView.findViewById(id);
      if (playLayout == null) {
        break missingId;
      }

      id = R.id.search_iv;
      ImageView searchIv = rootView.findViewById(id);
      if (searchIv == null) {
        break missingId;
      }

      id = R.id.select_country_ll;
      LinearLayout selectCountryLl = rootView.findViewById(id);
      if (selectCountryLl == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_cl;
      ConstraintLayout topCl = rootView.findViewById(id);
      if (topCl == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.work_num_tv;
      TextView workNumTv = rootView.findViewById(id);
      if (workNumTv == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups succeeded; the cast throws ClassCastException
      // if the passed view is not a CoordinatorLayout.
      return new TestLayoutBinding((CoordinatorLayout) rootView, albumNumTv, artistIv, artistTv,
          backIv, bgIv, brandIv, brandTv, classifyIv, collapsingToolbar, headerRl, hotCountryTv,
          hotCultureTv, indicatorCl, magicIndicator, musicalIv, musicalTv, playLayout, searchIv,
          selectCountryLl, toolbar, topCl, viewPager, workNumTv);
    }
    // Turns the numeric ID left in id into its full resource name, in package:type/entry form, for
    // the message; getResourceName throws Resources.NotFoundException if these resources do not
    // know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, so handlers for that type also catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
