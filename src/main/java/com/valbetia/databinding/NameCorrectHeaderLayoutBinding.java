/*
 * Binds the name_correct_header_layout resource: a LinearLayout root with three text views, a
 * nested LinearLayout and two image views. inflate creates the tree and passes it to bind, which
 * also works on an existing tree. Children are resolved in a fixed order, and the first missing
 * one stops the search with a NullPointerException naming its id. A returned binding therefore
 * holds seven non-null references.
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
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;

public final class NameCorrectHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView albumNumTv;

  @NonNull
  public final LinearLayout cLl;

  @NonNull
  public final TextView cTitleTv;

  @NonNull
  public final ImageView correctIv;

  @NonNull
  public final ImageView coverIv;

  @NonNull
  public final TextView eTitleTv;

  private NameCorrectHeaderLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView albumNumTv, @NonNull LinearLayout cLl, @NonNull TextView cTitleTv,
      @NonNull ImageView correctIv, @NonNull ImageView coverIv, @NonNull TextView eTitleTv) {
    this.rootView = rootView;
    this.albumNumTv = albumNumTv;
    this.cLl = cLl;
    this.cTitleTv = cTitleTv;
    this.correctIv = correctIv;
    this.coverIv = coverIv;
    this.eTitleTv = eTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NameCorrectHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NameCorrectHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only shapes the root's layout params. Attaching happens below by hand and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.name_correct_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NameCorrectHeaderLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the missing view.
    int id;
    // A break skips to the throw. Because order decides what is reported, if both c_ll and
    // cover_iv are absent the message names c_ll, which is checked first.
    missingId: {
      id = R.id.album_num_tv;
      TextView albumNumTv = rootView.findViewById(id);
      if (albumNumTv == null) {
        break missingId;
      }

      id = R.id.c_ll;
      LinearLayout cLl = rootView.findViewById(id);
      if (cLl == null) {
        break missingId;
      }

      id = R.id.c_title_tv;
      TextView cTitleTv = rootView.findViewById(id);
      if (cTitleTv == null) {
        break missingId;
      }

      id = R.id.correct_iv;
      ImageView correctIv = rootView.findViewById(id);
      if (correctIv == null) {
        break missingId;
      }

      id = R.id.cover_iv;
      ImageView coverIv = rootView.findViewById(id);
      if (coverIv == null) {
        break missingId;
      }

      id = R.id.e_title_tv;
      TextView eTitleTv = rootView.findViewById(id);
      if (eTitleTv == null) {
        break missingId;
      }

      // ClassCastException if the root is not a LinearLayout, reached only once all six children
      // were found.
      return new NameCorrectHeaderLayoutBinding((LinearLayout) rootView, albumNumTv, cLl, cTitleTv,
          correctIv, coverIv, eTitleTv);
    }
    // The message carries the full resource name of the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
