/*
 * Inflates the activity_problem_feedback layout and collects its input field, counters, picture
 * button and title bar into final fields. Both inflate paths reach bind, which checks each ID in
 * turn, builds a nested title binding from the included view, and then calls the private
 * constructor. A missing ID stops bind with a NullPointerException naming that ID, so no object is
 * created with an unresolved field.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;

public final class ActivityProblemFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addPicIv;

  @NonNull
  public final TextView picNumTv;

  @NonNull
  public final EditText problemEt;

  @NonNull
  public final TextView problemTypeTv;

  @NonNull
  public final TextView textNumTv;

  /**
   * Holds a binding object rather than a View. bind builds it from the view carrying the title ID,
   * so that included bar's own views are reached through this field.
   */
  @NonNull
  public final IncludeTitlebarWithBackBinding title;

  private ActivityProblemFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView addPicIv, @NonNull TextView picNumTv, @NonNull EditText problemEt,
      @NonNull TextView problemTypeTv, @NonNull TextView textNumTv,
      @NonNull IncludeTitlebarWithBackBinding title) {
    this.rootView = rootView;
    this.addPicIv = addPicIv;
    this.picNumTv = picNumTv;
    this.problemEt = problemEt;
    this.problemTypeTv = problemTypeTv;
    this.textNumTv = textNumTv;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProblemFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProblemFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent only supplies layout params here; attaching happens through the addView below
    // when requested.
    View root1 = inflater.inflate(R.layout.activity_problem_feedback, root, false);
    // A true attachToRoot with a null root fails at addView, so callers asking to attach must pass
    // a parent.
    if(attachToRoot) {
      root.addView(root1);
    }

    return bind(root1);
  }

  @NonNull
  public static ActivityProblemFeedbackBinding bind(@NonNull View rootView) {
    // Holds the ID of the view being looked up, reported if it is missing.
    int id;
    missing_id: {
      id = R.id.add_pic_iv;
      ImageView addPicIv = (ImageView) rootView.findViewById(id);
      if (addPicIv == null) {
        break missing_id;
      }

      id = R.id.pic_num_tv;
      TextView picNumTv = (TextView) rootView.findViewById(id);
      if (picNumTv == null) {
        break missing_id;
      }

      id = R.id.problem_et;
      EditText problemEt = (EditText) rootView.findViewById(id);
      if (problemEt == null) {
        break missing_id;
      }

      id = R.id.problem_type_tv;
      TextView problemTypeTv = (TextView) rootView.findViewById(id);
      if (problemTypeTv == null) {
        break missing_id;
      }

      id = R.id.text_num_tv;
      TextView textNumTv = (TextView) rootView.findViewById(id);
      if (textNumTv == null) {
        break missing_id;
      }

      id = R.id.title;
      // Fetched as plain View because it is only handed on to the nested binding's bind, not
      // stored directly.
      View title = rootView.findViewById(id);
      if (title == null) {
        break missing_id;
      }
      IncludeTitlebarWithBackBinding binding_title = IncludeTitlebarWithBackBinding.bind(title);

      // The root must be a LinearLayout for this cast to pass.
      return new ActivityProblemFeedbackBinding((LinearLayout) rootView, addPicIv, picNumTv,
          problemEt, problemTypeTv, textNumTv, binding_title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
