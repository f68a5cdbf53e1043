/*
 * Lets the user swipe a RecyclerView row in one configured direction and passes each finished
 * swipe to an ItemTouchHelperAdapter as a delete at the row's adapter position. getMovementFlags
 * turns a Direction constant into an ItemTouchHelper swipe flag, and onSwiped forwards the row
 * position. Dragging rows to reorder them is not supported.
 */
package com.jaldeza.util.swipeview;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Item Touch helper to implement the Swipe functionality
 */
public class ItemSwipeHelper extends android.support.v7.widget.helper.ItemTouchHelper.Callback {

  private ItemTouchHelperAdapter itemTouchHelperAdapter;
  private int direction;


  public ItemSwipeHelper(int direction, ItemTouchHelperAdapter itemTouchHelperAdapter) {
    this.direction = direction;
    this.itemTouchHelperAdapter = itemTouchHelperAdapter;
  }


  @Override
  public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

    int flag = 0;

    // A value other than the four Direction constants leaves flag at 0, so no swipe is enabled.
    switch (direction) {
      case Direction.LEFT:
        flag = ItemTouchHelper.LEFT;
        break;
      case Direction.RIGHT:
        flag = ItemTouchHelper.RIGHT;
        break;
      case Direction.UP:
        flag = ItemTouchHelper.UP;
        break;
      case Direction.DOWN:
        flag = ItemTouchHelper.DOWN;
        break;
    }
    // Drag flags are 0, so rows only swipe; onMove returning false fits this.
    return makeMovementFlags(0, flag);
  }

  /**
   * The direction parameter hides the field and is not read; the position comes from the holder
   * when the swipe ends.
   */
  @Override
  public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    //only once adapter implement the interface the following method get called.
    itemTouchHelperAdapter.swipeToDelete(viewHolder.getAdapterPosition());
  }

  @Override
  public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {

    return false;
  }
}
