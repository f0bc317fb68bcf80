/*
 * Computes each item's offsets from its adapter position alone. The position gives its span and
 * line; the span decides the cross-axis offsets and the line the main-axis ones. Items in the
 * first or last span or line get the margins, and the others get split or full spacing. Builder
 * collects pixel sizes, all zero unless set, and builder() copies them into an immutable
 * decoration.
 */
package com.valbetia.Utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for linear lists and grids, vertical or horizontal. The space values go between
 * neighbouring items (verticalSpace between rows, horizontalSpace between columns); the margins
 * go only on the outer side of the items at the edges of the list. Built with Builder, whose
 * setters take dimension resource ids.
 */
public class CommonItemDecoration extends RecyclerView.ItemDecoration {

    private final int verticalSpace;
    private final int horizontalSpace;
    private final int leftMargin;
    private final int topMargin;
    private final int rightMargin;
    private final int bottomMargin;

    private CommonItemDecoration(Builder builder) {
        verticalSpace = builder.verticalSpace;
        horizontalSpace = builder.horizontalSpace;
        leftMargin = builder.leftMargin;
        topMargin = builder.topMargin;
        rightMargin = builder.rightMargin;
        bottomMargin = builder.bottomMargin;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view that is being removed has no adapter position, and its offsets are left as they
        // are.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Only GridLayoutManager gives more than one span; any other manager counts as a single
        // column. Grids also get their orientation here, because GridLayoutManager is a
        // LinearLayoutManager.
        int spanCount = layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
        int orientation = layoutManager instanceof LinearLayoutManager ? ((LinearLayoutManager) layoutManager).getOrientation() : RecyclerView.VERTICAL;
        // A span is a column of a vertical list and a row of a horizontal one; a line runs across
        // the spans.
        int span = position % spanCount;
        int line = position / spanCount;
        int lastLine = (state.getItemCount() - 1) / spanCount;
        boolean firstSpan = span == 0;
        boolean lastSpan = span == spanCount - 1;
        if (orientation == RecyclerView.VERTICAL) {
            // Inner edges share the space: with horizontalSpace 11, an inner item gets 5 on the
            // left and 6 on the right, so two neighbours are 6 + 5 = 11 apart. The first and last
            // spans get the margins instead, and in a one-span list every item gets both margins.
            outRect.left = firstSpan ? leftMargin : horizontalSpace / 2;
            outRect.right = lastSpan ? rightMargin : horizontalSpace - horizontalSpace / 2;
            // Every line except the first gets the whole verticalSpace above it and nothing below,
            // so rows end up exactly verticalSpace apart.
            outRect.top = line == 0 ? topMargin : verticalSpace;
            outRect.bottom = line == lastLine ? bottomMargin : 0;
        } else {
            outRect.top = firstSpan ? topMargin : verticalSpace / 2;
            outRect.bottom = lastSpan ? bottomMargin : verticalSpace - verticalSpace / 2;
            outRect.left = line == 0 ? leftMargin : horizontalSpace;
            outRect.right = line == lastLine ? rightMargin : 0;
        }
    }

    public static class Builder {
        private int verticalSpace;
        private int horizontalSpace;
        private int leftMargin;
        private int topMargin;
        private int rightMargin;
        private int bottomMargin;

        public Builder setVerticalSpace(@DimenRes int dimenId) {
            verticalSpace = Utils.getDimensionPixelSize(dimenId);
            return this;
        }

        public Builder setHorizontalSpace(@DimenRes int dimenId) {
            horizontalSpace = Utils.getDimensionPixelSize(dimenId);
            return this;
        }

        public Builder setLeftMargin(@DimenRes int dimenId) {
            leftMargin = Utils.getDimensionPixelSize(dimenId);
            return this;
        }

        public Builder setTopMargin(@DimenRes int dimenId) {
            topMargin = Utils.getDimensionPixelSize(dimenId);
            return this;
        }

        public Builder setRightMargin(@DimenRes int dimenId) {
            rightMargin = Utils.getDimensionPixelSize(dimenId);
            return this;
        }

        public Builder setBottomMargin(@DimenRes int dimenId) {
            bottomMargin = Utils.getDimensionPixelSize(dimenId);
            return this;
        }

        public Builder setLeftAndRightMargin(@DimenRes int dimenId) {
            return setLeftMargin(dimenId).setRightMargin(dimenId);
        }

        public Builder setTopAndBottomMargin(@DimenRes int dimenId) {
            return setTopMargin(dimenId).setBottomMargin(dimenId);
        }

        public Builder setMargin(@DimenRes int dimenId) {
            return setLeftAndRightMargin(dimenId).setTopAndBottomMargin(dimenId);
        }

        /**
         * Copies the current values, so the Builder can be changed and used to build again.
         */
        public CommonItemDecoration builder() {
            return new CommonItemDecoration(this);
        }
    }
}
