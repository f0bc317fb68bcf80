/*
 * Binds the activity_home layout's bottom RadioGroup, its four MyRadioButton views, the
 * homeContent container and the PlayLayout to typed fields under a RelativeLayout root. inflate
 * creates the tree and hands it to bind, which looks up seven ids in a fixed order. bind builds
 * the instance only when every one is found, so a returned binding has no null field. A missing
 * view ends binding with a NullPointerException carrying that id's resource name.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;
import com.valbetia.widget.MyRadioButton;
import com.valbetia.widget.PlayLayout;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * One of four fields of the same custom type. bind passes them to the constructor by position,
   * so each must stay in step with its id.
   */
  @NonNull
  public final MyRadioButton findRb;

  @NonNull
  public final RadioGroup homeBottomRg;

  /**
   * Declared as a FrameLayout, so the view with id home_content must be one or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout homeContent;

  @NonNull
  public final MyRadioButton mineRb;

  @NonNull
  public final MyRadioButton musicHallRb;

  @NonNull
  public final PlayLayout playLayout;

  @NonNull
  public final MyRadioButton soundRecordRb;

  private ActivityHomeBinding(@NonNull RelativeLayout rootView, @NonNull MyRadioButton findRb,
      @NonNull RadioGroup homeBottomRg, @NonNull FrameLayout homeContent,
      @NonNull MyRadioButton mineRb, @NonNull MyRadioButton musicHallRb,
      @NonNull PlayLayout playLayout, @NonNull MyRadioButton soundRecordRb) {
    this.rootView = rootView;
    this.findRb = findRb;
    this.homeBottomRg = homeBottomRg;
    this.homeContent = homeContent;
    this.mineRb = mineRb;
    this.musicHallRb = musicHallRb;
    this.playLayout = playLayout;
    this.soundRecordRb = soundRecordRb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching, when requested, happens below through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that came back null.
    int id;
    missingId: {
      id = R.id.find_rb;
      MyRadioButton findRb = rootView.findViewById(id);
      if (findRb == null) {
        break missingId;
      }

      id = R.id.home_bottom_rg;
      RadioGroup homeBottomRg = rootView.findViewById(id);
      if (homeBottomRg == null) {
        break missingId;
      }

      id = R.id.home_content;
      FrameLayout homeContent = rootView.findViewById(id);
      if (homeContent == null) {
        break missingId;
      }

      id = R.id.mine_rb;
      MyRadioButton mineRb = rootView.findViewById(id);
      if (mineRb == null) {
        break missingId;
      }

      id = R.id.music_hall_rb;
      MyRadioButton musicHallRb = rootView.findViewById(id);
      if (musicHallRb == null) {
        break missingId;
      }

      id = R.id.play_layout;
      PlayLayout playLayout = rootView.findViewById(id);
      if (playLayout == null) {
        break missingId;
      }

      id = R.id.sound_record_rb;
      MyRadioButton soundRecordRb = rootView.findViewById(id);
      if (soundRecordRb == null) {
        break missingId;
      }

      // The cast requires the layout's root view to be a RelativeLayout.
      return new ActivityHomeBinding((RelativeLayout) rootView, findRb, homeBottomRg, homeContent,
          mineRb, musicHallRb, playLayout, soundRecordRb);
    }
    // e.g. "com.valbetia:id/sound_record_rb" when that is the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
