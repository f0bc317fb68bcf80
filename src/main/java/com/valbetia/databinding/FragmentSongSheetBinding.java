/*
 * Binds the fragment_song_sheet layout: inflate turns the layout into views and passes the root to
 * bind, which finds six required child views by id and stores them in public final fields that
 * callers read without further searches. bind can also be given a root that was inflated
 * elsewhere. If any of the six is missing, bind stops at the first absent id and throws a
 * NullPointerException naming it, so no partly filled binding is returned.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;

public final class FragmentSongSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView authorName;

  @NonNull
  public final TextView labelNameTv;

  @NonNull
  public final TextView numberTv;

  @NonNull
  public final ImageView songSheetIv;

  @NonNull
  public final TextView songSheetName;

  @NonNull
  public final TextView totalTimeTv;

  private FragmentSongSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView authorName, @NonNull TextView labelNameTv, @NonNull TextView numberTv,
      @NonNull ImageView songSheetIv, @NonNull TextView songSheetName,
      @NonNull TextView totalTimeTv) {
    this.rootView = rootView;
    this.authorName = authorName;
    this.labelNameTv = labelNameTv;
    this.numberTv = numberTv;
    this.songSheetIv = songSheetIv;
    this.songSheetName = songSheetName;
    this.totalTimeTv = totalTimeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSongSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSongSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while the parent still lets the root get
    // matching layout params. When attachToParent is true the parent must be non-null, since
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_song_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSongSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported after the block.
    int id;
    missingId: {
      // Lookups follow the constructor's parameter order. findViewById searches the root and its
      // descendants and returns the first match; a view with this id but another class throws
      // ClassCastException on assignment.
      id = R.id.author_name;
      TextView authorName = rootView.findViewById(id);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.label_name_tv;
      TextView labelNameTv = rootView.findViewById(id);
      if (labelNameTv == null) {
        break missingId;
      }

      id = R.id.number_tv;
      TextView numberTv = rootView.findViewById(id);
      if (numberTv == null) {
        break missingId;
      }

      id = R.id.song_sheet_iv;
      ImageView songSheetIv = rootView.findViewById(id);
      if (songSheetIv == null) {
        break missingId;
      }

      id = R.id.song_sheet_name;
      TextView songSheetName = rootView.findViewById(id);
      if (songSheetName == null) {
        break missingId;
      }

      id = R.id.total_time_tv;
      TextView totalTimeTv = rootView.findViewById(id);
      if (totalTimeTv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; by this point every child
      // reference is known to be non-null.
      return new FragmentSongSheetBinding((ConstraintLayout) rootView, authorName, labelNameTv,
          numberTv, songSheetIv, songSheetName, totalTimeTv);
    }
    // id still holds the lookup that failed, so only the first missing view is named. If number_tv
    // and every later view are absent, the message shows only "com.valbetia:id/number_tv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
