/*
 * Binds the activity_song_sheet layout, a LinearLayout root with five directly typed child views
 * and one included title bar, to public final fields. Both inflate overloads end in bind. bind
 * looks each id up in turn and throws a NullPointerException naming the first absent one.
 * Otherwise it passes the included title view to IncludeTitlebarWithBackBinding.bind and stores
 * the resulting nested binding in place of the view.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;
import com.valbetia.widget.PlayLayout;

public final class ActivitySongSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hotSortTv;

  @NonNull
  public final PlayLayout playLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This is a framework Spinner, so the view under R.id.spinner in this layout must be a Spinner,
   * or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView timeSortTv;

  /**
   * Holds the nested binding built from the included title view, not the view itself.
   */
  @NonNull
  public final IncludeTitlebarWithBackBinding title;

  private ActivitySongSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView hotSortTv,
      @NonNull PlayLayout playLayout, @NonNull RecyclerView recyclerView, @NonNull Spinner spinner,
      @NonNull TextView timeSortTv, @NonNull IncludeTitlebarWithBackBinding title) {
    this.rootView = rootView;
    this.hotSortTv = hotSortTv;
    this.playLayout = playLayout;
    this.recyclerView = recyclerView;
    this.spinner = spinner;
    this.timeSortTv = timeSortTv;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySongSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySongSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root. Attaching is done by hand below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_song_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySongSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // A break skips the return and reaches the throw with id set to the failed lookup. The ids are
    // checked in alphabetical order, so the earliest missing one is named.
    missingId: {
      id = R.id.hot_sort_tv;
      TextView hotSortTv = rootView.findViewById(id);
      if (hotSortTv == null) {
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

      id = R.id.spinner;
      Spinner spinner = rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.time_sort_tv;
      TextView timeSortTv = rootView.findViewById(id);
      if (timeSortTv == null) {
        break missingId;
      }

      id = R.id.title;
      // Looked up as a plain View, because here the code checks only that it is present before
      // handing it to the nested binding's bind.
      View title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      IncludeTitlebarWithBackBinding binding_title = IncludeTitlebarWithBackBinding.bind(title);

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new ActivitySongSheetBinding((LinearLayout) rootView, hotSortTv, playLayout,
          recyclerView, spinner, timeSortTv, binding_title);
    }
    // Yields the package:type/entry name, so a missing hot_sort_tv gives a message ending in
    // :id/hot_sort_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
