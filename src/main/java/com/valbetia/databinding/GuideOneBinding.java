/*
 * Wraps the guide_one layout, a LinearLayout root with no child views exposed, so the binding
 * carries only getRoot. inflate builds the tree and optionally adds it to parent. bind checks the
 * root for null and casts it.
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

public final class GuideOneBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private GuideOneBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GuideOneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GuideOneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps root as the layout's own LinearLayout; attaching
        // through the inflater would return parent and break the cast in bind.
        View root = inflater.inflate(R.layout.guide_one, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GuideOneBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new GuideOneBinding((LinearLayout) rootView);
    }
}
