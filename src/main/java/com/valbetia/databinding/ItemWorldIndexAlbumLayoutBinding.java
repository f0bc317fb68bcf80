/*
 * Binds the item_world_index_album_layout tree, a ConstraintLayout root holding two image views,
 * to typed fields. Either inflate overload inflates the resource and passes the root to bind,
 * which finds both images once or throws.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;

public final class ItemWorldIndexAlbumLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Non-null once built, because bind only constructs after both lookups succeed.
   */
  @NonNull
  public final ImageView albumPlayIv;

  @NonNull
  public final ImageView imageView;

  private ItemWorldIndexAlbumLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView albumPlayIv, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.albumPlayIv = albumPlayIv;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorldIndexAlbumLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorldIndexAlbumLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with parent used for layout parameters; attaching with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.item_world_index_album_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorldIndexAlbumLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // When album_play_iv is found but image_view is not, id is R.id.image_view on leaving the
    // block, and that name goes into the message.
    missingId: {
      id = R.id.album_play_iv;
      ImageView albumPlayIv = rootView.findViewById(id);
      if (albumPlayIv == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // Any root other than a ConstraintLayout throws ClassCastException at this cast.
      return new ItemWorldIndexAlbumLayoutBinding((ConstraintLayout) rootView, albumPlayIv,
          imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
