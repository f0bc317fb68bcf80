/*
 * Binds the activity_classify_setting layout to a LinearLayout root, a RelativeLayout row, a
 * RecyclerView and an included title bar binding. Both inflate overloads end in bind. bind finds
 * the children by id and wraps the title include in its own binding before it builds the instance.
 * A missing child aborts with an exception naming its id.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;

public final class ActivityClassifySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout addMusicalRl;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final IncludeTitlebarWithBackBinding title;

  private ActivityClassifySettingBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout addMusicalRl, @NonNull RecyclerView recyclerView,
      @NonNull IncludeTitlebarWithBackBinding title) {
    this.rootView = rootView;
    this.addMusicalRl = addMusicalRl;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClassifySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClassifySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_classify_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClassifySettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checked first, so when several views are missing, add_musical_rl is the one reported.
      id = R.id.add_musical_rl;
      RelativeLayout addMusicalRl = rootView.findViewById(id);
      if (addMusicalRl == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      View title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      // Passing the include's root to the nested bind gives that binding its own child lookups.
      // Whatever it throws propagates unchanged, because it runs outside the null checks.
      IncludeTitlebarWithBackBinding binding_title = IncludeTitlebarWithBackBinding.bind(title);

      // Throws ClassCastException if the view passed in is not a LinearLayout.
      return new ActivityClassifySettingBinding((LinearLayout) rootView, addMusicalRl, recyclerView,
          binding_title);
    }
    // id keeps the value from the failed lookup. For example, a missing recycler_view is reported
    // by name even though add_musical_rl was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
