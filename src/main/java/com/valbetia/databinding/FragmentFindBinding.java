/*
 * Inflates or wraps the find layout, exposing an image, a content frame, a status bar view and a
 * nested binding for an included search bar. bind looks each one up by id in order and stops at
 * the first missing one with an exception naming it. The included layout is found as a plain View
 * and then handed to IncludeSearchLayoutBinding.bind, so its inner views are checked too. Both
 * inflate overloads end in bind.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;

public final class FragmentFindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView classifyIv;

  @NonNull
  public final FrameLayout findContent;

  /**
   * Kept as a plain View, so no widget type is required of the status bar element.
   */
  @NonNull
  public final View statusBar;

  /**
   * Not a view but a second binding, whose root is the view with id title.
   */
  @NonNull
  public final IncludeSearchLayoutBinding title;

  private FragmentFindBinding(@NonNull LinearLayout rootView, @NonNull ImageView classifyIv,
      @NonNull FrameLayout findContent, @NonNull View statusBar,
      @NonNull IncludeSearchLayoutBinding title) {
    this.rootView = rootView;
    this.classifyIv = classifyIv;
    this.findContent = findContent;
    this.statusBar = statusBar;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the layout's own top view; a true attachToParent
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_find, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFindBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.classify_iv;
      ImageView classifyIv = rootView.findViewById(id);
      if (classifyIv == null) {
        break missingId;
      }

      id = R.id.find_content;
      FrameLayout findContent = rootView.findViewById(id);
      if (findContent == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      // The included layout's root carries the title id, so it is fetched untyped here and its own
      // binding is built from it on the next step.
      id = R.id.title;
      View title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      // This inner bind can throw its own missing-view exception for ids inside the included
      // layout, after the four outer lookups have succeeded.
      IncludeSearchLayoutBinding binding_title = IncludeSearchLayoutBinding.bind(title);

      return new FragmentFindBinding((LinearLayout) rootView, classifyIv, findContent, statusBar,
          binding_title);
    }
    // Example: if status_bar is absent, id holds R.id.status_bar at the break, and title is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
