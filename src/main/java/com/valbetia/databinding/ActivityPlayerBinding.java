/*
 * Inflates the activity_player layout and resolves its views by ID into public final fields, so
 * callers can reach each widget on that screen without calling findViewById themselves. Both
 * inflate overloads end in bind, which looks up each required ID in a fixed order and hands the
 * results to the private constructor. The constructor only stores what it is given. If any ID is
 * absent, bind throws instead of returning, so an instance exists only with every field set.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;
import com.valbetia.widget.HiresSwitch;
import com.valbetia.widget.SeekArc;

public final class ActivityPlayerBinding implements ViewBinding {
  /**
   * Top-level view of the layout, kept private and exposed only through getRoot. bind casts it to
   * ConstraintLayout, so a different root type in the layout fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addIv;

  @NonNull
  public final ConstraintLayout advCl;

  @NonNull
  public final ImageView advIv;

  @NonNull
  public final VideoView advVv;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final TextView bitTv;

  /**
   * Declared as plain View because bind looks it up without a cast, so a view of any class
   * carrying that ID is accepted.
   */
  @NonNull
  public final View clickView;

  @NonNull
  public final ImageView closeAdvIv;

  @NonNull
  public final ImageView collectIv;

  @NonNull
  public final TextView correctTv;

  @NonNull
  public final TextView currentProgressTv;

  @NonNull
  public final ImageView downCloseIv;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final ImageView hifiLogoIv;

  @NonNull
  public final TextView hiresMemberTv;

  @NonNull
  public final RelativeLayout hiresRl;

  /**
   * The cast in bind requires the view with this ID to be a HiresSwitch or a subclass; any other
   * class raises ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final HiresSwitch hiresSwitch;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView laseSongIv;

  @NonNull
  public final ImageView loadingIv;

  @NonNull
  public final ImageView loopStyleIv;

  @NonNull
  public final TextView nameKtv;

  @NonNull
  public final ImageView nextSongIv;

  @NonNull
  public final ImageView playIv;

  @NonNull
  public final RelativeLayout playRl;

  @NonNull
  public final SeekArc seekArc;

  @NonNull
  public final ImageView shareIv;

  @NonNull
  public final ImageView songListIv;

  /**
   * Like clickView, bind fetches this without a cast, so only its presence is checked.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView totalProgressTv;

  /**
   * Private, so the only instances are the ones bind builds after every lookup has succeeded.
   */
  private ActivityPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView addIv,
      @NonNull ConstraintLayout advCl, @NonNull ImageView advIv, @NonNull VideoView advVv,
      @NonNull ImageView bgIv, @NonNull TextView bitTv, @NonNull View clickView,
      @NonNull ImageView closeAdvIv, @NonNull ImageView collectIv, @NonNull TextView correctTv,
      @NonNull TextView currentProgressTv, @NonNull ImageView downCloseIv,
      @NonNull Guideline guideline1, @NonNull ImageView hifiLogoIv, @NonNull TextView hiresMemberTv,
      @NonNull RelativeLayout hiresRl, @NonNull HiresSwitch hiresSwitch,
      @NonNull ImageView imageView, @NonNull ImageView laseSongIv, @NonNull ImageView loadingIv,
      @NonNull ImageView loopStyleIv, @NonNull TextView nameKtv, @NonNull ImageView nextSongIv,
      @NonNull ImageView playIv, @NonNull RelativeLayout playRl, @NonNull SeekArc seekArc,
      @NonNull ImageView shareIv, @NonNull ImageView songListIv, @NonNull View statusBar,
      @NonNull TextView totalProgressTv) {
    this.rootView = rootView;
    this.addIv = addIv;
    this.advCl = advCl;
    this.advIv = advIv;
    this.advVv = advVv;
    this.bgIv = bgIv;
    this.bitTv = bitTv;
    this.clickView = clickView;
    this.closeAdvIv = closeAdvIv;
    this.collectIv = collectIv;
    this.correctTv = correctTv;
    this.currentProgressTv = currentProgressTv;
    this.downCloseIv = downCloseIv;
    this.guideline1 = guideline1;
    this.hifiLogoIv = hifiLogoIv;
    this.hiresMemberTv = hiresMemberTv;
    this.hiresRl = hiresRl;
    this.hiresSwitch = hiresSwitch;
    this.imageView = imageView;
    this.laseSongIv = laseSongIv;
    this.loadingIv = loadingIv;
    this.loopStyleIv = loopStyleIv;
    this.nameKtv = nameKtv;
    this.nextSongIv = nextSongIv;
    this.playIv = playIv;
    this.playRl = playRl;
    this.seekArc = seekArc;
    this.shareIv = shareIv;
    this.songListIv = songListIv;
    this.statusBar = statusBar;
    this.totalProgressTv = totalProgressTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was passed to bind, typed as ConstraintLayout to satisfy the
    // ViewBinding contract.
    return rootView;
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the inflated tree gets no parent-derived layout params
    // and stays detached until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing root with false lets the inflater build layout params from the parent without
    // attaching. The addView below then does the attaching itself, so the view is added at most
    // once.
    View root1 = inflater.inflate(R.layout.activity_player, root, false);
    // When attachToRoot is true, root must be non-null, since addView is called on it directly.
    if(attachToRoot) {
      root.addView(root1);
    }

    return bind(root1);
  }

  /**
   * Works on a view from either inflate overload or one inflated elsewhere, as long as it is a
   * ConstraintLayout holding all 30 required IDs.
   */
  @NonNull
  public static ActivityPlayerBinding bind(@NonNull View rootView) {
    // Holds the ID of the view being looked up, reported if it is missing.
    int id;
    // Each break leaves this block with id still holding the ID whose lookup failed, so the error
    // after the block names exactly that view. Only the first missing ID in this order is ever
    // reported.
    missing_id: {
      // id is assigned before each lookup, so whichever check breaks out finds the matching ID
      // already in place for the error message.
      id = R.id.add_iv;
      // findViewById searches rootView and its descendants. The cast runs only on a non-null
      // result, because casting null yields null and the check below catches it.
      ImageView addIv = (ImageView) rootView.findViewById(id);
      if (addIv == null) {
        break missing_id;
      }

      id = R.id.adv_cl;
      ConstraintLayout advCl = (ConstraintLayout) rootView.findViewById(id);
      if (advCl == null) {
        break missing_id;
      }

      id = R.id.adv_iv;
      ImageView advIv = (ImageView) rootView.findViewById(id);
      if (advIv == null) {
        break missing_id;
      }

      id = R.id.adv_vv;
      VideoView advVv = (VideoView) rootView.findViewById(id);
      if (advVv == null) {
        break missing_id;
      }

      id = R.id.bg_iv;
      ImageView bgIv = (ImageView) rootView.findViewById(id);
      if (bgIv == null) {
        break missing_id;
      }

      id = R.id.bit_tv;
      TextView bitTv = (TextView) rootView.findViewById(id);
      if (bitTv == null) {
        break missing_id;
      }

      id = R.id.click_view;
      View clickView = rootView.findViewById(id);
      if (clickView == null) {
        break missing_id;
      }

      id = R.id.close_adv_iv;
      ImageView closeAdvIv = (ImageView) rootView.findViewById(id);
      if (closeAdvIv == null) {
        break missing_id;
      }

      id = R.id.collect_iv;
      ImageView collectIv = (ImageView) rootView.findViewById(id);
      if (collectIv == null) {
        break missing_id;
      }

      id = R.id.correct_tv;
      TextView correctTv = (TextView) rootView.findViewById(id);
      if (correctTv == null) {
        break missing_id;
      }

      id = R.id.current_progress_tv;
      TextView currentProgressTv = (TextView) rootView.findViewById(id);
      if (currentProgressTv == null) {
        break missing_id;
      }

      id = R.id.down_close_iv;
      ImageView downCloseIv = (ImageView) rootView.findViewById(id);
      if (downCloseIv == null) {
        break missing_id;
      }

      id = R.id.guideline1;
      Guideline guideline1 = (Guideline) rootView.findViewById(id);
      if (guideline1 == null) {
        break missing_id;
      }

      id = R.id.hifi_logo_iv;
      ImageView hifiLogoIv = (ImageView) rootView.findViewById(id);
      if (hifiLogoIv == null) {
        break missing_id;
      }

      id = R.id.hires_member_tv;
      TextView hiresMemberTv = (TextView) rootView.findViewById(id);
      if (hiresMemberTv == null) {
        break missing_id;
      }

      id = R.id.hires_rl;
      RelativeLayout hiresRl = (RelativeLayout) rootView.findViewById(id);
      if (hiresRl == null) {
        break missing_id;
      }

      id = R.id.hires_switch;
      HiresSwitch hiresSwitch = (HiresSwitch) rootView.findViewById(id);
      if (hiresSwitch == null) {
        break missing_id;
      }

      id = R.id.image_view;
      ImageView imageView = (ImageView) rootView.findViewById(id);
      if (imageView == null) {
        break missing_id;
      }

      id = R.id.lase_song_iv;
      ImageView laseSongIv = (ImageView) rootView.findViewById(id);
      if (laseSongIv == null) {
        break missing_id;
      }

      id = R.id.loading_iv;
      ImageView loadingIv = (ImageView) rootView.findViewById(id);
      if (loadingIv == null) {
        break missing_id;
      }

      id = R.id.loop_style_iv;
      ImageView loopStyleIv = (ImageView) rootView.findViewById(id);
      if (loopStyleIv == null) {
        break missing_id;
      }

      id = R.id.name_ktv;
      TextView nameKtv = (TextView) rootView.findViewById(id);
      if (nameKtv == null) {
        break missing_id;
      }

      id = R.id.next_song_iv;
      ImageView nextSongIv = (ImageView) rootView.findViewById(id);
      if (nextSongIv == null) {
        break missing_id;
      }

      id = R.id.play_iv;
      ImageView playIv = (ImageView) rootView.findViewById(id);
      if (playIv == null) {
        break missing_id;
      }

      id = R.id.play_rl;
      RelativeLayout playRl = (RelativeLayout) rootView.findViewById(id);
      if (playRl == null) {
        break missing_id;
      }

      id = R.id.seek_arc;
      SeekArc seekArc = (SeekArc) rootView.findViewById(id);
      if (seekArc == null) {
        break missing_id;
      }

      id = R.id.share_iv;
      ImageView shareIv = (ImageView) rootView.findViewById(id);
      if (shareIv == null) {
        break missing_id;
      }

      id = R.id.song_list_iv;
      ImageView songListIv = (ImageView) rootView.findViewById(id);
      if (songListIv == null) {
        break missing_id;
      }

      id = R.id.status_bar;
      View statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missing_id;
      }

      id = R.id.total_progress_tv;
      TextView totalProgressTv = (TextView) rootView.findViewById(id);
      if (totalProgressTv == null) {
        break missing_id;
      }

      // Reached only when all lookups returned views. The cast of rootView is the last type check
      // and fails if the layout's root is not a ConstraintLayout.
      return new ActivityPlayerBinding((ConstraintLayout) rootView, addIv, advCl, advIv, advVv,
          bgIv, bitTv, clickView, closeAdvIv, collectIv, correctTv, currentProgressTv, downCloseIv,
          guideline1, hifiLogoIv, hiresMemberTv, hiresRl, hiresSwitch, imageView, laseSongIv,
          loadingIv, loopStyleIv, nameKtv, nextSongIv, playIv, playRl, seekArc, shareIv, songListIv,
          statusBar, totalProgressTv);
    }
    // getResourceName returns the full package:type/entry name, so a missing add_iv produces a
    // message ending in id/add_iv rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
