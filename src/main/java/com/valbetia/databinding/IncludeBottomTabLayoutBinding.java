/*
 * Binds the include_bottom_tab_layout layout, a LinearLayout root with two required text views,
 * bottom_tab_left_tv and bottom_tab_right_tv. bind accepts any view, whether it is already in a
 * hierarchy or comes from inflate, which creates the tree first. Either way it looks up both ids
 * in order and throws a NullPointerException naming the first one missing.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;

public final class IncludeBottomTabLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView bottomTabLeftTv;

    @NonNull
    public final TextView bottomTabRightTv;

    private IncludeBottomTabLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull TextView bottomTabLeftTv, @NonNull TextView bottomTabRightTv) {
        this.rootView = rootView;
        this.bottomTabLeftTv = bottomTabLeftTv;
        this.bottomTabRightTv = bottomTabRightTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeBottomTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Pass a non-null parent whenever attachToParent is true, since the attach step calls addView
     * on it directly.
     */
    @NonNull
    public static IncludeBottomTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.include_bottom_tab_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeBottomTabLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.bottom_tab_left_tv;
            TextView bottomTabLeftTv = rootView.findViewById(id);
            if (bottomTabLeftTv == null) {
                break missingId;
            }

            id = R.id.bottom_tab_right_tv;
            TextView bottomTabRightTv = rootView.findViewById(id);
            if (bottomTabRightTv == null) {
                break missingId;
            }

            return new IncludeBottomTabLayoutBinding((LinearLayout) rootView, bottomTabLeftTv,
                    bottomTabRightTv);
        }
        // Runs only after a break, so id is the failing lookup; if bottom_tab_right_tv is missing,
        // the reported name ends in id/bottom_tab_right_tv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
