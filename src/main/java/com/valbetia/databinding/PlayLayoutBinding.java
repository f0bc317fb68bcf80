/*
 * Gives typed access to the views of the play_layout layout. inflate builds the layout and passes
 * its root to bind, which looks up four children by id and wraps them with the root. The root also
 * serves as rootLl, so the binding exposes it both through getRoot() and through that field.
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

public final class PlayLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView nameKtv;

  @NonNull
  public final ImageView playImage;

  @NonNull
  public final ImageView playListImage;

  @NonNull
  public final ConstraintLayout rootLl;

  private PlayLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView coverImage,
      @NonNull TextView nameKtv, @NonNull ImageView playImage, @NonNull ImageView playListImage,
      @NonNull ConstraintLayout rootLl) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.nameKtv = nameKtv;
    this.playImage = playImage;
    this.playListImage = playListImage;
    this.rootLl = rootLl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout parameters. Attaching happens by hand
    // below, so attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.play_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookups run in the fixed order cover_image, name_ktv, play_image, play_list_image. If
    // play_image is missing, id still equals R.id.play_image at the break, and play_list_image is
    // never checked.
    missingId: {
      id = R.id.cover_image;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.name_ktv;
      TextView nameKtv = rootView.findViewById(id);
      if (nameKtv == null) {
        break missingId;
      }

      id = R.id.play_image;
      ImageView playImage = rootView.findViewById(id);
      if (playImage == null) {
        break missingId;
      }

      id = R.id.play_list_image;
      ImageView playListImage = rootView.findViewById(id);
      if (playListImage == null) {
        break missingId;
      }

      // rootLl is taken from the root itself rather than found by id, so rootLl and getRoot()
      // refer to the same ConstraintLayout. A root of any other type throws ClassCastException
      // here.
      ConstraintLayout rootLl = (ConstraintLayout) rootView;

      return new PlayLayoutBinding((ConstraintLayout) rootView, coverImage, nameKtv, playImage,
          playListImage, rootLl);
    }
    // The missing id is turned into its resource name, so the exception text shows which view was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
