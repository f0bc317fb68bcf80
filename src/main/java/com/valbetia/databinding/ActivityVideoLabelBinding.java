/*
 * Binds activity_video_label's indicator, play layout, view pager and included title bar, the last
 * of which is wrapped in its own IncludeTitlebarWithBackBinding. inflate creates the tree and
 * defers to bind. bind checks magic_indicator, play_layout, title and view_pager in that order and
 * throws NullPointerException naming the first id it cannot find. The nested title binding is
 * built from the view found under R.id.title before view_pager is looked up.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.valbetia.R;
import com.valbetia.widget.PlayLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityVideoLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final PlayLayout playLayout;

  /**
   * A nested binding rather than a view; its root is the view with id title, and that view's
   * children are reached through it.
   */
  @NonNull
  public final IncludeTitlebarWithBackBinding title;

  @NonNull
  public final ViewPager viewPager;

  private ActivityVideoLabelBinding(@NonNull LinearLayout rootView,
      @NonNull MagicIndicator magicIndicator, @NonNull PlayLayout playLayout,
      @NonNull IncludeTitlebarWithBackBinding title, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.magicIndicator = magicIndicator;
    this.playLayout = playLayout;
    this.title = title;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with the parent for LayoutParams but not attached, so the returned view is the
    // layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_video_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoLabelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.play_layout;
      PlayLayout playLayout = rootView.findViewById(id);
      if (playLayout == null) {
        break missingId;
      }

      id = R.id.title;
      // Kept as a plain View because only its presence is tested here; resolving its children is
      // left to IncludeTitlebarWithBackBinding.bind.
      View title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      IncludeTitlebarWithBackBinding binding_title = IncludeTitlebarWithBackBinding.bind(title);

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the LinearLayout cast then requires that
      // element type at the top of the layout.
      return new ActivityVideoLabelBinding((LinearLayout) rootView, magicIndicator, playLayout,
          binding_title, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
