/*
 * Binds activity_world_letter: a content RecyclerView, a SlidBar and an included title bar held as
 * an IncludeTitlebarWithSearchBinding, under a LinearLayout root. inflate creates the tree and
 * calls bind. bind looks up content_rv, slid_bar and title in that order, wraps the title view in
 * its nested binding, and throws NullPointerException naming the first id not found.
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
import com.valbetia.widget.SlidBar;

public final class ActivityWorldLetterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView contentRv;

  @NonNull
  public final SlidBar slidBar;

  /**
   * Uses the search title-bar binding type, unlike the back-button title-bar binding used by the
   * video label and web view layouts.
   */
  @NonNull
  public final IncludeTitlebarWithSearchBinding title;

  private ActivityWorldLetterBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView contentRv, @NonNull SlidBar slidBar,
      @NonNull IncludeTitlebarWithSearchBinding title) {
    this.rootView = rootView;
    this.contentRv = contentRv;
    this.slidBar = slidBar;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorldLetterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorldLetterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so LayoutParams match the parent while the
    // returned view stays the layout root.
    View root = inflater.inflate(R.layout.activity_world_letter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorldLetterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_rv;
      RecyclerView contentRv = rootView.findViewById(id);
      if (contentRv == null) {
        break missingId;
      }

      id = R.id.slid_bar;
      // Typed as SlidBar, so a view with this id of any other class fails with ClassCastException
      // during the assignment, not with the missing-view message.
      SlidBar slidBar = rootView.findViewById(id);
      if (slidBar == null) {
        break missingId;
      }

      id = R.id.title;
      View title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      // title is the last lookup, so once its nested binding is built nothing else can fail before
      // the constructor call.
      IncludeTitlebarWithSearchBinding binding_title = IncludeTitlebarWithSearchBinding.bind(title);

      // The cast to LinearLayout fixes the required root element type of activity_world_letter.
      return new ActivityWorldLetterBinding((LinearLayout) rootView, contentRv, slidBar,
          binding_title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
