/*
 * Binds the activity_correct layout, a LinearLayout root with three TextViews, an EditText and an
 * included title bar. Both inflate overloads end in bind. bind resolves the five children by id in
 * a fixed order and wraps the title include in its own binding. A missing child aborts binding
 * with a NullPointerException that carries its resource name, so an instance only exists with
 * every field set.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;

public final class ActivityCorrectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cTitleTv;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final TextView eTitleTv;

  /**
   * Typed as EditText, so callers can read and change its editable content without a cast.
   */
  @NonNull
  public final EditText editText;

  @NonNull
  public final IncludeTitlebarWithBackBinding title;

  private ActivityCorrectBinding(@NonNull LinearLayout rootView, @NonNull TextView cTitleTv,
      @NonNull TextView confirmTv, @NonNull TextView eTitleTv, @NonNull EditText editText,
      @NonNull IncludeTitlebarWithBackBinding title) {
    this.rootView = rootView;
    this.cTitleTv = cTitleTv;
    this.confirmTv = confirmTv;
    this.eTitleTv = eTitleTv;
    this.editText = editText;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCorrectBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is created without container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCorrectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding by hand keeps the parent's layout params. A null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_correct, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCorrectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order is c_title_tv, confirm_tv, e_title_tv, edit_text, title. Only the first absent
      // view in this order is reported.
      id = R.id.c_title_tv;
      TextView cTitleTv = rootView.findViewById(id);
      if (cTitleTv == null) {
        break missingId;
      }

      id = R.id.confirm_tv;
      TextView confirmTv = rootView.findViewById(id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.e_title_tv;
      TextView eTitleTv = rootView.findViewById(id);
      if (eTitleTv == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.title;
      View title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      // The include's root is handed to its own binding. Anything that binding throws escapes
      // unchanged.
      IncludeTitlebarWithBackBinding binding_title = IncludeTitlebarWithBackBinding.bind(title);

      // Throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new ActivityCorrectBinding((LinearLayout) rootView, cTitleTv, confirmTv, eTitleTv,
          editText, binding_title);
    }
    // For example, if edit_text is missing, the three text views are found first, id then holds
    // edit_text, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
