/*
 * Binds the hires_switch_layout layout, a LinearLayout root with two required text views, high_tv
 * and hires_tv. inflate creates the tree and passes its root to bind. bind looks up both views in
 * that order and throws a NullPointerException naming the first id it cannot find; only when both
 * exist does the private constructor store them.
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

public final class HiresSwitchLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView highTv;

    @NonNull
    public final TextView hiresTv;

    private HiresSwitchLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView highTv,
            @NonNull TextView hiresTv) {
        this.rootView = rootView;
        this.highTv = highTv;
        this.hiresTv = hiresTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HiresSwitchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HiresSwitchLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.hires_switch_layout, parent, false);
        // Attaching happens after inflating with attachToRoot false, so root stays the layout's
        // own root and bind receives it rather than parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HiresSwitchLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.high_tv;
            TextView highTv = rootView.findViewById(id);
            if (highTv == null) {
                break missingId;
            }

            // Checked second, so if both views are missing the error names high_tv, and hires_tv
            // is reported only once high_tv exists.
            id = R.id.hires_tv;
            TextView hiresTv = rootView.findViewById(id);
            if (hiresTv == null) {
                break missingId;
            }

            return new HiresSwitchLayoutBinding((LinearLayout) rootView, highTv, hiresTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
