package com.jaldeza.util.swipeview;

/**
 * Helper class to manage user Swipe direction
 * Starting with 1000 to identify directions
 */
public interface Direction {

  /**
   * Only ItemSwipeHelper reads these, as switch keys; an unmatched value disables swiping.
   */
  int RIGHT = 1000;
  int LEFT = 1001;
  int UP = 1100;
  int DOWN = 1101;
}
