/*
 * Pads the ends of a horizontal RecyclerView row: the first item gets leftMargin on its left and
 * the last item the same amount on its right; middle items get nothing.
 */
package com.valbetia.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class MarginLeftDecoration extends RecyclerView.ItemDecoration {

    private int leftMargin;

    public MarginLeftDecoration(int leftMargin) {
        this.leftMargin = leftMargin;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // With a single item, position 0 matches this first branch, so it gets only the left
        // margin.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = leftMargin;
        } else if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            outRect.right = leftMargin;
        }
    }
}
