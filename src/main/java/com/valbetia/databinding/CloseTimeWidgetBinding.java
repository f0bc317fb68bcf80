/*
 * Holds typed references into the close_time_widget layout. These are a SeekBar, six TextViews
 * indexed 0 to 5, and the LinearLayout that contains the row of texts, all under a RelativeLayout
 * root. Both inflate overloads create the tree and pass it to bind, which looks up all eight
 * children in a fixed order. An instance exists only once every lookup has succeeded. The first
 * absent id stops the search and is reported by resource name in a NullPointerException.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;

public final class CloseTimeWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SeekBar closeTimeSeekbar;

  @NonNull
  public final TextView timeText0;

  @NonNull
  public final TextView timeText1;

  @NonNull
  public final TextView timeText2;

  @NonNull
  public final TextView timeText3;

  @NonNull
  public final TextView timeText4;

  @NonNull
  public final TextView timeText5;

  @NonNull
  public final LinearLayout timeTextLayout;

  private CloseTimeWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull SeekBar closeTimeSeekbar, @NonNull TextView timeText0, @NonNull TextView timeText1,
      @NonNull TextView timeText2, @NonNull TextView timeText3, @NonNull TextView timeText4,
      @NonNull TextView timeText5, @NonNull LinearLayout timeTextLayout) {
    this.rootView = rootView;
    this.closeTimeSeekbar = closeTimeSeekbar;
    this.timeText0 = timeText0;
    this.timeText1 = timeText1;
    this.timeText2 = timeText2;
    this.timeText3 = timeText3;
    this.timeText4 = timeText4;
    this.timeText5 = timeText5;
    this.timeTextLayout = timeTextLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloseTimeWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloseTimeWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the returned view the widget's own root, which bind
    // casts. The parent, if any, only supplies layout params until the explicit addView, and that
    // call needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.close_time_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloseTimeWidgetBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // Lookups run in declaration order and stop at the first failure. A root lacking both
    // time_text_3 and time_text_layout therefore reports only time_text_3, because id still holds
    // that value when the block is left.
    missingId: {
      id = R.id.close_time_seekbar;
      // The assignment checks the found view against the declared type, so a view with this id
      // that is not a SeekBar fails with ClassCastException rather than the missing-view error.
      SeekBar closeTimeSeekbar = rootView.findViewById(id);
      if (closeTimeSeekbar == null) {
        break missingId;
      }

      id = R.id.time_text_0;
      TextView timeText0 = rootView.findViewById(id);
      if (timeText0 == null) {
        break missingId;
      }

      id = R.id.time_text_1;
      TextView timeText1 = rootView.findViewById(id);
      if (timeText1 == null) {
        break missingId;
      }

      id = R.id.time_text_2;
      TextView timeText2 = rootView.findViewById(id);
      if (timeText2 == null) {
        break missingId;
      }

      id = R.id.time_text_3;
      TextView timeText3 = rootView.findViewById(id);
      if (timeText3 == null) {
        break missingId;
      }

      id = R.id.time_text_4;
      TextView timeText4 = rootView.findViewById(id);
      if (timeText4 == null) {
        break missingId;
      }

      id = R.id.time_text_5;
      TextView timeText5 = rootView.findViewById(id);
      if (timeText5 == null) {
        break missingId;
      }

      id = R.id.time_text_layout;
      LinearLayout timeTextLayout = rootView.findViewById(id);
      if (timeTextLayout == null) {
        break missingId;
      }

      // Every one of the eight lookups has returned non-null to reach this point. The root itself
      // must be a RelativeLayout or this cast throws.
      return new CloseTimeWidgetBinding((RelativeLayout) rootView, closeTimeSeekbar, timeText0,
          timeText1, timeText2, timeText3, timeText4, timeText5, timeTextLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
