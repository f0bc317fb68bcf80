/*
 * Binds the activity_single_scrolling layout to typed references. Each inflate overload builds the
 * view tree from that layout and ends in bind. bind looks up twenty child views by id in
 * alphabetical id order, and the private constructor stores them in public final fields beside the
 * root that getRoot returns. Callers may also call bind directly on a tree they inflated
 * elsewhere. The lookups stop at the first absent id and throw a NullPointerException naming it,
 * so an instance exists only when every field has been set to a found view.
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
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.valbetia.R;
import com.valbetia.widget.PlayLayout;
import com.valbetia.widget.SpinnerPopLayout;

public final class ActivitySingleScrollingBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed only through getRoot, whose return type fixes
   * it as a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView albumNumTv;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView birthTv;

  @NonNull
  public final ExpandableTextView blurbTv;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ImageView coverIv;

  @NonNull
  public final TextView fixedTitleTv;

  @NonNull
  public final LinearLayout headerRl;

  @NonNull
  public final LinearLayout infoLl;

  @NonNull
  public final TextView musicalTitleTv;

  @NonNull
  public final PlayLayout playLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView searchIv;

  /**
   * Typed as SpinnerPopLayout, so the view under R.id.spinner in this layout must be of that type,
   * or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final SpinnerPopLayout spinner;

  /**
   * Declared as a plain View, so only View members are reachable without a further cast.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView subTitleTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView workNumTv;

  /**
   * Private, so instances come only from bind, which passes every view non-null in the same order
   * as the fields.
   */
  private ActivitySingleScrollingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView albumNumTv, @NonNull AppBarLayout appBar, @NonNull ImageView backIv,
      @NonNull TextView birthTv, @NonNull ExpandableTextView blurbTv,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull ImageView coverIv,
      @NonNull TextView fixedTitleTv, @NonNull LinearLayout headerRl,
      @NonNull LinearLayout infoLl, @NonNull TextView musicalTitleTv,
      @NonNull PlayLayout playLayout, @NonNull RecyclerView recyclerView,
      @NonNull ImageView searchIv, @NonNull SpinnerPopLayout spinner, @NonNull View statusBar,
      @NonNull TextView subTitleTv, @NonNull TextView titleTv, @NonNull Toolbar toolbar,
      @NonNull TextView workNumTv) {
    this.rootView = rootView;
    this.albumNumTv = albumNumTv;
    this.appBar = appBar;
    this.backIv = backIv;
    this.birthTv = birthTv;
    this.blurbTv = blurbTv;
    this.collapsingToolbar = collapsingToolbar;
    this.coverIv = coverIv;
    this.fixedTitleTv = fixedTitleTv;
    this.headerRl = headerRl;
    this.infoLl = infoLl;
    this.musicalTitleTv = musicalTitleTv;
    this.playLayout = playLayout;
    this.recyclerView = recyclerView;
    this.searchIv = searchIv;
    this.spinner = spinner;
    this.statusBar = statusBar;
    this.subTitleTv = subTitleTv;
    this.titleTv = titleTv;
    this.toolbar = toolbar;
    this.workNumTv = workNumTv;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySingleScrollingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params built from a parent and is not attached
    // anywhere, so the caller must set it as content or add it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingleScrollingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root from its XML
    // attributes. Attaching is always false here and is done by hand below, so the returned View
    // is the layout root and not the parent.
    View root = inflater.inflate(R.layout.activity_single_scrolling, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    // Binding always runs on the layout root, whether or not it was just attached.
    return bind(root);
  }

  @NonNull
  public static ActivitySingleScrollingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // A break from any check skips the return at the end of this block and falls through to the
    // throw below, with id still holding the lookup that failed.
    missingId: {
      id = R.id.album_num_tv;
      TextView albumNumTv = rootView.findViewById(id);
      // findViewById searches the root and all its descendants. The first id found missing in this
      // alphabetical order is the one reported, even if later ids are missing too.
      if (albumNumTv == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.back_iv;
      ImageView backIv = rootView.findViewById(id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.birth_tv;
      TextView birthTv = rootView.findViewById(id);
      if (birthTv == null) {
        break missingId;
      }

      id = R.id.blurb_tv;
      ExpandableTextView blurbTv = rootView.findViewById(id);
      if (blurbTv == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = rootView.findViewById(id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.cover_iv;
      ImageView coverIv = rootView.findViewById(id);
      if (coverIv == null) {
        break missingId;
      }

      id = R.id.fixed_title_tv;
      TextView fixedTitleTv = rootView.findViewById(id);
      if (fixedTitleTv == null) {
        break missingId;
      }

      id = R.id.header_rl;
      LinearLayout headerRl = rootView.findViewById(id);
      if (headerRl == null) {
        break missingId;
      }

      id = R.id.info_ll;
      LinearLayout infoLl = rootView.findViewById(id);
      if (infoLl == null) {
        break missingId;
      }

      id = R.id.musical_title_tv;
      TextView musicalTitleTv = rootView.findViewById(id);
      if (musicalTitleTv == null) {
        break missingId;
      }

      id = R.id.play_layout;
      PlayLayout playLayout = rootView.findViewById(id);
      if (playLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_iv;
      ImageView searchIv = rootView.findViewById(id);
      if (searchIv == null) {
        break missingId;
      }

      id = R.id.spinner;
      SpinnerPopLayout spinner = rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.sub_title_tv;
      TextView subTitleTv = rootView.findViewById(id);
      if (subTitleTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.work_num_tv;
      TextView workNumTv = rootView.findViewById(id);
      if (workNumTv == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a CoordinatorLayout. Any other root type
      // fails here with a ClassCastException, even after every lookup has succeeded.
      return new ActivitySingleScrollingBinding((CoordinatorLayout) rootView, albumNumTv, appBar,
          backIv, birthTv, blurbTv, collapsingToolbar, coverIv, fixedTitleTv, headerRl, infoLl,
          musicalTitleTv, playLayout, recyclerView, searchIv, spinner, statusBar, subTitleTv,
          titleTv, toolbar, workNumTv);
    }
    // getResourceName returns the full package:type/entry form, so a missing status_bar gives a
    // message ending in :id/status_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
