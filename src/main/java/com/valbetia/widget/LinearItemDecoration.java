/*
 * Spaces items in a RecyclerView: every item gets topSpace below it and the first also gets it
 * above, so a value of 16 gives 16 at both ends and between each pair.
 */
package com.valbetia.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class LinearItemDecoration extends RecyclerView.ItemDecoration {

    private int topSpace;

    public LinearItemDecoration(int topSpace) {
        this.topSpace = topSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // getChildAdapterPosition returns -1 for a view no longer in the adapter, so such a view
        // gets only the bottom space.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = topSpace;
        }
        outRect.bottom = topSpace;
    }
}
