/*
 * Exposes the twenty-nine named views of activity_world_more_ through one immutable object rooted
 * in a CoordinatorLayout. inflate builds the tree from that layout and calls bind. bind finds each
 * view by id in alphabetical order of id name, from album_num_tv to work_num_tv. It constructs the
 * binding only if every lookup succeeds, and otherwise throws NullPointerException naming the
 * first missing id. Nothing in the class wires the views together or attaches listeners; callers
 * do that through the public fields after binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.valbetia.R;
import com.valbetia.widget.PlayLayout;
import com.valbetia.widget.SpinnerPopLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityWorldMoreBinding implements ViewBinding {
  /**
   * Must be a CoordinatorLayout, because bind casts the received view to that type after all
   * lookups pass.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView albumNumTv;

  @NonNull
  public final TextView allAlbum;

  /**
   * AppBarLayout, CollapsingToolbarLayout and Toolbar are each held as separate fields; the
   * binding sets up no link between them, so any collapsing or scrolling behaviour depends on the
   * layout XML and the caller.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView artistIv;

  @NonNull
  public final TextView artistTv;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ImageView brandIv;

  @NonNull
  public final TextView brandTv;

  /**
   * classifyCl, indicatorCl and musicalPopCl share the ConstraintLayout type, so swapping their
   * ids in the XML would still bind without error; only the id decides which field receives which
   * view.
   */
  @NonNull
  public final ConstraintLayout classifyCl;

  @NonNull
  public final ImageView classifyIv;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Many fields here are TextViews; their meaning comes only from the id each was bound to, since
   * the types give no protection against mix-ups.
   */
  @NonNull
  public final TextView fixedTitleTv;

  @NonNull
  public final TextView hotCountryTv;

  @NonNull
  public final TextView hotCultureTv;

  @NonNull
  public final ConstraintLayout indicatorCl;

  @NonNull
  public final LinearLayout infoLl;

  /**
   * MagicIndicator comes from the net.lucode.hackware.magicindicator library; bind only checks
   * that it is present and assigns no navigator.
   */
  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ImageView musicalIv;

  @NonNull
  public final ConstraintLayout musicalPopCl;

  @NonNull
  public final TextView musicalTv;

  @NonNull
  public final PlayLayout playLayout;

  @NonNull
  public final ImageView searchIv;

  @NonNull
  public final LinearLayout selectHotLl;

  /**
   * Declared as SpinnerPopLayout, so the view with id spinner must be that class or a subclass, or
   * bind fails with ClassCastException.
   */
  @NonNull
  public final SpinnerPopLayout spinner;

  /**
   * Typed as plain View, so any view class with id status_bar satisfies the binding.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final TextView workNumTv;

  /**
   * Thirty positional parameters, the root first and then the fields in declaration order. Because
   * many neighbours share a type, reordering parameters without reordering the call in bind would
   * compile and silently swap views, for example artistTv and brandTv.
   */
  private ActivityWorldMoreBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView albumNumTv, @NonNull TextView allAlbum, @NonNull AppBarLayout appBar,
      @NonNull ImageView artistIv, @NonNull TextView artistTv, @NonNull ImageView backIv,
      @NonNull ImageView brandIv, @NonNull TextView brandTv,
      @NonNull ConstraintLayout classifyCl, @NonNull ImageView classifyIv,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull TextView fixedTitleTv,
      @NonNull TextView hotCountryTv, @NonNull TextView hotCultureTv,
      @NonNull ConstraintLayout indicatorCl, @NonNull LinearLayout infoLl,
      @NonNull MagicIndicator magicIndicator, @NonNull ImageView musicalIv,
      @NonNull ConstraintLayout musicalPopCl, @NonNull TextView musicalTv,
      @NonNull PlayLayout playLayout, @NonNull ImageView searchIv,
      @NonNull LinearLayout selectHotLl, @NonNull SpinnerPopLayout spinner,
      @NonNull View statusBar, @NonNull TextView titleTv, @NonNull Toolbar toolbar,
      @NonNull ViewPager viewPager, @NonNull TextView workNumTv) {
    this.rootView = rootView;
    this.albumNumTv = albumNumTv;
    this.allAlbum = allAlbum;
    this.appBar = appBar;
    this.artistIv = artistIv;
    this.artistTv = artistTv;
    this.backIv = backIv;
    this.brandIv = brandIv;
    this.brandTv = brandTv;
    this.classifyCl = classifyCl;
    this.classifyIv = classifyIv;
    this.collapsingToolbar = collapsingToolbar;
    this.fixedTitleTv = fixedTitleTv;
    this.hotCountryTv = hotCountryTv;
    this.hotCultureTv = hotCultureTv;
    this.indicatorCl = indicatorCl;
    this.infoLl = infoLl;
    this.magicIndicator = magicIndicator;
    this.musicalIv = musicalIv;
    this.musicalPopCl = musicalPopCl;
    this.musicalTv = musicalTv;
    this.playLayout = playLayout;
    this.searchIv = searchIv;
    this.selectHotLl = selectHotLl;
    this.spinner = spinner;
    this.statusBar = statusBar;
    this.titleTv = titleTv;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
    this.workNumTv = workNumTv;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorldMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied until the caller places it in
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorldMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Given the parent for LayoutParams but not attached, so the view returned is the
    // CoordinatorLayout root that bind casts.
    View root = inflater.inflate(R.layout.activity_world_more_, parent, false);
    // addView on a null parent throws, so attachToParent may be true only with a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorldMoreBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup; a break leaves it naming the view that was not found.
    int id;
    // One block guards all twenty-nine lookups; any break skips straight to the throw. Example: if
    // both toolbar and view_pager are missing, toolbar is checked first and breaks, so only
    // toolbar is named; view_pager is reported on the next run once toolbar is restored.
    missingId: {
      id = R.id.album_num_tv;
      // findViewById searches rootView and all its descendants, so these views may sit at any
      // depth, for example inside the collapsing toolbar.
      TextView albumNumTv = rootView.findViewById(id);
      if (albumNumTv == null) {
        break missingId;
      }

      id = R.id.all_album;
      TextView allAlbum = rootView.findViewById(id);
      if (allAlbum == null) {
        break missingId;
      }

      id = R.id.app_bar;
      // The AppBarLayout comes from the Material components library; a framework or other app bar
      // class with id app_bar would fail the implicit cast at this assignment.
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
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

      id = R.id.classify_cl;
      ConstraintLayout classifyCl = rootView.findViewById(id);
      if (classifyCl == null) {
        break missingId;
      }

      id = R.id.classify_iv;
      ImageView classifyIv = rootView.findViewById(id);
      if (classifyIv == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      // If two views in the tree share the same id, findViewById returns the first match in its
      // search, so duplicate ids bind silently to one of them.
      CollapsingToolbarLayout collapsingToolbar = rootView.findViewById(id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.fixed_title_tv;
      TextView fixedTitleTv = rootView.findViewById(id);
      if (fixedTitleTv == null) {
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

      id = R.id.info_ll;
      LinearLayout infoLl = rootView.findViewById(id);
      if (infoLl == null) {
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

      id = R.id.musical_pop_cl;
      ConstraintLayout musicalPopCl = rootView.findViewById(id);
      if (musicalPopCl == null) {
        break missingId;
      }

      id = R.id.musical_tv;
      TextView musicalTv = rootView.findViewById(id);
      if (musicalTv == null) {
        break missingId;
      }

      id = R.id.play_layout;
      PlayLayout playLayout = rootView.findViewById(id);
      if (playLayout == null) {
        break missingId;
      }

      id = R.id.search_iv;
      ImageView searchIv = rootView.findViewById(id);
      if (searchIv == null) {
        break missingId;
      }

      id = R.id.select_hot_ll;
      LinearLayout selectHotLl = rootView.findViewById(id);
      if (selectHotLl == null) {
        break missingId;
      }

      id = R.id.spinner;
      // Typed lookup: the generic findViewById result is cast to SpinnerPopLayout at this
      // assignment.
      SpinnerPopLayout spinner = rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Toolbar here is the androidx.appcompat class, so a framework android.widget.Toolbar with
      // this id would not satisfy the cast.
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Last lookup in the sequence; work_num_tv is reported only when all twenty-eight views
      // before it are present.
      id = R.id.work_num_tv;
      TextView workNumTv = rootView.findViewById(id);
      if (workNumTv == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly; the CoordinatorLayout cast
      // runs only now, after every child has been found.
      return new ActivityWorldMoreBinding((CoordinatorLayout) rootView, albumNumTv, allAlbum,
          appBar, artistIv, artistTv, backIv, brandIv, brandTv, classifyCl, classifyIv,
          collapsingToolbar, fixedTitleTv, hotCountryTv, hotCultureTv, indicatorCl, infoLl,
          magicIndicator, musicalIv, musicalPopCl, musicalTv, playLayout, searchIv, selectHotLl,
          spinner, statusBar, titleTv, toolbar, viewPager, workNumTv);
    }
    // getResourceName turns the stored id into package:type/entry text, so the exception names the
    // layout view that must be restored.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
