/*
 * Binds the bind-info layout: a LinearLayout root holding four RelativeLayout rows, four
 * ImageViews and an included title bar. bind looks up the views one id at a time, stops at the
 * first lookup that returns null and puts that id's resource name in a NullPointerException. The
 * inflate overloads only create the view tree and then call bind, so every entry point ends in the
 * same checks. Once built, the object only hands out the views and keeps no other state.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;

public final class ActivityBindInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bindEmailRl;

  @NonNull
  public final RelativeLayout bindQqRl;

  @NonNull
  public final RelativeLayout bindSinaRl;

  @NonNull
  public final RelativeLayout bindWeichatRl;

  @NonNull
  public final ImageView emailIv;

  @NonNull
  public final ImageView qqIv;

  @NonNull
  public final ImageView sinaIv;

  /**
   * A nested binding for the included title bar rather than a View; its own child views are
   * reached through it.
   */
  @NonNull
  public final IncludeTitlebarWithBackBinding title;

  @NonNull
  public final ImageView weichatIv;

  /**
   * Private, so bind is the only way to build one and a binding never holds a null view.
   */
  private ActivityBindInfoBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bindEmailRl, @NonNull RelativeLayout bindQqRl,
      @NonNull RelativeLayout bindSinaRl, @NonNull RelativeLayout bindWeichatRl,
      @NonNull ImageView emailIv, @NonNull ImageView qqIv, @NonNull ImageView sinaIv,
      @NonNull IncludeTitlebarWithBackBinding title, @NonNull ImageView weichatIv) {
    this.rootView = rootView;
    this.bindEmailRl = bindEmailRl;
    this.bindQqRl = bindQqRl;
    this.bindSinaRl = bindSinaRl;
    this.bindWeichatRl = bindWeichatRl;
    this.emailIv = emailIv;
    this.qqIv = qqIv;
    this.sinaIv = sinaIv;
    this.title = title;
    this.weichatIv = weichatIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root for bind; with true it would return
    // parent instead.
    View root = inflater.inflate(R.layout.activity_bind_info, parent, false);
    // parent must be non-null when this flag is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindInfoBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id still holds the last id assigned, which is the one whose lookup failed.
    missingId: {
      id = R.id.bind_email_rl;
      RelativeLayout bindEmailRl = rootView.findViewById(id);
      if (bindEmailRl == null) {
        break missingId;
      }

      id = R.id.bind_qq_rl;
      RelativeLayout bindQqRl = rootView.findViewById(id);
      if (bindQqRl == null) {
        break missingId;
      }

      id = R.id.bind_sina_rl;
      RelativeLayout bindSinaRl = rootView.findViewById(id);
      if (bindSinaRl == null) {
        break missingId;
      }

      id = R.id.bind_weichat_rl;
      RelativeLayout bindWeichatRl = rootView.findViewById(id);
      if (bindWeichatRl == null) {
        break missingId;
      }

      id = R.id.email_iv;
      ImageView emailIv = rootView.findViewById(id);
      if (emailIv == null) {
        break missingId;
      }

      id = R.id.qq_iv;
      ImageView qqIv = rootView.findViewById(id);
      if (qqIv == null) {
        break missingId;
      }

      id = R.id.sina_iv;
      ImageView sinaIv = rootView.findViewById(id);
      if (sinaIv == null) {
        break missingId;
      }

      id = R.id.title;
      View title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      // The title bar is bound before weichat_iv is checked, so if weichat_iv is missing, this
      // nested binding is discarded and the error names weichat_iv.
      IncludeTitlebarWithBackBinding binding_title = IncludeTitlebarWithBackBinding.bind(title);

      id = R.id.weichat_iv;
      ImageView weichatIv = rootView.findViewById(id);
      if (weichatIv == null) {
        break missingId;
      }

      return new ActivityBindInfoBinding((LinearLayout) rootView, bindEmailRl, bindQqRl,
          bindSinaRl, bindWeichatRl, emailIv, qqIv, sinaIv, binding_title, weichatIv);
    }
    // getResourceName gives the full name, for example package:id/weichat_iv, which the message
    // shows instead of the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
