/*
 * Gives every RecyclerView item the same fixed left and right offsets, in the units the caller
 * passes, and leaves top and bottom as the base class sets them.
 */
package com.valbetia.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BannerDecoration extends RecyclerView.ItemDecoration {
    private int leftSpacing;
    private int rightSpacing;

    public BannerDecoration(int leftSpacing, int rightSpacing) {
        this.leftSpacing = leftSpacing;
        this.rightSpacing = rightSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = leftSpacing;
        outRect.right = rightSpacing;
    }
}
