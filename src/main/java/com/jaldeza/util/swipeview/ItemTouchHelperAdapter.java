package com.jaldeza.util.swipeview;

/**
 * Helper class to manage Swipe events
 */
public interface ItemTouchHelperAdapter {

  /**
   * Called after a row has been swiped away, with that holder's adapter position.
   */
  void swipeToDelete(int adapterPoistion);


}
