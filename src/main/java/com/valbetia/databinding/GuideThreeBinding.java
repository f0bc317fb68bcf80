/*
 * Wraps the guide_three layout, a LinearLayout root with no child views exposed, so the binding
 * carries only getRoot. inflate creates the tree and optionally attaches it to parent before bind
 * checks and casts the root.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;

public final class GuideThreeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private GuideThreeBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GuideThreeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GuideThreeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.guide_three, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GuideThreeBinding bind(@NonNull View rootView) {
        // Without this check a null root would pass the cast and be stored, so the check turns it
        // into an immediate NullPointerException whose message is just rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new GuideThreeBinding((LinearLayout) rootView);
    }
}
