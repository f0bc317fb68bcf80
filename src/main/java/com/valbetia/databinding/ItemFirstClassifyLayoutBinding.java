/*
 * Wraps the item_first_classify_layout view tree: a LinearLayout root holding an ImageView and a
 * TextView found by id. Both inflate overloads pass the inflated root to bind, which finds the
 * image first, then the text, and builds the binding only if both lookups succeed.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;

public final class ItemFirstClassifyLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView classifyIv;

  @NonNull
  public final TextView classifyTv;

  private ItemFirstClassifyLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView classifyIv, @NonNull TextView classifyTv) {
    this.rootView = rootView;
    this.classifyIv = classifyIv;
    this.classifyTv = classifyTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFirstClassifyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFirstClassifyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but not attaching lets the parent set layout parameters;
    // attachment follows the flag, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_first_classify_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFirstClassifyLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // classify_iv is searched before classify_tv; if both are missing, the exception names
      // classify_iv, because the first failed lookup breaks out of the block.
      id = R.id.classify_iv;
      ImageView classifyIv = rootView.findViewById(id);
      if (classifyIv == null) {
        break missingId;
      }

      id = R.id.classify_tv;
      TextView classifyTv = rootView.findViewById(id);
      if (classifyTv == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; another root type throws ClassCastException here.
      return new ItemFirstClassifyLayoutBinding((LinearLayout) rootView, classifyIv, classifyTv);
    }
    // Resolves the failing id to its resource name so the exception message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
