/*
 * Binds the fourteen child views of the activity_fm_player layout, including the custom SeekArc
 * and a RecyclerView, to typed fields under a ConstraintLayout root. inflate creates the tree and
 * hands it to bind, which checks each id in turn. bind builds the binding only after all fourteen
 * lookups succeed; the first absent view ends binding with a NullPointerException naming its id.
 * The fields are final and set once in the private constructor, so a returned binding never holds
 * a null view.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;
import com.valbetia.widget.SeekArc;

public final class ActivityFmPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final ImageView collectIv;

  @NonNull
  public final TextView currentProgressTv;

  @NonNull
  public final ImageView downCloseIv;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView loadingIv;

  @NonNull
  public final TextView nameKtv;

  @NonNull
  public final ImageView nextIv;

  @NonNull
  public final ImageView playIv;

  @NonNull
  public final RelativeLayout playRl;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Found by id like the platform widgets. Because the local in bind is typed SeekArc, the view
   * with id seek_arc must be a SeekArc or the assignment throws ClassCastException.
   */
  @NonNull
  public final SeekArc seekArc;

  /**
   * Declared as a plain View, so any view type with id status_bar satisfies the lookup.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView totalProgressTv;

  /**
   * Parameter order matches the argument list in bind. Swapping two views of the same type here
   * would still compile but bind them to the wrong fields.
   */
  private ActivityFmPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgIv,
      @NonNull ImageView collectIv, @NonNull TextView currentProgressTv,
      @NonNull ImageView downCloseIv, @NonNull ImageView imageView, @NonNull ImageView loadingIv,
      @NonNull TextView nameKtv, @NonNull ImageView nextIv, @NonNull ImageView playIv,
      @NonNull RelativeLayout playRl, @NonNull RecyclerView recyclerView,
      @NonNull SeekArc seekArc, @NonNull View statusBar, @NonNull TextView totalProgressTv) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.collectIv = collectIv;
    this.currentProgressTv = currentProgressTv;
    this.downCloseIv = downCloseIv;
    this.imageView = imageView;
    this.loadingIv = loadingIv;
    this.nameKtv = nameKtv;
    this.nextIv = nextIv;
    this.playIv = playIv;
    this.playRl = playRl;
    this.recyclerView = recyclerView;
    this.seekArc = seekArc;
    this.statusBar = statusBar;
    this.totalProgressTv = totalProgressTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFmPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree whose root has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFmPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater. When attachToParent is true, parent must be non-null
    // because addView is called on it below.
    View root = inflater.inflate(R.layout.activity_fm_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFmPlayerBinding bind(@NonNull View rootView) {
    // Updated before each of the fourteen lookups, so after a break it holds the id of the lookup
    // that returned null.
    int id;
    missingId: {
      // Lookups run in field order, and each later view is searched only after all earlier ones
      // were found.
      id = R.id.bg_iv;
      ImageView bgIv = rootView.findViewById(id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.collect_iv;
      ImageView collectIv = rootView.findViewById(id);
      if (collectIv == null) {
        break missingId;
      }

      id = R.id.current_progress_tv;
      TextView currentProgressTv = rootView.findViewById(id);
      if (currentProgressTv == null) {
        break missingId;
      }

      id = R.id.down_close_iv;
      ImageView downCloseIv = rootView.findViewById(id);
      if (downCloseIv == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.loading_iv;
      ImageView loadingIv = rootView.findViewById(id);
      if (loadingIv == null) {
        break missingId;
      }

      id = R.id.name_ktv;
      TextView nameKtv = rootView.findViewById(id);
      if (nameKtv == null) {
        break missingId;
      }

      id = R.id.next_iv;
      ImageView nextIv = rootView.findViewById(id);
      if (nextIv == null) {
        break missingId;
      }

      id = R.id.play_iv;
      ImageView playIv = rootView.findViewById(id);
      if (playIv == null) {
        break missingId;
      }

      id = R.id.play_rl;
      RelativeLayout playRl = rootView.findViewById(id);
      if (playRl == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.seek_arc;
      SeekArc seekArc = rootView.findViewById(id);
      if (seekArc == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.total_progress_tv;
      TextView totalProgressTv = rootView.findViewById(id);
      if (totalProgressTv == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout.
      return new ActivityFmPlayerBinding((ConstraintLayout) rootView, bgIv, collectIv,
          currentProgressTv, downCloseIv, imageView, loadingIv, nameKtv, nextIv, playIv, playRl,
          recyclerView, seekArc, statusBar, totalProgressTv);
    }
    // Names the first id that failed in the order above, e.g. "com.valbetia:id/seek_arc".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
