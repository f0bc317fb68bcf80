/*
 * Inflates or wraps the letter layout and exposes eleven public fields for its views. One of those
 * fields is the root itself, and one is a nested binding for an included title bar. bind finds
 * each required view by id in declared order, stops with an exception naming the first one
 * missing, and builds the nested binding from the title view. Both inflate overloads end in bind,
 * and all references are final, so a binding stays tied to one inflated tree.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.valbetia.R;
import com.valbetia.widget.PlayLayout;
import com.valbetia.widget.SlidBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentLetterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MagicIndicator bottomIndicator;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final RecyclerView contentRv;

  @NonNull
  public final View divisionLine;

  @NonNull
  public final PlayLayout playLayout;

  /**
   * Same object as rootView. bind assigns it from the root rather than by lookup, so it never
   * triggers the missing-id path.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView showIndexTv;

  @NonNull
  public final SlidBar slidBar;

  /**
   * A nested binding, built from the included layout's root found under the title id.
   */
  @NonNull
  public final IncludeTitlebarWithSearchBinding title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager viewPager;

  private FragmentLetterBinding(@NonNull RelativeLayout rootView,
      @NonNull MagicIndicator bottomIndicator,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull RecyclerView contentRv,
      @NonNull View divisionLine, @NonNull PlayLayout playLayout, @NonNull RelativeLayout root,
      @NonNull TextView showIndexTv, @NonNull SlidBar slidBar,
      @NonNull IncludeTitlebarWithSearchBinding title, @NonNull Toolbar toolbar,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.bottomIndicator = bottomIndicator;
    this.collapsingToolbar = collapsingToolbar;
    this.contentRv = contentRv;
    this.divisionLine = divisionLine;
    this.playLayout = playLayout;
    this.root = root;
    this.showIndexTv = showIndexTv;
    this.slidBar = slidBar;
    this.title = title;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLetterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLetterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the RelativeLayout root is returned. The parent, if any, only supplies
    // layout parameters until addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_letter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLetterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it naming the view that failed. Ten ids are
    // checked here, in the order the fields are declared.
    missingId: {
      id = R.id.bottom_indicator;
      MagicIndicator bottomIndicator = rootView.findViewById(id);
      if (bottomIndicator == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = rootView.findViewById(id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.content_rv;
      RecyclerView contentRv = rootView.findViewById(id);
      if (contentRv == null) {
        break missingId;
      }

      id = R.id.division_line;
      View divisionLine = rootView.findViewById(id);
      if (divisionLine == null) {
        break missingId;
      }

      id = R.id.play_layout;
      PlayLayout playLayout = rootView.findViewById(id);
      if (playLayout == null) {
        break missingId;
      }

      // The root entry takes the root view directly. The cast sits between lookups, so a root that
      // is not a RelativeLayout throws ClassCastException before show_index_tv is searched, and
      // this step leaves id untouched.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.show_index_tv;
      TextView showIndexTv = rootView.findViewById(id);
      if (showIndexTv == null) {
        break missingId;
      }

      id = R.id.slid_bar;
      SlidBar slidBar = rootView.findViewById(id);
      if (slidBar == null) {
        break missingId;
      }

      // The title id marks the root of an included layout, so it is fetched as a plain View and
      // converted on the next line.
      id = R.id.title;
      View title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      // IncludeTitlebarWithSearchBinding.bind runs its own checks and may throw for a view missing
      // inside the included layout, even though title itself was found.
      IncludeTitlebarWithSearchBinding binding_title = IncludeTitlebarWithSearchBinding.bind(title);

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The first and seventh arguments are the same root object, once as rootView for getRoot()
      // and once as the root field.
      return new FragmentLetterBinding((RelativeLayout) rootView, bottomIndicator,
          collapsingToolbar, contentRv, divisionLine, playLayout, root, showIndexTv, slidBar,
          binding_title, toolbar, viewPager);
    }
    // Example: if slid_bar is missing, the six lookups before it succeed, id holds R.id.slid_bar,
    // and title, toolbar and view_pager are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
