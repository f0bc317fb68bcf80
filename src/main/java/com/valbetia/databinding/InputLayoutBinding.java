/*
 * Binds input_layout, exposing its RelativeLayout root and the input_et EditText. Both inflate
 * overloads pass the root to bind, which looks up input_et once and throws before construction if
 * it is missing. Building a binding therefore requires input_et to be present.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;

public final class InputLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText inputEt;

  private InputLayoutBinding(@NonNull RelativeLayout rootView, @NonNull EditText inputEt) {
    this.rootView = rootView;
    this.inputEt = inputEt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the root is created detached, with no container to
    // derive its LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.input_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputLayoutBinding bind(@NonNull View rootView) {
    // missing required view with ID: com.valbetia:id/input_et
    EditText inputEt = (EditText) rootView.findViewById(R.id.input_et);
    // A missing input_et throws with its qualified name, for example com.valbetia:id/input_et,
    // instead of leaving the field null.
    if (inputEt == null) {
      String missingId = rootView.getResources().getResourceName(R.id.input_et);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast only after input_et is found, and a root of another type fails here with
    // ClassCastException.
    return new InputLayoutBinding((RelativeLayout) rootView, inputEt);
  }
}
