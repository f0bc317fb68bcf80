/*
 * Collects typed references to the activity_setting layout: a run of RelativeLayout rows, several
 * TextViews, three Switch widgets, a CloseTimeWidget from the app's widget package and the
 * included title bar. inflate loads the layout and passes its root to bind. bind resolves every
 * view by ID in a fixed order, wraps the title include in its own binding, and builds the object
 * only when nothing is missing. The first absent ID stops the lookups and is reported in a
 * NullPointerException, so no partly filled binding is ever returned. Each field is final and
 * assigned once in the private constructor.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;
import com.valbetia.widget.CloseTimeWidget;

/**
 * ActivitySettingBinding is a ViewBinding implementation for the activity_setting layout file.
 */
public final class ActivitySettingBinding implements ViewBinding {
  /**
   * The LinearLayout at the top of the layout. bind casts the passed view to this type, so a root
   * of any other class fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout aboutRl;

  @NonNull
  public final RelativeLayout accountRl;

  @NonNull
  public final RelativeLayout albumLanguageRl;

  @NonNull
  public final RelativeLayout chargesDetailRl;

  @NonNull
  public final RelativeLayout clearMusicRl;

  @NonNull
  public final RelativeLayout clearOtherRl;

  @NonNull
  public final RelativeLayout copyrightRl;

  @NonNull
  public final RelativeLayout feedBackRl;

  @NonNull
  public final RelativeLayout helpRl;

  @NonNull
  public final RelativeLayout infoSafeRl;

  @NonNull
  public final TextView languageTv;

  @NonNull
  public final TextView musicCacheTv;

  @NonNull
  public final TextView otherCacheTv;

  /**
   * android.widget.Switch is the framework switch, and it is the type the play_switch view must
   * have for the assignment in bind to succeed.
   */
  @NonNull
  public final Switch playSwitch;

  @NonNull
  public final RelativeLayout privacyPolicyRl;

  @NonNull
  public final Switch recommendSwitch;

  /**
   * CloseTimeWidget is an app-defined view. bind does nothing with it beyond finding it by ID and
   * storing the reference.
   */
  @NonNull
  public final CloseTimeWidget timingCtv;

  @NonNull
  public final Switch timingSwitch;

  @NonNull
  public final TextView timingTv;

  /**
   * The nested binding for the included title, created inside bind from the include's root view
   * rather than looked up directly.
   */
  @NonNull
  public final IncludeTitlebarWithBackBinding title;

  @NonNull
  public final RelativeLayout userAgreementRl;

  /**
   * Private so that instances come only from bind, which has already confirmed that every argument
   * is non-null.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout aboutRl,
      @NonNull RelativeLayout accountRl, @NonNull RelativeLayout albumLanguageRl,
      @NonNull RelativeLayout chargesDetailRl, @NonNull RelativeLayout clearMusicRl,
      @NonNull RelativeLayout clearOtherRl, @NonNull RelativeLayout copyrightRl,
      @NonNull RelativeLayout feedBackRl, @NonNull RelativeLayout helpRl,
      @NonNull RelativeLayout infoSafeRl, @NonNull TextView languageTv,
      @NonNull TextView musicCacheTv, @NonNull TextView otherCacheTv, @NonNull Switch playSwitch,
      @NonNull RelativeLayout privacyPolicyRl, @NonNull Switch recommendSwitch,
      @NonNull CloseTimeWidget timingCtv, @NonNull Switch timingSwitch,
      @NonNull TextView timingTv, @NonNull IncludeTitlebarWithBackBinding title,
      @NonNull RelativeLayout userAgreementRl) {
    this.rootView = rootView;
    this.aboutRl = aboutRl;
    this.accountRl = accountRl;
    this.albumLanguageRl = albumLanguageRl;
    this.chargesDetailRl = chargesDetailRl;
    this.clearMusicRl = clearMusicRl;
    this.clearOtherRl = clearOtherRl;
    this.copyrightRl = copyrightRl;
    this.feedBackRl = feedBackRl;
    this.helpRl = helpRl;
    this.infoSafeRl = infoSafeRl;
    this.languageTv = languageTv;
    this.musicCacheTv = musicCacheTv;
    this.otherCacheTv = otherCacheTv;
    this.playSwitch = playSwitch;
    this.privacyPolicyRl = privacyPolicyRl;
    this.recommendSwitch = recommendSwitch;
    this.timingCtv = timingCtv;
    this.timingSwitch = timingSwitch;
    this.timingTv = timingTv;
    this.title = title;
    this.userAgreementRl = userAgreementRl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build layout params and does not attach the root. The
    // addView below does that, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    int id;
    // All lookups share one labeled block. Each failed findViewById breaks out with id pointing at
    // the failed ID, so the code after the block handles every missing view the same way.
    missingId: {
      id = R.id.about_rl;
      RelativeLayout aboutRl = rootView.findViewById(id);
      if (aboutRl == null) {
        break missingId;
      }

      id = R.id.account_rl;
      RelativeLayout accountRl = rootView.findViewById(id);
      if (accountRl == null) {
        break missingId;
      }

      id = R.id.album_language_rl;
      RelativeLayout albumLanguageRl = rootView.findViewById(id);
      if (albumLanguageRl == null) {
        break missingId;
      }

      id = R.id.charges_detail_rl;
      RelativeLayout chargesDetailRl = rootView.findViewById(id);
      if (chargesDetailRl == null) {
        break missingId;
      }

      id = R.id.clear_music_rl;
      RelativeLayout clearMusicRl = rootView.findViewById(id);
      if (clearMusicRl == null) {
        break missingId;
      }

      id = R.id.clear_other_rl;
      RelativeLayout clearOtherRl = rootView.findViewById(id);
      if (clearOtherRl == null) {
        break missingId;
      }

      id = R.id.copyright_rl;
      RelativeLayout copyrightRl = rootView.findViewById(id);
      if (copyrightRl == null) {
        break missingId;
      }

      id = R.id.feed_back_rl;
      RelativeLayout feedBackRl = rootView.findViewById(id);
      if (feedBackRl == null) {
        break missingId;
      }

      id = R.id.help_rl;
      RelativeLayout helpRl = rootView.findViewById(id);
      if (helpRl == null) {
        break missingId;
      }

      id = R.id.info_safe_rl;
      RelativeLayout infoSafeRl = rootView.findViewById(id);
      if (infoSafeRl == null) {
        break missingId;
      }

      id = R.id.language_tv;
      TextView languageTv = rootView.findViewById(id);
      if (languageTv == null) {
        break missingId;
      }

      id = R.id.music_cache_tv;
      TextView musicCacheTv = rootView.findViewById(id);
      if (musicCacheTv == null) {
        break missingId;
      }

      id = R.id.other_cache_tv;
      TextView otherCacheTv = rootView.findViewById(id);
      if (otherCacheTv == null) {
        break missingId;
      }

      id = R.id.play_switch;
      Switch playSwitch = rootView.findViewById(id);
      if (playSwitch == null) {
        break missingId;
      }

      id = R.id.privacy_policy_rl;
      RelativeLayout privacyPolicyRl = rootView.findViewById(id);
      if (privacyPolicyRl == null) {
        break missingId;
      }

      id = R.id.recommend_switch;
      Switch recommendSwitch = rootView.findViewById(id);
      if (recommendSwitch == null) {
        break missingId;
      }

      // findViewById's generic result is cast on assignment, so a view with ID timing_ctv of
      // another class would fail here with a ClassCastException rather than reach the null check.
      id = R.id.timing_ctv;
      CloseTimeWidget timingCtv = rootView.findViewById(id);
      if (timingCtv == null) {
        break missingId;
      }

      id = R.id.timing_switch;
      Switch timingSwitch = rootView.findViewById(id);
      if (timingSwitch == null) {
        break missingId;
      }

      id = R.id.timing_tv;
      TextView timingTv = rootView.findViewById(id);
      if (timingTv == null) {
        break missingId;
      }

      // The title include is resolved like any other child, then its root is bound by
      // IncludeTitlebarWithBackBinding. That happens before user_agreement_rl is checked.
      id = R.id.title;
      View title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      IncludeTitlebarWithBackBinding binding_title = IncludeTitlebarWithBackBinding.bind(title);

      // This is the last lookup. If only this view is missing, every earlier view, including the
      // nested title binding, has been resolved and is dropped when the exception is thrown.
      id = R.id.user_agreement_rl;
      RelativeLayout userAgreementRl = rootView.findViewById(id);
      if (userAgreementRl == null) {
        break missingId;
      }

      return new ActivitySettingBinding((LinearLayout) rootView, aboutRl, accountRl,
          albumLanguageRl, chargesDetailRl, clearMusicRl, clearOtherRl, copyrightRl, feedBackRl,
          helpRl, infoSafeRl, languageTv, musicCacheTv, otherCacheTv, playSwitch, privacyPolicyRl,
          recommendSwitch, timingCtv, timingSwitch, timingTv, binding_title, userAgreementRl);
    }
    // Example: if timing_switch is absent, the lookups through timing_ctv succeed and id is
    // R.id.timing_switch. The message then reports that resource's full name instead of the raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
