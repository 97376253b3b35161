package net.alsanex.netsipp.utils.dragAndDrop;

/**
 * An adapter whose rows can be moved and swiped away by an ItemTouchHelper.
 */
public interface ItemTouchHelperAdapter {

    /**
     * Called during a drag; the row at fromPosition is moved to toPosition.
     */
    void onItemMove(int fromPosition, int toPosition);

    /**
     * Called after a swipe; the row at position is to be removed.
     */
    void onItemDismiss(int position);
}
