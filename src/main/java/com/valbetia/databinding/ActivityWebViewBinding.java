/*
 * Gives typed access to activity_web_view's frame layout, share image, web view and included title
 * bar, all under a RelativeLayout root. inflate creates the tree and passes its root to bind. bind
 * checks full_video_fl, share_iv, title and web_view in order and wraps the title view in an
 * IncludeTitlebarWithBackBinding. The first missing id aborts with a NullPointerException carrying
 * that id's resource name.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;

public final class ActivityWebViewBinding implements ViewBinding {
  /**
   * bind casts to RelativeLayout, so changing the layout's outer element type breaks binding with
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout fullVideoFl;

  @NonNull
  public final ImageView shareIv;

  @NonNull
  public final IncludeTitlebarWithBackBinding title;

  @NonNull
  public final WebView webView;

  private ActivityWebViewBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout fullVideoFl, @NonNull ImageView shareIv,
      @NonNull IncludeTitlebarWithBackBinding title, @NonNull WebView webView) {
    this.rootView = rootView;
    this.fullVideoFl = fullVideoFl;
    this.shareIv = shareIv;
    this.title = title;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    // Attaching by hand after inflate keeps the returned view the layout's own root rather than
    // the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.full_video_fl;
      FrameLayout fullVideoFl = rootView.findViewById(id);
      if (fullVideoFl == null) {
        break missingId;
      }

      id = R.id.share_iv;
      ImageView shareIv = rootView.findViewById(id);
      if (shareIv == null) {
        break missingId;
      }

      id = R.id.title;
      // R.id.title is searched only inside this rootView, so other layouts may reuse the same id
      // without clashing.
      View title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      // The nested binding is created immediately, so the web_view lookup after it happens only
      // once the title binding has been built.
      IncludeTitlebarWithBackBinding binding_title = IncludeTitlebarWithBackBinding.bind(title);

      id = R.id.web_view;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityWebViewBinding((RelativeLayout) rootView, fullVideoFl, shareIv,
          binding_title, webView);
    }
    // id still holds whichever of the four lookups returned null, so the message points at the
    // exact view to restore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
