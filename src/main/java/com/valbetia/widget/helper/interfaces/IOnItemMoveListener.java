package com.valbetia.widget.helper.interfaces;

/**
 * For adapters whose items can be re-ordered by dragging.
 */
public interface IOnItemMoveListener {

    /**
     * The dragged item passed from one adapter position to another; the adapter moves it in its
     * data and notifies the move.
     */
    void onItemMove(int fromPosition, int toPosition);
}
