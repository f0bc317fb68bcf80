/*
 * Spaces the items of a two-column grid: every item gets heightSpace above it, even adapter
 * positions get half of widthSpace on the right, and odd positions get half on the left. With
 * widthSpace 20, item 0 gets right 10 and item 1 gets left 10, giving a 20 pixel gap; an odd value
 * of 15 gives 7 plus 7.
 */
package com.valbetia.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RecommendItemDecoration extends RecyclerView.ItemDecoration {

    private int heightSpace;
    private int widthSpace;

    public RecommendItemDecoration(int widthSpace, int heightSpace) {
        this.widthSpace = widthSpace;
        this.heightSpace = heightSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.top = this.heightSpace;
        // A position of -1, as for a view no longer in the adapter, leaves -1 here and so takes
        // the left inset.
        if (parent.getChildAdapterPosition(view) % 2 == 0) {
            outRect.right = widthSpace / 2;
        } else {
            outRect.left = widthSpace / 2;
        }
    }
}
