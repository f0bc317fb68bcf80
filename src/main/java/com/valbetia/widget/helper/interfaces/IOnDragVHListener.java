package com.valbetia.widget.helper.interfaces;

/**
 * For view holders that show a drag state: told when a drag of their item starts and ends.
 */
public interface IOnDragVHListener {

    /**
     * The item was picked up for dragging.
     */
    void onItemSelected();

    /**
     * The item was dropped (or the drag was cancelled).
     */
    void onItemFinish();
}
