/*
 * Holds typed references into the appreciate layout: a LinearLayout root containing a PlayLayout,
 * a RecyclerView and an included title bar. inflate builds the view tree and hands it to bind,
 * which resolves the views and returns the binding, or throws NullPointerException naming the
 * first id it cannot find. The included title bar is exposed as its own nested binding rather than
 * as a raw View.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;
import com.valbetia.widget.PlayLayout;

public final class ActivityAppreciateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PlayLayout playLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Created by IncludeTitlebarWithBackBinding.bind on the view found at R.id.title; the title
   * bar's children are reached through this object.
   */
  @NonNull
  public final IncludeTitlebarWithBackBinding title;

  private ActivityAppreciateBinding(@NonNull LinearLayout rootView,
      @NonNull PlayLayout playLayout, @NonNull RecyclerView recyclerView,
      @NonNull IncludeTitlebarWithBackBinding title) {
    this.rootView = rootView;
    this.playLayout = playLayout;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppreciateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppreciateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects; the addView
    // below does any attaching, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_appreciate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppreciateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      id = R.id.title;
      // The include is first found as a plain View so a missing one is reported like any other id,
      // and only then handed to the nested bind.
      View title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      IncludeTitlebarWithBackBinding binding_title = IncludeTitlebarWithBackBinding.bind(title);

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivityAppreciateBinding((LinearLayout) rootView, playLayout, recyclerView,
          binding_title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
