/*
 * Binding for item_classical_music_layout, a LinearLayout root with two RecyclerViews (content_rv
 * and top_rv) and two text views (more_tv and title_tv). The inflate overloads produce the tree
 * and pass it to bind, which checks the four ids in turn. Fields are final and set once in the
 * private constructor, so a returned binding always refers to the children found at bind time.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;

public final class ItemClassicalMusicLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView contentRv;

  @NonNull
  public final TextView moreTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final RecyclerView topRv;

  private ItemClassicalMusicLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView contentRv, @NonNull TextView moreTv, @NonNull TextView titleTv,
      @NonNull RecyclerView topRv) {
    this.rootView = rootView;
    this.contentRv = contentRv;
    this.moreTv = moreTv;
    this.titleTv = titleTv;
    this.topRv = topRv;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClassicalMusicLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClassicalMusicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_classical_music_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClassicalMusicLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_rv;
      // findViewById searches the root and its descendants and returns null when nothing matches.
      // A view with this id but another class fails the cast with ClassCastException rather than
      // breaking out.
      RecyclerView contentRv = (RecyclerView) rootView.findViewById(id);
      if (contentRv == null) {
        break missingId;
      }

      id = R.id.more_tv;
      TextView moreTv = (TextView) rootView.findViewById(id);
      if (moreTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = (TextView) rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.top_rv;
      RecyclerView topRv = (RecyclerView) rootView.findViewById(id);
      if (topRv == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root cast requires a LinearLayout.
      return new ItemClassicalMusicLayoutBinding((LinearLayout) rootView, contentRv, moreTv,
          titleTv, topRv);
    }
    // Uses the id of the first failing lookup, for example top_rv when the other three were
    // present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
