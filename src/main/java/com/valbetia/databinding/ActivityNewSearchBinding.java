/*
 * Gives typed access to the activity_new_search layout. The layout holds a search field with a
 * clear icon, a history area with its list, a result area with a tab indicator, a pager, a
 * spinner, a play control and an included search title bar. inflate builds the tree unattached and
 * passes its root to bind. bind resolves all eleven children by id in a fixed order and stops at
 * the first one missing. getRoot returns the top LinearLayout that contains them all.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.valbetia.R;
import com.valbetia.widget.PlayLayout;
import com.valbetia.widget.SpinnerPopLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityNewSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clearIv;

  @NonNull
  public final RelativeLayout historyRl;

  @NonNull
  public final RecyclerView historyRv;

  @NonNull
  public final View line;

  /**
   * An indicator view from the magicindicator library. bind only needs it to exist; pairing it
   * with viewPager is left to the caller.
   */
  @NonNull
  public final MagicIndicator magicIndicator;

  /**
   * PlayLayout and SpinnerPopLayout are app-specific view classes. findViewById returns them
   * already typed, so a layout element of another class would fail the assignment with
   * ClassCastException.
   */
  @NonNull
  public final PlayLayout playLayout;

  @NonNull
  public final LinearLayout resultLl;

  @NonNull
  public final EditText searchEt;

  @NonNull
  public final SpinnerPopLayout spinner;

  /**
   * Holds the binding of the included search title bar, not its root View.
   */
  @NonNull
  public final IncludeTitleWithSearchBinding title;

  @NonNull
  public final View verticalLine;

  @NonNull
  public final ViewPager viewPager;

  private ActivityNewSearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView clearIv,
      @NonNull RelativeLayout historyRl, @NonNull RecyclerView historyRv, @NonNull View line,
      @NonNull MagicIndicator magicIndicator, @NonNull PlayLayout playLayout,
      @NonNull LinearLayout resultLl, @NonNull EditText searchEt, @NonNull SpinnerPopLayout spinner,
      @NonNull IncludeTitleWithSearchBinding title, @NonNull View verticalLine,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.clearIv = clearIv;
    this.historyRl = historyRl;
    this.historyRv = historyRv;
    this.line = line;
    this.magicIndicator = magicIndicator;
    this.playLayout = playLayout;
    this.resultLl = resultLl;
    this.searchEt = searchEt;
    this.spinner = spinner;
    this.title = title;
    this.verticalLine = verticalLine;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving placement of the root to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the return value is the layout root that bind searches. With
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_new_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewSearchBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Eleven lookups follow in a fixed order. The first null stops the block, and id then holds
      // that view's id for the message.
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

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.play_layout;
      PlayLayout playLayout = rootView.findViewById(id);
      if (playLayout == null) {
        break missingId;
      }

      id = R.id.result_ll;
      LinearLayout resultLl = rootView.findViewById(id);
      if (resultLl == null) {
        break missingId;
      }

      id = R.id.search_et;
      EditText searchEt = rootView.findViewById(id);
      if (searchEt == null) {
        break missingId;
      }

      id = R.id.spinner;
      SpinnerPopLayout spinner = rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.title;
      View title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      // The title binding is created partway through the sequence. If a later lookup fails, this
      // binding is dropped with the exception.
      IncludeTitleWithSearchBinding binding_title = IncludeTitleWithSearchBinding.bind(title);

      // Example: with every view up to title present but vertical_line absent, the break happens
      // here, id is R.id.vertical_line, and the error names vertical_line.
      id = R.id.vertical_line;
      View verticalLine = rootView.findViewById(id);
      if (verticalLine == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Fields are passed in declaration order. The cast requires the inflated root to be a
      // LinearLayout.
      return new ActivityNewSearchBinding((LinearLayout) rootView, clearIv, historyRl, historyRv,
          line, magicIndicator, playLayout, resultLl, searchEt, spinner, binding_title,
          verticalLine, viewPager);
    }
    // getResourceName converts the stored int id into its full package:type/entry resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
