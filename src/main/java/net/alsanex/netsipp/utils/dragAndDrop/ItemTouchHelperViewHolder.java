package net.alsanex.netsipp.utils.dragAndDrop;

/**
 * A row that shows when an ItemTouchHelper picks it up and lets it go.
 */
public interface ItemTouchHelperViewHolder {

    /**
     * Called when the row is picked up for a drag or swipe.
     */
    void onItemSelected();

    /**
     * Called when the row is let go, to undo what onItemSelected showed.
     */
    void onItemClear();
}
