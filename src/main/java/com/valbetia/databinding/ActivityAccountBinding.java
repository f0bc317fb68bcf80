/*
 * Gives typed access to the account layout's views. inflate builds the tree from
 * R.layout.activity_account and passes it to bind, which finds cancel_rl and title by id and wraps
 * the title view in its own title bar binding. If either is absent, bind throws a
 * NullPointerException naming the missing resource, so a caller gets either a complete binding or
 * an exception.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;

public final class ActivityAccountBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout cancelRl;

    @NonNull
    public final IncludeTitlebarWithBackBinding title;

    private ActivityAccountBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout cancelRl, @NonNull IncludeTitlebarWithBackBinding title) {
        this.rootView = rootView;
        this.cancelRl = cancelRl;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root gets layout params from it, but it is never attached
        // here; when attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.activity_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAccountBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup breaks out of this labelled block with id still set to the missing
        // view, which the code after the block reports.
        missingId: {
            id = R.id.cancel_rl;
            RelativeLayout cancelRl = rootView.findViewById(id);
            if (cancelRl == null) {
                break missingId;
            }

            id = R.id.title;
            View title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }
            IncludeTitlebarWithBackBinding binding_title = IncludeTitlebarWithBackBinding.bind(title);

            // The root is cast to LinearLayout, so a root of any other class throws
            // ClassCastException here.
            return new ActivityAccountBinding((LinearLayout) rootView, cancelRl, binding_title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
